/*
 * Writes a string to a new file named after the given name, a time stamp and the name's extension,
 * which the constructor derives once.
 */
package OMCF.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class WriteFile
{
	private String m_fileName;

	private String m_extension = "";

	private String m_contents;

	public WriteFile(String fileName, String fileContents)
	{
		m_fileName = fileName;
		m_contents = fileContents;
		init();
	}

	private void init()
	{
		// A name without a dot has an empty extension.
		int ndx = m_fileName.lastIndexOf(".");
		if (ndx < 0)
			ndx = m_fileName.length();

		// Math.min keeps the start in range when there is no dot, giving "".
		m_extension = m_fileName.substring(Math.min(ndx + 1, m_fileName.length()), m_fileName.length());
	}

	public void writeContents() throws IOException
	{
		// For example, "log.txt" becomes "log.txt" + stamp + ".txt", and "log" ends in a bare dot.
		String fileNameWithStamp = m_fileName + TimeStamp.getTimeStamp() + "."
				+ m_extension;
		File aFile = new File(fileNameWithStamp);
		BufferedWriter bw = new BufferedWriter(new FileWriter(aFile));

		bw.write(m_contents);
		bw.flush();
		bw.close();
	}
}
