/*
 * Downloads the content at a URL into a file in a given directory, named after the leaf that
 * Utilities.getLeafFileName takes from the URL string. process parses the URL, replaces any
 * existing file of that name, then streams the bytes across. On failure it logs through Debug and
 * returns the original URL string; on success it returns the new file path.
 */
package OMCF.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class CopyURLToFile 
{
	private Debug m_Debug = new Debug( "CopyURLToFile", 5 );

	private String m_urlString;
	private String m_destinationDir;
	private String m_destinationFile;

	public CopyURLToFile( String urlString, String destinationDir )
	{
		m_urlString = urlString;

		m_destinationDir = destinationDir;

		Utilities utils = new Utilities();

		// The file name is fixed here, so every call to process on one instance writes to the same
		// path.
		m_destinationFile = utils.getLeafFileName( urlString );
	}

	/**
	 * @return name of saved file, or the original url string
	 *         if the copy failed.
	 */
	public String process()
	{
		URL u;

		try
		{
			u = new URL( m_urlString );
		}
		catch( MalformedURLException ex )
		{
			m_Debug.println( "process(): MalformedURLException caught: " + ex );
			return( m_urlString );
		}

        String newFile = m_destinationDir + File.separator + m_destinationFile;

		File f = new File( newFile );

        // An existing file must be deleted first, because createNewFile returns false when the
        // file is already there, which would abort the copy.
        if( f.exists() == true )
		{
		    if( f.delete() == false )
		    {
		        m_Debug.println( "File " + m_destinationDir + " exists and could not be deleted. Aborting. " );
		        return( m_urlString );
		    }
		}

        boolean retval = false;
        try
        {
		    retval = f.createNewFile();
		}
		catch( IOException ex )
		{
		    m_Debug.println( "IOException caught: " + ex );
            return( m_urlString );
		}

		if( retval == false )
		{
		    m_Debug.println( "Output file could not be created." );
		    return( m_urlString );
		}

		BufferedInputStream is;
		BufferedOutputStream outStream;

		try
		{
			is = new BufferedInputStream( u.openStream() );
			outStream = new BufferedOutputStream( new FileOutputStream( f ) );
        }
        catch( java.io.IOException ex )
		{
			m_Debug.println( "Opening URL Stream: IOException caught:" + ex );
			return( m_urlString );
		}

        int b;
        try
        {
    		// Copies one byte at a time, and the buffered streams group these into larger reads
    		// and writes underneath.
    		while( ( b = is.read() ) != -1 )
    		{
    			outStream.write( b );
    		}
    		is.close();
    
    		outStream.flush();
    		outStream.close();
    	}
        catch( java.io.IOException ex )
        {
            m_Debug.println( "process(): IOException caught copying file: " + ex );
            return( m_urlString ); // use the original string as the return string
        }

		return( newFile );
	}

	/**
	 * Sample run that downloads one file into a local directory and ignores the returned path.
	 */
	public static void main( String[] args )
	{
	    CopyURLToFile test = new CopyURLToFile( "ftp://ftp.vendor.example/catalog/catalog.cab", "d:/tmp" );
	    test.process();
	}
}
