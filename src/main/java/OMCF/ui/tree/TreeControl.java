package OMCF.ui.tree;

import OMCF.events.OMCFEvent;
import OMCF.events.OMCFEventHandler;
import OMCF.exception.OMCFException;
import OMCF.ui.UIBlueBar;
import OMCF.util.Utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * A <tt>TreeControl</tt> manages <code>TreeControlNode</code> nodes, each
 * wrapping an <code>ITreeControlObject</code>, and keeps them indexed by
 * their ID.  Nodes are added with the <tt>addNode</tt> methods and are
 * placed under the node of their parent ID, or under the root node when
 * they have no parent.
 *
 */
public class TreeControl extends UIBlueBar implements Comparator
{


    /**
     * When null, sortGroupNode falls back to this class's own compare.
     */
    private Comparator m_comparator = null;

    /**
     * Creates a <code>TreeControl</code> with a default root node display
     * text as <code>name</code>.
     *
     * @param rootName The display text name of the default root node.
     */
    public TreeControl(String rootName)
    {
        super(rootName);
    }



    // ----- addNode

    public TreeControlNode addNode(ITreeControlObject object, boolean append, boolean updateLimits)
        throws OMCFException
    {
        TreeControlNode node = new TreeControlNode(object, this);
        // append is passed as replaceExisting and updateLimits as updateDisplay.
        return addNode(node, append, updateLimits);
    }



    public TreeControlNode addNode(ITreeControlObject object)
        throws OMCFException
    {
        TreeControlNode node = new TreeControlNode(object, this);
        // Never replaces an existing ID and fires no display update.
        return addNode(node, false, false);
    }



    public void setComparator(Comparator comparator)
    {
        m_comparator = comparator;
    }



    /**
     * Reorders only the direct children of group; grandchildren keep their order.
     */
    public void sortGroupNode(TreeControlNode group)
    {

        // An empty group is left alone and no display update is sent.
        if (group.getChildCount() == 0)
            return;

        Enumeration enumeration = group.children();
        ArrayList sortedArray = new ArrayList();

        // Children are copied out first because removeAllChildren below empties the source of this
        // enumeration.
        while (enumeration.hasMoreElements())
        {
            sortedArray.add((TreeControlNode) enumeration.nextElement());
        }


        if (m_comparator != null)
            Collections.sort(sortedArray, m_comparator);
        else
            Collections.sort(sortedArray, this);


        Iterator iterator = sortedArray.iterator();
        // Re-adding appends each node, so the group ends up in the list's sorted order. The
        // entries in p_nodes are not touched.
        group.removeAllChildren();

        while (iterator.hasNext())
        {
            TreeControlNode node = (TreeControlNode) iterator.next();
            group.add(node);
        }


        // ----- Update the display
        updateDisplay(group);

    }



    /**
     * Add the specified node to the tree control.
     * If <code>replaceExisting</code> is <code>true</code> then the
     * method will replace the existing node found in the node hash table
     * with the new node and return the new node.
     * <p>
     * If a node with the same ID exists and is not replaced, a root node
     * is not added and the new node is returned, while a child node is not
     * added and the existing node is returned.
     *
     * @param newNode           The new node to add.
     * @param replaceExisting   If <code>true</code>, then the node (if it
     *                          exists), will be replaced with the new
     *                          object.
     * @param updateDisplay     If <code>true</code>, then update the
     *                          interface display.
     *
     * @return                  The node added/replaced.
     * @throws                  OMCFException if the parent node of a
     *                          child node is not found.
     */
    public TreeControlNode addNode(TreeControlNode newNode,
                                   boolean replaceExisting,
                                   boolean updateDisplay)
                            throws OMCFException
    {
        ITreeControlObject newObject = newNode.getTreeControlObject();
        String id = newObject.getID();
        String parentId = newObject.getParentID();
        TreeControlNode parentNode = null;

        // ----- Add as root node
        if (parentId == null)
        {
            // Root IDs share p_nodes with child IDs, so a root and a child cannot both use one ID.
            TreeControlNode foundNode = (TreeControlNode) p_nodes.get(id);

            if (((foundNode != null) && (replaceExisting == true)) || (foundNode == null))
            {
                // Either no root node with this id exists, or the existing
                // one is overwritten.
                p_nodes.put(id, newNode);
                p_rootNode.add(newNode);
                if (updateDisplay)
                    updateDisplay(newNode);
                return newNode;
            }
            else
            {
                return (newNode);
            }
        }


        // ----- Added as a child node
        // ----- Check to see if an object exists with this id.
        TreeControlNode foundNode = (TreeControlNode) p_nodes.get(id);

        if (((foundNode != null) && (replaceExisting == true)) || (foundNode == null))
        {
            // First, see if the parent has been created, then add the node to the nodes hash
            // table with its ID and to the tree.
            parentNode = (TreeControlNode) p_nodes.get(parentId);

            // The parent is found only by ID in p_nodes, so parents must be added before their
            // children; a missing parent leaves the table as it was.
            if (parentNode == null)
            {
                throw new OMCFException("Parent node with id "
                    + parentId + " not found.");
            }
            else
            {
                p_nodes.put(id, newNode);
                parentNode.add(newNode);
                if (updateDisplay)
                    updateDisplay(newNode);
                return newNode;
            }
        }
        else
        {
            // The original node exists and cannot be replaced.
            return foundNode;
        }
    }



