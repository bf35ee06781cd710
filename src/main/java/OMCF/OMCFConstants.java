package OMCF;

import OMCF.data.Callback;
import OMCF.data.ExternalProcessThread;
import OMCF.events.Finalizer;
import OMCF.events.IFinalizer;
import OMCF.ui.AboutBox;
import OMCF.ui.ConsoleConstants;
import OMCF.ui.IConsole;
import OMCF.ui.IConsoleImpl;
import OMCF.ui.MainApplet;
import OMCF.util.Debug;
import OMCF.util.ErrorPane;
import OMCF.util.LookAndFeel;
import OMCF.util.ReadWinReg;
import OMCF.util.UtilResourceBundle;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.MissingResourceException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JFrame;

/**
 * Manages all constants within the OMCF framework allows for a
 * separate component to set all the containership boolean variables.
 *
 * Constants provided are:<BR>
 * Location of server, location of client, location of product servlet<BR>
 * Location of the XSL, XML, CORBA, MIB repositories.<BR>
 *
 * OMCFConstants are initialized with a call to the function:<BR>
 * setContext(Applet). This signifies the applet container class that allows
 * access to i.e. strings in the classloader i.e. current HTML file.
 *
 * Interface:<BR>
 * <LI><B>initializeDefaults</B> - initializes Internal constants to default values.
 * <LI><B>getServerHost</B> - returns the server host.
 * <LI><B>setServerHost</B> - sets the name of server host.
 * <LI><B>getLocalHost</B> - returns the local host.
 * </UL>
 */
public class OMCFConstants implements IFinalizer 
{
    /**
     * Shared by every static method of this class; the second argument is passed to Debug
     * unchanged.
     */
    private static Debug m_Debug = new Debug("OMCFConstants", 4);
    private static IConsole m_OMCFconsole = null;
    private static AboutBox m_about = null;

    /**
     * The path relative to the servlet engine root directory where all new reports
     * are to be written. These are reports that are not yet dated.
     **/
    public static final String PATH_PREFIX_REPORTS_TMP = "reports/tmp/";

    /**
     * The path relative to the servlet engine root directory where all dated reports
     * are to be written.
     **/
    public static final String PATH_PREFIX_REPORTS = "reports/";

    /**
     * The path relative to the servlet engine root directory where standard XSL templates
     * for reports to be written.
     **/
    public static final String PATH_PREFIX_REPORT_TEMPLATES = "reportTemplates/";

    /**
     * The key in the Windows Registry that contains the strinig identifying
     * the path to Internet Explorer on the current Windows box.
     **/
    public static final String kIExplorerKey = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\App Paths\\IEXPLORE.EXE\\Path";

    /**
     * All state here is static and shared by every caller in the JVM. The constructor and the
     * setContext overloads only fill these fields in and then rerun initializeDefaults.
     */
    private static String m_serverHost = null;
    private static String m_localHost = null;
    private static String m_localHostIP = null;
    private static String m_basePath = null;
    private static String m_binPath = null;
    private static JApplet m_applet = null;
    private static JFrame m_frame = null;
    private static boolean S_initialized = false;
    private static String m_servletPort = null;
    private static UtilResourceBundle m_consoleResources = null;
    /**
     * Holds the one private instance registered with Finalizer. initializeDefaults creates it only
     * while this is null, so repeated initialization registers a single finalizer until finalizeIt
     * clears it.
     */
    private static OMCFConstants S_finalizer = null;
    private static boolean m_omsaServer = false;
    private static String m_pathServletEngineLocal = null;
    private static Object m_servletEngine = null;
    private static LookAndFeel m_laf = null;
    private static String m_helpPage = null;
    private static String m_supportPage = null;
    /**
     * m_browsers is an array snapshot of m_bvector. executeBrowser reads only the array, so the
     * code that fills the vector rebuilds the array afterwards.
     */
    private static String[] m_browsers = null;
    private static Vector m_bvector = new Vector();
    /**
     * Returned by getSNMPCommunity until setSNMPCommunity replaces it.
     */
    private static String m_SNMPCommunity = "Public";
    private static Component m_rootComponentForDialogs = null;
    /**
     * Relative directory name. setPropertiesDir leaves it unchanged on null and sets it to null on
     * an empty string.
     */
    private static String m_propertiesDir = "properties";

    /**
     * Constructor for the OMCFConstants. Meant to be called only once!
     *
     * @param applet The applet container class for this OMCF session.
    */
    public OMCFConstants(JApplet applet)
    {
        // The applet must be stored before initializeDefaults runs, because that method takes the
        // base path and server host from the applet's code base.
        m_applet = applet;
        
        initializeDefaults();
    }

    /**
     * Default constructor plugged for debugging and finalization.
     */
    private OMCFConstants()
    {
    }


    /**
     * Returns the frame enclosing this app regardless of whether we are a frame or applet.
     * Good for use as a launching point for dialog boxes.
     *
     * @return The frame under which we are running.
    **/
    public static Frame getFrame()
    {
        // The console branch cannot see a null console, because getConsole creates a default one
        // on first use.
        if( m_applet != null && m_applet instanceof MainApplet )
        {
            return ((MainApplet) m_applet).getFrame();
        }
        else
        {
            return getConsole().getFrame();
        }
    }

