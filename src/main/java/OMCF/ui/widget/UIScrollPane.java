/*
 * Wraps a DNDPanel in a scroll pane, gives the panel a reference back to this pane, and passes
 * border state straight through to the panel. It marks the selected tab of an owning
 * OMCFTabbedPane as modified by adding a leading asterisk to its title, and unmarks it by removing
 * one leading asterisk. Focus changes are only logged. setTabbedPane must be called before
 * setModified, which reads the tabbed pane directly.
 */
package OMCF.ui.widget;

import OMCF.ui.DNDPanel;
import OMCF.ui.IHasBorder;
import OMCF.util.Debug;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JScrollPane;

public class UIScrollPane extends JScrollPane implements FocusListener, IHasBorder {

private Debug m_Debug =new Debug("UIScrollPane", 5);

  private DNDPanel m_panel;
  private OMCFTabbedPane m_tabbedPane = null;

  public UIScrollPane(DNDPanel panel) {
    super (panel);
    m_panel = panel;
    // The panel gets a back reference to the scroll pane that holds it.
    m_panel.setScrollPane(this);
    init();
  }

  private void init () {
    addFocusListener(this);
  }
  
  public DNDPanel getCanvas(){
    return m_panel;
  }

  /**
   * Sets the tabbedPane to which this canvas
   * belongs
   * 
   * @param tabbedPane
   */
  public void setTabbedPane(OMCFTabbedPane tabbedPane) {
    m_tabbedPane = tabbedPane;
  }
  
  public OMCFTabbedPane getParentPane() {
    return m_tabbedPane;
  }

  public void setModified(boolean tf, String name) {
    m_Debug.println("setModified(" + tf + ")");
    String oldKey;

    // Acts on whichever tab is currently selected, and returns with no change when none is
    // selected (index -1).
    int index = m_tabbedPane.getSelectedIndex();
    if (index < 0) {
      return;
    }
    
    // With a null name the current title is used, so repeated marking keeps one asterisk: "Map"
    // becomes "*Map", and "*Map" stays "*Map".
    if (name == null) {
      oldKey = m_tabbedPane.getTitleAt(index);
    } else {
      oldKey = name;
    }
    
    if (tf) {
      m_tabbedPane.setTitleAt(index, modifyTitle(oldKey));
    } else {
      m_tabbedPane.setTitleAt(index, unModifyTitle(oldKey));
    }
  }

  private String modifyTitle(String name) {
    if (name.startsWith("*")) {
      return name;
    }
    StringBuffer sb = new StringBuffer("*");
    sb.append(name);
    return sb.toString();
  }
  
  private String unModifyTitle(String name) {
    if (!name.startsWith("*")) {
      return name;
    }
    // Only the first character is dropped, so "**Map" becomes "*Map".
    StringBuffer sb = new StringBuffer(name);
    return sb.substring(1, sb.length());
  }

  public void focusGained(FocusEvent e) {
    m_Debug.println("focusGained(): " + m_panel.getName());
  }

  public void focusLost(FocusEvent e) {
    m_Debug.println("focusLost(): " + m_panel.getName());
  }

  public boolean isBorderOK() {
    return m_panel.isBorderOK();
  }

  public void setBorderOK(boolean value) {
    m_panel.setBorderOK(value);
  }
}
