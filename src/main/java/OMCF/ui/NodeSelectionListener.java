package OMCF.ui;

import OMCF.ui.tableTree.JTreeTable;
import OMCF.ui.tree.ITreeControlNode;
import OMCF.util.Debug;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Mouse handler for a JTree or JTreeTable. A left single click toggles selection of an enabled
 * ITreeControlNode. A right click off any node shows the popup menu.
 */
public class NodeSelectionListener extends MouseAdapter {

  private Debug m_Debug = new Debug("NodeSelectionListener", 5); 
  private ITreeControlNode m_lastClickedNode;
  private JPopupMenu m_popupMenu;
  private JComponent m_parent;
  private JTreeTable m_treeTable;
  /**
   * Constructor 
   */
  public NodeSelectionListener(JComponent parent) {
    m_parent = parent;
    // m_treeTable is set only for a JTreeTable parent, and single-selection clearing depends on
    // it.
    if (m_parent instanceof JTreeTable) {
      m_treeTable = (JTreeTable)m_parent;
    }
  }

  public void mousePressed(MouseEvent e){
    if (m_Debug.debugLevel > 4) {
      m_Debug.println("mousePressed()");
    }
    int mods = e.getModifiers();
    int clicks = e.getClickCount();
    // The right button is detected through BUTTON3_MASK.
    int popupMask = InputEvent.BUTTON3_MASK;
    Object source  = e.getSource();

    JTree tree;
    // Only respond to these guys, ignore all others
    if(source instanceof JTree){
      tree = (JTree)source;
    }
    else if(source instanceof JTreeTable){
      JTreeTable table = (JTreeTable)source;
      tree = table.getTree();
    }
    else {
      return;
    }

    int x = e.getX();
    int y = e.getY();
    TreePath path = tree.getPathForLocation(x, y);

    // A right click on a node changes no selection; it only falls through to validate.
    if((mods & popupMask) != 0){
      // Respond to a right click even if it is not on a node
      if(path == null){
        if(m_popupMenu != null && m_parent != null){
          m_popupMenu.show(m_parent, x, y);
        }
        return;
      }
    }
    else {
      // Ignore clicks that are not on a node at all
      if(path == null) {return;}
      // Ignore clicks that are not on a treecontrolnodes
      Object node = path.getLastPathComponent();
      if(node instanceof ITreeControlNode){
        ITreeControlNode treeControlNode = (ITreeControlNode)node;

        // At this point we have a left click on a tree control node.

        if(clicks < 2) {
          if(treeControlNode.isEnabled()){
			      if (m_lastClickedNode != null) {
                // The previous node is cleared only for a different node that responds to
                // selection, in a tree table without check boxes. With check boxes, several nodes
                // stay selected.
                if ((m_lastClickedNode != treeControlNode)
                    && (treeControlNode.isRespondToSelection() == true)
                    && (m_treeTable != null)
                    && (m_treeTable.areCheckBoxesEnabled() == false)
                    ) {
                    m_lastClickedNode.setSelected(false);
                    // Do NOT reset the last clicked node so that the next
                    // time around, the toggling works over over.
			            }
			        }
		          m_lastClickedNode = (ITreeControlNode)node;
              m_lastClickedNode.toggleSelected();
          }
        }
        m_Debug.println("mousePressed(): " +
			            "click count is " + clicks);
      }
    }
    // The parent is revalidated after every handled press, including right clicks on a node.
    if (m_parent != null) {
      m_parent.validate();
    }
  }

  public void setPopupMenu(JPopupMenu popupMenu){
    m_popupMenu = popupMenu;
  }
     
  /**
   * getLastClickedNode - get the last node that was clicked.  Right
   * clicks do not change the last clicked node. 
   */
  public ITreeControlNode getLastClickedNode() {
    return m_lastClickedNode;
  }
} //  NodeSelectionListener
