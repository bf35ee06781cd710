/*
 * Button contract shared by GrayButton and, as GrayButton.getInstance shows, CJButton, so callers
 * can use either type the skin selects.
 */
package OMCF.ui.widget;

import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;

import javax.swing.JComponent;

public interface IButton {

  public void setActionCommand (String s);

  public String getActionCommand ();

  public void addActionListener (ActionListener actionListener);

  public void addMouseListener (MouseListener mouseListener);

  /**
   * Component to add to a container; GrayButton returns itself.
   */
  public JComponent getImplementor ();

  public void setEnabled (boolean enabled);

  public void setCursor (Cursor cursor);

  public void setBounds (Rectangle rectangle);

  public void setText(String s);

  public void setToolTipText (String string);

  /**
   * GrayButton ignores this call.
   */
  public void setOMCFVisible(boolean visible);

  public void setMnemonic(int intMnemonic);

  public boolean isEnabled ();

}
