/*
 * Supplies canvas popup menu items built from language strings. At construction, init reads an
 * entry count from a LanguageStrings object created for this instance and parses each message and
 * action message into parallel label and action-command arrays. Subclasses build items by index
 * with getJMenuItem, which makes this object their action listener, and store them with
 * addCanvasJMenuItem. getCanvasJMenuItems then hands the stored items out, for example to
 * EventHandler, which puts them in its popup menu.
 */
package OMCF.events;

import OMCF.OMCFPlugin;
import OMCF.util.LanguageStrings;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JMenuItem;

public class AbstractOMCFCanvasSelectionListener implements OMCFCanvasSelectionListener {

  private Vector m_canvasItems =  new Vector();
  /**
   * Built in a field initializer, so it already exists when the constructor's call to init reads
   * from it.
   */
  protected LanguageStrings p_languageStrings = new LanguageStrings(this);
  private String[] m_labelStrings;
  private String[] m_actionStrings;
  private int m_menuCount = 0;

  public AbstractOMCFCanvasSelectionListener() {
    init();
  }

  private void init() {
    m_menuCount = p_languageStrings.getCount();
    m_labelStrings = new String[m_menuCount];
    m_actionStrings = new String[m_menuCount];

    for ( int i = 0; i < m_menuCount; i++ ) {
      String message = p_languageStrings.getMessage(i);
      m_labelStrings[i] = OMCFPlugin.parseLabel(message);
      String actionMessage = p_languageStrings.getActionMessage(i);
      m_actionStrings[i] = OMCFPlugin.parseLabel(actionMessage);
    }
}

  public void actionPerformed(ActionEvent event) {
  }

  protected void addCanvasJMenuItem(JMenuItem canvasUserMessage) {
    m_canvasItems.add(canvasUserMessage);
  }

  public JMenuItem[] getCanvasJMenuItems() {
    Object[] os = m_canvasItems.toArray();
    JMenuItem[] items = new JMenuItem[os.length];
    for (int i = 0; i < os.length; i++) {
      items[i] = (JMenuItem)os[i];
    }
    return items;
  }

  protected LanguageStrings getLanguageStringsObject() {
    return p_languageStrings;
  }

  /**
   * Returns null for an index at or past the entry count; each call builds a new item rather than
   * reusing one.
   */
  protected JMenuItem getJMenuItem(int i) {
    if ( i >= m_menuCount ) {
      return null;
    }
    return getJMenuItem(m_labelStrings[i], m_actionStrings[i]);
  }

  private JMenuItem getJMenuItem(String label,
                                 String actionCommand) {
    JMenuItem item = new JMenuItem(label);
    item.setActionCommand(actionCommand);
    item.addActionListener(this);
    return item;
  }

}
