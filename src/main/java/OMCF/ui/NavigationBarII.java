/*
 * Builds a Swing navigation bar with a status row and a row of NavigationBarButtons, one per
 * plugin the PluginManager reports, and builds for the caller to place a submenu row whose card
 * layout shows the active plugin's menu panel. The constructor depends on its order: skinInit
 * fixes colors and sizes, init builds the panels and the submenu row, the plugin manager is
 * linked, then createButtons, setSkin and setSkinBottom style what exists, and the first button is
 * activated. Hover, mouse press and button actions all lead to activate, which deactivates the
 * previous button and shows the card keyed by the plugin's class name. Plugins can be added or
 * removed later through registerPlugin, registerPluginWithNavigationButton and removePlugin, which
 * also relinks neighbouring buttons.
 */
package OMCF.ui;

import OMCF.OMCFConstants;
import OMCF.OMCFPlugin;
import OMCF.PluginManager;
import OMCF.data.ObjectArray;
import OMCF.menu.INavigationMenu;
import OMCF.ui.widget.NButton;
import OMCF.ui.widget.NavigationBarButton;
import OMCF.ui.widget.NavigationBarButtonManager;
import OMCF.util.Constants;
import OMCF.util.Debug;
import OMCF.util.LanguageStrings;
import OMCF.util.UtilCardLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.border.EmptyBorder;

/**
 * NavigationBarII
 * Top navigation panel.
 * For plugins, one can
 * register a plugin, and the corresponding submenu
 * will be automatically added, and tied to the 
 * corresponding button to be displayed.
 */
