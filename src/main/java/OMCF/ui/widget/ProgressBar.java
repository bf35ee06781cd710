/*
 * A self-advancing JProgressBar that a Swing timer steps one unit per tick, up to a maximum taken
 * from the console's validation timeout unless a constructor supplies one. Timer ticks and the
 * frame's Abort button both arrive at actionPerformed: the button, or reaching an optional tick
 * limit, leads to abort(), while an ordinary tick calls setProgress. setProgress raises the value,
 * optionally refreshes one JTable cell, and once the maximum is passed stops the timer and
 * notifies the callback. getProgressBarFrame builds, once, a frame holding a message label, this
 * bar and an Abort button. setVisible shows or hides that frame and starts or stops the timer. In
 * manual mode no timer is created, so start() never runs it.
 */
package OMCF.ui.widget;

import OMCF.OMCFConstants;
import OMCF.data.Callback;
import OMCF.ui.ConsoleConstants;
import OMCF.util.Debug;
import OMCF.util.ErrorPane;
import OMCF.util.LanguageStrings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.Timer;
import javax.swing.event.TableModelEvent;

/*******************************************************************************
 * ProgressBar.java: Provides a progress bar.
 * 
 ******************************************************************************/

public class ProgressBar extends JProgressBar implements ActionListener
{
    private Debug                 m_Debug             = new Debug ("ProgressBar", 
                                                                   5);
    /**
     * Tick count at which the bar is full, parsed from the console's validation timeout value;
     * constructors and start(int,int) may replace it.
     */
    private int                   m_max               = 
        Integer.parseInt (ConsoleConstants.getValidationTimeoutValue());
    /**
     * Milliseconds between timer ticks; each tick adds one to the bar's value.
     */
    private int                   m_delay             = 1000;
    /**
     * Ticks counted since the last start(); compared with m_secondsCount in actionPerformed.
     */
    private int                   m_secondsActive     = 0;
    /**
     * Tick limit after which the bar aborts itself; the default 0 means no limit.
     */
    private int                   m_secondsCount      = 0;
    private Timer                 m_timer;
    private SolidLabel            m_label;
    private ErrorPane             m_errorPane         = ErrorPane.getErrorPane();
    private String                m_title;
    private String                m_message;
    /**
     * When true no timer is created, so start() returns at once and the value moves only through
     * setProgress, setValue or setComplete.
     */
    private boolean               m_manual            = false;

    /**
     * Index of the Abort text in the language strings; that text is both the button label and the
     * action command actionPerformed compares against.
     */
    private static final int      ABORT               = 0;

    private LanguageStrings       m_languageStrings   = 
        new LanguageStrings ("OMCF.ui.widget.ProgressBar");

    /**
     * Notified with a null argument once a tick finds the bar already at its maximum.
     */
    private Callback m_callback;
    /**
     * With m_row and m_column, the table cell that is refreshed on every step, for a bar shown
     * inside a table.
     */
    private JTable m_table;
    private int m_row;
    private int m_column;

    /**
     * The frame built on the first call to getProgressBarFrame; until it exists, setLocation and
     * setVisible act on the bar alone.
     */
    private myProgressBar                 m_progressBar       = null;

    public ProgressBar (String title, String message)
    {
        this (title, message, 1000, -1, 0, false);
    }

    public ProgressBar (String title, String message, int delay, 
                    int max)
    {
        this (title, message, delay, max, 0, false);
    }
    
    public ProgressBar (String title, String message, int delay, 
            int max, int seconds, boolean manual)
    {
        m_title             = title;
        m_message           = message;
        m_delay             = delay;
        m_secondsCount      = seconds;
        m_manual            = manual;
        // Only a maximum above 1 replaces the configured timeout, so the -1 passed by the two
        // shorter constructors keeps the default.
        if (max > 1)
        {
            m_max           = max;
        }
        this.setMaximum (m_max);
        
        if (!m_manual)
        {
            init();
        }
    }
    
    /**
     * Unlike the constructor above, this one stores max as given, with no above-1 check.
     */
    public ProgressBar (int delay, int max)
    {
        m_delay = delay;
        m_max   = max;
        this.setMaximum (m_max);
        if (!m_manual)
        {
            init();
        }
    }
    
    public ProgressBar ()
    {
        this.setMaximum (m_max);
        
        if (!m_manual)
        {
            init();
        }
    }
    
    /**
     * The timer calls actionPerformed on this object every m_delay ms and is created stopped;
     * start() runs it.
     */
    private void init()
    {
        m_timer = new Timer (m_delay, this);
    }

    /* (non-Javadoc)
     * @see javax.swing.JProgressBar#setIndeterminate(boolean)
     */
    public void setIndeterminate(boolean newValue)
    {
        super.setIndeterminate(newValue);
    }

    public void setJTable(JTable table, int row, int column)
    {
        m_table = table;
        m_row = row;
        m_column = column;
    }

    public void setCallback (Callback callback)
    {
        m_callback = callback;
    }

