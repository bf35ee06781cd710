package OMCF.util;

import javax.swing.SwingUtilities;

/**
 * This abstract class is used to perform operations that may take a little
 * time to complete.  The work is done in a background thread while the
 * UI related steps before and after it run in the Swing event dispatch
 * thread, so the user interface does not lock up while the work is done.
 */
public abstract class UIRequest
  extends Thread {
  public UIRequest() {
  }

  /**
   * preProcess is queued on the event thread while process starts here at once, so the two may
   * overlap. invokeLater keeps order, so postProcess always runs after preProcess.
   */
  public void run() {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        preProcess();
      }
    });

    // final so the anonymous Runnable can capture it.
    final boolean status = process();

    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        postProcess(status);
      }
    });
  }

  /**
   * The implementation of this method should perform any UI related stuff
   * like wait dialogs and other various gui related requirements.
   */
  protected void preProcess() {
  }

  /**
   * The implementation of this method should be the work to be done.  The
   * work performed in this method does not have to be executed in the
   * Swing event dispatch thread.
   * @return <code>true</code> if successful processing of the information;
   * <code>false</code> otherwise.
   */
  protected boolean process() {
    return true;
  }

  /**
   * The implementation of this method should post the given data that was
   * returned in the <code>process</code> method.
   * @param b the data.
   */
  protected void postProcess(boolean b) {
  }
}
