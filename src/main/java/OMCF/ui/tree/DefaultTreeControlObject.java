package OMCF.ui.tree;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A tree item that can be shown by several nodes at once; status changes are pushed to every
 * registered node. The health status and user object are kept in m_statusObject, which the first
 * two constructors create.
 */
public class DefaultTreeControlObject implements Serializable, ITreeControlObject, Cloneable
{
    /**
     * Stays -1 when a constructor without deviceType is used.
     */
    private int                     m_deviceType = -1;
    private int                     m_status = StatusObject.OK;
    private StatusObject            m_statusObject = new StatusObject();
    private String                  m_id;
    private String                  m_parentId;
    private String                  m_displayString;
    private Vector                  m_nodes;
    private boolean                 m_selected = false;
    private boolean                 m_enabled = true;


    public DefaultTreeControlObject(String id, String parentId, String displayString, int deviceType)
    {
        m_id = id;
        m_parentId = parentId;
        m_displayString = displayString;
        m_deviceType = deviceType;
    }


    public DefaultTreeControlObject(String id, String parentId, String displayString)
    {
        m_id = id;
        m_parentId = parentId;
        m_displayString = displayString;
    }

    /**
     * statusObject may be null; getHealthStatus then falls back to m_status and getUserObject
     * returns null.
     */
    public DefaultTreeControlObject(String id, String parentId, String displayString, StatusObject statusObject)
    {
        m_id = id;
        m_parentId = parentId;
        m_displayString = displayString;
        m_statusObject = statusObject;
    }


    /**
     * @see     ITreeControlObject
     */
    public int getDeviceType()
    {
        return m_deviceType;
    }



    /**
     * @see     ITreeControlObject
     */
    public int getHealthStatus()
    {
        // m_status is only read when no StatusObject is set, for example after
        // setStatusObject(null).
        if (m_statusObject != null)
            return m_statusObject.getHealthStatus();
        else
            return m_status;
    }


    /**
     * @see     ITreeControlObject
     *
     * If there is a <code>StatusObject</code> associated with this object,
     * then it will be modifed; otherwise, a one-time adjustment is
     * performed.
     */
    public void setHealthStatus(int status)
    {
        if (m_statusObject != null)
            m_statusObject.setHealthStatus(status);
        // Written before the nodes are notified, so statusChanged sees the new value through
        // getHealthStatus. It is also kept here so the value remains if the StatusObject is later
        // cleared.
        m_status = status;

        if (m_nodes == null)
            return;

        Enumeration enumeration = m_nodes.elements();

        while (enumeration.hasMoreElements())
        {
            ((ITreeControlNode) enumeration.nextElement()).statusChanged();
        }
    }


    /**
     * @see     ITreeControlObject
     */
    public void setStatusObject(StatusObject statusObject)
    {
        m_statusObject = statusObject;
    }


    /**
     * @see     ITreeControlObject   
     */
    public StatusObject getStatusObject()
    {
        return m_statusObject;
    }


    /**
     * Return the object stored in the <code>StatusObject</code>.
     * Could return <code>null</code>.
     */
    public Object getUserObject()
    {
        if (m_statusObject == null)
            return null;

        return m_statusObject.getUserObject();
    }


    /**
     * Set the object associated with this node.
     */
    public void setUserObject(Object data)
    {
        // Without a status object one is made to hold the data, keeping the current health.
        if (m_statusObject == null)
            m_statusObject = new StatusObject(m_status);
        m_statusObject.setUserObject(data);
    }


    /**
     * @see     ITreeControlObject
     */
    public String getDisplayString()
    {
        return m_displayString;
    }


    /**
     * @see     ITreeControlObject
     */
    public String getParentID()
    {
        return m_parentId;
    }


    /**
     * @see     ITreeControlObject
     */
    public void setParentID(String id)
    {
        m_parentId = id;
    }


    /**
     * @see     ITreeControlObject
     */
    public String getID()
    {
        return m_id;
    }


    /**
     * An <code>ITreeControlNode</code> is associated with an
     * <code>ITreeControlObject</code> in the <code>TreeControl</code>.
     * An <code>ITreeControlObject</code> may be associated with more than
     * one <code>ITreeControlNode</code> node. All nodes have the same
     * <code>id</code> that was provided when the object was constructed.
     *
     * For a single <code>ITreeControlNode</code> node instance corresponding
     * to a <code>ITreeControlObject</code>, only one reference will exist.
     * If two or more <code>ITreeControlNode</code> nodes are present, then
     * when an internal method change occurs that updates the object, all
     * nodes associated with that object receive a broadcast update event.
     * 
     * @param treeControlNode
     *     An <code>ITreeControlNode</code> associated with this specific
     *     <code>ITreeControlObject</code>
     *
     * @see     ITreeControlObject
     */
    public void addTreeControlNode(ITreeControlNode treeControlNode)
    {
        // Created on first registration. The same node added twice is stored twice and notified
        // twice.
        if (m_nodes == null)
            m_nodes = new Vector();

        m_nodes.add(treeControlNode);
    }


    /**
     * Remove the specified node associated with this
     * <code>ITreeControlObject</code>.
     */
    public void removeTreeControlNode(ITreeControlNode treeControlNode)
    {
        if (m_nodes == null)
            return;

        // Removes only the first matching entry; a node that was never added is ignored.
        m_nodes.removeElement(treeControlNode);
    }


    /**
     *
     * @see     ITreeControlObject
     */
    public void setSelected(boolean flag)
    {
        m_selected = flag;
    }


    /**
     * @see     ITreeControlObject
     */
    public boolean isSelected()
    {
        return m_selected;
    }


    /**
     * @see     ITreeControlObject
     */
    public void setEnabled(boolean b)
    {
        m_enabled = b;
    }


    /**
     * @see     ITreeControlObject
     */
    public boolean isEnabled()
    {
        return m_enabled;
    }


    /**
     * Set the string displayed by the tree.  The string is normally displayed
     * by the enclosing object's <tt>toString</tt> method.
     *
     * @see     ITreeControlObject
     */
    public void setDisplayString(String s)
    {
        m_displayString = s;
    }


    /**
     * Return the string representation.
     */
    public String toString()
    {
        return m_displayString;
    }


    /**
     * Returns a shallow copy of this <tt>DefaultTreeControlObject</tt>.
     */
    public Object clone() throws CloneNotSupportedException
    {
        // The node Vector and the StatusObject are shared with the original, so a status change on
        // the copy also changes the original's status and notifies its nodes.
        return super.clone();
    }


}
