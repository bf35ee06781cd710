/*
 * Loads the Console, font and icon resource bundles into static fields and serves typed lookups
 * from them: colors, fonts, icons, titles, feature flags, timeouts, and mail and report settings,
 * most with a fallback when a key is absent. initializeDefault runs initialize once unless forced,
 * then registers an instance with Finalizer; its finalizeIt clears the initialized flag and the
 * top panel, so the next initialization reloads everything. Getters that read a bundle field
 * directly need initialization first, while getConsoleResource, getFontResource, getFont and
 * getSplashScreenIcon start it themselves. It also derives window positions from the screen size,
 * and it disables top-panel buttons from background threads that wait for the panel and then act
 * on the Swing event thread.
 */
package OMCF.ui;

import OMCF.OMCFConstants;
import OMCF.events.Finalizer;
import OMCF.events.IFinalizer;
import OMCF.ui.widget.ICalendarWidget;
import OMCF.ui.widget.UIImageIcon;
import OMCF.util.Debug;
import OMCF.util.ErrorPane;
import OMCF.util.Lock;
import OMCF.util.UtilResourceBundle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.MissingResourceException;
import java.util.Stack;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * This class responsibility is to centralize accesses to the Console resource file.
 */
public class ConsoleConstants implements Runnable, IFinalizer
{
  private static Debug m_Debug;

  /**
   * Compared with the password typed in authorizeAdmin; success is cached in m_adminAuthorized.
   */
  private static final String ADMIN_PASSWORD = "<ADMIN_PASSWORD>";

  private static final String m_fontResourcesFile = "OMCF_Fonts";
  private static final String m_iconResourcesFile = "OMCF_Icons";
  /**
   * Optional bundle. When it cannot be loaded, m_iconResourcesOEM points at the base icon bundle,
   * so OEM-first lookups still find a value.
   */
  private static final String m_iconResourcesFileOEM = "itaoem";
  private static final String m_consoleResourcesFile = "Console";

  private static UtilResourceBundle m_fontResources = null;
  private static UtilResourceBundle m_iconResources = null;
  private static UtilResourceBundle m_iconResourcesOEM = null;
  private static UtilResourceBundle m_consoleResources = null;

  private static String m_PAPort = null;

  /**
   * Set at the start of initialize and cleared by finalizeIt. initializeDefault uses it to skip
   * repeated loading.
   */
  private static boolean m_initialized = false;

  private static final int CLOSE = 0;
  private static final int CLOSE_WARNING = 1;

  /**
   * Screen centre taken once during initialize. Callers that read it before then get null.
   */
  private static Point m_standardLocation;
  /**
   * Moving position used by getStandardDisplayLocationPlus. It steps diagonally from the screen
   * centre and is reset after five steps.
   */
  private static Point m_standardLocationPlus;
  /**
   * Counts the steps taken since the last reset, from 0 to 5.
   */
  private static int m_dcounter = 0;
  /**
   * Set by setLastDisplayLocation. authorizeAdmin uses it to place the password dialog.
   */
  private static Point m_lastDisplayedLocation = new Point(0, 0);

  private static String m_mailFrom;
  private static String m_mailTo;
  private static String m_smtpServer;

  private static String m_detailsSuffix;
  private static String m_summarySuffix;

  private static String m_detailsReportTitle;
  private static String m_summaryReportTitle;

  private static String m_catalogRelease = null;
  private static String m_catalogVersion = null;

  private static ITopPanel m_topPanel = null;

  private static boolean m_adminAuthorized = false;

  /**
   * Used to enable the authentication UI. The default is to disable it.
   */
  private static boolean m_authenticationEnabled = false;

  private static ILoginPanel m_loginPanel = null;

  private static JFrame m_frameForDialogs = null;

  private static OMCF_ConsoleContainer m_clineConsole;

  private static boolean m_engineOn = true;

  /**
   * Monitor held while getColor maps a name, so every color lookup is serialized on one object.
   */
  private static Lock m_colorLock = new Lock();

  private static String S_validationTimeoutValue;
  private static String S_snmpTimeoutValue;
  private static String S_PAPingFrequency;
  private static int S_PAPingFrequencyInt;

  /**
   * Class of the HTML renderer. It is loaded once and then reused to create a new instance on each
   * request.
   */
  private static Class m_renderer;
  private static Class m_calendarWidget;

  /**
   * Button ids waiting to be disabled. Each push in disableTopPanelButton is matched by one pop in
   * a run() started for it; with several pending, they are popped newest first.
   */
  private static Stack m_button = new Stack();

