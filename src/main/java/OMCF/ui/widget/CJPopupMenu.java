package OMCF.ui.widget;

import OMCF.ui.tree.TreeControlNode;

import javax.swing.JPopupMenu;

/**
 * <p>
 * Extension of the Swing PopupMenu which allows for
 * set/get of a arbitrary object - to help in processing
 * associated with the strategy pattern.</p>
 */
public class CJPopupMenu extends JPopupMenu
{
	/**
	 * Arbitrary object set by whatever objects implement
	 * JPopup menu strategy.
	 */
	private Object m_userObject;
	
	/**
	 * For the case where the popup menu is actually a "tree node...", keep track
	 * of the object and pass it back (as required) to the appropriate command from
	 * PopupMenuStrategy was selected by the user.
	 */
	private TreeControlNode m_treeControlNode;
	
	/**
	 * Sets the user object, which is (generically) an Object.  Set to whatever
	 * <b>you</b> want to associate.
	 * @param userObject - Object
	 */	
	public void setUserObject(Object userObject)
	{
		// Replaces any earlier user object; null is stored as given.
		m_userObject = userObject;
	}
	
	/**
	 * Gets the user object, which is (generically) an Object,
	 * previously set for this PopupMenu.
	 * @return user Object
	 */
	public Object getUserObject()
	{
		return m_userObject;
	}
	
	/**
	 * For the case where the popup menu is actually a "tree node...", keep track
	 * of the object and pass it back (as required) to the appropriate command from
	 * PopupMenuStrategy was selected by the user.
	 * @param treeControlNode - TreeControlNode
	 */
	public void setOriginatingTreeControlNode(TreeControlNode treeControlNode)
	{
		// Kept apart from the user object, so setting one leaves the other unchanged. Both stay
		// set until replaced, even across later showings of the popup.
		m_treeControlNode = treeControlNode;	
	}
	
	/**
	 * For the case where the popup menu is actually a "tree node...", keep track
	 * of the object and pass it back (as required) to the appropriate command from
	 * PopupMenuStrategy was selected by the user.
	 * @return TreeControlNode
	 */
	public TreeControlNode getOriginatingTreeControlNode()
	{	
		// Null until setOriginatingTreeControlNode() has been called.
		return m_treeControlNode;
	}
}
