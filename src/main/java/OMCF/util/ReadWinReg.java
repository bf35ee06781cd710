package OMCF.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.security.AccessControlException;
import java.util.StringTokenizer;

/*
 * This is used to read values of keys in the Windows registry.  It is
 * called with a path to a directory and the name of an entry in that 
 * directory.
 * 
 */

public class ReadWinReg
{
    private static Debug m_Debug = new Debug("ReadWinReg", 5);
    private String m_keyPath = null;
    private String m_key = null;

    private static final String kRegeditParms = "/E:A ";
    private static final String kHexTag = "=hex(";

    /**
     * Splits at the last backslash: "HKEY_CURRENT_USER\Software\ORG\Name" gives key path
     * "HKEY_CURRENT_USER\Software\ORG" and value name "Name". With no backslash it returns null.
     */
    public static String getKey(String fullPath)
    {
	String key = null;
	int lastBackSlash = fullPath.lastIndexOf("\\");
	if (lastBackSlash < 0) {
	    return null;
	} else {
	    String keyPath = fullPath.substring(0, lastBackSlash);
	    String keyValueName = 
		fullPath.substring(lastBackSlash+1, fullPath.length());
	    if (keyPath != null && keyValueName != null) {
		key = getKey(keyPath, keyValueName);
	    }
	}
	return key;
    }

