package OMCF.ui.widget;

import OMCF.OMCFConstants;
import OMCF.data.Callback;
import OMCF.ui.ConsoleConstants;
import OMCF.util.Debug;
import OMCF.util.LanguageStrings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

/**
 * The OneFieldFrame class makes a dialog box containing one field allowing user input.
 * This is a goodbag for user-provided information.
 * No argument error checking is made.
 */
public class OneFieldFrame extends JDialog implements ActionListener, KeyListener {

	private Debug m_Debug = new Debug("OneFieldFrame", 5);

	private String m_label;
	private String m_title;
	private boolean m_useMoreButton = false;
	private JDialog m_moreDialog = null;
	private String m_moreText = null;
	private JComponent m_textField;

	private JScrollPane m_areaScrollPane;
	public final static int TEXT_FIELD = 1;
	public final static int COMBO_BOX = 2;
	public final static int LABEL_FIELD = 3;
	public final static int TEXT_AREA = 4;
	public final static int COMBO_BOX_WITH_ACTION = 5;
	public final static int TEXT_FIELD_WITH_ACTION = 6;

	private int m_type = -1;

	public final static int OK = 0;
	public final static int CANCEL = 1;
	public final static int MORE = 2;

	protected LanguageStrings p_languageStrings = new LanguageStrings("OMCF.ui.widget.OneFieldFrame");

	public static String ACTION_OK;
	public static String ACTION_CANCEL;
	public static String ACTION_MORE;

	private IButton m_okButton;
	private IButton m_cancelButton;
	private IButton m_moreButton;
	private IButton m_actionButton;

	private JPanel m_linePanel;
	private JPanel m_mainPanel = new JPanel();
	private JPanel m_buttonPanel = new JPanel();

	private Dimension m_defaultSize = new Dimension(230, 130);

	private int m_action = -1;
	private boolean m_firstTimeExposed = true;
	private Object m_previousValue;

	protected Callback p_callback = null;

	/** Creates dialog box with a text field
	  *  @param title - title for the dialog box name
	  *  @param label - label for the text field
	  */
	public OneFieldFrame(String title, String label, int type) {
		super(ConsoleConstants.getFrameForDialogs());
		m_title = title;
		setTitle(m_title);
		m_label = label;
		m_type = type;
		init();
	}

	/** Creates dialog box with an optional "more" button to display a message
	  *  @param title - title for the dialog box name
	  *  @param label - label for the text field
	  *  @param useMoreButton - true if more button is used
	  */
	public OneFieldFrame(String title, String label, int type, boolean useMoreButton) {
		super(ConsoleConstants.getFrameForDialogs());
		m_title = title;
		setTitle(m_title);
		m_label = label;
		m_type = type;
		m_useMoreButton = useMoreButton;
		init();
	}

	/**
	 * Builds one line with a label and a field of the current type.
	 */
	protected JPanel getLinePanel(String labelString, String initialValue) {
		return getLinePanel(labelString, initialValue, null, m_type);
	}

	protected JPanel getLinePanel(String labelString, String initialValue, JTextComponent textField, int type) {
		// The label is fixed at 115 wide and the field is capped at 230, between outer struts of
		// 20 and a gap of 15.
		Dimension maxFieldSize = new Dimension(230, 30);
		Dimension maxPanelSize = new Dimension(800, 30);
		Dimension labelSize = new Dimension(115, 30);
		JPanel innerPanel = new JPanel();
		innerPanel.setLayout(new BoxLayout(innerPanel, BoxLayout.X_AXIS));
		JLabel label = new JLabel(labelString);
		label.setMinimumSize(labelSize);
		label.setSize(labelSize);
		label.setMaximumSize(labelSize);
		JComponent field = initializeTextField(textField, type);
		field.setMaximumSize(maxFieldSize);
		setValue(field, initialValue, type);
		innerPanel.add(Box.createHorizontalStrut(20));
		innerPanel.add(label);
		innerPanel.add(Box.createHorizontalStrut(15));
		if (type == TEXT_AREA) {
			innerPanel.add(m_areaScrollPane);
		} else {
			innerPanel.add(field);
		}
		// m_actionButton is replaced by each line of an action type, so only the newest line's
		// button is reachable through the setActionCommand methods.
		if (type == COMBO_BOX_WITH_ACTION || type == TEXT_FIELD_WITH_ACTION) {
			// The button shows the OK label until setActionCommandString or
			// setActionCommandLabel changes it.
			m_actionButton = GrayButton.getInstance(p_languageStrings.getMessage(OK));
			m_actionButton.setBounds(new Rectangle(100, 25));
			innerPanel.add(Box.createHorizontalStrut(15));
			innerPanel.add(m_actionButton.getImplementor());
		}
		innerPanel.add(Box.createHorizontalStrut(20));
		innerPanel.setMaximumSize(maxPanelSize);
		return innerPanel;
	}