  /**
   * Set this component to have the focus.
   */
  public static void setFocusedComponent(final JComponent component)
  {
    // requestFocus is deferred to the event thread so a call from any thread leaves Swing access
    // on the thread that owns it.
    SwingUtilities.invokeLater(new Runnable()
    {
      @Override
      public void run()
      {
        component.requestFocus();
      }
    });
  }

  public static void ensureInitialization()
  {
    initializeDefault();
  }

  /* **********************************************************************
   *
   * Force the static initialization of the class.
   *
   ***********************************************************************/
  public static void forceInitialization()
  {
    // Calls initialize directly, skipping the initialized check and the finalizer registration
    // done by initializeDefault.
    initialize();
  }

  private static synchronized void initializeDefault()
  {
    initializeDefault(false);
  }

  /* **********************************************************************
   *
   * Initialize static variables.
   *
   ***********************************************************************/
  private static synchronized void initializeDefault(boolean force)
  {
    // Without force, only the first call loads the bundles. Later calls return at once until
    // finalizeIt clears the flag.
    if (m_initialized && force == false)
      return;

    initialize();

    // Each run registers a new instance, so a forced reload adds one more finalizer.
    Finalizer.registerFinalizer(new ConsoleConstants());
  }

  private static synchronized void initialize()
  {
    // Set before loading so that getConsoleResource, reached through getRegisteredFrameIcon below,
    // does not start initialization again.
    m_initialized = true;

    /* ***********************************************************************
     *
     * Register the com.sun.net.ssl protocol handler package.
     *
     ***********************************************************************/
    String PROTOCOL_HANDLER = "java.protocol.handler.pkgs";
    String PROTOCOL = "com.sun.net.ssl.internal.www.protocol";

    // This system property is read by java.net.URL when it looks up protocol handlers. It is set
    // before any resource access that might open a URL.
    System.setProperty(PROTOCOL_HANDLER, PROTOCOL);

    /* ***********************************************************************
     *
     * Load resource bundles for Fonts and Icons.
     *
     ***********************************************************************/
    try
    {
      m_fontResources = UtilResourceBundle.getBundle(m_fontResourcesFile);
      m_iconResources = UtilResourceBundle.getBundle(m_iconResourcesFile);
      m_consoleResources = UtilResourceBundle.getBundle(m_consoleResourcesFile);
    }
    catch (MissingResourceException e)
    {
      System.err.println("ConsoleConstants::initializeDefaults(): Missing Resource Exception caught: " + e);
      System.err.println("Aborting and terminating application....");
      // The console cannot run without these three bundles, so the process exits with status -1
      // instead of continuing with null fields.
      System.exit(-1);
    }

    try
    {
      m_iconResourcesOEM = UtilResourceBundle.getBundle(m_iconResourcesFileOEM);
    }
    catch (MissingResourceException e)
    {
      // Keep the iconResources to avoid breaking things.
      m_iconResourcesOEM = m_iconResources;
    }

    SkinManager.initStatic();

    getRegisteredFrameIcon();

    m_Debug = new Debug("ConsoleConstants", 4);

    // Read with getString, so a missing key is not caught here. Only the two timeouts below have
    // defaults.
    m_PAPort = m_consoleResources.getString("Console.ProxyAgent.port");

    try
    {
      S_validationTimeoutValue = m_consoleResources.getString("ServletManager.ValidationTimeout");
    }
    catch (MissingResourceException exc)
    {  // in case the property file isn't updated
      S_validationTimeoutValue = "180";
    }

    try
    {
      S_snmpTimeoutValue = m_consoleResources.getString("ServletManager.SNMPTimeout");
    }
    catch (MissingResourceException exc)
    {  // in case the property file isn't updated
      S_snmpTimeoutValue = "30";
    }

    S_PAPingFrequency = m_consoleResources.getString("Console.PAPingFrequency");
    // A value that is not an integer throws NumberFormatException out of initialize.
    S_PAPingFrequencyInt = Integer.parseInt(S_PAPingFrequency);

    getMailInfo();

    getReportInfo();

    // Both fields start at the screen centre; the Plus copy is then moved by
    // getStandardDisplayLocationPlus.
    m_standardLocation = standardLocation();
    m_standardLocationPlus = standardLocation();
  }
 
