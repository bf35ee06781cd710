/*
 * Tracks pointer motion over a JTree, hands the node under the pointer to the tree's cell renderer
 * as its rollover target, and sets the tree cursor by whether that node is a leaf. The constructor
 * registers the listener itself and reads both node cursors from the current skin. Each move
 * repaints the previously hovered row and the new one.
 */
package OMCF.ui.tree;

import OMCF.ui.Skin;
import OMCF.ui.SkinManager;

import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 *	A TreeMouseRollOver instance sets cursors based on the current skin
 *	and tells the tree's cell renderer which node is under the mouse.
 */

public class TreeMouseRollOver extends MouseMotionAdapter
{
	private JTree m_tree;
	/**
	 * Path hovered on the previous move, kept so its row can be repainted once the pointer leaves
	 * it.
	 */
	private TreePath m_old;

	private Cursor m_groupCursor;

	private Cursor m_nodeCursor;

	public TreeMouseRollOver( JTree tree )
	{
		m_tree = tree;
		init();
	}

	private void init()
	{
		m_tree.addMouseMotionListener(this);

		// get a skin to use; basic info.

		Skin skin = SkinManager.getCurrentSkin();
		String resource;

		// tree cursor

		if( ( resource = skin.getResource( "Skin.UITree.groupNode.cursor" ) ) != null && ( resource.trim().length() > 0 ))
		{
			// The skin value is a predefined cursor type number; a non-numeric value throws
			// NumberFormatException.
			int number = Integer.parseInt(resource);
			m_groupCursor = Cursor.getPredefinedCursor(number);
		}

		if( ( resource = skin.getResource( "Skin.UITree.childNode.cursor" ) ) != null && ( resource.trim().length() > 0 ))
		{
			int number = Integer.parseInt(resource);
			m_nodeCursor = Cursor.getPredefinedCursor(number);
		}
	}

	public void mouseDragged(MouseEvent e)
	{
		return;
	}

	public void mouseMoved(MouseEvent e)
	{
		TreePath path;

		// Null when the pointer is over no row, which clears the rollover and restores the default
		// cursor.
		if( ( path = m_tree.getPathForLocation(e.getX(), e.getY()) ) == null)
		{
			( ( TreeControlCheckCellRenderer ) m_tree.getCellRenderer() ).setRollOver(null);
			m_tree.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
		else
		{
			// Assumes every node in the tree is a TreeControlNode and the renderer is a
			// TreeControlCheckCellRenderer.
			TreeControlNode node = (TreeControlNode) path.getLastPathComponent();
			( ( TreeControlCheckCellRenderer ) m_tree.getCellRenderer() ).setRollOver(path.getLastPathComponent());

			if (node.isLeaf() == true)
			{
				m_tree.setCursor( m_nodeCursor );
			}
			else
			{
				m_tree.setCursor( m_groupCursor );
			}
		}

		// Repainting the old row first drops its rollover look before the new row is drawn.
		if( m_old != null )
		{
			Rectangle rectangle = m_tree.getPathBounds(m_old);

			if( rectangle != null )
			{
				m_tree.repaint(rectangle);
			}
		}

		if( path != null )
		{
			Rectangle rectangle = m_tree.getPathBounds(path);

			if( rectangle != null )
			{
				m_tree.repaint(rectangle);
			}
		}

		m_old = path;
	}
}
