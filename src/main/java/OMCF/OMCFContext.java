package OMCF;

import OMCF.util.Debug;

/**
 * Context object for the OMCF package; currently it only logs its creation.
 */
public class OMCFContext 
{
    private Debug m_Debug = new Debug("OMCFContext", 5);

    /**
     * Only logs its construction and keeps no other state.
     */
    public OMCFContext()
    {
        m_Debug.println("OMCFContext()");
    }
}
