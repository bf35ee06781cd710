package OMCF.util;

import OMCF.OMCFConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;

/************************************************************************
 * This class is designed to replace the use of System.out.println()
 * by providing control of the level of debug messages from a command
 * line.
 ***********************************************************************/
public class Debug 
    implements Serializable
{
    /**
     * setGlobalDebugLevel expects every value in debugInstances to be a Debug.
     */
    private static Hashtable debugInstances = new Hashtable();
    private static Hashtable m_debugNotEnabled = new Hashtable();
    private static UtilResourceBundle m_resources;
    private String className;
    private String userToken = null;

    /**
     * The debug level of this instance.
     */
    public int debugLevel;

    /**
     * Whether or not global debug level is enabled or disabled.
     */
    private static boolean GlobalDebugEnabled = true;

    /**
     * Whether or not the instance's debug level is enabled or disabled.
     */
    private boolean LocalDebugEnabled = true;

    /**
     * variables to redirect debug output to the file given to
     * {@link #setPrintWriter}
     */

    private static PrintWriter printWrtr = null;
    private static boolean usePrintWriter = false;

    private static boolean m_useStdOut = true;

	private static IDebugConsole cs = null;

    /**
     * when not negative, overrides the debug level of every Debug instance
     */
    private static int globalDebugLevel = -1;

    /**
     * a remote console reference
     */
    private static IRemote m_consoleRef;

    /**
     * Runs once, on first use of Debug. A missing Debug.properties is reported but not fatal.
     */
    static
    {
       /*
        * Look in Debug.properties for debugging settings
        * specific to each class.
        */
        try
        {
            m_resources = new UtilResourceBundle( "Debug" );
            Enumeration keys = m_resources.getKeys();
            while( keys.hasMoreElements() )
            {
                String key = (String) keys.nextElement();
                if( m_resources.getResource( key ).toLowerCase().equals( "no" ) )
                {
                    m_debugNotEnabled.put( key, key );
                }
            }

        }
        catch( MissingResourceException ex )
        {
			System.err.println( "Missing Resource Exception: Debug.properties: " + ex );
        }

        /*
         * Look for debugging settings to direct Debug messages to STDOUT.
         * This method is good for finding errors during initialization of
         * the debug class
         */
        String getVal = System.getProperty( "debugStdOut" ); // command line
        // Only "no", in any case, turns stdout output off. Any other value keeps it on.
        if( getVal != null )
        {
            if( getVal.equalsIgnoreCase( "no" ) )
            {
                m_useStdOut = false;
            }
        }

        /*
         * disable all Debug message functionality for all classes
         */

		getVal = System.getProperty( "debugEnabled" ); // command line
		// The system property wins. The applet parameter is consulted only when no property is
		// set.
		if( getVal == null )
		{
		    getVal = OMCFConstants.getParameter( "debugEnabled" ); // applet
		}
        
        // Only "false", trimmed and in any case, disables output for all instances.
        if( (getVal != null) && getVal.trim().toLowerCase().equals( "false" ) )
        {
		    GlobalDebugEnabled = false;
		}

        m_consoleRef = null;
    }


    /**
     * Constructs a Debug of a given class with a specified debug level.
     * @param className the class to be debugged.
     * @param debugLevel the debug level at which invocations of the instance's
     * {@link #println} method will actually output text.
     */
    public Debug( String className, int debugLevel ) 
    {
        this.className = className;

        this.debugLevel = debugLevel;

        // A non-negative global level set earlier overrides the level passed in.
        if( globalDebugLevel >=0 )
        {
            this.debugLevel = globalDebugLevel;
        }

        if( (m_debugNotEnabled.get( className )) != null )
        {
            /* debugging is not enabled for this class */
            setEnabled( false );
        }

        debugInstances.put( className + "@" + System.identityHashCode( this ), this );
    }

    /**
     * Sets the user token. When set the printed message show [usertoken]className.
     *
     */
    public void setUserToken( String key )
    {
        userToken = key;
    }

    /**
     * A negative value will turn off the global debug feature.
     * Otherwise the {@link #debugLevel} of all registered
     * Debug objects is set to the given value.
     *
     * @param globalDebugLevel the global debug level
     */
    public static void setGlobalDebugLevel( int globalDebugLevel )
    {

        // Stored even when negative, so later constructors stop overriding their level. A negative
        // value leaves existing instance levels as they are.
        Debug.globalDebugLevel = globalDebugLevel;
        if( globalDebugLevel < 0 )
        {
            return;
        }
        Enumeration enumm = debugInstances.keys(); 
        while( enumm.hasMoreElements() )
        {
            Debug dObj = (Debug) debugInstances.get( (String) enumm.nextElement() );
            dObj.debugLevel = globalDebugLevel;
        }
    }

    /**
     * Sets the print writer
     *
     * @param filename the filename to write to
     */
    public static void setPrintWriter( String filename )
    {
        setPrintWriter( filename, false );
    }

    /**
     * Sets the print stream
     *
     * @param filename the filename to write to
     * @param append currently ignored; the file is always overwritten.
     */
    public static synchronized void setPrintWriter( String filename, boolean append )
    {
        // Printed to the old stderr, before redirection.
        System.err.println( "Debug::setPrintWriter(): Setting printwriter to " + filename );

        try
        {
            File fh = new File( filename );

           /*
            * System.err capturing in addition to debug capture
            */
            FileOutputStream fos = new FileOutputStream( fh );
            PrintStream  ps = new PrintStream( fos, true );
            printWrtr = new PrintWriter( ps, true );
            usePrintWriter = true;
            System.setErr( ps );
            System.err.println( "stderr capturing activated." );
        }
        catch( IOException ex )
        {
            System.err.println( "Debug::setPrintWriter(): IOException caught: " + ex );
        }
    }

    /**
     * Sets the reference to the remote console.
     *
     * @param consoleObj       reference to a remote console object
     */
    public static void setRemoteConsole( IRemote consoleObj )
    {
        // The previous console is told of the handover. A RemoteException from it is only logged,
        // and the new console is still installed.
        if( m_consoleRef != null )
        {
            try
            {
                String classId = consoleObj.getHost();
                m_consoleRef.postMessage( "*** REMOTE CONSOLE REALLOCATED TO : " + classId + " **** " + new Date().toString() );
            }
            catch( java.rmi.RemoteException ex )
            {
                System.err.println( "setRemoteConsole(): Remote Exception caught: " + ex );
            }
        }
        m_consoleRef = consoleObj;
    }

    /**
     * post a message to any enabled Debug console
     * @param message          the message to post to the console
     */
    private void postMessage( String message )
    {
        // A visible local console takes precedence over stdout. The remote console gets the
        // message independently of both.
        if( (cs != null) && (cs.isVisible()) )
        {
            cs.postMessage( message );
        }
        else if( m_useStdOut )
        {
            System.out.print ( message );
        }

        try
        {
            if( m_consoleRef != null )
            {
                boolean visible = m_consoleRef.isVisible();
                if( visible )
                {
                    m_consoleRef.postMessage( message );
                }
            }
        }
        catch( RemoteException ex )
        {
                System.err.println( "RemoteException caught: " + ex + " Closing remote console" );
                // A failing remote console is dropped so later messages do not retry it.
                m_consoleRef = null;
        }
    }

    public boolean consoleInUse()
    {
        if( ((cs != null) && (cs.isVisible())) )
        {
            return( true );
        }
        else
        {
            return( false );
        }
    }

    /**
     * Turns the visibility of the debug console on or off.
     * @param flag true for on, false for off
     */
    public static void useConsole( boolean flag )
    {
        useConsole( flag, "" );
    }

    /**
     * Turns the visibility of the debug console on or off.
     * @param flag true for on, false for off
     * @param id an identification String representing the console units
     * specified by the source code.
     */
    public static void useConsole( boolean flag, String id )
    {
        // The console is created once and reused, so id applies only on first creation. Hiding
        // keeps the instance for the next show.
        if( flag )
        {
          if( cs == null )
          {
            cs = new DebugConsole( id );
          }
          cs.setVisible( true );
        }
        else if( cs != null )
        {
            cs.setVisible( false );
        }
    }

    public static void setDebugConsole( IDebugConsole debugConsole )
    {
        cs = debugConsole;
    }

    /**
     * disables or enables all Debug messages for all classes.
     *
     * @param flag false to disable, true to enable
     */
    public void setGlobalEnabled( boolean flag )
    {
        // Sets a static flag, so it affects every instance.
        GlobalDebugEnabled = flag;
    }

    /**
     * disables or enables the message output regardless of
     * the global debug level or the specified debug level.
     *
     * @param flag false to disable (hard stop), true to enable
     */
    public void setEnabled( boolean flag )
    {
        LocalDebugEnabled = flag;
    }

    /**
     * Calls the {@link #print} method of this Debug instance.
     */
    public synchronized void println( String message )
    {
        print( message );
    }

    /**
     * Calls the {@link #print} method of this Debug instance if this
     * instance's debug level is equal to or exceeds the integer
     * argument.
     */
    public synchronized void println( String message, int level )
    {
        // Example: with debugLevel 5, level 3 prints and level 7 does not. println(String) ignores
        // the level.
        if( (debugLevel>=level) )
        {
            print( message );
        }
    }

    /**
     * print a carriage return onto the end of the output stream.
     * useful for separating meaningful chunks of data.
     */
    public synchronized void printNewLine( )
    {
        if( (printWrtr != null) && (usePrintWriter) )
        {
            synchronized( printWrtr )
            {
                printWrtr.print( "\r\n" );
                printWrtr.flush();
            }
        }
        postMessage( "\n" );
    }

    /*
     * prefix the string with the class name
     */
    public synchronized void print( String message )
    {
        // Either switch being off suppresses output regardless of debugLevel.
        if( !GlobalDebugEnabled )
        {
            return;
        }
        if( !LocalDebugEnabled )
        {
            return;
        }

        Date dateStamp = new Date();
        StringBuffer buff;

        if( userToken != null )
        {
            // Example: token "u1", class "Net", message "up" gives "[u1]Net::up - " followed by
            // the date.
            buff = new StringBuffer( "[" + userToken + "]" + className + "::" + message );
        }
        else
        {
            buff = new StringBuffer( (className + "::" + message ) );
        }
        buff.append( " - " + dateStamp.toString() );
        // File output ends lines with CRLF, console output with "\n".
        if( (printWrtr != null) && (usePrintWriter) )
        {
            // The method lock is per instance, so locking the shared writer serializes writes from
            // different Debug objects.
            synchronized( printWrtr )
            {
                printWrtr.print( buff.toString() + "\r\n" );
                printWrtr.flush();
            }
        }
        postMessage( buff.toString() + "\n" );
    }

    /**
     * display current date and time
     */
    public void printDate()
    {
		println( new Date().toString() );
    }

    /**
     * clean up
     */
    @Override
    public void finalize() throws Throwable
    {
        // Flushes the shared file writer when an instance is collected but does not close it.
        if( (printWrtr != null) && (usePrintWriter) )
        {
            synchronized( printWrtr )
            {
                printWrtr.flush();
            }
        }
		try
		{
	        super.finalize();
	    }
	    catch( Throwable e )
	    {
		    throw e;
        }
    }
    
    /**
     * Test program
     */
    public static void main( String[] args )
    {
        Debug m_Debug = new Debug( "main", 0 );
        useConsole( true, "Sample" );
        m_Debug.println( "This is a test" );
        m_Debug.println( "This is only a test" );
    }
}
