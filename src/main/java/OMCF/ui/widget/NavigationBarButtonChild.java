/*
 * Wraps an NButton in a horizontal panel with a 2-pixel gap on each side and forwards text, action
 * command, enabled state, colors, font, user object and listeners to that inner button.
 * Constructors given a parent pass it to the button through setNavParent before init lays out the
 * panel, so the button knows its owner from the start.
 */
package OMCF.ui.widget;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class NavigationBarButtonChild 
  extends 			JPanel
 {
  /**
   * Stays null when only a label is given, so getNavParent then returns null.
   */
  private NavigationBarButton	m_parent = null;
  private EmptyBorder      		m_border = new EmptyBorder(0, 0, 0, 0);
  private NButton          		m_button;
  /**
   * Zero means no mnemonic; setMnemonicKeyValue ignores zero, so this keeps the last nonzero
   * value.
   */
  private int                   m_mnemonicKeyVal = 0;  

  public NavigationBarButtonChild(String buttonLabel) {
  	super();
    m_button = new NButton(buttonLabel);
    init();
  }
  
  public NavigationBarButtonChild(NavigationBarButton parent) {
  	super();
  	m_button = new NButton();
    m_parent = parent;
    m_button.setNavParent(parent);
    init();
  }

   public NavigationBarButtonChild(NavigationBarButton parent, String buttonLabel) {
  	super();
    m_button = new NButton(buttonLabel);
    m_parent = parent;
    m_button.setNavParent(parent);
    init();
  } 

  /**
   * The mnemonic is stored before init, which calls setMnemonicKeyValue again with the same stored
   * value.
   */
  public NavigationBarButtonChild(NavigationBarButton parent, String buttonLabel, int mnemonicKeyVal) {
  	super();
    m_button = new NButton(buttonLabel);
    m_parent = parent;
    m_button.setNavParent(parent);
    setMnemonicKeyValue(mnemonicKeyVal);
    init();
 }
 
 public NavigationBarButtonChild(NavigationBarButton parent, ImageIcon icon) {
  	super();
    m_button = new NButton(icon);
    m_parent = parent;
    m_button.setNavParent(parent);
    init();
  }  
  
  /**
   * The border goes through super because this class's setBorder override only touches the inner
   * button. Components are added as strut(2), button, strut(2).
   */
  private void init() {
  	super.setBorder(new EmptyBorder(0,0,0,0));
    setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
  	add(Box.createHorizontalStrut(2));
  	setMnemonicKeyValue(m_mnemonicKeyVal);
    add(m_button);
  	add(Box.createHorizontalStrut(2));
  }
  
  /**
   * Zero returns early: after setMnemonicKeyValue(65), a later call with 0 leaves 65 on both the
   * field and the button.
   */
  public void setMnemonicKeyValue(int val) {
    if(val == 0) {
      return;
    }  
    m_mnemonicKeyVal = val;
    m_button.setMnemonic(m_mnemonicKeyVal);
  }  
  
  protected int getMnemonicKeyVal() {
    return m_mnemonicKeyVal;
  }  
  
  public void setToolTipText(String tip) {
  	m_button.setToolTipText(tip);
  }
  
  /**
   * The argument is not used; the inner button always gets a zero-width empty border, including
   * when NavigationBarButton.setBorder forwards here.
   */
  public void setBorder(Border border){
    if(m_button != null) {
      m_button.setBorder(new EmptyBorder(0,0,0,0));
    }    
  }
  
  public NavigationBarButton getNavParent() {
    return m_parent;
  }
  
  public void setEnabled(boolean enable) {
  	m_button.setEnabled(enable);
  }
  
  public void setBorderPainted(boolean painted) {
  	m_button.setBorderPainted(painted);
  }
  
  public String getText() {
  	return m_button.getText();
  }
  
  public void setText(String buttonLabel) {
  	m_button.setText(buttonLabel);
  }
  
  public void setActionCommand(String command) {
  	m_button.setActionCommand(command);
  }
  
  public String getActionCommand() {
  	return m_button.getActionCommand();
  }
  /**
   * Same effect as setForeground, applying the color to the panel and the inner button.
   */
  public void setForeGround(Color color) {
    super.setForeground(color);
    if(m_button != null) {
      m_button.setForeground(color);
    }    
  }  
  
  public void setForeground(Color color) {
    super.setForeground(color);
    if(m_button != null) {
      m_button.setForeground(color);
    }    
  }
  
  public void setBackground(Color color){
    super.setBackground(color);
    if(m_button != null) {
      m_button.setBackground(color);
    }    
  }
  /**
   * Sets the opaque flag on this panel and on the wrapped button.
   */
  public void setOpaque(boolean opaque){
    super.setOpaque(opaque);
    if(m_button != null) {
      m_button.setOpaque(opaque);
    }
  }  
  
  /**
   * The button is validated after the font change so its layout is recomputed for the new text
   * size.
   */
  public void setFont(Font font) {
    super.setFont(font);
    if(m_button != null) {
      m_button.setFont(font);
      m_button.validate();
    }
  }
  
  public void setUserObject(Object object) {
    m_button.setUserObject(object);
  }
  
  public Object getUserObject() {
    return m_button.getUserObject();
  }
    
  public void addActionListener(ActionListener listener) {
    m_button.addActionListener(listener);
  }
  
  public void removeActionListener(ActionListener listener) {
    m_button.removeActionListener(listener);
  }
  
  /**
   * Registers on both the panel and the button, so clicks on the 2-pixel gaps or the button reach
   * the listener; removal mirrors this.
   */
  public void addMouseListener(MouseListener listener) {
    super.addMouseListener(listener);
    m_button.addMouseListener(listener);
  }
  
  public void removeMouseListener(MouseListener listener) {
    super.removeMouseListener(listener);
    m_button.removeMouseListener(listener);
  }    
  
  /**
   * Only the inner button gets the size; the panel's own limits are unchanged.
   */
  public void setMaximumSize(Dimension size) {
    m_button.setMaximumSize(size);
  }
  
  public void setMinimumSize(Dimension size) {
    m_button.setMinimumSize(size);
  }  
}
