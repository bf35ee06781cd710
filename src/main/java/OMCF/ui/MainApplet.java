package OMCF.ui;

import OMCF.OMCFConstants;
import OMCF.OMCFResourceManager;
import OMCF.OMCFVersion;
import OMCF.PluginManager;
import OMCF.events.Finalizer;
import OMCF.util.Debug;
import OMCF.util.ErrorPane;
import OMCF.util.UtilResourceBundle;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.im.InputContext;
import java.net.URL;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;


/**
 * Applet host for the console. Only one console runs per VM unless multi-console support is
 * enabled. State shared between instances is static and guarded by LOCK.
 */
public class MainApplet extends JApplet {

  /**
   * This is the locale that we will use when no other locale is specified.
   **/
  public static final Locale DEFAULT_LOCALE = new Locale("en", "US");

  // *************** Member fields ***************

  // Instance specific --------------------------
  private Debug m_Debug;

  private int m_width = 830;
  private int m_height = 700;
  private OMCF_ConsoleContainer m_console = null;
  private JPanel m_consolePanel = null;

  /**
   * -1 means this instance has not yet claimed a session.
   */
  private int m_sessionID = -1;
  /**
   * False when init refused this instance as a second console. stop then skips all cleanup.
   */
  private boolean m_sessionValid = true;
  private static JApplet S_applet = null;

  // Statics ------------------------------------
  private static int S_sessionID = 0;
  /**
   * init, start and stop of every applet instance in the VM are serialized on this lock, because
   * they share the static counters.
   */
  private static final Object LOCK = new Object();
  private static boolean S_multiConsoleEnablement = false;

  private static final String NO_MULTI =
      "Multiple consoles not supported";

  private static final String NO_CACHE =
      "Please disable jar caching in the Java control panel.";

  private static final String LOW_MEM =
      "Please add the following in the Java control panel Applet parms: ";

  // ********** Constructors and Initialization ***************************
  
  private Frame m_frame;
  static {
    // Runs once, before any instance exists, so the default locale is already a supported one when
    // the console is built.
    validateSupportedLocales();
  }

  public void start() {

    synchronized(LOCK) {
    	String msg = "start(): Version: " + OMCFVersion.getVersionObject().getVersion();
      m_Debug.println(msg);

      super.start();

      // When init refused this instance, m_console stays null and m_consolePanel keeps the refusal
      // message panel.
      if(m_console != null){
        m_consolePanel = m_console.getConsolePanel();
      	S_applet = this;
        // A stop released the session; the restarted console claims it again.
        if (m_sessionID < 0) {
          m_sessionID = S_sessionID++;
        }
      }

        // Get the Frame
      getContentPane();
      // Locate the top level window 
      Container result = getParent();
      // Walks up the parent chain to the first Frame. The result is null when there is none.
      while (result != null && !(result instanceof Frame)) {
          result = result.getParent();
          m_Debug.println("start(): container is " + result);
      }

      // If we found one set it as the root component for dialogs
      if(result != null && result instanceof Frame){
        m_Debug.println("start(): setting the root frame to " + result);

        //set logo icon of this frame
        ConsoleConstants.setFrameIcon((Frame)result);

        // Widgets put their dialogs poped up on the top level frame 
        OMCFConstants.setRootComponentForDialogs((Frame)result);
      }
      else {
        m_Debug.println("start(): No suitable root frame found.");
      }
      
      // m_frame is null when no Frame ancestor was found.
      m_frame = (Frame) result;

      // Adding the panel again on every start restores it after a stop.
      if (m_consolePanel != null) {
        // The first time, this adds the consolePanel, every other
        // time it restores it
        getContentPane().add(m_consolePanel);
      }
      validate();
    }
  }

  // ****************************************************************
  // Overide the javax.swing.JApplet stop method in order to
  // clear some static fields.
  public void stop() {

    synchronized(LOCK) {
      m_Debug.println("stop()");

      // If this run invalidated the session, the
      // do nothing

      if (m_sessionValid == false) {
        // A refused instance must not run finalizers or reset counters that belong to the active
        // console.
        return;
      }

      // Execute all registered Finalizers to clean up
      // Root contexts
      Finalizer.executeFinalizers();

      // Do not enable multi console support
      if ( !S_multiConsoleEnablement ) {
        // Reset the apllet counter so the applet
        // may start cleanly
        m_sessionID = -1;
        // Resetting the counter lets the next init claim session 0 again.
        S_sessionID = 0;
      }
      super.stop();
    }

  }

