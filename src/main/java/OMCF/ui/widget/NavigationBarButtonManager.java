/*
 * Creates navigation bar buttons in order and links each new one to the one before it in both
 * directions. validate walks the buttons in insertion order so each can place its right edge
 * image.
 */
package OMCF.ui.widget;

import java.util.Enumeration;
import java.util.Vector;

public class NavigationBarButtonManager {
  private Vector 			m_buttons = new Vector(); 
  private int    			m_buttonCount = 0;
  public final static int	FIRST_NOT_SELECTED = 10;
  public final static int	LAST_NOT_SELECTED = 20;
  
  
  /**
   * The first call makes a FIRST_NOT_SELECTED button; each later call makes a LAST_NOT_SELECTED
   * one. On the third call the count is 2, so index 1 becomes its left neighbour, and
   * setRightNavButton removes that neighbour's right edge image.
   */
  public NavigationBarButton getNavigationBarButton(String label, int mnemonicKeyVal) {
    NavigationBarButton button = null;
    NavigationBarButton lastNavButton = null;
    if(m_buttonCount == 0) {
      button = new NavigationBarButton(label, FIRST_NOT_SELECTED);
      button.setMnemonicKeyVal(mnemonicKeyVal);
    }  
    if(m_buttonCount > 0) {
      button = new NavigationBarButton(label, LAST_NOT_SELECTED);
      button.setMnemonicKeyVal(mnemonicKeyVal);
      lastNavButton = (NavigationBarButton)m_buttons.get(m_buttonCount - 1);
      button.setLeftNavButton(lastNavButton);
      lastNavButton.setRightNavButton(button);
    }
    m_buttons.add(button); 
    m_buttonCount++;
    return button;
  }
  
  public void validate() {
    Enumeration enum_ = m_buttons.elements();
    NavigationBarButton button = null;
    while(enum_.hasMoreElements()) {
      button = (NavigationBarButton)(enum_.nextElement());
      button.validateInternal();
    }  
  }  
}
