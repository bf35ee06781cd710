/*
 * Lays out a text field and a "..." button in a row; the button opens a FileChooserDialog and its
 * approved selection is written into the field as an absolute path. The dialog uses an accept-all
 * filter with last-directory persistence on, and setText() also moves the dialog to the given
 * path, so the field and the dialog start out in step.
 */
package OMCF.ui.widget;

import OMCF.OMCFConstants;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FileChooserPanel extends JPanel implements ActionListener {

  private FileChooserDialog m_fileChooserDialog;
  private JTextField m_textField;
  private IButton m_actionButton;

  /**
   * A large width with a 20-pixel height; as the maximum size it keeps BoxLayout from stretching
   * the field vertically.
   */
  private Dimension m_textFieldSize = new Dimension (1000, 20);

  private final static String ACTION_COMMAND = "ACTION";

  public FileChooserPanel (boolean showDirectoriesOnly) {
    init ();
    showDirectoriesOnly (showDirectoriesOnly);
  }

  private void init () {
    m_fileChooserDialog = new FileChooserDialog (new DefaultFileFilter ((String[]) null));

    m_textField = new JTextField ();
    m_textField.setSize (m_textFieldSize);
    m_textField.setMaximumSize (m_textFieldSize);

    // The skin decides whether this is a GrayButton or a CJButton; the panel adds whichever
    // component getImplementor() returns.
    m_actionButton = GrayButton.getInstance("...");
    m_actionButton.setBounds (new Rectangle (100, 25));
    m_actionButton.setActionCommand (ACTION_COMMAND);
    m_actionButton.addActionListener (this);

    setLayout (new BoxLayout (this, BoxLayout.X_AXIS));
    add (Box.createHorizontalStrut (5));
    add (m_textField);
    add (Box.createHorizontalStrut (5));
    add (m_actionButton.getImplementor());
    add (Box.createHorizontalStrut (5));

  }

  public void showDirectoriesOnly (boolean showDirectoriesOnly) {
    m_fileChooserDialog.showDirectoriesOnly(showDirectoriesOnly);
  }

  public void actionPerformed (ActionEvent event) {
    // Ignores events that do not carry this panel's own command.
    if (event.getActionCommand ().equalsIgnoreCase (ACTION_COMMAND) == false) {
      return;
    }
    if (m_fileChooserDialog.showOpenDialog (FileChooserPanel.this) == JFileChooser.APPROVE_OPTION) {
      String pathname = m_fileChooserDialog.getSelectedFile ().getAbsolutePath ();
      m_textField.setText (pathname);
    }
  }

  public void setText (String pathname) {
    // JFileChooser opens at the parent when the path names a file rather than a directory.
    File file = new File (pathname);
    m_textField.setText (pathname);
    m_fileChooserDialog.setCurrentDirectory (file);
  }

  public String getText () {
    return m_textField.getText ();
  }

  public void setEditable (boolean editable) {
    m_textField.setEditable (editable);
  }

  /**
   * Only the field and button change; the panel's own enabled state is left as it was.
   */
  public void setEnabled (boolean enabled) {
    m_textField.setEnabled (enabled);

    m_actionButton.setEnabled (enabled);
  }

  public static void main (String[] args) {
    JFrame frame = new JFrame ("Test");
    FileChooserPanel fileChooserPanel = new FileChooserPanel (true);
    Dimension defaultWindowSize = new Dimension (300, 200);
    OMCFConstants.setContext (frame);
    frame.getContentPane ().setLayout (new BorderLayout ());
    frame.getContentPane ().add (BorderLayout.CENTER, fileChooserPanel);
    frame.setSize (defaultWindowSize);
    frame.validate ();
    frame.setVisible (true);
  }

}
