package OMCF;

import OMCF.data.ObjectArray;
import OMCF.events.OMCFAction;
import OMCF.events.OMCFMenuItemSelectionListener;
import OMCF.ui.ConsoleConstants;
import OMCF.ui.IConsole;
import OMCF.ui.INavigationBar;
import OMCF.util.Debug;
import OMCF.util.ErrorPane;
import OMCF.util.UtilResourceBundle;

import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Description: This class is responsible for maintaining a list of plugin
 *              class files.  This class will instantiate the plugin, and then
 *              place the instance in a container,
 *
 */
public class PluginManager
{
    private Debug m_Debug = new Debug("PluginManager", 5);

    /**
     * Maps plugin class name to its loaded Class. Instances are kept separately, keyed by the same
     * name.
     */
    private Hashtable m_pluginClasses = new Hashtable();

    // Holds Instances
    private Hashtable m_pluginInstances = new Hashtable();

    private static UtilResourceBundle m_resources =
    new UtilResourceBundle("OMCFPlugin");

    /**
     * Entries for one plugin share a trailing numeric index, e.g. Console.Plugin.class.1 pairs
     * with Console.Plugin.label.1.
     */
    private static final String CLASS_PREFIX = "Console.Plugin.class.";
    private static final String LABEL_PREFIX = "Console.Plugin.label.";
    private static final String START_UP_PREFIX =
    "Console.Plugin.loadAtStartUp.";
    private static final String MNEMONICS_PREFIX = "Console.Plugin.MnemonicKey.";

    // This will keep track of the highest index associated with each plugin
    // for this particular session,
    private int m_buttonHighestIndex = 0;

    private INavigationBar m_navigationBar;
    private Dimension m_containedSize;

    /**
     * Static, so every PluginManager shares one console and the latest setConsole call applies to
     * all of them.
     */
    private static IConsole m_console;
    // This will be used by each plugin to see which session they should be
    // allowed to connect
    // to.
    private int m_sessionID;

    private ObjectArray m_buttonLabelArray;
    private ObjectArray m_pluginClassNameArray;
    private ObjectArray m_mnemonicKeyArray;

    public PluginManager(int id)
    {
        m_sessionID = id;
    }

    /**
     * Order matters: instantiatePlugins needs the classes loaded first, and it also sets
     * m_buttonHighestIndex, which initButtonArrays uses to size its arrays.
     */
    private void init()
    {
        loadPluginClasses();
        instantiatePlugins();
        initButtonArrays();
    }

    public void setConsole(IConsole console)
    {
        m_console = console;
    }

    /**
     * Hashtable enumeration order is unspecified, so plugins are notified in no defined order.
     */
    public void loadingComplete()
    {
        // Allows the plugins who require it to do something when the console
        // loading is complete.
        for (Enumeration e = m_pluginInstances.elements();
          e.hasMoreElements(); )
            ((OMCFPlugin)e.nextElement()).loadingComplete();
    }

    /**
     * Check to see if classes already loaded.  If not, load them.
     * Place in hastable, m_pluginClasses.
     */
    private void loadPluginClasses()
    {
        Enumeration pluginKeys = m_resources.getKeys();
        while (pluginKeys.hasMoreElements())
        {
            String key = (String)pluginKeys.nextElement();
            if (!key.startsWith(CLASS_PREFIX))
                continue;

            String className = m_resources.getResource(key);
            if (className == null)
                continue;
            String startUpKey = convertToStartUp(key);
            String loadValue = "";
            if (startUpKey != null)
                loadValue = m_resources.getResource(startUpKey);
            // Only a value of "false", in any case, skips the plugin. A missing entry or any other
            // value still loads it.
            if (loadValue != null)
            {
                // only dont load if the value is set to false!
                if (loadValue.equalsIgnoreCase("false"))
                    continue;
            }
            loadPluginClass(className);
        }
    }

