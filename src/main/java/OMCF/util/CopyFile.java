/*
 * Copies one file to another, with source and destination fixed at construction. copyFile copies
 * text line by line and copyFileAsBinary copies raw bytes. Each returns false after showing the
 * IOException through the shared ErrorPane, and true otherwise.
 */
package OMCF.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class CopyFile
{
    private String m_fromFile;
    private String m_toFile;

    public CopyFile( String from_file, String to_file )
    {
        m_fromFile = from_file;
        m_toFile = to_file;
        init();
    }

    private void init()
    {
    }

    /*
     * @return true if successfully copied, false otherwise 
     */
    public boolean copyFile()
    {
        try
        {
            FileReader   fr = new FileReader( m_fromFile );
            FileWriter   fw = new FileWriter( m_toFile );
            BufferedReader br = new BufferedReader( fr );
            BufferedWriter bw = new BufferedWriter( fw );
            String line;
    
            // readLine drops each line terminator and newLine writes the platform's own, so line
            // endings are normalized and the output always ends with a terminator, even when the
            // source did not.
            while( ( line = br.readLine() ) != null ) 
            {
                bw.write( line );
                bw.newLine();
            }
            bw.flush();
            bw.close();
            br.close();
            fw.close();
            fr.close();
        }
        catch( IOException ex )
        {
            ErrorPane.getErrorPane().displayError( "IOException caught: " + ex );
            return( false );
        }
        return( true );
    }

    /*
     * This method works best for binary files
     */
    public boolean copyFileAsBinary()
    {
        // Full 2048-byte chunks are written whole, and the final shorter read is written with its
        // count, so a 5000-byte file goes out as 2048, 2048 and 904 bytes.
        int bufferSize=2048;

        try
        {
            FileInputStream fr = new FileInputStream( m_fromFile );
            FileOutputStream fw = new FileOutputStream( m_toFile );
            byte[] contents = new byte[bufferSize];
            int numberOfBytesRead = 0;

            while( (numberOfBytesRead = fr.read( contents )) == bufferSize )
            {
                fw.write( contents );
                contents = new byte[bufferSize];
            }

            if( numberOfBytesRead > 0 ) 
            {
                fw.write( contents, 0, numberOfBytesRead );
            }

            fw.flush();
            fw.close();
            fr.close();
        }
        catch( IOException ex )
        {
            ErrorPane.getErrorPane().displayError( "IOException caught: " + ex );
            return( false );
        }
        return( true );
    }
}
