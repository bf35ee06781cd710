package OMCF.util;

/*
 * Used in connection with maintaining locks to certain objects.
 */

public class Lock 
{
    /**
     * LOCKED and UNLOCKED are only names for true and false, to pass to the constructor or
     * setValue.
     */
    private boolean m_locked = false;
    public static final boolean LOCKED = true;
    public static final boolean UNLOCKED = false;

    public Lock()
    {
    }

    public Lock(boolean locked)
    {
	m_locked = locked;
    }

    public boolean isLocked()
    {
	return m_locked;
    }

    public void setValue(boolean locked)
    {
	m_locked = locked;
    }

}
