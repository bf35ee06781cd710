package OMCF.events;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * OMCFMenuItemSelectionListener is the OMCF interface that supplies
 * menu action commands and handles their actions.
 */

public interface OMCFMenuItemSelectionListener extends ActionListener {

  public void actionPerformed(ActionEvent e);

  public String getClassName();

  /**
   * Entries may be null. In AbstractOMCFMenuItemSelectionListener the array length equals
   * getMenuItemCount().
   */
  public String[] getActionCommands();

  /**
   * @return the number of menu items.
   */
  public int getMenuItemCount();

  /**
   * Sets the session id
   *
   */
  public void setSessionID(int id );

  /**
   * Gets the session id
   *
   * @return int
   */
  public int getSessionID();
}
