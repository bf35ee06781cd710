package OMCF.util;

import OMCF.OMCFConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class is used to access information that identifies a server
 * install.  For example, things like machinetype and servicetag will
 * identify the installed server.
 */

public class ServerInfo {

  /**
   * Indicates whether or not initializeDefault has been called.
   */
  private static boolean m_initialized  = false;

  /**
   * The inforamation obtained from GetTag.exe.
   */
  private static Vector m_tagInfo = new Vector();

  /**
   * The service tag of this machine.
   */
  private static String m_serviceTag = null;

  /**
   * The machine type of this machine.
   */
  private static String m_machineType = null;

  private static Debug m_Debug = new Debug ("ServerInfo", 5);

  private final static String kUnknownST = "Service Tag Unknown";
  private final static String kUnknownMT = "Machine Type Unknown";

  private final static String kGetTag = "gettag.exe";

  private final static String kToken = ":";
  private final static String kFoundServiceTag = "Found Service Tag:";
  private final static String kFoundProductID  = "Found Product ID:";

  private ServerInfo() {}

  /**
   * Initializes this class on first use.  Later calls return immediately.
   */
  private static synchronized void initializeDefault() {
    // The flag is set before gettag.exe runs, so later calls never run it again, even after a
    // failure.
    if(true == m_initialized) {
      return;
    }

    m_initialized = true;

    /// obtain the taginfo.
    try {
      // When gettag.exe cannot run or exits nonzero, both values become the unknown strings.
      m_tagInfo = getTagInfo();
    }
    catch(ServerInfoException e) {
      m_Debug.println
        ("error when trying to obtain Server Information.");
      m_serviceTag = kUnknownST;
      m_machineType = kUnknownMT;
      return;
    }

    // getTagInfo returns null when no bin path is set; both values are then left as they are,
    // which is null on the first call.
    if(null == m_tagInfo) {
      return;
    }

    String foundStr = null;
    StringTokenizer st = null;
    int i = 0;

    // Each line is split on ':' and the text after the first colon is kept, trimmed. For example,
    // "Found Product ID: 1234" gives "1234". If a label appears twice, the last line wins.
    for(i = 0; i < m_tagInfo.size(); ++i) {
      foundStr = (String)m_tagInfo.elementAt(i);
      st = new StringTokenizer(foundStr, kToken);
      /// skip the label before the separator.
      st.nextToken();

      if(foundStr.indexOf(kFoundServiceTag) != -1) {
        m_serviceTag = st.nextToken();
        m_serviceTag = m_serviceTag.trim();
      }
      else if(foundStr.indexOf(kFoundProductID) != -1) {
        m_machineType = st.nextToken();
        m_machineType = m_machineType.trim();
      }
    }

    // Any label not found falls back to the unknown string.
    if(null == m_serviceTag) {
      m_serviceTag = kUnknownST;
    }

    if(null == m_machineType) {
      m_machineType = kUnknownMT;
    }
  }

  /**
   * The first call runs gettag.exe through initializeDefault.
   */
  public static synchronized String getMachineType() {
    if(m_initialized == false) {
      initializeDefault();
    }
    return m_machineType;
  }

  /**
   * The first call runs gettag.exe through initializeDefault.
   */
  public static synchronized String getServiceTag() {
    if(m_initialized == false) {
      initializeDefault();
    }

    return m_serviceTag;
  }

  /**
   * This method returns a vector that would hold all the strings that
   * gettag.exe executes with.  This is nearly identical to calling that
   * executable without any parameters but excluding any un-needed
   * information such as blank lines.
   *
   * @return a Vector with members of <code>String</code> found in gettag.exe.
   * @exception ServerInfoException occurs when gettag.exe fails.
   */
  public static Vector getTagInfo()
    throws ServerInfoException {
    String path = OMCFConstants.getPathBin();
    // A missing bin path gives null, not an exception.
    if (path == null) return null;
    // The bin path is prepended with no separator, so it must already end in one.
    StringBuffer callingb = new StringBuffer(path);
    callingb.append(kGetTag);
    String calling = callingb.toString();
    Vector lines = new Vector();

    try {
      Process p = Runtime.getRuntime().exec(calling);

      InputStream is = p.getInputStream();
      BufferedReader br = new BufferedReader(new InputStreamReader(is));
      StringBuffer sb = null;
      String temp = null;
      int exitValue = 0;

      // Standard output is read to its end before the error stream. Lines are trimmed and blank
      // ones dropped.
      while((temp = br.readLine()) != null) {
        temp = temp.trim();
        if(temp.length() > 0) {
          lines.add(temp);
        }
      }

      is.close();

      InputStream es = p.getErrorStream();
      br = new BufferedReader(new InputStreamReader(es));
      sb = new StringBuffer();

      while((temp = br.readLine()) != null) {
        sb.append(temp + " ");
      }

      es.close();

      // Both streams can end before the process is reaped, so its exit is waited for; an
      // interrupted wait becomes a ServerInfoException.
      exitValue = 0;
      try {
        p.waitFor();
        exitValue = p.exitValue();
        if(exitValue != 0) {
          throw(new ServerInfoException
                ("ServerInfoException: rc(" + exitValue + ") " + sb.toString()));
        }
      }
      catch(IllegalThreadStateException itse) {
        throw(new ServerInfoException
              ("ServerInfoException: " + itse.getMessage()));
      }
      catch(InterruptedException ie) {
        throw(new ServerInfoException
              ("ServerInfoException: " + ie.getMessage()));
      }
    }
    catch(IOException ioe) {
      // This also covers exec failing, for example when gettag.exe is not at the built path.
      throw(new ServerInfoException
            ("ServerInfoException: " + ioe.getMessage()));
    }

    return lines;
  }

  /**
   * Used for testing the functionality of this class.
   */
  public static void main(String[] argv) {
    m_Debug.println("Begin ServerInfo Test");

    String st = ServerInfo.getServiceTag();
    String mt = ServerInfo.getMachineType();

    m_Debug.println("st: [" + st + "]");
    m_Debug.println("mt: [" + mt + "]");

    m_Debug.println("End ServerInfo Test");
  }
}
