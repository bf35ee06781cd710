package OMCF.ui.tableTree;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/** 
 * A simple adapter class that implements <code>ITreeTableModel</code>.
 * This implementation provides the following default behavior:
 * <ul>
 * <li>defaults all column classes to <code>Object</code>. 
 * <li>makes all columns uneditable except for the column of 
 * type <code>ITreeTableModel</code>.
 * <li>does not implement <code>setValueAt</code>.
 * </ul>
 */
public abstract class DefaultTreeTableModel 
	extends DefaultTreeModel 
	implements ITreeTableModel {

    private Object root;

    // Constructor 
    /** 
    * Creates a new DefaultTreeTableModel.
    * Passes the constructor the object this model represents. 
    */ 
    public DefaultTreeTableModel(TreeNode root) {
	super(root);
	this.root = root; 	
    }


    // Overrides
    /**
     * Stores the new root object of this model and shows it.
     */
    public void setRoot(Object root) {
	this.root = root;
	super.setRoot((TreeNode) root);
    }


    /**
     * Returns <code>Object.class</code>.  This is called to determine
     * the class of each column.
     */
    public Class getColumnClass(int column) {
	// Subclasses return ITreeTableModel.class for the tree column. JTreeTable registers its tree
	// renderer and editor under that class, and isCellEditable below also depends on it.
	return Object.class;
    } //getColumnClass()
    

    // ITreeTableModel Methods
    /**
     * By default, only the column of type <code>ITreeTableModel</code>
     * is editable.
     */
    public boolean isCellEditable(Object node, int column) {
	
	// With the default above, every column reports Object.class, so no cell is editable until a
	// subclass overrides getColumnClass.
	if (getColumnClass(column) == ITreeTableModel.class)
	    return true;
	
	return false;

    } //isCellEditable()


    /**
     * This does nothing.  Subclasses with editable columns
     * set the objects new data here.
     */
    public void setValueAt(Object aValue, Object node, int column) {
    } //setValueAt()
    

} //DefaultTreeTableModel