    /**
     * Exports keyPath with regedit to a temporary .reg file in the user home, scans it for
     * keyValueName, then deletes it. This blocks until regedit exits.
     */
    public static String getKey(String keyPath, String keyValueName)
    {
	try {
	    String textAfterEqualsSign = null;
	    Process proc = null;
	    
	    if (keyPath == null || keyValueName == null) {
		return null;
	    }

	    String fileName = System.getProperty("user.home");

	    if (fileName.startsWith("file:")) {
		// Drops the six characters of the "file:/" prefix.
		fileName = fileName.substring(6);
	    }

	    // Gives a name like "tmp_1000.reg" under the home directory.
	    long tempNo = System.currentTimeMillis();
	    StringBuffer aBuffer = new StringBuffer("\\");
	    aBuffer.append("tmp_").append(tempNo).append(".reg");
	    fileName += aBuffer.toString();

	    // Both paths are quoted so that spaces in them survive the command line.
	    StringBuffer cmdParmBuff = new StringBuffer(kRegeditParms);
	    cmdParmBuff.append(" \"");
	    cmdParmBuff.append(fileName);
	    cmdParmBuff.append("\"");
	    cmdParmBuff.append(" ");
	    cmdParmBuff.append("\"");
	    cmdParmBuff.append(keyPath);
	    cmdParmBuff.append("\"");

	    String aParmString = cmdParmBuff.toString();
	    
	    String command = null;

	    // if, for some reason, there is a file in place with the
            // same name as the one we're going to generate, delete it

	    File f = new File(fileName);
	    f.delete();

	    // export the key to the temp file
	    command = ("regedit.exe  " + aParmString);

	    try {
		proc = (Runtime.getRuntime()).exec(command);
	    } catch (IOException ioe) {
		m_Debug.println("Execute regedit command failed. [" + 
				"regedit.exe " + aParmString + "]");
		return null;
	    }
	    try {
		// An interrupt is logged and reading proceeds anyway. The file may then be incomplete or
		// absent.
		proc.waitFor();
	    } catch (InterruptedException ie) {
		m_Debug.println("Interrupted Exception caught: " + ie);
	    }


	    // If regedit wrote no file, the value stays null and null is returned.
	    if (f.exists()) {
		try {
		    BufferedReader dis = new BufferedReader(new FileReader(fileName));
		    String nextLine = null;
		    int i = 0, j = 0;
		    while((nextLine = dis.readLine()) != null) {
			// A line matches only if the name starts within its first three characters. In
			// "\"Name\"=\"x\"" it is found at index 1.
			// The name must also end there, so "Path" does not match "PathExt".
			if ( (i = nextLine.indexOf(keyValueName)) < 0 || 
			     (i >= 3) ||
			     !(nextLine.startsWith("\"", i + keyValueName.length()) ||
			       nextLine.startsWith("=", i + keyValueName.length()))) {
			  // i is the position the entry was found on
			  // we want to see that it is pretty close to
			  // the start before we match it
			  continue;
			}
		    
			// Without the hex tag, the value is everything after the first "=". The scan stops at
			// the first such match.
			j = nextLine.indexOf(kHexTag);
			/* the value is assumed to be whatever came after
			 * the equals sign
			 */
			if (j < 0) {
			  // get the position of the equalsign

			    j = nextLine.indexOf("=");
			    textAfterEqualsSign =                          
				nextLine.substring(j+1, nextLine.length());
			    break;
			}
			
			/* search for the key value and handle any situation
			 * where the encoded data is spread over multiple
			 * lines
			 */ 
			
			if (nextLine.endsWith("\\")) {
			    String continuation = null;
			    while ((continuation = dis.readLine()) != null && 
				   continuation.endsWith("\\") ) {
 				nextLine += continuation;
			    }
			    if (continuation != null) {
				nextLine += continuation;
			    }
			}
			// Continuation lines ending in a backslash are joined. The backslashes then become
			// spaces so the tokenizer below ignores them; a value on one line is read the same.
			nextLine = nextLine.replace('\\', ' ');
			// Skips the tag and the three characters after it. A tag at j = 10 puts the start
			// at 10 + 5 + 3 = 18.
			textAfterEqualsSign = 
			    nextLine.substring(j+kHexTag.length()+3, 
					       nextLine.length());
			textAfterEqualsSign = toHexString(textAfterEqualsSign);
			break;
		    }
		    dis.close();
		    f = new File(fileName);
		    f.delete();
		} catch (IOException ioe) {
		    m_Debug.println("Read file fail: [" + fileName + "]: " +
				    ioe);
		    m_Debug.println("Please check to see that your registry key is a valid key.");
		    m_Debug.println("Be sure you have write permissions to the directory listed above.");
		    return null;
		}
	    }
	    if (textAfterEqualsSign == null) {
		return null;
	    }
	    String returnValue = null;
	    
	    // trim off starting spaces and ending spaces
	    
	    textAfterEqualsSign = textAfterEqualsSign.trim();

	    // check for imbeded double quotes
	    int len = textAfterEqualsSign.length();
	    
	    // Surrounding quotes are removed only when both the first and last characters are quotes.
	    if (!textAfterEqualsSign.startsWith("\"") ||
		!textAfterEqualsSign.endsWith("\"")) {
		returnValue = textAfterEqualsSign;
	    } else {
		StringBuffer sBuff = new StringBuffer(textAfterEqualsSign);
		sBuff.deleteCharAt(len-1); // get rid of the trailling quote
		sBuff.deleteCharAt(0);     // get rid of the leading quote
		returnValue = sBuff.toString();
	    }
	    return returnValue;
	} catch (AccessControlException aee) {
	    // A security refusal is shown to the user, and null is returned.
	    ErrorPane errorPane = ErrorPane.getErrorPane();
	    errorPane.displayError("Security Exception caught: " + aee);
	} 
	return null;
    }
 
    /**
     * take the sequence of things that look like numbers delimited by
     * commas and convert them into a string
     */ 

    public static String toHexString(String data)
    {
	int nextInt = 0;
	String hexTag = null;
	StringBuffer rBuff = new StringBuffer();
	StringTokenizer st = new StringTokenizer(data, ",");
	
	while (st.hasMoreTokens()) {
	    hexTag = st.nextToken().trim();
	    if (hexTag == null || hexTag.length() <= 0) {
		continue;
	    }
	    if (!hexTag.equalsIgnoreCase("00")) {
		nextInt = Integer.parseInt(hexTag, 16);
		rBuff.append(String.valueOf((char)nextInt));
	    }
	}
	return rBuff.toString();
    }

// TEST case
    public static void main(String[] args)
    {
	// args[0] is required. A second argument selects the two-part getKey.
	int len = args.length;
	String path = args[0];
	String data = null;
	if (len > 1) {
	    data = getKey(path, args[1]);
	} else {
	    data = getKey(path);
	}
	System.out.println(data);
    }

/***
   this is what we expect "path" string to look like
   "HKEY_CURRENT_USER\\Software\\ORG"; 
***/

}
