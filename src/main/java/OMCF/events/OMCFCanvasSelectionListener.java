package OMCF.events;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * OMCFCanvasSelectionListener is the OMCF interface that supplies
 * canvas popup menu items and handles their actions.
 */

public interface OMCFCanvasSelectionListener extends ActionListener {

  public void actionPerformed(ActionEvent event);

  /**
   * Must not return null. EventHandler reads its length and skips null entries.
   */
  public JMenuItem[] getCanvasJMenuItems();
}
