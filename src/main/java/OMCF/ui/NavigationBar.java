package OMCF.ui;

import OMCF.OMCFConstants;
import OMCF.OMCFPlugin;
import OMCF.PluginManager;
import OMCF.data.ObjectArray;
import OMCF.menu.INavigationMenu;
import OMCF.ui.widget.NButton;
import OMCF.ui.widget.NavigationBarButton;
import OMCF.ui.widget.NavigationBarButtonManager;
import OMCF.ui.widget.UIImageIcon;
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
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
 * Navigation bar of the console. It holds the status panel, the host name and
 * user labels, one navigation button per plugin and a card layout showing the
 * menu panel of the active plugin.
 */
@SuppressWarnings("serial")
public class NavigationBar extends JPanel implements INavigationBar, MouseListener, ActionListener, ISkin {

	/**
	 * Debug output of this class
	 */
	private Debug m_Debug = new Debug("NavigationBar", 5);

	// skin information
	private Color m_background;
	private Color m_background2;
	private Color m_backgroundButton;
	private Color m_foregroundButton;
	private Color m_backgroundSelected;
	private Color m_backgroundServer;
	private Color m_foreground;
	private Color m_foregroundStatic;
	private Color m_foregroundSelected;
	private int m_height = 60;
	private int m_halfHeightTop;
	private int m_halfHeightMiddle;
	/**
	 * All widths derive from this fixed 800.
	 */
	private int m_width = 800;
	private int m_widthMargin = 40;
	private int m_left;
	private int m_right;
	private Dimension m_panelLeftTopSize;
	private Dimension m_panelLeftMiddleSize;
	private Dimension m_panelRightTopSize;
	private Dimension m_panelRightMiddleSize;
	private Dimension 
	
	m_panelMiddleSize;
	private Dimension m_containedSize;
	private Dimension m_serverLabelSize;
	private Dimension m_labelSizeSmall;

	private Dimension m_panelRightBottomSize;
	private Dimension m_panelBottomSize;
	private int m_halfHeightBottom;

	private Dimension m_panelLeftBottomSize;
	private JPanel m_panelRightBottom;
	private JPanel m_panelLeftBottom;
	private JPanel m_panelBottom;
	private JLabel m_connectedLabel;
	private JLabel m_userIDLabel;
	/**
	 * Both fields are static. Each new NavigationBar's init() replaces them, and setHostName,
	 * setUserID and setSkin act on the latest instance's buttons.
	 */
	private static JButton m_serverLabel;
	private static JButton m_userIDValue;

	private Font m_buttonFontSelected;
	private Font m_buttonFontDeSelected;
	private Font m_statusPanelFont;

	/**
	 * Card layout holding the menu panels of the plugins.
	 */
	private UtilCardLayout m_subMenus;

	/** Registered {@link OMCF.OMCFPlugin OMCFPlugin}'s */
	private Hashtable m_OMCFPlugins = new Hashtable(); // of OMCFPlugin's

	/**
	 * Edit state.
	 */
	public static final int EDIT = 4;

	/**
	 * Update state.
	 */
	public static final int UPDATE = 5;

	/**
	 * Message index of the empty menu card.
	 */
	private static final int EMPTY = 0;

	/**
	 * Message index of the initial server label text.
	 * 
	 * @see #setHostName
	 */
	private static final int NOT_CONNECTED = 1;

	/**
	 * Message index of the label in front of the server label.
	 */
	private static final int CONNECTED_TO = 2;

	/**
	 * Message index of the label in front of the user id.
	 * 
	 * @see #setUserID
	 */
	private static final int USER_ID = 3;

	/**
	 * @see LanguageStrings LanguageStrings
	 */
	private static LanguageStrings m_languageStrings;

	/** List of buttons in this NavigationBar. */
	private ObjectArray m_buttons;

	/** Previously activated button. */
	NavigationBarButton m_lastActivatedButton = null;

	private JPanel m_panelRightTop;
	private JPanel m_panelRightMiddle;
	private JPanel m_panelLeftTop;
	private JPanel m_panelLeftMiddle;

	private JSplitPane m_splitPane;

	private JPanel m_panelTopNMiddle;

	// for vertical alignment
	private JPanel m_panelTop;