  public static void shutDown()
  {
    Object[] options = {"Yes", "No"};
    // The dialog is modal, so getOption is read only after the user closes it.
    OMCFOptionPane optionPane = new OMCFOptionPane(UtilResourceBundle.getBundle("omcf").getString("ConsoleConstants.1"), JOptionPane.QUESTION_MESSAGE, null, options);
    optionPane.createDialog(OMCFConstants.getRootFrameForDialogs(), UtilResourceBundle.getBundle("omcf").getString("ConsoleConstants.0")).setVisible(true);

    // Any answer other than Yes, including closing the dialog, leaves the application running.
    if (optionPane.getOption() != JOptionPane.YES_OPTION)
      return;

    // Force finalize Engine(s)
    Finalizer.executeFinalizers();

    System.exit(0);

  }

  private static Point standardLocation()
  {
    Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
    // Integer halves of the screen size. On a 1280x800 screen the centre is (640,400).
    int x = (int) screenDimension.getWidth() / 2;
    int y = (int) screenDimension.getHeight() / 2;

    return new Point(x, y);
  }

  public static Point getStandardDisplayLocation()
  {
    return m_standardLocation;
  }

  public static Point getStandardDisplayLocationPlus()
  {
    // Cascades windows. From (640,400), calls one to five return (655,415) up to (715,475), and
    // the sixth resets to (640,400) with the counter back at 0.
    if (m_dcounter < 5)
    {
      m_standardLocationPlus = new Point(m_standardLocationPlus.x + 15, m_standardLocationPlus.y + 15);
      m_dcounter++;
    }
    else
    {
      m_standardLocationPlus = standardLocation();
      m_dcounter = 0;
    }

    return m_standardLocationPlus;
  }

  public static void setLastDisplayLocation(Point point)
  {
    m_lastDisplayedLocation = point;
  }

  public static void setLastDisplayLocation(Component component)
  {
    setLastDisplayLocation(component, new Point(0, 0));
  }

  public static void setLastDisplayLocation(Component component, Point point)
  {
    // Adds up the locations of the parent and of every ancestor above it, but not the component's
    // own location, then adds the offset point.
    Container parent = component.getParent();
    Container grandParent = parent;

    if (parent == null)
    {
      // A component without a parent stores the offset itself as the absolute location.
      m_lastDisplayedLocation = point;
      return;
    }

    Point location = parent.getLocation();

    // The loop ends when the topmost container is reached. For example, a parent at (10,20) inside
    // a frame at (100,50) with offset (5,5) stores (115,75).
    while (grandParent != null)
    {
      grandParent = parent.getParent();

      if (grandParent != null)
      {
        Point ppoint = grandParent.getLocation();
        location = new Point(location.x + ppoint.x, location.y + ppoint.y);
        parent = grandParent;
      }
    }

    m_lastDisplayedLocation = new Point(location.x + point.x, location.y + point.y);
  }

  public static Point getLastDisplayLocation()
  {
    // Null only if setLastDisplayLocation was given null. It then falls back to the screen centre.
    if (m_lastDisplayedLocation == null)
    {
      return m_standardLocation;
    }

    return m_lastDisplayedLocation;
  }

  public static Point getDisplayLocationEnsureWithinScreen(Point point, Dimension dimension)
  {
    int x = point.x;
    int y = point.y;

    Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
    int screenWidth = size.width;
    int screenHeight = size.height;

    int jFrameWidth = dimension.width;
    int jFrameHeight = dimension.height;

    // Positive limits are how far the frame would run past the right or bottom screen edge. The
    // point moves left or up by that amount and is never clamped at zero.
    int widthLimit = (x + jFrameWidth) - screenWidth;
    int heightLimit = (y + jFrameHeight) - screenHeight;

    if (widthLimit > 0)
    {
      // For example, on a 1280-wide screen, x=1000 with width 400 gives a limit of 120, so x
      // becomes 880.
      x -= widthLimit;
    }

    if (heightLimit > 0)
    {
      y -= heightLimit;
    }

    return new Point(x, y);
  }

  public static Point getDisplayLocation(int percentX_OF_Y)
  {
    Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
    // The same percentage applies to both axes. 25 on 1280x800 gives (320,200), and values over
    // 100 are capped at the bottom-right corner.
    double percentage = percentX_OF_Y / 100.0;

    // Keep the location within the screen.
    if (percentage > 1.0)
      percentage = 1.0;

    double screenWidth = dimension.width;
    double screenHeight = dimension.height;

    int horizontalLocation = (int) (screenWidth * percentage);
    int verticalLocation = (int) (screenHeight * percentage);

    return new Point(horizontalLocation, verticalLocation);
  }

  public static Point getStandardDisplayLocation(JComponent component)
  {
    // Centres the component on the screen centre. A 400x300 component on a 1280x800 screen gets
    // (440,250). Needs initialize to have run.
    return new Point(m_standardLocation.x - (component.getWidth() / 2), m_standardLocation.y - (component.getHeight() / 2));
  }

