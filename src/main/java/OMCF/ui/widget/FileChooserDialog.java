/*
 * Extends JFileChooser so that it opens in a directory chosen by a DefaultFileFilter, creating
 * that directory if needed, and, when persistence is on, remembers the last directory between runs
 * in a one-line text file inside it. The constructor reads that file once; every call to
 * getSelectedFile() or getSelectedFiles() rewrites it with the current directory. Persistence also
 * installs OFileSystemView, which reports the default directory as the home directory. A
 * readDirectories flag lets callers make the chooser ignore attempts to select a directory.
 */
package OMCF.ui.widget;

import OMCF.OMCFConstants;
import OMCF.ui.ConsoleConstants;
import OMCF.util.Debug;
import OMCF.util.ErrorPane;

import java.awt.Component;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileSystemView;

/**
 * A JFileChooser to show a dialog box w/ a list of folders to choose from
 */
public class FileChooserDialog extends JFileChooser {

  private Debug               m_Debug                 = new Debug (
                                                          "FileChooserDialog",
                                                            4);

  /**
   * Directory last applied or read back; saveOptions() writes its absolute path.
   */
  private File                m_currentDirectory      = null;

  private DefaultFileFilter   m_filter;

  /**
   * Full path of the last-directory file; left null when persistence is off, which by itself stops
   * saveOptions().
   */
  private String              m_optionsFile;

  private boolean             m_persistSelections     = true;

  private boolean             m_firstTime             = true;

  /**
   * When false, setSelectedFile() and setSelectedFiles() drop directory selections.
   */
  private boolean             m_readDirectories           = true;

  /**
   * constructor w/ a DefaultFileFilter accepting all files
   */
  public FileChooserDialog () {
    this (new DefaultFileFilter ( (String[])null), true);
  }

  /**
   * constructor w/ DefaultFileFilter
   *
   * @param defaultFileFilter
   */
  public FileChooserDialog (DefaultFileFilter defaultFileFilter) {
    this (defaultFileFilter, true);
  }

  /**
   * constructor w/ DefaultFileFilter
   *
   * @param defaultFileFilter
   * @param persistSelections
   */
  public FileChooserDialog (DefaultFileFilter defaultFileFilter,
    boolean persistSelections) {
    // Starts in the filter's directory before the filter and persistence settings are applied.
    super (defaultFileFilter.getDefaultDirectory ());
    m_filter = defaultFileFilter;
    super.setFileFilter (m_filter);
    init ();
    m_persistSelections = persistSelections;
    setDefaultDirectory ();
    // Without persistence the options file, the custom file system view and the stored directory
    // are all skipped.
    if (m_persistSelections == false) {
      return;
    }

    String defaultDirectory = defaultFileFilter.getDefaultDirectory ();
    String optionsFile = defaultFileFilter.getOptionsFile ();
    FileSystemView fileSystemView = getFileSystemView ();
    setFileSystemView (new OFileSystemView (defaultDirectory, fileSystemView));
    // With a default directory of /home/u this is /home/u/lastDirectoryViewed.txt.
    m_optionsFile = defaultDirectory + "/" + optionsFile;
    readOptions ();
  }

  public int showOpenDialog (Component parent) {
    // On Linux each open goes back to the filter's default directory, so the directory restored by
    // readOptions() is not used there.
    if (OMCFConstants.isOSLinux ()) {
      changeToParentDirectory ();
      setDefaultDirectory ();
    }
    return super.showOpenDialog (parent);
  }

  private void init () {
    Frame frame = JOptionPane.getFrameForComponent (this);
    if (frame != null) {
      ConsoleConstants.setFrameIcon (frame);
    }
  }
  
  
  
 
  public void setReadDirectories(boolean readDirectories) {
    m_readDirectories = readDirectories;
  }

  public void setSelectedFiles(File[] f) {
    if (f == null || f.length == 0) {
      return;
    }
    // Only the first file is checked: if it is a directory and directories are not read, the whole
    // array is ignored.
    if ( !m_readDirectories && f[0].isDirectory()) {
      return;
    }
    super.setSelectedFiles(f);
  }
  public void setSelectedFile(File f) {
    // A null file always clears the selection, whatever the readDirectories flag.
    if (f == null) {
      super.setSelectedFile(null);
      return;
    }
    if ( !m_readDirectories && f.isDirectory()) {
      return;
    }
    super.setSelectedFile(f);
  }

  public void showDirectoriesOnly(boolean showDirectoriesOnly) {
    if (showDirectoriesOnly) {
      setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    } else {
      setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
    }
  }
  public void showFilesOnly(boolean showFilesOnly) {
    if (showFilesOnly) {
      setFileSelectionMode(JFileChooser.FILES_ONLY);
    } else {
      setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
    }
  }


  /**
   * getSelectedFile
   *
   * @return File
   */
  public File getSelectedFile () {
    File selectedFile = super.getSelectedFile ();
    // Reading the selection has a side effect: the chooser's current directory is captured and,
    // with persistence on, written to the options file.
    m_currentDirectory = super.getCurrentDirectory ();
    super.setCurrentDirectory (m_currentDirectory);
    saveOptions ();
    return selectedFile;
  }

  public File[] getSelectedFiles () {
    File[] selectedFiles = super.getSelectedFiles ();
    m_currentDirectory = super.getCurrentDirectory ();
    super.setCurrentDirectory (m_currentDirectory);
    saveOptions ();
    return selectedFiles;
  }

