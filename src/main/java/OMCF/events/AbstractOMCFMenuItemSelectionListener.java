/*
 * Supplies menu action commands for a plugin and records where menus were pressed. At
 * construction, init reads the entry count from a LanguageStrings object and parses each non-null
 * action message into m_actionCommands. getActionCommands and getMenuItemCount expose those
 * commands. getJMenuItem builds items whose label and action command are the same string and that
 * report to this object. On a mouse press it stores the pressed component's screen location in
 * ConsoleConstants; the menu listener methods and actionPerformed do nothing here.
 */
package OMCF.events;

import OMCF.OMCFPlugin;
import OMCF.ui.ConsoleConstants;
import OMCF.util.Debug;
import OMCF.util.LanguageStrings;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class AbstractOMCFMenuItemSelectionListener implements
    OMCFMenuItemSelectionListener,
    MenuListener,
    MouseListener {

  private Debug m_Debug = new Debug("AbstractOMCFMenuSelectionListener", 5);
  protected LanguageStrings p_languageStrings;
  private String[] m_actionCommands;
  private String m_pluginClassName;
  private int m_menuCount = 0;
  private int m_sessionID;

  public AbstractOMCFMenuItemSelectionListener() {
    init();
  }

  /**
   * The no-argument constructor leaves the class name null, so getClassName returns null for such
   * instances.
   */
  public AbstractOMCFMenuItemSelectionListener(String pluginClassName) {
    m_pluginClassName = pluginClassName;
    init();
  }

  private void init() {
    p_languageStrings = new LanguageStrings(this, false);
    m_menuCount = p_languageStrings.getCount();
    m_actionCommands = new String[m_menuCount];

    for ( int i = 0; i < m_menuCount; i++ ) {
      String actionMessage = p_languageStrings.getActionMessage(i);
      // A null action message leaves its slot null, so getJMenuItem for that index builds an item
      // with null text.
      if (  actionMessage != null ) {
        m_actionCommands[i] = OMCFPlugin.parseLabel(actionMessage);
      }
    }
  }

  public void actionPerformed(ActionEvent event) {
  }

  public int[] getDeviceTypes() {
    // Any type of device can be selected

    int[] rc = new int[1];
    rc[0] = TreeEventHandler.ALL;
    return rc;
  }

  /**
   * getClassName
   *
   * @return String
   */
  public String getClassName() {
    return m_pluginClassName;
  }

  /**
   * getActionCommands
   *
   * @return String[]
   */
  public String[] getActionCommands() {
    // Returns the internal array itself, so changes a caller makes to it alter this listener's
    // commands.
    return m_actionCommands;
  }
  public int getMenuItemCount() {
    return m_menuCount;
  }

  protected JMenuItem getJMenuItem(int i) {
    if ( i >= m_menuCount ) return null;
    return getJMenuItem(m_actionCommands[i]);
  }

  protected JMenuItem getJMenuItem(String cmd) {
    JMenuItem item = new JMenuItem(cmd);
    item.setActionCommand(cmd);
    item.addActionListener(this);
    return item;
  }

  public void menuCanceled(MenuEvent event) {
  }

  public void menuDeselected(MenuEvent event) {
  }

  public void menuSelected(MenuEvent event) {
  }

  public void mousePressed(MouseEvent event) {
    // The event source must be a JComponent or the cast throws, and it must be showing on screen
    // for getLocationOnScreen to succeed.
    ConsoleConstants.setLastDisplayLocation(((JComponent)event.getSource()).getLocationOnScreen());
  }

  public void mouseReleased(MouseEvent event) {

  }

  public void mouseClicked(MouseEvent event) {
  }

  public void mouseEntered(MouseEvent event) {
  }

  public void mouseExited(MouseEvent event) {
  }

  public void setSessionID(int session) {
    m_sessionID = session;
  }

  public int getSessionID() {
    return m_sessionID;
  }
}
