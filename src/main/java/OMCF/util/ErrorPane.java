/*
 * Shows error, message, confirmation and input dialogs through JOptionPane's static dialog
 * methods, parented on the component held in the static m_frame. Panes come from a per-component
 * cache or a shared singleton, but m_frame and m_enabled are static, so all panes share the
 * current parent and the on/off switch; when switched off, text goes to the Debug log instead. The
 * non-blocking variants store text and type in fields and let run display them on a new thread. An
 * error given a URL adds a More... button that opens the URL in the registered HTML console.
 */
package OMCF.util;

import OMCF.OMCFConstants;
import OMCF.ui.ConsoleConstants;
import OMCF.ui.IDataConsole;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Hashtable;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ErrorPane extends JOptionPane implements Runnable, FocusListener
{
    private Debug m_Debug = new Debug("ErrorPane", 1);

    /**
     * Panes keyed by parent component, shared by every caller of getErrorPane(Component).
     */
    private static Hashtable m_errorPanes = new Hashtable();
    private static Component m_frame = new JFrame();

    private static boolean m_enabled = true;

    private static ErrorPane m_singleton = null;

    private static UtilResourceBundle m_omcfResources;

    public static final int YES = JOptionPane.YES_OPTION;
    public static final int NO = JOptionPane.NO_OPTION;

    /**
     * Values for m_type telling run which display method to call; -1 means none.
     */
    private final int ERROR = 1;
    private final int MESSAGE = 2;

    private String m_message;
    private int m_type = -1;

    // Button labels for the error dialog:
    private Object[] m_options = new Object[2];

    private IDataConsole m_htmlConsole;

    private Thread m_thread = null;

    public ErrorPane()
    {
		localInit();
		
        setVisible(false);

        // m_frame is static, so constructing any pane re-points the parent used by every existing
        // pane.
        m_frame = OMCFConstants.getRootFrameForDialogs();
    }

    public ErrorPane(Component frame)
    {
		localInit();
		
        setVisible(false);

        m_frame = frame;
    }
	
	private void localInit()
	{		
        // In the URL form of displayError, choosing index 0 returns YES_OPTION and index 1 returns
        // NO_OPTION.
        m_options[0] = "OK";
        m_options[1] = "More...";

        addFocusListener(this);
		
		m_omcfResources = UtilResourceBundle.getBundle("omcf");
	}
	
    public static ErrorPane getErrorPane(Component frameIn)
    {
        Component frame;

        // A null frame is keyed under the root dialog frame, so both share one cached pane.
        if (frameIn == null) frame = OMCFConstants.getRootFrameForDialogs();
        else frame = frameIn;

        ErrorPane ep = (ErrorPane) m_errorPanes.get(frame);
        if (ep != null) return ep;

        ep = new ErrorPane(frameIn);
        m_errorPanes.put(frame, ep);

        return ep;
    }

    public static ErrorPane getErrorPane()
    {
        if (m_singleton == null)
        {
            m_singleton = new ErrorPane();
        }
        else
        {
            // Later calls re-point the static parent at the current root dialog frame before
            // returning the singleton.
            m_frame = OMCFConstants.getRootFrameForDialogs();
        }
        return m_singleton;
    }

    public static void setDisplayable(boolean b)
    {
        m_enabled = b;
    }

    /**
     * Overrides the component's setEnabled but writes the static flag, so switching one pane off
     * silences dialogs for all panes.
     */
    public void setEnabled(boolean b)
    {
        m_enabled = b;
    }

    public void displayErrorNonBlocking(String message)
    {
        m_message = message;
        m_type = ERROR;
        // The fields are set before this check, so while a display thread runs a further call
        // starts no thread and only overwrites the text and type that run reads.
        if (m_thread != null) return;

        m_thread = new Thread(this);
        m_thread.start();
    }

    public void displayMessageNonBlocking(String reason)
    {
        m_message = reason;
        m_type = MESSAGE;
        if (m_thread != null) return;

        m_thread = new Thread(this);
        m_thread.start();
    }

    public void displayError(String reason)
    {
        displayError(reason, null);
    }

    public void displayError(String reason, String url)
    {
        setIcon();

        if (!m_enabled)
        {
            m_Debug.println(reason);
            return;
        }

        setVisible(true);

        // Title comes from the omcf bundle key ErrorPaneTitle, or Error when that key is missing.
        String errorPaneTitle = m_omcfResources.getResource("ErrorPaneTitle");

        if (errorPaneTitle == null)
        {
            errorPaneTitle = "Error";
        }

        if (url == null)
        {
            showMessageDialog(m_frame, reason, errorPaneTitle, ERROR_MESSAGE);
            return;
        }

        // Displays the Error Dialog that is yielding a popup with errors
        // and more link for more information:
        int choice = showOptionDialog(m_frame, reason, errorPaneTitle, YES_NO_OPTION, ERROR_MESSAGE, icon, m_options, null);

        // More... sits at index 1, which equals NO, so this branch runs when the user asks for
        // more; OK gives 0 and closing gives -1, and both skip it.
        if (choice == NO)
        {
			if (m_htmlConsole == null)
			{
				// Fetched once and cached; with no renderer registered the More... choice does
				// nothing.
				m_htmlConsole = ConsoleConstants.getRegisteredHTMLRendererInstance();
			}

            if (m_htmlConsole == null)
            {
                return;
            }

            m_htmlConsole.displayURL(url);

            // This has to be called so it can pop up:
            m_htmlConsole.setVisible(true);
        }
    }

    public void displayMessage(Component cmp, String message)
    {
        // The static parent is swapped only for this blocking call and restored after the dialog
        // closes.
        Component save = m_frame;

        if (cmp != null) m_frame = cmp;

        displayMessage(message);

        m_frame = save;
    }

    public void displayMessage(String message)
    {
        displayMessage(message, "Message");
    }

    public void displayMessage(String message, String title)
    {
        setIcon();

        if (!m_enabled)
        {
            m_Debug.println(message);
            return;
        }

        setVisible(true);

        showMessageDialog(m_frame, message,
                          title,
                          JOptionPane.INFORMATION_MESSAGE);
    }

    // Returns chosen button:
    public int displayConfirmation(String message, String title)     // does block
    {
        if (!m_enabled)
        {
            m_Debug.println(message);
            // Callers cannot tell disabled display from a closed dialog.
            return JOptionPane.CLOSED_OPTION;
        }

        setVisible(true);

        setIcon();

        // Returns YES (0) or NO (1) for the chosen button, or CLOSED_OPTION when the dialog is
        // closed.
        return showConfirmDialog(m_frame, message,
                                 title,
                                 JOptionPane.YES_NO_OPTION);
    }

    // Returns what user entered:
    public String displayInputDialog(String message)
    {
        // Uses a parentless input dialog and does not consult m_enabled, so it appears even when
        // the other dialogs are switched off.
        return showInputDialog(message);
    }

    public void run()
    {
        if (m_Debug.debugLevel > 0) m_Debug.println("ErrorPane::run()");

        switch (m_type)
        {
            case ERROR:
                displayError(m_message);
                break;

            case MESSAGE:
                displayMessage(m_message);
                break;

            default:
                break;
        }

        // Clearing the field lets the next non-blocking call start a new thread.
        m_thread = null;
    }

    private void setIcon()
    {
    }

    /**
     * <p>Invoked when a component gains the keyboard focus.</p>
     */
    public void focusGained(FocusEvent e)
    {
        m_Debug.println("focusGained()");
    }

    /**
     * <p>Invoked when a component loses the keyboard focus.</p>
     */
    public void focusLost(FocusEvent e)
    {
        m_Debug.println("focusLost()");
    }

    static public void main(String[] args)
    {
        ErrorPane ep = ErrorPane.getErrorPane();

        ep.displayError("This is an error. Please handle.");
    }
}
