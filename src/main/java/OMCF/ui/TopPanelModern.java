package OMCF.ui;

import OMCF.OMCFConstants;
import OMCF.ui.widget.CJButton;
import OMCF.ui.widget.VerticalBarLabel;
import OMCF.util.Constants;
import OMCF.util.Debug;
import OMCF.util.LanguageStrings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * This is an implementation of ITopPanel
 */
public class TopPanelModern extends JPanel implements ITopPanel, ActionListener, ISkin {
	private Debug					m_Debug				= new Debug("TopPanelModern", 5);

	private Color m_background;
	private Color m_foreground;

	private IConsole				m_console;

	private String					m_basePath;

	private CJButton[]				m_buttons;

	private VerticalBarLabel[]		m_labels;

	private INavigationBar			m_navigationBar;

	static private int				TUTORIAL			= 1;

	private final String			MNEMONIC_KEY		= "MnemonicKey";

	private LanguageStrings			m_languageStrings	= new LanguageStrings(this);
	private LanguageStrings			m_languageStringsButtons	= new LanguageStrings("OMCF.ui.TopPanelButtons");

	private JPanel					m_panel;

	private JLabel					m_logoLabel;

	private JPanel					m_panelParent;

	/**
	 *  Constructor with a reference to the console
	 *  @param  console	The console reference
	 */
	public TopPanelModern(IConsole console)
	{
		m_console = console;
		init();
	}

	/**
	 *  The default Constructor
	 */
	public TopPanelModern()
	{
		init();
	}

	public void setSkin(Skin skin) {

		m_background = skin.getColorFromResource("Skin.TopPanel.background");
		m_foreground = skin.getColorFromResource("Skin.TopPanel.foreground");
		Font titleFont	= skin.getFont("Skin.TopPanel.font");
		Font buttonFont	= skin.getFont("Skin.TopPanel.buttonFont");

		m_panel.setBackground(m_background);
		for (int i=0; i < m_buttons.length; i++) {
			m_buttons[i].setBackground(m_background);
			m_buttons[i].setForeground(m_foreground);
			m_buttons[i].setFont(buttonFont);
		}
		m_logoLabel.setFont(titleFont);
		m_logoLabel.setForeground(SkinManager.getCurrentSkin().getColorFromResource("Skin.TopPanel.foreground"));
	}

