package OMCF;

import OMCF.data.OMCFMenu;
import OMCF.events.OMCFAction;
import OMCF.events.OMCFMenuItemSelectionListener;
import OMCF.menu.INavigationMenu;
import OMCF.ui.ConsoleConstants;
import OMCF.ui.IConsole;
import OMCF.ui.SkinManager;
import OMCF.ui.widget.CJMenuItem;
import OMCF.ui.widget.NButton;
import OMCF.ui.widget.NavigationBarButton;
import OMCF.ui.widget.VerticalBarLabel;
import OMCF.util.Constants;
import OMCF.util.Debug;
import OMCF.util.LanguageStrings;
import OMCF.util.UtilCardLayout;
import OMCF.util.UtilResourceBundle;
import OMCF.util.Utilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.IllegalComponentStateException;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.border.EmptyBorder;

/**
 * An plug-in component for OMCF
 */
public class OMCFPlugin extends Component implements INavigationMenu, MouseListener, ActionListener
{
	/**
	 * Debug output for this plugin.
	 */
  	private Debug m_Debug = new Debug("OMCFPlugin", 4);

  	/**
     * Panel for component
     */
    private JPanel m_panel;
    
    /**
     * Card layout for component
     */
    private UtilCardLayout m_subMenuLayout;
    
    /**
     * Hand cursor for mouse rollover.
     */
    private Cursor HAND_CURSOR = new Cursor(Cursor.HAND_CURSOR);

    /**
     * Wait cursor.
     */
    private Cursor WAIT_CURSOR = new Cursor(Cursor.WAIT_CURSOR);
    
    /**
     * m_buttonVector Data structure to manage navigation buttons.
     */
	private Vector m_buttonVector = new Vector();
	
	/**
	 * Menu items for this menu
	 */
	private Hashtable m_menuItemHash = new Hashtable();

	/**
	 * m_registeredActions Table to manage OMCF actions.
	 */
	private Hashtable m_registeredActions = new Hashtable();

	/**
	 * EMPTY Empty menu
	 */
	public final static String EMPTY = "empty";

	/**
	 * DEFAULT Default menu
	 */
	public final static String DEFAULT = "default";
    
    /**
     * LABEL_SEPARATOR Delimiter for parsing basic menu
     */
    public static final String LABEL_SEPARATOR = "|";
    
    /**
     * SEPARATOR_CONST Contant for separator property.
     */
    public static final String SEPARATOR_CONST = "true";
    

    private final String ENABLE_KEY = "Enable";
    private final String PRISA_ENABLE_KEY = "EnableInPrisa";
    private final String MNEMONIC_KEY = "MnemonicKey";
    
    /**
     * Language strings specific to menu
     */
    protected LanguageStrings p_baseLanguageStrings;

    /**
     * m_background Skin Color.
     */
    private Color m_background;
    
    /**
     * m_background2 Skin Color.
     */
    private Color m_background2;
    
    /**
     * m_backgroundSelected Skin Color.
     */
    private Color m_backgroundSelected;
    
    /**
     * m_foreground Skin Color.
     */
   	private Color m_foreground;
   	
    /**
     * m_foregroundStatic Skin Color.
     */
    private Color m_foregroundStatic;

    /**
     * m_foregroundSelected Skin Color.
     */
	private Color m_foregroundSelected;
	
    /**
     * m_buttonFont Skin font.
     */
	private Font m_buttonFont;
	
	/*
	 * Menu bar for component
	 */
	private JMenuBar m_menuBar;
	
	/**
	 * m_height
	 */
	private int m_height = 60;
	
	/**
	 * m_halfHeight
	 */
	private int m_halfHeight= 30;
	
    /**
     *  p_console the OMCF console, provides context from the console
     */
    protected IConsole p_console;

    /**
     *  p_button the NavigationButton this plugin is attached to
     */
    protected NavigationBarButton p_button;

    /**
     *  p_sessionID the OMCF session ID, also from the console
     */
    protected int p_sessionID = 0;

	/*
	 * Empty key
	 */
	private JMenuItem m_emptyKey;
    
    /*
     * Is this menu visible?
     */
    private boolean m_menuVisible = true;
	
	/**
    * m_end Index attribute.
    */
	private int m_end = 0;
	
	/**
	 * m_menuItems Array for menu's items.
	 */
	private CJMenuItem[] m_menuItems = null;

	/**
	 * Contains help page based on context.
	 */
	private String m_helpPage;

	/**
	 * Contains support page based on context.
	 */
	private String m_supportPage;
	
	/**
	 * Last selected button for client.
	 */
	private JComponent m_lastSelectedButton;
	
	/**
	 * Main constructor
	 */
	public OMCFPlugin()
	{
		this.p_baseLanguageStrings = new LanguageStrings(this);
		// The constructors build only the placeholder. The panels exist only after init(boolean),
		// so getMenuPanel returns null until then.
		init();
	}
	
	/**
	 * Main constructor
	 */
	public OMCFPlugin(String baseName)
	{
		this.p_baseLanguageStrings = new LanguageStrings(this, true, baseName);
		init();
	}
	
	/**
	 * init
	 */
	private void init() 
	{
        // Add a key to the menu for no selection
        String emptyKey;
        
        if (UtilResourceBundle.probe("omcf") == false) {
        	emptyKey = "<empty>";
        }
        else {
			UtilResourceBundle bundle = new UtilResourceBundle("omcf");
			emptyKey = bundle.getStringNoException("EMPTY");
        }

		// Falls back to the default when the bundle lacks the key or gives a blank value.
		if (emptyKey == null || emptyKey.trim().length() == 0)
		{
		   emptyKey = "<empty>";
		}

        // A single disabled placeholder instance is shared. A Swing component has one parent, so
        // adding it to another menu takes it out of the previous one.
        m_emptyKey = new JMenuItem(emptyKey);			
        m_emptyKey.setEnabled(false);
	}