  /**
   * A finalizer for the OMCFConstants class - nulls the static variables used by the class.
   *
   * @return Always returns true.
   */
  public boolean finalizeIt()
  {
    // Only the about box, the dialog root and the finalizer handle are cleared. Hosts, paths and
    // the applet remain. A later initializeDefaults registers a new finalizer, and a later version
    // registration creates a new AboutBox.
    m_Debug.println("finalizeIt()" );
    
    m_about = null;
    m_rootComponentForDialogs = null;
    S_finalizer = null;
    
    return true;
  }

    /**
     * A local version of Component -> createImage().
     *
     * @param width The width of the image.
     * @param height The height of the image.
     *
     * @return The resultant image.
    **/
    public static Image createImage( int width, int height )
    {
        // Returns null until setContext(JApplet) or setContext(JFrame) has run, so callers must
        // check the result. If both contexts are set, the applet takes precedence.
        if( (m_applet == null) && (m_frame == null) )
        {
            m_Debug.println("setContext() was not executed! Need to be running either as a frame or applet!");

            return null;
        }
        else if( m_applet != null )
        {
            return m_applet.createImage( width, height );
        }
        else
        {
            return m_frame.createImage( width, height );
        }
    }

    /**
     * Initializes the defaults for this class after checking to see if
     * client or server invoked this library.
     */
    private static synchronized void initializeDefaults()
    {
        // This can run many times, from the constructor, each setContext overload and the lazy
        // getters. Each run reloads the bundle and reassigns the server host, so a host set
        // through setServerHost is overwritten by the next run.
        m_Debug.println("initializeDefaults(): m_applet is " + m_applet, 5);

        // Make sure ConsoleConstants has been initialized properly
        ConsoleConstants.ensureInitialization();

        // Load a property bundle to access the string resources.
        try
        {
            // A missing Console bundle is fatal and the process exits. The servlet port and the
            // browser keys cannot be read without it.
            m_consoleResources = UtilResourceBundle.getBundle("Console");
        }
        catch(MissingResourceException mre)
        {
            System.err.println("ConsoleConstants::initializeDefaults(): Missing Resource Exception caught: " + mre);
            System.err.println("ConsoleConstants::initializeDefaults(): Aborting and terminating application....");

            System.exit(-1);
        }

        // Set the static content of this class.
        m_servletPort = m_consoleResources.getString("Console.servlet.port");

        // The "server" system property overrides every other source. When it is set, m_basePath
        // and m_binPath are not assigned here and keep their earlier values, which are null on the
        // first run.
        m_serverHost = System.getProperty("server");

        if( m_serverHost == null )
        {
            if( m_applet != null )
            {
                // In an applet, the base path is the code base URL and the server host is that
                // URL's host. m_binPath is not set on this branch.
                URL codeBase = m_applet.getCodeBase();
                m_basePath = codeBase.toString();

                m_Debug.println("**** -> OMCFConstants.initializeDefaults(): Setting base path to " + m_basePath);
                m_serverHost = codeBase.getHost();
            }
            else
            {
                // getAbsolutePath of "." ends in a separator plus ".". Dropping two characters and
                // appending '/' gives, for example, /opt/app/. -> /opt/app/. The appended
                // separator is always '/'.
                File file = new File(".");
                String absPath = file.getAbsolutePath();
                int length = absPath.length();

                // Remove the "/." from the end of the path string
                m_basePath = absPath.substring(0,length - 2) + "/";

                m_Debug.println("**** -> OMCFConstants.initializeDefaults(): Setting base path to " + m_basePath);

                // Set m_binPath based on value of m_basePath.
                m_binPath = m_basePath + "bin/";

                // Candidate bin directories are tried in this order, each relative to the base
                // path: bin/, ../bin/, ../zinstall/bin/, zinstall/bin/. The first existing
                // directory wins. If none exists, m_binPath is null.
                File binPathFile = new File(m_binPath);

                // If it isn't here, try another directory.
                if( !binPathFile.exists() || !binPathFile.isDirectory() )
                {
                    m_binPath = m_basePath  + "../bin/";

                    binPathFile = new File(m_binPath);
                }

                if( !binPathFile.exists() || !binPathFile.isDirectory() )
                {
                    m_binPath = m_basePath  + "../zinstall/bin/";

                    binPathFile = new File(m_binPath);
                }

                if( !binPathFile.exists() || !binPathFile.isDirectory() )
                {
                    m_binPath = m_basePath  + "zinstall/bin/";

                    binPathFile = new File(m_binPath);
                }

                if( !binPathFile.exists() || !binPathFile.isDirectory() )
                {
                    m_binPath = null;
                }

                m_Debug.println("bin path is " + m_binPath, 5);

                // Assume some server-side baloney
                try
                {
                    // With no "server" property and no applet, the server is taken to be this
                    // machine.
                    m_serverHost = InetAddress.getLocalHost().getHostName();
                }
                catch(UnknownHostException e)
                {
                    m_Debug.println("UnknownHostException caught: " + e);

                    m_serverHost = "localhost";
                }
            }
        }

        // This also covers a "server" property that is empty or only whitespace.
        if( (m_serverHost == null) || (m_serverHost.trim().equals("")) )
        {
            m_serverHost = "localhost";
        }

        try
        {
            // If the lookup fails, only the host name falls back to "localhost". m_localHostIP
            // keeps its earlier value, which is null on the first run.
            m_localHost = InetAddress.getLocalHost().getHostName();
            m_localHostIP = InetAddress.getLocalHost().getHostAddress();
        }
        catch(UnknownHostException e)
        {
            m_Debug.println("UnknownHostException caught: " + e);
            m_localHost = "localhost";
        }

        m_Debug.println("initializeDefaults(): Server hostname is " + m_serverHost, 5);
        m_Debug.println("initializeDefaults(): Local hostname is " + m_localHost, 5);

        S_initialized = true;

        if( S_finalizer == null )
        {
            S_finalizer = new OMCFConstants();
            Finalizer.registerFinalizer(S_finalizer);
        }
    }

