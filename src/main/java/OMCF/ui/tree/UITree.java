package OMCF.ui.tree;

import OMCF.ui.IDNDControl;
import OMCF.ui.ISkin;
import OMCF.ui.Skin;
import OMCF.ui.SkinManager;
import OMCF.ui.tableTree.Tree;
import OMCF.util.Debug;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 *	A UITree instance works just like a Tree instance but adds drag and drop,
 *	skin support and a slightly modified selection model.
 **/

public class UITree extends Tree implements DragSourceListener,
DragGestureListener, DropTargetListener, TreeSelectionListener, ISkin
{
	private Debug m_Debug = new Debug("UITree", 5);

	private TreeModel m_treeModel;

	/**
	 *	This node will ultimately will serve as the root to this tree.
	 */

	private DefaultMutableTreeNode m_root;

	/**
	 *	Associated with the drag source.
	 */

	private DragSource m_dragSource;

	/**
	 *	Associated with the drop target.
	 */

	private DropTarget m_dropTarget;

	/**
	 *	Skin information for the UITree.
	 */

	private Color m_background;
	/**
	 * Kept as text and parsed in setSkin.
	 */
	private String m_rowHeight = null;
	private UITreeSelectionModel m_selectionModel;
	/**
	 * Only the initial mode. Later changes go straight to the selection model.
	 */
	private int m_selectionMode = TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION;
	private IDNDControl m_DNDControl = null;

	/**
	 *	Useful static data.
	 */

	public static StringSelection INVALID = new StringSelection("INVALID");

	private NodeMapper m_mapper = null;

	/**
	 *	Indicates whether or not DND is enabled for this UITree instance.
	 */

	private boolean m_DNDEnabled = true;

	/**
	 * Static, so every UITree shares this clipboard. It is separate from the system clipboard.
	 */
	private static Clipboard m_clipboard = new Clipboard("Clipboard");

	/**
	 *	Constructs a UITree rooted at the implementation of the given node.
	 */

	public UITree( ITreeControlNode rootNode )
	{
		// The root node's implementation both roots the base tree and becomes m_root. setTreeModel
		// and add rely on m_root.
		super( rootNode.getImplementation() );

		m_root = rootNode.getImplementation();
		m_treeModel = getModel();

		// Only a DefaultTreeModel can be re-rooted. Other models keep their own root.
		if( m_treeModel instanceof DefaultTreeModel )
		{
			( (DefaultTreeModel) m_treeModel).setRoot( m_root );
		}

		init();
	}

	/**
	 *	Constructs a UITree with data supplied by the TreeModel.
	 *
	 *	@param treeModel the data model supplying data to this Tree
	 */

	public UITree( TreeModel treeModel )
	{
		super( treeModel );

		// The model's root must be a DefaultMutableTreeNode, otherwise this cast throws.
		m_root = (DefaultMutableTreeNode) getModel().getRoot();
		init();
	}

	/**
	 *	Initialize this implementation of tree.  Establish drag source
	 *	and drop targets.
	 */

	private void init()
	{
		//	Initialize the selection model.

		m_selectionModel = new UITreeSelectionModel();
		// m_selectionModel must exist before addTreeSelectionListener below, since the override
		// dereferences it.
		m_selectionModel.setSelectionMode(m_selectionMode);

		//	Instantiate the drag source.

		setSelectionModel(m_selectionModel);
		setShowsRootHandles(true);
		m_dragSource = DragSource.getDefaultDragSource();
		// Registers this tree as its own drag gesture listener, so dragGestureRecognized always
		// receives this component.
		m_dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY_OR_MOVE, this);

		//	Instantiate an drop target

		m_dropTarget = new DropTarget(this, DnDConstants.ACTION_COPY_OR_MOVE, this);
		// A null skin leaves the colour and row height unchanged, and they are applied again.
		setSkin(SkinManager.getCurrentSkin());
		addTreeSelectionListener(this);
		addKeyListener(new TreeKeyAdapter(this));

		// cut and paste

		KeyStroke keyStroke = KeyStroke.getKeyStroke(2, KeyEvent.VK_X);

		getInputMap().put(keyStroke, "CUT");

		// The "CUT" action name must match the key used in the input map.
		getActionMap().put("CUT", new CutAction("Cut Action", new Integer(KeyEvent.VK_CUT)));

	}

	/**
	 *	Utilize this method to change the selection mode of this
	 *	UI tree.
	 */

	public void setSelectionMode
	(
		int mode
	)
	{
		m_selectionModel.setSelectionMode(mode);
	}

	/**
	 *	Sets the drag-and-drop control.
	 */

	public void setDNDControl(IDNDControl DNDControl)
	{
		m_DNDControl = DNDControl;
	}

	/**
	 *	Provides a means whereby mouse events will be excluded from the
	 *	Drag and drop functionality for this tree.  The default state of
	 *	the tree is a drag enabled state.
	 */

	public void setDNDEnabled(boolean enabled)
	{
		m_DNDEnabled = enabled;
	}

	/**
	 *	Replaces the existing tree model with that provided as a parameter.
	 *
	 *	@param model a reference to the new TreeModel to use
	 */

	public void setTreeModel(TreeModel model)
	{
		m_treeModel = model;
		setModel(m_treeModel);

		// The new model is given the same root as before, so the tree's content survives a model
		// swap. This only happens for a DefaultTreeModel.
		if( m_treeModel instanceof DefaultTreeModel )
		{
			((DefaultTreeModel) m_treeModel).setRoot(m_root);
		}
	}

	private void skinInit(Skin skin)
	{
		if (skin == null)
		{
			return;
		}

		m_background = skin.getColorFromResource("Skin.UITree.background");
		m_rowHeight = skin.getResource("Skin.UITree.treeCell.rowHeight");
	}

	/**
	 *	Changes the skin information associated with this tree.
	 *
	 *	@param skin a reference to a skin instance
	 */

	public void setSkin(Skin skin)
	{
		skinInit(skin);
		setBackground(m_background);
		if (m_rowHeight != null)
		{
			// A row height resource that is not numeric throws NumberFormatException.
			setRowHeight(Integer.parseInt(m_rowHeight));
		}
	}

	/**
	 *	Adds the implementation of a node as a child of the root of this tree.
	 *
	 *	@param node node to add to this Tree
	 */

	public void add( ITreeControlNode node )
	{
		String ID = node.getID();
		m_root.add(node.getImplementation());
	}

	/**
	 *	End a drag/drop operation.
	 *
	 *	@param dsde details about this drag source
	 */

	public void dragDropEnd(DragSourceDropEvent dsde)
	{
		boolean dropSuccess = dsde.getDropSuccess();

		if( m_Debug.debugLevel > 3 )
		{
			m_Debug.println("dragDropEnd(DragSourceDropEvent): Success is " + dropSuccess);
		}

		// The drag source does no clean-up. The nodes are moved only by the drop target in drop().
		if( !dropSuccess )
		{
			return;
		}

	}

	/**
	 *	Notifies when a drag enters a drag source.
	 *
	 *	@param dsde details about this drag source
	 */

	public void dragEnter(DragSourceDragEvent dsde)
	{
		if( m_Debug.debugLevel > 3 )
		{
			m_Debug.println("dragEnter(DragSourceDragEvent e)");
		}

	}

	/**
	 *	Notifies when a drag exits a drag source.
	 *
	 *	@param dse details about this drag source
	 */

	public void dragExit(DragSourceEvent dse)
	{
		if( m_Debug.debugLevel > 3 )
		{
			m_Debug.println("dragExit(DragSourceEvent)");
		}

	}

	/**
	 *	Called when a drag operation is continuing.
	 *
	 *	@param dsde details about this drag source
	 */

	public void dragOver(DragSourceDragEvent dsde)
	{

	}

	/**
	 *	Notifies change in drop action.
	 *
	 *	@param dsde details about this drag source
	 */

	public void dropActionChanged(DragSourceDragEvent dsde)
	{
		if( m_Debug.debugLevel > 3 )
		{
			m_Debug.println("dropActionChanged(DragSourceDragEvent)");
		}

	}

	/**
	 *	Begin a drag/drop operation.
	 *
	 *	@param event gesture used by drag source
	 */

	public void dragGestureRecognized(DragGestureEvent event)
	{
		Vector draggedIDs;
		Vector selectedNodes;
		UITree component;

		if( m_Debug.debugLevel > 3 )
		{
			m_Debug.println("dragGestureRecognized()");
		}

		if( !m_DNDEnabled )
		{
			return;
		}

		// The recognizer was registered on a UITree, so this cast holds for drags started here.
		component = (UITree) event.getComponent();

		TreePath [] paths = component.getSelectionPaths();

		if( m_Debug.debugLevel > 3 )
		{
			m_Debug.println("Component is " + component);
		}

		draggedIDs = new Vector();
		selectedNodes = new Vector();

		if( paths == null )
		{
			return;
		}

		// The drag carries every selected TreeControlNode, not only the node under the drag
		// origin. Other node types are skipped.
		for( int index = 0; index < paths.length; ++index )
		{
			if( paths[index].getLastPathComponent() instanceof TreeControlNode)
			{
				TreeControlNode node = (TreeControlNode) paths[index].getLastPathComponent();
				String ID = node.getID();
				selectedNodes.add( paths[index].getLastPathComponent() );
				draggedIDs.add(ID);
			}
		}

		if( draggedIDs.size() == 0 )
		{
			return;
		}

		// Only IDs are transferred. The receiving tree turns them back into nodes through its
		// NodeMapper.
		StringTransferable transferable = new StringTransferable(draggedIDs);

		if( m_DNDControl != null )
		{
			// An IDNDControl can veto the drag before it starts.
			if( m_DNDControl.dragAboutToStart(draggedIDs) == false )
			{
				return;
			}
		}

		// A null cursor lets the drag source choose its default drag cursor.
		event.startDrag(null, transferable, this);
	}

	/**
	 *	called to provide feedback to the user when the system has determined that the
	 *	currently under-the-cursor node is, in fact, a valid drop target.
	 *
	 *	@param event the underlying drop target event  triggering activation of this method
	 *	@param setCursor a boolean indicating whether or not the drop cursor is "active"
	 */

	protected void dragUnderFeedback(DropTargetDragEvent event, boolean setCursor)
	{
		// During a drag the tree selection shows the prospective drop row. Leaving the tree or an
		// unacceptable row clears the user's selection.
		if (event != null && setCursor)
		{
			Point dragPoint = event.getLocation();

			if (acceptableDropLocation(dragPoint))
			{
				setSelectionRow(getRowForLocation(dragPoint.x, dragPoint.y));
			}
			else
			{
				clearSelection();
			}
		}
		else
		{
			clearSelection();
		}
	}

	/**
	 *	Allows an external entity to map Tree IDs to node instances present within
	 *	this view.
	 *
	 *	@param mapper instance to use to convert ID's presented within this event
	 *		to instances.
	 */

	public void setNodeMapper(NodeMapper mapper)
	{
		m_mapper = mapper;
	}

	/**
	 *	Notifies when a drag enters a drop target.
	 *
	 *	@param dtde details about drop target operations.
	 */

	public void dragEnter(DropTargetDragEvent dtde)
	{
		m_Debug.println("dragEnter(DropTargetDragEvent)");
		dragUnderFeedback(dtde, true);
	}

	/**
	*	Notifies when a drag exits a drop target.
	*
	*	@param dte details about drop target operations.
	*/

	public void dragExit(DropTargetEvent dte)
	{
		m_Debug.println("dragExit(DropTargetEvent)");
		dragUnderFeedback(null, false);
	}

	/**
	 *	Called while a drag is in progress.
	 *
	 *	@param dtde details about drop target operations.
	 */

	public void dragOver(DropTargetDragEvent dtde)
	{
		int sourceDragActions;

		sourceDragActions = dtde.getDropAction();
		boolean accepted = acceptableDropLocation(dtde.getLocation());

		if (accepted)
		{
			// Echoes the user's current drop action back as the accepted action.
			dtde.acceptDrag(sourceDragActions);
		}
		else
		{
			dtde.rejectDrag();
		}
		dragUnderFeedback(dtde, accepted);
	}

	/**
	 *	Method called to indicate that a drop has occurred.  The dropped nodes
	 *	are moved under the group node at the drop location.
	 *
	 *	@param dtde details about drop target operations.
	 */

	public void drop(DropTargetDropEvent dtde)
	{
		m_Debug.println("drop()");
		Transferable transferable = dtde.getTransferable();
		DataFlavor[] transferFlavors = transferable.getTransferDataFlavors();
		// Only the first advertised flavor is read, and its data must be a String array of node
		// IDs.
		DataFlavor transferFlavor = transferFlavors[0];

		// Copy and move are both accepted here, and in both cases the loop below moves the nodes.
		if( ( dtde.getDropAction() & ( DnDConstants.ACTION_COPY | DnDConstants.ACTION_MOVE )) == 0 )
		{
			dtde.dropComplete(false);

			return;
		}

		// Without a mapper the dropped IDs cannot be resolved, so the drop fails.
		if (m_mapper == null)
		{
			dtde.dropComplete(false);

			return;
		}

		TreeControlNode groupNode = getGroupNode(dtde.getLocation());

		if (groupNode == null)
		{
			dtde.dropComplete(false);

			return;
		}

		String[] data;

		dtde.acceptDrop(dtde.getDropAction());

		try
		{
			data = (String[]) transferable.getTransferData(transferFlavor);
		}
		catch( IOException ioException )
		{
			m_Debug.println("drop(): IOException caught: " + ioException);
			dtde.dropComplete(false);

			return;
		}
		catch( UnsupportedFlavorException ufException )
		{
			m_Debug.println("drop(): UnsupportedFlavorException caught: " + ufException);
			dtde.dropComplete(false);

			return;
		}

		// The control is consulted twice, first on the target node and then on the dropped IDs.
		// Either refusal completes the drop as failed.
		if( m_DNDControl != null )
		{
			if( m_DNDControl.acceptableDropLocation(groupNode) == false )
			{
				dtde.dropComplete(false);

				return;
			}

			Vector list = new Vector();

			for( int index = 0; index < data.length; ++index )
			{
				list.add(data[index]);
			}

			if( m_DNDControl.dropAboutToStart(list) == false )
			{
				dtde.dropComplete(false);

				return;
			}
		}

		for( int index = 0; index < data.length; ++index )
		{
			String dropped = data[index];
			// The mapper must return a TreeControlNode for every ID, or this line throws.
			TreeControlNode child = (TreeControlNode) m_mapper.getNode(dropped);

			child.setSelected(false);
			child.moveTo(groupNode);
		}

		// Completed only after all nodes are moved, then the tree is laid out and redrawn.
		dtde.dropComplete(true);
		validate();
		repaint();
	}

	/**
	 *	Notifies when the drop action changes.
	 *
	 *	@param dtde details about drop target operations.
	 */

	public void dropActionChanged(DropTargetDragEvent dtde)
	{
		m_Debug.println("dropActionChanged()");
	}

	/**
	 *	Checks to determine if the current drop location is acceptable.
	 *	If an IDNDControl is registered with this instance, it decides.
	 *	Otherwise any node under the point is acceptable.
	 */

	private boolean acceptableDropLocation(Point dragPoint)
	{
		// Any node under the point may serve as a group node, including a leaf, unless an
		// IDNDControl refuses it.
		TreeControlNode groupNode = getGroupNode(dragPoint);

		if (groupNode == null)
		{
			return(false);
		}

		if( m_DNDControl != null )
		{
			return m_DNDControl.acceptableDropLocation(groupNode);
		}

		return(true);
	}

	private TreeControlNode getGroupNode(Point dragPoint)
	{
		TreePath path = getPathForLocation(dragPoint.x, dragPoint.y);

		if (path == null)
		{
			return(null);
		}

		// Every node in the tree must be a TreeControlNode for this cast to hold.
		return( (TreeControlNode) path.getLastPathComponent() );
	}

	/**
	 *	Sets whether or not the root of this tree is visible.
	 *
	 *	@param rootVisible a boolean indicating whether or not this
	 *	tree has a visible root
	 */

	public void setRootVisible(boolean rootVisible)
	{
		super.setRootVisible(rootVisible);
	}

	/**
	 *	Notify all listeners that have registered interest for
	 *	notification on this event type.
	 */

	protected void fireValueChanged(TreeSelectionEvent event)
	{
		m_Debug.println("fireValueChanged()");
		super.fireValueChanged(event);
	}

	public void valueChanged(TreeSelectionEvent event)
	{

	}

	/**
	 *	Overrides the default behavior of the Tree base class.  Here we send the
	 *	listener to the model rather than to ourself
	 *
	 *	@param listener object to notify on selection changes
	 */

	public void addTreeSelectionListener(TreeSelectionListener listener)
	{
		// Listeners go to the selection model rather than to this component's listener list. This
		// tree also registers itself through here in init.
		m_selectionModel.addTreeSelectionListener(listener);
	}

	/**
	 *	Main for testing.
	 *
	 *	@param args command line arguments
	 */

	public static void main(String args[])
	{
		JFrame frame = new JFrame();
		UITree tree = new UITree( new TreeControlNode("Sample") );

		tree.add( new TreeControlNode("Eva") );
		tree.add( new TreeControlNode("Dyo") );
		tree.add( new TreeControlNode("Tria") );
		tree.add( new TreeControlNode("Tessera") );
		frame.getContentPane().setLayout(new BorderLayout() );
		frame.getContentPane().add("Center", new JScrollPane(tree) );
		frame.setSize( new Dimension(400, 300) );
		frame.getContentPane().setBackground(Color.white);
		frame.setVisible(true);
	}

	/**
	 *	Adds behavior to a UITree instance, allowing the tree to cut and paste
	 *	selected items, or to toggle their selection with the enter key.
	 *
	 */

	private class TreeKeyAdapter extends KeyAdapter
	{

		private Debug m_Debug = new Debug("TreeKeyAdapter", 5);
		/**
		 * With Ctrl held, keyTyped delivers the letter's control code. X is the 24th letter,
		 * giving 24, and V the 22nd, giving 22.
		 */
		private static final int X = 24; // ctrl-x: cut
		private static final int P = 22; // ctrl-v: paste
		private UITree m_tree;
		/**
		 * Enter arrives as a line feed, character 10.
		 */
		private static final int ENTER = 10; // enter: toggle selection

		/**
		 *	Constructor.
		 */

		public TreeKeyAdapter(UITree tree)
		{
			m_tree = tree;
		}

		/**
		 *	Invoked when the user types a key.
		 */

		public void keyTyped(KeyEvent e)
		{
			char keyChar = e.getKeyChar();

			// Key-typed events carry VK_UNDEFINED as their key code, so this skips any other kind
			// of event.
			if (e.getKeyCode() != KeyEvent.VK_UNDEFINED)
			{
				return;
			}

			m_Debug.println("keyTyped(): " + (int) keyChar);

			if (keyChar == X)
			{
				cut();

				return;
			}

			if (keyChar == P)
			{
				paste();

				return;
			}

			if (keyChar == ENTER)
			{
				selectViaEnterKeystroke();

				return;
			}
		}

		/**
		 *	Toggles the selection state of the selected nodes.
		 */

		private void selectViaEnterKeystroke()
		{
			m_Debug.println("selectViaEnterKeystroke()");

			TreePath[] paths = m_tree.getSelectionPaths();

			for (int index = 0; index < paths.length; ++index)
			{
				Object node = paths[index].getLastPathComponent();

				if (node instanceof TreeControlNode == false)
				{
					continue;
				}

				TreeControlNode treeControlNode = (TreeControlNode) node;

				// Toggles the node's own selected flag, not its tree selection.
				if (treeControlNode.isSelected())
				{
					treeControlNode.setSelected(false);
				}
				else
				{
					treeControlNode.setSelected(true);
				}
				m_tree.validate();
				m_tree.repaint();

				treeControlNode = null;
			}
		}

		/**
		 *	Cuts the data.
		 */

		private void cut()
		{
			m_Debug.println("cut()");

			Vector data = new Vector();
			TreePath[] paths = m_tree.getSelectionPaths();

			for (int index = 0; index < paths.length; ++index)
			{
				Object object = paths[index].getLastPathComponent();

				if (object instanceof TreeControlNode == false)
				{
					continue;
				}

				data.add(object);
			}

			// Cut only places the nodes on the shared clipboard. They stay in the tree until a
			// paste moves them.
			TreeNodeTransferable transferable = new TreeNodeTransferable(data);
			m_tree.m_clipboard.setContents(transferable, null);
		}

		/**
		 *	Pastes the data.
		 */

		private void paste()
		{
			m_Debug.println("paste()");

			TreePath path = m_tree.getSelectionPath();
			Clipboard clipboard = m_tree.m_clipboard;
			TreeNodeTransferable data = (TreeNodeTransferable) clipboard.getContents(null);

			Object object = path.getLastPathComponent();

			if (object instanceof TreeControlNode == false)
			{
				return;
			}

			TreeControlNode controlNode = (TreeControlNode) object;

			// Only a non-leaf node can receive pasted nodes.
			if (controlNode.isLeaf())
			{
				return;
			}

			TreeControl control = controlNode.getTreeControl();

			if (data == null)
			{
				return;
			}

			TreeControlNode[] nodes = (TreeControlNode[])
				data.getTransferData(data.getTransferDataFlavors()[0]);

			for (int index = 0; index < nodes.length; ++index)
			{
				// Each node is looked up by ID through the target's TreeControl, and the instance
				// it returns is the one moved.
				TreeControlNode copy = ( (TreeControlNode) control.
					getNode(nodes[index].getID()));
				copy.setSelected(false);
				copy.moveTo(controlNode);
			}

			m_tree.validate();
			m_tree.repaint();

			// The clipboard is cleared after pasting, so the same cut can be pasted only once.
			clipboard.setContents(null, null);
		}
	}

	private class CutAction extends AbstractAction
	{
		private Debug m_Debug = new Debug("CutAction", 5);

		public CutAction(final String description, final Integer mnemonic)
		{
			putValue(Action.SHORT_DESCRIPTION, description);
			putValue(Action.MNEMONIC_KEY, mnemonic);
			setEnabled(true);
		}

		public void actionPerformed(ActionEvent e)
		{
			m_Debug.println("actionPerformed(): e is " + e);
		}

	}
}
