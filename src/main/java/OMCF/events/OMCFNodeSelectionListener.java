package OMCF.events;

import javax.swing.JMenuItem;

/**
 * OMCFNodeSelectionListener is the OMCF interface that supplies
 * node and group menu items for the selected device types.
 */

public interface OMCFNodeSelectionListener extends OMCFCanvasSelectionListener {

  public String getClassName();

  /**
   * Returns null when no item is registered for every given type. The array must not be empty.
   */
  public JMenuItem[] getGroupJMenuItems(int[] jMenuItemTypes);
  public JMenuItem[] getNodeJMenuItems(int[] jMenuItemTypes);

  public int[] getNodeDeviceTypes();
  public int[] getGroupDeviceTypes();


}
