package OMCF.ui.tree;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The <code>ITreeControlNode</code> interface defines methods required in a
 * TreeControl node.
 *  
 */
public interface ITreeControlNode extends HasTreeCellIcon
{
    /**
     * Returns the method implementation class used by this instance.
     *
     * @return The method implementation class.
     */
    public DefaultMutableTreeNode getImplementation();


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
     * @return The node's ID.
     */
    public String getID();


    /**
     * Notify the tree control of a change in status.
     */
    public void statusChanged();


    /**
     * Toggle the selection state.  If already selected, then it would
     * be deselected and vice-versa.
     */
    public void toggleSelected();



    /**
     * Return a flag to determine whether this object is selected.
     *
     * @return <code>true</code> if yes; otherwise, <code>false</code>.
     */
    public boolean isSelected();



    /**
     * Set the selected state of this instance.
     *
     * @param flag If <code>true</code> then select this object, otherwise,
     * deselect.
     */
    public void setSelected(boolean flag);



    /**
     * Set the selected state of this instance and propagate the status
     * to its children.
     *
     * @param flag If <code>true</code> then select this object, otherwise,
     * deselect.
     */
    public void setSelectedP(boolean flag);



    /**
     * Enable or disable the node's response to selection events.
     */
    public void setRespondToSelection(boolean selection);



    /**
     * Return a flag to determine whether this object is enabled as to
     * receiving/processing selection events.
     *
     * @return <code>true</code> if yes; otherwise, <code>false</code>.
     */
    public boolean isRespondToSelection();



    /**
     * Returns the tree control object.
     *
     * @return The tree control object.
     */
    public ITreeControlObject getTreeControlObject();



    /**
     * Return the object stored in the <code>StatusObject</code>.
     * Could return <code>null</code>.
     */
    public Object getUserObject();


    /**
     * Store the specified object in the <code>StatusObject</code> supporting
     * this node.
     */
    public void setUserObject(Object data);


    /**
     * Sets whether this object is enabled.
     */
    public void setEnabled(boolean flag);


    /**
     * Returns a flag to determine whether this node is enabled.
     *
     * @return <code>true</code> if enabled; otherwise, <code>false</code>.
     */
    public boolean isEnabled();

}
