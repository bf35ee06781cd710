package OMCF.ui.widget;

import OMCF.OMCFConstants;
import OMCF.data.Callback;
import OMCF.ui.ConsoleConstants;
import OMCF.util.Debug;
import OMCF.util.LanguageStrings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Dialog with two labelled fields side by side over OK and Cancel buttons. After it is hidden,
 * read the result with getActionCommand() and getValue()/getValues().
 */
public class TwoFieldFrame extends JDialog implements ActionListener {

  private Debug m_Debug = new Debug("TwoFieldFrame", 5);
  private JLabel m_label1;
  private JLabel m_label2;
  private JLabel m_messageLabel;
  private String m_title;
  private JComponent m_component1;
  private JComponent m_component2;
  private Object[] m_selections1;
  private Object[] m_selections2;
  public static final int OK = 0;
  public static final int CANCEL = 1;
  private LanguageStrings m_languageStrings = new LanguageStrings("OMCF.ui.widget.OneFieldFrame");
  /**
   * Set from the bundle in init() on every construction, so these hold the localized OK and Cancel
   * labels of the latest instance.
   */
  public static String ACTION_OK;
  public static String ACTION_CANCEL;
  private Callback m_callback = null;
  private boolean m_passwordField = false;

  private IButton m_okButton;
  private IButton m_cancelButton;
  Dimension m_fieldSize = new Dimension(150, 25);
  Dimension m_maxFieldSize = new Dimension(800, 25);
  private JPanel m_mainPanel = new JPanel();
  /**
   * Stays -1 until a button is pressed, then holds OK or CANCEL.
   */
  private int m_action = -1;
  private Object m_userObject;

  private boolean m_firstTimeExposed = true;

  /**
   * Constructor for the TwoFieldFrame object
   *
   * @param title
   * @param message
   * @param label1Text 
   * @param label2Text 
   * @param passwordField make field2 a password field 
   */
  public TwoFieldFrame(String title, String message, String label1Text, String label2Text, boolean passwordField) {
    // The owner frame comes from ConsoleConstants. This constructor and the selections constructor
    // both end in init(), which needs the labels and flags set first.
    super(ConsoleConstants.getFrameForDialogs());

    m_passwordField = passwordField;
    m_title = title;
    setTitle(m_title);

    m_messageLabel = new JLabel(message, SwingConstants.LEFT);
    m_label1 = new JLabel(label1Text, SwingConstants.LEFT);
    m_label2 = new JLabel(label2Text, SwingConstants.LEFT);

    init();
  }

  /**
   * Constructor for the TwoFieldFrame object
   */
  public TwoFieldFrame(String title, String message, String label1Text, String label2Text) {
    this(title, message, label1Text, label2Text, false);
  }
  
  /**
   * Constructor for a TwoFieldFrame.  Each field with non-null selections
   * becomes a combo box holding those objects; otherwise it is a text field.
   */
  public TwoFieldFrame(String title, String message, String label1Text, String label2Text, Object[] selections1, Object [] selections2) {
    // m_passwordField stays false here, so field 2 follows selections2.
    super(ConsoleConstants.getFrameForDialogs());

    m_title = title;
    setTitle(m_title);

    m_messageLabel = new JLabel(message, SwingConstants.LEFT);
    m_label1 = new JLabel(label1Text, SwingConstants.LEFT);
    m_label2 = new JLabel(label2Text, SwingConstants.LEFT);
    m_selections1 = selections1;
    m_selections2 = selections2;

    init();
  }

