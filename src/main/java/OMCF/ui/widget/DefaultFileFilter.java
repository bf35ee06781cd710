/*
 * Decides which files a Swing file chooser lists by comparing each file's lowercased extension
 * with a fixed list, and also works out a starting directory from system properties. The
 * constructors store the extensions and call init(), which builds the description string and picks
 * the directory. FileChooserDialog reads getDefaultDirectory() and getOptionsFile() to place its
 * remembered last-directory file.
 */
package OMCF.ui.widget;

import OMCF.util.Debug;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class DefaultFileFilter extends FileFilter {

  private Debug                   m_Debug          = new Debug (
                                                     "DefaultFileFilter", 5);
  private String                  m_description;
  private String                  m_defaultDirectory;
  /**
   * Bare file name only; FileChooserDialog joins it to the default directory to form the path of
   * its last-directory file.
   */
  private String                  m_optionsFile    = "lastDirectoryViewed.txt";
  private String                  m_extension[];

  public DefaultFileFilter (String extension) {
    m_extension = new String[1];
    m_extension[0] = extension;
    init();
  }

  public DefaultFileFilter (String[] extensions) {
    m_extension = extensions;
    init();
  }

  private void init() {
    // A null or empty list, or a first entry of "*", means every file passes; accept() tests the
    // same three cases.
    if (m_extension == null || m_extension.length == 0
            || m_extension[0].equals("*")) {
        m_description = "(*)";
    } else {
        m_description = getExtensionDescription();
    }
    String property = System.getProperty("user.home");

    m_Debug.println("init(): property for user.home is " + property);

    // Falls back through user.home, user.dir and user.io.tmpdir, skipping null or blank values,
    // and ends at "/" when none is set.
    if (property == null || property.trim().length() <= 0) {
        property = System.getProperty("user.dir");
        m_Debug.println("init(): property for user.dir is " + property);
        if (property == null || property.trim().length() <= 0) {
            property = System.getProperty("user.io.tmpdir");
            m_Debug.println("init(): property for user.io.tmpdir is "
                    + property);
            if (property == null || property.trim().length() <= 0) {
                m_defaultDirectory = "/";
            } else {
                m_defaultDirectory = property;
            }
        } else {
            m_defaultDirectory = property;
        }
    } else {
        m_defaultDirectory = property;
    }
  }

  private String getExtensionDescription () {
    // Each extension is padded with a space on both sides, so {"xml","txt"} gives "( xml  txt )".
    StringBuffer buf = new StringBuffer("(");

    for (int i = 0; i < m_extension.length; i++) {
      buf.append (" " + m_extension[i] + " ");
    }
    buf.append(")");

    return buf.toString();
  }

  public String getOptionsFile () {
    return m_optionsFile;
  }

  public String getDescription () {
    return m_description;
  }

  public String getDefaultDirectory () {
    return m_defaultDirectory;
  }

  public boolean accept (File f) {
    if (f.isDirectory ()) {
      return true;
    }

    if (m_extension == null || m_extension.length == 0) {
      return true;
    } else if (m_extension[0].equals ("*")) {
      return true;
    }
    // Once a real extension list is in force, files with no usable extension are rejected.
    String ext = getExtension (f);
    if (ext == null) {
      return false;
    }
    return extensionBelongs (ext);
  }

  private boolean extensionBelongs (String ext) {
    for (int i = 0; i < m_extension.length; i++) {
      if (m_extension[i].equals (ext)) {
        return true;
      }
    }
    return false;
  }

  public String getExtension (File f) {
    if (f != null) {
      String filename = f.getName ();
      int i = filename.lastIndexOf ('.');
      // i > 0 skips names whose only dot leads, such as ".profile", and the upper bound skips a
      // trailing dot; "Report.XML" yields "xml".
      if (i > 0 && i < filename.length () - 1) {
        return filename.substring (i + 1).toLowerCase ();
      }
    }
    return null;
  }
}
