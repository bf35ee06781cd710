package OMCF.ui.widget;

import OMCF.ui.IUserObject;
import OMCF.util.Debug;

import java.awt.Container;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;

/**
 * <p>
 * <code>JCheckBoxMenuItem</code> that remembers its action listeners
 * so that it can be cloned, and carries a user object.</p>
 */
public class CJCheckBoxMenuItem
	extends JCheckBoxMenuItem
	implements IUserObject
{
	private Debug m_Debug = new Debug("CJMenuItem", 5);
	private Vector m_actionListeners = new Vector();
	private Container m_parent;
	private String m_label;
	private Object m_userObject;
	
	// Common constructor
	public CJCheckBoxMenuItem(String label)
	{
		super(label);
		m_label = label;
	}
	
	/**
	 * Copies only the current text, the action command and the listeners registered through
	 * addActionListener(). The checked state and user object start fresh on the copy.
	 */
	public Object clone()
	{		
		String label = super.getText();
		String actionCommand = super.getActionCommand();
		Enumeration oldListeners = m_actionListeners.elements();
		CJCheckBoxMenuItem newparentMenuItem = new CJCheckBoxMenuItem(label);
		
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
		// Recorded so clone() can give the same listener objects to the copy, which then shares
		// them with this item.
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
	
	public Container getParent()
	{
		return super.getParent();
	}
}
