/*
 * Holds process-wide settings that are loaded from a properties bundle or derived from how the
 * program runs. A caller must first invoke one of the setContext methods. These record the applet
 * or frame and the bundle name, then run initializeDefault to load the bundle and compute the base
 * path and host. getResource, getColorFromResource and getFont read that shared bundle, and
 * createImage draws on the stored window. The class also turns text settings into colors, fonts,
 * key codes and loaded classes.
 */
package OMCF.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.MissingResourceException;

import javax.swing.JApplet;
import javax.swing.JFrame;

public class Constants 
{
    /**
     * Level 5 is above zero, so loadClass logs every class name it is asked for unless this Debug
     * instance is disabled.
     */
    private static Debug m_Debug = new Debug( "NDMConstants", 5 );

    private static String m_propertiesFile = null;
    private static JApplet m_applet;
    private static JFrame  m_frame;

    private static String m_currentHost;
    private static String m_basePath;

    private static UtilResourceBundle m_resources;
    private static boolean m_initialized = false;

    /**
     * Because initializeDefault checks m_applet first, the base path and host then come from the
     * applet's code base.
     */
    public static void setContext( JApplet applet, String propertiesFile )
    {
        m_propertiesFile = propertiesFile;
        m_applet = applet;
        initializeDefault();
    }

    public static void setContext( JFrame frame, String propertiesFile )
    {
        m_propertiesFile = propertiesFile;
        m_frame = frame;
        initializeDefault();
    }

    /**
     * A missing bundle ends the whole process with exit code -1 instead of leaving m_resources
     * null. When no applet was set, the base path is built from the working directory and the host
     * from the local machine name.
     */
    private static synchronized void initializeDefault()
    {
        try
        {
            m_resources = UtilResourceBundle.getBundle( m_propertiesFile );
        }
        catch( MissingResourceException exception )
        {
            System.err.println( "ConsoleConstants::initializeDefaults(): Missing Resource Exception caught: " + exception );
            System.err.println( "Aborting and terminating application...." );
            System.exit(-1);
        }

        if( m_applet != null )
        {
            URL base = m_applet.getCodeBase();
            m_basePath = base.toString();
            m_currentHost = base.getHost();
        }
        else
        {
            // For a working directory of /home/u/app, the absolute path is /home/u/app/., dropping
            // the last two characters gives /home/u/app, and the result is file:/home/u/app/.
            File f0=new File( "." );
            String path = f0.getAbsolutePath();
            int len = path.length();
            /* strip the trailing "/." from the working directory */
            m_basePath = (path.startsWith("/") ? "file:" : "file:/") + path.substring( 0, (len - 2)) + "/";
            try
            {
                m_currentHost = InetAddress.getLocalHost().getHostName();
            }
            catch( UnknownHostException exception )
            {
                m_Debug.println( "UnknownHostException caught: " + exception );
                // Lookup of the local host name can fail, and "localhost" keeps m_currentHost
                // non-null.
                m_currentHost = "localhost"; /* fall back host name */
            }
        }

        m_initialized = true;
    }

    public static String getBasePath()
    {
        return m_basePath;
    }

    /**
     * When the class cannot be found, this prints the error and a stack trace and returns null, so
     * callers must check for null.
     */
    public static Class loadClass( String className ) 
    {
        if( m_Debug.debugLevel > 0 )
        {
            m_Debug.println( "loadClass():" + className );
        }

        Class testClass = null;

        try
        {
            testClass = Class.forName( className );
        }
        catch( java.lang.ClassNotFoundException e )
        {
			System.out.println( "ClassNotFoundException: " + e );
			Thread.dumpStack();
			testClass = null;
        }
        catch( java.lang.NoSuchMethodError e )
        {
			System.out.println( "NoSuchMethodError: " + e );
			Thread.dumpStack();
			testClass = null;
        }
        
        return testClass;
    }

    /**
     * A key absent from the bundle gives null instead of an exception.
     */
    public static synchronized String getResource( String key )
    {
	    String resourceString = null;

	    try
	    {
            resourceString = m_resources.getString( key );
        }
        catch( MissingResourceException ex ) {}
        
        return resourceString;
    }

    /**
     * A missing key yields null from getResource, which getColor then maps to yellow.
     */
    public static synchronized Color getColorFromResource( String key )
    {
        String colorStr = getResource( key );
        return getColor( colorStr );
    }

