package OMCF.ui.widget;

import java.awt.Container;

import javax.swing.JMenu;

/**
 * <p>
 * A simple menu that holds onto the parent from which
 * it was instantiated.</p>
 */
public class CJMenu extends JMenu
{
	// A menu knows about it's parent
	private Container m_parent;
	
	// Constructor with label for the menu item.
	public CJMenu(String label)
	{
		super(label);
	}
	
	/**
	 * Sets the "parent", although it should really be
	 * considered the "owner" for purposes of this class.
	 * @param parent - is generically an instance of java.awt.Container
	 */
	public void setParent(Container parent)
	{
		m_parent = parent;	
	}
	
	/**
	 * Returns the parent (owner) for this menu item (if any).
	 */
	public Container getParent()
	{
		// Returns the owner stored by setParent(), and the Swing container until one is set.
		return (m_parent != null) ? m_parent : super.getParent();
	}
}
