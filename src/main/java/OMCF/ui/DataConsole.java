/*
 * Shows lines of text in a read-only scrolling area inside its own frame, with a button row for
 * dismiss, clear, an optional save and an optional stop/start toggle. The constructor stores its
 * settings and then calls init, which builds the frame and buttons from them. Lines arrive through
 * append or setData. Save hands the text, wrapped in pre tags, to the supplied file chooser.
 * Dismiss hides the frame and reports OK to the callback.
 */
package OMCF.ui;

import OMCF.data.Callback;
import OMCF.ui.widget.GrayButton;
import OMCF.ui.widget.IButton;
import OMCF.util.Debug;
import OMCF.util.LanguageStrings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class DataConsole extends JPanel implements ActionListener, IDataConsole
{
    private Debug m_Debug;

    private String m_url;
    private String m_file;

    private Dimension m_size;
    private JTextArea m_pane;
    /**
     * False after stop is pressed; append then discards its input, so lines sent while stopped are
     * lost rather than held.
     */
    private boolean m_enabled;

    // indices into the language strings
    private static final int DISMISS = 0;
    private static final int CLEAR = 1;
    private static final int STOP = 2;
    private static final int START = 3;
    private static final int SAVE = 4;

    private static final int EMAIL = 5;

    private LanguageStrings m_languageStrings;

    private boolean m_startStopControl;

    /**
     * Static and shared by every instance, set in init to the dismiss label, so each new console
     * overwrites it; this value is passed to the callback on dismiss.
     */
    public static String OK;

    private JFrame m_frame;

    private String m_title;

    private Callback m_callback;

    /**
     * Null means no save button is built and a save action does nothing.
     */
    private IFileChooser m_saveFileChooser = null;

    private JScrollPane m_scrollPane;

    private IButton m_stopStart;

    /**
     * Constructs a DataConsole
     *
     * @param title
     *            String
     * @param ifc
     *            SaveFromFileChooser
     * @param startStopControl
     *            boolean
     */
    public DataConsole(String title, IFileChooser ifc, boolean startStopControl)
    {
        m_Debug = new Debug("Debug", 5);
        // Initial frame size of 400 by 400, applied in init; setSize can change it later.
        m_size = new Dimension(400, 400);

        m_enabled = true;
        m_languageStrings = new LanguageStrings(this);

        // These fields must be set before init, because init and getButtonPanel read the chooser,
        // title and start/stop flag to decide what to build.
        m_saveFileChooser = ifc;
        m_title = title;
        // enable Stop start  button
        m_startStopControl = startStopControl;
        init();
    }

    public DataConsole(IFileChooser ifc, boolean startStopControl)
    {
        this(null, ifc, startStopControl);
    }

    /**
     * builds the frame, text area and button panel
     */
    private void init()
    {
        m_frame = new JFrame(m_title);
        ConsoleConstants.setFrameIcon(m_frame);
        if (m_saveFileChooser != null)
        {
            m_saveFileChooser.setParent(m_frame);
        }

        m_pane = new JTextArea();
        m_pane.setEnabled(true);
        // Read-only for the user; the text changes only through append, setData, reset and clear.
        m_pane.setEditable(false);

        m_scrollPane = new JScrollPane(m_pane);

        this.setLayout(new BorderLayout());
        this.add("Center", m_scrollPane);
        this.add("South", getButtonPanel());

        m_frame.getContentPane().setLayout(new BorderLayout());
        m_frame.getContentPane().add(this);

        m_frame.setSize(m_size);
        DataConsole.OK = m_languageStrings.getMessage(DISMISS);
    }

    /**
     * Sets the size of the console frame
     *
     * @param size
     *            Dimension
     */
    public void setSize(Dimension size)
    {
        // Overrides the panel's setSize to resize the frame instead, so the panel's own size
        // follows the frame's layout.
        m_frame.setSize(size);
    }

    public void setTitle(String title)
    {
        m_frame.setTitle(title);
    }

    /**
     * setVisible
     *
     * @param visible
     *            boolean
     */
    public void setVisible(boolean visible)
    {
        // Overrides the panel's setVisible so showing or hiding acts on the whole frame; the panel
        // itself stays visible inside it.
        m_frame.setVisible(visible);
    }

    /**
     * getFrame
     *
     * @return JFrame
     */
    public JFrame getFrame()
    {
        return m_frame;
    }

    /**
     * getButtonPanel.
     *
     * @return JPanel
     */
    private JPanel getButtonPanel()
    {
        JPanel jb = new JPanel();
        IButton button;

        // Buttons are added left to right: dismiss, save when a chooser exists, clear, then
        // stop/start when enabled.
        button = GrayButton.getInstance(m_languageStrings.getMessage(DISMISS));
        button.addActionListener(this);
        button.setActionCommand(m_languageStrings.getActionMessage(DISMISS));
        jb.setLayout(new FlowLayout());

        jb.add(button.getImplementor());

        if (m_saveFileChooser != null)
        {
            IButton saveButton = GrayButton.getInstance(m_languageStrings.getMessage(SAVE));
            saveButton.addActionListener(this);
            saveButton.setActionCommand(m_languageStrings.getActionMessage(SAVE));
            jb.add(saveButton.getImplementor());
        }
        button = GrayButton.getInstance(m_languageStrings.getMessage(CLEAR));
        button.addActionListener(this);
        button.setActionCommand(m_languageStrings.getActionMessage(CLEAR));
        jb.add(button.getImplementor());
        if (m_startStopControl)
        {
            m_stopStart = GrayButton.getInstance(m_languageStrings.getMessage(STOP));
            m_stopStart.addActionListener(this);
            // The toggle uses its label as its command, and actionPerformed swaps both together
            // when the state changes.
            m_stopStart.setActionCommand(m_languageStrings.getMessage(STOP));
            jb.add(m_stopStart.getImplementor());
        }

        return jb;
    }

    /**
     * append
     *
     * @param s
     *            String
     */
    public void append(String s)
    {
        if (!m_enabled)
        {
            return;
        }
        JScrollBar vScrollBar = m_scrollPane.getVerticalScrollBar();
        // The maximum is read before appending; append("Test 1") adds "Test 1" and a newline.
        int maxValue = vScrollBar.getMaximum();


        m_pane.append(s + "\n");

        // Scrolls to the maximum read before the append, not to the range after the new line was
        // added.
        vScrollBar.setValue(maxValue);

    }

    /**
     * reset
     */
    public void reset()
    {
        m_pane.setText("");
    }

    /**
     * getXMLData
     *
     * @return String
     */
    public String getXMLData()
    {
        // Always null; no XML form of the text is produced.
        return null;
    }

    /**
     * getHTMLData
     *
     * @return String
     */
    public String getHTMLData()
    {


        // Wraps the raw text in pre tags so its line breaks and spacing are kept when the result
        // is shown as HTML; save passes this string to the chooser.
        return "<pre>" + m_pane.getText() + "</pre>";
    }

    /**
     * renderData
     */
    public void renderData()
    {}

    /**
     * setData
     *
     * @param data
     *            Vector
     */
    public void setData(Vector data)
    {
        // Null data throws here, and each element must be a String or the cast below fails.
        Enumeration ve = data.elements();

        // The old text is cleared first; if the console is stopped, the new lines are dropped as
        // well, leaving it empty.
        this.reset();
        while (ve.hasMoreElements())
        {
            this.append((String) ve.nextElement());
        }
    }

    /**
     * clear
     */
    public void clear()
    {
        m_pane.setText("");
    }

    /**
     * setCallback
     *
     * @param callback
     *            Callback
     */
    public void setCallback(Callback callback)
    {
        m_callback = callback;
    }

    /**
     * actionPerformed
     *
     * @param e1
     *            ActionEvent
     */
    public void actionPerformed(ActionEvent e1)
    {
        // Commands are matched case-insensitively against the language-string labels, in the order
        // dismiss, clear, save, stop, start; an unmatched command does nothing.
        String action = e1.getActionCommand();

        if (action.equalsIgnoreCase(m_languageStrings.getMessage(DISMISS)))
        {
            // The frame is only hidden, not disposed, so setVisible(true) shows it again with its
            // text intact.
            m_frame.setVisible(false);
            if (m_callback != null)
            {
                m_callback.done(OK);
            }
            return;
        }
        if (action.equalsIgnoreCase(m_languageStrings.getMessage(CLEAR)))
        {
            this.clear();

            return;
        }
        if (action.equalsIgnoreCase(m_languageStrings.getMessage(SAVE)))
        {
            m_Debug.println("actionPerformed(): Save");
            this.processSaveAction();
            return;
        }
        if (action.equalsIgnoreCase(m_languageStrings.getMessage(STOP)))
        {
            // Stop and start flip the flag and rewrite both the label and the command of the one
            // toggle button, so the next press is matched by the other branch.
            m_enabled = false;
            m_stopStart.setText(m_languageStrings.getMessage(START));
            m_stopStart.setActionCommand(m_languageStrings.getMessage(START));
            return;
        }
        if (action.equalsIgnoreCase(m_languageStrings.getMessage(START)))
        {
            m_enabled = true;
            m_stopStart.setText(m_languageStrings.getMessage(STOP));
            m_stopStart.setActionCommand(m_languageStrings.getMessage(STOP));
            return;
        }
    }

    /**
     * processSaveAction
     */
    private void processSaveAction()
    {
        // Returns quietly when there is no chooser to save with.
        if (m_saveFileChooser == null)
        {
            return;
        }

        m_saveFileChooser.setMode(IFileChooser.SAVE_AS);
        m_saveFileChooser.setReferringConsole(this);
        String s = getHTMLData();

        m_saveFileChooser.setData(s);
        m_saveFileChooser.setCallback(m_callback);
        m_saveFileChooser.setVisible(true);
    }

    /**
     * displayURL
     *
     * @param url
     *            String
     */
    public void displayURL(String url)
    {}

    /**
     * main
     *
     * @param arg
     *            String[]
     */
    public static void main(String arg[])
    {
        // Builds a console with no save button but with the stop/start toggle, shows it and
        // appends two lines.
        DataConsole dc = new DataConsole(null, true);

        dc.setVisible(true);
        dc.append("Test 1");
        dc.append("Test 2");
    }

}