  public static Point getStandardDisplayLocation(Window window1, Window window2)
  {
    try
    {
      // Centres window2 over window1. getLocationOnScreen throws when window1 is not showing, and
      // the catch then returns (0,0).
      Point point = window1.getLocationOnScreen();

      int w1Width = window1.getWidth();
      int w1Height = window1.getHeight();

      int w2Width = window2.getWidth();
      int w2Height = window2.getHeight();

      int x = point.x + (w1Width / 2) - (w2Width / 2);
      int y = point.y + (w1Height / 2) - (w2Height / 2);

      return new Point(x, y);
    }
    catch (Exception e)
    {
      return new Point(0, 0);
    }
  }

  public static Point getStandardDisplayLocation(Window window)
  {
    return new Point(m_standardLocation.x - (window.getWidth() / 2), m_standardLocation.y - (window.getHeight() / 2));
  }

  public static void setStandardDisplayLocation(JComponent component)
  {
    Point point = getStandardDisplayLocation(component);

    component.setLocation(point.x, point.y);
  }

  public static void setStandardDisplayLocation(Window window)
  {
    Point point = getStandardDisplayLocation(window);

    window.setLocation(point.x, point.y);
  }

  //TODO: Change method signatures to return a better structure.
  private static void getMailInfo()
  {
    // These keys are read with getString, so a missing mail key is not caught here and stops
    // initialize.
    m_mailFrom = m_consoleResources.getString("Console.mailAddress.From");
    m_mailTo = m_consoleResources.getString("Console.mailAddress.To");
    m_smtpServer = m_consoleResources.getString("Console.mailAddress.SMTPServer");
  }

  public static String getFromAddess()
  {
    return m_mailFrom;
  }

  public static String getToAddress()
  {
    return m_mailTo;
  }

  public static void setToAddress(String toAddress)
  {
    m_mailTo = toAddress;
  }

  public static String getSMTPServer()
  {
    return m_smtpServer;
  }

  private static void getReportInfo()
  {
    m_summarySuffix = m_consoleResources.getString("Console.report.SummarySuffix");
    // The details prefix is always the summary prefix followed by "Details". For example, "Report"
    // gives "ReportDetails".
    m_detailsSuffix = m_summarySuffix + "Details";

    m_detailsReportTitle = m_consoleResources.getString("Console.report.DetailsSuffixTitle");
    m_summaryReportTitle = m_consoleResources.getString("Console.report.SummarySuffixTitle");
  }

  public static String getDetailsReportFilenamePrefix()
  {
    return m_detailsSuffix;
  }

  public static String getSummaryReportFilenamePrefix()
  {
    return m_summarySuffix;
  }

  public static String getDetailsReportTitle()
  {
    return m_detailsReportTitle;
  }

  public static String getSummaryReportTitle()
  {
    return m_summaryReportTitle;
  }

  public static void setCatalogRelease(String release)
  {
    m_catalogRelease = release;
  }

  public static String getCatalogRelease()
  {
    return m_catalogRelease;
  }

  public static void setCatalogVersion(String version)
  {
    m_catalogVersion = version;
  }

  public static String getCatalogVersion()
  {
    return m_catalogVersion;
  }

  public static synchronized void setTopPanel(ITopPanel topPanel)
  {
    m_topPanel = topPanel;
  }

  public static void setEmptyMenuComment(final String comment)
  {
    SwingUtilities.invokeLater(new Runnable()
    {
      @Override
      public void run()
      {
        // Checked on the event thread because the panel may not be set yet, or may have been
        // cleared by finalizeIt. In either case the comment is dropped.
        if (m_topPanel != null)
          m_topPanel.setEmptyMenuComment(comment);
      }});
  }

  public static ITopPanel getTopPanelWaitUntilReady()
  {
    // Polls every 100 ms with no timeout, so it blocks until setTopPanel supplies a panel. An
    // interrupt is logged and the wait goes on.
    while (m_topPanel == null)
    {
      try
      {
        Thread.sleep(100);
      }
      catch (InterruptedException e)
      {
        m_Debug.println("getTopPanelWaitUntilReady(): Interrupted Exception called.");
      }
    }
    return m_topPanel;
  }

  public static void loginSuccessfull()
  {
  }

  public static boolean isAdminAuthorized()
  {
    // Only a success is cached. After a failed or cancelled prompt, the next call asks again.
    if (m_adminAuthorized == false)
    {
      m_adminAuthorized = authorizeAdmin();
    }

    return m_adminAuthorized;
  }