    public void actionPerformed (ActionEvent event)
    {
        // Abort
        String command = event.getActionCommand ();
        // Timer events carry a null action command, so they skip this test and fall through to
        // tick counting.
        if (command != null)
        {
            if (command.equals (m_languageStrings.getMessage (ABORT)))
            {
                abort();
                return;
            }
        }
        
        m_secondsActive++;
        // With a limit of 30 and a 1000 ms delay, the 30th tick aborts before the bar is advanced
        // again.
        if ((m_secondsCount > 0) && (m_secondsActive >= m_secondsCount))
        {
            abort();
            return;
        }
 
        setProgress (getValue());
    }

    /**
     * The argument is the current value, and the bar is set one higher. With a maximum of 60, a
     * value of 59 becomes 60, and the next tick, seeing 60, takes the else branch instead.
     */
    public void setProgress (int seconds)
    {
        if (seconds < this.getMaximum ())
        {
            int nextValue = seconds+1;
            this.setValue (nextValue);
            this.validate();
            this.repaint();
            // A TableModelEvent for a single cell (from row to row, one column) makes the table
            // repaint just the cell that draws this bar.
            if (m_table != null)
            {
                // refresh table
                TableModelEvent evt = new TableModelEvent (
                      m_table.getModel(),
                        m_row, m_row, m_column);
                m_table.tableChanged(evt);
            }
        }
        else
        {
            // The bar is already full. Stopping the timer here means the callback below normally
            // fires on the tick after the bar fills.
            if (m_timer != null)
            {
                m_timer.stop();
                if (m_label != null)
                {
                    m_label.stopThread();
                }
            }
            if (m_callback != null)
            {
                m_callback.done(null);
            }
        }
    }

    /**
     * Start the progress bar.
     * 
     * @see javax.swing.Timer#start()
     */
    public void start()
    {
        // In manual mode m_timer is null, so this must return before the timer is touched.
        if (m_manual)
        {
            return;
        }

        // A second start while running does not reset the value or the tick count.
        if (m_timer.isRunning())
        {
            return;
        }

        // Each real start begins from an empty bar and a zero tick count, so the tick limit
        // applies afresh.
        this.setValue(0);
        m_secondsActive = 0;
        m_timer.start();
        if (m_label != null)
        {
            m_label.start();
        }
    }

    /**
     * Same guards as start(), but first applies a new delay and maximum. Here max is taken as
     * given, with no above-1 check.
     */
    public void start (int delay, int max)
    {
        if (m_manual)
        {
            return;
        }

        if (m_timer.isRunning())
        {
            return;
        }

        // The timer is rebuilt so the new delay takes effect; the running check above ensures the
        // old timer is already stopped.
        m_delay             = delay;
        m_max               = max;
        this.setMaximum (m_max);
        
        // Refresh the timer
        init();

        start();
    }
    
    /**
     * Safe to call in manual mode, where there is no timer. The label thread is stopped only when
     * a timer exists.
     */
    public void stop()
    {
        if (m_timer == null)
        {
            return;
        }

        m_timer.stop();
        
        if (m_label != null)
        {
            m_label.stopThread();
        }
    }
    
    /**
     * Once the frame exists, moving the bar means moving its whole window.
     */
    public void setLocation (Point location)
    {
        if (m_progressBar != null)
        {
            m_progressBar.setLocation (location);
        }
        else
        {
            super.setLocation (location);
        }
    }
    
    /**
     * Returns the existing frame if there is one, so the frame is built and shown only once; later
     * calls ignore location.
     */
    public JFrame getProgressBarFrame (Point location)
    {
        if (m_progressBar != null)
        {
            return m_progressBar;
        }
        
        JPanel panel                        = new JPanel();
        JPanel buttonPanel                  = new JPanel();
        IButton button                      = null;
        Dimension dimension                 = new Dimension (200,120);
        Dimension barDimension              = new Dimension (180,20);
        
        // Button
        button = GrayButton.getInstance (
                m_languageStrings.getMessage (ABORT));
        button.setActionCommand (m_languageStrings.getMessage (ABORT));
        // Pressing Abort sends the localized Abort command to actionPerformed, which aborts the
        // bar.
        button.addActionListener (this);

        // Label
        m_label = new SolidLabel (m_message, true);
        
        // Progress Bar Frame
        m_progressBar = new myProgressBar (m_title);     
        // The window does not close by itself; WINDOW_CLOSING is handled by processWindowEvent,
        // which asks closeWindow for confirmation.
        m_progressBar.setDefaultCloseOperation (
                JFrame.DO_NOTHING_ON_CLOSE);
        ConsoleConstants.setFrameIcon (m_progressBar);
        // The bar is fixed at 180x20 inside the frame.
        this.setSize   (barDimension);
        this.setPreferredSize (barDimension);
        
        // Layout

        panel.setLayout (new BoxLayout (panel, BoxLayout.Y_AXIS));
        // Glue above and below keeps the label and the bar together in the vertical middle of the
        // panel.
        panel.add (Box.createVerticalGlue());
        panel.add (m_label);
        panel.add (Box.createVerticalStrut (10));
        panel.add (this);
        panel.add (Box.createVerticalGlue());
        
        
        buttonPanel.add (button.getImplementor());

        m_progressBar.getContentPane().setLayout (new BorderLayout());
        m_progressBar.getContentPane().add ("Center", panel);
        m_progressBar.getContentPane().add ("South", buttonPanel);
    
        m_progressBar.getContentPane().setBackground (Color.red);
        
        m_progressBar.setResizable (false);
        
        // determine frame size based on the length of the message
        Font font = m_label.getFont();
        // The frame is twice as wide as the message text and 120 px high; a message 150 px wide
        // gives a 300x120 frame.
        int width = m_label.getFontMetrics (font).stringWidth (m_label.getText());
        int height = (int)dimension.getHeight();
        Dimension frameSize = new Dimension (width * 2,height);
        m_progressBar.setSize (frameSize);
        if (location != null)
        {
            m_progressBar.setLocation(location);
        }

        m_progressBar.validate ();
        // The frame becomes visible here, but the timer starts only when setVisible(true) is
        // called.
        m_progressBar.setVisible (true);
        
        return m_progressBar;
    }