    /**
     * A class that fails to load is left out of the table, which makes later instantiation return
     * null for it. Loading the same name again replaces the stored Class.
     */
    private synchronized void loadPluginClass(String className)
    {
        Class theClass = ConsoleConstants.loadClass(className);
        if (theClass == null)
            return;

        m_pluginClasses.put( className, theClass);
    }

    /**
     * Loops through existing class files & calls instantiatePlugIn on each one.
     */
    private void instantiatePlugins()
    {
        Enumeration e = m_resources.getKeys();

        int numLoadedPlugins = 0;
        while ( e.hasMoreElements())
        {
            String pluginKey = (String)e.nextElement();

            if (!pluginKey.startsWith(CLASS_PREFIX))
                continue;

            // This must be an entry indicating classes that should be
            // loaded.
            int index = convertToIndex(pluginKey);
            String labelKeyEntry = convertToLabel(pluginKey);
            String buttonLabel = m_resources.getResource(labelKeyEntry);
            // Raised for every class key, including plugins skipped at start-up or failing to
            // instantiate. The button arrays therefore get a slot for every configured index.
            if ( index > m_buttonHighestIndex )
                m_buttonHighestIndex = index;

            // Plugins skipped by loadAtStartUp have no entry in m_pluginClasses, so this returns
            // null for them.
            if (instantiatePlugIn(buttonLabel,
              m_resources.getResource(pluginKey), index) != null)
                numLoadedPlugins += 1;
        }
    }

    private synchronized OMCFPlugin instantiatePlugIn(String className)
    {
        return instantiatePlugIn(null, className,-1);
    }

    /**
     *  Instantiates the previously loaded class registered under className,
     *  stores the instance and registers it with the navigation bar.
     *  Returns null if the class is not loaded or cannot be instantiated
     *  as an OMCFPlugin.
     *@param label: the button label, or null
     *@param className: the name of the plugin class
     *@param index: the index of the plugin entry in the properties
     */
    private OMCFPlugin instantiatePlugIn(String label, String className, int index)
    {
        OMCFPlugin thePlugin = null;

        Class theClass = (Class)m_pluginClasses.get(className);
        if (theClass == null)
            return null;

        m_Debug.println("instantiatePlugIn(): " + className);

        try
        {
            // The cast is inside the try, so a class that is not an OMCFPlugin is reported through
            // the ClassCastException branch and yields null.
            thePlugin = (OMCFPlugin)theClass.newInstance();
            thePlugin.setConsole(m_console);
            thePlugin.setSessionID(m_sessionID);
        }
        catch (IllegalAccessException iae)
        {
            m_Debug.println(
            "instantiatePlugIn(): Instantiating plugin " + className +
            " failed: " + "IllegalAccessException: " + iae);
            Thread.dumpStack();
            return null;
        }
        catch (InstantiationException ie)
        {
            m_Debug.println(
            "instantiatePlugIn(): Instantiating plugin " + className +
            " failed: " + "InstantiationException: " + ie);
            Thread.dumpStack();
            return null;
        }
        catch (ClassCastException cce)
        {
            m_Debug.println(
            "instantiatePlugIn(): Instantiating plugin " + className +
            " failed: " + "ClassCastException: " + cce);
            Thread.dumpStack();
            return null;
        }


        //Check if it is a HelpPage & SupportPage Key Value.
        // See if there's an entry in the properties for the help page & support
        // page for this plugin.
        String supportPageKey = "Console.Plugin.supportPage." + index;
        String supportPage = m_resources.getResource(supportPageKey);
        String helpPageKey = "Console.Plugin.helpPage." + index;
        String helpPage = m_resources.getResource(helpPageKey);


        if (supportPage != null)
            thePlugin.setSupportPage(supportPage);

        if (helpPage != null)
            thePlugin.setHelpPage(helpPage);

        m_Debug.println(
        "instantiatePlugIn(): " + className + " Complete!");
        // Keyed by class name, so a second instance of the same class replaces the first.
        m_pluginInstances.put(className, thePlugin);
        if (label == null)
            label = thePlugin.getLabel();
        // Registration here only happens when a navigation bar is already set. During init it
        // always is, because setNavigationBar assigns it before calling init.
        if (m_navigationBar != null)
            m_navigationBar.registerPlugin(thePlugin);

        return thePlugin;
    }