  // ****************************************************************
  // Check for a second browser session.
  public void init() {

    synchronized (LOCK) {

      System.setProperty("swing.noxp", "true");

      m_Debug = new Debug("MainApplet", 5);
    	String msg = "init(): Version: " + OMCFVersion.getVersionObject().getVersion();
      m_Debug.println(msg);

      // A repeated init on the same instance keeps its session ID and registers no second
      // PluginManager.
      if (m_sessionID < 0) {
        // This is the first invocation for this session

        // If there is already one active session, then only
        // support one active session

        if (S_sessionID >= 1 && !S_multiConsoleEnablement) {
          m_sessionValid = false;
          preventMultiConsole();
          return;
        }

        // This is the first session

        // Establish the applet context as the this instance
        OMCFConstants.setContext(this);        
        
        // Save the applet ID on the first session.
        m_sessionID = S_sessionID;

        // Register a PluginManager for this session.
        PluginManager pm = new PluginManager(m_sessionID);
        OMCFResourceManager.registerPluginManager(m_sessionID, pm);

        // Incremented only after the PluginManager is registered under the old value.
        S_sessionID++;
      }

      // ensureCacheDisabled check - in case this is not valid OMCF is brought up
      // anyway but an error message is displayed to the user that the jar cache must be disabled.

      preventJARCaching();

      // check to see if the heap size is sufficient if the ensureHeapSize flag is true.

      ensureMaxHeapCheck();

      // The console is built even when a cache or heap warning was shown.
      m_console = new OMCF_ConsoleContainer(this, m_sessionID);
    }

  }

  // ********** Accessors ***************************

  public Frame getFrame() {
    return m_frame;
  }

  // ********** Global Helpers ***************************

  private void preventJARCaching() {
    String MSG_KEY = "JAR_CACHE_MESSAGE";
    // The setting counts as enabled only when it equals "true", ignoring case.
    if(ConsoleConstants.getCachingDisabled().equalsIgnoreCase("true")) {
      m_Debug.println("ensureCacheDisabled is true");
      // check to see if the java plugin option to use the jar cache ( "javapi.cache.enabled" ) is in fact 
      // "false".
      if("true".equalsIgnoreCase(System.getProperty("deployment.javapi.cache.enabled"))) {
        m_Debug.println("javapi.cache.enabled is true");
        // If a string is provided in the app specific properties file, then use that, 
        // otherwise use the hard coded message
        String msg = UtilResourceBundle.getBundle("omcf").getString(MSG_KEY);
        if(null == msg) {
          msg = NO_CACHE;
        }
        ErrorPane.getErrorPane().displayMessage(msg);
      }
    } else {
      m_Debug.println("ensureCacheDisabled is false");
    }
  }

  /**
   * Returns null unless this applet provides a policy or is a focus cycle root. Otherwise it
   * delegates to the focus cycle root ancestor, falling back to the keyboard focus manager's
   * default.
   */
  public FocusTraversalPolicy getFocusTraversalPolicy() {
    if ( (isFocusTraversalPolicyProvider() == false)
      &&  (isFocusCycleRoot() == false)) {
      return null;
    }
    else {
      Container cont = getFocusCycleRootAncestor();
      if (cont != null) {
	      return cont.getFocusTraversalPolicy();
      }
      else {
	      return KeyboardFocusManager.getCurrentKeyboardFocusManager().
	      	getDefaultFocusTraversalPolicy();
      }
    }
  }
  
  
  private void ensureMaxHeapCheck() {
    if(ConsoleConstants.getEnsureMaxHeapSize().equalsIgnoreCase("true")) {
      // Suffix appended to the warning, for example " -Xmx256M".
      StringBuffer sb = new StringBuffer(" -Xmx");
      m_Debug.println("ensureMaxHeapCheck is true");
      // check against the value specified
      String maxSizeSpecified = ConsoleConstants.getMaxHeapSize();
      sb.append(maxSizeSpecified);
      sb.append("M");
      String newMaxSizeString = sb.toString();
      // The configured size is in megabytes times 1000000. For example, "256" gives 256000000
      // bytes, which is compared with maxMemory(). A non-numeric value throws
      // NumberFormatException.
      long maxSizeSpecifiedInLong = Integer.parseInt(maxSizeSpecified) * 1000000L;
      long maxSizeAvailable = Runtime.getRuntime().maxMemory();
    	m_Debug.println("Memory Max = " + maxSizeAvailable);
      boolean sufficientMemory = false;
      if(maxSizeAvailable >= maxSizeSpecifiedInLong) {
        sufficientMemory = true;
      }
      if(!sufficientMemory) {
        m_Debug.println("sufficientMemory is false");
        // If a string is provided in the app specific properties file, then use that, 
        // otherwise use the hard coded message
        String msg = UtilResourceBundle.getBundle("omcf").getString("HEAP_SIZE_MESSAGE");
        if(null == msg) {
          msg = LOW_MEM;
        }
        msg += newMaxSizeString;
        ErrorPane.getErrorPane().displayMessage(msg);
      }
    } else {
      m_Debug.println("ensureMaxHeapCheck is false");
    }
  }