	private JPanel m_panelMiddle;

	private JPanel m_empty;

	private NavigationBarButton m_sdcurve;

	private StatusPanel m_statusPanel = new StatusPanel();

	/**
	 * Read from the console resource
	 * <code>Console.NavigationBar.hover.enable</code>; true unless that is
	 * "false".<br>
	 * <table border="1">
	 * <tr>
	 * <th>valid values</th>
	 * <th>meaning</th>
	 * </tr>
	 * <tr>
	 * <td>true</td>
	 * <td>{@link OMCFPlugin OMCFPlugin} child is activated when the mouse
	 * hovers over its navigation button.</td>
	 * <tr>
	 * <td>false</td>
	 * <td>Plugin's are activated only when the mouse-pressed event occurs on a
	 * navigation button.</td>
	 * </tr>
	 * </table>
	 */
	private boolean m_hoverEnabled = true;

	/**
	 * The pluginManager of this Console.
	 */
	private PluginManager m_pluginManager;

	/**
	 * The console this navigation bar belongs to.
	 */
	private IConsole m_console;

	/**
	 * True unless the classic skin is in use.
	 */
	private boolean m_modernSkin = false;
	private Font m_fontSelected;
	private Font m_fontDeSelected;

	// for server status
	private ShowStatus m_showStatus = new ShowStatus();
	private JButton m_buttonOnline = new JButton();
	private JButton m_buttonOffline = new JButton();
	private JButton m_buttonAlive = new JButton();
	private JButton m_buttonDead = new JButton();

	private NavigationBarButtonManager m_manager = new NavigationBarButtonManager();

	/**
	 * A single shared strut instance, kept as the last child of m_panelRightMiddle.
	 */
	private Component STRUT = Box.createHorizontalStrut(5);

	/**
	 * Builds the navigation bar and activates the first navigation button.
	 */
	public NavigationBar(IConsole console) {
		m_console = console;

		// Only "false", in any case, turns hovering off; a missing resource keeps it on.
		String hoverEnable = ConsoleConstants.getConsoleResource("Console.NavigationBar.hover.enable");
		if (hoverEnable != null)
			if (hoverEnable.equalsIgnoreCase("false"))
				m_hoverEnabled = false;

		// needed by skinInit before init()
		m_panelLeftBottom = new JPanel();
		m_panelLeftMiddle = new JPanel();

		// skinInit must run before init(): init sizes its panels from the dimensions computed
		// there, and the classic skin's legend uses m_height. For example, classic gives rigid
		// areas 60 high.
		skinInit(SkinManager.getCurrentSkin());
		// init() reads the EMPTY, CONNECTED_TO, NOT_CONNECTED and USER_ID messages, so the
		// language strings must exist first.
		m_languageStrings = new LanguageStrings(this);
		init();

		// createButtons reads labels and plugin instances from this manager, so it must be set
		// first.
		// A null console (from main) has no plugin manager, so the bar shows without buttons.
		if (m_console != null) {
			m_pluginManager = m_console.getPluginManager();
			m_pluginManager.setNavigationBar(this);
		}

		createButtons();

		// setSkin runs after createButtons because skinNavigationButtons walks m_buttons, which
		// createButtons fills. It also needs m_empty and the labels created in init().
		setSkin(SkinManager.getCurrentSkin());

		NavigationBarButton button;
		int count = m_buttons.getCount();
		// With no plugins, nothing is activated and m_lastActivatedButton stays null.
		if (count == 0)
			return;

		// Only slot 0 is tried. It is filled only if the first plugin's button was created, so
		// otherwise no button starts active.
		button = ((NavigationBarButton) m_buttons.getAt(0));
		if (button != null) {
			activate(button);
			button.exposeContext();
			m_lastActivatedButton = button;
		}
	}

	/*
	 * Always returns null.
	 */
	private JPanel getBottomPanel() {
		return null;
	}

