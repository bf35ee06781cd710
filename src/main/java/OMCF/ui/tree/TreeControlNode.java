package OMCF.ui.tree;

import OMCF.events.OMCFEvent;
import OMCF.events.OMCFEventHandler;
import OMCF.exception.OMCFException;
import OMCF.ui.IHasId;
import OMCF.util.CompositeIcon;
import OMCF.util.Debug;
import OMCF.util.StatusImageOverlay;
import OMCF.util.Utilities;

import java.awt.Color;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Swing tree node that wraps an ITreeControlObject. Selection, enabled state, ID and health status
 * are read from that object when present, and selection and health are reported upward through
 * each parent's tables. Children and parents are cast to TreeControlNode, so the tree must hold
 * only this type.
 */
public class TreeControlNode
extends DefaultMutableTreeNode
	implements Serializable, ITreeControlNode
{
	private transient Debug m_Debug = new Debug("TreeControlNode", 5);

	private String m_id = null;
	private ITreeControlObject m_treeControlObject;

	/**
	 * Used as a set of selected direct children, each node mapped to itself. Transient: null after
	 * deserialization, which isSemiSelected treats as not semi-selected.
	 */
	private transient Hashtable m_selectedChildren = new Hashtable();

	/**
	 * Created lazily by registerStatus; null means no child has reported that level.
	 */
	private transient Hashtable m_statusWarnHashtable, m_statusCriticalHashtable;

	private transient TreeControl m_treeControl;

	/**
	 * Per-node color overrides; null lets the renderer fall back to skin colors. Not serialized.
	 */
	private transient Color m_backgroundNonSelectionColor = null;

	private transient Color m_foregroundNonSelectionColor = null;

	/**
	 * When false, setSelected, setSelectedP and setSelectedDontPropagate do nothing.
	 */
	private boolean m_respondToSelection = true;

	private boolean m_checkBoxEnabled = true;

	private boolean m_displayUserObject = true;

	/**
	 * constructor
	 * 
	 * @param treeControlObject
	 *            ITreeControlObject
	 */
	public TreeControlNode(ITreeControlObject treeControlObject)
	{
		// Calls toString on the object, so it must not be null. The user object starts as that
		// string and is replaced in setTreeControlObject when the object supplies one.
		super(treeControlObject.toString());

		setTreeControlObject(treeControlObject);
	}

	public TreeControlNode(ITreeControlObject treeControlObject, TreeControl treeControl)
	{
		this(treeControlObject);

		m_treeControl = treeControl;
	}

	/**
	 * No tree control object, so selection is always false, enabled always true, and icons come
	 * from the user object.
	 */
	public TreeControlNode(String UserObject)
	{
		super(UserObject);
	}

	public void add(MutableTreeNode treeNode)
	{
		super.add(treeNode);
	}

	/**
	 * sets the respond to selection flag
	 * 
	 * @param set
	 *            BOOLEAN
	 */
	public void setRespondToSelection(boolean set)
	{
		m_respondToSelection = set;
	}

	public boolean isRespondToSelection()
	{
		return m_respondToSelection;
	}

	/**
	 * If this node has no control, the new parent's is used; returns false when neither has one.
	 * The node is deleted, its parent ID changed, then it is re-added through the new parent's
	 * control, or through its own when the parent has none.
	 */
	public boolean moveTo(TreeControlNode parent)
	{
		if (m_treeControl == null)
		{
			m_treeControl = parent.getTreeControl();
			if (m_treeControl == null)
				return false;
		}

		boolean success = m_treeControl.deleteNode(this);
		if (success)
		{
			// The tree's root row has no control; the node then keeps its own and becomes a top
			// level node.
			if (parent.getTreeControl() != null)
				m_treeControl = parent.getTreeControl();
			m_treeControlObject.setParentID(parent.getID());

			TreeControlNode tn;
			try
			{
				tn = m_treeControl.addNode(this, true, true);
			}
			catch (OMCFException e)
			{
				return false;
			}
			if (tn != null)
			{
				return true;
			}
		}
		return false;
	}

	public void setID(String id)
	{
		m_id = id;
	}

	public void setTreeControlObject(ITreeControlObject treeControlObject)
	{
		// A null user object from the object keeps the current one.
		Object topObject = treeControlObject.getUserObject();
		if (topObject != null)
		{
			setUserObject(topObject);
		}
		this.m_treeControlObject = treeControlObject;
		this.m_treeControlObject.addTreeControlNode(this);
	}

	public ITreeControlObject getTreeControlObject()
	{
		return m_treeControlObject;
	}

	public void setTreeControl(TreeControl treeControl)
	{
		m_treeControl = treeControl;
	}

	public TreeControl getTreeControl()
	{
		return m_treeControl;
	}

	/**
	 * sets the user object of this node
	 * 
	 * @param o
	 *            Object
	 */
	public void setUserObject(Object o)
	{
		super.setUserObject(o);
	}

	/**
	 * sets the enabled status of this node only, not of its children
	 * 
	 * @param enabled
	 *            boolean
	 */
	public void setThisEnabledButNotChildren(boolean enabled)
	{
		if (this.m_treeControlObject != null)
		{
			m_treeControlObject.setEnabled(enabled);
		}
	}

	/**
	 * sets the enabled status of this node and all of its descendants
	 * 
	 * @param enabled
	 *            boolean
	 */
	public void setEnabled(boolean enabled)
	{
		// Recurses through all descendants; each child is cast to TreeControlNode.
		if (this.m_treeControlObject != null)
		{
			m_treeControlObject.setEnabled(enabled);
		}
		Enumeration e = children();
		while (e.hasMoreElements())
		{
			((TreeControlNode) e.nextElement()).setEnabled(enabled);
		}
	}

	/**
	 * sets if checkboxes are enabled
	 * 
	 * @param b
	 *            boolean
	 */
	public void setCheckBoxEnabled(boolean b)
	{
		// Only the flag is stored. The renderer enables the check box only when the node is also
		// enabled.
		m_checkBoxEnabled = b;

		Enumeration e = children();
		while (e.hasMoreElements())
		{
			((TreeControlNode) e.nextElement()).setCheckBoxEnabled(b);
		}

	}

	public boolean isEnabled()
	{
		if (this.m_treeControlObject != null)
		{
			return m_treeControlObject.isEnabled();
		}
		return true;
	}

	public boolean isCheckBoxEnabled()
	{
		return m_checkBoxEnabled;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setSelected(boolean b)
	{
		// Nodes without an object ignore this. Afterwards a leaf reports its health and selection
		// to its parent; a group node reports only its selection.
		if (!m_respondToSelection)
			return;
		if (m_treeControlObject != null)
		{
			m_treeControlObject.setSelected(b);
			statusChanged();
			selectedChanged();
		}
	}

	/**
	 * use only programmatically
	 * 
	 * @param b
	 *            boolean
	 */
	public void setSelectedP(boolean b)
	{
		// Also adds or removes this node's path in the tree's selection model. When no control is
		// set, only setSelected runs.
		Vector v = new Vector();

		if (!m_respondToSelection)
			return;

		setSelected(b);

		if (m_treeControl == null)
			return;

		TreeNode node = null;
		Object path[];

		// construct array of nodes to root
		v.add(this);
		// Collects the node and its ancestors leaf first, e.g. C under B under root A gives [C, B,
		// A], reversed to [A, B, C] because TreePath needs the root first.
		for (node = this.getParent(); node != null; node = node.getParent())
			v.add(node);

		// reverse array of nodes so root will be v[0]	 
		path = v.toArray();
		Utilities u = new Utilities();
		Object[] path2 = u.reverse(path);

		TreePath tp = new TreePath(path2);

		if (b)
			m_treeControl.getTreeSelectionModel().addSelectionPath(tp);
		else
			m_treeControl.getTreeSelectionModel().removeSelectionPath(tp);

		m_treeControl.validate();
	}

	/**
	 * @param b
	 *            boolean
	 */
	private void setSelectedDontPropagate(boolean b)
	{
		// Pushes the state down the whole subtree and registers every child with its parent, so
		// each group's own selection follows its children. This node's parent is not told.
		if (!m_respondToSelection)
			return;
		if (m_treeControlObject != null)
		{
			m_treeControlObject.setSelected(b);
		}

		ITreeControlNode child;
		Enumeration e = children();
		while (e.hasMoreElements())
		{
			child = (ITreeControlNode) e.nextElement();
			((TreeControlNode) child).setSelectedDontPropagate(b);
			registerSelected(b, (TreeControlNode) child);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isSelected()
	{
		if (m_treeControlObject != null)
		{
			return m_treeControlObject.isSelected();
		}
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	public void toggleSelected()
	{
		m_Debug.println("toggleSelected()");

		// Disabled nodes can't be toggled. Groups toggle their whole subtree; leaves toggle only
		// themselves and notify their parent.
		if (!isEnabled())
			return;

		boolean b = isSelected();
		if (this.getChildCount() > 0)
			setSelectedDontPropagate(!b);
		else
			setSelected(!b);

		OMCFEventHandler.fireOMCFEvent(new OMCFEvent(OMCFEvent.OMCF_EVENT_REPAINT, this));
	}

	public String getID()
	{
		// The ID comes from the object first, then from an IHasId user object's key, then from
		// m_id set by setID.
		if (m_treeControlObject != null)
		{
			return m_treeControlObject.getID();
		}

		Object userObject = getUserObject();

		if (userObject instanceof IHasId)
			return ((IHasId) userObject).getHashCodeKey();
		else
			return m_id;
	}

	public DefaultMutableTreeNode getImplementation()
	{
		return this;
	}

	/**
	 * returns the icon for the tree cell display
	 * 
	 * @return javax.swing.ImageIcon
	 */
	public ImageIcon getTreeCellIcon()
	{
		// Without an object, the user object supplies the icon if it implements HasTreeCellIcon.
		// With an object but no control there is no icon.
		if (m_treeControlObject == null)
		{
			return getAlternateTreeCellIcon();
		}
		if (m_treeControl == null)
		{
			return null;
		}
		return m_treeControl.getIcon(m_treeControlObject.getDeviceType(), DeviceControl.ICON_SMALL, false);
	}

	private ImageIcon getAlternateTreeCellIcon()
	{
		Object obj = getUserObject();
		if (obj == null)
		{
			return null;
		}

		if (!(obj instanceof HasTreeCellIcon))
			return null;
		return ((HasTreeCellIcon) obj).getTreeCellIcon();
	}

	/**
	 * returns the icon with the health status overlay for the tree cell display
	 * 
	 * @return OMCF.util.CompositeIcon
	 */
	public CompositeIcon getTreeCellCompositeIcon()
	{
		if (m_treeControlObject == null)
		{
			return getAlternateTreeCellCompositeIcon();
		}

		if (m_treeControl == null)
		{
			return null;
		}
		ImageIcon iconbase = m_treeControl.getIcon(m_treeControlObject.getDeviceType(), DeviceControl.ICON_SMALL);

		ImageIcon icon = StatusImageOverlay.getIcon(getStatus());

		// No composite is built without a base icon, even when a status overlay exists.
		if (iconbase != null)
		{
			return new CompositeIcon(iconbase, icon, SwingConstants.SOUTH_EAST);
		}
		else
			return null;
	}

	private CompositeIcon getAlternateTreeCellCompositeIcon()
	{
		Object obj = getUserObject();
		if (obj == null)
		{
			return null;
		}

		if (!(obj instanceof HasTreeCellIcon))
			return null;
		return ((HasTreeCellIcon) obj).getTreeCellCompositeIcon();
	}

	/**
	 * A leaf returns its object's health status, so the object must be set. A group returns
	 * CRITICAL if any child reported critical, else WARN if any warned, else OK; critical is
	 * checked first.
	 */
	private int getStatus()
	{
		if (isLeaf())
			return m_treeControlObject.getHealthStatus();
		else
		{
			if (m_statusCriticalHashtable != null && !m_statusCriticalHashtable.isEmpty())
				return StatusObject.CRITICAL;
			else if (m_statusWarnHashtable != null && !m_statusWarnHashtable.isEmpty())
				return StatusObject.WARN;
			else
				return StatusObject.OK;
		}
	}

	/**
	 * registers selected children and sets the appropriate selected status of this node
	 * 
	 * @param selected
	 *            boolean
	 * @param node
	 *            TreeControlNode
	 */
	private void registerSelected(boolean selected, TreeControlNode node)
	{
		// The node itself counts as selected exactly while at least one child is registered.
		// Registering the same child twice has no extra effect.
		if (selected)
		{
			m_selectedChildren.put(node, node);
		}
		else
		{
			m_selectedChildren.remove(node);
		}

		if (m_selectedChildren.isEmpty())
		{
			setSelected(false);
		}
		else
		{
			setSelected(true);
		}
	}

	/**
	 * True when some but not all direct children are registered, e.g. 1 of 3. Both 0 of 3 and 3 of
	 * 3 give false.
	 */
	public boolean isSemiSelected()
	{
		if (m_selectedChildren == null || children() == null)
		{
			return false;
		}

		if (m_selectedChildren.size() == 0)
			return false;
		else if (m_selectedChildren.size() != getChildCount())
			return true;
		else
			return false;
	}

	/**
	 * register the status of a child item
	 * 
	 * @param status
	 *            int
	 * @param node
	 *            TreeControlNode
	 */
	private void registerStatus(int status, TreeControlNode node)
	{
		// OK clears the child from both tables, WARN moves it to the warning table, and CRITICAL
		// adds it to the critical table, each with its down variant. Other values change nothing
		// here but are still passed up.
		switch (status)
		{
			case StatusObject.OK:
			case StatusObject.OK_DOWN:
			{
				if (m_statusWarnHashtable != null)
				{
					m_statusWarnHashtable.remove(node);
				}
				if (m_statusCriticalHashtable != null)
				{
					m_statusCriticalHashtable.remove(node);
				}
				break;
			}
			case StatusObject.WARN:
			case StatusObject.WARN_DOWN:
			{
				if (m_statusCriticalHashtable != null)
				{
					m_statusCriticalHashtable.remove(node);
				}
				if (m_statusWarnHashtable == null)
				{
					m_statusWarnHashtable = new Hashtable();
				}
				m_statusWarnHashtable.put(node, node);
				break;
			}
			case StatusObject.CRITICAL:
			case StatusObject.CRITICAL_DOWN:
			{
				if (m_statusCriticalHashtable == null)
				{
					m_statusCriticalHashtable = new Hashtable();
				}
				m_statusCriticalHashtable.put(node, node);
				break;
			}
		}
		// Each ancestor records the reporting branch keyed by its own direct child, with this
		// group's status, so a branch stays critical while any leaf in it is.
		TreeControlNode parent = (TreeControlNode) getParent();
		if (parent != null)
		{
			parent.registerStatus(getStatus(), this);
		}
	}

	/**
	 * call this method when a registered status changes status
	 */
	public void statusChanged()
	{
		// Only leaves report; a group's status is derived from its tables.
		if (!isLeaf())
			return;
		int status = m_treeControlObject.getHealthStatus();
		TreeControlNode parent = (TreeControlNode) getParent();
		if (parent != null)
		{
			parent.registerStatus(status, this);
		}
	}

	private void selectedChanged()
	{
		boolean b = isSelected();
		TreeControlNode parent = (TreeControlNode) getParent();
		if (parent != null)
			parent.registerSelected(b, this);
	}
	
	public void changed(){
		OMCFEventHandler.fireOMCFEvent(new OMCFEvent(OMCFEvent.OMCF_EVENT_MODIFY_UI_TREE_NODE, this));
	}

	/**
	 * enables or disables display of the user object in the tree
	 * 
	 * @param display
	 *            boolean
	 */
	public void displayUserobject(boolean display)
	{
		m_displayUserObject = display;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getName()
	{
		return this.toString();
	}

	/**
	 * this is here for scripting ITreeControlNode does not extend TreeNode so getChildAt() cannot be
	 * used
	 * 
	 * @param index
	 *            int
	 * @return Object
	 */
	public Object getChildAtIndex(int index)
	{
		return getChildAt(index);
	}

	public Object getValue(int column)
	{
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public String toString()
	{
		// Text comes from the user object when display is on and it is non-null, then from the
		// object, then from the default.
		if (m_displayUserObject)
			if (this.getUserObject() != null)
				return getUserObject().toString();

		if (m_treeControlObject != null)
			return m_treeControlObject.toString();

		return super.toString();
	}

	public void setBackgroundNonSelectionColor(Color c)
	{
		m_backgroundNonSelectionColor = c;
	}

	public Color getBackgroundNonSelectionColor()
	{
		return m_backgroundNonSelectionColor;
	}

	public void setForegroundNonSelectionColor(Color c)
	{
		m_foregroundNonSelectionColor = c;
	}

	public Color getForegroundNonSelectionColor()
	{
		return m_foregroundNonSelectionColor;
	}
}
