/*
 * Hosts the console in a top-level window that first shows a splash card and later swaps in the
 * console panel once login completes. init registers the frame with ConsoleConstants and wires
 * close handling. It then starts a UI heartbeat, builds a card layout, and creates an OMCF_Console
 * that it starts with this object as its callback. The console reports back through done, which
 * runs loginSuccessful to add and show the console card. Size, engine and resizable settings come
 * from system properties and console resources read during init.
 */
package OMCF.ui;

import OMCF.OMCFConstants;
import OMCF.data.Callback;
import OMCF.util.Debug;
import OMCF.util.HeartBeat;
import OMCF.util.UtilCardLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.StringTokenizer;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class OMCF_ConsoleContainer extends JFrame implements ComponentListener, PropertyChangeListener, Callback
{
	private Debug m_Debug = new Debug("OMCF_ConsoleContainer", 4);

	/**
	 * Static, so a size read from Console.ui.defaultSize by one instance carries over to every
	 * later one.
	 */
	private static Dimension m_defaultSize = new Dimension(864, 633);
	private static int MINIMUM_HEIGHT = 633;
	private static int m_minimumWidth = 864;

	private UtilCardLayout m_layout;

	private OMCF_Console m_console;
	
	private JApplet m_applet = null;
	private int m_sessionID;
	private JPanel m_consolePanel;
	
	
	/**
	 * Standalone use titles the frame and registers it as the OMCF context before init. The applet
	 * constructor skips both, so its title comes only from setTitle later in init.
	 */
	public OMCF_ConsoleContainer(int sessionID)
	{
		super("OMCF");
		m_sessionID = sessionID;

		OMCFConstants.setContext(this);

		init();
	}

	public OMCF_ConsoleContainer(JApplet applet, int sessionID)
	{
		m_sessionID = sessionID;
		
		m_applet = applet;

		init();
	}

	private void init()
	{
		ConsoleConstants.setOMCFConsoleContainer(this);

		ConsoleConstants.setFrameIcon(this);

		addComponentListener(this);
		addPropertyChangeListener(this);

		OMCFConstants.setPropertiesDir(System.getProperty("propertiesDir"));

		// Closing the window does not dispose it directly; shutdown is left to
		// ConsoleConstants.shutDown.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() 
		{
			public void windowClosing(WindowEvent event) 
			{
				ConsoleConstants.shutDown();
			}
		});

    // Create the heartbeat thread
    HeartBeat hb = new HeartBeat(HeartBeat.UI);
    if ( hb.start() ) {
      m_Debug.println("**************************");
      m_Debug.println("init(): HeartBeat STARTED!");
      m_Debug.println("**************************");
    } else {
      m_Debug.println("******************************");
      m_Debug.println("init(): HeartBeat NOT STARTED!");
      m_Debug.println("******************************");
    }

		m_consolePanel = new JPanel();
		m_layout = new UtilCardLayout(m_consolePanel, "ClineConsole");
		m_layout.enableScrollPanes(false);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add("Center", m_consolePanel);

		// The splash card is shown first and stays until loginSuccessful adds and shows the
		// console card.
		m_layout.add("SPLASH", new SplashScreen(this).getImplementation());
		m_layout.show("SPLASH");
				
		if (m_applet != null)
		{
			m_console = new OMCF_Console(m_applet, m_sessionID);
			m_console.setOMCFConsoleContainer(this);
		}
		else
		{
			m_console = new OMCF_Console(this, m_sessionID);
		}
		
		// is there a debug file? 
		String debugFile = ConsoleConstants.getConsoleResource("Console.debug.log");

		if (debugFile != null)
			Debug.setPrintWriter(debugFile);

			

		String onOff = System.getProperty("engineOne");
		if (onOff != null)
		{
			if (onOff.trim().length() != 0)
			{
				if (onOff.equalsIgnoreCase("false"))
				{
					ConsoleConstants.setEngineOn(false);
				}
			}
		}
		
		// size of gui
		String defaultSize = ConsoleConstants.getConsoleResource("Console.ui.defaultSize");
		if (defaultSize != null)
		{
			StringTokenizer tok = new StringTokenizer(defaultSize, ",");
			String sWidth = tok.nextToken().trim();
			String sHeight = tok.nextToken().trim();
			// Expects "width,height", so "1024,768" gives width 1024 and height 768. A value with
			// no comma makes the second nextToken throw, and non-numbers make parseInt throw.
			m_minimumWidth = Integer.parseInt(sWidth);
			MINIMUM_HEIGHT = Integer.parseInt(sHeight);
			m_defaultSize = new Dimension(m_minimumWidth, MINIMUM_HEIGHT);
		}

		setSize(m_defaultSize);
		validate();

		setTitle(ConsoleConstants.getFrameTitle());

		// Passes this frame as the callback whose done method ends the splash phase.
		m_console.start(this);

		String resizable = ConsoleConstants.getConsoleResource("Console.ui.resizable");
		if (resizable != null)
		{
			if (resizable.equalsIgnoreCase("false"))
				setResizable(false);
		}
	}
	

	/**
	 * Defers to the event dispatch thread, so the call returns before the frame actually appears.
	 * setForceVisible applies the change at once on the calling thread.
	 */
	public void setVisible(final boolean flag) 
	{
		SwingUtilities.invokeLater(new Runnable() 
		{
			public void run() 
			{
				OMCF_ConsoleContainer.super.setVisible(flag);
			}
		});
	}

	public void setForceVisible(boolean flag)
	{
		super.setVisible(flag);
	}

	public JPanel getConsolePanel()
	{
		return m_consolePanel;
	}

	public void done(Object value)
	{
		loginSuccessful();
	}

	public void doneWithErrors()
	{
	}

	public void loginSuccessful()
	{
		// Blocks until the console has finished initializing, so its panel is ready to be added.
		m_console.waitUntilInitialized();
		
		ConsoleConstants.loginSuccessfull();

		JPanel consolePanel = m_console.getConsolePanel();

		m_layout.add("OMCF_Console", consolePanel);
		m_layout.showInvokeLater("OMCF_Console");

		if (!OMCFConstants.isContextApplet())
		{
			String startupVisible = ConsoleConstants.getConsoleResource("Console.startup.visible");
			// Visible by default: only a set value other than "true" keeps the frame hidden, and
			// applet contexts never show it here.
			if (startupVisible == null || startupVisible.equalsIgnoreCase("true"))
				setVisible(true);
		}
	}

	public void logout()
	{
		m_layout.show("LoginConsole");
	}

	public void componentHidden(ComponentEvent e)
	{
	}

	public void componentShown(ComponentEvent e)
	{
	}

	public void componentMoved(ComponentEvent e)
	{
	}

	public void componentResized(ComponentEvent e)
	{
		if (m_Debug.debugLevel > 4)
			m_Debug.println("componentResized(): Bounds -> " + e.getComponent().getSize());
	}

	public void propertyChange(PropertyChangeEvent evt)
	{
	}

	public void setSize(Dimension dim)
	{
		m_Debug.println("setSize(): " + dim);
		super.setSize(dim);
	}

	public Dimension getSize()
	{
		// Reports the console panel's size once it exists; before init has created the panel, this
		// falls back to the frame's own size.
		if (m_consolePanel != null)
	{
		return m_consolePanel.getSize();
	}

		return super.getSize();
	}

	public void setLogoData(String [] logoData)
	{
		m_console.setLogoData(logoData);
	}
}