	private void skinInit(Skin skin) {
		//
		// read color etc first:
		//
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

		// skin dependent part
		if (skinName.equalsIgnoreCase("Classic")) {
			m_height = 60;
			m_halfHeightMiddle = m_height / 2;
			m_halfHeightTop = 0;
			m_left = 350;
			// m_height must already be set, because the legend's rigid areas take their height
			// from it. Only the classic skin fills this panel; the modern skin leaves it empty.
			m_panelLeftBottom = constructPanelLeftBottom(m_panelLeftBottom);
			m_serverLabelSize = new Dimension(80, 25);
			m_modernSkin = false;
		} else {
			 m_height = 90;

			m_halfHeightMiddle = 20;
			m_halfHeightTop = 40;
			m_left = ConsoleConstants.getLeftPanelWidth();

			m_serverLabelSize = new Dimension(160, 25);
			m_modernSkin = true;
		}

		// common part
		m_right = m_width - m_left - m_widthMargin;
		// Both skins give 30 here: classic 60 - 30 - 0, modern 90 - 20 - 40.
		m_halfHeightBottom = m_height - m_halfHeightMiddle - m_halfHeightTop;
		m_panelLeftTopSize = new Dimension(m_left, m_halfHeightTop);
		m_panelLeftBottomSize = new Dimension(m_left, m_halfHeightBottom);
		m_panelLeftMiddleSize = new Dimension(m_left, m_halfHeightMiddle);
		m_panelRightTopSize = new Dimension(m_right, m_halfHeightTop);
		m_panelRightMiddleSize = new Dimension(m_right, m_halfHeightMiddle);
		// The right-bottom panel is 30 narrower than the right panels, which gives 380 in classic.
		m_panelRightBottomSize = new Dimension(m_right - 30, m_halfHeightBottom);
		m_panelBottomSize = new Dimension(m_width, m_halfHeightBottom);
		m_panelMiddleSize = new Dimension(m_width, m_halfHeightMiddle);

		// This is the size of the empty card and of every plugin menu panel that registerPlugin
		// adds. Classic example: 380 x 25.
		m_containedSize = new Dimension(m_right - 30, 25);
		m_labelSizeSmall = new Dimension(50, 25);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setSkin(Skin skin) {
		Font navLabelFont = skin.getFont("Skin.NavigationBar.labelFont");

		// set all the skin dependent properties:
		setBackground(m_background);

		m_panelLeftTop.setBackground(m_background);
		m_panelLeftBottom.setBackground(m_backgroundServer);
		m_panelLeftMiddle.setBackground(m_background);

		m_panelRightTop.setBackground(m_background);

		m_statusPanel.setBackground(m_background);
		m_statusPanel.setForeground(m_foreground);
		m_statusPanel.setFont(m_statusPanelFont);
		// Each call registers another ShowStatus listener on the status panel.
		m_statusPanel.addMouseListener(m_showStatus);

		m_panelRightMiddle.setBackground(m_background);
		m_empty.setBackground(m_background2);

		m_serverLabel.setBackground(m_backgroundServer);
		m_serverLabel.setFont(navLabelFont);
		m_userIDValue.setBackground(m_backgroundSelected);
		m_userIDValue.setFont(navLabelFont);

		m_buttonOnline.setBackground(ConsoleConstants.getColor("0xa9a3c7"));
		m_buttonOffline.setBackground(ConsoleConstants.getColor("0xc4c472"));
		m_buttonAlive.setBackground(Color.GREEN);
		m_buttonDead.setBackground(Color.RED);

		// A component has only one parent. The classic skin keeps m_serverLabel in m_panelLeftTop,
		// where init() placed it; the modern skin shows it here.
		if (m_modernSkin)
			m_panelLeftBottom.add(m_serverLabel);

		skinNavigationButtons(skin);
	}

	private void skinNavigationButtons(Skin skin) {
		int i;
		int countButtons = m_buttons.getCount();
		NavigationBarButton tmpButton;

		for (i = 0; i < countButtons; i++) {
			tmpButton = (NavigationBarButton) m_buttons.getAt(i);
			if (tmpButton != null) {
				tmpButton.setBackground(m_backgroundButton);
				tmpButton.setForeground(m_foregroundButton);
			}
		}
	}

	/** Initialize instance fields */
	private void init() {
		OMCFConstants.getPathBase();
		Dimension containerSize = new Dimension(m_width, m_height);
		setMinimumSize(containerSize);
		setPreferredSize(containerSize);

		// fetch fonts from the skin
		m_buttonFontSelected = SkinManager.getCurrentSkin().getFont("Skin.NavigationBar.buttonFontSelected");
		m_buttonFontDeSelected = SkinManager.getCurrentSkin().getFont("Skin.NavigationBar.buttonFontDeSelected");
		m_statusPanelFont = SkinManager.getCurrentSkin().getFont("Skin.NavigationBar.StatusPanelFont");

		m_panelLeftTop = new JPanel();
		m_panelRightTop = new JPanel();
		m_panelRightMiddle = new JPanel();
		m_panelRightBottom = new JPanel();
		m_panelBottom = new JPanel();
		m_panelMiddle = new JPanel();
		m_panelTop = new JPanel();
		m_panelTopNMiddle = new JPanel();

		m_panelLeftTop.setLayout(new BoxLayout(m_panelLeftTop, BoxLayout.X_AXIS));
		m_panelLeftTop.setMinimumSize(m_panelLeftTopSize);
		m_panelLeftTop.setPreferredSize(m_panelLeftTopSize);

		m_panelLeftBottom.setMinimumSize(m_panelLeftBottomSize);
		m_panelLeftBottom.setPreferredSize(m_panelLeftBottomSize);

		m_panelLeftMiddle.setMinimumSize(m_panelLeftMiddleSize);
		m_panelLeftMiddle.setPreferredSize(m_panelLeftMiddleSize);
		m_panelLeftMiddle.setMaximumSize(m_panelLeftMiddleSize);

		m_panelRightTop.setLayout(new BoxLayout(m_panelRightTop, BoxLayout.Y_AXIS));
		m_panelRightTop.add(Box.createHorizontalGlue());

		m_panelRightTop.add(m_statusPanel);

		m_panelRightTop.add(Box.createHorizontalStrut(20));

		m_panelRightTop.setPreferredSize(m_panelRightTopSize);

		m_panelRightMiddle.setLayout(new BoxLayout(m_panelRightMiddle, BoxLayout.X_AXIS));

		m_panelRightBottom.setBorder(new EmptyBorder(0, 0, 0, 0));

		m_panelRightBottom.setPreferredSize(m_panelRightBottomSize);

		m_panelBottom.setBorder(new EmptyBorder(0, 0, 0, 0));

		m_panelBottom.setPreferredSize(m_panelBottomSize);
		m_panelBottom.setMinimumSize(m_panelBottomSize);

		m_panelMiddle.setBorder(new EmptyBorder(0, 0, 0, 0));

		m_empty = new JPanel();
		m_empty.setPreferredSize(m_containedSize);

		m_subMenus = new UtilCardLayout(m_panelRightBottom, "SubMenus");
		m_subMenus.enableScrollPanes(false);

		// empty card, shown when no plugin menu is available
		m_subMenus.add(m_languageStrings.getMessage(EMPTY), m_empty);
		m_panelRightBottom.setLayout(m_subMenus);

		m_panelTop.setLayout(new BoxLayout(m_panelTop, BoxLayout.X_AXIS));
		m_panelTop.setBackground(m_background);
		m_panelBottom.setLayout(new BoxLayout(m_panelBottom, BoxLayout.X_AXIS));
		m_panelBottom.setBackground(m_background);
		m_panelMiddle.setLayout(new BoxLayout(m_panelMiddle, BoxLayout.X_AXIS));
		m_panelMiddle.setBackground(m_background);

		m_panelTop.add(m_panelLeftTop);
		m_panelTop.add(m_panelRightTop);
		m_panelTop.add(Box.createHorizontalGlue());

		String hostNameEnabled = OMCFConstants.getConsoleResource("Console.hostNameLabelEnabled");

		m_panelMiddle.add(Box.createHorizontalStrut(1));

		// Only the exact value "true", in any case, shows the host name panels. Otherwise
		// 1-pixel-wide rigid areas hold the middle and bottom rows at their heights.
		if (hostNameEnabled != null && hostNameEnabled.equalsIgnoreCase("true")) {
			m_panelMiddle.add(m_panelLeftMiddle);
			m_panelBottom.add(m_panelLeftBottom);
		} else {
			m_panelMiddle.add(Box.createRigidArea(new Dimension(1, m_halfHeightMiddle)));
			m_panelBottom.add(Box.createRigidArea(new Dimension(1, m_halfHeightBottom)));
		}

		m_panelBottom.add(m_panelRightBottom);
		m_panelMiddle.add(m_panelRightMiddle);
		m_panelMiddle.add(Box.createHorizontalGlue());

		// The top half holds the status and navigation-button rows; the bottom half holds the
		// plugin menu cards.
		m_splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		m_splitPane.setOneTouchExpandable(true);

		m_panelTopNMiddle.setLayout(new BoxLayout(m_panelTopNMiddle, BoxLayout.Y_AXIS));
		m_panelTopNMiddle.add(m_panelTop);
		m_panelTopNMiddle.add(m_panelMiddle);
		m_panelTopNMiddle.setMinimumSize(new Dimension(m_width, 50));
		m_panelTopNMiddle.setPreferredSize(new Dimension(m_width, 50));

		setLayout(new BorderLayout());

		m_splitPane.setTopComponent(m_panelTopNMiddle);
		m_splitPane.setBottomComponent(m_panelBottom);
		add(BorderLayout.CENTER, m_splitPane);

		m_connectedLabel = new JLabel(m_languageStrings.getMessage(CONNECTED_TO));
		m_connectedLabel.setPreferredSize(m_serverLabelSize);
		m_connectedLabel.setForeground(m_foregroundStatic);

		m_connectedLabel.setOpaque(false);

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

		// host and user labels are only shown in the classic skin
		if (!m_modernSkin) {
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

			ImageIcon topPanelIcon = UIImageIcon.getIcon(ConsoleConstants.getIconResource("Console.icon.topPanel"));

			JLabel topPanelLabel = new JLabel(topPanelIcon);
			m_panelLeftTop.add(Box.createHorizontalStrut(5));
			m_panelLeftTop.add(topPanelLabel);
			m_panelLeftTop.add(Box.createHorizontalGlue());

			m_serverLabel.setOpaque(false);

		}

	}

	/**
	 * Fills the given panel with the online, offline, live and dead status
	 * legend.
	 */
	private JPanel constructPanelLeftBottom(JPanel panel) {
		// removeAll makes the legend safe to rebuild without duplicating its parts.
		panel.removeAll();
		panel.setLayout(null);
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		JLabel onlineLabel = new JLabel("Online");

		panel.add(Box.createRigidArea(new Dimension(10, m_height)));
		panel.add(m_buttonOnline);
		panel.add(Box.createRigidArea(new Dimension(5, m_height)));
		panel.add(onlineLabel);

		JLabel offlineLabel = new JLabel("Offline");
		panel.add(Box.createRigidArea(new Dimension(10, m_height)));
		panel.add(m_buttonOffline);
		panel.add(Box.createRigidArea(new Dimension(5, m_height)));
		panel.add(offlineLabel);

		JLabel aliveLabel = new JLabel("Live");
		panel.add(Box.createRigidArea(new Dimension(10, m_height)));
		panel.add(m_buttonAlive);
		panel.add(Box.createRigidArea(new Dimension(5, m_height)));
		panel.add(aliveLabel);

		JLabel deadLabel = new JLabel("Dead");
		panel.add(Box.createRigidArea(new Dimension(10, m_height)));
		panel.add(m_buttonDead);
		panel.add(Box.createRigidArea(new Dimension(5, m_height)));
		panel.add(deadLabel);

		panel.add(Box.createHorizontalGlue());

		return panel;
	}

	/**
	 * Gets the button labels, plugin class names and mnemonic keys from the
	 * PluginManager and creates a NavigationBarButton for each registered
	 * plugin. Each button is added to {@link #m_panelRightMiddle}; afterwards
	 * {@link NavigationBarButtonManager#validate()} is called to link the
	 * buttons.
	 * 
	 * @see #addButton
	 */
	private void createButtons() {
		int countSuccess = 0;

		m_panelRightMiddle.add(Box.createHorizontalStrut(5));

		if (m_pluginManager == null) {
			m_buttons = new ObjectArray(0);
			return;
		}

		// The three vectors are read by the same index. pluginClassNames must hold at least as
		// many entries as labels, or Vector.get throws.
		Vector labels = m_pluginManager.getButtonLabels();
		Vector pluginClassNames = m_pluginManager.getPluginClassNames();
		Vector mnemonicKeys = m_pluginManager.getMnemonicKeys();

		int i;
		String label;
		String className;

		int mnemonicKey = 0;
		String mnemonicKeyStr;

		NavigationBarButton button;
		// Slots are filled only for buttons that were created. Indices follow the label order, so
		// a plugin without an instance leaves a gap rather than shifting later buttons.
		m_buttons = new ObjectArray(labels.size());

		for (i = 0; i < labels.size(); i++) {
			label = (String) labels.get(i);
			className = (String) pluginClassNames.get(i);

			// A missing or unparseable entry leaves mnemonicKey unchanged. The button then gets
			// the previous button's key, or 0 if it is the first.
			try {
				mnemonicKeyStr = (String) mnemonicKeys.get(i);
				mnemonicKey = Constants.parseMnemonicKey(mnemonicKeyStr);
			} catch (Exception e) {
				// keep the previous mnemonic key
			}

			button = addButton(label, className, mnemonicKey);

			if (button != null) {
				// Only buttons stored in m_buttons are reached by skinNavigationButtons and
				// actionPerformed.
				m_buttons.setAt(i, button);
				countSuccess++;
			}
		}

		// trailing strut; buttons added later are inserted before it by
		// removing and re-adding it.
		m_panelRightMiddle.add(STRUT);

		m_panelRightMiddle.setOpaque(false);
		m_panelRightMiddle.setBorder(new EmptyBorder(0, 0, 0, 0));

		// this inserts the left and right button references into the
		// navigation bar buttons.
		m_manager.validate();
	}

	/**
	 * 
	 * Create a NavigationBarButton and add it to
	 * {@link #m_panelRightMiddle}. The caller should call
	 * {@link NavigationBarButtonManager#validate()} to link the buttons.
	 * 
	 * @param label
	 *            label of the button
	 * @param className
	 *            class name of the OMCFPlugin
	 * @param mnemonicKey
	 *            mnemonic key of the button
	 */
	private NavigationBarButton addButton(String label, String className, int mnemonicKey) {
		// A class name with no registered instance yields no button. The caller receives null and
		// logs nothing beyond this debug line.
		OMCFPlugin OMCFPlugin = (OMCFPlugin) m_pluginManager.getPlugInInstance(className);

		if (OMCFPlugin == null) {

			m_Debug.println("createButtons(): " + "Instance for " + className + " not registered.");
			return null;
		}

		NavigationBarButton button = m_manager.getNavigationBarButton(label, mnemonicKey);

		button.setOpaque(true);
		button.setEnabled(true);
		button.setBorder(new EmptyBorder(0, 0, 0, 0));

		button.addMouseListener(this);
		button.addActionListener(this);

		// These fonts come from init(), so buttons can only be created after init() has run.
		button.registerForegroundColor(m_foregroundButton);
		button.registerBackgroundColor(m_backgroundButton);
		button.registerFont(m_buttonFontDeSelected);

		button.registerSelectedForegroundColor(m_foregroundSelected);
		button.registerSelectedBackgroundColor(m_backgroundSelected);
		button.registerSelectedFont(m_buttonFontSelected);

		// bidirectional link:
		button.setPlugin(OMCFPlugin);
		OMCFPlugin.setNavigationButton(button);
		m_panelRightMiddle.add(button);
		return button;

	}

	/**
	 * {@inheritDoc}
	 */
	public void setHostName(String hostName) {

		m_serverLabel.setText(hostName);
		m_serverLabel.setOpaque(false);

	}

	/**
	 * {@inheritDoc}
	 */
	public void setUserID(String userID) {
		m_userIDValue.setText(userID);
	}

	/**
	 * Convenience method. Implementation of this method:
	 * <ul>
	 * <li>The previously active button - if any - is deactiveted. A request to
	 * deactivate a button will be ignored if the same button gets a request to
	 * activate. In other words: no deactivation request will be sent if they're
	 * the same.
	 * <li>If <code>button</code> is not null:
	 * <ul>
	 * <li>call {@link OMCF.OMCFPlugin#activate() plugin.activate()}
	 * <li>call {@link OMCF.ui.widget.NavigationBarButton#activate()
	 * button.activate()}
	 * <li>A CardLayout flip is done to the classname of the button (<i>i.e.</i>
	 * the plugin's classname).
	 * </ul>
	 * </ul>
	 * 
	 * @param button
	 *            Button to be made active.
	 * @see NavigationBarButton
	 */
	private void activate(NavigationBarButton button) {

		// Re-activating the current button skips deactivation, so validate() and removePlugin only
		// run the activate calls again.
		if (m_lastActivatedButton != null && button != m_lastActivatedButton)
			deactivate(m_lastActivatedButton);

		// With null, the previous button is deactivated but stays in m_lastActivatedButton.
		if (button == null)
			return;

		OMCFPlugin OMCFPlugin = button.getPlugin();
		String className = OMCFPlugin.getClassName();

		if (OMCFPlugin != null)
			OMCFPlugin.activate();

		button.activate();

		//
		// m_subMenus is a CardLayout, not a pluginManager
		//
		m_subMenus.show(className, m_languageStrings.getMessage(EMPTY));

		m_lastActivatedButton = button;
	}

	/**
	 * Deactivates the button and its plugin, if any.
	 */
	private void deactivate(NavigationBarButton button) {
		OMCFPlugin OMCFPlugin = button.getPlugin();

		if (OMCFPlugin != null)
			OMCFPlugin.deactivate();

		button.deactivate();
	}

	/**
	 * 
	 * In addition to invoking JPanel.validate(), {@link #activate(NavigationBarButton)} is
	 * again called for the {@link #m_lastActivatedButton} to simulate the effect of
	 * reactivating that button.
	 * 
	 */
	@Override
	public void validate() {
		// Each validate() runs activate on the last button again, so the plugin's activate() is
		// called once per validation. That includes the validate() call at the end of
		// removePlugin.
		super.validate();

		// simulate the effect of a new request to activate a button.
		activate(m_lastActivatedButton);
	}

	private void addPlugInMenu(String className, JPanel panel) {

		m_subMenus.add(className, panel);
	}

	private void removePlugInMenu(String className) {
		m_subMenus.remove(className);
	}

	/**
	 * Registers the plugin and adds its menu panel, if any, to the sub-menus.
	 */
	public void registerPlugin(OMCFPlugin deregOMCFPlugin) {
		String className = deregOMCFPlugin.getClassName();
		INavigationMenu menu = deregOMCFPlugin;

		// A second plugin with the same class name replaces the earlier entry. A null class name
		// throws from Hashtable.
		m_OMCFPlugins.put(className, deregOMCFPlugin);
		JPanel panel = menu.getMenuPanel();
		if (panel != null) {
			// Menu panels get the same fixed size as the empty card, so flipping cards does not
			// change the layout.
			panel.setMinimumSize(m_containedSize);
			panel.setPreferredSize(m_containedSize);
			panel.setBorder(new EmptyBorder(0, 0, 0, 0));
			addPlugInMenu(className, panel);

		}
	}

	/**
	 * Registers the plugin and adds a navigation button for it.
	 */
	public void registerPluginWithNavigationButton(OMCFPlugin plugin) {
		
		String label = plugin.getLabel();
		String className = plugin.getClassName();

		registerPlugin(plugin);
		// STRUT is one shared component. Removing and re-adding it keeps it after the new button,
		// so the strut stays last in the row.
		m_panelRightMiddle.remove(STRUT);
		// This button is not stored in m_buttons, so actionPerformed and skinNavigationButtons do
		// not see it.
		addButton(label, className, -1);
		m_panelRightMiddle.add(STRUT);

		// This relinks left and right neighbours to include the new button.
		m_manager.validate();

	}

	/**
	 * Removes the plugin, its menu and its navigation button, relinks the
	 * neighbouring buttons and re-activates the last activated button.
	 */
	public void removePlugin(String className) {

		// 1. Remove from the OMCF plugin hashtable:
		Object o = m_OMCFPlugins.remove(className);
		// An unknown class name returns without touching the menu, buttons or activation.
		if (o == null)
			return;

		removePlugInMenu(className);

		NavigationBarButton button = ((OMCFPlugin) o).getNavigationButton();
		// A plugin registered without a navigation button has nothing more to remove.
		if (button == null)
			return;
		m_panelRightMiddle.remove(button);

		// reset the links:

		NavigationBarButton leftButton = button.getLeftNavButton();
		NavigationBarButton rightButton = button.getRightNavButton();

		if (leftButton != null)
			leftButton.setRightNavButton(rightButton);

		if (rightButton != null)
			rightButton.setLeftNavButton(leftButton);

		// this will re-activate the last activated button; when that was the removed one, it is
		// deactivated and a neighbour takes its place.
		if (button == m_lastActivatedButton) {
			deactivate(button);
			m_lastActivatedButton = (leftButton != null) ? leftButton : rightButton;
		}
		activate(m_lastActivatedButton);
		m_manager.validate();
		validate();
		repaint();
	}

	/**
	 * If hover is enabled, activate the selected button.
	 * <p>
	 * The active button is the button this mouseEntered() event is received
	 * from.
	 * 
	 * @param e
	 *            mouse event.
	 */
	public void mouseEntered(MouseEvent e) {
		if (!m_hoverEnabled)
			return;

		Object source = e.getComponent();
		// Mouse events come from the buttons this bar listens on; other sources are ignored.
		// getNavParent maps the event source to its NavigationBarButton.
		if (!(source instanceof NButton))
			return;

		NavigationBarButton button = ((NButton) source).getNavParent();

		// Hovering ignores disabled buttons. mousePressed and actionPerformed do not check
		// isEnabled.
		if (button.isEnabled())
			activate(button);

	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
		m_Debug.println("mousePressed()");
		// Pressing acts only when hovering is disabled, so one gesture never activates a plugin
		// twice.
		if (m_hoverEnabled) {
			return;
		}

		Object source = e.getSource();
		if (!(source instanceof NButton)) {
			return;
		}

		NavigationBarButton button = ((NButton) source).getNavParent();
		activate(button);
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
	}

	/**
	 * Activates the plugin whose navigation button fired the action.
	 */
	public void actionPerformed(ActionEvent e) {
		m_Debug.println("actionPerformed()");

		Object source = e.getSource();
		if (!(source instanceof NButton)) {
			return;
		}

		// This is a BUTTON.
		NavigationBarButton button;
		int count = m_buttons.getCount();
		// Buttons are matched by label text, not identity. If two buttons share a label, both are
		// activated in order and the later one stays active.
		for (int i = 0; i < count; i++) {
			button = ((NavigationBarButton) m_buttons.getAt(i));
			if (button != null) {

				String actionString = ((NButton) source).getText();
				if (button.getButtonLabel().equals(actionString)) {
					activate(button);
				}

			}
		}
	}

	private class ShowStatus extends MouseAdapter {
		private AboutBox m_about = null;

		public void mousePressed(MouseEvent e) {

			showVersion();
		}

		private void showVersion() {

			// The resource is read again on every press, and only "true", in any case, opens the
			// version dialog.
			String showStatus = ConsoleConstants.getConsoleResource("Console.NavigationBar.ShowVersion");
			if (showStatus != null) {
				if (showStatus.equalsIgnoreCase("true")) {

					OMCFConstants.showVersionDialog();
				}
			}

		}
	}

	public void setLogoData(String data[]) {
		m_statusPanel.setLogoData(data);
	}

	public void setEmptyMenuComment(String comment) {

	}

	public Component getImplementation() {
		return this;
	}

	/**
	 * Always null.
	 */
	public JPanel getSubMenuPanel() {
		return null;
	}

	public void finalize() throws Throwable {

		try {
			super.finalize();
		} catch (Throwable e) {
			throw e;
		}

		m_Debug.println("finalize()");
	}

	/**
	 * Test driver for a {@link NavigationBar NavigationBar}.
	 * 
	 * @param arg
	 *            command line argument
	 */
	public static void main(String[] arg) {
		JFrame frame = new JFrame();
		OMCFConstants.setContext(frame);
		frame.setSize(new Dimension(800, 600));
		frame.setBackground(Color.yellow);
		frame.getContentPane().setLayout(new BorderLayout());
		NavigationBar nb = new NavigationBar(null);
		nb.setHostName("localhost");
		frame.getContentPane().add("North", nb);
		frame.setTitle("NavigationBar");
		frame.validate();
		frame.setVisible(true);
	}
}