  public void setAcceptAllFileFilterUsed (boolean use) {
    super.setAcceptAllFileFilterUsed (use);
  }

  public void reset () {
    setDefaultDirectory ();
    setSelectedFile (null);
  }

  private void setDefaultDirectory () {
    // A missing directory is created with its parents; if that fails an error is shown but the
    // chooser is still pointed at the path.
    String dir = m_filter.getDefaultDirectory ();
    m_currentDirectory = new File (dir);
    if (m_currentDirectory.exists () == false) {
      if (m_currentDirectory.mkdirs () == false) {
        ErrorPane.getErrorPane ().displayError (
            "Could not create directory " + m_currentDirectory);
      }
    }
    super.setCurrentDirectory (m_currentDirectory);
  }

  private void readOptions () {

    if (m_persistSelections == false) {
      return;
    }
    String tmpDir = "";
    FileReader infile;
    try {
      // A missing options file, as on first use, leaves the chooser in the default directory.
      infile = new FileReader (m_optionsFile);
    }
    catch (FileNotFoundException fnfe) {
      m_Debug.println ("readOptions(): FileNotFoundException caught: " + fnfe);
      setDefaultDirectory ();
      return;
    }
    BufferedReader inBuf = new BufferedReader (infile);

    try {
      tmpDir = inBuf.readLine ();
      inBuf.close ();
    }
    catch (IOException ioe) {
      m_Debug.println ("init(): IOException caught: " + ioe);
      setDefaultDirectory ();
      return;
    }

    m_Debug.println ("readOptions(): " + tmpDir, 5);
    // readLine() returns null for an empty file, and blank lines also count as no stored
    // directory.
    if (tmpDir == null || tmpDir.trim ().length () == 0) {
      setDefaultDirectory ();
    } else {
      m_currentDirectory = new File (tmpDir);
      try {
        // An ArrayIndexOutOfBoundsException thrown while applying the stored directory is
        // swallowed.
        super.setCurrentDirectory (m_currentDirectory);
      }
      catch (ArrayIndexOutOfBoundsException aiobe) {
      }

    }
  }

  /**
   * Writes the given text to the file, replacing its contents; any failure is only logged.
   */
  public void saveDataIntoFile (String fileContent, File output) {

    FileWriter outfile;
    try {
      outfile = new FileWriter (output);
    }
    catch (FileNotFoundException fnfe) {
      m_Debug.println ("saveDataIntoFile(): FileNotFoundException caught: "
              + fnfe);
      return;
    }
    catch (IOException ioe) {
      m_Debug.println ("saveDataIntoFile(): FileNotFoundException caught: "
              + ioe);
      return;
    }
    BufferedWriter outBuf = new BufferedWriter (outfile);

    try {
      outBuf.write (fileContent);
      outBuf.close ();
    }
    catch (IOException ioe) {
      m_Debug.println ("saveDataIntoFile(): IOException caught: " + ioe);
      return;
    }

  }

  private void saveOptions () {

    // Nothing is written without persistence, a current directory or an options file path.
    if (m_persistSelections == false) {
      return;
    }
    if (m_currentDirectory == null) {
      return;
    }
    if (m_optionsFile == null) {
      return;
    }
    FileWriter outfile;
    try {
      outfile = new FileWriter (m_optionsFile);
    }
    catch (FileNotFoundException fnfe) {
      m_Debug.println ("saveOptions(): FileNotFoundException caught: " + fnfe);
      return;
    }
    catch (IOException ioe) {
      m_Debug.println ("saveOptions(): FileNotFoundException caught: " + ioe);
      return;
    }
    BufferedWriter outBuf = new BufferedWriter (outfile);

    String tmpDir = null;
    try {
      tmpDir = m_currentDirectory.getAbsolutePath ();
      // Written without a line break; readOptions() takes the first line, so the whole path is
      // read back.
      outBuf.write (tmpDir);
      outBuf.close ();
    }
    catch (IOException ioe) {
      m_Debug.println ("saveOptions(): IOException caught: " + ioe);
      return;
    }
    m_Debug.println ("saveOptions(): " + tmpDir, 5);

  }

  /**
   * Demo: an accept-all filter with persistence on.
   */
  public static void main (String[] args) {
    FileChooserDialog fileChooserDialog = new FileChooserDialog ();
    fileChooserDialog.showOpenDialog (null);
  }

  /**
   * Reports the given default directory as home and passes roots, hidden-file checks, folder
   * creation and root checks to the wrapped view; other FileSystemView methods use the base
   * class's own behaviour.
   */
  protected class OFileSystemView extends javax.swing.filechooser.FileSystemView {
    private FileSystemView m_fileSystemView;
    private File           m_homeDirectory;

    public OFileSystemView (String defaultHome, FileSystemView fileSystemView) {
      m_fileSystemView = fileSystemView;
      m_homeDirectory = new File (defaultHome);
    }

    public File[] getRoots () {
      return m_fileSystemView.getRoots ();
    }

    public boolean isHiddenFile (File f) {
      return m_fileSystemView.isHiddenFile (f);
    }

    public File createNewFolder (File containingDir) throws IOException {
      return m_fileSystemView.createNewFolder (containingDir);
    }

    public boolean isRoot (File f) {
      return m_fileSystemView.isRoot (f);
    }

    public File getHomeDirectory () {
      return m_homeDirectory;
    }
  }

}
