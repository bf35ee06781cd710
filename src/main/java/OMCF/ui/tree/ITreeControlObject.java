package OMCF.ui.tree;

/**
 * The <code>ITreeControlObject</code> interface supports items to be managed
 * by the <code>TreeControl</code> and <code>TreeNode</code> classes.
 *  
 */
public interface ITreeControlObject
{
    /**
     * Returns the ID associated with this node.
     *
     * @return A descriptive ID.
     */
    public String getID();


    /**
     * Returns the ID of the parent node.  If this instance is a root node,
     * a value of <code>null</code> is returned.
     *
     * @return The parent node ID or <code>null</code> if this instance
     * is a root node.
     */
    public String getParentID();


    /**
     * Set the ID of the parent.
     */
    public void setParentID(String id);


    /**
     * Returns a display name that is used when the interface displays this
     * specific object.
     *
     * @return The display name of this object.
     */
    public String getDisplayString();



    /**
     * Sets display string value that would be shown on a tree control.
     * The new string replaces any original string from <code>getDisplayString()</code>.
     *
     * @param string    The new string for display.
     */
    public void setDisplayString(String string);




    /**
     * Returns the health status of this object.
     *
     * @return The status of this object.
     */
    public int getHealthStatus();


    /**
     * Sets the health status of this object.
     */
    public void setHealthStatus(int type);


    /**
     * The device type associated with this object.
     *
     * @return The device type.
     */
    public int getDeviceType();


    /**
     * Sets the <code>StatusObject</code> associated with this object.
     */
    public void setStatusObject(StatusObject statusObject);


    /**
     * Returns the <code>StatusObject</code> associated with this object.
     * Could return <code>null</code> if no instance has been supplied.
     *
     * @return The <code>StatusObject</code> associated with this object.
     */
    public StatusObject getStatusObject();


    /**
     * Return the object stored in the <code>StatusObject</code>.
     * Could return <code>null</code>.
     */
    public Object getUserObject();


    /**
     * An <code>ITreeControlObject</code> may be associated with more than one
     * <code>ITreeControlNode</code> nodes. All nodes have the same
     * <code>id</code> attribute that was provided when the object was
     * constructed.
     * <p>
     * For a single <code>ITreeControlNode</code> node instance corresponding
     * to a <code>ITreeControlObject</code>, only one reference will exist.
     * If two or more <code>ITreeControlNode</code> nodes are present, then
     * when an internal method change occurs that updates the object, all
     * nodes associated with that object receive a broadcast update event.
     *
     * @param node
     *     The <code>ITreeControlNode</code> node associated with this
     *     <code>ITreeControlObject</code> instance.
     */
    public void addTreeControlNode(ITreeControlNode node);



    /**
     * Remove the node associated with this <code>ITreeControlObject</code>.
     */
    public void removeTreeControlNode(ITreeControlNode node);



    /**
     * Sets selected visual attribute to this object.
     *
     * @param flag  If <code>true</code>, then show an selected visual
     * attribute (e.g., bolded).
     */
    public void setSelected(boolean flag);



    /**
     * Returns <code>true</code> if this object is selected.
     *
     * @return <code>true</code> if yes; otherwise, <code>false</code>.
     */
    public boolean isSelected();



    /**
     * Returns a flag to determine whether this node is enabled.
     *
     * @return <code>true</code> if enabled; otherwise, <code>false</code>.
     */
    public boolean isEnabled();



    /**
     * Sets whether this object is enabled.
     */
    public void setEnabled(boolean flag);



}
