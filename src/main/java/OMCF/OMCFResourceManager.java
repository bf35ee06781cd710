package OMCF;

import java.util.Hashtable;

/**
 * This class is the resource manager for the OMCF product.
 * Resources are acquired from here on a per-context basis.
 *
 * Every instance of a Plugin maintains a pointer to a plugin manager
 * managed by this class. 
*/
public class OMCFResourceManager
{
    /**
     * Maps an Integer context ID to its PluginManager. Hashtable methods are individually
     * synchronized.
     */
    private static Hashtable S_pluginManagers = new Hashtable();


    /**
     * This method adds a plugin manager to the set already maintained for this context.
     *
     * @param contextID A unique ID of the context for which this plugin manager exists.
     * @param p A plugin manager for that context.
    */
    public static synchronized void registerPluginManager( int contextID, PluginManager p )
    {
        Integer key = new Integer( contextID );

        // Replaces any manager already registered under the same ID.
        S_pluginManagers.put(key,p);
    }

    /**
     * This method returns a reference to the current PluginManager
     * under which this plugin should call registerPlugin().
     * A new manager is created and registered if none exists for the context.
     * 
     * @param contextID The context ID.
    */
    public static synchronized PluginManager getPluginManager(int contextID)
    {
        // Creates and registers a manager on the first request for an ID, so this never returns
        // null.
        Integer key = new Integer(contextID);

        PluginManager p = (PluginManager) S_pluginManagers.get(key);

        if( p != null )
        {
            return p;
        }

        p = new PluginManager(contextID);

        registerPluginManager(contextID,p);

        return p;
    }

    /**
     * Return a plugin manager in a generic, local context.
    */
    public static synchronized PluginManager getPluginManager()
    {
        // Context ID 0 is the generic local context.
        PluginManager pluginManager = getPluginManager(0);

        if( pluginManager != null )
        {
            return pluginManager;
        }
        else
        {
            pluginManager = new PluginManager(0);
            registerPluginManager(0,pluginManager);

            return pluginManager;
        }
    }
}