  private void init() {
    JPanel buttonPanel = new JPanel();
    JPanel messagePanel = new JPanel();
    Dimension framePreferredSize = new Dimension(350, 150);

    // The field components must exist before getFieldPanel() sizes and adds them.
    initializeTextFields();
    setTitle(m_title);

    getContentPane().setLayout(new BorderLayout());

    m_mainPanel.setLayout(new BoxLayout(m_mainPanel, BoxLayout.Y_AXIS));

    messagePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    messagePanel.add(m_messageLabel);

    JPanel labelPanel = getLabelPanel();
    JPanel fieldPanel = getFieldPanel();

    m_mainPanel.add(Box.createVerticalStrut(5));
    m_mainPanel.add(messagePanel);
    m_mainPanel.add(labelPanel);
    m_mainPanel.add(fieldPanel);

    buttonPanel.setLayout(new FlowLayout());
    // Each action command is the button's label text, and actionPerformed() matches on that text
    // ignoring case.
    m_okButton = GrayButton.getInstance(m_languageStrings.getMessage(OK));
    m_okButton.setActionCommand(m_languageStrings.getMessage(OK));
    m_okButton.addActionListener(this);
    buttonPanel.add(m_okButton.getImplementor());
    m_cancelButton = GrayButton.getInstance(m_languageStrings.getMessage(CANCEL));
    m_cancelButton.setActionCommand(m_languageStrings.getMessage(CANCEL));
    m_cancelButton.addActionListener(this);
    buttonPanel.add(m_cancelButton.getImplementor());
    ACTION_OK = m_languageStrings.getMessage(OK);
    ACTION_CANCEL = m_languageStrings.getMessage(CANCEL);

    getContentPane().add("Center", m_mainPanel);
    getContentPane().add("South", buttonPanel);

    // Fixed size of 350x150 instead of pack(), so long messages or labels are clipped.
    setSize(framePreferredSize);
    validate();
  }

