package OMCF.ui.widget;

import OMCF.data.Callback;
import OMCF.ui.ConsoleConstants;
import OMCF.util.Debug;
import OMCF.util.LanguageStrings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * OneFieldDialog displays a JDialog with one label and one text/combo box.
 */

public class OneFieldDialog extends JDialog implements ActionListener,
    KeyListener {
  private Debug m_Debug = new Debug("OneFieldDialog", 5);
  private JLabel m_label;
  private String m_labelString;
  private String m_title;
  private JComponent m_textField;

  private IButton m_okButton, m_cancelButton;

  /**
   * The constructor's type must be one of these three values. init dereferences m_textField, which
   * only these cases create.
   */
  public static final int TEXT_FIELD = 1;
  public static final int COMBO_BOX = 2;
  public static final int PASSWORD_FIELD = 3;
  private int m_type = -1;

  /**
   * These are the values of getActionCommand after the dialog closes. -1 means no button or key
   * has chosen yet.
   */
  public static final int OK = 0;
  public static final int CANCEL = 1;

  private LanguageStrings m_rm = new LanguageStrings("OMCF.ui.widget.OneFieldDialog");
  /**
   * These are static, so each new dialog overwrites them with its own resource strings.
   */
  public static String ACTION_OK;
  public static String ACTION_CANCEL;
  private Callback m_callback;
  private int m_action = -1;

  /**
   * OneFieldDialog constructor.
   * 
   * @param title
   *          Title of dialog.
   * @param labelString
   *          Label.
   * @param type
   *          Type of Dialog. It can be a Combo Box, Text Box or a Password Field.
   */

  public OneFieldDialog(String title, String labelString, int type) {
    // The implicit super() passes no owner, so the icon is set only if Swing supplied a shared
    // owner frame.
    Window w = getOwner();

    if (w instanceof Frame) {
      ConsoleConstants.setFrameIcon((Frame) w);
    }

    // Modal, so setVisible(true) blocks the caller until the dialog is hidden.
    setModal(true);
    m_title = title;
    setTitle(m_title);
    m_labelString = labelString;
    m_type = type;
    init();
  }

  /**
   * Manages all the required screen montages. There are two distinct fields, the
   * upper part, called aPanel, containging the main body of the field; the
   * bottom part which contains the OK and CANCEL buttons.
   */

  private void init() {
    JPanel aPanel, lowerPanel, midPanel;
    // The dialog is 230 by 130 pixels. The field prefers 100 by 25 and may stretch to 800 wide,
    // but never beyond 25 tall.
    Dimension panelDimensions = new Dimension(230, 130);
    Dimension comboDimension = new Dimension(100, 25);
    Dimension maxDimension = new Dimension(800, 25);

    aPanel = new JPanel();
    midPanel = new JPanel();
    lowerPanel = new JPanel();

    setTitle(m_title);
    getContentPane().setLayout(new BorderLayout());
    aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.Y_AXIS));

    // midPanel is a mid section where the label and
    // the text field are added.
    midPanel.setLayout(new BoxLayout(midPanel, BoxLayout.X_AXIS));
    m_label = new JLabel(m_labelString);

    // This must run before the sizing calls below, which use m_textField.
    initializeTextField();

    // Resize boxes.
    m_textField.setSize(comboDimension);
    m_textField.setPreferredSize(comboDimension);

    m_textField.setMaximumSize(maxDimension);

    midPanel.add(Box.createHorizontalStrut(20));
    midPanel.add(m_label);
    midPanel.add(Box.createHorizontalStrut(15));
    midPanel.add(m_textField);

    // Linking the label lets the mnemonic set by setMnemonic move focus to the field.
    m_label.setLabelFor(m_textField);

    // The following is required to prevent
    // the label and the combo from touching
    // the left border
    midPanel.add(Box.createHorizontalStrut(20));

    aPanel.add(Box.createVerticalStrut(20));
    aPanel.add(midPanel);
    aPanel.add(Box.createVerticalGlue());

    lowerPanel.setLayout(new FlowLayout());

    m_okButton = GrayButton.getInstance(m_rm.getString("omcf", "OK", "OK"));
    m_okButton.setMnemonic(m_rm.getMnemonic("omcf", "OK"));
    // The command is the localized button text. actionPerformed compares it against the same
    // strings, ignoring case.
    m_okButton.setActionCommand(m_rm.getString("omcf", "OK", "OK"));
    m_okButton.addActionListener(this);
    lowerPanel.add(m_okButton.getImplementor());

    m_cancelButton = GrayButton.getInstance(m_rm
        .getString("omcf", "Cancel", "Cancel"));
    m_cancelButton.setActionCommand(m_rm.getString("omcf", "Cancel", "Cancel"));
    m_cancelButton.setMnemonic(m_rm.getMnemonic("omcf", "Cancel"));
    m_cancelButton.addActionListener(this);
    lowerPanel.add(m_cancelButton.getImplementor());

    ACTION_OK = m_rm.getString("omcf", "OK", "OK");
    ACTION_CANCEL = m_rm.getString("omcf", "Cancel", "Cancel");

    getContentPane().add("Center", aPanel);
    getContentPane().add("South", lowerPanel);

    setSize(panelDimensions);

    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

    // This reaches only key events aimed at the dialog itself, and sets CANCEL. Escape in the
    // field is handled by keyPressed.
    addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent ke) {

        if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
          m_action = CANCEL;
          setVisible(false);
        }
      }
    });

    validate();

  }

  public void setMnemonic(int mnemonic) {
    m_label.setDisplayedMnemonic(mnemonic);
  }

  /**
   * The callback is stored first, because setVisible blocks on this modal dialog and the callback
   * is used while it is open.
   */
  public void show(Callback callback) {
    m_callback = callback;
    setVisible(true);
  }

  public void setVisible(boolean f) {
    if (f) {
      // The dialog is moved to the standard location on every show.
      this.setLocation(ConsoleConstants.getStandardDisplayLocation());
    }

    super.setVisible(f);
  }

  // Method that takes the component type and returns the actual component
  private void initializeTextField() {

    switch (m_type) {
      case TEXT_FIELD:
        m_textField = new JTextField();
        break;

      case COMBO_BOX:
        m_textField = new JComboBox();
        break;

      case PASSWORD_FIELD:
        m_textField = new JPasswordField();
        break;

      default:
        break;
    }

    // The dialog handles Enter and Escape typed in the field.
    m_textField.addKeyListener(this);
  } // FUNCTION initialzeTextField

  /**
   * Extra listeners go on OK only, and they run alongside this dialog's own handler.
   */
  public void addActionListener(ActionListener l) {
    m_okButton.addActionListener(l);
  }

  public void actionPerformed(ActionEvent ev) {
    m_Debug.println("actionPerformed()");

    String action = ev.getActionCommand();

    // Cancel hides the dialog without calling the callback.
    if ((action.equalsIgnoreCase(m_rm.getString("omcf", "Cancel", "Cancel")))) {
      m_action = CANCEL;
      setVisible(false);
      return;
    }

    if ((action.equalsIgnoreCase(m_rm.getString("omcf", "OK", "OK")))) {
      m_action = OK;
    }

    // The callback runs for every non-Cancel command before the blank check, even when the value
    // is empty.
    if (m_callback != null) {
      m_callback.done(getValue());
    }

    // Donot close the dialog till the user enters the password or
    // clicks on cancel button

    if ((getValue() == null) || (getValue().trim().length() == 0)) {
      // User was supposed to enter the password but he did not
      setVisible(true);
    } else {
      // Only a non-blank value closes the dialog. A blank one keeps it open for another try.
      setVisible(false);
    }
  }

  public int getActionCommand() {
    return m_action;
  }

  /**
   * A combo box is not made editable, so t is selected only if it is already one of its items.
   */
  public void setValue(String t) {
    switch (m_type) {
      case TEXT_FIELD:
        ((JTextField) m_textField).setText(t);
        break;

      case COMBO_BOX:
        ((JComboBox) m_textField).setSelectedItem(t);
        break;

      case PASSWORD_FIELD:
        ((JPasswordField) m_textField).setText(t);

      default:
        break;
    }
  }

  public void setToolTipText(String t) {
    m_textField.setToolTipText(t);
  }

  /**
   * Only a combo box takes values. Items are appended, so calling this twice repeats them.
   */
  public void setValues(Vector vt) {
    Object obj;

    switch (m_type) {
      case TEXT_FIELD:
        // This should not happen.
        return;

      case COMBO_BOX:
        for (int i = 0; i < vt.size(); i++) {
          obj = vt.elementAt(i);
          ((JComboBox) m_textField).addItem(obj);
        }

        break;

      case PASSWORD_FIELD:
        return;

      default:
        break;
    }
  }

  public void setValues(String[] t) {

    switch (m_type) {
      case TEXT_FIELD:
        // This should not happen.
        return;

      case COMBO_BOX:

        for (int i = 0; i < t.length; i++) {
          ((JComboBox) m_textField).addItem(t[i]);
        }

        break;

      case PASSWORD_FIELD:
        return;

      default:
        break;
    } // END SWITCH
  }

  /**
   * method to get the value of the TextField
   */
  public String getValue() {
    String s = "";

    switch (m_type) {
      case TEXT_FIELD:
        s = ((JTextField) m_textField).getText();
        break;

      case COMBO_BOX:
        // The cast requires String items.
        s = (String) ((JComboBox) m_textField).getSelectedItem();
        break;

      case PASSWORD_FIELD:
        // The password's char array becomes a String so that it can be trimmed and returned.
        s = String.valueOf(((JPasswordField) m_textField).getPassword());

      default:
        break;
    } // END SWITCH

    // An empty combo box has no selected item
    return s == null ? null : s.trim();
  }

  /**
   * Handles Enter (OK) and Escape (Cancel) in the field.
   */

  public void keyPressed(KeyEvent ke) {
    int key = ke.getKeyCode();

    if (key == KeyEvent.VK_ENTER) {
      m_action = OK;

      // Enter accepts only a non-blank value, and hands it to the callback as OK does.
      if ((getValue() == null) || (getValue().trim().length() == 0)) {
        // User was supposed to enter the password but he did not
        setVisible(true);
      } else {
        if (m_callback != null) {
          m_callback.done(getValue());
        }
        setVisible(false);
      }
    }

    if (key == KeyEvent.VK_ESCAPE) {
      m_action = CANCEL;
      setVisible(false);
    }

  }

  public void keyReleased(KeyEvent ke) {
  }

  public void keyTyped(KeyEvent ke) {
  }

  public static void main(String[] args) {
    OneFieldDialog ifd = new OneFieldDialog("OneFieldDialog", "Test", COMBO_BOX);
    Vector t = new Vector();

    t.add("SAN 4.0");
    t.add("SAN 5.0");

    ifd.setValues(t);
    ifd.setVisible(true);
  }

}