    /**
     * Enumerates loaded Class objects, not plugin instances.
     */
    public Enumeration elements()
    {
        return m_pluginClasses.elements();
    }


    /**
     * This method will initialize the information in arrays pertaining to the options
     * described in the properties file.
     */
    private void initButtonArrays()
    {
        String buttonLabelValue = "";
        String mnemonicValue = "";
        // Sized highest index + 1 so each property index can be used directly as a slot. Indices
        // that are never configured, or whose plugin did not instantiate, are not set here.
        m_pluginClassNameArray = new ObjectArray(getHighestIndex() + 1);
        m_buttonLabelArray = new ObjectArray(getHighestIndex() + 1);
        m_mnemonicKeyArray = new ObjectArray(getHighestIndex() + 1);

        Enumeration pluginKeys = m_resources.getKeys(CLASS_PREFIX);
        while (pluginKeys.hasMoreElements())
        {
            String key = (String)pluginKeys.nextElement();
            String className = m_resources.getResource(key);
            // We'll only bother with plugins that have been successfully
            // loaded & instantiated.
            if (m_pluginClasses.get(className) != null &&
              m_pluginInstances.get(className) != null)
            {
                OMCFPlugin currentPlugin = (OMCFPlugin)m_pluginInstances.get(className);

                int currentIndex = convertToIndex(key);
                m_pluginClassNameArray.setAt(currentIndex, className);

                // Now find the label to go with this button.
                String labelKeyEntry = convertToLabel(key);


                // A label in the properties takes precedence over the plugin's own getLabel.
                String label = m_resources.getResource(labelKeyEntry);
                if (label != null)
                    m_buttonLabelArray.setAt(currentIndex, label);
                else
                {
                    buttonLabelValue = currentPlugin.getLabel();
                    m_buttonLabelArray.setAt(currentIndex, buttonLabelValue);
                }
                // See if there's a mnemonic key set for this label in the
                // properties; if not, ask the plugin.
                String mnemonicKey = convertToMnemonic(labelKeyEntry);
                // A mnemonic in the properties takes precedence. If the plugin also returns null,
                // that slot is left unset.
                if (m_resources.getResource(mnemonicKey) != null)
                {
                    mnemonicValue = m_resources.getResource(mnemonicKey);
                    m_mnemonicKeyArray.setAt(currentIndex, mnemonicValue);
                }
                else
                {
                    mnemonicValue = currentPlugin.getMnemonicKey();
                    if (mnemonicValue != null)
                        m_mnemonicKeyArray.setAt(currentIndex, mnemonicValue);
                }
            }
        }
    }

    /**
     * The button arrays are only built by init, so these getters need setNavigationBar to have
     * been called first.
     */
    public Vector getMnemonicKeys()
    {
        return m_mnemonicKeyArray.getVector();
    }

    public Vector getButtonLabels()
    {
        return m_buttonLabelArray.getVector();
    }

    public Vector getPluginClassNames()
    {
        return m_pluginClassNameArray.getVector();
    }

    public static PluginManager getPluginManager()
    {
        return OMCFResourceManager.getPluginManager();
    }

    /**
     * Every call re-runs init, so all configured plugins are loaded and instantiated again.
     * setConsole should come first, because each plugin receives the console at instantiation.
     */
    public void setNavigationBar(INavigationBar navigationBar)
    {
        m_navigationBar = navigationBar;
        init();
    }

    // this method lets the callers find the highest index value.
    private int getHighestIndex()
    {
        return m_buttonHighestIndex;
    }

