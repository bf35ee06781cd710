/*
 * Shows a frame, hidden at first, with a read-only text area that collects posted debug text and a
 * row of buttons that hide the frame, empty the text and stop or restart posting. Each button's
 * label and action command come from a LanguageStrings table loaded for this class, and
 * actionPerformed matches the incoming command against those same strings. One enabled flag,
 * flipped by the stop/start button, decides whether postMessage appends anything; hiding and
 * clearing work whatever its value.
 */
package OMCF.util;

import OMCF.ui.ConsoleConstants;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.Serializable;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class DebugConsole extends JFrame implements WindowListener, ActionListener, IDebugConsole, Serializable
{
    private transient Container container;
    private JScrollPane m_scrollPane;
    private JTextArea textArea;

    /**
     * Indices into the LanguageStrings message table, so this class's property file must define
     * messages 0 through 3 in this order.
     */
    private final static int DISMISS = 0;
    private final static int CLEAR = 1;
    private final static int STOP = 2;
    private final static int START = 3;

    private transient LanguageStrings m_languageStrings;

    /**
     * Frame and scroll-pane sizes used by init; field initializers run before the constructor
     * body, so init already sees them.
     */
    private transient Dimension m_size = new Dimension(400, 300);
    private transient Dimension m_psize = new Dimension(375, 120);

    /**
     * Gates postMessage and is changed only by the stop/start branches of actionPerformed.
     */
    private boolean m_enabled = true;
    /**
     * Kept as a field because actionPerformed swaps its label and command between the STOP and
     * START strings.
     */
    private JButton m_stopStart;

    private String m_title;

    public DebugConsole(String title)
    {
        super("Debug Console - " + title);

        // Must exist before init runs, because getButtonPane reads every label and action command
        // from it.
        m_languageStrings = new LanguageStrings(this);

        m_title = title;

        init();
    }

    public void init()
    {
        container = getContentPane();
        container.setLayout(new BorderLayout());

        textArea = new JTextArea();
        textArea.setEditable(false);
        textArea.append("DebugConsole"+"\n");

        m_scrollPane = new JScrollPane(textArea);

        container.add("Center", m_scrollPane);

        m_scrollPane.setSize(m_psize);

        container.add("South", getButtonPane());

        setSize(m_size);
        ConsoleConstants.setFrameIcon(this);

        validate();
        setVisible(false);
    }

    private JPanel getButtonPane()
    {
        JPanel bPane = new JPanel();
        JButton dismiss = new JButton(m_languageStrings.getMessage(DISMISS));
        dismiss.addActionListener(this);
        dismiss.setActionCommand(m_languageStrings.getMessage(DISMISS));
        bPane.setLayout(new FlowLayout());
        bPane.add(dismiss);

        JButton eraseAll = new JButton(m_languageStrings.getMessage(CLEAR));
        eraseAll.addActionListener(this);
        eraseAll.setActionCommand(m_languageStrings.getMessage(CLEAR));
        bPane.add(eraseAll);

        m_stopStart = new JButton(m_languageStrings.getMessage(STOP));
        m_stopStart.addActionListener(this);
        m_stopStart.setActionCommand(m_languageStrings.getMessage(STOP));
        bPane.add(m_stopStart);

        return bPane;
    }

    /**
     * Appends a message to the console and scrolls to the end, unless posting is stopped.
     * @param message text to append
     */
    public void postMessage(String message)
    {
        if (!m_enabled) return;

        textArea.append(message);

        JScrollBar scrollBar;
        scrollBar = m_scrollPane.getVerticalScrollBar();
        // Moving the scroll bar to its maximum keeps the newest text in view at the bottom.
        scrollBar.setValue(scrollBar.getMaximum());
    }

    public void windowClosed(WindowEvent event)
    {
    }

    public void windowClosing(WindowEvent event)
    {
        setVisible(true);
    }

    public void windowDeactivated(WindowEvent event)
    {
    }

    public void windowDeiconified(WindowEvent event)
    {
    }

    public void windowIconified(WindowEvent event)
    {
    }

    public void windowOpened(WindowEvent event)
    {
    }

    public void windowActivated(WindowEvent event)
    {
    }

    public void actionPerformed(ActionEvent event)
    {
        String cmd = event.getActionCommand();

        // Commands are compared case-insensitively against the localized strings in this order, so
        // if two labels match ignoring case the earlier branch wins.
        if (cmd.equalsIgnoreCase(m_languageStrings.getMessage(DISMISS)))
        {
            setVisible(false);
            return;
        }

        if (cmd.equalsIgnoreCase(m_languageStrings.getMessage(CLEAR)))
        {
            // Clearing does not depend on the enabled flag.
            textArea.setText("");
            return;
        }

        if (cmd.equalsIgnoreCase(m_languageStrings.getMessage(STOP)))
        {
            // Switching the button to START sends the next click to the branch below, which turns
            // posting back on.
            m_enabled = false;
            m_stopStart.setText(m_languageStrings.getMessage(START));
            m_stopStart.setActionCommand(m_languageStrings.getMessage(START));

            return;
        }

        if (cmd.equalsIgnoreCase(m_languageStrings.getMessage(START)))
        {
            m_enabled = true;
            m_stopStart.setText(m_languageStrings.getMessage(STOP));
            m_stopStart.setActionCommand(m_languageStrings.getMessage(STOP));

            return;
        }
    }

    /**
     * Demo that builds a console titled Sample and shows it.
     */
    public static void main(String[] args)
    {
        DebugConsole foo = new DebugConsole("Sample");
        foo.setVisible(true);
    }
}