public class NavigationBarII 
	extends JPanel 
	implements INavigationBar, 
	MouseListener, 
	ActionListener, 
	ISkin {
	
	private Debug m_Debug = new Debug("NavigationBarII", 5);

	// background and foreground colors
	//
	private Color m_background;
	/**
	 * All nine colors are read from Skin.NavigationBar resources in skinInit, which runs before
	 * init, so they are set before any panel uses them.
	 */
	private Color m_background2;
	private Color m_backgroundButton;
	private Color m_foregroundButton;
	private Color m_backgroundSelected;
	private Color m_backgroundServer;
	private Color m_foreground;
	private Color m_foregroundStatic;
	private Color m_foregroundSelected;
	
	// general panel size 
	//
	private int m_height = 60; 
	/**
	 * Row heights: skinInit sets top 0 and middle 30 for the Classic skin, and top 40 and middle
	 * 20 otherwise; getSubMenuPanel derives the bottom row from these and from m_height as it is
	 * then.
	 */
	private int m_halfHeightTop;
	private int m_halfHeightMiddle;
	/**
	 * The bar is laid out for 800 pixels, and m_right = m_width - m_left - m_widthMargin, e.g.
	 * Classic 800 - 350 - 40 = 410.
	 */
	private int m_width = 800;
	private int m_widthMargin = 40;
	private int m_left;
	private int m_right;
	
	// various dimension values
	//
	private Dimension m_panelLeftTopSize;
	private Dimension m_panelLeftMiddleSize;
	private Dimension m_panelRightTopSize;
	private Dimension m_panelRightMiddleSize;
	private Dimension m_panelMiddleSize;
	private Dimension m_containedSize;
	private Dimension m_serverLabelSize;
	private Dimension m_labelSizeSmall;
	private Dimension m_panelRightBottomSize;
	private Dimension m_panelBottomSize;
	/**
	 * Set in getSubMenuPanel as m_height minus middle minus top: Classic 60 - 30 - 0 = 30, other
	 * skins 84 - 20 - 40 = 24.
	 */
	private int m_halfHeightBottom;
	private Dimension m_panelLeftBottomSize;
	private JPanel m_panelRightBottom;
	private JPanel m_panelLeftBottom;
	private JPanel m_panelBottom = null;
	
	private JLabel m_connectedLabel;
	private JLabel m_userIDLabel;
	/**
	 * Static, so all instances share these two buttons; each init replaces them, and setHostName
	 * and setUserID write to the most recently created ones.
	 */
	private static JButton m_serverLabel;
	private static JButton m_userIDValue;
	
	private Font m_buttonFontSelected;
	private Font m_buttonFontDeSelected;
	private Font m_statusPanelFont;
	
	// menu container
	//
	private UtilCardLayout m_subMenus;
	
	// hash table to keep plugin instances
	//
	private Hashtable m_OMCFPlugins   = new Hashtable();

	// hard-coded values
	//
	public final static int EDIT = 4;
	public final static int UPDATE = 5;

	// multilingual strings defined in LanguageStrings
	//
	private final static int EMPTY = 0;
	/**
	 * Indexes passed to LanguageStrings.getMessage; the EMPTY message also serves as the card key
	 * of the empty submenu.
	 */
	private final static int NOT_CONNECTED = 1;
	private final static int CONNECTED_TO = 2;
	private final static int USER_ID = 3;
	private static LanguageStrings m_languageStrings;
	
	// array of NavigationBarButtons
	//
	private ObjectArray m_buttons;

	// record the last activated button
	// upon refresh, this button is re-activated
	//
	NavigationBarButton m_lastActivatedButton = null;
	
	
	// subpanels
	//
	private JPanel m_panelRightTop;
	private JPanel m_panelRightMiddle;
	private JPanel m_panelLeftTop;
	private JPanel m_panelLeftMiddle;
	private JSplitPane m_splitPane;
	private JPanel m_panelTopNMiddle;
	private JPanel m_panelTop;
	private JPanel m_panelMiddle;
	private LabelPanel m_empty;
	private NavigationBarButton m_sdcurve;
	
	private StatusPanel m_statusPanel = new StatusPanel();

	// activate buttons on mouse rollover;
	// enabled unless turned off in the console resources
	//
	private boolean m_hoverEnabled = true;
	
	// plugin manager
	//
	private PluginManager m_pluginManager;
	
	/**
	 * Null when started from main; then no plugin manager is linked and no navigation buttons are
	 * made.
	 */
	private IConsole m_console;

	/**
	 * constructor.
	 * create buttons based on labels
	 * provided by PluginManager.
	 */
	public NavigationBarII(IConsole console) {
		// Only the exact text false, ignoring case, turns hover activation off; while hover is on,
		// mousePressed ignores presses.
		m_console = console;
		String hvalue = ConsoleConstants.getConsoleResource("Console.NavigationBar.hover.enable");
		if (hvalue != null && hvalue.equalsIgnoreCase("false")) {
			m_hoverEnabled = false;
		}
		// Created here rather than in init; init sizes it and adds it to the middle row.
		m_panelLeftMiddle = new JPanel();
		skinInit(SkinManager.getCurrentSkin());
		// Must exist before init, which reads the CONNECTED_TO, NOT_CONNECTED, USER_ID and EMPTY
		// messages.
		m_languageStrings = new LanguageStrings(this);
		init();
		
		if (console == null) {
			// calling from main
		} else {
			// Linked before createButtons, which reads the manager's label, class name and
			// mnemonic lists and its plugin instances.
			m_pluginManager = console.getPluginManager();
			m_pluginManager.setNavigationBar(this); 
		}

		// Buttons must exist before setSkin colors them, and setSkinBottom needs the bottom-left
		// panel that getSubMenuPanel built during init.
		createButtons();
        setSkin(SkinManager.getCurrentSkin());
        setSkinBottom(SkinManager.getCurrentSkin());		
		
		// Nothing is activated when m_buttons was never made or has no entries; the null check on
		// slot 0 covers a first label whose plugin had no instance.
		if (m_buttons == null || m_buttons.getCount() == 0) {
			return;
		}
		NavigationBarButton button = (NavigationBarButton)m_buttons.getAt(0);
		if (button != null) {
			activate(button);
			button.exposeContext();
			m_lastActivatedButton = button;
		}
	}
	
	/**
	 * Builds the submenu row once and caches it, so later calls return the same panel; it is not
	 * added to this bar, so the caller places it. It needs m_empty, m_languageStrings and the
	 * sizes from skinInit.
	 */
	public JPanel getSubMenuPanel() {
		if ( m_panelBottom != null ) {
			return m_panelBottom;
		}

		Skin skin = SkinManager.getCurrentSkin();
		String skinName = skin.getSkinName();	
    	String enable = OMCFConstants.getConsoleResource("Console.hostNameLabelEnabled");
 
    	m_panelLeftBottom = new JPanel(); 
    	// Classic keeps 60 and fills the bottom-left panel with the status legend; other skins
    	// raise m_height to 84, which affects only this row, since init already sized the bar from
    	// 60.
    	if ( skinName.equalsIgnoreCase("Classic") ) {
    		m_height = 60; 
    		m_panelLeftBottom = constructPanelLeftBottom(m_panelLeftBottom);
    	} else {
    		m_height = 84; 
    	}
    	m_halfHeightBottom = m_height - m_halfHeightMiddle - m_halfHeightTop;
    	m_panelLeftBottomSize = new Dimension(m_left, m_halfHeightBottom);
    	// The right-bottom panel leaves 30 pixels of the right column unused, matching
    	// m_containedSize; e.g. Classic 410 - 30 = 380.
    	m_panelRightBottomSize = new Dimension(m_right - 30, m_halfHeightBottom);
    	
    	m_panelBottomSize = new Dimension(m_width, m_halfHeightBottom);
    	
    	m_panelBottom = new JPanel();
    	m_panelRightBottom = new JPanel();

    	m_panelLeftBottom.setMinimumSize(m_panelLeftBottomSize);
    	m_panelLeftBottom.setPreferredSize(m_panelLeftBottomSize);
    	
    	m_panelRightBottom.setBorder(new EmptyBorder(0, 0, 0, 0));
    	m_panelRightBottom.setPreferredSize(m_panelRightBottomSize);

    	m_panelBottom.setBorder(new EmptyBorder(0, 0, 0, 0));
    	m_panelBottom.setPreferredSize(m_panelBottomSize);
    	m_panelBottom.setMinimumSize(m_panelBottomSize);
    	m_panelBottom.setLayout(new BoxLayout(m_panelBottom, BoxLayout.X_AXIS));
    	m_panelBottom.setBackground(m_background);
    	
    	// Submenu cards live in the right-bottom panel; the empty card is registered under the
    	// EMPTY message, the same key activate passes along with the plugin's key.
    	m_subMenus = new UtilCardLayout(m_panelRightBottom, "SubMenus");
		m_subMenus.enableScrollPanes(false);
		
		m_subMenus.add(m_languageStrings.getMessage(EMPTY), m_empty);
		m_panelRightBottom.setLayout(m_subMenus);
		
		// Only the exact text true, ignoring case, shows the bottom-left panel; otherwise a rigid
		// area 1 pixel wide keeps the row height.
		if ( enable != null && enable.equalsIgnoreCase("true") ) {
			m_panelBottom.add(m_panelLeftBottom);
		} else {
            m_panelBottom.add(Box.createRigidArea(new Dimension(1, m_halfHeightBottom)));
		}
		m_panelBottom.add(m_panelRightBottom);
		
    	return m_panelBottom;
		
	}

	/**
	 * Set by skinInit: true for every skin name other than Classic; init and setSkinBottom use it
	 * to choose where the server label goes.
	 */
	private boolean m_modernSkin = false;
	private Font m_fontSelected;
	private Font m_fontDeSelected;

    /**
     * Reads the colors and computes the row and panel sizes that init uses, so it must run first;
     * skin names are compared ignoring case.
     */
    private void skinInit(Skin skin) {
    	String skinName = skin.getSkinName();

    	m_background = skin.getColorFromResource("Skin.NavigationBar.background");
    	m_background2 = skin.getColorFromResource("Skin.NavigationBar.background2");
    	m_backgroundButton = skin.getColorFromResource("Skin.NavigationBar.backgroundButton");
    	m_foregroundButton = skin.getColorFromResource("Skin.NavigationBar.foregroundButton");
    	m_backgroundSelected = skin.getColorFromResource("Skin.NavigationBar.backgroundSelected");
    	m_backgroundServer = skin.getColorFromResource("Skin.NavigationBar.backgroundServer");
    	m_foreground = skin.getColorFromResource("Skin.NavigationBar.foreground");
    	m_foregroundStatic = skin.getColorFromResource("Skin.NavigationBar.foregroundStatic");
    	m_foregroundSelected = skin.getColorFromResource("Skin.NavigationBar.foregroundSelected");
    	
    	if ( skinName.equalsIgnoreCase("Classic")) {
    		m_height = 60; 
    		m_halfHeightMiddle = m_height / 2;
    		m_halfHeightTop = 0;
    		m_left = 350;
    		m_serverLabelSize = new Dimension(80, 25);
    		m_modernSkin = false;
    	} else {
    		m_height = 60; 
    		m_halfHeightMiddle = 20;
    		m_halfHeightTop = 40;
    		// Other skins take the left width from the console resources, and m_right follows from
    		// it.
    		m_left = ConsoleConstants.getLeftPanelWidth();
			m_serverLabelSize = new Dimension(160, 25);
    		m_modernSkin = true; 
    	}
		m_right = m_width - m_left - m_widthMargin;

    	m_panelLeftTopSize = new Dimension(m_left, m_halfHeightTop);
    	m_panelLeftMiddleSize = new Dimension(m_left, m_halfHeightMiddle);
    	m_panelRightTopSize = new Dimension(m_right, m_halfHeightTop);
    	m_panelRightMiddleSize = new Dimension(m_right, m_halfHeightMiddle);
    	m_panelMiddleSize = new Dimension(m_width, m_halfHeightMiddle);
    	// Size given to each plugin menu panel and the empty card: m_right minus 30, by 25 pixels.
    	m_containedSize = new Dimension(m_right - 30, 25);
    	m_labelSizeSmall = new Dimension(50, 25);
    }
    
    public void setSkinBottom(Skin skin) {
    	// Runs after init, when getSubMenuPanel has created m_panelLeftBottom.
    	m_panelLeftBottom.setBackground(m_backgroundServer);
    	// Swing takes a component out of its old parent when it is added to a new one. The classic
    	// skin keeps the server label in the top-left panel, where init put it; the modern skin
    	// shows it in the bottom-left panel.
    	if (m_modernSkin) {
    		m_panelLeftBottom.add(m_serverLabel);
    	}
    }
    
    /* (non-Javadoc)
     * @see OMCF.ui.ISkin#setSkin(OMCF.ui.Skin)
     */
    public void setSkin(Skin skin) {
    	
    	// Styles components made in init and createButtons, so it must run after both; only the
    	// label font comes from the skin argument, while colors come from the fields set by
    	// skinInit.
    	Font labelFont   = skin.getFont("Skin.NavigationBar.labelFont");
    	
    	setBackground(m_background);
    	
    	
    	//  top left
    	m_panelLeftTop.setBackground(m_background);
 	
    	//  middle left
    	m_panelLeftMiddle.setBackground(m_background);
    	
 	    //  top right
 	    m_panelRightTop.setBackground(m_background);
		m_statusPanel.setBackground(m_background);
		m_statusPanel.setForeground(m_foreground);
		m_statusPanel.setFont(m_statusPanelFont);
		// The hidden listener opens the version dialog only on a press with Alt and Ctrl held.
		m_statusPanel.addMouseListener(new ShowStatus(true)); // hidden version
		
 	    //  middle right
 	    m_panelRightMiddle.setBackground(m_background);
 	   
 	    m_empty.setBackground(m_background2);
 	      	   
        m_serverLabel.setBackground(m_backgroundServer);
        m_serverLabel.setFont(labelFont);
        

        m_userIDValue.setBackground(m_backgroundSelected);
        m_userIDValue.setFont(labelFont);

        // Swatches for the Classic legend from constructPanelLeftBottom; the two hex strings are
        // parsed by ConsoleConstants.getColor.
        m_buttonOnline.setBackground(ConsoleConstants.getColor("0xa9a3c7"));
        m_buttonOffline.setBackground(ConsoleConstants.getColor("0xc4c472"));
        m_buttonAlive.setBackground(Color.green);
        m_buttonDead.setBackground(Color.red);
        
        skinNavigationButtons(skin);
    }

    /**
     * Applies the skin's button colors to each created button; m_buttons is null when no plugin
     * manager was linked, and slots for unregistered plugins are skipped.
     */
    private void skinNavigationButtons(Skin skin) {
    	
    	if (m_buttons == null) {
    		return;
    	}
    	int tcount = m_buttons.getCount();
    	for (int i=0; i < tcount; i++) {
    		NavigationBarButton button = (NavigationBarButton)m_buttons.getAt(i);
    		if (button != null) {
    			button.setBackground(m_backgroundButton);
    			button.setForeground(m_foregroundButton);
    		}
    	}
    }
    
	/**
	 * initializes top panel
	 */
	private void init() {

		OMCFConstants.getPathBase();
		
		// Sized from m_height as it is now, 60 from skinInit; the later raise in getSubMenuPanel
		// does not reach this size.
		Dimension size = new Dimension(m_width, m_height);
		
		setMinimumSize(size);
		setPreferredSize(size);

		
    	m_buttonFontSelected = SkinManager.getCurrentSkin().getFont("Skin.NavigationBar.buttonFontSelected");
    	m_buttonFontDeSelected = SkinManager.getCurrentSkin().getFont("Skin.NavigationBar.buttonFontDeSelected");
    	m_statusPanelFont = SkinManager.getCurrentSkin().getFont("Skin.NavigationBar.StatusPanelFont");
		
		// create and add children
		//
		m_panelLeftTop = new JPanel();
		m_panelRightTop = new JPanel();
		m_panelRightMiddle = new JPanel();
		m_panelMiddle = new JPanel();
		m_panelTop = new JPanel();
		m_panelTopNMiddle = new JPanel();
			
		// m_panelLeftTop
		//
		m_panelLeftTop.setLayout(new BoxLayout(m_panelLeftTop, BoxLayout.X_AXIS));
		m_panelLeftTop.setMinimumSize(m_panelLeftTopSize);
		m_panelLeftTop.setPreferredSize(m_panelLeftTopSize);
		
		// m_panelLeftMiddle
		//
		m_panelLeftMiddle.setMinimumSize(m_panelLeftMiddleSize);
		m_panelLeftMiddle.setPreferredSize(m_panelLeftMiddleSize);
		m_panelLeftMiddle.setMaximumSize(m_panelLeftMiddleSize);
		
		// m_panelRightTop
		//
		m_panelRightTop.setLayout(new BoxLayout(m_panelRightTop, BoxLayout.Y_AXIS));
		m_panelRightTop.add(Box.createHorizontalGlue());
		m_panelRightTop.add(m_statusPanel);
		m_panelRightTop.add(Box.createHorizontalStrut(20));
		m_panelRightTop.setPreferredSize(m_panelRightTopSize);
		
		// m_panelRightMiddle
		//
		m_panelRightMiddle.setLayout(new BoxLayout(m_panelRightMiddle, BoxLayout.X_AXIS));
		
		m_panelMiddle.setBorder(new EmptyBorder(0, 0, 0, 0));
		
		// middle empty panel
		//
		m_empty = new LabelPanel();
		m_empty.setPreferredSize(m_containedSize);
		
		// add children
		//
		
		m_panelTop.setLayout(new BoxLayout(m_panelTop, BoxLayout.X_AXIS));
		m_panelTop.setBackground(m_background);
		
		m_panelMiddle.setLayout(new BoxLayout(m_panelMiddle, BoxLayout.X_AXIS));
		m_panelMiddle.setBackground(m_background);
		
		m_panelTop.add(m_panelLeftTop);
		m_panelTop.add(m_panelRightTop);
		m_panelTop.add(Box.createHorizontalStrut(20));

		String enable = OMCFConstants.getConsoleResource("Console.hostNameLabelEnabled");
		m_panelMiddle.add(Box.createHorizontalStrut(1));
		if ( enable != null && enable.equalsIgnoreCase("true") ) {
			m_panelMiddle.add(m_panelLeftMiddle);
		} else {
            m_panelMiddle.add(Box.createRigidArea(new Dimension(1, m_halfHeightMiddle)));	
		}
		m_panelMiddle.add(m_panelRightMiddle);
		m_panelMiddle.add(Box.createHorizontalGlue());
		
		// Builds and caches the submenu row here, so m_panelLeftBottom and m_subMenus exist for
		// setSkinBottom, activate and registerPlugin.
		getSubMenuPanel();
		
		// split pane
		//
		m_splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		m_splitPane.setOneTouchExpandable(true);
		
		m_panelTopNMiddle.setLayout(new BoxLayout(m_panelTopNMiddle, BoxLayout.Y_AXIS));
		m_panelTopNMiddle.add(m_panelTop);
		m_panelTopNMiddle.add(m_panelMiddle);

		m_panelTopNMiddle.setMinimumSize(new Dimension(m_width, 59));
		m_panelTopNMiddle.setPreferredSize(new Dimension(m_width, 59));

		setLayout(new BorderLayout());
		add("Center", m_panelTopNMiddle);

		m_connectedLabel = new JLabel(m_languageStrings.getMessage(CONNECTED_TO));

		m_connectedLabel.setPreferredSize(m_serverLabelSize);
		m_connectedLabel.setForeground(m_foregroundStatic);
		m_connectedLabel.setOpaque(false);
		
		// Shows the NOT_CONNECTED message until setHostName replaces the text.
		m_serverLabel = new JButton(m_languageStrings.getMessage(NOT_CONNECTED));
		m_serverLabel.setBorder(new EmptyBorder(0, 0, 0, 0));
		m_serverLabel.setPreferredSize(m_serverLabelSize);
		m_serverLabel.setEnabled(true);
		m_serverLabel.setForeground(m_foregroundSelected);
		m_serverLabel.setOpaque(false);
		
		
		
		m_userIDLabel = new JLabel(m_languageStrings.getMessage(USER_ID));
		m_userIDLabel.setPreferredSize(m_labelSizeSmall);
		m_userIDLabel.setEnabled(true);
		m_userIDLabel.setForeground(m_foregroundStatic);
		m_userIDLabel.setOpaque(false);
		
		m_userIDValue = new JButton(" ");
		m_userIDValue.setBorder(new EmptyBorder(0, 0, 0, 0));
		m_userIDValue.setPreferredSize(m_serverLabelSize);
		m_userIDValue.setForeground(m_foregroundStatic);
		m_userIDValue.setOpaque(true);

		
		// 'classic' skin
		if ( !m_modernSkin ) {
			m_panelLeftTop.add(Box.createRigidArea(new Dimension(10, m_height)));
			m_panelLeftTop.add(m_connectedLabel);
			m_panelLeftTop.add(Box.createRigidArea(new Dimension(5, m_height)));
			m_panelLeftTop.add(m_serverLabel);
			m_panelLeftTop.add(Box.createRigidArea(new Dimension(10, m_height)));
			m_panelLeftTop.add(m_userIDLabel);
			m_panelLeftTop.add(Box.createRigidArea(new Dimension(5, m_height)));
			m_panelLeftTop.add(m_userIDValue);
			m_panelLeftTop.add(Box.createHorizontalGlue());
		
			
			
		} else {
			// ClassLoader.getResource takes names without a leading slash, so one is stripped; a
			// missing image gives an empty label so the row keeps its layout.
			String pic = ConsoleConstants.getIconResource("Console.icon.topPanel").trim();			
			if ( pic.startsWith("/")) {
				pic = pic.substring(1);
			}
			URL picURL = this.getClass().getClassLoader().getResource(pic);
			JLabel mcLogo;
			if ( picURL != null ) {
				ImageIcon icon = new ImageIcon(picURL);
				mcLogo = new JLabel(icon);
			} else {
				System.err.println("Unable to locate image :" + picURL);
				mcLogo = new JLabel();
			}
			mcLogo.addMouseListener(new ShowStatus(true));
			m_panelLeftTop.add(Box.createHorizontalStrut(5)); 
			m_panelLeftTop.add(mcLogo);
			m_panelLeftTop.add(Box.createHorizontalGlue());
			
			m_serverLabel.setOpaque(false);
		}
		
	}

    /**
     * Color swatches for the Classic bottom-left legend; setSkin sets their backgrounds.
     */
    private JButton m_buttonOnline = new JButton();
    private JButton m_buttonOffline = new JButton();

    private JButton m_buttonAlive = new JButton();
    private JButton m_buttonDead = new JButton();

    
	/**
	 * Clears the given panel and rebuilds it as a horizontal row of four swatch-and-text pairs,
	 * each pair led by 10 pixels with 5 between swatch and text; returns that same panel.
	 */
	private JPanel constructPanelLeftBottom(JPanel panel) {
		panel.removeAll();
		panel.setLayout(null);
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));

		JLabel label = new JLabel("Online");
		
		panel.add(Box.createRigidArea(new Dimension(10, m_height)));
		panel.add(m_buttonOnline);
		panel.add(Box.createRigidArea(new Dimension(5, m_height)));
		panel.add(label);
		
		label = new JLabel("Offline");
		
		panel.add(Box.createRigidArea(new Dimension(10, m_height)));
		panel.add(m_buttonOffline);
		panel.add(Box.createRigidArea(new Dimension(5, m_height)));
		panel.add(label);
		
		label = new JLabel("Live");
		
		panel.add(Box.createRigidArea(new Dimension(10, m_height)));
		panel.add(m_buttonAlive);
		panel.add(Box.createRigidArea(new Dimension(5, m_height)));
		panel.add(label);
		
		label = new JLabel("Dead");
		
		panel.add(Box.createRigidArea(new Dimension(10, m_height)));
		panel.add(m_buttonDead);
		panel.add(Box.createRigidArea(new Dimension(5, m_height)));
		panel.add(label);
		
		panel.add(Box.createHorizontalGlue());
		
		return panel;
	}
	
	// buttons
	//
	private NavigationBarButtonManager m_manager = new NavigationBarButtonManager();
	
	// single trailing strut instance, so it can be removed
	// and re-added when buttons are added dynamically
	//
	private Component STRUT = Box.createHorizontalStrut(5);
	
	/**
	 * Adds the buttons to the panel
	 * using the button labels obtained
	 * from the plugin manager.
	 */
	private void createButtons() {
		
		// The leading strut is added even without a plugin manager, so standalone mode still has
		// the left gap.
		int count = 0;
		m_panelRightMiddle.add(Box.createHorizontalStrut(5));
	
		if (m_pluginManager == null) {
			// calling from main
			return;
		}

		// Read in parallel by index: the class name list must be at least as long as the label
		// list, while a short mnemonic list is absorbed by the catch below.
		Vector buttonLabelVector = m_pluginManager.getButtonLabels();
		Vector pluginClassNameVector = m_pluginManager.getPluginClassNames();
		Vector mnemonicKeyVector = m_pluginManager.getMnemonicKeys();
		
		int mneKey = 0;
		
		// maps label index to button instances
		//
		m_buttons = new ObjectArray(buttonLabelVector.size());
		NavigationBarButton button;
		
		for (int i=0; i < buttonLabelVector.size(); i++) {
			String label = (String)buttonLabelVector.get(i);
			String pluginClassName = (String)pluginClassNameVector.get(i);

			// Any failure reading or parsing the mnemonic is swallowed and mneKey keeps its
			// earlier value: 0 for the first label, otherwise the last key parsed.
			try {
				String mnemonicKey = (String)mnemonicKeyVector.get(i);
				mneKey = Constants.parseMnemonicKey(mnemonicKey);
			} catch (Exception e) {
			}
			
			button = addButton(label, pluginClassName, mneKey);
			if (button != null) {
				m_buttons.setAt(i, button);
				count++;
			}
		}
		// STRUT goes last so registerPluginWithNavigationButton can remove it, append a button,
		// and add it back to keep it at the end.
		m_panelRightMiddle.add(STRUT);
		m_panelRightMiddle.setOpaque(false);
		m_panelRightMiddle.setBorder(new EmptyBorder(0, 0, 0, 0));
		
		// note since we are adding buttons dynamically
		// we need to relayout the panel container to 
		// refresh the button representation.
		// 
		m_manager.validate();
		
	}

	/**
	 * Adds a new navigation button to a panel
	 * @return the added NavigationBarButton or null on error.
	 * @param label Button label
	 * @param pluginClassName Corresponding plugin class name
	 * @param mneKey Mnemonic key
	 */
	private NavigationBarButton addButton(String label, String pluginClassName, int mneKey) {
		// Only plugins the manager already holds an instance for get a button; otherwise it logs
		// and returns null, and the caller skips that slot.
		OMCFPlugin plugin = (OMCFPlugin)m_pluginManager.getPlugInInstance(pluginClassName);
		if (plugin == null) {
			m_Debug.println("createButtons(): Instance for " + pluginClassName + " not registered.");
			return null;
		}
		NavigationBarButton button = m_manager.getNavigationBarButton(label, mneKey);
		
		
		button.setOpaque(true);
		button.setEnabled(true);
		button.setBorder(new EmptyBorder(0, 0, 0, 0));
		
		
		button.addMouseListener(this);
		button.addActionListener(this);
		
		// Registers colors and fonts for both the unselected and selected states, taken from the
		// fields skinInit and init set.
		button.registerForegroundColor(m_foregroundButton);
		button.registerBackgroundColor(m_backgroundButton);
		button.registerFont(m_buttonFontDeSelected);
		button.registerSelectedForegroundColor(m_foregroundSelected);
		button.registerSelectedBackgroundColor(m_backgroundSelected);
		button.registerSelectedFont(m_buttonFontSelected);
		
		// Links both ways: the button gives activate and deactivate its plugin, and the plugin
		// gives removePlugin its button.
		button.setPlugin(plugin); 
		plugin.setNavigationButton(button);
		m_panelRightMiddle.add(button);
		
		return button;
	}

	/**
	 * Sets the server name.
	 */
	public void setHostName(String host) {
		// Writes to the shared static server button, so it changes the one held by the most
		// recently created instance.
		m_serverLabel.setText(host);
		m_serverLabel.setOpaque(false);
	}

	/**
	 * Sets (updates) comment panel
	 * when middle panel is in "empty" mode.
	 */
	public void setEmptyMenuComment(String comment) {
		// The text shows in the empty card, the one registered under the EMPTY message.
		m_empty.setText(comment);
	}

	/**
	 * Sets the username.
	 */
	public void setUserID(String userID) {
		m_userIDValue.setText(userID);
	}
	
	/**
	 * Activates the selected button in the panel;
	 * activates its plugin and shows the plugin's submenu.
	 * @param button NavigationBarButton instance to activate
	 */
	private void activate(NavigationBarButton button) {
		
		// The previous button is deactivated first even when the new one is null, so
		// activate(null) clears the active look but leaves m_lastActivatedButton unchanged;
		// activating the same button again skips the deactivation.
		if ((m_lastActivatedButton != null) 
			&& (button != m_lastActivatedButton)) {
			deactivate(m_lastActivatedButton);
		}
		if (button == null) {
			return;
		}
		OMCFPlugin plugin = button.getPlugin();
		String name = plugin.getClassName(); 
		if (plugin != null) {
			plugin.activate();
		}
		
		button.activate();
		
		// The plugin's class name is the card key registerPlugin used for its menu panel; the
		// EMPTY message, the empty card's key, goes as the second argument.
		m_subMenus.show(name, m_languageStrings.getMessage(EMPTY));
		m_lastActivatedButton = button;
	}

	/**
	 * Deactivates the selected button's plugin
	 * by calling plugin navigation button deactivate.
	 * @param button NavigationBarButton instance to deactivate
	 */
	private void deactivate(NavigationBarButton button) {
		// Deactivates the plugin, then the button; the caller must pass a non-null button.
		OMCFPlugin plugin = button.getPlugin();
		if (plugin != null) {
			plugin.deactivate();
		}
		button.deactivate();
	}
	
	/**
	 * override validate to properly 
	 * restore current activated menu
	 * subpanel
	 */
	public void validate() {
		// Every validate re-activates the recorded button, so a relayout keeps its plugin active
		// and its submenu card shown; with none recorded, activate(null) returns at once.
		super.validate();
		
		activate(m_lastActivatedButton);
	}
	
	/**
	 * Adds a plugin menu into this
	 * top panel
	 */
	private void addPlugInMenu(String key, JPanel panel) {
		// The same key is later passed to removePlugInMenu to take the card out.
		m_subMenus.add(key, panel);
	}

	/**
	 * Removes a plugin menu from this 
	 * top panel.
	 */
	private void removePlugInMenu(String key) {
		m_subMenus.remove(key);
	}
	
	/**
	 * registers the plugin
	 * the plugin's menu
	 * inserted into this container.
	 */
	public void registerPlugin(OMCFPlugin plugin) {
		
		// get plugin name, 
		// add menu panel (JPanel)
		// insert into the container as key into panel.
		//
		String key = plugin.getClassName();
		// The plugin must implement INavigationMenu or this cast throws ClassCastException;
		// registering again under the same class name replaces the stored plugin.
		INavigationMenu iMenu = (INavigationMenu)plugin;
		m_OMCFPlugins.put(key, plugin);

		JPanel panel = iMenu.getMenuPanel();
				
		// A plugin with no menu panel is still recorded but gets no card; each panel is sized to
		// m_containedSize.
		if (panel != null) {
			panel.setMinimumSize(m_containedSize);
			panel.setPreferredSize(m_containedSize);
			panel.setBorder(new EmptyBorder(0, 0, 0, 0)); 
			
			addPlugInMenu(key, panel);
		}
	}

	/**
	 * registers the plugin
	 * the plugin's menu
	 * inserted into this container
	 * and creates a navigation button.
	 */
	public void registerPluginWithNavigationButton(OMCFPlugin plugin) {
		
		// The new button gets mnemonic -1 and is not stored in m_buttons, so the label search in
		// actionPerformed does not see it; the mouse listener addButton installs still reaches it.
		String label = plugin.getLabel();
		String pluginClassName = plugin.getClassName();
		
		// register
		//
		registerPlugin(plugin);
		
		// remove strut and add button dynamically
		//
		m_panelRightMiddle.remove(STRUT);
		addButton(label, pluginClassName, -1);
		m_panelRightMiddle.add(STRUT);
		m_manager.validate();
		

	}
	
	/**
	 * remove plugin from top panel
	 */
	public void removePlugin(String key) {
		// Only plugins recorded by registerPlugin are removed; an unknown key returns at once.
		Object object = m_OMCFPlugins.remove(key);
		if (object == null) {
			return;
		}
		
		removePlugInMenu(key);
		
		NavigationBarButton button = ((OMCFPlugin)object).getNavigationButton();
		// A plugin registered without a navigation button has nothing more to remove.
		if (button == null) {
			return;
		}

		m_panelRightMiddle.remove(button);

		// Relinks the neighbours across the gap: removing B from A-B-C leaves A's right pointing
		// at C and C's left at A.
		NavigationBarButton leftButton = button.getLeftNavButton();
		NavigationBarButton rightButton = button.getRightNavButton();
		if (leftButton != null) {
			leftButton.setRightNavButton(rightButton);
		}
		if (rightButton != null) {
            rightButton.setLeftNavButton(leftButton);
		}
		// When the removed button was the active one, it is deactivated and a neighbour takes its
		// place.
		if (button == m_lastActivatedButton) {
			deactivate(button);
			// The left neighbour is preferred; with neither, null is recorded and the activate
			// below does nothing.
			m_lastActivatedButton = (leftButton != null) ? leftButton : rightButton;
		}
		// Runs in both cases; when the removed button was not active, this simply re-activates the
		// current one.
		activate(m_lastActivatedButton);
		
		m_manager.validate();
		// The validate override activates the recorded button once more.
		validate();
		repaint(); 
		
	}
	
	/**
	 * mouse enter button event
	 * interface implementation.
	 * The enter associated action is essentially
	 * "activate", or just like "mouse press"
	 */
	public void mouseEntered(MouseEvent e) {
		
		// Entering an NButton activates its NavigationBarButton parent if that parent is enabled;
		// events from other components are ignored.
		if (!m_hoverEnabled) {
			return;
		}
		
		Object component = e.getComponent();
		if (component instanceof NButton) {
			NavigationBarButton button = ((NButton)component).getNavParent();
			if (button.isEnabled()) {
				activate(button);
			}	
		}
	}
	
	/**
	 * mouse exit button event
	 * interface implementation.
	 */
	public void mouseExited(MouseEvent e) {
	}
	
	/**
	 * mouse press button event
	 * interface implementation.
	 */
	public void mousePressed(MouseEvent e) {
		
		m_Debug.println("mousePressed()");
		
		// Press activation runs only when hover is off, so hover and press never both activate a
		// button.
		if (m_hoverEnabled) {
			return;
		}
		
		Object object = e.getSource();
		if (object instanceof NButton) {
			NavigationBarButton button = ((NButton)object).getNavParent();
			activate(button);
		}
	}
	
	/**
	 * mouse release button event
	 * interface implementation.
	 */
	public void mouseReleased(MouseEvent e) {
	}
	
	/**
	 * mouse clicked button event
	 * interface implementation.
	 */
	public void mouseClicked(MouseEvent e) {
	}

	/**
	 * action event when button is pressed
	 * interface implementation.
	 */
	public void actionPerformed(ActionEvent e) {
		
		m_Debug.println("actionPerformed()");
		
		Object srcObj = e.getSource();
		
		// Only actions from NButton sources are handled.
		if (!(srcObj instanceof NButton)) {
			return;
		}
		// Compares the source's text with each stored label and activates every match, so with
		// duplicate labels the last match ends up active.
		int tcount = m_buttons.getCount();
		for (int i=0; i < tcount; i++) {
			NavigationBarButton button = (NavigationBarButton)m_buttons.getAt(i);
			if (button != null) {
				String name = ((NButton)srcObj).getText();
				if (button.getButtonLabel().equals(name)) {
					activate(button);
				}
			}
		}
	}
	
	/**
	 * Forwards the logo data to the status panel in the top-right row.
	 */
	public void setLogoData(String[] data) {
		m_statusPanel.setLogoData(data);
	}
	
	/**
	 * Returns this bar itself as the Swing component to embed.
	 */
	public Component getImplementation() {
		return this;
	}
	
	// panel showing a bold label, used as the empty submenu
	//
	private class LabelPanel extends JPanel {
		public LabelPanel() {
			init();
		}
		private void init() {
			setLayout(new BorderLayout());
			// Bold at 1.2 times the current size, e.g. 12 points becomes 14.4.
			m_label.setFont(m_label.getFont().deriveFont(Font.BOLD, (float) (m_label.getFont().getSize() * 1.2)));
			m_label.setBackground(m_background2);
			setBackground(m_background2);
			add(m_label);
		}
		public void setText(String text) {
			m_label.setText(text);
		}
		/**
		 * Field initializers run before the constructor body, so m_label exists when init uses it.
		 */
		private JLabel m_label = new JLabel("");
	}

	/**
	 *  shows the version dialog on mouse press;
	 *  when hidden, only with Alt and Ctrl held down
	 */
	private class ShowStatus extends MouseAdapter {
		
		/**
		 * When hidden is true a press needs Alt and Ctrl held; when false any press works. Both
		 * listeners this class installs pass true.
		 */
		public ShowStatus(boolean hidden) {
			m_hidden = hidden;
		}
		
		/**
		 * Either way, showVersion still checks the console resource before opening anything.
		 */
		public void mousePressed(MouseEvent e) {
		
			if (!m_hidden) {
				showVersion();
				return;
			}
			
			if (m_hidden && okToDisplay(e)) {
				showVersion();
			}
		}
		
		private boolean okToDisplay(MouseEvent e) {
			int modifiers = e.getModifiersEx();
			
			// Both modifier bits must be set; any other keys held at the same time make no
			// difference.
			if (((modifiers & InputEvent.ALT_DOWN_MASK) > 0) && ((modifiers & InputEvent.CTRL_DOWN_MASK) > 0)
			) {
				return  true;
			}
			return false;
		}
		
		private void showVersion() {
			// The dialog opens only when Console.NavigationBar.ShowVersion is exactly true,
			// ignoring case.
			String about = ConsoleConstants.getConsoleResource("Console.NavigationBar.ShowVersion");
			if (about != null && about.equalsIgnoreCase("true")) {
				OMCFConstants.showVersionDialog();
			}
		}
		
		private boolean m_hidden = false;
	}

	/**
	 * Standalone demo: a null console means no plugin manager, so the bar shows its panels without
	 * any navigation buttons.
	 */
	public static void main(String[] argv) {
		JFrame frame = new JFrame();
		OMCFConstants.setContext(frame);
		frame.setSize(new Dimension(800, 600));
		frame.setBackground(Color.yellow);
		frame.getContentPane().setLayout(new BorderLayout());
		NavigationBarII topPanel = new NavigationBarII(null);
		topPanel.setHostName("localhost");
		frame.getContentPane().add("North", topPanel);
		frame.setTitle("NavigationBarII");
		frame.validate();
		frame.setVisible(true);
	}
	
	/**
	 * An error from super.finalize is rethrown unchanged, and the debug line prints only when it
	 * succeeds.
	 */
	public void finalize() throws Throwable {
		try {
			super.finalize();
		} catch (Throwable ex) {
			throw ex;
		}
		m_Debug.println("finalize()");
	}
}