    /**
     * The id must be present; an unknown id leaves node null and the call throws
     * NullPointerException.
     */
    public ITreeControlObject getObject(String id)
    {
        TreeControlNode node = (TreeControlNode) p_nodes.get(id);
        return node.getTreeControlObject();
    }



    /**
     * Remove the specified object from the tree.
     *
     * @param node  The node to remove from the tree.
     *
     * @return <code>true</code> if deleted; otherwise, <code>false</code>
     *         if already deleted.
     */
    public boolean deleteNode(TreeControlNode node)
    {
        // An ID not in p_nodes means the node was already deleted; the tree is then left untouched
        // and false is returned.
        String id = node.getID();
        // Remove from the hash table first.
        if ((p_nodes.remove(id)) == null)
            return false;

        // Now remove the node from its parent in the tree.
        TreeControlNode parent = (TreeControlNode) node.getParent();
        // A node with no parent is only dropped from the map, and no display update is sent.
        if (parent != null)
        {
            parent.remove(node);
            // The parent ID is cleared so that adding the same object again places it under the
            // root node.
            node.getTreeControlObject().setParentID(null);
            updateDisplay(parent);
        }

        return true;
    }



    /**
     * Call this method to update the MVC and force the tree control to
     * redraw.
     *
     * @param node The node to select.
     */
      private void updateDisplay(TreeNode node)
      {
        // The node is converted to a tree path from the root and sent
        // as a tree update event.
        Vector v = new Vector();
        // Collects the node and its ancestors leaf first, e.g. [leaf, group, root]. TreePath lists
        // the root first, so the array is reversed before use.
        while (node != null)
        {
            v.add(node);
            node = node.getParent();
        }
        Utilities util = new Utilities();
        Object[] o = util.reverse(v.toArray());
        TreePath tpath = new TreePath(o);
    
        OMCFEventHandler.fireOMCFEvent(new OMCFEvent(OMCFEvent.OMCF_EVENT_ADD_UI_TREE_NODE, tpath));
      }



    /**
     * Moving a node to a new parent node is not supported.
     *
     * @param node      The node to move.
     * @param newParent The new parent node.
     *
     * @return Always <code>false</code>.
     */
    public boolean moveNode(TreeControlNode node, TreeControlNode newParent)
    {
        return false;
    }



    /**
     * Updating a node is not supported.
     *
     * @param node      The node to update.
     * @param newValue  The new user value assigned to the object associated
     *                  with the <code>node</code>.
     * @param rowIndex  The table row index used by the device table model.
     *
     * @return      Always <code>false</code>.
     */
    public boolean updateNode(TreeControlNode node, Object newValue, int rowIndex)
    {
        return false;
    }



    /**
     * Retrieve the named icon.  This class has no icon store and returns
     * <code>null</code>.
     *
     * @param id    The resource key ID of the icon.
     * @param type  The icon type.
     *
     * @return <code>null</code>
     */
    public ImageIcon getIcon(int id, int type)
    {
        // DeviceControl overrides both getIcon methods with icons read from a resource bundle.
        return null;
    }



    /**
     * Retrieve the named icon.  This class has no icon store and returns
     * <code>null</code>.
     *
     * @param id    The resource key ID of the icon.
     * @param type  The icon type.
     * @param iconDefault   Whether a default icon should be used if no icon
     *                      was found for the specified key.
     * @return <code>null</code>
     */
    public ImageIcon getIcon(int id, int type, boolean iconDefault)
    {
        return null;
    }



    /**
     * Compare the input objects and return a less than, equal to or greater
     * than relationship based on the sorted order of the two sample objects.
     * In this class, it compares the string forms of the objects ignoring
     * case.
     *
     * @param o1    The first Object.
     * @param o2    The second Object.
     *
     * @return  0 if the arguments are equal, a
     *          number less than 0 if o1 is less than o2 and a
     *          number greater than 0 if o1 is greater than o2.  If the
     *          class Types are not the same, returns -1.
     */
    public int compare(Object o1, Object o2)
    {
        // Objects of one class compare by string form ignoring case, e.g. "alpha" sorts before
        // "Beta".
        if (o1.getClass().equals(o2.getClass()))
            return String.valueOf(o1).compareToIgnoreCase(String.valueOf(o2));

        return -1;
    }
    

}