  private static boolean authorizeAdmin()
  {
    // getPassword gives null when no password is returned. That case fails without an error
    // message.
    String key1 = new InputDialog("Input", "Admin Password: ", m_lastDisplayedLocation).getPassword();

    if (key1 != null)
    {
      if (key1.equals(ADMIN_PASSWORD))
      {
        return true;
      }
      else
      {
        ErrorPane.getErrorPane().displayError("Password Incorrect. Authorization failed.");
      }
    }

    return false;
  }

  private static ImageIcon getRegisteredFrameIcon()
  {
    ImageIcon icon = null;
    // The configured frame icon is used first, then the Validation plugin icon. Any miss ends in
    // an empty ImageIcon, so callers never get null.
    String fname = getConsoleResource("Console.frameIcon");

    if (fname != null)
    {
      icon = UIImageIcon.getIcon(fname);
    }
    else
    {
      icon = getPluginIcon("Validation");
    }

    if (icon == null)
      icon = new ImageIcon();

    return icon;
  }

  public static Frame getFrameForDialogs()
  {
    // Created lazily once and reused, so every dialog shares one hidden owner frame that carries
    // the console icon.
    if (m_frameForDialogs != null)
      return m_frameForDialogs;

    m_frameForDialogs = new JFrame();
    setFrameIcon(m_frameForDialogs);

    return m_frameForDialogs;
  }

  public static String getConsoleResource(String resourceKey)
  {
    String value;
	
    // Loading on demand lets this method run before any explicit initialization. getResource gives
    // null for an absent key.
    if (m_consoleResources == null)
    {
      initializeDefault();
    }

    value = m_consoleResources.getResource(resourceKey);

    return value;
  }

  public static void setOMCFConsoleContainer(OMCF_ConsoleContainer clineConsole)
  {
    m_clineConsole = clineConsole;
  }

  public static OMCF_ConsoleContainer getOMCFConsoleContainer()
  {
    return m_clineConsole;
  }

  public static void setLogoData(String[] data)
  {
    if (m_clineConsole != null)
    {
      m_clineConsole.setLogoData(data);
    }
    else
      m_Debug.println("setLogoData(): m_clineConsole is not defined!");
  }

  public static void setProxyAgentPort(String port)
  {
    m_PAPort = port;
  }

  public static String getProxyAgentPort()
  {
    return m_PAPort;
  }

  public static void setEngineOn(boolean boolVal)
  {
    m_engineOn = boolVal;
  }

  public static boolean isEngineOn()
  {
    return m_engineOn;
  }

  public static synchronized Color getColorFromResource(String value)
  {
    // The color name is looked up in the font bundle. A missing key gives null, which getColor
    // maps to yellow.
    String resource = ConsoleConstants.getFontResource(value);
    return getColor(resource);
  }

  public static synchronized String getFontResource(String resourceKey)
  {
    String font = null;

    // Checks the console bundle but reads the font bundle. initialize sets both together.
    if (m_consoleResources == null)
    {
      initializeDefault();
    }

    try
    {
      font = m_fontResources.getString(resourceKey);
    }
    catch (MissingResourceException e)
    {
      font = null;
    }

    return font;
  }

  public static synchronized String getIconResource(String resourceKey)
  {
    String icon = null;

    try
    {
      // Checks the OEM bundle first. When it is the base bundle itself, the second lookup repeats
      // the same search and still misses.
      icon = m_iconResourcesOEM.getString(resourceKey);
    }
    catch (MissingResourceException e)
    {
      try
      {
        icon = m_iconResources.getString(resourceKey);
      }
      catch (MissingResourceException exc)
      {
        icon = null;
      }
    }
    return icon;
  }

  /* **********************************************************************
   *
   * Map a color name to color object.
   *
   ***********************************************************************/
  public static Color getColor(String color)
  {
    synchronized (m_colorLock)
    {
      // Named colors must match exactly in case, except darkGray, which is matched without regard
      // to case. Null maps to yellow, and an unknown name returns null.
      if (color == null)
        return Color.yellow;
      else if (color.equals("lightGray"))
        return Color.lightGray;
      else if (color.equals("cyan"))
        return Color.cyan;
      else if (color.equals("black"))
        return Color.black;
      else if (color.equals("white"))
        return Color.white;
      else if (color.equals("blue"))
        return Color.blue;
      else if (color.equals("red"))
        return Color.red;
      else if (color.equals("yellow"))
        return Color.yellow;
      else if (color.equals("green"))
        return Color.green;
      else if (color.toLowerCase().equals("darkgray"))
        return Color.darkGray;
      else if (color.startsWith("0x"))
      {
        // Reads "0xRRGGBB" as hex pairs, so "0xFF8000" becomes (255,128,0). A string shorter than
        // eight characters throws StringIndexOutOfBoundsException, and non-hex digits throw
        // NumberFormatException.
        int red = Integer.parseInt(color.substring(2,4),16);
        int green = Integer.parseInt(color.substring(4,6),16);
        int blue = Integer.parseInt(color.substring(6,8),16);

        return new Color(red,green,blue);
      }
      else
        return null;
    }
  }

