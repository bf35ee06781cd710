package OMCF.ui.tree;

/**
 * <code>IDisplayNode</code> is an interface for classes that use an
 * block of UI display data for displaying dynamic information such as
 * icons or images associated with a node.
 */
public interface IDisplayNode
{

    /**
     * Return a descriptive name associated with the node name.
     */
    public String getName();


    /**
     * Return the number of child objects.  If this instance has no children,
     * this special class object would return a 0 value.
     *
     * @return The number of children.
     */
    public int getChildCount();


    /**
     * Return the child object at the specified position.
     * 
     * @param index The index position within the meta-information.
     *
     * @return The child object.
     */
    public Object getChildAtIndex(int index);


    /**
     * Return the value at the specified index.  If this instance allows
     * child nodes, then the index refers to the position of the information
     * in the data structure associated with a child node.
     *
     * @param index The index position where the information is stored.
     *
     * @return The value stored at the specified index.
     */
    public Object getValue(int index);

}
