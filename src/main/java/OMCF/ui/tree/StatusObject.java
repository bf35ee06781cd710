package OMCF.ui.tree;

import OMCF.ui.widget.UIImageIcon;

import java.io.Serializable;
import java.util.Hashtable;

import javax.swing.ImageIcon;

/**
 * Encapsulates an <code>ImageIcon</code> that can be used for displaying
 * dynamic icons, typically associated with a <code>TreeControlNode</code>.
 * The user object stores information to be associated with a node.
 *
 */
public class StatusObject implements Serializable
{
    /**
     * Created on first add; before that every lookup returns null. Hashtable rejects null keys and
     * values, so storing null throws NullPointerException.
     */
    private Hashtable m_statusObjects;

    private ImageIcon   m_imageIcon = null;
    private String      m_tooltipText = "";

    /**
     * getIcon handles OK through EMPTY_GROUP; INVALID and any other number draw the same icon as
     * UNKNOWN.
     */
    public static final int INVALID = -1;
    public static final int OK = 0;
    public static final int OK_DOWN = 1;
    public static final int WARN = 2;
    public static final int WARN_DOWN = 3;
    public static final int CRITICAL = 4;
    public static final int CRITICAL_DOWN = 5;
    public static final int UNKNOWN = 6;
    public static final int UNKNOWN_DOWN = 7;
    public static final int EMPTY_GROUP = 8;

    private static final String DEFAULT_KEY = "DEFAULT";

    /**
     * Public, so it can be changed without going through setHealthStatus.
     */
    public int  m_healthStatus = OK;


    /**
     * Creates a <code>StatusObject</code> instance with a default
     * <code>OK</code> status flag value.
     */
    public StatusObject()
    {
    }


    /**
     * Creates a <code>StatusObject</code> instance with the specified
     * status flag.
     *
     * @param healthStatus The initial status flag.
     */
    public StatusObject(int healthStatus)
    {
        m_healthStatus = healthStatus;
    }
 
   /**
     * Sets image pixmap that would be shown on a tree control.
     */
    public StatusObject(ImageIcon icon)
    {
        // If caller sets image icon, then the tooltip
        // should be set explicitly.
        m_imageIcon = icon;
    }


    /**
     * Creates a <code>StatusObject</code> association with the specified
     * <code>Object</code> instance.
     *
     * @param userObject The object to store.
     */
    public StatusObject(Object userObject)
    {
        // Reached only when the argument's static type is neither int nor ImageIcon; a literal
        // null selects the ImageIcon constructor instead.
        addStatusObject(DEFAULT_KEY, userObject);
    }

    /**
     * Assign an object to the specified key.
     */
    public void addStatusObject(String key, Object obj)
    {
        if (m_statusObjects == null)
            m_statusObjects = new Hashtable();

        m_statusObjects.put(key, obj);
    }


    /**
     * Retrieve the object associated with the key.
     *
     * @return The object associated with the key.
     */
    public Object getStatusObject(String key)
    {
        if (m_statusObjects == null)
            return null;

        return m_statusObjects.get(key);
    }


    /**
     * Return the object stored in the <code>StatusObject</code>.
     * Could return <code>null</code>.
     */
    public Object getUserObject()
    {
        // The user object is the entry under DEFAULT_KEY, so addStatusObject with the key
        // "DEFAULT" replaces it.
        return (getStatusObject(DEFAULT_KEY));
    }


    /**
     * Set the object associated with this node.
     */
    public void setUserObject(Object data)
    {
        addStatusObject(DEFAULT_KEY, data);
    }


    /**
     * Set the health status.
     */
    public void setHealthStatus(int status)
    {
        m_healthStatus = status;
    }


    /**
     * Return the health status.
     */
    public int getHealthStatus()
    {
        return m_healthStatus;
    }


    /**
     * Sets prepared image pixmap that would for a tree control.
     * Note: this method does <b>not</b> automatically set the
     * tooltip.
     */
    public void setImageIcon(ImageIcon icon)
    {
        m_imageIcon = icon;
    }


    /**
     * Neither setImageIcon nor the icon constructor sets this; it stays empty until set here.
     */
    public void setTooltipText(String text)
    {
        m_tooltipText = text;
    }


    public String getTooltipText()
    {
        return m_tooltipText;
    }


    /**
     * Generates an icon to be used in the tree control.
     */
    public ImageIcon getIcon()
    {
        // An explicit icon wins over the health status; the status only picks an icon while none
        // is set.
        if (m_imageIcon != null)
        {
            return m_imageIcon;
        }
        
        ImageIcon icon = null;

        switch (m_healthStatus)
        {
            case OK:
                icon = UIImageIcon.getIcon("images/Okay.gif");
                break;

            case OK_DOWN:
                icon = UIImageIcon.getIcon("images/DownOK.GIF");
                break;

            case WARN:
                icon = UIImageIcon.getIcon("images/warning.GIF");
                break;

            case WARN_DOWN:
                icon = UIImageIcon.getIcon("images/warningDown.gif");
                break;

            case CRITICAL:
                icon = UIImageIcon.getIcon("images/Critical.gif");
                break;

            case CRITICAL_DOWN:
                icon = UIImageIcon.getIcon("images/DownCritical.gif");
                break;

            case UNKNOWN:
                icon = UIImageIcon.getIcon("images/Other.GIF");
                break;

            case UNKNOWN_DOWN:
                icon = UIImageIcon.getIcon("images/DownOther.GIF");
                break;

            case EMPTY_GROUP:
                icon = UIImageIcon.getIcon("images/Empty.GIF");
                break;

            default:
                icon = UIImageIcon.getIcon("images/Other.GIF");
                break;
        }

        return icon;
    }

}
