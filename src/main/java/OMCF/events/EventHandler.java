/*
 * Owns one canvas popup menu and shows it on right-button presses.
 * registerOMCFCanvasSelectionListener copies each non-null item offered by a canvas listener into
 * the menu. mousePressed checks the button and the source, records the press location in
 * ConsoleConstants, then shows the menu at the press point if it has items. Key events are only
 * logged, and actionPerformed does nothing.
 */
package OMCF.events;

import OMCF.ui.ConsoleConstants;
import OMCF.ui.tree.UITree;
import OMCF.util.Debug;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class EventHandler extends MouseAdapter implements KeyListener, ActionListener {

  private Debug m_Debug = new Debug("EventHandler", 5);

  protected JPopupMenu p_canvasPopupMenu = new JPopupMenu();
  protected boolean p_rightMouseClickEnabled = true;

  public  EventHandler() {
  }


  protected void addCanvasMenuItem(JMenuItem jMenuItem) {
    p_canvasPopupMenu.add(jMenuItem);
  }

  public void enableRightClick( boolean enabled ) {
    p_rightMouseClickEnabled = enabled;
  }

  public void registerOMCFCanvasSelectionListener(OMCFCanvasSelectionListener selectionListener) {
    JMenuItem[] menuItems = selectionListener.getCanvasJMenuItems();
    for ( int i = 0; i < menuItems.length; i++ ) {
      JMenuItem item = menuItems[i];
      if ( item != null ) addCanvasMenuItem(item);
    }
  }

  public void actionPerformed(ActionEvent event) {
  }

  public void keyPressed(KeyEvent event){
    m_Debug.println("keyPressed()", 5);
  }

  public void keyReleased(KeyEvent event){
    m_Debug.println("keyReleased()", 5);
  }

  public void keyTyped(KeyEvent event){
    m_Debug.println("keyTyped()", 5);
  }

  /**
   * BUTTON3_MASK in getModifiers marks the right button, and presses on a UITree are left to that
   * tree. The location is recorded before the empty check, so it is stored even when no menu
   * appears. The source must be a Component for the casts to work.
   */
  public void mousePressed(MouseEvent event) {
    int MENU_TRACE = InputEvent.BUTTON3_MASK;
    int MENU_DYNAMIC = InputEvent.BUTTON2_MASK;
    Object source         = event.getSource();
    int x                 = event.getX();
    int y                 = event.getY();
    int modifiers         = event.getModifiers();
    Point p               = new Point(x, y);

    // Only the right mouse button pops up the canvas menu
    if ( (modifiers & MENU_TRACE) == 0) {
      return;
    }

    if ( source instanceof UITree ) {
      return;
    } else {
      m_Debug.println("mousePressed(): Source is " + source, 5);
      ConsoleConstants.setLastDisplayLocation((Component)source, p);

      if ( isPopupEmpty() ) return;

      p_canvasPopupMenu.show((Component)source, x, y );
    }
  }

  /**
   * The null test covers subclasses, which can reassign the protected field.
   */
  protected boolean isPopupEmpty() {
    if ( p_canvasPopupMenu == null || p_canvasPopupMenu.getComponentCount() == 0 ) return true;
    else return false;
  }

}
