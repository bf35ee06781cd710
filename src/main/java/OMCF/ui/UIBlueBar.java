package OMCF.ui;

import OMCF.events.Finalizer;
import OMCF.events.IFinalizer;
import OMCF.events.OMCFEvent;
import OMCF.events.OMCFEventHandler;
import OMCF.events.OMCFEventListener;
import OMCF.events.TreeEventHandler;
import OMCF.ui.tree.ITreeControlNode;
import OMCF.ui.tree.NodeMapper;
import OMCF.ui.tree.TreeControlCheckCellRenderer;
import OMCF.ui.tree.TreeControlNode;
import OMCF.ui.tree.TreeMouseRollOver;
import OMCF.ui.tree.UITree;
import OMCF.util.Debug;
import OMCF.util.Utilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class UIBlueBar extends DNDPanel
						implements IHasBorder,
									ITreeControl,
									OMCFEventListener,
									IFinalizer,
									TreeWillExpandListener,
									NodeMapper {
	private Debug					m_Debug					= new Debug("UIBlueBar",4);

	/*
	 * Protected so sub-classes can access them.
	 */
	protected UITree				p_tree;
	protected TreeControlNode		p_rootNode;

	private TreeCellRenderer		m_renderer;
	private String					m_title;
	private JLabel					m_titleLabel			= null;
	private JPanel					m_titlePanel;
	private JPanel					m_gapPanel;
	private Vector					m_treeEventHandlers		= new Vector();
	private TreeMouseRollOver		m_rollOver;
	/*
	 * This must be protected so sub-classes can access the nodes.
	 */
	protected Hashtable					p_nodes					= new Hashtable();

	private static Cursor			WAIT_CURSOR				= new Cursor(Cursor.WAIT_CURSOR);
	private static Cursor			DEFAULT_CURSOR			= new Cursor(Cursor.DEFAULT_CURSOR);

	private Color					m_background;

	private boolean					m_treeExpands			= true;

	public static final String FULL_CELL_RENDERER_BACKGROUND = "FULL_CELL_RENDERER_BACKGROUND";

	private NodeSelectionListener	m_mouseListener;

	private boolean					m_validatedFirstTime	= false;

	private boolean					m_borderOK				= true;


	/*
	 * ========================================================================
	 * ================== CONSTRUCTION / INITIALIZATION =======================
	 * ========================================================================
	 */

	/**
	 * Constructor
	 */
	public UIBlueBar(String param)
	{
		m_title		= param;
		init();
	}

	/**
	 * Constructor
	 */
	public UIBlueBar()
	{
		init();
	}

	/**
	 * - Create the tree
	 * - Create the root node
	 * - Create the renderer for the control
	 * - Initialize the title label
	 * - Initialize the listeners
	 * - Generate the layout
	 */
	private void init()
	{
		// finalizeIt always returns true, so this panel never holds the finalizer back.
		Finalizer.registerFinalizer(this);

		/*
		 * Set this panel to the preferred size "null"
		 */
		setPreferredSize(null);

		setLayout(new BorderLayout());
		p_rootNode			= new TreeControlNode("Initializing...");
		p_tree				= new UITree(p_rootNode);
		m_renderer			= new TreeControlCheckCellRenderer(false,false,false);

		// The wait cursor stays until setInitializationComplete resets it.
		setCursor(WAIT_CURSOR);

		p_tree.setNodeMapper(this);

		Font				font		= SkinManager.getCurrentSkin().getFont("Skin.UIBlueBar.title.font");
		m_background	= SkinManager.getCurrentSkin().getColorFromResource("Skin.UITree.background");

		m_titleLabel	= new JLabel(m_title,JLabel.LEFT);
		m_titleLabel.setFont(font);
		m_titleLabel.setOpaque(true);
		m_titleLabel.setBackground(m_background);
		m_gapPanel		= new JPanel();
		m_gapPanel.setBackground(m_background);
		m_titlePanel	= new JPanel();
		m_titlePanel.setLayout(new BorderLayout());
		m_titlePanel.setBackground(m_background);
		m_titlePanel.add("North",m_gapPanel);
		m_titlePanel.add("Center",m_titleLabel);

		p_tree.setRootVisible(true);

		p_tree.setCellRenderer(m_renderer);

		p_tree.setExpandsSelectedPaths(true);

		layoutThis();
		initializeListeners();

		OMCFEventHandler.addOMCFEventListener(this,OMCFEvent.OMCF_EVENT_ADD_UI_TREE_NODE);
		OMCFEventHandler.addOMCFEventListener(this,OMCFEvent.OMCF_EVENT_MODIFY_UI_TREE_NODE);
		OMCFEventHandler.addOMCFEventListener(this,OMCFEvent.OMCF_EVENT_REMOVE_UI_TREE_NODE);
		OMCFEventHandler.addOMCFEventListener(this,OMCFEvent.OMCF_EVENT_REPAINT);

		// if plugin is not ready
		// disable full tree
		setEnabled(false);
	}

	/**
	 * Parse a property and apply the property on the full cell renderer
	 * @param	property
	 * @param	value
	 */
	public void setProperty(String property,String value) {

		// Other properties, and values other than "0" and "1" after trimming, are ignored. The
		// cast requires the renderer to still be a TreeControlCheckCellRenderer; after
		// setCellRenderer with another type it throws a ClassCastException. A null property or
		// value throws a NullPointerException.
		if (property.equals(FULL_CELL_RENDERER_BACKGROUND))
		{
			if (value.trim().equals("0")) {

				((TreeControlCheckCellRenderer)m_renderer).setFullBackgroundOnSelectedNode(false);
				return;
			}

			if (value.trim().equals("1")) {

				((TreeControlCheckCellRenderer)m_renderer).setFullBackgroundOnSelectedNode(true);
				return;
			}
		}
	}

	/**
	 * Perform the first level layout management on this panel.
	 */
	private void layoutThis()
	{
		// Always true here, because init creates the label before calling layoutThis.
		if (m_titleLabel!=null)
			add(m_titlePanel,"North");
		add(p_tree,"Center");
	}

	/**
	 * Set the size of the gap above the label
	 * @param	newGap
	 */
	public void setGap(int newGap)
	{
		// The width is fixed at 200; only the height given by newGap varies.
		Dimension	dim		= new Dimension(200,newGap);
		m_gapPanel.setMinimumSize(dim);
		m_gapPanel.setPreferredSize(dim);
		m_titlePanel.validate();
		validate();
		repaint();
	}

	/**
	 * @param	n	The selection mode
	 */
	public void setSelectionMode(int	n)
	{
		p_tree.setSelectionMode(n);
	}

	/**
	 * Set the DND control for this node
	 * @param	dndcontrol The DND control
	 */
	public void setDNDControl(IDNDControl dndcontrol)
	{
		p_tree.setDNDControl(dndcontrol);
		// A null control is still handed to the tree, but no node mapper is set on it.
		if (dndcontrol != null) {
			dndcontrol.setNodeMapper(this);
		}
	}

	/**
	 * @param	b	Is DNDEnabled
	 */
	public void setDNDEnabled(boolean b)
	{
		p_tree.setDNDEnabled(b);
	}

	/**
	 *  Set the TreeCellRenderer
	 *  @param  c   The TreeCellRenderer
	 */
	public void setCellRenderer(TreeCellRenderer	c)
	{
		m_renderer = c;
		p_tree.setCellRenderer(m_renderer);
	}

	/**
	 * Set the new model for the tree
	 * @param	model	The model
	 */
	public void setTreeModel(DefaultTreeModel	model)
	{
		p_tree.setTreeModel(model);
	}

	/**
	 * Initialize the listeners
	 */
	private void initializeListeners()
	{
		// Enable selection
		m_mouseListener = new NodeSelectionListener(this);
		p_tree.addMouseListener(m_mouseListener);
		p_tree.addTreeWillExpandListener(this);
		m_rollOver = new TreeMouseRollOver(p_tree);
	}

	/*
	 * ========================================================================
	 * ====================== Selection code ==================================
	 * ========================================================================
	 */

	/**
	 * Return the list of all of the selected objects in the tree
	 * @param	node The starting Node
	 * @return			The selected objects
	 */
	private Vector getSelected(TreeControlNode	node)
	{
		Vector				selected	= new Vector();
		Vector				childVector;
		Enumeration			e			= node.children();
		TreeControlNode	aNode;

		// A selected leaf yields its tree control object; inner nodes contribute only through
		// their leaves, whatever their own selection state. Never returns null.
		if (node.isLeaf() && node.isSelected())
		{
			// Return the value.
			selected.add(node.getTreeControlObject());
			return selected;
		}

		while (e.hasMoreElements())
		{
			aNode		= (TreeControlNode)e.nextElement();
			childVector	= getSelected(aNode);
			if (childVector!=null)
				selected.addAll(childVector);
		}
		return selected;
	}

	/**
	 *  Return the list of all the selected nodes
	 *  @return All the selected nodes
	 */
	public List getSelectionNodes()
	{
		// The list holds the getTreeControlObject() values of selected leaves, not the nodes
		// themselves.
		return getSelected(p_rootNode);
	}

	/**
	 *  Return the number of items in the users selection
	 *  @return	The result
	 */
	public int getSelectionCount() {
		List			list;

		list		= getSelectionNodes();
		if (list!=null)
			return list.size();
		return 0;
	}

	/**
	 *
	 * @param	handler	The Handler to be added
	 */
	public void registerTreeEventHandler(TreeEventHandler	handler) {

		p_tree.addMouseListener(handler);
		p_tree.addKeyListener(handler);
		p_tree.addTreeSelectionListener(handler);
		// Kept so that enableRightClick can reach the handler later; registering the same handler
		// twice adds it twice to each listener list.
		m_treeEventHandlers.add(handler);
	}

	/**
	 * Enables/disables right clicking everywhere.
	 * @param	flag
	 */
	public void enableRightClick(boolean flag)
	{
		Enumeration	e;

		e		= m_treeEventHandlers.elements();
		while (e.hasMoreElements()) {
			((TreeEventHandler)e.nextElement()).enableRightClick(flag);
		}
	}

	/**
	 *  Enable the header label
	 *  @param  enabled If you want to enable the header
	 */
	public void enableHeaderLabel(boolean enabled)
	{
		if (enabled && m_titleLabel!=null)
		{
			add(m_titlePanel,"North");
			return;
		}

		if (enabled==false && m_titleLabel!=null)
		{
			remove(m_titlePanel);
			return;
		}
	}

	/**
	 * @param	listener	The MouseListener
	 */
	public void addPluginMouseListener(MouseListener	listener) {

		p_tree.addMouseListener(listener);
	}

	public void validate()
	{
		p_tree.validate();
		p_tree.repaint();
		super.validate();
	}

	/*
	 * ============================================================================
	 * =================================Rendering==================================
	 * =============================================================================
	 */

	/**
	 * Refresh the graphic element
	 */
	protected void refreshStatus()
	{
		Enumeration			e;
		TreeControlNode		node;

		// Only leaves are notified; inner nodes are left as they are.
		e		= p_nodes.elements();

		while (e.hasMoreElements()) {

			node = (TreeControlNode)e.nextElement();
			if (node.isLeaf()) {

				node.statusChanged();
				node.changed();
			}
		}
	}

	/**
	 * Call the parent method to repaint
	 */
	public void repaint() {

		super.repaintParent();
	}

	/**
	 *  Set the background to the panel
	 */
	public void setBackground(Color	c) {

		super.setBackground(c);
		if (m_titleLabel != null) {

			m_titleLabel.setBackground(c);
		}
	}

	/**
	 * Returns the tree background color taken from the skin.
	 */
	public Color getBackground()
	{
		// Returns the skin colour read in init; setBackground does not change it.
		return m_background;
	}

	/*
	 * ========================================================================
	 * ================== Misc classes              ===========================
	 * ========================================================================
	 */

	/**
	 * Remove all of the nodes and start afresh.
	 */
	public void removeAll()
	{
		p_rootNode.removeAllChildren();
		// Only the node map and the root's children are cleared; this overrides
		// Container.removeAll, so the title panel and the tree stay in the panel. The model is not
		// reloaded here, so the tree shows the change only after a later reload such as event 8 or
		// 10.
		p_nodes	= new Hashtable();
	}

	/**
	 * @param	node	The node to add
	 */
	public void add(TreeControlNode	node) { p_rootNode.add(node); }


	/*************************************************************
	 ******************* Accessor Methods ************************
	 *************************************************************/

	/**
	 * @return UITree
	 */
	public UITree getTree() { return p_tree;  }

	/**
	 * @return TreeSelectionModel
	 */
	public TreeSelectionModel getTreeSelectionModel() { return p_tree.getSelectionModel(); }

	/**
	 * @return TreeControlNode
	 */
	public ITreeControlNode getLastClickedNode() { return m_mouseListener.getLastClickedNode(); }


	/*************************************************************
	 ******************* Interface Implementation ****************
	 *************************************************************/

	/**
	 * @return DNDPanel
	 */
	public DNDPanel getImplementation() { return this; }

	/**
	 * @param	menu
	 */
	public void setPopupMenu(JPopupMenu	menu)
	{
		m_mouseListener.setPopupMenu(menu);
	}

	/**
	 *  Set the new name of the node
	 *  @param  title   The new title
	 */
	public void setName(String	title)
	{
		m_title = title;
		// Overrides Component.setName; the name also becomes the header text.
		m_titleLabel.setText(title);
	}

	/**
	 *  Get the name of this control
	 */
	public String getName()
	{
		return m_title;
	}

	/**
	 *  Set the new size of this instance
	 *  @param  d	The new dimension
	 */
	public void setPreferredSize(Dimension	d)
	{
		super.setPreferredSize(d);
	}

	/**
	 * Signals to the UI Tree that the plugin has now finished initialization
	 * @param	flag	Flag to indicated that the plugin has inited
	 */
	public void setInitializationComplete(boolean	flag)
	{
		// Enable the tree now that the plugin is initialized
		setEnabled(true);

		// A ClassCastException from expanding row 0 is only logged, so the tree is still enabled,
		// the root visibility set and the wait cursor cleared.
		try {

			p_tree.expandRow(0);
		} catch (ClassCastException	e)
		{
			m_Debug.println("setInitializationComplete(): ClassCastException caught: "+e);
			e.printStackTrace();

		}
		// Passing false finishes initialisation but hides the root.
		setRootVisible(flag);

        setCursor(DEFAULT_CURSOR);
		validate();
	}

	/**
	 * @param	title	Sets the title of the root node
	 */
	public void setRootTitle(String	title)
	{
		p_rootNode.setUserObject(title);
	}

	/**
	 * @param	flag	Sets whether the root is visible
	 */
	public void setRootVisible(boolean	flag)
	{
		p_tree.setRootVisible(flag);
		validate();
	}

	/*
	 * Returns whether the root is visible
	 */
	public boolean getRootVisible() {

		return p_tree.isRootVisible();
	}

	/**
	 * @return	The root node
	 */
	public TreeNode getRootNode() {

		return p_rootNode;
	}

	/**
	 *  Method which should be called by the finalizer before destroying the model.
	 *  @return	If we can finalize.
	 */
	public boolean finalizeIt()
	{
		return true;
	}

	/*
	 *************************************************************
	 ******************* Listener Methods ************************
	 *************************************************************
	 */

	/**
	 * @param	event	The event
	 */
	public void actionPerformed(OMCFEvent event)
	{
		TreeControlNode		node;
		TreePath			expandedPath;
		TreePath			selectionPath;
		TreePath			tp;
		Enumeration			e;
		int					eventType		= event.getEventType();
		Object				obj				= event.getComponent();

		// Only a TreePath component is used as the selection target; any other component is
		// ignored by the add and remove events.
		tp									= null;
		if (obj != null)
			if (obj instanceof TreePath)
				tp								= (TreePath)obj;

		// Update on the whole tree
		if((eventType == OMCFEvent.OMCF_EVENT_ADD_UI_TREE_NODE) || (eventType == OMCFEvent.OMCF_EVENT_REMOVE_UI_TREE_NODE))
		{
			if (p_tree != null) {

				selectionPath	= p_tree.getSelectionPath();
				expandedPath	= new TreePath(p_rootNode);
				// Can be null when the root is not expanded, hence the null check in the loop.
				e				= p_tree.getExpandedDescendants(expandedPath);
				((DefaultTreeModel)p_tree.getModel()).reload();
				while (e!=null && e.hasMoreElements()) {

					p_tree.expandPath((TreePath)e.nextElement());
				}
				if (selectionPath!=null) {

					p_tree.expandPath(selectionPath);
					p_tree.setSelectionPath(selectionPath);
				}
				if (tp != null) {

					p_tree.setSelectionPath(tp);
					p_tree.expandPath(tp);
				}
			}
			refreshStatus();
			p_tree.validate();
			p_tree.repaint();
			validate();
			repaint();
		}

		// Update of a single node
		if(eventType == OMCFEvent.OMCF_EVENT_MODIFY_UI_TREE_NODE) {

			// The modify event must carry a TreeControlNode as its component; any other type throws a
			// ClassCastException.
			node				= (TreeControlNode)obj;
			((DefaultTreeModel)p_tree.getModel()).reload(node);
			p_tree.validate();
			p_tree.repaint();
			validate();
			repaint();
		}
		if (eventType == OMCFEvent.OMCF_EVENT_REPAINT) {

			p_tree.validate();
			p_tree.repaint();
			validate();
			repaint();
		}
	}

	/*
	 ********************************************************************************
	 ****************************** DNDControl Callback *****************************
	 ********************************************************************************
	 */

	private class DisableDND implements IDNDControl
	{
		public void setNodeMapper(NodeMapper	nodeMapper)
		{

		}
		/**
		 * @param	nodes	The nodes that you want to drag
		 * @return			If you can drag the nodes
		 */
		public boolean dragAboutToStart(Vector	nodes)
		{
			return false;
		}

		/**
		 * @param	target	The node that you would drop onto
		 * @return			If that node is acceptable
		 */
		public boolean acceptableDropLocation(ITreeControlNode	target)
		{
			return false;
		}

		/**
		 * Always refuses the drop.
		 * @param	sources	The nodes that are being dragged
		 * @return			If drop validated
		 */
		public boolean dropAboutToStart(Vector	sources)
		{
			return false;
		}
	}

	/**
	 * Only the tree and the expansion flag are switched; super.setEnabled is not called, so the
	 * panel itself keeps its enabled state. While false, every expand and collapse is vetoed.
	 */
	public void setEnabled(boolean	flag)
	{
		m_Debug.println("setEnabled(): " + flag);

		p_tree.setEnabled(flag);
		setTreeExpandsEnabled(flag);
	}

	private void setTreeExpandsEnabled(boolean	flag)
	{
		m_treeExpands				= flag;
	}

	public void treeWillCollapse(TreeExpansionEvent event)
			throws ExpandVetoException
	{
		if (m_Debug.debugLevel>4)
			m_Debug.println("treeWillCollapse(): " + event);

		// While disabled, collapses are vetoed as well, so the tree keeps its current shape.
		if (m_treeExpands==false)
		{
			throw new ExpandVetoException(event);
		}
	}

	public void treeWillExpand(TreeExpansionEvent event)
			throws ExpandVetoException
	{
		Object	o;

		if (m_Debug.debugLevel>4)
			m_Debug.println("treeWillExpand(): " + event);

		if (m_treeExpands==false)
		{
			throw new ExpandVetoException(event);
		}

		o = event.getPath().getLastPathComponent();
		// Nodes of other types expand whenever expansion is enabled.
		if (o instanceof TreeControlNode)
		{
			// If the node is not enabled, don't let it expand !
			if (((TreeControlNode)o).isEnabled()==false)
				throw new ExpandVetoException(event);
		}
	}

	/**
	 * @param	s	The custom String ID
	 * @return		The node
	 */
	public ITreeControlNode getNode(String	s)
	{
		// Returns null for an unknown ID; Hashtable rejects a null key with a
		// NullPointerException.
		return (TreeControlNode)p_nodes.get(s);
	}

	/**
	 * Gets the Node that is under the point specified
	 * @param	x
	 * @param	y
	 * @return	the node
	 */
	public ITreeControlNode getNode(int x,int y)
	{
		TreePath		tp;

		tp		= p_tree.getPathForLocation(x, y);
		if (tp==null)
			return null;
		else
		{
			// Assumes every node in the tree implements ITreeControlNode.
			return (ITreeControlNode)tp.getLastPathComponent();
		}
	}

	/**
	 *  Is the border of this object OK ?
	 */
	public boolean isBorderOK()
	{
		return m_borderOK;
	}

	/**
	 *  Is the border of this object OK ?
	 *  @param	flag If border is OK
	 */
	public void setBorderOK(boolean	flag)
	{
		m_borderOK		= flag;
	}

	public boolean nodeExists(String	customID)
	{
		// A null ID throws a NullPointerException, as Hashtable does not accept null keys.
		if (p_nodes.get(customID)==null)
			return false;
		return true;
	}

	public void expandAll()
	{
		TreeNode				root = (TreeNode) p_tree.getModel().getRoot();
		expandAll(p_tree, new TreePath(root), true );
	}

	public void collapse(TreeControlNode		node) {

		// Unlike expand(node), a null node is not guarded here and throws a NullPointerException
		// when the path is built.
		expand(node, false);
	}

	public void expand(TreeControlNode		node) {

		if (node == null) return;
		expand(node, true);
	}

	public void expand(TreeControlNode		node,boolean	expanding)
	{
		Object[]				objects;
		Vector					v		= new Vector();
		TreePath				tp;
		TreeNode				tn;

		// The path is gathered from the node up to the root and then reversed, since a TreePath
		// lists the root first: node C under B under root A gives C, B, A and then A, B, C.
		v.add(node);
		tn	= node.getParent();
		while (tn!=null)
		{
			v.add(tn);
			tn	= tn.getParent();
		}
		objects	= v.toArray();
		objects	= new Utilities().reverse(objects);
		tp		= new TreePath(objects);
		expandAll(p_tree, tp, expanding);
	}

	public void collapseAll()
	{
		TreeNode	root		= (TreeNode) p_tree.getModel().getRoot();
		expandAll(p_tree, new TreePath(root), false );
	}

	private void expandAll(UITree		tree,
							TreePath	parent,
							boolean		expand )
	{
		// Traverse children
		TreeNode node = (TreeNode)parent.getLastPathComponent();
		if (node.getChildCount() >= 0)
		{
			for (Enumeration e=node.children(); e.hasMoreElements(); )
			{
				TreeNode n = (TreeNode)e.nextElement();
				TreePath path = parent.pathByAddingChild(n);
				expandAll(tree, path, expand);
			}
		}

		// Expansion or collapse must be done bottom-up
		if (expand)
			tree.expandPath(parent);
		else
			tree.collapsePath(parent);
	}

	/**
	 *  NodeMapper.setNodeMapper(NodeMapper mapper)
	 */
	public void setNodeMapper(NodeMapper	mapper) {

		p_tree.setNodeMapper(mapper);
	}
}