	/**
	 *  Initialize the TopPanel
	 */
	private void init()
	{
		int			i				= 0;
		int			width			= 400;
		int			height			= 20;
		Dimension	dim				= new Dimension(width,height);
		StringBuffer resourceBuffer	= new StringBuffer(OMCFConstants.getPathServletEngine());
		CJButton	button;
		VerticalBarLabel		label;

		// Minimum, preferred and maximum are all 400 by 20, so BoxLayout keeps the title at a
		// fixed size.
		m_logoLabel = new JLabel(ConsoleConstants.getTopPanelTitle());
		m_logoLabel.setMinimumSize(dim);
		m_logoLabel.setPreferredSize(dim);
		m_logoLabel.setMaximumSize(dim);

		m_panel = new JPanel();

		m_panelParent = new JPanel();
		m_panelParent.setLayout(new BorderLayout());
		m_panelParent.add("Center",m_panel);
		// The bar is held at 20 pixels high while its width may range from 200 to 1600.
		m_panelParent.setMinimumSize(new Dimension(200,20));
		m_panelParent.setPreferredSize(new Dimension(800,20));
		m_panelParent.setMaximumSize(new Dimension(1600,20));

		m_panel.setLayout(new BoxLayout(m_panel,BoxLayout.X_AXIS));

		// Create Buttons here:
		m_panel.add(Box.createHorizontalStrut(10));
		m_panel.add(m_logoLabel);
		// The glue takes the spare width, pushing the buttons to the right edge.
		m_panel.add(Box.createHorizontalGlue());
		// One divider slot per button; the last slot stays null because no divider follows the
		// last button.
		m_buttons = new CJButton[m_languageStringsButtons.getCount()];
		m_labels = new VerticalBarLabel[m_languageStringsButtons.getCount()];


		// Create the Buttons based on the language strings
		int	mnemonic	= 0;
		for(i=0;i<m_languageStringsButtons.getCount();i++) {
			button = new CJButton(m_languageStringsButtons.getMessage(i));

			// The mnemonic is not reset per button: an entry without a mnemonic key reuses the
			// previous button's value, or 0 before any has been parsed.
			String mnemonic_str = m_languageStringsButtons.getMessage(i,MNEMONIC_KEY);
			if (mnemonic_str != null && mnemonic_str.equals("") == false)
				mnemonic	= Constants.parseMnemonicKey(mnemonic_str);
			button.setMnemonic(mnemonic);
			// The label text doubles as the action command that actionPerformed compares against.
			button.setActionCommand(m_languageStringsButtons.getMessage(i));
			m_buttons[i] = button;
			button.setOpaque(true);
			button.setBorder(new EmptyBorder(5,5,5,5));
			button.addActionListener(this);
			button.setCursor(new Cursor(Cursor.HAND_CURSOR));

			m_panel.add(button);
			// Dividers go only between buttons, e.g. 4 buttons get 3 dividers in slots 0 to 2.
			if (i+1 < m_languageStringsButtons.getCount()) {
				label = new VerticalBarLabel(VerticalBarLabel.TOP_PANEL);
				m_labels[i]	= label;
				m_panel.add(label);
			} else {
				// Moving focus away from the last button hands it to the console's current canvas.
				button.addFocusListener(new ExitButtonFocusManager());
			}
		}

		m_panel.add(Box.createHorizontalStrut(15));

		// With the no-argument constructor m_console is still null here and is passed on as such.
		m_navigationBar = new NavigationBarII(m_console);

		setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));

		// Navigation Panel can be hidden by properties:
		if (ConsoleConstants.displayGlobalNavigationBar()) {
			add(m_panelParent);
		}

		// setSkin reads m_panel, m_buttons and m_logoLabel, so it has to run after they are built;
		// calling it earlier throws a NullPointerException.
		setSkin(SkinManager.getCurrentSkin());

		// Panel with a fixed height strut above the menu
		JPanel jp = new JPanel();
		jp.setLayout(new BoxLayout(jp, BoxLayout.Y_AXIS));
 		Component strut = Box.createVerticalStrut(15);
		jp.setBackground(SkinManager.getCurrentSkin().getColorFromResource("Skin.NavigationBar.background"));
		jp.add(strut);

		// add the NavigationBar to this layout
		jp.add(m_navigationBar.getImplementation());
		add(jp);
	}

	/**
	 *  Return the implementation (this class)
	 *  @return	The implementation class
	 */
	public JPanel getImplementation()
	{
		return this;
	}

	/**
	 * @return	The panel that is used to display all the relevant buttons to navigate throughthe menu.
	 */
	public JPanel getSubMenuPanel()
	{
		return(m_navigationBar.getSubMenuPanel());
	}

	/**
	 *  Sets the host name in the label
	 *  @param  hostname	The name
	 */
	public void setHostName(String hostname)
	{
		m_navigationBar.setHostName(hostname);
	}

	/**
	 * @param	userID	The userid
	 */
	public void setUserID(String userID)
	{
		m_navigationBar.setUserID(userID);
	}

	/**
	 *
	 * @param	comment	The comment
	 */
	public void setEmptyMenuComment(String comment)
	{
		m_navigationBar.setEmptyMenuComment(comment);
	}

	/**
	 * @param	data The menu logo data
	 */
	public void setLogoData(String[] data)
	{
		m_navigationBar.setLogoData(data);
	}

	/**
	 *  Selected Action Event
	 *  @param  e	The event
	 */
	public void actionPerformed(ActionEvent e) {

		String			command	= ((AbstractButton)e.getSource()).getActionCommand();

		// Buttons are told apart by their position in the button bundle. Matching is
		// case-insensitive on the label text, and the checks are not exclusive, so two entries
		// with equal labels would both fire.
		if (command.equalsIgnoreCase(m_languageStringsButtons.getMessage(SUPPORT))) {
			OMCFConstants.executeRegisteredSupportPage();
		}
		if (command.equalsIgnoreCase(m_languageStringsButtons.getMessage(ABOUT))) {
			OMCFConstants.showVersionDialog();
		}
		if (command.equalsIgnoreCase(m_languageStringsButtons.getMessage(HELP))) {
			OMCFConstants.executeRegisteredHelpPage();
		}
		if (command.equalsIgnoreCase(m_languageStringsButtons.getMessage(EXIT))) {
			ConsoleConstants.shutDown();
		}
	}

	/**
	 *  Disable a button and the divider accordingly
	 */
	public void disableButton(int id) {
		setButtonEnabled(id,false);
	}

	/**
	 *  Enable a button and the divider accordingly
	 */
	public void enableButton(int id) {
		setButtonEnabled(id,true);
	}

	/**
	 * Sets the ability for the button to be selected
	 */
	private void setButtonEnabled(int id,boolean enabled) {

		// The divider is read before the switch, so id must lie between 0 and the button count
		// minus 1; an id outside that range throws before the default branch can log it.
		VerticalBarLabel	label	= m_labels[id];

		// Only Support, Help and About can be toggled; Exit is logged and left unchanged.
		// m_labels[id] is the divider to the right of button id.
		switch (id) {
			case SUPPORT:
				m_buttons[SUPPORT].setOMCFVisible(enabled);
				break;
			case HELP:
				m_buttons[HELP].setOMCFVisible(enabled);
				break;
			case ABOUT:
				m_buttons[ABOUT].setOMCFVisible(enabled);
				break;
			default:
				m_Debug.println("setButtonEnabled(): Button "+id+" not recognized.");
				return;
		}
		m_buttons[id].setEnabled(enabled);
		if (label!=null)
			label.setOMCFVisible(enabled);
	}

	public void validate()
	{
		super.validate();
		m_navigationBar.validate();
	}

	/**
	 *  Testing Frame
	 *  @param  args	JVM Arguments
	 */
	static public void main(String[] args)
	{
		JFrame			frame	= new JFrame();
		ITopPanel		navBar;

		OMCFConstants.setContext(frame);
		frame.setSize(new Dimension(800,600));
		frame.setBackground(Color.yellow);
		frame.getContentPane().setLayout(new BorderLayout());

		navBar = new TopPanelModern(null);

		frame.getContentPane().add("North",navBar.getImplementation());
		frame.setTitle("TopPanelModern");
		frame.validate();
		frame.setVisible(true);
		navBar.setHostName("testhost.example");
	}

	private class ExitButtonFocusManager implements FocusListener
	{
		/**
		 *	Invoked when a component looses the keyboard focus
		 */
		public void focusLost(FocusEvent event)
		{
			m_Debug.println("focusLost()");
			// Uses the console from OMCFConstants rather than m_console, which can be null.
			Component	comp	= OMCFConstants.getConsole().getCurrentCanvas();
			if (comp!=null)
				comp.requestFocus();
		}
		/**
		 *	Invoked when a component gains the keyboard focus
		 */
		public void focusGained(FocusEvent event)
		{
			m_Debug.println("focusGained()");
		}
	}
}
