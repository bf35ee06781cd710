package OMCF.ui.tree;

import OMCF.ui.widget.UIImageIcon;
import OMCF.util.Debug;
import OMCF.util.UtilResourceBundle;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;

/**
 * A check box tree whose device icons are read from a resource bundle and looked up by device ID
 * and icon type.
 */
public class DeviceControl extends CheckBoxTreeControl
{
    private Debug               m_Debug = new Debug("DeviceControl", 5);
    private String              m_propertyFile;
    private UtilResourceBundle  m_components;


    /**
     * Icon types accepted by getIcon; KEY has no icon table of its own.
     */
    public static final int KEY = 1;
    public static final int ICON = 2;
    public static final int ICON_FADED = 3;
    public static final int ICON_BAD = 4;
    public static final int ICON_SMALL = 5;


    private Hashtable           m_keyHash = new Hashtable();
    private Hashtable           m_iconHash = new Hashtable();
    private Hashtable           m_iconFadedHash = new Hashtable();
    private Hashtable           m_iconBadHash = new Hashtable();
    private Hashtable           m_iconSmallHash = new Hashtable();



    /**
     * Creates a <code>DeviceControl</code> with a default root node display
     * text as <code>name</code>, and properties specified by the
     * <code>propertyFile</code>
     *
     * @param name          The display text name of the default root node.
     * @param propertyFile  The display property file.
     * @param enableCheckbox    A flag to determine whether check boxes are
     *                          enabled that are associated with nodes.
     * @param enableHealthStatus    A flag to determine whether health status
     *                              is enabled for each treenode.
     */
    public DeviceControl(String name, String propertyFile,
                         boolean enableCheckbox, boolean enableHealthStatus)
    {
        super(name, enableCheckbox, enableHealthStatus);
        // Field initializers have run once super returns, so the hash tables exist when init fills
        // them.
        m_propertyFile = propertyFile;
        init();
    }


    /**
     * Initialize properties.
     *
     * Each property key is reduced by strip() to its first three
     * dot-separated tokens.  The value stored under a reduced key is the
     * lookup ID of the device, and the entries ".icon", ".icon.faded",
     * ".icon.bad" and ".icon.small" appended to the reduced key name the
     * images stored for that ID.
     */
    private final void init()
    {
        // Without a property file all tables stay empty and getIcon finds nothing.
        if (m_propertyFile == null)
            return;

        m_components = UtilResourceBundle.getBundle(m_propertyFile);
        Enumeration keys = m_components.getKeys();

        while (keys.hasMoreElements())
        {
            String key = strip((String) keys.nextElement());
            // Several property keys reduce to the same key, e.g. dev.a.b, dev.a.b.icon and
            // dev.a.b.icon.faded all become dev.a.b; hashing keeps one entry per device.
            m_keyHash.put(key, key);
        }


        // ----- Extract the icons for the object
        Enumeration enumeration = m_keyHash.keys();

        while (enumeration.hasMoreElements())
        {
            String key = (String) enumeration.nextElement();
            // The value under the reduced key is the ID the icons are stored under. It must be the
            // decimal text of the int passed to getIcon, e.g. "12" for getIcon(12, ICON).
            String value = m_components.getResource(key);
            String imageKey = null;
            String iconName = null;

            imageKey = key + ".icon";
            iconName = m_components.getResource(imageKey);
            ImageIcon icon = UIImageIcon.getIcon(iconName);

            // A missing image is logged and skipped, leaving no entry for that ID and type.
            if (icon == null)
            {
                m_Debug.println("init(): *** ERROR ***: Image file (" + imageKey + ") is null -> " + iconName);
            }
            else
            {
                m_iconHash.put(value, icon);
            }


            imageKey = key + ".icon.faded";
            iconName = m_components.getResource(imageKey);
            icon = UIImageIcon.getIcon(iconName);

            if (icon == null)
            {
                m_Debug.println("init(): *** ERROR ***: Image file (" + imageKey + ") is null -> " + iconName);
            }
            else
            {
                m_iconFadedHash.put(value, icon);
            }


            imageKey = key + ".icon.bad";
            iconName = m_components.getResource(imageKey);
            icon = UIImageIcon.getIcon(iconName);

            if (icon == null)
            {
                m_Debug.println("init(): *** ERROR ***: Image file (" + imageKey + ") is null -> " + iconName);
            }
            else
            {
                m_iconBadHash.put(value, icon);
            }


            imageKey = key + ".icon.small";
            iconName = m_components.getResource(imageKey);
            icon = UIImageIcon.getIcon(iconName);

            if (icon == null)
            {
                m_Debug.println("init(): *** ERROR ***: Image file (" + imageKey + ") is null -> " + iconName);
            }
            else
            {
                m_iconSmallHash.put(value, icon);
            }

        }  // while
    }



    /**
     * Retrieve the named icon from the internal icon store.  If the icon is
     * not found, then a transparent icon is returned.
     *
     * @param id    The resource key ID of the icon.
     * @param type  The icon type.
     *
     * @return The icon
     */
    public ImageIcon getIcon(int id, int type)
    {
        return getIcon(id, type, true);
    }



    /**
     * Retrieve the named icon from the internal icon store.  If the icon is
     * not found and if <code>iconDefault</code> is <code>true</code>, then
     * a transparent icon is returned.
     *
     * @param id    The resource key ID of the icon.
     * @param type  The icon type.
     * @param iconDefault   When <code>true</code>, the default icon
     *                      (transparent) is displayed if no icon was found
     *                      for the specified key.
     * @return The icon
     */
    public ImageIcon getIcon(int id, int type, boolean iconDefault)
    {
        // The tables are keyed by the property value string, so the int ID is turned into its
        // decimal text.
        Object value = String.valueOf(id);
        ImageIcon icon = null;

        // KEY and any unlisted type match no case, so the result is the default icon or null.
        switch (type)
        {
            case ICON:          icon = (ImageIcon) m_iconHash.get(value);
                                break;
            case ICON_FADED:    icon = (ImageIcon) m_iconFadedHash.get(value);
                                break;
            case ICON_BAD:      icon = (ImageIcon) m_iconBadHash.get(value);
                                break;
            case ICON_SMALL:    icon = (ImageIcon) m_iconSmallHash.get(value);
                                break;
        }

        // With iconDefault false the caller receives null for a missing icon.
        if ((icon == null) && (iconDefault == true))
            icon = UIImageIcon.getIcon("images/transparent.GIF");

        return icon;
    }


    /**
     * Keeps the first three dot-separated tokens of the property key.
     *
     * @return The key string used to store the property.
     */
    private String strip(String key)
    {
        // Every bundle key needs at least three tokens; a shorter key makes nextToken throw
        // NoSuchElementException and init fails. Empty segments are skipped, so a..b.c yields
        // a.b.c.
        StringTokenizer st = new StringTokenizer(key, ".");
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < 2; i++)
        {
            String token = st.nextToken();
            buffer.append(token + ".");
        }

        buffer.append(st.nextToken());

        return buffer.toString();
    }

}
