/*
 * Waits on its own thread for an external process to end, then hands the exit code, boxed as an
 * Integer, to the callback's done method.
 */
package OMCF.data;

import OMCF.util.Debug;

public class ExternalProcessThread implements Runnable
{
  private Debug m_Debug   = new Debug("ExternalProcessThread", 5);
  private Process m_process = null;
  private Callback m_callback = null;
  private Thread m_thread = null;

  //----------------------------------------------------------------------
  public ExternalProcessThread(Process p, Callback c)
  {
    m_process  = p;
    m_callback = c;
  }
  //----------------------------------------------------------------------
  public void start()
  {
    // A second start while a wait is still running is ignored; run clears the thread when it
    // finishes, so start can be called again after that.
    if (m_thread != null)
    {
      m_Debug.println("start(): Thread already in progress....");
      return;
    }

    m_thread = new Thread(this);
    m_thread.start();
  }
  //----------------------------------------------------------------------
  public void run()
  {
    // If the wait is interrupted, -1 is reported to the callback as the exit value.
    int exitValue = -1;
    try
    {
      exitValue = m_process.waitFor();
    }
    catch (InterruptedException ie)
    {
      m_Debug.println("run(): InterruptedException caught.");
    }

    Integer retVal = new Integer(exitValue);
    if (m_callback != null)
    {
      m_callback.done(retVal);
    }

    m_thread = null;
  }
  //----------------------------------------------------------------------
}
