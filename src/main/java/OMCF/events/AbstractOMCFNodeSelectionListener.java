/*
 * Indexes menu items by the device types they apply to and finds the items that fit a whole
 * selection. addNodeJMenuItem and addGroupJMenuItem feed one shared routine that records each type
 * as a decimal string in an ordered Vector and adds the item to that type's HashSet in a
 * Hashtable; nodes and groups keep separate pairs. getNodeJMenuItems and getGroupJMenuItems
 * intersect the sets of every selected type and return the survivors sorted by text through
 * compare.
 */
package OMCF.events;

import OMCF.ui.tree.TreeControl;
import OMCF.util.Debug;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JMenuItem;

public class AbstractOMCFNodeSelectionListener extends AbstractOMCFCanvasSelectionListener implements
    OMCFNodeSelectionListener,
    Comparator {

  private Debug m_Debug = new Debug("DisplaySelectedNodesSelection", 5);
  private String m_pluginClassName;
  private TreeControl m_treeControl;

  private Vector m_groupItems =  new Vector();

  private Hashtable m_nodeDeviceTypeSets = new Hashtable();
  private Vector m_nodeDeviceTypes = new Vector();
  private Hashtable m_groupDeviceTypeSets = new Hashtable();
  private Vector m_groupDeviceTypes = new Vector();

  /**
   * The superclass constructor runs first and loads the canvas label and action strings before
   * these fields are set.
   */
  public AbstractOMCFNodeSelectionListener(TreeControl treeControl, String pluginClassName) {
    m_pluginClassName = pluginClassName;
    m_treeControl = treeControl;
  }

  protected TreeControl getTreeControl() {
    return m_treeControl;
  }

  public boolean validForDeviceType(int deviceType) {
    return true;
  }

  protected void addGroupJMenuItem(JMenuItem groupUserMessage, int[] deviceTypes) {
    addJMenuItem( groupUserMessage, deviceTypes, m_groupDeviceTypes, m_groupDeviceTypeSets);
  }

  protected void addNodeJMenuItem(JMenuItem nodeUserMessage, int[] deviceTypes) {
    addJMenuItem( nodeUserMessage, deviceTypes, m_nodeDeviceTypes, m_nodeDeviceTypeSets);
  }

  /**
   * Example: item A added for types {1,2} and item B for {2} leaves the vector as "1","2", with
   * "1" mapped to {A} and "2" to {A,B}. Adding an item to a type again changes nothing, because
   * each type holds a set.
   */
  private void addJMenuItem(JMenuItem menuItem, int[] deviceTypes,
                            Vector typesVector, Hashtable typeSetHash) {

    int len = deviceTypes.length;
    for ( int i = 0; i < len; i++ ) {
      String type = String.valueOf(deviceTypes[i]);
      if ( !typesVector.contains(type)) typesVector.add(type);
      HashSet typeSet = (HashSet)typeSetHash.get(type);
      if ( typeSet == null ) {
        typeSet = new HashSet();
        typeSetHash.put(type, typeSet );
      }
      typeSet.add(menuItem);
    }
  }

  public String getClassName() {
    return m_pluginClassName;
  }

  /**
   * The array must hold at least one type, since element 0 is read first; an empty array throws.
   * Null is returned when any selected type has no items or the intersection is empty, never an
   * empty array. In the example above, types {1,2} yield A, and {2} yields A and B sorted by text.
   */
  public JMenuItem[] getGroupJMenuItems(int[] deviceTypesOfNodesSelected) {

    int len = deviceTypesOfNodesSelected.length;
    String type = String.valueOf(deviceTypesOfNodesSelected[0]);
    HashSet groupTypeSet = (HashSet)m_groupDeviceTypeSets.get(type);
    if ( groupTypeSet == null ) return null;

    // Cloned so that retainAll narrows a copy and the stored set for the first type stays whole.
    HashSet resultGroupTypeSet = (HashSet)groupTypeSet.clone();

    for ( int j = 1; j < len; j++ ) {
      type = String.valueOf(deviceTypesOfNodesSelected[j]);
      groupTypeSet = (HashSet)m_groupDeviceTypeSets.get(type);
      if ( groupTypeSet == null ) {
        return null;
      }

      resultGroupTypeSet.retainAll(groupTypeSet);
    }

    if ( resultGroupTypeSet.isEmpty() ) return null;

    Vector vec = new Vector(resultGroupTypeSet);
    Collections.sort(vec, this);
    Object[] os = vec.toArray();
    JMenuItem[] items = new JMenuItem[os.length];
    for (int i = 0; i < os.length; i++) {
      items[i] = (JMenuItem)os[i];
    }
    return items;

  }

  /**
   * Works like getGroupJMenuItems on the node index, with the same precondition, null results and
   * sort.
   */
  public JMenuItem[] getNodeJMenuItems(int[] deviceTypesOfNodesSelected) {

        Vector menuItemSetVector = new Vector();

        int len = deviceTypesOfNodesSelected.length;
        String deviceType = String.valueOf(deviceTypesOfNodesSelected[0]);
        HashSet itemSet = (HashSet)m_nodeDeviceTypeSets.get(deviceType);
        if ( itemSet == null ) {
          return null;
        }

        HashSet nodesMenuSet = (HashSet)itemSet.clone();

        for ( int j = 1; j < len; j++ ) {
          deviceType = String.valueOf(deviceTypesOfNodesSelected[j]);
          itemSet = (HashSet)m_nodeDeviceTypeSets.get(deviceType);
          if ( itemSet == null ) {
            return null;
          }

        nodesMenuSet.retainAll(itemSet);
      }

      if ( nodesMenuSet.isEmpty() ) return null;

      for ( Iterator j = nodesMenuSet.iterator(); j.hasNext(); ) {
        JMenuItem item = (JMenuItem)j.next();
        menuItemSetVector.add(item);
      }

      Collections.sort(menuItemSetVector, this);

      Object[] os = menuItemSetVector.toArray();
      JMenuItem[] items = new JMenuItem[os.length];
      for (int i = 0; i < os.length; i++) {
        items[i] = (JMenuItem)os[i];
      }
      return items;
  }
  /**
   * Orders items by their text with String.compareTo, so the order is case-sensitive; an item with
   * null text throws.
   */
  public int compare(Object o1, Object o2) {
      JMenuItem item1 = (JMenuItem)o1;
      JMenuItem item2 = (JMenuItem)o2;
      return item1.getText().compareTo(item2.getText());
    }

  public int[] getNodeDeviceTypes() {
    return getDeviceTypes(m_nodeDeviceTypes);
  }

  public int[] getGroupDeviceTypes() {
    return getDeviceTypes(m_groupDeviceTypes);
  }
  /**
   * Types come back in first-registration order, parsed from the stored decimal strings.
   */
  private int[] getDeviceTypes(Vector vec) {
    int size = vec.size();
    int[] deviceTypes = new int[size];
    for ( int i = 0; i < size; i++ ) {
      String deviceType = (String)vec.elementAt(i);
      deviceTypes[i] = Integer.parseInt(deviceType);
    }
    return deviceTypes;
  }


}
