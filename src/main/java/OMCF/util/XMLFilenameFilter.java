package OMCF.util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.StringTokenizer;

/**
 * Accepts only file names that contain one of the supplied extensions.
 *
 */
public class XMLFilenameFilter implements FilenameFilter {
  /**
   * Trimmed extensions; a name is accepted if one of them appears anywhere in it, so ".xml" also
   * matches "a.xml.bak".
   */
  private String[] m_extensions;

  /**
   * Constructor.
   * @param extensions is a comma-delimited string of file extensions that are to be displayed.
   */
  public XMLFilenameFilter(String extensions) {
    init(extensions);
  }

  /**
   * Called by constructor to parse file extensions.
   *
   */
  private void init(String extensions) {
    StringTokenizer tokenizer = new StringTokenizer(extensions, ",");
    // StringTokenizer skips empty fields, so "xml,,txt" yields two entries. A blank field such as
    // " " trims to "", which is contained in every name.
    m_extensions = new String[tokenizer.countTokens()];
    for (int i = 0; tokenizer.hasMoreTokens(); ) {
      String extension = tokenizer.nextToken();
      m_extensions[i++] = extension.trim();
    }
  }

  /**
   * Specifies which file names are acceptable.
   * @param dir is the file directory (ignored).
   * @param name is the file name
   */
  public boolean accept(File dir, String name) {
    for (int i = 0, max = m_extensions.length; i < max;  i++) {
      if (name.indexOf(m_extensions[i]) != -1) {
        return true;
      }
    }
    return false;
  }
}