    /**
     * This method will allow other plug-ins to remove plug-ins that were loaded at
     * startup.
     * @param pluginClassName the name of the class of the plug-in to remove
     */
    public void removePlugIn(String pluginClassName)
    {
        // This will return the Object associated with the pluginClassName key
        // if it existed.
        if (m_pluginClasses.remove(pluginClassName) == null)
        {
            m_Debug.println("No plugin with name " +
              pluginClassName + " was registered.");
            (ErrorPane.getErrorPane()).displayError("No plugin with name " +
              pluginClassName + " was registered.");
            return;
        }
        OMCFPlugin selectedPlugin = (OMCFPlugin)m_pluginInstances.remove(pluginClassName);
        if (selectedPlugin == null)
            return;
        // Any Throwable from finalize is discarded, so the navigation bar removal below still
        // runs.
        try
        {
            selectedPlugin.finalize();
        }
        catch(Throwable e)
        {

        }
        m_navigationBar.removePlugin(pluginClassName);
    }
    /**
     * Use this method to register a plug-in either to appear on the navigation bar
     * or not (depending on the setting for the boolean addToNavigationBar)
     * @param pluginName the name of the plug-in
     * @param addToNavigationBar indicate whether or not to keep the button for the plug-in
     * on the navigation bar.  <code>true</code> means to keep the plug-in on the navigation bar
     * <code>false</code> means to register the plugin only (not making it available to the user
     * through the <code>PluginManager</code>)
     */
    public void registerPlugIn(String pluginName, boolean addToNavigationBar)
    {
        // Duplicates are detected by class name in the loaded-class table.
        if (m_pluginClasses.get(pluginName) != null)
        {
            (ErrorPane.getErrorPane()).displayError("Class " +
              pluginName + " is already registered.");
            return;
        }
        loadPluginClass(pluginName);
        OMCFPlugin newPlugin = instantiatePlugIn(pluginName);
        if (m_navigationBar != null)
            if (addToNavigationBar)
                m_navigationBar.registerPluginWithNavigationButton(newPlugin);
            else
                m_navigationBar.registerPlugin(newPlugin);
    }
    /**
     * Use this method to obtain the instance of the plugin by its class name.
     */
    public Object getPlugInInstance(String pluginName)
    {
        return m_pluginInstances.get(pluginName);
    }
    public synchronized Object getPlugInInstanceByClassName(String pluginName)
    {
        return m_pluginInstances.get(pluginName);
    }
    /**
     * Returns the existing instance if there is one. Otherwise it loads and instantiates the
     * class, returning null if either step fails.
     */
    public synchronized Object loadPlugInInstanceByClassName(String pluginName)
    {
        Object plugInInstance = m_pluginInstances.get(pluginName);
        if (plugInInstance != null)
            return plugInInstance;
        else
        {
            loadPluginClass(pluginName);
            instantiatePlugIn(pluginName);
            return m_pluginInstances.get(pluginName);
        }
    }

    //=============
    // Logic for handling OMCFMenu additions by OMCFActions-------------
    //=============

    /**
     * Allow plug-in to activate this action.  The action is passed to the plug-in
     * whose class name is given by this OMCFAction object.
     */
    public void registerOMCFAction(OMCFAction omcfAction)
    {
        String pluginClassName = omcfAction.getClassName();
        OMCFPlugin selectedPlugin =
          (OMCFPlugin)m_pluginInstances.get(pluginClassName);
        if (selectedPlugin == null)
            return;
        // Actions are always registered under the "default" key. An action for a class with no
        // instance is ignored.
        selectedPlugin.registerOMCFAction("default", omcfAction);
    }

    public void removeOMCFAction(OMCFAction omcfAction)
    {
        if (omcfAction == null)
            return;
        String pluginClassName = omcfAction.getClassName();
        OMCFPlugin selectedPlugin = (OMCFPlugin)m_pluginInstances.get(pluginClassName);
        if (selectedPlugin == null)
            return;
        selectedPlugin.removeOMCFAction("default", omcfAction);
    }

    /**
     * Returns false when no instance exists for the class name.
     */
    public boolean removeOMCFMenu(String menuName, String pluginClassName)
    {
        OMCFPlugin selectedPlugin = (OMCFPlugin)m_pluginInstances.get(pluginClassName);
        if (selectedPlugin == null)
            return false;
        else
            return selectedPlugin.removeOMCFMenu(menuName);
    }

