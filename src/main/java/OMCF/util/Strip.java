/*
 * Trims leading and trailing whitespace from every line of a text file in place: replace writes
 * the trimmed lines to a temporary file beside the original, deletes the original and renames the
 * copy to its name. Failures surface as ReplaceException. setConfirmationMessage must be called
 * before replace for its message to be shown.
 */
package OMCF.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public class Strip {
  private ErrorPane m_errorPane = ErrorPane.getErrorPane();
  private String m_message = null;

  public Strip() {
  }

  public int replace(String fileName)
      throws ReplaceException {

    // Counts every line written, blank ones included, so a three-line file returns 3 whether or
    // not any line changed.
    int i = 0;
    String line = null;

    try {
      File fi = new File(fileName);
      BufferedReader br= new BufferedReader(new FileReader(fi));

      // The temp file sits beside the original, so the rename below stays on one file system.
      File tempFi = File.createTempFile("cline", "temp", fi.getAbsoluteFile().getParentFile());
      BufferedWriter bw = new BufferedWriter(new FileWriter(tempFi));

      // readLine drops line terminators and newLine writes the platform separator, so line endings
      // may change and a last line without one gains it.
      while((line = br.readLine()) != null) {
        line = line.trim();
        bw.write(line);
        bw.newLine();
        ++i;
      }

      // Both streams are closed before the delete and rename so the output is flushed and neither
      // file is held open.
      bw.close();

      br.close();

      // The original is removed first because renameTo is not guaranteed to replace an existing
      // file.
      if(fi.delete() != true) {
        throw(new ReplaceException("ReplaceException: failed to delete " +
                                    fi.getAbsolutePath()));
      }

      if(tempFi.renameTo(fi) != true) {
        throw(new ReplaceException("ReplaceException: failed to rename from " +
                                   tempFi.getAbsolutePath() + " to " +
                                   fi.getAbsolutePath()));
      }

      if(tempFi.exists() && tempFi.delete() != true) {
        throw(new ReplaceException
          ("ReplaceException: failed to delete temp file " +
           tempFi.getAbsolutePath()));
      }

    }
    catch(ReplaceException e) {
      // Rethrown unchanged so its message is not wrapped again by the general handler below.
      throw e;
    }
    catch(Exception e) {
      System.err.println("Exception caught: " + e);
      throw(new ReplaceException("ReplaceException: " + e));
    }

    // A non-blank message is shown after a successful rewrite.
    if((m_message != null) && (m_message.trim().length() > 0)) {
      m_errorPane.displayMessage(m_message);
    }

    return i;
  }

  public void setConfirmationMessage(String s) {
    m_message = s;
  }

  public static void main(String[] argv) {
    if(argv.length < 1) {
      System.err.println("usage java Strip filename");
      System.err.println("  eg. java Strip temp.bat");
      System.err.println
        (" This command strips the lines in the file with any whitespaces ");
      System.err.println
        (" in the front and end of each line.");
      System.exit(1);
    }

    Strip s = new Strip();
    int i = 0;
    try {
      i = s.replace(argv[0]);
      System.out.println("No. of replacements " + i);
    }
    catch(ReplaceException re) {
      System.err.println(re.getMessage());
    }

    System.exit(0);
  }
}