    /**
     * Sets the OMSAServer flag.
     *
     * @param bool <I>true</I> indicates that if we create a new server host string
     * it should use HTTPS.
    **/
    public static void setOMSA(boolean bool)
    {
        // Read each time a servlet engine URL is built, so it affects only URLs built after this
        // call.
        m_omsaServer = bool;
    }

    /**
     * Returns the server host, initializing the defaults first if necessary.
     *
     * @return A string specifying the server host.
     */
    public static String getServerHost()
    {
        // Lazy initialization happens only while no host is known. Once a non-null host is set,
        // this getter does not reload defaults.
        if( m_serverHost == null )
            initializeDefaults();

        return m_serverHost;
    }

    /**
     * Allows caller to set default server host.
     * Most often, this occurs when a server component constructed
     * with a server hostname different then "localhost" launches the
     * local server library. Sometimes, we would like to connect a client
     * to third server.
     *
     * @param serverHost The new server host.
     */
    public static void setServerHost(String serverHost)
    {
        // A later setContext call or lazy initialization reruns initializeDefaults and overwrites
        // this value.
        m_serverHost = serverHost;
    }

    /**
     * Returns the name of the local host which is presumably running the servlet engine.
     *
     * @return The local host.
     */
    public static String getLocalHost()
    {
        // Null until initializeDefaults has run; this getter does not trigger it.
        return m_localHost;
    }

    /**
     * Returns the IP address of the local host which is presumably running the servlet engine.
     *
     * @return The local host IP address.
     */
    public static String getLocalHostIP()
    {
        // Null until initializeDefaults has run, and it stays null if the address lookup failed.
        return m_localHostIP;
    }

    /**
     * Returns the path to the base of app in a string.
     *
     * @return The base path.
     */
    public static String getPathBase()
    {
        m_Debug.println("**** -> OMCFConstants.getBasePath(): Returning " + m_basePath);

        // Null until initializeDefaults sets it. It is also not set on a first run where the
        // "server" property was given.
        return m_basePath;
    }

    /**
     * Returns the path to the base of app in a string.
     *
     * @return A string that specifies the base path of the app.
     */
    public static synchronized String getPathBase(String pathSuffix)
    {
        String basePath = null;

        // The path is cut at the first occurrence of the suffix, and only when the base path ends
        // with that suffix. For example, /opt/app/web/ with web/ yields /opt/app/. m_basePath must
        // already be set.
        if( m_basePath.endsWith(pathSuffix) )
        {
            int index = m_basePath.indexOf(pathSuffix);
            basePath = m_basePath.substring(0, index);
        }
        else
        {
            basePath =  m_basePath;
        }

        return basePath;
    }

    /**
     * Return the path to thw bin directory for this
     * instance of OMCF.
     *
     * @return The bin path.
     **/
    public static String getPathBin()
    {
        // Null in applet mode, when the "server" property was set, or when no candidate bin
        // directory exists.
        if( !S_initialized )
            initializeDefaults();

        return m_binPath;
    }

    /**
     * Returns the path to MIBs in a string.
     *
     * @return A string specifying where to find MIBs.
     */
    public static String getPathMIB()
    {
        // base/mibs/ is preferred, then base/../mibs/. If neither exists, base/mibs/ is still
        // returned, so callers always get a path.
        String retval = m_basePath + "mibs/";

	String lastchoice = m_basePath + "../mibs/";

        if( new File(retval).exists() )
        {
            return retval;
        }
        else if( new File(lastchoice).exists() )
        {
	    return lastchoice;
        }

        return m_basePath + "mibs/";
    }

    /**
     * Set the base path to the servlet engine (Used on the server--local file access).
     *
     * @param pathServletEngine A path descriptor specifying the local path of the servlet engine.
    */
    public static void setPathServletEngineLocal(String pathServletEngine)
    {
        // A trailing '/' is always appended, so pass the path without one. The local report
        // getters concatenate their prefixes directly onto this value.
        m_pathServletEngineLocal = pathServletEngine + "/";
    }

    /**
     * Return the base path to the servlet engine (Used on the server--local file access).
     *
     * @return The servlet engine.
    */
    public static String getPathServletEngineLocal()
    {
        // Null until setPathServletEngineLocal runs. Until then, the three local report getters
        // return strings that begin with "null".
        return m_pathServletEngineLocal;
    }