    public boolean removeOMCFMenuContents(String menuName, String pluginClassName)
    {
        OMCFPlugin selectedPlugin = (OMCFPlugin)m_pluginInstances.get(pluginClassName);
        if (selectedPlugin == null)
            return false;
        else
            return selectedPlugin.removeOMCFMenuContents(menuName);
    }

    public void registerOMCFMenuItemSelectionListener(OMCFMenuItemSelectionListener aListener)
    {
        String pluginClassName = aListener.getClassName();
        OMCFPlugin selectedPlugin =
          (OMCFPlugin)m_pluginInstances.get(pluginClassName);
        if (selectedPlugin == null)
            return;
        selectedPlugin.registerOMCFMenuItemSelectionListener(aListener);
    }

    public void removeOMCFMenuItemSelectionListener(OMCFMenuItemSelectionListener aListener)
    {
        String pluginClassName = aListener.getClassName();
        OMCFPlugin selectedPlugin =
          (OMCFPlugin)m_pluginInstances.get(pluginClassName);
        if (selectedPlugin == null)
            return;
        selectedPlugin.removeOMCFMenuItemSelectionListener(aListener);
    }

    // =====================================================================
    // Private methods
    //



    private String convertToLabel(String propString)
    {
        // Keeps only the fourth dot-separated token as the index: "Console.Plugin.class.3" becomes
        // "Console.Plugin.label.3". Any tokens after the fourth are dropped, and a key with fewer
        // than four tokens throws NoSuchElementException.
        StringTokenizer sTokenizer = new StringTokenizer(propString, ".");
        String token = null;
        for (int i = 0; i < 4; i++)
            token = sTokenizer.nextToken();
        return LABEL_PREFIX + token;
    }

    // This will take in a string like
    // Console.Plugin.label.1 and return
    // Console.Plugin.class.1
    private String convertToClass(String propString)
    {
        StringTokenizer sTokenizer = new StringTokenizer(propString, ".");
        String token = null;
        for (int i = 0; i < 4; i++)
            token = sTokenizer.nextToken();
        return CLASS_PREFIX + token;
    }

    // Example:  If proString = "Console.Plugin.class.1"
    // then this method will return
    // Console.Plugin.loadAtStartUp.1
    private String convertToStartUp(String propString)
    {
        StringTokenizer sTokenizer = new StringTokenizer(propString, ".");
        String token = null;
        for (int i = 0; i < 4; i++)
            token = sTokenizer.nextToken();
        return START_UP_PREFIX + token;
    }

    /**
     * Converts a key like Console.Plugin.label.1 into the matching
     * mnemonic key Console.Plugin.MnemonicKey.1
     */
    private String convertToMnemonic(String propString)
    {
        // Applied to a label key, this still works because only the fourth token, the index, is
        // kept: "Console.Plugin.label.3" becomes "Console.Plugin.MnemonicKey.3".
        StringTokenizer sTokenizer = new StringTokenizer(propString,".");
        String token = null;
        for ( int i = 0; i < 4; i++)
           token = sTokenizer.nextToken();
        return MNEMONICS_PREFIX + token;
    }
    // Example:  If proString = "Console.Plugin.class.1"  then this method
    // will return 1
    private int convertToIndex(String propString)
    {
        StringTokenizer sTokenizer = new StringTokenizer(propString, ".");
        String token = null;
        // Takes the fourth dot-separated token, so "Console.Plugin.class.12" gives 12. Fewer than
        // four tokens throws NoSuchElementException, and a non-numeric fourth token makes parseInt
        // throw NumberFormatException.
        for (int i = 0; i < 4; i++)
            token = sTokenizer.nextToken();
        return Integer.parseInt(token);
    }

    // ==========================
    // End Private Methods
    //===========================
    public int pluginCount()
    {
        if (m_pluginInstances == null)
            return 0;
        else
            return m_pluginInstances.size();
    }

}
// End PluginManager Class
//=======================
