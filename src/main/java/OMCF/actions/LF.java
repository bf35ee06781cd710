/*
 * Shows a popup menu of look-and-feel choices at the screen position of the component that fired
 * the action. The popup is built once, on the first action, from the menu items of a LookAndFeel
 * object, and is shown on each action whose command matches the SET_LF action message.
 */
package OMCF.actions;

import OMCF.OMCFConstants;
import OMCF.events.AbstractOMCFMenuItemSelectionListener;
import OMCF.ui.ConsoleConstants;
import OMCF.util.Debug;
import OMCF.util.LookAndFeel;

import java.awt.Component;
import java.awt.IllegalComponentStateException;
import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public class LF extends AbstractOMCFMenuItemSelectionListener
{
  private Debug m_Debug = new Debug("LF", 5);
  /**
   * Index of the inherited action message whose command opens the popup.
   */
  private static final int SET_LF   = 0;

  private LookAndFeel m_lf    = null;
  private JPopupMenu  m_popup = null;

  //----------------------------------------------------------------------
  private void reset()
  {
    m_lf = new LookAndFeel(OMCFConstants.getRootFrameForDialogs());
    Component[] components = m_lf.getMenu().getMenuComponents();

    m_popup = new JPopupMenu();
    for (int i = 0; i < components.length; i++)
    {
      // Adding a Swing component to the popup removes it from the LookAndFeel menu, because a
      // component has only one parent at a time.
      m_popup.add(components[i]);
    }

  }
  //----------------------------------------------------------------------
  //----------------------------------------------------------------------
  public void actionPerformed(ActionEvent e)
  {
    String actionCommand = e.getActionCommand();
    
    // A source that is not a JComponent throws ClassCastException here.
    JComponent c = (JComponent)e.getSource();

    Point p = null;
    try
    {
      // This throws when the source is not showing on screen, so the last display location is used
      // instead.
      p = c.getLocationOnScreen();
    }
    catch (IllegalComponentStateException icse)
    {
      m_Debug.println("actionPerformed(): IllegalComponentStateException caught: " + e);
      p = ConsoleConstants.getLastDisplayLocation();
    }

    if (m_popup == null)
    {
      reset();
    }

    if (actionCommand.equalsIgnoreCase(p_languageStrings.getActionMessage(SET_LF)))
    {
      m_popup.show(OMCFConstants.getContext(), p.x, p.y);
    }
  }
  //----------------------------------------------------------------------
}