    /**
     * Return the local path to the reports location on the servlet engine host.
     *
     * @return The reports location (local).
    **/
    public static String getPathReportsLocal()
    {
        return m_pathServletEngineLocal + PATH_PREFIX_REPORTS;
    }

    /**
     * Return the local path to report templates.
     *
     * @return The server local path to the report templates location.
    **/
    public static String getPathReportTemplatesLocal()
    {
        return m_pathServletEngineLocal + PATH_PREFIX_REPORT_TEMPLATES;
    }

    /**
     * Return the local path to the temporary report location.
     *
     * @return The temporary report location.
    **/
    public static String getPathReportsLocalTemp()
    {
        return m_pathServletEngineLocal + PATH_PREFIX_REPORTS_TMP;
    }

    /**
     * Return the path to the temp directory which is used in generating reports.
     *
     * @return A path to where reports are stored.
     */
    public static String getPathReportsTemp()
    {
        return getPathXMLBase() + PATH_PREFIX_REPORTS_TMP;
    }

    /**
     * Return the path (and prefix) under which to find reports on the server
     *
     * Assumes path is relative to the servlet engine's root directory.
     *
     * @return A path string to the dated reports location.
    **/
    public static String getPathPrefixReports()
    {
        return PATH_PREFIX_REPORTS;
    }

    /**
     * Return the path (and prefix) under which to find templates
     * under which to find reports on the server
     *
     * Assumes path is relative to the servlet engine's root directory.
     *
     * @return A path string to the report templates location.
    **/
    public static String getPathPrefixReportTemplates()
    {
        return PATH_PREFIX_REPORT_TEMPLATES;
    }

    /**
     * Return the path (and prefix) under which to find temporary reports
     *
     * Assumes path is relative to the servlet engine's root directory.
     *
     * @return A path string to the tempoarary reports location.
    **/
    public static String getPathPrefixReportsTemp()
    {
        return PATH_PREFIX_REPORTS_TMP;
    }

    /**
     * Return the path to the repository of report templates
     * on the servlet engine var-root.
     *
     * @return A path to the report template library.
    **/
    public static String getPathReportTemplates()
    {
        // This is a URL built from the current server host, scheme flag and port, not a local
        // path.
        return getPathServletEngine() + PATH_PREFIX_REPORT_TEMPLATES;
    }

    /**
     * Return the URL path to the servlet engine (non-local access).
     *
     * Returns if m_omsaServer is set to use https.
     *
     * @return the URL path (http(s)://>host<:>port<) to the servlet engine (non-local access).
     */
    public static String getPathServletEngine()
    {
        String retval;

        if( m_omsaServer )
        {
            retval = "https://" + getServerHost() + ":" + m_servletPort + "/";
        }
        else
        {
            retval = "http://" + getServerHost() + ":" + m_servletPort + "/";
        }

        return retval;
    }

    /**
     * Return the URL path to the servlet engine (non-local access) given a host.
     *
     * Returns if m_omsaServer is set to use https.
     *
     * @return the URL path (http(s)://>host<:>port<) to the servlet engine (non-local access).
    */
    public static String getPathServletEngine(String host)
    {
        String retval;

        if( m_omsaServer )
        {
            retval = "https://" + host + ":" + m_servletPort + "/";
        }
        else
        {
            retval = "http://" + host + ":" + m_servletPort + "/";
        }

        return retval;
    }

    /**
     * Return the XMLBase.
     *
     * @return The XML Base.
     */
    public static String getPathXMLBase()
    {
        // XML documents are served from the servlet engine root, so the XML base equals that URL.
        return getPathServletEngine();
    }

    /**
     * Return the string requested for the bundle "Console".
     *
     * @param str The string to return from the bundle.
     *
     * @return The string requested string from the bundle.
     */
    public static String getConsoleResource(String str)
    {
        // Lazily loads the bundle. If the bundle is missing, initialization exits the process.
        if( m_consoleResources == null )
            initializeDefaults();

        return m_consoleResources.getResource(str);
    }

    /**
     * Returns true if the OMCF is running as an applet.
     *
     * @return <i>true</i> if this class was invoked under the Applet context.
     */
    public static boolean isContextApplet()
    {
        if( m_applet != null )
            return true;
        else
            return false;
    }

    /**
     * Returns true if the OMCF is running as a servlet engine.
     *
     * @return <i>true</i> if this class was invoked under the Server context.
     */
    public static boolean isContextEngine()
    {
        // True only after setContext(Object) was given a non-null engine. initAboutBox relies on
        // this to skip the about box on the server side.
        if( m_servletEngine != null )
            return true;
        else
            return false;
    }

    /**
     * Return the servlet port.
     *
     * @return The servelt port used for retrieving value object data.
     */
    public static String getServletPort()
    {
        return m_servletPort;
    }

    /**
     * Setup the plugin for a servlet engine environment.
     *
     * @param servletEngine An instance of a servlet engine that this class
     *                      was invoked from.
     */
    public static void setContext(Object servletEngine)
    {
        // The engine object is only ever tested for null. It is stored before initialization so
        // that the engine context is already visible.
        m_servletEngine = servletEngine;
        initializeDefaults();
    }

