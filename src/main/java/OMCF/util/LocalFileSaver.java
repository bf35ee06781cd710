package OMCF.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

/* 
 * This will take a file name and write the data as the contents of the file.
 * The file name passed in can specify a relative path.  If that path does
 * not yet exist, then this will create the directories in the path.
 */

public class LocalFileSaver 
{
    private Debug m_Debug = new Debug("LocalFileSaver", 5);
    private ErrorPane m_errorPane = ErrorPane.getErrorPane();
    private String m_fileName;
    private String m_data;
    private boolean m_overwrite;

    public LocalFileSaver(String name, String data)
    {
	this(name, data, false);
    }


    public LocalFileSaver(String name, String data, boolean overwrite)
    {
	m_fileName = name;
	m_data = data;
	m_overwrite = overwrite;
    }


    public boolean save()
    {
	return (save(".html"));
    }


    /**
     * Appends the extension only when the name lacks it, so "report" becomes "report.html" and a
     * second call leaves it unchanged. Note that m_fileName itself is updated.
     */
    public boolean save(String extension)
    {
	if (!m_fileName.endsWith(extension))
	    m_fileName += extension;

	String limitedPath;
	// Only backslashes count as separators here. A name whose only backslash is at index 0 is
	// measured whole.
	int lastBackSlash = m_fileName.lastIndexOf("\\");
	if (lastBackSlash > 0)
	    limitedPath = m_fileName.substring(lastBackSlash+1, 
					       m_fileName.length());
	else
	    limitedPath = m_fileName;

	// The 50-character limit applies to the last path segment, extension included.
	if (limitedPath.length() > 50) {
	    m_errorPane.displayMessage(
	       "File name with extension cannot be over " +
	       50 + " characters.\n" + m_fileName);
	    return false;
	}

	// Segments are rejoined with "/", and each intermediate folder is created in turn with its
	// parents, stopping before the file name. For "a\b\c\f.html" this creates "a/b" (and "a"),
	// then "a/b/c". The result of mkdirs is ignored.
	StringTokenizer foldersInPath = new StringTokenizer(m_fileName, "\\");
	String top = (String)foldersInPath.nextElement();
	for (int i=1, n=foldersInPath.countTokens(); i<n; i++) {
	    top += ("/" + foldersInPath.nextElement());
	    File folder = new File(top);
	    if (!folder.exists()) {
		folder.mkdirs();
	    }
	}

	File file = new File(m_fileName);

	try {
	    if (!file.exists()) {
		if (!file.createNewFile()) {
		    m_Debug.println("save(): ***** File " +
				    file + " could not be created.");
		    return false;
		}
	    } else {
		if (!m_overwrite) {
		    int result = 
			JOptionPane.showConfirmDialog(null,
			  "File " + m_fileName + " already exists, " +
			  "contents will be overwritten", "Warning",
			  JOptionPane.OK_CANCEL_OPTION, 
			  JOptionPane.WARNING_MESSAGE);
		    // Cancel or closing the dialog aborts the save.
		    if (result != JOptionPane.OK_OPTION)
			return false;
		}
	    }
	} catch (IOException e) {
	    m_Debug.println("save(): ***** " +
			    "IOException caught: " + e);
	    m_errorPane.displayError("Error: " + e.getMessage());
	    return false;
	}

	try {
	    FileOutputStream fos = new FileOutputStream(file);
	    // getBytes uses the platform default charset.
	    fos.write(m_data.getBytes());
	    fos.flush();
	    fos.close();
	    return true;
	} catch (FileNotFoundException fnfe) {
	    m_Debug.println("save(): ***** " +
			    "FileNotFoundException: " + fnfe);
	} catch (IOException ioe) {
	    m_Debug.println("save(): ***** " +
			    "IOException caught: " + ioe);
	}
	// Write failures are only logged. Unlike the errors above, they are not shown in the error
	// pane.
	return false;
    }

}