  private void preventMultiConsole() {
        
    String msg = null;
		String operatingSystem = System.getProperty("os.name");

    // Bundle lookups happen only when the "omcf" bundle is present.
    if (UtilResourceBundle.probe("omcf")) {
      // Any OS name containing "windows", ignoring case, gets the Windows text. Every other OS
      // gets the Linux text.
      if (operatingSystem.toLowerCase().indexOf("windows") >= 0) {
	      msg = UtilResourceBundle.getBundle("omcf").
        getString("MULTI_CONSOLE_MESSAGE_WINDOWS");
      }
      else {
	      msg = UtilResourceBundle.getBundle("omcf").
        getString("MULTI_CONSOLE_MESSAGE_LINUX");
      }
    }
    if (msg == null) {
      msg = NO_MULTI;
    }
    JLabel label = new JLabel(msg, JLabel.CENTER);

    // This message panel takes the place of the console panel, and start adds it to the content
    // pane.
    m_consolePanel = new JPanel();
    m_consolePanel.setLayout(new BorderLayout());
    m_consolePanel.add(BorderLayout.CENTER, label);

  }

	public static JApplet getApplet() {
    return S_applet;
  }

	/**
	 * Must be set before a second instance's init to allow it. While true, stop also keeps the
	 * session counters.
	 */
	public static void enableMultiConsole(boolean flag) {
    S_multiConsoleEnablement = flag;
  }


  private void test() {

    Dimension mySize = new Dimension(300, 200);
    JFrame frame = new JFrame("Test");
    JPanel panel = new JPanel();

	  URL u = MainApplet.class.getResource("/images/logo.gif");
    ImageIcon icon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(u));
    JButton button = new JButton(icon);
    panel.add(button);

    frame.getContentPane().setLayout(new BorderLayout());
    frame.getContentPane().add(BorderLayout.CENTER, panel);
    frame.setSize(mySize);
    frame.validate();
    frame.setVisible(true);

  }

  public void setNewSize(int width, int height){
    m_Debug.println("setNewSize(" + width + ", " + height + ")"); 
    m_width = width;
    m_height = height;
    resize();
  }

  /**
   * Sets both the preferred size and the current size, so the layout and the immediate size agree.
   */
  private void resize(){
    m_Debug.println("resize()"); 
    Dimension d = new Dimension(m_width, m_height);
    
    if (m_consolePanel != null) {
      m_consolePanel.setPreferredSize(d);
      m_consolePanel.setSize(d);
    }
    super.setSize(m_width, m_height);
    this.validate();
  }


  /**
   * Any default locale outside this list, including one with a variant, is replaced by en_US.
   */
  public static final void validateSupportedLocales() {
      Locale locale = Locale.getDefault();
  	  // If the current default Locale is not set to one of the supported list, set it to
  	  // DEFAULT_LOCALE.
      if (!locale.equals(DEFAULT_LOCALE) &&
          !locale.equals(new Locale("de","DE")) &&
          !locale.equals(new Locale("es","ES")) &&
          !locale.equals(new Locale("fr","FR")) &&
          !locale.equals(new Locale("ja","JP")) &&
          !locale.equals(new Locale("zh","CN")))
              	Locale.setDefault(DEFAULT_LOCALE);
      	return;
  }

    //release the input context of this applet and its children
    public void destroy() {
          // Detaches the input context from each child and then from the applet itself.
          InputContext ic = getInputContext();
          Component[] children = getComponents();
          if (ic != null && children != null) {
        int i;
        for (i = 0; i < children.length; i++) {
            if (children[i] != null) {
            ic.removeNotify(children[i]);
            }
        }
        ic.removeNotify(this);
          }
          this.removeNotify();
     }
}
