/*
 * Rewrites a text file by copying it line by line into a temporary file. Any line containing the
 * token is written as newLine instead: only the first such line, unless replaceAllInstances is
 * set. If anything was replaced, the temporary file is renamed over the source or onto
 * outFileName; otherwise it is deleted and the source stays as it was. main drives one in-place
 * replacement from command-line arguments.
 */
package OMCF.util;

import OMCF.OMCFVersion;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

/* 
 * This will open a file and replace any line that has a specific token or
 * string in a file with a specific string.
 */

public class ReplaceLineThatHasToken
{
    private Debug m_Debug = new Debug("ReplaceLineThatHasToken", 5);
    private boolean m_replaceAllInstances = false;
    private ExtensionFilter m_efilter;
    private DirectoryFilter m_dfilter = new DirectoryFilter();

    public ReplaceLineThatHasToken(boolean replaceAllInstances)
    {
	m_replaceAllInstances = replaceAllInstances;
    }

    public int replace(String token, String newLine, String fileName) throws ReplaceException
    {
	return replace(token, newLine, fileName, null);
    }

    /**
     * Returns the number of lines replaced. An IOException is printed to standard error and not
     * rethrown, so the caller sees only the count.
     */
    public int replace(String token, String newLine, String fileName, String outFileName) throws ReplaceException
    {
	int returnValue = 0;

	m_Debug.println("token:    " + token);
	m_Debug.println("new line: " + newLine);
	m_Debug.println("filename: " + fileName);

	try {
	    File f = new File(fileName);
	    File fout = null;
	    BufferedReader dis = new BufferedReader(new FileReader(f));
	    String line = "";
	    File tmpFile = File.createTempFile("cline", "temp");
	    BufferedWriter bw = new BufferedWriter(new FileWriter(tmpFile));

	    // if we know where the output file should go
	    // use it to create a new file (otherwise it's fname)

	    if (outFileName != null) {
		fout = new File(outFileName);
		// The output file is deleted before any matching is done, so when no line matches it is
		// left absent.
		fout.delete();
	    }

	    // Matching is by substring. With token "localhost" and lines "host=localhost", "port=1",
	    // "url=localhost:80", the count is 1 in first-only mode and 2 in replace-all mode.
	    for (int i = 0; (line = dis.readLine()) != null; i++) {
		if (line.indexOf(token) == -1) { 
		     bw.write(line);
		     bw.newLine();
		     continue;
		}
		/* once the line is replaced, don't do it again */

		bw.write(newLine);
		bw.newLine();
		returnValue++;
		if (!m_replaceAllInstances) {
		    break;
		}
	    }
	    // Copies the lines left after a first-only break; after a full pass readLine is already
	    // null, so nothing is added.
	    while ((line = dis.readLine()) != null) {
		bw.write(line);
		bw.newLine();
	    }
	    // Closed before the rename so that all buffered lines reach the temporary file.
	    bw.close();

	    dis.close();
	    if (returnValue > 0) {
		// When writing in place, the original is deleted first, because whether renameTo replaces
		// an existing target depends on the platform.
		if (fout == null) {
		    if (!f.delete()) {
			throw new ReplaceException("ReplaceLineThatHasToken: failed to delete " + f.getAbsolutePath());
		    }
		}
		File out;
		if (fout != null)
		    out = fout;
		else
		    out = f;

		if (!tmpFile.renameTo(out)) {
			throw new ReplaceException("ReplaceLineThatHasToken: failed to rename from " + tmpFile.getAbsolutePath()  + " to " + f.getAbsolutePath());
		}
	    } else {
		if (!tmpFile.delete()) {
			throw new ReplaceException("ReplaceLineThatHasToken: failed to delete temp file " + tmpFile.getAbsolutePath());
		}
	    }
	} catch (IOException e) {
	    System.err.println(e.getMessage());
	}
	return returnValue;
   }

   private Vector getFiles(File dir) 
   {
	Vector v = new Vector();
	File f[] = dir.listFiles(m_dfilter);
	for (int i=0; i<f.length; i++) {
	    v.add(f[i]);
	}
	f = dir.listFiles(m_efilter);
	for (int i=0; i<f.length; i++) {
	    v.add(f[i]);
	}
	return v;
   }

   public static void main(String[] args)
   {
	Debug m_Debug = new Debug("main", 5);
	String workingDir = System.getProperty("user.dir");
	Debug.setPrintWriter("ReplaceLineThatHasToken.txt", true);
	m_Debug.printNewLine();
	m_Debug.println(OMCFVersion.getVersionObject().getVersion());
        m_Debug.println("User directory is " + workingDir);

	// Four arguments are required; a fourth argument of "true", in any case, replaces every
	// matching line.
	if (args.length < 4) {
	    m_Debug.println("usage java ReplaceLineThatHasToken token <new line> filename <true | false>");
	    m_Debug.println("  eg. java ReplaceLineThatHasToken \"localhost\" \"host1.example\" omsna.properties");
	    m_Debug.println("  If the 4th argument is true, then all instances will be replaced; otherwise only the first one gets replaced");
	    System.exit(1);
	}
	ReplaceLineThatHasToken core;
	if (args[3].equalsIgnoreCase("true"))
	    core = new ReplaceLineThatHasToken(true);
	else
	    core = new ReplaceLineThatHasToken(false);

	try {
	    int j = core.replace(args[0], args[1], args[2]);
	    m_Debug.println("No. of replacements " + j);
	} catch (ReplaceException re) {
		System.err.println(re.getMessage());
	}
  }
}
