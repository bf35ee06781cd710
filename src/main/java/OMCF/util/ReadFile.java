package OMCF.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/*
 * Given a file name, this class will read the contents of the
 * file, line by line and return the contents in a single
 * string whose lines are delimited by a newline character(\n).
 */

public class ReadFile
{
    private String m_fileName;
    private StringBuffer m_buffer = new StringBuffer();

    public ReadFile(String name)
    {
	m_fileName = name;
    }

    public Vector getFileContentsAsVector() throws IOException
    {
	return processFile();
    }

    /**
     * Every line, the last included, gets "\n". readLine drops the original terminators, so "\r\n"
     * becomes "\n". An empty file gives "".
     */
    public String getFileContents() throws IOException
    {
	Vector data = processFile();
	for (Enumeration e = data.elements(); e.hasMoreElements(); ) {
	    String abuff = (String)e.nextElement();
	    m_buffer.append(abuff + "\n");
	}
	return m_buffer.toString();
    }

    /**
     * Returns the lines without terminators, read with the platform default charset. A missing
     * file throws FileNotFoundException to the caller.
     */
    private Vector processFile() throws IOException
    {
	Vector contents = new Vector();
	File f = new File(m_fileName);
	BufferedReader dis = new BufferedReader(new FileReader(f));
	String data;
	while ((data = dis.readLine()) != null) {
	    contents.add(data);
	}
	dis.close();
	return contents;
    }

    public static void main(String[] args)
    {
	ReadFile f = 
 	    new ReadFile("d:\\sanwd\\install\\servertec\\reports\\sample.html");
	try {
	    String data = f.getFileContents();
	    System.err.println("Contents are \"" + data + "\"");
	} catch (IOException ioe) {
	    System.err.println("IOException caught: " + ioe);
	}
    }
}