	private void init() {
		this.setTitle(m_title);

		// Set up the main panel to inner pane
		getContentPane().setLayout(new BorderLayout());

		// Set up inner panel
		m_mainPanel.setLayout(new BoxLayout(m_mainPanel, BoxLayout.Y_AXIS));
		// The single space counts as empty after trimming, so OK stays disabled until real text is
		// typed.
		m_linePanel = getLinePanel(m_label, " ");
		m_mainPanel.add(Box.createVerticalStrut(20));
		m_mainPanel.add(m_linePanel);

		// Set up button panel
		m_buttonPanel.setLayout(new FlowLayout());
		m_okButton = GrayButton.getInstance(p_languageStrings.getMessage(OK));
		m_okButton.setActionCommand(p_languageStrings.getMessage(OK));
		m_okButton.addActionListener(this);
		m_buttonPanel.add(m_okButton.getImplementor());

		m_cancelButton = GrayButton.getInstance(p_languageStrings.getMessage(CANCEL));
		m_cancelButton.setActionCommand(p_languageStrings.getMessage(CANCEL));
		m_cancelButton.addActionListener(this);
		// Cancel is created for every type so that setEnabled can touch it without a null check,
		// but it is only shown when there is a value to edit.
		if (m_type != LABEL_FIELD) {
			m_buttonPanel.add(m_cancelButton.getImplementor());
		}

		m_moreButton = GrayButton.getInstance(p_languageStrings.getMessage(MORE));
		m_moreButton.setActionCommand(p_languageStrings.getMessage(MORE));
		m_moreButton.addActionListener(this);
		if (m_useMoreButton) {
			m_buttonPanel.add(m_moreButton.getImplementor());
		}

		// These statics are rewritten by every dialog built and stay null until the first one
		// exists, so they always hold the most recent instance's localized texts.
		ACTION_OK = p_languageStrings.getMessage(OK);
		ACTION_CANCEL = p_languageStrings.getMessage(CANCEL);
		ACTION_MORE = p_languageStrings.getMessage(MORE);

		// Put together main panel and button panel
		getContentPane().add("Center", m_mainPanel);
		getContentPane().add("South", m_buttonPanel);

		// Make this frame
		if (m_type != TEXT_AREA) {
			// A TEXT_AREA dialog is not sized here; its caller has to size it.
			setSize(m_defaultSize); // adjust panel first
		}
		// OK is enabled later by keyReleased or by setValues.
		setEnabledOK(false);

		setResizable(false);
		setDefaultCloseOperation(HIDE_ON_CLOSE);

		// Hide the dialog on the ESC key
		ActionListener closeListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		};
		KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		// ESC hides directly instead of calling cancel(), so an edited value is kept rather than
		// restored.
		getRootPane().registerKeyboardAction(closeListener, keyStroke, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

		// Make OK the default
		getRootPane().setDefaultButton((JButton)m_okButton.getImplementor());

		validate();
	}

	public void setBackground(Color color) {
		super.setBackground(color);
		// These null checks cover a call made while the superclass constructor runs, before the
		// panel fields are initialized.
		if (m_mainPanel != null) {
			m_mainPanel.setBackground(color);
		}
		if (m_linePanel != null) {
			m_linePanel.setBackground(color);
		}
		if (m_buttonPanel != null) {
			m_buttonPanel.setBackground(color);
		}
	}