    /**
     * The names match case-sensitively, except darkGray, which is compared in lower case. Any
     * other text that doesn't begin with 0x gives null.
     */
    public static synchronized Color getColor( String colorStr )
    {
        if( colorStr == null )
        {
            return Color.yellow; /* default color */
        }
        else if( colorStr.equals( "lightGray" ) )
        {
            return Color.lightGray;
        }
        else if( colorStr.equals( "cyan" ) )
        {
            return Color.cyan;
        }
        else if( colorStr.equals( "black" ) )
        {
            return Color.black;
        }
        else if( colorStr.equals( "white" ) )
        {
            return Color.white;
        }
        else if( colorStr.equals( "blue" ) )
        {
            return Color.blue;
        }
        else if( colorStr.equals( "red" ) )
        {
            return Color.red;
        }
        else if( colorStr.equals( "yellow" ) )
        {
            return Color.yellow;
        }
        else if( colorStr.equals( "green" ) )
        {
            return Color.green;
        }
        else if( colorStr.toLowerCase().equals( "darkgray" ) )
        {
            return Color.darkGray;
        }
        else if( colorStr.startsWith( "0x" ) )
        {
		    /* hex format 0xRRGGBB */
		    int red = Integer.parseInt( colorStr.substring( 2, 4 ), 16 );
			// Characters 2-4, 4-6 and 6-8 are read as base-16 red, green and blue channels, so
			// "0x1E90FF" gives 30, 144 and 255.
			int green = Integer.parseInt( colorStr.substring( 4, 6 ), 16 );
			int blue = Integer.parseInt( colorStr.substring( 6, 8 ), 16 );
		    return new Color( red,green,blue );
        }
        else
        {
            return( null );
        }
    }

    /**
     * The bundle must hold the family under key, and the style and size under key.style and
     * key.size. Unlike getResource, nothing here catches a missing key. A style other than bold,
     * plain or italic stays plain, and the size must parse as an integer.
     */
    public static synchronized Font getFont( String key )
    {
        int style = Font.PLAIN;

        if( m_resources == null )
        {
		    initializeDefault();
        }
        String family = m_resources.getString( key );
        String styleStr = m_resources.getString( key + ".style" );
        String sizeStr = m_resources.getString( key + ".size" );
        if( styleStr.equals( "bold" ) )
        {
            style = Font.BOLD;
        }
        if( styleStr.equals( "plain" ) )
        {
            style = Font.PLAIN;
        }
        if( styleStr.equals( "italic" ) )
        {
            style = Font.ITALIC;
        }
        int size = Integer.parseInt( sizeStr );
        return new Font( family, style, size );
    }

    /* 
     * Translates the mnemonic key string identifier into an int
     * representing the actual key.
     */
    public static int parseMnemonicKey( String keyStr )
    {
        Object valObj = null;
        int mnemonicKey = 0;

        if( keyStr != null )
        {
            // Expects a form such as KeyEvent.VK_A: the text before the first dot names a class in
            // java.awt.event, and the rest names a public static field, which is read reflectively
            // with a null target.
            int index = keyStr.indexOf( "." );
            String className = keyStr.substring( 0, index );
            String fieldName = keyStr.substring( index + 1, keyStr.length() );
            try
            {
                String qualifiedName = "java.awt.event." + className;
                Class clazz = Class.forName( qualifiedName );
                Field field = clazz.getField( fieldName ); 
                valObj = field.get( null );
            }
            catch( ClassNotFoundException e1 )
            {
                e1.printStackTrace();
            }
            catch( NoSuchFieldException e2 )
            {
                e2.printStackTrace();
            }
            catch( IllegalAccessException e3 )
            {
                e3.printStackTrace();
            }
        }
        // A null key or any failed lookup leaves valObj null, so the method returns 0.
        if( valObj != null )
        {
            mnemonicKey = ((Integer) valObj ).intValue();
        }
        return( mnemonicKey );
    }

    /**
     * The applet takes precedence when both are set. With neither set, setContext was never called
     * and null is returned.
     */
    public static Image createImage( int width, int height )
    {
        if( m_applet == null && m_frame == null )
        {
            m_Debug.println( "setContext() was not executed! Need to be running either as a frame or applet!" );
            return( null );
        }
        if( m_applet != null )
        {
            return( m_applet.createImage( width, height ) );
        }
        else
        {
            return( m_frame.createImage( width, height ) );
        }
    }
}
