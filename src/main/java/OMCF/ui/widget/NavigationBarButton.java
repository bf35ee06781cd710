package OMCF.ui.widget;

import OMCF.OMCFPlugin;
import OMCF.menu.INavigationMenu;
import OMCF.ui.IUserObject;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * <P> <code>NavigationBarButton</code> represents a single tab in a navigation bar.
 * It is made of a left edge image, a text button and a right edge image. All
 * properties of this component can be modified using the standard
 * <code>javax.swing.JComponent.setXXX(..)</code> APIs.
 *
 */

public class NavigationBarButton 
  extends    		JPanel
  implements 		IUserObject
 {
  private 			String       					m_buttonLabel;
  private 			ImageIcon    					m_icon;
  /**
   * -1 matches neither state in NavigationBarButtonManager, so a button from the public
   * constructor gets only the text button and no edge labels.
   */
  private 			int          					m_state = -1;
  /**
   * Codes for setIcon: CODE_LEFT changes the left edge label and CODE_RIGHT the right one. Any
   * other value does nothing.
   */
  public final static int      				CODE_LEFT = 100;
  public final static int      				CODE_RIGHT =  200;
  private 			NavigationBarButtonChild	m_button;  
  /**
   * Field initializers run before a constructor body, so the four-argument constructor can replace
   * LEFT and RIGHT before init loads the icons.
   */
  protected 		String       					LEFT = "images/omsa/tab_l.gif";
  private 			ImageIcon    					LEFT_ICON;
  private 			String       					MIDDLE = "images/omsa/tab_m.gif";
  private 			ImageIcon    					MIDDLE_ICON;
  protected 		String       					RIGHT = "images/omsa/tab_r.gif";
  private 			ImageIcon    					RIGHT_ICON;
  protected 		String       					SELECTED_LEFT = "images/omsa/tab_sl.gif";
  private 			ImageIcon    					SELECTED_LEFT_ICON;
  private 			String       					SELECTED_MIDDLE_LEFT = "images/omsa/tab_sml.gif";
  private 			ImageIcon    					SELECTED_MIDDLE_LEFT_ICON;
  private 			String       					SELECTED_MIDDLE_RIGHT = "images/omsa/tab_smr.gif";
  private 			ImageIcon    					SELECTED_MIDDLE_RIGHT_ICON;
  protected 		String       					SELECTED_RIGHT = "images/omsa/tab_sr.gif";
  private 			ImageIcon    					SELECTED_RIGHT_ICON;
  private 			JLabel       					m_leftIconLabel; 
  private 			JLabel       					m_rightIconLabel;
  private 			NavigationBarButton  			m_leftNavButton = null;
  private 			NavigationBarButton  			m_rightNavButton = null;
  private 			INavigationMenu      			m_navigationBarButton = null;
  private 			OMCFPlugin             		m_plugin;
  private 			boolean              			m_active = false;
  private 			Object               			m_userObject;
  private 			boolean              			m_prisaEnabled = true;
  /**
   * The visibility reported by isVisible. setVisible changes this flag and the parts, not the
   * panel's own AWT visibility.
   */
  boolean              							m_visible = true;
  private 			Color 						m_foregroundColor;
  private 			Color 						m_backgroundColor;
  private 			Color 						m_foregroundSelectedColor;
  private 			Color 						m_backgroundSelectedColor;
  private 			Font  						m_font;
  private 			Font  						m_selectedFont;
  /**
   * Constructs a <code>NavigationBarButton</code> object with a button label.
   * @param label String. The label of the button.
   */
  public NavigationBarButton(String label) {
  	// JPanel's constructor installs look-and-feel colours, font and opacity through the overrides
  	// below while m_button is still null, which is why they check for null.
  	super();
    m_buttonLabel = label;
    m_button = new NavigationBarButtonChild(this, m_buttonLabel);
    m_button.setOpaque(false);  
    // setBorder is overridden to reach only m_button, so this leaves the panel's own border as the
    // look and feel set it.
    this.setBorder(new EmptyBorder(0, 0, 0, 0));
    m_button.setBorderPainted(false);
    m_button.setBorder(new EmptyBorder(0, 0, 0, 0));
    init();
  }
  
  /**
   * Constructs a <code>NavigationBarButton</code> object with a button label
   * and state. The state (one of the values in
   * <code>NavigationBarButtonManager</code>) indicates the position of this
   * button in the navigation bar
   * @param label String. The label of the button.
   * @param state int. One of the values in
   * <code>NavigationBarButtonManager</code>.
   */
  protected NavigationBarButton(String label, int state) {
    m_buttonLabel = label;
    m_state = state;
    m_button = new NavigationBarButtonChild(this, m_buttonLabel);
    m_button.setOpaque(false);  
    m_button.setBorderPainted(false);
    m_button.setBorder(new EmptyBorder(0, 0, 0, 0));
    init();  
  }
  
  /**
   * Constructs a <code>NavigationBarButton</code> object with a button label
   * and state. The state (one of the values in
   * <code>NavigationBarButtonManager</code>) indicates the position of this
   * button in the navigation bar
   * @param label String. The label of the button.
   * @param state int. One of the values in
   * <code>NavigationBarButtonManager</code>.
   * @param leftPath String. The path to the left GIF.
   * @param rightPath String. The path to the right GIF.
   */
  protected NavigationBarButton(String label, int state, String leftPath, String rightPath ) {
  	// These must come before init, which reads LEFT and RIGHT through initIcons.
  	LEFT = leftPath;
  	RIGHT = rightPath;
    m_buttonLabel = label;
    m_state = state;
    m_button = new NavigationBarButtonChild(this, m_buttonLabel);
    m_button.setOpaque(false);  
    m_button.setBorderPainted(false);
    m_button.setBorder(new EmptyBorder(0, 0, 0, 0));
    init();  
  }

  /**
   * All seven icons are loaded whatever the state, because activate and deactivate switch among
   * them later.
   */
  private void initIcons() {
    LEFT_ICON = UIImageIcon.getIcon(LEFT);
    MIDDLE_ICON = UIImageIcon.getIcon(MIDDLE);
    RIGHT_ICON = UIImageIcon.getIcon(RIGHT);

    SELECTED_LEFT_ICON = UIImageIcon.getIcon(SELECTED_LEFT);
    SELECTED_MIDDLE_LEFT_ICON = UIImageIcon.getIcon(SELECTED_MIDDLE_LEFT);
    SELECTED_MIDDLE_RIGHT_ICON = UIImageIcon.getIcon(SELECTED_MIDDLE_RIGHT);
    SELECTED_RIGHT_ICON = UIImageIcon.getIcon(SELECTED_RIGHT);
  }  

  /**
   * Lays out the left edge, the text, a zero-width strut and the right edge along X.
   * FIRST_NOT_SELECTED starts with the outer left image. LAST_NOT_SELECTED starts with the middle
   * image, where the button on its left meets it. Any other state adds only the text and returns,
   * so it gets no edge labels and no hand cursor.
   */
  private void init() {
    JLabel label = null;
    initIcons();
    ImageIcon leftIcon = null;
    ImageIcon rightIcon = null;
    this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

    switch (m_state) {
      case NavigationBarButtonManager.FIRST_NOT_SELECTED:
        leftIcon = LEFT_ICON;
        rightIcon = RIGHT_ICON;
        break;
      case NavigationBarButtonManager.LAST_NOT_SELECTED:
        leftIcon = MIDDLE_ICON;
        rightIcon = RIGHT_ICON;
        break;
      default:
        this.add(m_button);
        return;
    }

    m_leftIconLabel = getButton(leftIcon);

    this.add(m_leftIconLabel);
    this.add(m_button);
    this.add(Box.createHorizontalStrut(0));

    switch (m_state) {
      case NavigationBarButtonManager.FIRST_NOT_SELECTED:
      case NavigationBarButtonManager.LAST_NOT_SELECTED:
        // The right label stays in m_rightIconLabel even after removeRightGif, so validateInternal
        // can put it back.
        m_rightIconLabel = getButton(rightIcon);
        this.add(m_rightIconLabel);
        break;
      default:
        break;
    }
    
    this.setCursor(new Cursor(Cursor.HAND_CURSOR));
  }  

  public void setToolTipText(String tip) {
  	m_button.setToolTipText(tip);
  }
  
  /**
   * Sets the Navigation button on the left.
   * @param button NavigationBarButton. The left navigation button.
   */ 
  public void setLeftNavButton(NavigationBarButton button) {
    m_leftNavButton = button;
  }

  /**
   * @return NavigationBarButton
   */
  public NavigationBarButton getLeftNavButton() {
    return m_leftNavButton;
  }

  /**
   * Sets the Navigation button on the right.
   * @param button NavigationBarButton. The right navigation button.
   */
  public void setRightNavButton(NavigationBarButton button) {
    // A button on the right shows the shared junction in its own left label, so this one drops its
    // right edge image.
    this.removeRightGif();
    m_rightNavButton = button;
  }

  /**
   * @return NavigationBarButton
   */
  public NavigationBarButton getRightNavButton() {
    return m_rightNavButton;
  }

  /**
   * Sets the plugin corresponding to this button.
   * @param plugin OMCFPlugin. The plugin.
   */
  public void setPlugin(OMCFPlugin plugin) {
    // OMCFPlugin is used here as the INavigationMenu. Visibility and enabled state are read from
    // it once, at this point. Each call adds the plugin as another action listener and does not
    // remove an earlier one.
    m_plugin = plugin;
    m_navigationBarButton = m_plugin;
    this.setVisible(m_navigationBarButton.isMenuVisible());
    setEnabled(m_navigationBarButton.isEnabled());
    this.addActionListener(m_navigationBarButton);
  }
    
  public OMCFPlugin getPlugin() {
  	return(m_plugin);
  }
  /**
   * Set this button as 'selected'. In this state, the label (and the icon if
   * any) for this button is highlighted.
   */
  public void activate() {
    // This needs the edge labels, which only buttons built with FIRST_NOT_SELECTED or
    // LAST_NOT_SELECTED have. Hidden buttons keep their images and colours.
    if(!this.isVisible()) {
      return;
    }
    m_active = true;
    // Colours and font come from the register methods, so register them before the first activate.
    setForeground(m_foregroundSelectedColor);
    setBackground(m_backgroundSelectedColor);
    setFont(m_selectedFont);
    // Hidden neighbours are skipped. The outer edge image is used when no visible button lies to
    // the left, and the junction image otherwise.
    if(!leftButtonExists(m_leftNavButton)) {
      m_leftIconLabel.setDisabledIcon(SELECTED_LEFT_ICON);
      m_leftIconLabel.setIcon(SELECTED_LEFT_ICON);
    }
    else {
      m_leftIconLabel.setDisabledIcon(SELECTED_MIDDLE_LEFT_ICON);
      m_leftIconLabel.setIcon(SELECTED_MIDDLE_LEFT_ICON);
    }
    if(!rightButtonExists(m_rightNavButton)) {
      m_rightIconLabel.setDisabledIcon(SELECTED_RIGHT_ICON);
      m_rightIconLabel.setIcon(SELECTED_RIGHT_ICON);
    }
    else {
      // The junction with the right neighbour is that neighbour's left label, because this
      // button's own right edge was removed when the two were linked.
      m_rightNavButton.setIcon(CODE_LEFT, SELECTED_MIDDLE_RIGHT_ICON);
    }
  }

  /**
   * Set this button as 'non-selected'. In this state, the label (and the icon
   * if any) for this button is not highlighted.
   */
  public void deactivate() {
    // This mirrors activate, using the unselected images and the colours and font from
    // registerForegroundColor, registerBackgroundColor and registerFont.
    if(!this.isVisible()) {
      return;
    }
    m_active = false;
    setForeground(m_foregroundColor);
    setBackground(m_backgroundColor);
    setFont(m_font);
    if(!leftButtonExists(m_leftNavButton)) {
      m_leftIconLabel.setDisabledIcon(LEFT_ICON);
      m_leftIconLabel.setIcon(LEFT_ICON);
    }
    else {
      m_leftIconLabel.setDisabledIcon(MIDDLE_ICON);
      m_leftIconLabel.setIcon(MIDDLE_ICON);
    }
    if(!rightButtonExists(m_rightNavButton)) {
      m_rightIconLabel.setDisabledIcon(RIGHT_ICON);
      m_rightIconLabel.setIcon(RIGHT_ICON);
    }
    else {
      m_rightNavButton.setIcon(CODE_LEFT, MIDDLE_ICON);
    }
  }

  /**
   * This convenience method removes the image indicating the right
   * edge of the menu bar. This is used internally and should not
   * be used by consuming applications.
   */
  public void removeRightGif() {
    this.remove(m_rightIconLabel);
  }    

  /**
   * Exposes the encapsulated context (INavigationMenu object).
   */
  public void exposeContext() {
    if (m_navigationBarButton != null) {
      m_navigationBarButton.exposeContext();
    }
  }

  /**
   * Sets an application specific object that can be stored for future use. This
   * object can be retrieved later on using <code>getUserObject()</code>.
   */
  public void setUserObject(Object object) {
    // The object is stored on the inner NButton, not on this panel.
    m_button.setUserObject(object);
  }

  /**
   * Returns an application specific object that was set by a previous call to
   * <code>setUserObject(Object)</code>
   * @return Object. The object that was set previously using the
   * <code>setUserObject(Object)</code> API.
   */
  public Object getUserObject() {
    return m_button.getUserObject();
  }
  
  /**
   * Returns a label whose icon for various states is set to <code>icon</code>
   * @return JLabel
   */ 
  public JLabel getButton(ImageIcon icon) {
    // Returns a label, not a button. It is transparent and borderless so only the icon shows.
    JLabel iconLabel = new JLabel(icon);
    iconLabel.setBorder(new EmptyBorder(0,0,0,0));
    iconLabel.setOpaque(false);
    return iconLabel;
  }
  
  
  /**
   * Retrieves the label for this button.
   * @return String
   */ 
  public String getText() {
    return m_button.getText();
  }

  /**
   * Sets the text for this menu button.
   * @param text String. 
   */ 
  public void setText(String text) {
    m_button.setText(text);
  }

  /**
   * Sets the <code>actionCommand</code> string for this event.
   * @param command String.
   */ 
  public void setActionCommand(String command) {
    m_button.setActionCommand(command);
  }

  /**
   * Returns the <code>actionCommand</code> string for this event.
   * @return String
   */ 
  public String getActionCommand() {
    return m_button.getActionCommand();
  }
  
  /**
   * Sets the opaque flag on this component and on the wrapped button.
   * @param val boolean Indicates whether the background is painted.
   */
  public void setOpaque(boolean val) {
    super.setOpaque(val);
    if(m_button != null) {
      m_button.setOpaque(val);
    }    
  }
  
  /**
   * Sets the opaque flag on this component only. 
   * @param val boolean Indicates whether the background is painted.
   */  
  public void setParentOpaque(boolean val) {
    super.setOpaque(val);
  }
  
  /**
   * Sets the button's border.
   * @param border Border. The border.
   */
  public void setBorder(Border border){
    // NavigationBarButtonChild.setBorder discards its argument and gives its NButton an empty
    // border, so any border passed here ends up empty. The panel's own border is never set here.
    if(m_button != null) {
      m_button.setBorder(border);
    }    
  }

  /**
   * Sets the button's font.
   * @param font Font
   */
  public void setFont(Font font){
    super.setFont(font);
    if(m_button != null) {
      m_button.setFont(font);
    }    
  }

  /**
   * Sets the button's background.
   * @param color Color
   */
  public void setBackground(Color color){
    super.setBackground(color);
    if(m_button != null) {
      m_button.setBackground(color);
    }    
  }

  /**
   * Sets the background of the center edge here.
   * @param color java.awt.Color
   */
  public void setCenterBackground(Color color){
    // Unlike setBackground, this makes the child opaque so the colour is painted behind the text.
    super.setBackground(color);
    if(m_button != null) {
      m_button.setOpaque(true);
      m_button.setBackground(color);
    }  
  }

  /**
   * Sets the button's foreground.
   * @param color Color
   */
  public void setForeground(Color color) {
    super.setForeground(color);
    if(m_button != null) {
      m_button.setForeground(color);
    }    
  }

  /**
   * Enables or disables this button.
   * @param isEnabled boolean
   */
  public void setEnabled(boolean isEnabled) {
    // Only the child is disabled. isEnabled also reads the child, so the panel's own enabled flag
    // stays as it was.
    m_button.setEnabled(isEnabled);
  }

	/**
   * Marks this button as PRISA disabled if 'isprisaenabled' is set to 'no'<br>
   * <b>NOTE</b> - The flag can never be set back once it is PRISA disabled.
	 * @param isprisaenabled String. Indicates whether it can be PRISA enabled or not.
	 */
	public void setPrisaEnabled(String isprisaenabled) {
    // A null value leaves the flag as it is.
    if(isprisaenabled == null) {
      return;
    }
    // Surrounding spaces and case are ignored, so " No " also disables.
    if((isprisaenabled.trim()).equalsIgnoreCase("no")) {
		  m_prisaEnabled = false;
    }		
	}

	/**
   * Checks whether this button is enabled or not.
	 * @return boolean
	 */
	public boolean isEnabled() {
    return m_button.isEnabled();
	}

  /**
   * Sets the visibility of this button to <code>isVisible</code>
   * @param isVisible boolean
   */
  public void setVisible(boolean isVisible) {
    // Only the parts are hidden. super.setVisible is not called, so the panel's AWT visibility is
    // unchanged and isVisible reports m_visible instead.
    m_visible = isVisible;
    m_button.setVisible(isVisible);
    if(m_leftIconLabel != null) {
      m_leftIconLabel.setVisible(isVisible);
    }
    if(m_rightIconLabel != null) {
      m_rightIconLabel.setVisible(isVisible);
    }    
  }

  /**
   * Checks whether this button is visible or not.
   * @return boolean
   */
  public boolean isVisible() {
    return m_visible;
  }  

  public String getButtonLabel() {
  	return(m_buttonLabel);
  }

  public int getMnemonicKeyVal() {
    return m_button.getMnemonicKeyVal();
  } 
  
  public void setMnemonicKeyVal(int val) {
    m_button.setMnemonicKeyValue(val);
  }
  
  public void setIcon(int code, ImageIcon icon) {
    switch (code) {
      case CODE_LEFT:
        m_leftIconLabel.setIcon(icon);
        m_leftIconLabel.setDisabledIcon(icon);
        break;
      case CODE_RIGHT:
        m_rightIconLabel.setIcon(icon);
        m_rightIconLabel.setDisabledIcon(icon);
        break;
    }
  }

  public void addActionListener(ActionListener listener) {
    m_button.addActionListener(listener);
  }
  
  public void removeActionListener(ActionListener listener) {
    m_button.removeActionListener(listener);
  }
  
  /**
   * Listeners go to the child, which registers them on itself and on its NButton, not on this
   * panel.
   */
  public void addMouseListener(MouseListener listener) {
    m_button.addMouseListener(listener);
  }
  
  public void removeMouseListener(MouseListener listener) {
    m_button.removeMouseListener(listener);
  }
  /**
   * Walks right past hidden buttons and returns true at the first visible one. The links must not
   * loop through hidden buttons, or this never returns.
   */
  private boolean rightButtonExists(NavigationBarButton button) {
    if(button == null) {
      return false;
    }    
    if(button.isVisible()) {
      return true;
    }    
    return rightButtonExists(button.getRightNavButton());
  }
  
  /**
   * Same walk as rightButtonExists, to the left.
   */
  private boolean leftButtonExists(NavigationBarButton button) {
    if(button == null) {
      return false;
    }    
    if(button.isVisible()) {
      return true;
    }    
    return leftButtonExists(button.getLeftNavButton());
  }
  
  /**
   * The register values are only stored. They take effect at the next activate or deactivate.
   */
  public void registerForegroundColor(Color color) {
    m_foregroundColor = color;
  }
  
  public void registerBackgroundColor(Color color) {
    m_backgroundColor = color;
  }
  
  public void registerSelectedForegroundColor(Color color) {
    m_foregroundSelectedColor = color;
  }
  
  public void registerSelectedBackgroundColor(Color color) {
    m_backgroundSelectedColor = color;
  }
  
  public void registerFont(Font font) {
    m_font = font;
  }
  
  public void registerSelectedFont(Font font) {
    m_selectedFont = font;
  }
  
  public void validateInternal() {
    if(!this.isVisible()) {
      return;
    }
    // With no visible button to the right, this one shows the right edge image last.
    if(!rightButtonExists(m_rightNavButton)) {
      remove(m_rightIconLabel);
      add(m_rightIconLabel);
    }      
    // Re-lays out the panel after the order of its children changed.
    this.validate();
  }
  
  /**
   * The child passes the size on to its NButton only.
   */
  public void setMaximumSize(Dimension size) {
    super.setMaximumSize(size);
    m_button.setMaximumSize(size);
  }
  
  public void setMinimumSize(Dimension size) {
    super.setMinimumSize(size);
    m_button.setMinimumSize(size);
  }  
}
