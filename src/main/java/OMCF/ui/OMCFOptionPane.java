/*
 * Extends JOptionPane so that option buttons respond to Enter as well as Space and report which
 * one was pressed. The constructor turns each option string into such a button; pressing one
 * stores its index for getOption and disposes the hosting dialog. The static showMessageDialog
 * overloads show the message in a wrapped, scrollable text area instead of a plain label.
 */
package OMCF.ui;

import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * OMCFOptionPane - create OptionPane where we can press ENTER key for all buttons
 */
public class OMCFOptionPane extends JOptionPane {
  private JButton m_Button;
  /**
   * Index of the pressed option, -1 until one is pressed; the no-argument constructor leaves it at
   * 0 and m_Options null.
   */
  private int m_Value;
  private Object[] m_Options;

  OMCFOptionPane() {}
  
  public OMCFOptionPane(Object message, int messageType, Icon icon, Object[] options) {
    super(message, messageType);
    // Options must be a non-empty array of Strings: each is cast to String, and element zero
    // becomes the initial value.
    m_Options = cutomizeButton(options);
    
    setIcon(icon);
    setOptions(m_Options);    
    setInitialValue(m_Options[0]);
    
    m_Value = -1;
  }  
  
  public static void showMessageDialog(Component parentComponent,
      Object message, String title, int messageType)
      throws HeadlessException {
    showMessageDialog(parentComponent, message, title, messageType, null);
  }

  public static void showMessageDialog(Component parentComponent, Object message)
      throws HeadlessException {
    // The title comes from the look and feel, in the parent's locale, or the default locale when
    // there is no parent.
    showMessageDialog(parentComponent, message, UIManager.getString(
        "OptionPane.messageDialogTitle", parentComponent == null ? Locale
            .getDefault() : parentComponent.getLocale()), INFORMATION_MESSAGE);
  }

  public static void showMessageDialog(Component parentComponent,
      Object message, String title, int messageType, Icon icon)
      throws HeadlessException {
    // Use JScrollPane and JTextArea to display the message.
    // JTextArea will automatically wrap the string and display
    // it in multiple lines. If the message height exceeds 4 lines,
    // JScrollPane with scroll bars will be shown.
    
    int linesHeight = 4;
    // Four rows by 40 columns; longer text wraps at word boundaries and scrolls past four lines,
    // while the copied label font and background make it look like a label.
    JTextArea messageTextArea = new JTextArea(message.toString(), linesHeight, 40);
    messageTextArea.setEditable(false);
    messageTextArea.setLineWrap(true);
    messageTextArea.setWrapStyleWord(true);
    messageTextArea.setFocusable(false);    
    JLabel label = new JLabel();
    messageTextArea.setFont(label.getFont());
    messageTextArea.setBackground(label.getBackground());
    
    JScrollPane scrollPane = new JScrollPane(messageTextArea);
    scrollPane.setBorder(null);
    scrollPane.setFocusable(false);    
    // With null options and DEFAULT_OPTION, JOptionPane supplies its own single button.
    showOptionDialog(parentComponent, scrollPane, title,
        JOptionPane.DEFAULT_OPTION, messageType, icon, null, null);
  }
  
  public static void enterPressedWhenFocused(final JButton button) {
    final JButton b = button;
    
    // Enter press reuses the Space-press action and Enter release the Space-release action, so a
    // focused button clicks on Enter just as on Space; both bindings are needed because the click
    // fires on release.
    b.registerKeyboardAction(
        b.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0,
            false)), KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false),
        JComponent.WHEN_FOCUSED);

    b.registerKeyboardAction(
        b.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0,
            true)), KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true),
        JComponent.WHEN_FOCUSED);
  }

  
  public Object[] cutomizeButton(Object[] options) {
    Object [] buttons = new Object[options.length];
    
    for(int i = 0; i < options.length; i++){      
      String type = (String) options[i];
      m_Button = new JButton(type);
      enterPressedWhenFocused(m_Button);
      // The first character becomes the mnemonic, so an empty label throws.
      m_Button.setMnemonic(type.charAt(0));
      m_Button.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          enterActionPerformed(evt);
        }
      });      
      buttons[i] = m_Button;
    }
    
    return buttons;
  }
  
  private void enterActionPerformed(ActionEvent event) {
    
    for(int i = 0; i < m_Options.length; i++) {
      // Matched by label text, so with duplicate labels the first index wins; for options
      // {"Yes","No"}, pressing No sets m_Value to 1.
      if(((JButton) m_Options[i]).getText().equals(((JButton) event.getSource()).getText())) {
        m_Value = i;
        break;
      }
    }
    
    // Assumes the pane's root pane belongs directly to a JDialog, as it does for a dialog made
    // with createDialog.
    JDialog dlg = (JDialog) getRootPane().getParent();
    dlg.dispose();
  }
  
  public int getOption() {
    return m_Value;
  }
  
  public static void main(String args[]) {

    try {
      // Only sets the system look and feel; each failure just prints its stack trace.
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
    catch (InstantiationException e) {
      e.printStackTrace();
    }
    catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    catch (UnsupportedLookAndFeelException e) {
      e.printStackTrace();
    }
  }         
  
}
