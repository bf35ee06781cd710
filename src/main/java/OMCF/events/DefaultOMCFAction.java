/*
 * Forwards each action event to the listener set through setActionListener and drops events while
 * none is set. It reports no class name or menu items, returning null for both.
 */
package OMCF.events;

import OMCF.data.OMCFMenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DefaultOMCFAction implements OMCFAction {

  private ActionListener m_actionListener = null;

  public void setActionListener(ActionListener actionListener) {
    m_actionListener = actionListener;
  }

  public void actionPerformed(ActionEvent event) {
    if ( m_actionListener != null ) {
      m_actionListener.actionPerformed(event);
    }
  }
  public String getClassName() {
    return null;
  }

  public OMCFMenu[] getMenuItems() {
    return null;
  }

  public void clearMenuItems() {
  }

}