	private void setSkin() 
	{
        // Set Skin properties
        m_background	= SkinManager.getCurrentSkin().getColorFromResource("Skin.NavigationBar.background");
        m_background2 = SkinManager.getCurrentSkin().getColorFromResource("Skin.NavigationBar.background2");
   		m_backgroundSelected  = SkinManager.getCurrentSkin().getColorFromResource("Skin.NavigationBar.backgroundSelected");
		m_foreground  = SkinManager.getCurrentSkin().getColorFromResource("Skin.NavigationBar.foreground");
		m_foregroundStatic  = SkinManager.getCurrentSkin().getColorFromResource("Skin.NavigationBar.foregroundStatic");
		m_foregroundSelected  = SkinManager.getCurrentSkin().getColorFromResource("Skin.NavigationBar.foregroundSelected");
		m_buttonFont  = SkinManager.getCurrentSkin().getFont("Skin.NavigationBar.buttonFontDeSelected");
	}

	/**
	 * Initialize component
	 */
	protected void init(boolean enabled)
	{
	    // The skin must be set first, because the panels built in initButtons take m_background2.
	    setSkin();
	    initButtons(enabled);
	}

	/**
	 * Whether the console is configured to use Windows style menus.
	 */
	private boolean useWindowsMenuStyle() 
	{
        String curVal = OMCFConstants.getConsoleResource("Console.useWindowsStyleMenus");
       
		// Only "true", in any case, selects menu bar style; a missing resource means buttons.
		if (curVal != null && curVal.equalsIgnoreCase("true") == true)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Initialize component
	 */
	private void initButtons(boolean enabled)
	{
		m_panel = new JPanel();        
	    m_subMenuLayout = new UtilCardLayout(m_panel, DEFAULT);
	    m_subMenuLayout.enableScrollPanes(false);
	    JPanel emptyPanel = new JPanel();
	    emptyPanel.setBackground(m_background2);
        // The EMPTY card holds a blank panel for showing no sub menu.
        m_subMenuLayout.add(emptyPanel, EMPTY);
	    if (useWindowsMenuStyle() == true)
	    {
			createJMenuItems(DEFAULT);
		}
		else
		{
		    createButtons(DEFAULT, enabled);
		}
	}
	
	/**
	 * removeSubMenuItem
	 * @param String subMenuName
	 * @param String label
	 */
	private void removeSubMenuItem(String subMenuName, String label) 
	{
		Object component = null;
		JPanel panel = null;
		NavigationBarButton button = null;
		int total = 0;
		
		panel = (JPanel)m_subMenuLayout.get(subMenuName);
		if (panel == null)
		{
			return;
		}
		// getComponents returns a copy, so removing components during the loop keeps the indices
		// valid. Every match is removed, not only the first.
		total = panel.getComponentCount();
		Component[] array = panel.getComponents();
		if (array.length > 0 && array[0] != null)
		{
			for (int i = 0; i < total; i++) 
			{
				component = array[i];
				if (component instanceof NavigationBarButton)
				{
					button = (NavigationBarButton)component;
					// Matching ignores case. Bars are matched by the name they were given when
					// added, so one label removes both its button and its bar.
					if (button.getText().equalsIgnoreCase(label))
					{
						panel.remove((Component)component);
					}
				}	
				else if (component instanceof VerticalBarLabel)
				{
					String compLabel = ((VerticalBarLabel)component).getName();
					if (compLabel != null && compLabel.equalsIgnoreCase(label))
					{
						panel.remove((Component)component);
					}
				}	
			}
		}
	}
	
	/**
	 * removeSubMenuItem
	 * @param String subMenuName
	 * @param OMCFMenu[] menus
	 */
	private void removeSubMenuItem(String subMenuName, OMCFMenu[] menus) 
	{
		JPanel panel = null;
		JMenu menu = null;
		int total = 0;

		panel = (JPanel)m_subMenuLayout.get(subMenuName);

		int length = 0;
		String label = null;
		length = menus.length;
		
		if (m_menuBar == null)
		{
			return;
		}
		
		if (length == 0)
		{
			return;
		}      	
		
		for (int i = 0; i < length; i++) 
		{ 
				
			if (menus[i] == null)
			{
				break;
			}

			// Only menus with children are handled, and only those children are removed; the top
			// level menu stays in the bar.
			if (menus[i].hasChildren() == true)
			{
				Enumeration children	= menus[i].getChilden();
				label = menus[i].getLabel();
				total = m_menuBar.getMenuCount();
				// Loop through the stored menus in menubar
				for (int k = 0; k < total; k++) 
				{
					// getMenu gives null for a plain item in the bar, which has no children to remove.
					menu = m_menuBar.getMenu(k);
					if (menu != null && menu.getText().equalsIgnoreCase(label))
					{
						removeChildrenFromMenu(menu, children);
						total--; //stops unnecessary searches						
					}
				}	
			}
		}
	}
			
	/**
	 * @methodName removeChildrenFromMenu
	 * @param JMenu
	 * @param Enumeration
	 */
	private void removeChildrenFromMenu(JMenu jMenu, Enumeration removeList)
	{
		// Unlike the other lookups, matching here is exact and case sensitive, through the table.
		// If two items share a text, only the last one put can be found.
		Component[] array = jMenu.getMenuComponents();
		//put the menu items in a hash table to make finding them easier
		Hashtable labels = new Hashtable();
		
		for (int k = 0; k < array.length; k++) 
		{
			if (array[k] instanceof JMenuItem)
			{
				labels.put(((JMenuItem)array[k]).getText(), array[k]);
			}
		}		
		
		while (removeList.hasMoreElements())
		{ 
			OMCFMenu kid = (OMCFMenu)removeList.nextElement();
			String testLabel = kid.getLabel();
			
			//now make sure if matches one in labels otherwise faster to test eachtime than go through full list
			Component foundKid = (Component)labels.get(testLabel);
			
			if (foundKid == null)
			{
				continue;
			}

			jMenu.remove(foundKid);
		}				
	}
	
	/**
	 * addSubMenuItem
	 * @param String subMenuName
	 * @param OMCFMenu menu
	 * @param ActionListener listener
	 * @param boolean addVerticalBar
	 */
	private void addSubMenuItem(String subMenuName, OMCFMenu menu, ActionListener listener, boolean addVerticalBar) 
	{
		NavigationBarButton button = createButton(menu, null, null);
		JPanel panel = (JPanel)m_subMenuLayout.get(subMenuName);
		button.setUserObject(menu.getLabel());
		button.addActionListener(listener);
		// The first item for a sub menu creates its panel, with a five pixel strut and no bar in
		// front.
		if (panel == null)
		{
			panel = new JPanel();
			panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
			panel.setBackground(m_background2);
			panel.add(Box.createHorizontalStrut(5));
			m_subMenuLayout.add(subMenuName, panel);
			panel.add(button);
		}		
		else //check if button is already on panel - if so don't readd it
		{
			// Duplicates are found by button text, ignoring case; bars are not counted.
			if (menuBarContains(menu.getLabel(), panel) == false)
			{
				if (addVerticalBar == true)
				{
					VerticalBarLabel vertBarLabel = new VerticalBarLabel(VerticalBarLabel.NAVIGATION_PANEL);
					// The bar carries the item's label so removeSubMenuItem can remove it together
					// with the button.
					vertBarLabel.setName(menu.getLabel());
					panel.add(vertBarLabel);
				}
				panel.add(button);
			}			
		}		
	}
	
	/**
	 * addOMCFAction
	 * @param String subMenuName
	 * @param OMCFAction action
	 */
	private void addOMCFAction(String subMenuName, OMCFAction action) 
	{
		OMCFMenu[] menuItems = action.getMenuItems();
		int length = menuItems.length;
      	
		createMenuBar();
      	
		for (int i = 0; i < length; i++) 
		{ 
			JMenuItem jMenu = menuBarContains(menuItems[i].getLabel());
			
			if (jMenu != null)
			{	
			}
		}
	}
	
    /**
     * Build a menu.
     * @param String subMenuName
     * @param OMCFAction action
     */
	private void addSubMenuItem(String subMenuName, OMCFAction action) 
	{
		JMenuItem jMenu = null;
		OMCFMenu menu = null;
		OMCFMenu[] menuItems = action.getMenuItems();
		int length = menuItems.length;
      	int i;
      	
		createMenuBar();
		
		for (i = 0; i < length; i++) 
		{ 
			menu = menuItems[i];
			
			// Items after the first null are ignored.
			if (menu == null)
			{
				break;
			}
			
			JMenuItem jMenu2 = menuItems[i].getMenu();
			jMenu = menuBarContains(menuItems[i].getLabel());
			
			if (jMenu == null)   // If the menu does not contain the label, then add the submenu to the menubar
			{
				m_menuBar.add(jMenu2);
			}
			else
			{
				// The children are merged into the existing menu with the same label.
				addSubElements(jMenu, menu.getChilden());
			}
		}
		m_menuBar.validate();
	}

	/**
	 * @methodName addSubElements
	 * @param JMenuItem
	 * @param Component[]
	 */
	private void addSubElements(JMenuItem jMenu, Component[] subElements)
	{
		for (int k = 0; k < subElements.length; k++) 
		{
			jMenu.add(subElements[k]);
		}				
		jMenu.validate();
	}

	/**
	 * @methodName removeEmptyKey
	 * @param JMenuItem jMenu
	 */
	private void removeEmptyKey(JMenuItem jMenu)
	{
		jMenu.remove(m_emptyKey);
	}
	
	/**
	 * @methodName addSubElements
	 * @param JMenuItem
	 * @param Enumeration
	 */
	private void addSubElements(JMenuItem jMenu, Enumeration addList)
	{
		int index;

		// The placeholder left by removeOMCFMenuContents is taken out first so it does not sit
		// next to real items.
		removeEmptyKey(jMenu);
		while (addList.hasMoreElements())
		{ 
			OMCFMenu kid = (OMCFMenu)addList.nextElement();
			
			index = kid.getIndex();
			JMenuItem jMenu2 = kid.getMenu();

			// A negative index appends the item at the end.
			if (index >= 0)
			{
				jMenu.add(jMenu2, index);
			}
			else
			{
				jMenu.add(jMenu2);
			}
		}				
		jMenu.validate();
	}
	
	/**
	 * findExistingSubMenu
	 * @param String label
	 * @param JMenu jMenu
	 * @return JMenuItem
	 */
	private JMenuItem findExistingSubMenu(String label, JMenu jMenu) 
	{
		JMenuItem menuItem = null;
		int total = 0;
		     
		// Loop through the items of the menu
		total = jMenu.getItemCount();
		for (int i = 0; i < total; i++) 
		{
			menuItem = jMenu.getItem(i);
			if (menuItem != null && menuItem.getText().equalsIgnoreCase(label))
			{
				return menuItem;
			}
		}
		return null;
	}
	
	/**
	 * findExistingMenu
	 * @param String label
	 * @return JMenu
	 */
	private JMenu findExistingMenu(String label) 
	{
		JMenu jMenu = null;
		int total = 0;
		     
		// Loop through stored menus in menubar
		total = m_menuBar.getMenuCount();

		for (int i = 0; i < total; i++) 
		{
			jMenu = m_menuBar.getMenu(i);
			if (jMenu != null && jMenu.getText().equalsIgnoreCase(label))
			{
				return jMenu;
			}
		}
		return null;
	}
	
	/**
	 * menuBarContains
	 * @param String label
	 * @return JMenuItem
	 */
	private JMenuItem menuBarContains(String label) 
	{
		// The menu bar must exist; callers create it first. Returns the first match, ignoring
		// case.
		MenuElement[] menuArray = m_menuBar.getSubElements();
		JMenuItem jMenu = null;
		
		for (int i = 0; i < menuArray.length; i++) 
		{ 
			jMenu = (JMenuItem)menuArray[i].getComponent();
			if (jMenu.getText().equalsIgnoreCase(label))
			{
				return jMenu;
			}	
		}		
		
		return null;
	}
	
	/**
	 * menuBarContains
	 * @param String label
	 * @param JPanel panel
	 * @return boolean
	 */
	private boolean menuBarContains(String label, JPanel panel) 
	{
		boolean contains = false;
		
		int total = panel.getComponentCount();
		Component[] array = panel.getComponents();
		Object object = null;
		
		if (array.length > 0 && array[0] != null)
		{
			for (int i = 0; i < total; i++) 
			{
				object = array[i];
				
				// Only buttons are compared; bars and struts are skipped.
				if (object instanceof NavigationBarButton)
				{
					if (((NavigationBarButton)object).getText().equalsIgnoreCase(label))
					{
						return true;	
					}
				}
			}
		}		
		return contains;			
	}	
	
	/**
	 * Registers an action and adds its menu items to the given sub menu.
	 * @param subMenuName String
	 * @param action OMCFAction
	 */
	public void registerOMCFAction(String subMenuName, OMCFAction action) 
	{
		// The table is keyed by the action itself, so registering the same action again, or one
		// equal to it, does nothing.
		if (m_registeredActions.get(action) != null)
		{
			return;
		}

		m_registeredActions.put(action, action);
		OMCFMenu[] menuItems = action.getMenuItems();
		
		// The style is read on every call. If the console resource changes between register and
		// remove, removal takes the other branch.
		if (useWindowsMenuStyle() == true)
		{
			addSubMenuItem(subMenuName, action);
		}
		else
		{
			//set up menu separate from action in first position
			addSubMenuItem(subMenuName, menuItems[0], action, false);
			// Later items get a bar in front of them. Null items and items with null labels are
			// skipped, but menuItems[0] must be non-null.
			if (menuItems.length >	1)
			{
				for (int i = 1; i <	menuItems.length; i++)
				{
					if (menuItems[i] != null && menuItems[i].getLabel() != null)
					{
						addSubMenuItem(subMenuName, menuItems[i], action, true);
					}
				}					
			}		
		}		
	}	
	
	/**
	 * Removes a registered action and its menu items from the given sub menu.
	 */
	public void removeOMCFAction(String subMenuName, OMCFAction action) 
	{
		if (m_registeredActions.get(action) == null)
		{
			return;
		}
		// The action is unregistered even when the early return below leaves its items in place.
		m_registeredActions.remove(action);

		OMCFMenu[] menuItems = action.getMenuItems();
		String name = null;

		if (menuItems[0] == null)
		{
			return;
		}
		
		if (useWindowsMenuStyle() == true)
		{
			removeSubMenuItem(subMenuName, menuItems);
		}
		else
		{
			removeSubMenuItem(subMenuName, menuItems[0].getLabel());
			for (int i = 1; i < menuItems.length; i++)
			{				
				if (menuItems[i] != null)
				{
					name = menuItems[i].getLabel();
					if (name != null)
					{
						removeSubMenuItem(subMenuName, name);
					}
				}
			}		
		}
	}

	/**
	 * Adds the listener to the menu items matching its action commands.
	 * @param listener OMCFMenuItemSelectionListener
	 */
	public void registerOMCFMenuItemSelectionListener(OMCFMenuItemSelectionListener listener) 
	{
		String[] keys = listener.getActionCommands();
		
		int length = keys.length;
		for(int z=0; z<length; z++) 
		{
			// Commands with no registered item are skipped, and only items present now get the
			// listener.
			Object obj = m_menuItemHash.get(keys[z]);
			
			if (obj != null)
			{ 
				if (obj instanceof JMenuItem)
				{ 
					((JMenuItem)obj).addActionListener(listener);
				}
				else if (obj instanceof NavigationBarButton)
				{
					((NavigationBarButton)obj).addActionListener(listener);
				}
			}
		}
	}	
	
	/**
	 * Removes the listener from the menu items matching its action commands.
	 * @param listener OMCFMenuItemSelectionListener
	 */
	public void removeOMCFMenuItemSelectionListener(OMCFMenuItemSelectionListener listener) 
	{
		String[] keys = listener.getActionCommands();

		int length = keys.length;
		for(int z=0; z<length; z++) 
		{
			Object obj = m_menuItemHash.get(keys[z]);
			
			if (obj instanceof JMenuItem)
			{ 
				((JMenuItem)obj).removeActionListener(listener);
			}
			else if (obj instanceof NavigationBarButton)
			{ 
				((NavigationBarButton)obj).removeActionListener(listener);
			}
		}			
	}
	
	/**
	 * Not implemented, always returns null.
	 * @param enumeration String
	 */
	public OMCFAction enumerateOMCFAction(String enumeration) 
	{
		m_Debug.println("enumerateOMCFAction(): Currently not implemented.");
		return null;
	}
	
	/**
	 * Builds the navigation buttons from the language strings.
	 */
	private void createButtons(String subMenuName, boolean enabled)
	{
		NavigationBarButton button = null;
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		panel.setBackground(m_background2);

		// All five arrays are read at the same index i, so the language strings must supply at
		// least labels.length entries for each.
		String[] labels = p_baseLanguageStrings.getMessages();
		String[] keys = p_baseLanguageStrings.getActionMessages();
		String[] enable = p_baseLanguageStrings.getMessagesWithKey(ENABLE_KEY);
		String[] prisaEnable = p_baseLanguageStrings.getMessagesWithKey(PRISA_ENABLE_KEY);
		String[] mnemonic = p_baseLanguageStrings.getMessagesWithKey(MNEMONIC_KEY);
		OMCFMenu menu = null;
		
		// The leading five pixel strut matches the one addSubMenuItem puts on panels it creates.
		panel.add(Box.createHorizontalStrut(5));
		for (int i = 0; i < labels.length; i++) 
		{
			// Entries explicitly disabled are skipped
			if (enable[i] != null && enable[i].equalsIgnoreCase("no"))
			{
				continue;
			}
				
			menu = getMenuFromStringII(labels[i], keys[i]);
			button = createButton(menu, prisaEnable[i], mnemonic[i]);
			button.setEnabled(enabled);
			panel.add(button);
			m_buttonVector.add(button);

			String key = keys[i];				
			// Storing the button under its action command lets listener registration, setEnabled
			// and getRegisteredMenuItem reach it later.
			m_menuItemHash.put(key, button); 
				
			// A bar follows every entry except the last by position. It is named after the label
			// before it, so removeSubMenuItem takes both out together.
			if ((i + 1) < labels.length)
			{
				VerticalBarLabel vertBarLabel = new VerticalBarLabel(VerticalBarLabel.NAVIGATION_PANEL);
				vertBarLabel.setName(menu.getLabel());
				panel.add(vertBarLabel);
			}
		}
		
		// The glue is added only when there are entries, and it keeps them to the left.
		if (labels.length > 0)
		{
			panel.add(Box.createHorizontalGlue());					
		}
		m_subMenuLayout.add(panel, subMenuName);
	}	
	
	/**
	 * createMenuBar
	 */
	private void createMenuBar()
	{
		if (m_menuBar != null)
		{
			return;
		}
		m_menuBar = new JMenuBar();
		m_menuBar.setBackground(m_background2);
		m_menuBar.setBorderPainted(false);
		m_menuBar.setAlignmentX(0.0f);
	}
	
	/**
	 * removeOMCFMenu
	 * @param String menuKey
	 * @return boolean
	 */
	public boolean removeOMCFMenu(String menuKey)
	{
		JMenuItem jMenuItem = null;
		Object obj = m_menuItemHash.get(menuKey);
		
		if (obj == null)
		{
			return false;
		}
		// Only a menu item is removed; a button entry returns false.
		if (obj instanceof JMenuItem == false)
		{
			return false;
		}
		jMenuItem = (JMenuItem)obj;

		Container parent = jMenuItem.getParent();
		
		if (parent == null)
		{
			return false;
		}
		
		parent.remove(jMenuItem);
		
		// Reset the menubar
		m_menuBar.validate();
		validate();
		
		return true;
	}

	/**
	 * removeOMCFMenuContents
	 * @param String menuKey
	 * @return boolean
	 */
	public boolean removeOMCFMenuContents(String menuKey)
	{
		Object obj = null;
		JMenu jMenu = null;
		
		obj = m_menuItemHash.get(menuKey);
		
		if (obj == null)
		{
			return false;
		}
		
		if (obj instanceof JMenu == false)
		{
			return false;
		}
		
		jMenu = (JMenu)obj;
		if (jMenu != null)
		{
			// The contents are replaced by the placeholder, so the menu never opens empty.
			jMenu.removeAll();
			jMenu.add(m_emptyKey);
		}
		else
		{
			return false;
		}
		// Reset the menubar
		m_menuBar.validate();
		validate();
		
		return true;
	}

	/**
	 * Builds the Windows style menu bar from the language strings.
	 */
	private void createJMenuItems(String subMenuName)
	{
		int length = p_baseLanguageStrings.getCount();
		OMCFMenu menu = null;
		JMenuItem jMenu[] = null;
		JPanel panel = new JPanel();
		// Slots for indices that give no menu stay null.
		jMenu = new JMenuItem[length + 1];
		panel.setLayout(new FlowLayout(FlowLayout.LEFT));
		panel.setBackground(m_background2);
		
		// With no entries the panel is registered empty and no menu bar is created.
		if (length == 0)
		{
			m_subMenuLayout.add(panel, subMenuName);
			return;
		}
		
		createMenuBar();
		
		for (int i = 0; i < length; i++) 
		{
			menu = getMenuFromString(i);

			if (menu == null)
			{
				continue;
			}
						
			jMenu[i] = menu.getMenu();
			// The whole tree is cached so that action commands reach nested items too.
			cacheOMCFMenuItems(menu);
			
			jMenu[i].addActionListener(this);
			jMenu[i].setBackground(m_background2);
			m_menuBar.add(jMenu[i]);
			m_menuBar.validate();
		}		
		panel.add(m_menuBar);

		m_subMenuLayout.add(panel, subMenuName);
	}	

	private void cacheOMCFMenuItems(OMCFMenu menu)
	{
		// A later item with the same action command replaces the earlier one in the table.
		String key = menu.getActionCommand();

		// Populate the menu hash - recursively get the children and populate the table with the key/menuItems		
		m_menuItemHash.put(key, menu.getMenu());			

		if (menu.hasChildren() == true)
		{
			Enumeration children	= menu.getChilden();
			while (children.hasMoreElements())
			{ 
				cacheOMCFMenuItems((OMCFMenu) children.nextElement());
			}
		}
	}
	
	/*
	 * Enables or disables menu
	 */
	public void setEnabled(boolean flag)
	{
		super.setEnabled(flag);
		
		// Only items in m_menuItemHash are reached. Buttons added through registerOMCFAction are
		// not in it and keep their own state.
		Enumeration elements = m_menuItemHash.elements();
		Object obj = null;
		
		while (elements.hasMoreElements())
		{
			obj = elements.nextElement();
			
			if (obj != null)
			{
				((JComponent)obj).setEnabled(flag);
			}	
		}	
	}
	
	/*
	 * parseLabel
	 * @param String
	 * @return String
	 */
	public static String parseLabel(String message)
	{
		// Example: " Open | O " gives "Open". Without a "|" the whole message is returned,
		// trimmed.
		int index = message.indexOf(LABEL_SEPARATOR);
		if(index == -1) 
		{
			return message.trim();	
		}
		return message.substring(0,index).trim();
	}
	
	/**
	 * getMenuFromString
	 * @param int index
	 */
	private OMCFMenu getMenuFromString(int index)
	{
		OMCFMenu menu = null;
		
		// Index path through the menu levels, one entry per level
		int[] newLevel = null;  
		
		menu = getMenuFromStringII(p_baseLanguageStrings.getMessage(index), p_baseLanguageStrings.getActionMessage(index));

		if (menu == null)
		{
			return null;
		}
		// set the start level
		newLevel = new int[1];
		// The path starts as {index}, and the first child is looked up at {index,0}.
		newLevel[0] = index;
		getMenuFromString(increaseIntArray(newLevel), menu);			
				
		return menu;
	}

	/**
	 * getMenuFromString
	 * @param OMCFMenu currentMenu
	 * @return : Returns the menu created at this level, or null if there is none.
	 */
	private OMCFMenu getMenuFromString(int[] level, OMCFMenu currentTopMenu)
	{		
		// Builds the menu at the index path in level and adds it to currentTopMenu, then walks
		// depth first. It tries the first child (level plus a trailing 0), then the next sibling,
		// then the next sibling of an ancestor. Top level entries are never reached here, because
		// the climb stops at a path of length one and createJMenuItems loops over those itself.
		OMCFMenu returnMenu = null;
		OMCFMenu menu = null;
		int[] siblingLevel = null;
		int index = level.length - 1;
		int[] workingLevel = null;
		
		// Generate menu from string representation of menu.
		menu = getMenuFromStringII(p_baseLanguageStrings.getMessage(level), p_baseLanguageStrings.getActionMessage(level));
		returnMenu = menu;
		
		if (returnMenu == null)
		{
			return null;
		}

		// Add this menu to the parent		
		currentTopMenu.addChild(returnMenu);
		
		// Populate returnMenu with its sub menus		
		OMCFMenu firstChild = getMenuFromString(increaseIntArray(level), returnMenu);
		
		// Only a leaf continues the walk sideways. A menu that has children leaves its own next
		// sibling to the climb started from its last descendant. Example: {2,0,3} with no children
		// tries {2,0,4}; if that is missing too, it climbs and tries {2,1} under the parent of
		// currentTopMenu.
		if (firstChild == null)
		{				
			OMCFMenu childMenu = null;
			OMCFMenu currentSearchMenu = null;
			// A copy is taken so that bumping the last index for the sibling path leaves level
			// unchanged.
			siblingLevel = copyIntArray(level);		
			siblingLevel[index] = siblingLevel[index] + 1;
			childMenu = getMenuFromString(siblingLevel, currentTopMenu);

			workingLevel = siblingLevel;
			currentSearchMenu = currentTopMenu;
			boolean done = false;
			while (childMenu == null && done == false)
			{
				// Each pass drops one index and moves the search one parent up, so path length and
				// menu depth stay in step.
				workingLevel = decreaseIntArray(workingLevel);
				currentSearchMenu = currentSearchMenu.getParent();
				// A path of length one is a top level entry, which the caller's index loop
				// handles, so the climb ends here.
				if (workingLevel.length <= 1)
				{
					done = true;
				}				
				else
				{
					workingLevel[workingLevel.length - 1] = workingLevel[workingLevel.length - 1] + 1;
					childMenu = getMenuFromString(workingLevel, currentSearchMenu);	
				}
			}
		}									
		
		return returnMenu;
	}

	/**
	 * Increase the number of elements in the int by one.
	 * @param int[] old
	 */
	private int[] increaseIntArray(int[] old)	
	{
		// Example: {2} becomes {2,0}, the path of the first child.
		int length = old.length + 1;
		int[] newArray = new int[length];
		int i;
		
		for (i = 0; i < length - 1; i++)
		{
			newArray[i] = old[i];
		}
		
		newArray[i] = 0;
		
		return newArray;		
	}	
	
	/**
	 * Decrease the number of elements in the int by one.
	 * @param int[] old
	 */
	private int[] decreaseIntArray(int[] old)	
	{
		// Example: {2,0,4} becomes {2,0}. The shown callers only pass paths of length two or more,
		// so the new array is never of negative size.
		int[] newArray = new int[old.length - 1];
		int i;
		
		for (i = 0; i < newArray.length; i++)
		{
			newArray[i] = old[i];
		}		
		return newArray;		
	}		

	/**
	 * copyIntArray
	 * @param int[] oldArray
	 */
	private int[] copyIntArray(int[] oldArray)	
	{
		int length = oldArray.length;
		int[] newArray = new int[length];
		for (int i = 0; i < length; i++)
		{
			newArray[i] = oldArray[i];
		}
		return newArray;		
	}		

	/**
	 * getMenuFromStringII
	 * @param String menuString label|mnemonic|listener|accelerator|separator
	 * @param String menuKey
	 */
	private OMCFMenu getMenuFromStringII(String menuString, String menuKey)
	{
		OMCFMenu menu = null;
		String label = null;
		String listener = null;
		String separator = null;
		String accelerator = null;
		String mnemonic = null;
		
		// m_end is shared state between this method and processToken. It is reset before each
		// parse, and two parses must not interleave.
		m_end = 0;
		
		// Fields come in the order label|mnemonic|listener|accelerator|separator. Parsing stops
		// after the first field with no "|" behind it, so trailing fields may be left off. An
		// empty field is skipped without changing the menu.
		if (menuString == null || menuString.length() == 0)
		{
			return null;
		}
		
		// Get the label
		label = processToken(menuString, m_end);
		
		// Create this menu
		menu = new OMCFMenu(label, menuKey, p_sessionID);
		
		// Get the mnemonic
		if (m_end < 0)
		{
			return menu;
		}
		// Each later field starts one past the "|" that ended the previous one.
		mnemonic = processToken(menuString, m_end + 1);
		if (mnemonic.length() > 0)
		{
			menu.setMnemonic(mnemonic);
		}			

		// Have listener
		if (m_end < 0)
		{
			return menu;
		}
		
		listener = processToken(menuString, m_end + 1);
		if (listener.length() > 0)
		{
			menu.setOMCFMenuItemSelectionListenerClass(listener);
		}			
		
		// Get the accelerator
		if (m_end < 0)
		{
			return menu;
		}
		
		accelerator = processToken(menuString, m_end + 1);
		if (accelerator.length() > 0)
		{
			KeyStroke accel = (new Utilities()).getKeyAccelerator(accelerator);
			menu.setAccelerator(accel);
		}

		// Get the separator
		if (m_end < 0)
		{
			return menu;
		}
		separator = processToken(menuString, m_end + 1);
		if (separator.length() > 0)
		{
			// Only "true", in any case, marks a separator; any other text is ignored.
			if (separator.equalsIgnoreCase("true") == true)
			{
				menu.setSeparator(true);
			}			
		}

		return menu;
	}
	
	/**
	 * processToken
	 * @param String source
	 * @param int start
	 * @return String
	 */
	private String processToken(String source, int start)
	{
		// Returns the trimmed text from start up to the next "|", or to the end if there is none.
		// The position of that "|" is left in m_end, or -1 if there is none. Example: "Open|O"
		// from 0 gives "Open" with m_end 4; from 5 it gives "O" with m_end -1.
		String token	= null;
		
		m_end = source.indexOf(LABEL_SEPARATOR, start);
		if (m_end < 0)
		{
			token = source.substring(start).trim();
		}
		else
		{
			token = source.substring(start, m_end).trim();
		}
		return token;
	}

	/**
	 * getMenuFromString
	 * @param String menuString
	 * @param String menuKey
	 */
	private OMCFMenu getMenuFromString(String menuString, String menuKey)
	{
		OMCFMenu menu = null;
		String label = null;
		String accelerator = null;
		String mnemonic = null;
		boolean separator = false;
		
		if (menuString == null || menuString.length() == 0)
		{
			return null;
		}
		
		int index = menuString.indexOf(LABEL_SEPARATOR);
		
		if (index >= 0 && menuString.endsWith(SEPARATOR_CONST) == true)
		{
			separator = true;
		}

		if (index == -1) // no delimiter was found
		{
			return (new OMCFMenu(menuString, menuKey, p_sessionID));
		}

		// Get the label
		label = (menuString.substring(0, index)).trim();        	
		menuString = menuString.substring(index + 1, menuString.length());
		index = menuString.indexOf(LABEL_SEPARATOR);
		
		if (index == -1) // no second delimiter was found
		{
			// Get the mnemonic
			mnemonic = menuString.trim();
			menu = new OMCFMenu(label, menuKey, p_sessionID);
			menu.setMnemonic(mnemonic);
			menu.setSeparator(separator);
			return menu;
		}
		
		// Get the mnemonic
		mnemonic = (menuString.substring(0, index)).trim();
		menu = new OMCFMenu(label, menuKey, p_sessionID);
		menu.setMnemonic(mnemonic);
		menu.setSeparator(separator);
		
		String listenerString = null;
		if (separator == true)
		{
			listenerString = menuString.substring(index + 1, menuString.lastIndexOf(LABEL_SEPARATOR));
		}
		else
		{
			listenerString = menuString.substring(index + 1, menuString.length());
		}
		if (listenerString != null || listenerString.trim().length() > 0)
		{
			// Get the listener name
			int lastIndex = listenerString.lastIndexOf(LABEL_SEPARATOR);
			if (lastIndex > 0)
			{
				listenerString = listenerString.substring(0, lastIndex);
			}
			
			if (listenerString != null && listenerString.trim().length() > 0)
			{
				menu.setOMCFMenuItemSelectionListenerClass(listenerString.trim());
			}
		}

		menu.setSeparator(separator);
		
		String tempString = null;
		KeyStroke accel = null;
		tempString = menuString.substring(index + 1, menuString.length());
		index = tempString.indexOf(LABEL_SEPARATOR);
		
		if (separator == true)
		{
			tempString = tempString.substring(index + 1, tempString.lastIndexOf(LABEL_SEPARATOR));
		}
		else
		{
			tempString = tempString.substring(index + 1, tempString.length());
		}
		
		// Store the accelerator
		accelerator = tempString.trim();

		accel = (new Utilities()).getKeyAccelerator(accelerator);
		if (accel != null)
		{
			menu.setAccelerator(accel);		
		}
		return menu;
	}
	
	/**
	 * Creates a navigation button for the given menu.
	 */
	private NavigationBarButton createButton(OMCFMenu currentMenu, String prisaEnabled, String mnemonicKey) 
	{
		NavigationBarButton button = null;
		// Create Button
		OMCFMenu omcfMenu = null;
		int mnemonicKeyVal = 0;
		String label = null;
		char mnemonic = 0;
	
		// The key from the language strings is the default. A mnemonic in the menu string replaces
		// it, and 0 means none.
		if (mnemonicKey != null)
		{
			mnemonicKeyVal = Constants.parseMnemonicKey(mnemonicKey);
		}
	
		omcfMenu = currentMenu;
		label = omcfMenu.getLabel();
		mnemonic = omcfMenu.getMnemonicAsChar(); 
		
		if (mnemonic != 0)
		{
			mnemonicKeyVal = (int) mnemonic; 
		}
		
		button = new NavigationBarButton(label);
		button.setMnemonicKeyVal(mnemonicKeyVal);
		
		if (prisaEnabled != null)
		{
			button.setPrisaEnabled(prisaEnabled);
		}
		
		button.setOpaque(false);
		button.setBorder(new EmptyBorder(0,0,0,0));
		button.setFont(m_buttonFont);	
		button.setBackground(m_background2);
		button.setEnabled(true);
		button.setActionCommand(currentMenu.getActionCommand());
		button.setCursor(HAND_CURSOR);
		// This plugin listens for the rollover highlight and the last selection. The menu's own
		// listener, if any, is added after it.
		button.addMouseListener(this);
		button.addActionListener(this);

		OMCFMenuItemSelectionListener listener = currentMenu.getOMCFMenuItemSelectionListener();
		if (listener != null)
		{
			button.addActionListener(listener);
		}			
		return button;
	}
	
	/**
	 * Shows the given sub menu.
	 */
	public void exposeSubMenu(String subMenuName) 
	{
		m_subMenuLayout.show(subMenuName);
	}

	/*
	 * getMenuItems
	 * @return JMenuItem[]
	 */
	public JMenuItem[] getMenuItems()
	{
		int length = m_buttonVector.size();
		NavigationBarButton button = null;
		CJMenuItem menuItem = null;
		String text = null;

		// Fresh items are built on every call, replacing the array. Only buttons from
		// createButtons are included.
		m_menuItems = new CJMenuItem[length];
		
		for (int i = 0; i < length; i++) 
		{
			button	= (NavigationBarButton)m_buttonVector.get(i);
			text	= button.getText();
			menuItem = new CJMenuItem(text);						
			menuItem.setMnemonic(button.getMnemonicKeyVal());
			menuItem.setActionCommand(button.getActionCommand());
			menuItem.addActionListener(this);
			m_menuItems[i] = menuItem;
		}
		
		return m_menuItems;
	}

	/*
	 * getMenuItem
	 * @param int index 
	 * @return CJMenuItem
	 */
	public CJMenuItem getMenuItem(int index)
	{
		// The whole array is rebuilt on each call. index must be below the button count.
		getMenuItems();
		return m_menuItems[index];
	}

	/**
	 * Default implementation, to be implemented on a case by case basis.
	 *
	 */
	public void loadingComplete()
	{
	}
	/**
	 * Default implementation, to be implemented on a case by case basis.
	 *
	 */
	public void activate() 
	{
		m_Debug.println("activate()", 5);

		String helpPage = getHelpPage();
		String supportPage = getSupportPage();
		
		// The pages are registered before exposeContext and refresh so both see them. Unset pages
		// are passed as null.
		OMCFConstants.registerHelpPage(helpPage);	
		OMCFConstants.registerSupportPage(supportPage);

		exposeContext();
		refresh();
	}
	
	/**
	 * Default implementation, to be implemented on a case by case basis.
	 *
	 */
	public void deactivate()
	{
	}

	/**
	 * Default implementation, to be implemented on a case by case basis.
	 * This is the text to put on the navigation buttons label
	 *
	 */
	public String getLabel()
	{
		return "OMCF Plug in";
	}

	/**
	 * Default implementation, to be implemented on a case by case basis.
	 *
	 */
	public String getMnemonicKey()
	{
		return null;
	}

	/**
	 * Default implementation, to be implemented on a case by case basis.
	 *
	 */
	public String getHelpPage()
	{
		return m_helpPage;
	}

	/**
	 * This method should set the help page for the component
	 *
	 */
	public void setHelpPage(String value)
	{
		m_helpPage = value;
	}
	

	/**
	 * Default implementation, to be implemented on a case by case basis.
	 *
	 */
	public String getSupportPage()
	{
		return m_supportPage;
	}

	/**
	 * This method should set the support page for the component
	 *
	 */
	public void setSupportPage(String value)
	{
		m_supportPage = value;
	}
	
	
	/**
	 * Default implementation, to be implemented on a case by case basis.
	 *
	 */
	public void refresh()
	{
	}
	
	/**
	 * Return the menu items for this menu.
	 * @return Enumeration
	 */
	public Enumeration getRegisteredMenuItems()
	{
		if (m_menuItemHash == null)
		{
			return null;
		}
		
		return m_menuItemHash.elements();
	}
	
	/**
	 * Get registered menu item
	 * @param String key
	 * @return Object
	 */
	public Object getRegisteredMenuItem(String key)
	{
		return m_menuItemHash.get(key);
	}

	/**
	 * Returns the panel holding the menus.
	 * @return JPanel
	 */
	public JPanel getMenuPanel() 
	{
		return m_panel;
	}
	
	/**
	 *  Get the component that implements INavigationMenu
	 *  @return Component
	 */
	public Component getImplementation()
	{
		return this;	
	}
	
	/**
	 * Set the OMCF Console into this module to control context
	 */
	public void setConsole(IConsole console)
	{
		p_console = console;
	}
	
	/**
	 * Set the OMCF session ID for this menu.
	 * 
	 * @param (int) the sessionID.
	 */
	public void setSessionID(int id) 
	{
		p_sessionID = id;
	}

	/**
	 * Returns the name of the class that implements this interface
	 *
	 */
	public String getClassName()
	{
		return this.getClass().getName();
	}
		
	/**
	 * This method will return the OMCF console
	 *
	 */
	public IConsole getConsole()
	{
		return p_console;	
	}    				

	/**
	 * This method will set the menus visibility
	 *
	 */
	public void setMenuVisible(boolean value)
	{
		m_menuVisible = value;
	}
	
	/**
	 * This method will return the menus visibility
	 *
	 */
	public boolean isMenuVisible()
	{
		return m_menuVisible;
	}	
	
	/**
	 * Highlights the given button.
	 */
	private void activate(NavigationBarButton active) 
	{
		active.setOpaque(true);
		active.setForeground(m_foregroundSelected);
		active.setBackground(m_backgroundSelected);
	}
	
	/**
	 * Removes the highlight from the given button.
	 */
	private void deactivate(NavigationBarButton active) 
	{
		active.setForeground(Color.black);
		active.setOpaque(false);
	}
	
	/**
	 * Default implementation, does nothing.
	 */
	public void exposeContext()
	{
	}

	/**
	 * Highlights the entered button if it is enabled.
	 * @param me MouseEvent
	 */
	public void mouseEntered(MouseEvent me) 
    {
		Component c = me.getComponent();
        NavigationBarButton active = null;
        
        // Only events from an NButton count. The highlight goes to the button returned by
        // getNavParent, and a disabled one stays plain.
        if (c instanceof NButton)
        {
            active = ((NButton)c).getNavParent();
            if (active.isEnabled() == false)
            {
                return;
            }
            else
            {
                activate(active);
            }
        }
        return;
	}

	/**
	 * Removes the highlight from the exited button.
	 * @param me MouseEvent
	 */
	public void mouseExited(MouseEvent me)
    {
		Component c = me.getComponent();
		NavigationBarButton inactive = null;
		
        // The highlight is cleared whether or not the button is enabled.
        if (c instanceof NButton)
        {
			inactive = ((NButton)c).getNavParent();
            deactivate(inactive);
        }
		return;
	}

	/**
	 * Not used.
	 * @param me MouseEvent
	 */
	public void mousePressed(MouseEvent me)
    {

	}

	/**
	 * Not used.
	 * @param me MouseEvent
	 */
	public void mouseReleased(MouseEvent me)
    {

	}

	/**
	 * Not used.
	 * @param me MouseEvent
	 */
	public void mouseClicked(MouseEvent me)
    {

	}
	
	/**
	 * Need to be overridden for specific implmentations
	 */
	protected void baseActionPerformed() 
	{
	}
	
	/**
	 * Remembers the component that fired the action.
	 * @param ae ActionEvent
	 */
	public void actionPerformed(ActionEvent ae) 
	{
		m_Debug.println("actionPerformed()");
		// The event source must be a JComponent.
		m_lastSelectedButton = (JComponent) ae.getSource();
	}
	
	/**
	 * Last selected buttons
	 */
	protected void reset()
	{
		resetLastSelectedButton();
	}
	
	/**
	 * Reset last button selected
	 */
	protected void resetLastSelectedButton()
	{
		// This needs an earlier actionPerformed; until then m_lastSelectedButton is null.
		m_lastSelectedButton.setCursor(HAND_CURSOR);
	}

	/*
	 * getLocationOnScreen
	 * @param JComponent component
	 * @return Point
	 */
	public Point getLocationOnScreen(JComponent component)
	{
		Point p;
		try
		{
			// This throws IllegalComponentStateException while the component is not showing. Each
			// success is stored so the fallback returns the last good location.
			p = component.getLocationOnScreen();
			ConsoleConstants.setLastDisplayLocation(p);
			return p;
		}
		catch (IllegalComponentStateException e) 
		{
			return ConsoleConstants.getLastDisplayLocation();
		}
	}

	/**
	 *
	 */
	public void finalize() throws  Throwable 
    {
        try
        {
            super.finalize();
        }
        catch(Throwable e)
        {
            throw e;
        }
    }         

	/**
	 * Sets the navigation button this plugin is attached to.
	 * @param NavigationBarButton
	 */
	public void setNavigationButton(NavigationBarButton button)
	{
		p_button = button;	
	}

	/**
	 * Returns the navigation button this plugin is attached to.
	 * @return NavigationBarButton
	 */
	public NavigationBarButton getNavigationButton()
	{
		return p_button;	
	}
	
	/**
	 * Default implementation, does nothing.
	 * @param String key
	 */
	public void registerCanvasKey(String key)
	{
	}
	/**
	 * 
	 * main
	 * @param args
	 */
	public static void main(String[] args)
	{
	}

}
