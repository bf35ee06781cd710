/*
 * Shows a one-field frame whose "..." button opens a FileChooserDialog and puts the chosen
 * absolute path into the field. The dialog is built in localInit() with a filter for the single
 * extension, so showDirectoriesOnly() works only after construction. actionPerformed() handles the
 * browse button, then on OK passes the field's value to an optional Callback, and hands every
 * event it does not return early on to the superclass.
 */
package OMCF.ui.widget;

import OMCF.OMCFConstants;
import OMCF.data.Callback;
import OMCF.ui.ConsoleConstants;
import OMCF.util.Debug;

import java.awt.event.ActionEvent;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

/**
 * A FileChooser is as a data input device to obtain a file dest
 */
public class FileChooser extends OneFieldFrame {

  private Debug               m_Debug                 = new Debug (
                                                          "FileChooser",
                                                            5);

  private JFileChooser                      m_chooser;
  private FileChooserDialog                 m_fileChooserDialog;
  private boolean                           m_directoriesOnly       = false;
  /**
   * Command string of the browse button, matched case-insensitively in actionPerformed().
   */
  private final String S_actionCommand   = "...";
  private String                            m_extension;
  private boolean                           m_persistSelections = true;
  private Callback                          m_callback;
  private String                            m_pathSelected          = null;


  public FileChooser (String title, String fieldLabel, String extension) {
    this (title, fieldLabel, extension, true);
  }

  public FileChooser (String title, String fieldLabel, String extension,
    boolean persistSelections) {
    super (title, fieldLabel, TEXT_FIELD_WITH_ACTION, false);
    setActionCommandString(S_actionCommand);
    setActionCommandListener(this);
    m_extension = extension;
    // Persistence must be set before localInit(), which passes it to the dialog that remembers the
    // last directory.
    m_persistSelections = persistSelections;
    localInit();

  }

  private void localInit () {

    setActionCommandString(S_actionCommand);
    m_fileChooserDialog = new FileChooserDialog (new DefaultFileFilter (
            m_extension), m_persistSelections);

  }



 
  /***
   * Sets a callback object to postProcess.
   * @param callback
   */
  public void setCallback(Callback callback) {
    m_callback=callback;

  }
  public void showDirectoriesOnly (boolean showDirectoriesOnly) {
    m_fileChooserDialog.showDirectoriesOnly(showDirectoriesOnly);
  }



  public void actionPerformed (ActionEvent event) {
    m_Debug.println ("actionPerformed(): " + event.getActionCommand ());
    String actionCommand = event.getActionCommand ();
    if (actionCommand.equalsIgnoreCase (S_actionCommand)) {
      // Records this frame's position and opens the dialog at the same spot.
      ConsoleConstants.setLastDisplayLocation(FileChooser.this, getLocation());
      m_fileChooserDialog.setLocation(ConsoleConstants.getLastDisplayLocation());
      if (m_fileChooserDialog.showOpenDialog (this) == JFileChooser.APPROVE_OPTION) {
        // Reading the selection also makes FileChooserDialog save its current directory when
        // persistence is on.
        m_pathSelected =m_fileChooserDialog.getSelectedFile().getAbsolutePath();
        setValue(m_pathSelected);
        shouldOKButtonBeEnabled();
       }
    }
    //after that we also need to process the OK button
  if (actionCommand.equalsIgnoreCase (p_languageStrings.getMessage(OK))) {
      //process what we clicked
      Object value= getValue();
      // Returning here also skips super.actionPerformed, so the superclass never sees an OK with a
      // null value.
      if (value==null) {
        //no value to process
        return;
      }
      //post the information ( File Name) selected if callback set

      if (m_callback!=null) m_callback.done(value);
    }
    if (actionCommand.equalsIgnoreCase (p_languageStrings.getMessage(CANCEL))) {
   }

   // Reached for the browse command, for OK with a value, and for any other command.
   super.actionPerformed(event);
  }

  /**
   * Demo: opens the frame with directory-only selection and an xml filter.
   */
  public static void main (String args[]) {
    JFrame frame = new JFrame();
    OMCFConstants.setContext(frame);
    FileChooser fileChooser = new FileChooser ("Repository Location","Enter repository file", "xml");
    fileChooser.showDirectoriesOnly (true);
    fileChooser.setSize (400,130);
    fileChooser.setVisible(true);
  }
}