    /**
     * Setup the plugin.
     *
     * @param applet An instance of an applet this app
     *   is operating in.
     */
    public static void setContext(JApplet applet)
    {
        // Set before setLookAndFeel below, so the property is in place when the look and feel is
        // chosen.
        System.setProperty("swing.noxp", "true");

        m_applet = applet;

        // The first context creates the shared LookAndFeel; later contexts only move its root.
        if( m_laf == null )
        {
            m_laf = new LookAndFeel( m_applet.getRootPane() );
        }
        else
        {
            LookAndFeel.setRoot( m_applet.getRootPane() );
        }

        setLookAndFeel();
        initializeDefaults();
    }

    /**
     * Returns the root context for placing swing components under.
     * If we are running within an applet, this will return the applet's content pane.
     * Otherwise, it will return the top level JFrame container.
     *
     * @return The current context for this app being run.
    **/
    public static Component getContext()
    {
        // Null when neither an applet nor a frame context has been set.
        if( m_applet != null )
        {
            return m_applet.getContentPane();
        }
        else
        {
            return m_frame;
        }
    }

    /**
     * Setup the plugin also for main() application.
     *
     * @param frame An instance of a frame this is to attach to (under).
     */
    public static void setContext(JFrame frame)
    {
        // Set before setLookAndFeel below, as in the applet overload.
        System.setProperty("swing.noxp", "true");

        m_frame = frame;

        if( m_laf == null )
        {
            m_laf = new LookAndFeel( m_frame );
        }
        else
        {
            LookAndFeel.setRoot( m_frame );
        }

        setLookAndFeel();

        initializeDefaults();

        // Only the frame context sets the dialog root. In applet mode it stays null unless set
        // explicitly, and getRootFrameForDialogs then returns a new Frame.
        setRootComponentForDialogs(m_frame);
    }

