package OMCF.ui.tree;

import OMCF.util.CompositeIcon;

import javax.swing.ImageIcon;

/**
 * <code>HasTreeCellIcon</code> is an interface for nodes that supply icons
 * for display in a tree cell.
 *
 * @see         TreeControlNode
 */
public interface HasTreeCellIcon extends IDisplayNode
{

    public String toString();


    /**
     * Return the icon displayed in the tree cell.
     *
     * @return The icon.
     */
    public ImageIcon getTreeCellIcon();



    /**
     * Only this icon is drawn by TreeControlCellRenderer; null leaves the cell without one.
     */
    public CompositeIcon getTreeCellCompositeIcon();

}
