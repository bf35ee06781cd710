/*
 * Action listener that also names its class and exposes an array of OMCFMenu entries.
 */
package OMCF.events;

import OMCF.data.OMCFMenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public interface OMCFAction extends ActionListener {

  public void actionPerformed(ActionEvent event);

  public String getClassName();

  /** The array of menu items */
  public OMCFMenu[] getMenuItems();

}