  public static void setFrameIcon(Frame frame)
  {
    if (frame == null)
    {
      return;
    }

    // The icon is looked up again on every call, and it is never null here.
    ImageIcon icon = getRegisteredFrameIcon();
    if (icon != null)
    {
      frame.setIconImage(icon.getImage());
    }
  }

  public static ImageIcon getFrameIcon()
  {
    return getRegisteredFrameIcon();
  }

  public static boolean showSplashProgress()
  {
    String resourceKey = "Console.ui.showProgessOnSplash";
    String result = null;
    boolean showProgress = false;

    // Reads the bundle field without loading it, so initialization must have run. Only "true", in
    // any case, turns progress on.
    result = m_consoleResources.getResource(resourceKey);

    if (result != null && result.equalsIgnoreCase("true"))
    {
      showProgress = true;
    }

    return showProgress;
  }

  public static ImageIcon getSplashScreenIcon()
  {
    String resourceKey = null;
    String resource = null;
    ImageIcon icon = null;

    resourceKey = "Console.icon.splashScreen";
    // Loads the bundles if needed. The OEM bundle comes first, then the console bundle, and null
    // is returned when neither has the key.
    if (m_iconResourcesOEM == null)
    {
      initializeDefault();
    }

    resource = m_iconResourcesOEM.getResource(resourceKey);

    if (resource == null)
    {
      resource = m_consoleResources.getResource(resourceKey);
    }

    if (resource == null)
    {
      return null;
    }

    icon = UIImageIcon.getIcon(resource);

    return icon;
  }

  public static ImageIcon getPluginIcon(String pname)
  {
    ImageIcon icon = null;
    String resourceKey = "Console.icon.plugin." + pname;
    String icr;

    // Uses only the base icon bundle. A missing key gives null, while a key whose image cannot be
    // loaded gives an empty ImageIcon.
    icr = m_iconResources.getResource(resourceKey);

    if (icr == null)
    {
      icon = null;
    }
    else
    {
      icon = UIImageIcon.getIcon(icr);
      if (icon == null)
      {
        icon = new ImageIcon();
      }
    }

    return icon;
  }

  public static String getCachingDisabled()
  {
    String resourceKey = null;
    String value = null;

    resourceKey = "Console.ensureJARCacheDisabled";

    value = m_consoleResources.getResource(resourceKey);

    // Defaults to the string "false". Callers get text, not a boolean.
    if (value == null)
      value = "false";

    return value;
  }

  public static String getEnsureMaxHeapSize()
  {
    String resourceKey = null;
    String value = null;

    resourceKey = "Console.ensureMaxHeapSize";

    value = m_consoleResources.getResource(resourceKey);

    if (value == null)
      value = "false";

    return value;
  }

  public static String getMaxHeapSize()
  {
    String resourceKey = null;
    String value = null;

    resourceKey = "Console.MaxHeapSize";

    value = m_consoleResources.getResource(resourceKey);

    // Default used when the key is absent. The value is passed on unparsed.
    if (value == null)
      value = "96";

    return value;
  }

  public static String getFrameTitle()
  {
    String resourceKey = null;
    String value = null;

    resourceKey = "Console.frame.title";

    // The OEM title takes precedence over the console bundle, with "Console" as the last fallback.
    value = m_iconResourcesOEM.getResource(resourceKey);

    if (value == null)
    {
      value = m_consoleResources.getResource(resourceKey);
    }

    if (value == null)
    {
      value = "Console";
    }

    return value;
  }

  public static String getTopPanelTitle()
  {
    String resourceKey = null;
    String value = null;

    resourceKey = "Console.TopPanel.title";

    value = m_consoleResources.getResource(resourceKey);

    if (value == null)
    {
      // Built-in default title used when the key is absent.
      return "Acme|Systems Console";
    }

    return value;
  }