	public JPanel getMainPanel() {
		return m_mainPanel;
	}

	public void setBusy(boolean busy) {
		if (busy) {
			this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		} else {
			this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
		this.setEnabled(!busy);
	}

	/**
	 * Super is not called, so the dialog itself stays enabled; only OK, Cancel, the action button
	 * and the field change. The More button is left as is.
	 */
	public void setEnabled(boolean enable) {
		m_okButton.setEnabled(enable);
		m_cancelButton.setEnabled(enable);
		if (m_actionButton != null) {
			m_actionButton.setEnabled(enable);
		}
		if (m_textField != null) {
			m_textField.setEnabled(enable);
			if (enable) {
				m_textField.setBackground(Color.white);
			} else {
				m_textField.setBackground(Color.lightGray);
			}
		}
	}

	public void setEnabledOK(boolean enable) {
		m_okButton.setEnabled(enable);
	}

	public void setCursor(Cursor cursor) {
		m_Debug.println("setCursor()" + cursor);
		super.setCursor(cursor);
	}

	/**
	 *  Sets the label of the more button and adjusts the action command
	 */
	public void setMoreButtonText(String moreButtonText) {
		m_moreButton.setText(moreButtonText);
		m_moreButton.setActionCommand(moreButtonText);
	}

	public void setMoreText(String moreText) {
		m_moreText  = moreText;
	}

	public void setSize(Dimension size) {
		m_defaultSize = size;
		super.setSize(size);
	}

	public Dimension getSize() {
		// The cached default size is refreshed from the real size on every read.
		m_defaultSize = super.getSize();
		return m_defaultSize;
	}

	/**
	 * Causes the width of the panel to increase by width
	 */
	 public void increaseWidth(int width) {
		// With a size of 230x130, increaseWidth(50) gives 280x130 and leaves the height unchanged.
		Dimension dims = getSize();
		int oldWidth = dims.width;
		int oldHeight = dims.height;
		setSize(new Dimension(oldWidth + width, oldHeight));
		validate();
	 }

	/** Registers the given field, or creates the input field for the given type */
	private JComponent initializeTextField(JTextComponent textField, int type) {
		if (textField != null) {
			textField.addKeyListener(this);
			return textField;
		}

		// Each call with no given field replaces m_textField. After addValue, getValue, setValue
		// and focus therefore act on the newest line only. A given field is listened to but not
		// stored.
		switch (type) {
			case TEXT_FIELD :
			case TEXT_FIELD_WITH_ACTION :
				m_textField = new JTextField();
				break;
			case COMBO_BOX :
			case COMBO_BOX_WITH_ACTION :
				m_textField = new JComboBox();
				break;
			case LABEL_FIELD :
				m_textField = new JLabel();
				break;
			case TEXT_AREA :
				m_textField = new JTextArea(6, 30);
				m_areaScrollPane = new JScrollPane(m_textField);
				m_areaScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
				m_areaScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				break;
		}
		m_textField.addKeyListener(this);
		return m_textField;
	}

	/**
	 * Sets the action listener that is called when the Ok button is pressed
	 */
	public void addActionListener(ActionListener al) {
		m_okButton.addActionListener(al);
	}

	/**
	 * Sets the item listener that is called when an item is selected
	 */
	public void addItemListener(ItemListener il) {
		if (m_textField instanceof JComboBox) {
			((JComboBox)m_textField).addItemListener(il);
		}
	}

	public void setActionCommandString(String actionCommand) {
		if (m_actionButton != null) {
			m_actionButton.setText(actionCommand);
			m_actionButton.setActionCommand(actionCommand);
		}
	}

	public void setActionCommandLabel(String label) {
		if (m_actionButton != null) {
			m_actionButton.setText(label);
		}
	}

	public void setActionCommandListener(ActionListener al) {
		if (m_actionButton != null) {
			m_actionButton.addActionListener(al);
		}
	}

	/**
	 * Hides the dialog and passes the value to the callback on OK,
	 * restores the previous value on cancel.
	 * Shows "more..." information if appropriate.
	 */
	public void actionPerformed(ActionEvent e) {
		String action = e.getActionCommand();

		// Commands are matched against the localized messages, and More against its button's
		// command, ignoring case. The branches are independent ifs, not else-ifs.
		if (action.equalsIgnoreCase(p_languageStrings.getMessage(OK))) {
			// The dialog is hidden before the callback runs. Listeners added through
			// addActionListener also receive this OK event.
			setVisible(false);
			// return the value when done
			if (p_callback != null) {
				p_callback.done(getValue());
			}
		}
		if (action.equalsIgnoreCase(p_languageStrings.getMessage(CANCEL))) {
			cancel();
		}
		if (action.equalsIgnoreCase(m_moreButton.getActionCommand())) {
			if (m_moreText != null) {
				JOptionPane.showMessageDialog(this, m_moreText, p_languageStrings.getMessage(MORE), JOptionPane.INFORMATION_MESSAGE);
			}
		}
	}

	public void reset() {
		setValue("");
	}

	public void cancel() {
		setValue(m_previousValue);
		setVisible(false);
	}

	public void setValue(Object value) {
		setValue(value, m_type);
	}

	public void setValue(Object value, int type) {
		setValue(m_textField, value, type);
	}

	public void setValue(JComponent c, Object value, int type) {
		setValue(c, value, false, type);
	}

	/**
	 * Casts fail with ClassCastException when type does not match the component. An unknown type
	 * changes nothing.
	 */
	public void setValue(JComponent c, Object value, boolean firstTimeExposed, int type) {
		switch (type) {
			case TEXT_FIELD :
			case TEXT_FIELD_WITH_ACTION :
				((JTextField)c).setText((String)value);
				break;
			case COMBO_BOX :
			case COMBO_BOX_WITH_ACTION :
				((JComboBox)c).setSelectedItem(value);
				break;
			case LABEL_FIELD :
				((JLabel)c).setText((String)value);
				break;
			case TEXT_AREA :
				((JTextArea)c).setText((String)value);
				break;
		}
	}

	private void focus() {
		// Only TEXT_FIELD and TEXT_AREA get focus, with the caret at the start. The action types
		// get none.
		switch (m_type) {
			case TEXT_FIELD :
				((JTextComponent)m_textField).grabFocus();
				((JTextComponent)m_textField).setCaretPosition(0);
				((JTextComponent)m_textField).getCaret().setVisible(true);
				break;
			case COMBO_BOX :
				break;
			case TEXT_AREA :
				((JTextComponent)m_textField).grabFocus();
				((JTextComponent)m_textField).setCaretPosition(0);
				((JTextComponent)m_textField).getCaret().setVisible(true);
				break;
			case LABEL_FIELD :
				break;
		}
	}

	/**
	 *  Adds a new line with the given label and value to the main panel.
	 */
	public void addValue(String label, String value) {
		JPanel panel = getLinePanel(label, value);
		m_mainPanel.add(panel);
	}

	/**
	 *  ComboBox goodie.
	 *  Sets a vector of items into the combo box.
	 */
	protected void setValues(Vector values) {
		int itemCount = 0;
		switch (m_type) {
			case TEXT_FIELD :
			case LABEL_FIELD :
			case TEXT_AREA :
				return;
			case COMBO_BOX :
			case COMBO_BOX_WITH_ACTION :
				JComboBox combo = (JComboBox) m_textField;
				combo.removeAllItems();
				for (int i = 0; i < values.size(); i++) {
					combo.addItem(values.elementAt(i));
				}
				// An empty list disables the combo, the action button and OK, so nothing can be
				// confirmed without a choice.
				itemCount = combo.getItemCount();
				if (itemCount == 0) {
					combo.setEnabled(false);
					if (m_actionButton != null) {
						m_actionButton.setEnabled(false);
					}
					m_okButton.setEnabled(false);
				} else {
					combo.setEnabled(true);
					if (m_actionButton != null) {
						m_actionButton.setEnabled(true);
					}
					m_okButton.setEnabled(true);
				}
				break;
		}
	}

	/**
	 *  ComboBox goodie.
	 *  Sets an array of items into the combo box.
	 */
	public void setValues(Object[] objects) {
		switch (m_type) {
			case TEXT_FIELD :
			case LABEL_FIELD :
			case TEXT_AREA :
				return;
			case COMBO_BOX :
			case COMBO_BOX_WITH_ACTION :
				((JComboBox)m_textField).removeAllItems();
				for (int i = 0; i < objects.length; i++) {
					((JComboBox)m_textField).addItem(objects[i]);
				}
				// Unlike the Vector version, OK is enabled even for an empty array.
				m_okButton.setEnabled(true);
				break;
		}
	}

	/**
	 *  Returns the value in the text field.
	 */
	public Object getValue() {
		Object object = null;
		switch (m_type) {
			case TEXT_FIELD :
			case TEXT_FIELD_WITH_ACTION :
				object = ((JTextField)m_textField).getText();
				break;
			case COMBO_BOX :
			case COMBO_BOX_WITH_ACTION :
				object = ((JComboBox)m_textField).getSelectedItem();
				break;
			case LABEL_FIELD :
				// A label has no input, so LABEL_FIELD returns null.
				break;
			case TEXT_AREA :
				object = ((JTextArea)m_textField).getText();
				break;
		}
		return object;
	}

	/**
	 *  Returns the input component for the given type, or null.
	 */
	public Object getObject(int type) {
		JComponent c = null;
		// Only these three types return a component; every other type, including COMBO_BOX,
		// returns null.
		switch (type) {
			case TEXT_FIELD :
				c = (JTextField) m_textField;
				break;
			case COMBO_BOX_WITH_ACTION :
				c = (JComboBox) m_textField;
				break;
			case TEXT_AREA :
				c = m_textField;
				break;
		}
		return c;
	}

	public void setVisible(boolean visible) {
		// Position the dialog relative to the root frame
		if (visible) {
			this.setLocation( ConsoleConstants.getStandardDisplayLocation(
				OMCFConstants.getRootFrameForDialogs(), this) );
		}

		if (m_firstTimeExposed) {
			// Push all added panels to the top
			m_mainPanel.add(Box.createVerticalGlue());
			m_firstTimeExposed = false;
		}
		if (visible) {
			// Remember the value so cancel can restore it
			m_previousValue = getValue();
			focus();
		}
		if (m_moreText == null) {
			// Once disabled here, the More button is never re-enabled, even if setMoreText is
			// called later.
			m_moreButton.setEnabled(false);
		}
		super.setVisible(visible);
	}

	public void keyReleased(KeyEvent e) {
		shouldOKButtonBeEnabled();
		// Enter hides the dialog here; in a field it has already pressed OK, the default button,
		// which calls the callback. In a text area it starts a new line instead.
		if (e.getKeyCode() == KeyEvent.VK_ENTER && m_type != TEXT_AREA) {
			this.setVisible(false);
		}
	}

	protected boolean shouldOKButtonBeEnabled() {
		// Only text components can disable OK; a combo box or label always enables it.
		// Whitespace-only text counts as empty.
		if (m_textField instanceof JTextComponent &&
			 ((JTextComponent)m_textField).getText().trim().length() == 0) {
			setEnabledOK(false);
			return false;
		}
		setEnabledOK(true);
		return true;
	}

	public void keyPressed(KeyEvent e) {
	}
	public void keyTyped(KeyEvent e) {
	}

	/**
	 * When the OK button is pressed, the callback will be called with
	 * the value returned as a parameter.
	 */
	public void setCallback(Callback callback) {
		p_callback = callback;
	}

	/**
	 * For GUI testing.
	 */
	public static void main(String args[]) {
		OMCFConstants.setContext(new JFrame());
		OneFieldFrame dialog = new OneFieldFrame("Shutdown Type", "Select Shutdown Type", TEXT_FIELD, false);
		dialog.setActionCommandString("...");
		dialog.setSize(400, 130);
		dialog.setBackground(Color.cyan);
		dialog.setVisible(true);
	}
}
