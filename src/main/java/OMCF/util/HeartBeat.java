/*
 * Runs a background thread that logs a heartbeat line and then sleeps for a set interval,
 * repeating until interrupted. The constructor reads the enabled flag and the interval from
 * console resources under the prefix chosen by the type, and start launches the thread only when
 * enabled.
 */
package OMCF.util;

import OMCF.ui.ConsoleConstants;

public class HeartBeat implements Runnable
{
    private Debug m_Debug;

    private boolean m_heartbeatEnabled = false;

    public final static int ENGINE = 0;
    public final static int UI   = 1;

    // Can be one of the two above (ENGINE or UI):
    private int m_type;

    /**
     * Indexed by m_type, so the type must be ENGINE (0) or UI (1).
     */
    private final static String[] m_resourcePrefix =
    {
        "Console.engine.heartbeat",
        "Console.ui.heartbeat"
    };

    // Defaults at 5 minutes between heartbeats:
    private int m_intervalMillis = 5*60*1000;

    private Thread m_thread = null;

    public HeartBeat(int type)
    {
        m_Debug = new Debug("HeartBeat", 5);

        m_type = type;

        init();
    }

    private void init()
    {
        // Get the resources:
        String heartbeat;
        heartbeat = ConsoleConstants.getConsoleResource(m_resourcePrefix[m_type]+".enabled");

        // Only a trimmed, case-insensitive true turns the heartbeat on; any other value leaves it
        // off.
        if (heartbeat == null || heartbeat.trim().equalsIgnoreCase("false"))
        {
            return;
        }

        if (!heartbeat.trim().equalsIgnoreCase("true"))
        {
            return;
        }

        m_heartbeatEnabled = true;

        // Get the interval:
        String sInterval = ConsoleConstants.getConsoleResource(m_resourcePrefix[m_type]+".interval");

        if (sInterval == null) return;

        // The value is in minutes, so 2 becomes 120000 ms; text that is not a plain integer makes
        // parseInt throw NumberFormatException.
        m_intervalMillis = Integer.parseInt(sInterval)*60*1000;
    }

    public boolean start()
    {
        if (!m_heartbeatEnabled)
        {
            m_Debug.println("start(): HeartBeat is not enabled. Enabled it in Console.properties.");
            return false;
        }

        // m_thread is never reset, so start succeeds at most once per instance.
        if (m_thread != null)
        {
            m_Debug.println("start(): Cannot start HeartBeat.. HeartBeat already in progress...");
            return false;
        }

        m_thread = new Thread(this);

        m_thread.setName("HeartBeat");

        m_thread.start();

        return true;
    }

    public void run()
    {
        while (true)
        {
            try
            {
                // Logging comes before the sleep, so the first beat is written as soon as the
                // thread starts.
                m_Debug.println("run(): *****--> HeartBeat! <--*****");

                Thread.sleep(m_intervalMillis);
            }
            catch (InterruptedException e)
            {
                m_Debug.println("run(): InterruptedException caught!");
                return;
            }
        }
    }
}
