/*
 * Starts the console as a standalone program: logs a version banner, sets the swing.noxp system
 * property before any window exists, then creates console container 0 and shows it.
 */
package OMCF.ui;

import OMCF.OMCFVersion;
import OMCF.util.Debug;

public class Main {

  private static OMCF_ConsoleContainer m_console;
  private static Debug m_Debug = new Debug("Main", 5);

  /*******************************************************
   * main
   */
    public static void main(String[] args) {
      // Nail the version number
      m_Debug.println("****************************************************");
      m_Debug.println("Main(): " + OMCFVersion.getVersionObject().getVersion());
      m_Debug.println("****************************************************");

      System.setProperty("swing.noxp", "true");

      m_console = new OMCF_ConsoleContainer(0);
      m_console.setVisible(true);

    }
} // End of Main