    public void reset()
    {
        reset (null, null);
    }

    /**
     * Stops the timer and empties the bar while keeping m_max. The tick count is left as is;
     * start() clears it. The frame title and label text take the new values, which reset() makes
     * null.
     */
    public void reset (String title, String message)
    {
        m_title = title;
        m_message = message;
        if (m_progressBar != null )
        {
        	m_progressBar.setTitle(m_title);
        }
        this.setMaximum ( m_max);
        this.stop();
        this.setValue(0);
        
        if (m_label != null)
        {
            m_label.stopThread();
            m_label.setText (m_message);
        }
    }

    /**
     * Stops ticking and fills the bar to m_max without notifying the callback. The label thread is
     * stopped here too because stop() skips it when there is no timer, as in manual mode.
     */
    public void setComplete()
    {
        stop();
        this.setValue (m_max);
        if (m_label != null)
        {
            m_label.stopThread();
        }
    }
    
    /**
     * Before the frame is built, only the bar's own visibility changes and the timer is not
     * started.
     */
    public void setVisible (boolean visible)
    {
        super.setVisible (visible);
        
        if (m_progressBar == null)
        {
            return;
        }
        
        // The frame's top-left is placed half the bar's size up and left of the screen centre: a
        // 1920x1080 screen and a 180x20 bar give (870, 530).
        Dimension screenSize    = Toolkit.getDefaultToolkit().getScreenSize();
        m_progressBar.setLocation (
                (screenSize.width - this.getSize().width)/2,
                (screenSize.height - this.getSize().height)/2);
        
        if (visible)
        {  
            m_progressBar.setVisible (visible);
            this.start ();
        }
        else
        {
            m_progressBar.setVisible (visible);
            this.stop();
        }
    }

    /**
     * Stops the timer and label thread and hides the frame through setVisible(false). The callback
     * is not notified.
     */
    public void abort()
    {
        if (m_timer != null)
        {
	        m_timer.stop();
        }
        if (m_label != null)
        {
            m_label.stopThread();
        }

        this.setVisible (false);
    }

    /**
     * The window that holds the bar. Its listener methods do nothing; the close request is handled
     * by overriding processWindowEvent.
     */
    public class myProgressBar extends JFrame implements WindowListener
    {
        public myProgressBar (String title)
        {
            super (title);
        }
        
        /**
         * WindowListener doesn't respond to any event; closing is handled
         * in processWindowEvent by the parent.
         */
        public void windowActivated (WindowEvent e) { };
        public void windowDeactivated (WindowEvent e) { };
        public void windowIconified (WindowEvent e) { };
        public void windowDeiconified (WindowEvent e) { };
        public void windowOpened (WindowEvent e) { };
        public void windowClosed (WindowEvent e) { };
        public void windowClosing (WindowEvent e) 
        {
        }
        
        /**
         * Normal processing runs first; with DO_NOTHING_ON_CLOSE set, that leaves the window open,
         * so closeWindow can ask before aborting.
         */
        protected void processWindowEvent (WindowEvent e)
        {
            super.processWindowEvent(e);
        
            if (e.getID() == WindowEvent.WINDOW_CLOSING)
            { 
                closeWindow();
                return;
            }
        }
    }
    
    public void closeWindow()
    {      
        // Only Yes aborts. Any other answer leaves the bar running. The prompt text is
        // fixed and not taken from LanguageStrings.
        if (m_errorPane.displayConfirmation (
				"Do you want to abort the validation operation?",
				"Abort")
					== ErrorPane.YES)
		{
            // Abort this task
            this.abort();
            this.setVisible (false);
        }
    }

    // Test
    public static void main(String[] args)
    {
        // A context frame is set before the bar is built. The location given below is overwritten
        // when setVisible recentres the frame and starts the timer.
        OMCFConstants.setContext (new JFrame());
        ProgressBar pb = new ProgressBar ("Software Update", 
                "Applying software update...");
        pb.setIndeterminate (false);
        pb.getProgressBarFrame (new Point (0,0));
        pb.setVisible (true);
    }
}