  /**
   *  Returns the LabelPanel attribute 
   *
   * @return The LabelPanel value
   */
  private JPanel getLabelPanel() {
    JPanel labelPanel = new JPanel();
    labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.X_AXIS));
    // The 150x25 maximum stops BoxLayout from stretching the labels. Labels and fields share this
    // size and the 20/15/20 struts, so each label sits above its field.
    m_label1.setMaximumSize(m_fieldSize);
    m_label2.setMaximumSize(m_fieldSize);
    labelPanel.add(Box.createHorizontalStrut(20));
    labelPanel.add(m_label1);
    labelPanel.add(Box.createHorizontalStrut(15));
    labelPanel.add(m_label2);
    labelPanel.add(Box.createHorizontalStrut(20));
    return labelPanel;
  }

  /**
   *  Returns the FieldPanel attribute 
   *
   * @return The FieldPanel value
   */
  private JPanel getFieldPanel() {
    JPanel fieldPanel = new JPanel();
    fieldPanel.setLayout(new BoxLayout(fieldPanel, BoxLayout.X_AXIS));
    m_component1.setMaximumSize(m_fieldSize);
    m_component2.setMaximumSize(m_fieldSize);
    fieldPanel.add(Box.createHorizontalStrut(20));
    fieldPanel.add(m_component1);
    fieldPanel.add(Box.createHorizontalStrut(15));
    fieldPanel.add(m_component2);
    fieldPanel.add(Box.createHorizontalStrut(20));
    return fieldPanel;
  }

  private void initializeTextFields() {
    if (m_selections1 != null) {
      m_component1 = new JComboBox(m_selections1);
    } else {
      m_component1 = new JTextField();
    }
    // The password flag overrides selections2 for field 2.
    if (m_passwordField) {
      m_component2 = new JPasswordField();
      return;
    }
    if (m_selections2 != null) {
      m_component2 = new JComboBox(m_selections2);
    } else {
      m_component2 = new JTextField();
    }
  }

  /**
   * Set the text of the OK button 
   * @param label
   */
  public void setOKLabel(String label) {
    m_okButton.setText(label);
    m_okButton.setActionCommand(label);
  }

  /**
   * Set the text of the Cancel button 
   * @param label
   */
  public void setCancelLabel(String label) {
    m_cancelButton.setText(label);
    m_cancelButton.setActionCommand(label);
  }
  
  /**
   * Add an action listener to the OK button
   * @param actionListener
   */
  public void addActionListener(ActionListener actionListener) {
    // Only the OK button gets the extra listener. Cancel reaches just this dialog.
    m_okButton.addActionListener(actionListener);
  }

  public void actionPerformed(ActionEvent event) {
    String command = event.getActionCommand();

    // The callback runs before the dialog is hidden. A command matching neither label still hides
    // it and leaves m_action unchanged.
    if (command.equalsIgnoreCase(m_okButton.getActionCommand())) {
      m_action = OK;
      if (m_callback != null) {
        m_callback.done(this);
      }
    }
    if (command.equalsIgnoreCase(m_cancelButton.getActionCommand())) {
      m_action = CANCEL;
    }
    setVisible(false);
  }

  protected int getActionCommand () {
    return m_action;
  }

  /**
   * Sets the value of field n (0 or 1)
   *
   * @param n
   * @param value
   */
  public void setValue(int n, Object value) {
    // Any n other than 0 or 1 is ignored.
    switch (n) {
      case 0 :
        setValue(m_component1, value);
        break;
      case 1 :
        setValue(m_component2, value);
        break;
    }
  }

  /**
   * Enables or disables field n (0 or 1)
   *
   * @param n
   * @param value
   */
  public void setEnabled(int n, boolean value) {
    switch (n) {
      case 0 :
        m_component1.setEnabled(value);
        break;
      case 1 :
        m_component2.setEnabled(value);
        break;
    }
  }

  /**
   * Sets the value shown by the given component
   *
   * @param component
   * @param value
   */
  private void setValue(JComponent component, Object value) {

    // JPasswordField extends JTextField, so it takes this branch. Text fields and labels need a
    // non-null value. A combo box accepts any item.
    if (component instanceof JTextField) {
      ((JTextField) component).setText(value.toString());
      return ;
    }
    if (component instanceof JComboBox) {
      ((JComboBox) component).setSelectedItem(value);
      return;
    }
    if (component instanceof JLabel) {
      ((JLabel) component).setText(value.toString());
      return;
    }
  }

  /**
   * Gets the Value attribute of the TwoFieldFrame object
   *
   * @param component
   * @return                   The Value value
   */
  private Object getValue(JComponent component) {
    Object value = null;
    // A password field's content comes back here as a plain String.
    if (component instanceof JTextField) {
      return ((JTextField) component).getText();
    }
    if (component instanceof JComboBox) {
      return ((JComboBox) component).getSelectedItem();
    }
    if (component instanceof JLabel) {
      return ((JLabel) component).getText();
    }
    return null;
  }

  /**
   * Sets the Values attribute of the TwoFieldFrame object
   *
   * @param array
   */
  public void setValues(Object[] array) {
    // The array needs at least two elements; index 0 goes to field 1 and index 1 to field 2.
    setValue(m_component1, array[0]);
    setValue(m_component2, array[1]);
  }

  /**
   * Sets any user object
   *  
   * @param userObject
   */
  public void setUserObject (Object userObject) {
    m_userObject = userObject;
  }
  
  /**
   * Gets any previously-set user object
   */
  public Object getUserObject(){
    return m_userObject;
  }
  
  /**
   * Gets the Value attribute of the TwoFieldFrame object
   *
   * @param n
   * @return                   The Value value
   */
  public Object getValue(int n) {
    Object value = null;
    // Negative n also returns null, because the switch has no matching case.
    if (n > 1) {
      return null;
    }
    switch (n) {
      case 0 :
        value = getValue(m_component1);
        break;
      case 1 :
        value = getValue(m_component2);
        break;
    }
    return value;
  }

  /**
   * Gets the Values attribute of the TwoFieldFrame object
   *
   * @return   The Values value
   */
  public Object[] getValues() {
    Object[] values = new Object[2];
    values[0] = getValue(m_component1);
    values[1] = getValue(m_component2);
    return values;
  }

  /**
   * Positions the dialog when shown; on the first call also adds
   * the trailing vertical glue to the main panel.
   * 
   * @param value
   */
  public void setVisible(boolean value) {

    if (value) {
      // The location is recomputed each time the dialog is shown, so it follows the root frame.
      setLocation(ConsoleConstants.getStandardDisplayLocation(OMCFConstants.getRootFrameForDialogs(), this));
    }
    // On the first call, even setVisible(false), glue is added below the field panel so extra
    // height collects at the bottom.
    if (m_firstTimeExposed) {
      m_mainPanel.add(Box.createVerticalGlue());
      m_firstTimeExposed = false;
    }
    super.setVisible(value);
  }

  /**
   * The callback is invoked only on OK, with this dialog as argument.
   */
  public void setCallback (Callback callback) {
    m_callback = callback;
  }
  
  /**
   * Manual demo that shows the dialog with both fields prefilled.
   */
  public static void main(String[] args) {

    OMCFConstants.setContext(new JFrame());
    TwoFieldFrame twoFieldFrame = new TwoFieldFrame(
      "Authentication", 
      "Provide Authentication Credentials", 
      "User ID:",
      "Password: "
    );
    twoFieldFrame.setValue(0, "V. 1.00A8");
    twoFieldFrame.setValue(1, "shit");

    twoFieldFrame.setVisible(true);
  }
}
