/*
 * Reads the whole resource at a URL as UTF-16 text and returns it as one string. Line terminators
 * are dropped, so "a", newline, "b" comes back as "ab". Failures are logged and then rethrown to
 * the caller.
 */
package OMCF.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

/* 
 * The name is a little misleading, this will read any file reachable
 * via a URL.
 */

public class ReadURL 
{
    private Debug m_Debug = new Debug("ReadURL", 5);
    private String m_urlPath;
    private StringBuffer m_buffer = new StringBuffer();

    public ReadURL(String path)
    {
	m_urlPath = path;
    }

    public String getFileContents() throws IOException
    {
	return processFile();
    }

    private String processFile() throws IOException
    {
	StringBuffer returningBuffer = new StringBuffer();
	try {
	    URL url = new URL(m_urlPath);
	    // Java's UTF-16 decoder uses a byte-order mark if one is present and otherwise assumes
	    // big-endian order.
	    InputStreamReader in = 
		new InputStreamReader(url.openStream(), "UTF-16");
	    BufferedReader fileOfParms = new BufferedReader(in);
	    String word;
	    while ( (word = fileOfParms.readLine()) != null) {
		returningBuffer.append(word);
	    }
	    fileOfParms.close();
	} catch (MalformedURLException mue) {
	    // MalformedURLException is a kind of IOException, so it is caught first to log it under
	    // its own label.
	    m_Debug.println("getDataFromURL(): " + 
			    "MalformedURLException caught: " + mue);
	    throw mue;
	} catch (IOException ioe) {
	    m_Debug.println("getDataFromURL(): " + 
			    "IOException caught: " + ioe);
	    throw ioe;
	}
	return returningBuffer.toString();
    }

    /**
     * Test driver that prints the contents of a fixed file URL.
     */
    public static void main(String[] args)
    {
	ReadURL f = 
 	    new ReadURL("file:///d:/sanwd/install/servertec/reports/sample.html");
	try {
	    String data = f.getFileContents();
	    System.out.println("Contents are \"" + data + "\"");
	} catch (IOException ioe) {
	    System.err.println("IOException caught: " + ioe);
	}
    }
}