    /**
     * Detects if we are running under a Linux operating system.
     * @return true if we appear to be on Linux. Otherwise, returns false.
    **/
     public static boolean isOSLinux()
    {
        // This is a substring test, so any os.name that contains "Linux" matches.
        if( System.getProperty("os.name").indexOf("Linux") >= 0 )
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Sets the default look and feel for this OS.
    **/
    private static void setLookAndFeel()
    {
        String os = System.getProperty("os.name");

        int idx = os.indexOf("Linux");

        m_Debug.println("osName is " + os + " and indexOf is at " + idx);

        // Linux takes the Metal look and feel instead of the system default; all other systems
        // use the platform default.
        if( idx >= 0 )
        {
            LookAndFeel.setLookAndFeel(LookAndFeel.METAL);
        }
        else
        {
            LookAndFeel.setSystemDefaultLookAndFeel();
        }
    }

    /**
     * Returns a reference to the root applet container.
     * Allows for document info and status bar which are not available
     * to non-applet components.
     *
     * @return The current instance of the applet under which we are running, if an applet.
     */
    public static JApplet getApplet()
    {
        return m_applet;
    }


    /**
     * Registers the URL to run whenever a "help" request has been activated.
     *
     * @param helpURL The URL of the help page to load.
    */
    public static void registerHelpPage(String helpURL)
    {
        m_helpPage = helpURL;
    }

    /**
     * Executes an HTTP client to display the help page based
     * on the URL to run whenever a "help" request has been acti1vated.
     *
     * @see registerHelpPage
    */
    public static void executeRegisteredHelpPage()
    {
        // A null or blank help page is replaced by the bundle's Console.OMCF.helpPage appended to
        // the servlet engine URL. That result is stored, so later calls reuse it.
        if( (m_helpPage == null) || (m_helpPage.trim().length() == 0) )
        {
            String helpPage = OMCFConstants.getConsoleResource("Console.OMCF.helpPage");
            OMCFConstants.registerHelpPage( OMCFConstants.getPathServletEngine() + helpPage );
        }

        executeBrowser( m_helpPage );
    }

    /**
     * A plugin has been instantiated, if it wants to register a particular
     * web page to display about this particular plugin so the users can invoke
     * a help menu item to display our support page.
    */
    public static void registerSupportPage( String supportURL )
    {
        m_supportPage = supportURL;
    }

    /**
     * Executes an HTTP client to load and display the registered support page
     * so the users can invoke an "Support" menu item which brings up our support page.
    */
    public static void executeRegisteredSupportPage()
    {
        // There is no fallback: nothing opens until a plugin registers a support page.
        if( m_supportPage == null )
            return;

        executeBrowser( m_supportPage );
    }

    /**
     * Executes a URL: <url> using the default HTTP client installed on this machine.
     *
     * @param url The URL to execute in the browser.
     */
    public static synchronized void executeBrowser(String url)
    {
        executeBrowser(url,null);
    }

    /**
     * Executes a URL: <url> using the default HTTP client installed on this machine.
     *
     * @param url The URL to execute in the browser.
     *
     * @param callback An object to notify when the process exits.
    **/
     public static synchronized void executeBrowser( String url, final Callback callback )
     {
        // Browsers are tried in array order. An IOException from exec moves on to the next one,
        // and the method returns silently once all have failed. Only a failure to start counts; a
        // browser that starts and then exits with an error is not retried. The command is a single
        // string that Runtime.exec splits on whitespace, so the browser path and the URL must not
        // contain spaces.
        Process process = null;
        boolean executed = false;

        int ct = 0;

        m_Debug.println("executeBrowser(): Attempting to execute " + url);

        // Verify that we were able to properly identify a browser.
        if( m_browsers == null )
            getDefaultBrowsers();

        // Verify that we were able to properly identify a browser.
        if( m_browsers == null )
        {
           // Reached only when the Windows registry lookup found nothing. On other systems the
           // array is always created, though it may be empty.
           ErrorPane.getErrorPane().displayError("Cannot instantiate a browser (OMCFConstants.executeBrowser())");
           return;
        }

        int max = m_browsers.length;

        // Make sure there is a running browser or try multiple ways of running the
        // browser if we have them.
        while( !executed )
        {
            // Try to execute the browser
            try
            {
                if( ct < max )
                {
                    process = Runtime.getRuntime().exec( m_browsers[ct++] + " " + url );

                    // If the callback is not null, we should perform something after the process exits.
                    if( callback != null )
                    {
                        // The callback is attached only to the process that actually started, and
                        // it is notified from a separate thread.
                        ExternalProcessThread procThread = new ExternalProcessThread( process, callback );
                        procThread.start();
                    }

                    executed = true;
                }
                else
                    return; // Give up.
            }
            catch (IOException e)
            {
                m_Debug.println("executeBrowser(" + url + "): IOException caught: " + e);
            }
        }
    }

    /**
     * Determines the default browsers for the operating system on this
     * client machine. The strings are added in order of the first to be tried.
     *
     * Currently can only get Internet Explorer in Windows.
    **/
     public static String getDefaultBrowsers()
     {
        // Requires the Console bundle to be loaded already. Each call appends to m_bvector, and
        // executeBrowser calls this only while m_browsers is null. On non-Windows systems the
        // return value is the last bundle value read, whether or not it was found on the PATH, or
        // null if key 0 is missing.
        int ct=0;
        String retval = null;

        // Obtain information on the operating system
        String osName = System.getProperty("os.name");
        String ieValue = null;
        String value = null;

        m_Debug.println("getDefaultBrowsers():: OS is: " + osName );

        // Use the registry lookup if we are on MS Windows.
        int idx = osName.indexOf("Win");

        if( idx < 0 )
        {
            // Read numbered browser keys until the bundle runs out of them.
            try
            {
                // Keys Console.browser.linux.0, .1, and so on are read until the first missing
                // number, so a gap ends the list. Each name is kept only if it is found on the
                // PATH.
                do
                {
                    String key = "Console.browser.linux." + ct;

                    value = m_consoleResources.getString(key);

                    ct++;

                    String execPath = locateExecutableInSystemPath(value);

                    if( execPath != null )
                        m_bvector.addElement( execPath );
                }
                while( true );
            }
            catch( MissingResourceException mre )
            {}

            // Bundle defaults are used only when no named browser was found on the PATH.
            if( m_bvector.size() == 0 )
            {
                loadDefaultLinuxBrowsers();
            }

            // Return a single value
            {
                m_browsers = new String[m_bvector.size()];

                m_bvector.copyInto( m_browsers );

                retval = value;
            }
        }
        else
        {
            // Example cleanup: the registry value "C:\Program Files\X"; becomes C:/Program
            // Files/X, and the executable name is then appended. If the key is absent, m_browsers
            // stays null, so every executeBrowser call repeats this lookup.
            ieValue = ReadWinReg.getKey( kIExplorerKey );

            if( ieValue != null )
            {
                // Clean up the value
                ieValue = ieValue.replaceAll("\"", "");
                ieValue = ieValue.replaceAll(";", "");
                ieValue = ieValue.replaceAll("\\\\", "/");
                // Doubled backslashes, which the step above turned into "//", collapse to a single
                // '/'.
                ieValue = ieValue.replaceAll("//", "/");

                retval = ieValue + "/iexplore.exe";

                m_bvector.addElement(retval);

                m_browsers = new String[m_bvector.size()];
                m_bvector.copyInto( m_browsers );
            }
        }

        return retval;
     }


    /**
     * If no PATH browser could be identified, whip out from the properties file
     * default hardcoded values.
    **/
     private static void loadDefaultLinuxBrowsers()
     {
        // Same numbering rule as the PATH lookup, using Console.default.browser.linux.N keys.
        // Values are added as given, without checking that the file exists.
        int ct=0;

        try
        {
            do
            {
                String key = "Console.default.browser.linux." + ct;

                String value = m_consoleResources.getString(key);

                ct++;

                if( value != null  )
                {
                    m_Debug.println("getDefaultBrowsers(): Adding DEFAULT" + value  );

                    m_bvector.addElement( value );
                }
            }
            while( true );
        }
        catch( MissingResourceException mre )
        {}
     }

    /**
     * Traverses the PATH environment variable searching for a file with
     * the name "execName". If it is found, returns an absolute
     * path to that file as a string, else null.
     *
     * The PATH is obtained by running a shell that echoes it.
     *
     * @return The absolute path of a file named <b>execName</b> found in the user's
     *         PATH environment variable. Otherwise, null is returned.
    **/
     private static String locateExecutableInSystemPath( String execName )
     {
       // PATH is read from a /bin/sh child process rather than from the JVM, so this requires
       // /bin/sh. One shell is started per browser name looked up.
       StringBuffer sb = new StringBuffer( );
       String pathname = null;

       String path = null;

       try
       {
          Process p = Runtime.getRuntime().exec(new String[] {"/bin/sh", "-c", "echo $PATH"});
          try
          {
             p.waitFor();
          }
          catch (InterruptedException ie)
          {
             ie.printStackTrace();
          }

          InputStream stdout = p.getInputStream();
          p.getErrorStream();

          BufferedReader reader = new BufferedReader(new InputStreamReader(stdout));

          // Non-empty output lines are joined without a separator. echo prints one line, so the
          // buffer holds the whole PATH.
          while( ( pathname = reader.readLine()) != null )
          {
             pathname.trim();

                 if( pathname.length() > 0 )
                 {
                    sb.append(pathname);
                 }
          }
       }
       catch(IOException ioe)
       {
          System.err.println("ConsoleConstants::locateExecutableInSystemPath(): Could not determine PATH.");
          ioe.printStackTrace();
       }

       // If we found a path (not null) then convert it to a string.
       if( sb != null )
       {
          path = sb.toString();

          m_Debug.println("locateExecutableInSystemPath, path is: " + path );
       }

       // ------------------------------------------------------------------
       // Now process based on OS dependent path separator value.
       String sepstr = System.getProperty( "path.separator" );

       // Process the contents of the path
       StringTokenizer st = new StringTokenizer( path, sepstr );

       // PATH entries are searched in order and the first match wins. For example, with PATH
       // /usr/local/bin:/usr/bin and the name present in both, the /usr/local/bin copy is
       // returned. Any existing non-directory file matches; no execute permission is checked.
       while(st.hasMoreTokens())
       {
          String pathItem = st.nextToken();

          File f = new File( pathItem );

          if( f.isDirectory() )
          {
             File ff = new File( f, execName );

             // Skip entries that are missing or are directories.
             if( !ff.exists() || ff.isDirectory() )
                continue;

             return ff.getAbsolutePath();
          }
       }

       // Also reached when the shell could not be started, because the empty PATH string then
       // yields no tokens.
       return null;
    }

    /**
     * Adds a path to a browser that is given for the default browser. This will
     * insert the path as the first browser.
     *
     * @param path The fully qualified path to the browser we are to add.
    **/
    public static void addBrowserPath( String path )
    {
        // The added path goes first, so executeBrowser tries it before any detected browser. Once
        // this has run, m_browsers is non-null, so executeBrowser skips detection and uses only
        // what the vector holds.
        m_bvector.insertElementAt(path, 0);

        m_browsers = new String[m_bvector.size()];
        m_bvector.copyInto( m_browsers );
    }

    /**
     * Sets the default SNMP community string for those plugins using SNMP.
     *
     * @param SNMPCommunity The SNMP community string to register.
    **/
    public static void setSNMPCommunity(String SNMPCommunity)
    {
        m_SNMPCommunity = SNMPCommunity;
    }

    /**
     * Gets the default SNMP community string for those plugins using SNMP.
     *
     * @return The SNMP community to use.
    **/
    public static String getSNMPCommunity()
    {
        return m_SNMPCommunity;
    }

    /**
     * Initializes the AboutBox static if necessary, when running on client side.
    **/
    private static void initAboutBox()
    {
        // Never created in the servlet engine context. There m_about stays null, so
        // registerPluginVersion and showVersionDialog must not be called in that context.
        if( !isContextEngine() && (m_about == null) )
        {
            m_about = new AboutBox();
        }
    }

    /**
     * Add plugin (and other version information) to the "about" box.
     *
     * Register the plugin's version info of the current class. Call this from within
     * the plugin class and pass the "this" reference.
    **/
    public static void registerPluginVersion( IVersion plugin )
    {
        // All three getters are read before the about box is created, so a plugin whose getters
        // throw leaves no box behind.
        String productName = plugin.getProductName();
        String versionShort = plugin.getVersionShort();
        String versionDate = plugin.getVersionDate();

        initAboutBox();

        m_about.addTableItem(productName,versionShort,versionDate);
    }

    /**
     * Displays the modal about box.
    **/
    public static void showVersionDialog()
    {
        initAboutBox();

        m_about.showDialog();
    }

    /**
     * Assigns the current desktop console to the OMCFConstants.
     *
     * @param console An instance of the desktop console application.
     */
    public static void setConsole( IConsole console )
    {
        m_OMCFconsole = console;
    }

    /**
     * Returns a reference to the main console under which we are running.
    **/
    public static IConsole getConsole()
    {
        // Creates a default IConsoleImpl on first use if setConsole was never called; a later
        // setConsole replaces it.
        if( m_OMCFconsole == null )
        {
            m_OMCFconsole = new IConsoleImpl();
        }

        return m_OMCFconsole;
    }

    /**
     * Return the location of the XML Schema for transactional messages.
     *
     * @return The transactional schema.
     */
    public static String getValidationMessageDTD()
    {
        return getPathServletEngine() + "SANValidationMessage.dtd";
    }

    /**
     * Return the location of the fault tree files.
     *
     * @return The fault tree path.
     */
    public static String getPathFaultTree()
    {
        return getPathServletEngine() + "FaultTree/";
    }

    /**
     * Return the path to the XSL files.
     *
     * @return The XSL path.
     */
    public static String getPathXSLBase()
    {
        return getPathServletEngine();
    }

    /**
     * Return the path to the XML file which describes SAN Topology.
     *
     * @return The topology base.
        */
        public static String getPathTopologyBase()
        {
            return getPathXMLBase() + "topology/";
        }

        /**
     * Return the path where all CORBA IDL is stored and compiled.
     *
     * @return The path to CORBA IDL.
        */
        public static String getPathCORBA()
        {
            return getPathServletEngine();
        }

    /**
     * Return the location of the DTDs necessary to validate documents
     * derived from XML. Do not append a slash to the tail of the URL space.
     *
     * @return The topology DTD.
    */
    public static String getTopologyDTD()
    {
        return getPathServletEngine() + "sanwd.dtd";
    }

    /**
     * Return the location of the DTDs necessary to validate documents
     * describing software resources like drivers and firmware.
     *
     * @return The software DTD.
    */
    public static String getSoftwareDTD()
    {
        return getPathServletEngine() + "software.dtd";
    }

    /**
     * Return the location of the DTDs necessary to validate documents
     * describing hardware resources like host bus adappters, switches, arrays,
     * controllers, and the like.
     *
     * @return The hardware DTD.
    */
    public static String getHardwareDTD()
    {
        return getPathServletEngine() + "SANSupportedProducts.dtd";
    }

  /**
   * Returns a component to use as a root/parent component for dialog boxes.
   *
   * @return The root/parent component to use for dialog boxes.
   */
  public static Component getRootComponentForDialogs()
  {
    m_Debug.println("getRootComponentForDialogs(): Returning " + m_rootComponentForDialogs);
    return m_rootComponentForDialogs;
  }

  /**
   * Returns a Frame to use as a root/parent component for dialog boxes.
   *
   * @return The root/parent frame to use for dialog boxes.
   */
  public static Frame getRootFrameForDialogs()
  {
    // Returns a new, unattached Frame on every call when no Frame root is set, so callers must not
    // rely on getting the same frame twice.
    if ( (m_rootComponentForDialogs != null) &&
         (m_rootComponentForDialogs instanceof Frame) )
    {
      m_Debug.println("getRootFrameForDialogs(): Returning " + m_rootComponentForDialogs);

      return (Frame) m_rootComponentForDialogs;
    }
    else
    {
      m_Debug.println("getRootFrameForDialogs(): Returning a new frame.");
      return new Frame();
    }
  }



  /**
   * Specifies a component to use as a root/parent component for dialog boxes.
   *
   * @param rootComponentForDialogs The new component to use as a parent/owner for dialogs.
   */
  public static void setRootComponentForDialogs(Component rootComponentForDialogs)
  {
    m_Debug.println("setRootComponentForDialogs(): Setting it to " + rootComponentForDialogs);
    m_rootComponentForDialogs = rootComponentForDialogs;
  }

    /**
     * Used for setting focus to this desktop, particularly the parent container that encapsulates it.
    **/
    public static void requestFocus()
    {
        // The dialog root frame is asked for focus first and the console second, so the console's
        // request is the last one made.
        getRootFrameForDialogs().requestFocus();
        getConsole().requestFocus();
    }

    /**
     * Sets a properties directory to look for by default properties files.
     * @param dir Properties directory where default properties files lie to start
    **/
    public static void setPropertiesDir(String dir)
    {
        if( dir == null )
            return;

        // An empty string clears the directory to null; a null argument leaves it unchanged.
        if( dir.length() == 0 )
            m_propertiesDir = null;
        else
            m_propertiesDir = dir;
    }

    /**
     * Gets a properties directory to look for by default properties files.
     * @return Properties directory where default properties files lie
    **/
    public static String getPropertiesDir()
    {
        return m_propertiesDir;
    }

    /**
     * Returns (if running within an applet context a PARAM tag from the
     * loaded <APPLET> or <OBJECT> or <EMBED> tag within the HTML
     * file under which this applet is running.
     *
     * @param str The name of the PARAM tag used for retreiving a value.
     *
     * @return The value of the PARAM tag <i>str</i> if running under an applet.
    **/
    public static String getParameter( String str )
    {
        // Null outside an applet, indistinguishable from an absent PARAM tag.
        if( m_applet == null )
        {
            return null;
        }
        else
        {
            return m_applet.getParameter( str );
        }
    }


    /**
     * Displays a message on the browser status bar if we are an applet.
     *
     * @param str The message to display on the status bar.
    **/
    public static void showBrowserStatus( String str )
    {
        if( m_applet == null )
            return;

        m_applet.showStatus( str );
    }

    /**
     * Ensures that the correct component gets focus at the end of an event dispatch.
     * This is useful for things like ensuring that various dialogs retain focus rather than
     * returning it to the desktop.
    **/
    public static synchronized void setFocusableComponent( final Component comp )
    {
        // Uses the console field directly rather than getConsole(), so setConsole or getConsole
        // must have run first.
        m_OMCFconsole.setFocusableComponent( comp );
    }

}
