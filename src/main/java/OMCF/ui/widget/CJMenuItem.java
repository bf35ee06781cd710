package OMCF.ui.widget;

import OMCF.ui.IUserObject;
import OMCF.util.Debug;

import java.awt.Container;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenuItem;

/**
 * <p>
 * OMCF specific <code>JMenuItem</code>.</p>
 * <p>Used in order to extend <code>JMenuItem</code> so that
 * OMCF widgets could treat menu items in a similar manner
 * to the other supported <cite>swing</cite> components - so
 * that certain functionality is achieved in a clean manner. </p>
 */
public class CJMenuItem extends JMenuItem
	implements IUserObject
{
	private Debug m_Debug = new Debug("CJMenuItem", 5);
	private Vector m_actionListeners = new Vector();
	private Container m_parent;
	private String m_label;
	private Object m_userObject;
	
	// Keep track of the dynamic insertion point on the menu (or submenu).
	private int m_preferredIndex = -1;

	// Constructor with label for the menu item.
	public CJMenuItem(String label)
	{
		super(label);
		m_label = label;
	}
	
	/**
	 * The clone is created by making sure to copy the label,
	 * the action command and all of the action listeners to
	 * a new CJMenuItem object.
	 */
	public Object clone()
	{		
		String label = super.getText();
		String actionCommand = super.getActionCommand();
		Enumeration oldListeners = m_actionListeners.elements();
		// The preferred index and user object are not carried over; the copy starts with -1 and
		// null.
		CJMenuItem newparentMenuItem = new CJMenuItem(label);
		
		// Make sure we set the new actionCommand
		newparentMenuItem.setActionCommand(actionCommand);
		
		// Add the same action listeners to the new menu item
		while(oldListeners.hasMoreElements())
			newparentMenuItem.addActionListener((ActionListener) oldListeners.nextElement());

		return (Object) newparentMenuItem;
	}
	
	public void addActionListener(ActionListener listener)
	{
		super.addActionListener(listener);
		// Recorded so clone() can give the same listener objects to the copy. Both items then
		// share them.
		m_actionListeners.add(listener);
	}

	public void setUserObject(Object object)
	{
		m_userObject = object;	
	}
	
	public Object getUserObject()
	{
		return m_userObject;
	}
	
	/**
	 * Method to set <b>preferred</b> index.  Note
	 * that this does not necessarily trigger a move
	 * within the current menu.
	 * <p>
	 * @param index - integer with <cite>preferred</cite> index location.
	 */
	public void setPreferredIndex(int index)
	{
		// No range check: any value, -1 included, is stored as given.
		m_preferredIndex = index;	
	}
	
	/**
	 * Method to get the <b>preferred</b> index.  Note
	 * that this does not necessarily trigger a move
	 * within the current menu.
	 * <p>
	 * Returns -1 unless setPreferredIndex() has been called.
	 * 
	 * @return integer indicating <cite>preferred</cite> index
	 * location of this item.
	 */
	public int getPreferredIndex()
	{
		return m_preferredIndex;	
	}
	
	/**
	 * Returns the parent (graphical parent within which
	 * it is currently placed) for this menu item (if any).
	 */
	public Container getParent()
	{
		// Unlike CJMenu, this returns the real Swing container; m_parent is never consulted.
		return super.getParent();
	}
}