  public static boolean getTabsEnabled()
  {
    String resourceKey;
    String value;

    resourceKey = "Console.tabs.enabled";

    value = m_consoleResources.getResource(resourceKey);

    if (value == null)
    {
      return true;
    }

    // Only a trimmed "false", in any case, disables tabs. Any other text, including a misspelling,
    // keeps them enabled.
    if (value.trim().toLowerCase().equals("false"))
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  public static boolean isStatusBarEnabled()
  {
    String resourceKey;
    String value;

    resourceKey = "Console.ui.statusBar";

    value = m_consoleResources.getResource(resourceKey);

    if (value == null)
    {
      return true;
    }

    // Same rule as getTabsEnabled: only a trimmed, case-insensitive "false" turns the feature off.
    if (value.trim().equalsIgnoreCase("false"))
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  public static boolean isTogglePopupEnabled()
  {
    String resourceKey;
    String value;

    resourceKey = "Console.enableCloseTogglePopup";

    value = m_consoleResources.getResource(resourceKey);

    if (value == null)
    {
      return true;
    }

    if (value.trim().equalsIgnoreCase("false"))
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  public static boolean displayGlobalNavigationBar()
  {
    String resourceKey;
    String value;

    resourceKey = "Console.ui.globalNavigationBar";

    value = m_consoleResources.getResource(resourceKey);

    if (value == null)
    {
      return true;
    }

    if (value.trim().equalsIgnoreCase("false"))
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  public static int getLeftPanelWidth()
  {

    String resourceKey;
    String value;
    int oWidth = 200;
    int width = oWidth;

    resourceKey = "Console.ui.leftPanelWidth";

    value = m_consoleResources.getResource(resourceKey);

    if (value == null)
    {
      return width;
    }

    try
    {
      // Any integer is accepted, including zero or negative values. Text that is not a number logs
      // and falls back to 200.
      width = Integer.parseInt(value);
    }
    catch (NumberFormatException nfe)
    {
      m_Debug.println("getLeftPanelWidth(): Number format exception caught: " + nfe);
      width = oWidth;
    }

    return width;

  }

  /**
   * Accepted styles are bold, plain and italic. Anything else is plain.
   */
  public static synchronized Font getFont(String name)
  {
    if (m_fontResources == null)
    {
      initializeDefault();
    }

    // Needs three keys: the family under name, plus name.style and name.size. Each is read with
    // getString and none has a default.
    String f = m_fontResources.getString(name);

    String s = m_fontResources.getString(name + ".style");

    String sz = m_fontResources.getString(name + ".size");

    // An unrecognised style stays plain.
    int style = Font.PLAIN;
    // Style names are compared with case, so "Bold" stays plain.
    if (s.equals("bold"))
      style = Font.BOLD;
    if (s.equals("plain"))
      style = Font.PLAIN;
    if (s.equals("italic"))
      style = Font.ITALIC;

    // A size that is not numeric throws NumberFormatException to the caller.
    int size = Integer.parseInt(sz);

    return new Font(f, style, size);
  }

  public static Class loadClass(String className)
  {
    if (m_Debug.debugLevel > 4) m_Debug.println("loadClass():" + className);

    Class dyn = null;

    try
    {
      // Class.forName also runs static initializers. Failures that are caught are logged and
      // turned into a null return.
      dyn = Class.forName(className);

    }
    catch (ClassNotFoundException e)
    {
      m_Debug.println("loadClass(): ClassNotFoundException: " + e);
      dyn = null;
    }
    catch (NoClassDefFoundError e)
    {
      m_Debug.println("loadClass(): NoClassDefFoundError: " + e);
      dyn = null;

    }
    catch (NoSuchMethodError e)
    {
      m_Debug.println("loadClass(): NoSuchMethodError: " + e);
      dyn = null;
    }

    return dyn;
  }

  public static Object loadInstantiateClass(String className)
  {
    if (m_Debug.debugLevel > 4) m_Debug.println("loadInstantiateClass()");

    Object obj = null;

    try
    {
      // newInstance needs an accessible no-argument constructor. Otherwise it ends in
      // InstantiationException or IllegalAccessException and returns null.
      obj = Class.forName(className).newInstance();

    }
    catch (ClassNotFoundException e)
    {
      m_Debug.println("loadInstantiateClass(): ClassNotFoundException: " + e);
      return null;
    }
    catch (InstantiationException e)
    {
      m_Debug.println("loadInstantiateClass(): InstantiationException: " + e);
      return null;
    }
    catch (IllegalAccessException e)
    {
      m_Debug.println("loadInstantiateClass(): IllegalAccessException: " + e);
      return null;
    }
    catch (NoSuchMethodError e)
    {
      m_Debug.println("loadInstantiateClass(): NoSuchMethodError: " + e);
      return null;
    }

    return obj;
  }

  public static String getSNMPTimeoutValue()
  {
    return S_snmpTimeoutValue;
  }

  public static void setSNMPTimeoutValue(String tvalue)
  {
    S_snmpTimeoutValue = tvalue;
  }

  public static String getValidationTimeoutValue()
  {
    return S_validationTimeoutValue;
  }

  public static void setValidationTimeoutValue(String tvalue)
  {
    S_validationTimeoutValue = tvalue;
  }

  public static int getPAPingFrequency()
  {
    // Returns the stored value multiplied by 1000, so a configured 30 gives 30000.
    // setPAPingFrequency takes the value before scaling.
    return (S_PAPingFrequencyInt * 1000);
  }

  public static void setPAPingFrequency(int tvalue)
  {
    S_PAPingFrequencyInt = tvalue;
    S_PAPingFrequency = String.valueOf(S_PAPingFrequencyInt);
  }

  public static IDataConsole getRegisteredHTMLRendererInstance()
  {
    IDataConsole instance = null;

    try
    {

      // Once the class is cached, each call creates a new instance without reading the resource
      // again.
      if (m_renderer != null)
      {
        // Casting to IDataConsole is not checked in advance. A class of another type throws
        // ClassCastException, which is not caught here.
        instance = (IDataConsole) m_renderer.newInstance();
        return instance;
      }

      String htmlRendererClass = getConsoleResource("Console.HTMLRenderer");

      if (htmlRendererClass == null)
        return null;

      m_renderer = loadClass(htmlRendererClass);

      if (m_renderer == null)
        return null;

      instance = (IDataConsole) m_renderer.newInstance();
    }
    catch (java.lang.InstantiationException ie)
    {
      m_Debug.println("getRegisteredHTMLRendererInstance(): InstantiationException: " + ie);
      return null;
    }
    catch (java.lang.IllegalAccessException e)
    {
      m_Debug.println("getRegisteredHTMLRendererInstance(): IllegalAccessException: " + e);
      return null;
    }

    return instance;
  }

  public static ICalendarWidget getRegisteredCalendarInstance()
  {
    ICalendarWidget instance = null;

    try
    {

      // Caches the calendar class the same way the HTML renderer is cached; each call returns a
      // new widget.
      if (m_calendarWidget != null)
      {
        instance = (ICalendarWidget) m_calendarWidget.newInstance();
        return instance;
      }

      String calendarClass = getConsoleResource("Console.calendar.class");

      if (calendarClass == null)
        return null;

      m_calendarWidget = loadClass(calendarClass);

      if (m_calendarWidget == null)
        return null;

      instance = (ICalendarWidget) m_calendarWidget.newInstance();
    }
    catch (java.lang.InstantiationException ie)
    {
      m_Debug.println("getRegisteredHTMLRendererInstance(): InstantiationException: " + ie);
      return null;
    }
    catch (java.lang.IllegalAccessException e)
    {
      m_Debug.println("getRegisteredHTMLRendererInstance(): IllegalAccessException: " + e);
      return null;
    }

    return instance;
  }

  public static void setRegisteredHTMLRenderer(String classname)
  {
    // Replaces the cached renderer class. An unloadable name stores null, and the next request
    // then falls back to the Console.HTMLRenderer key.
    m_renderer = loadClass(classname);
  }

  public static void disableTopPanelButton(int button)
  {
    synchronized (m_button)
    {
      m_button.push(new Integer(button));
    }
    // Each call starts its own thread, whose run() waits for the top panel and then pops one
    // button id.
    Thread t = new Thread(new ConsoleConstants());
    t.setName("ConsoleConstants.disableTopPanelButton()");

    t.start();
  }

  public void run()
  {
    // The wait for the top panel runs on this thread, so the event thread never sleeps in it.
    final ITopPanel topPanel = ConsoleConstants.getTopPanelWaitUntilReady();
    SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          synchronized (m_button)
          {
            // The pop happens under the stack's lock, and each thread pushed one id before it
            // started, so the stack is not empty here.
            int button = ((Integer)m_button.pop()).intValue();
            topPanel.disableButton(button);
          }
        }
      });
  }

  public boolean finalizeIt()
  {
    m_Debug.println( "finalizeit()");
    // Clearing these makes getTopPanelWaitUntilReady wait for a new panel, and lets the next
    // initializeDefault reload the bundles.
    m_topPanel = null;
    m_initialized = false;
    return true;
  }

  public static void main(String[] args)
  {
    // Prints a line and does nothing else.
    System.out.println ("ConsoleConstants main()");
  }
}
