package OMCF.ui.widget;

import OMCF.OMCFConstants;
import OMCF.ui.DNDPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * OMCFSplitPane can be enabled or disabled. OMCFSplitPane can be enabled at the
 * time of creation or enabled/disabled using the setSplitPaneEnabled method.
 * 
 * By enabling split pane, the left and right components are displayed in a
 * split panel. By disabling the split pane, the left and right components are
 * displayed in a BorderLayout, left and right being West and Center
 * respectively.
 * 
 * @see OMCFTabbedPane
 */

public class OMCFSplitPane extends JPanel {
  /**
   * These hold the components only while the split pane is disabled. While it is enabled they live
   * in m_splitPane, and setSplitPaneEnabled moves them between the two.
   */
  private Component m_leftComponent = null;
  private Component m_rightComponent = null;
  private boolean m_splitPaneEnabled = true;
  private JSplitPane m_splitPane;
  private int m_orientation = JSplitPane.HORIZONTAL_SPLIT;

  public OMCFSplitPane() {
    init();
  }

  /**
   * The orientation goes to JSplitPane unchanged, so it must be HORIZONTAL_SPLIT or
   * VERTICAL_SPLIT. JSplitPane throws IllegalArgumentException for any other value.
   */
  public OMCFSplitPane(int orientation) {
    m_orientation = orientation;
    init();
  }

  /**
   * The split pane is created even when disabled, so that it can be enabled later.
   */
  public OMCFSplitPane(boolean splitPaneEnabled) {
    m_splitPaneEnabled = splitPaneEnabled;
    init();
  }

  private void init() {
    m_splitPane = new JSplitPane(m_orientation);
  }

  public void setLeftComponent(Component component) {

    // While enabled, the component goes straight into the split pane, and m_leftComponent keeps
    // its old value.
    if (m_splitPaneEnabled) {
      m_splitPane.setLeftComponent(component);
      return;
    }

    m_leftComponent = component;

    Dimension size = m_leftComponent.getMinimumSize();
    // This rebuilds the whole BorderLayout, so the right component is re-added as well.
    reLayout(false);
  }

  public void setRightComponent(Component component) {

    if (m_splitPaneEnabled) {
      m_splitPane.setRightComponent(component);
      return;
    }

    m_rightComponent = component;
    reLayout(false);
  }

  /**
   * Determine whether the splitpane is enabled or not.
   */

  public boolean getSplitPaneEnabled() {
    return m_splitPaneEnabled;
  }

  public void setSplitPaneEnabled(boolean enabled) {
    setSplitPaneEnabled(enabled, false);
  }

  public void setSplitPaneEnabled(boolean enabled, boolean skipLeft) {
    // Asking for the current state returns at once, so the components are never moved twice.
    if (m_splitPaneEnabled == enabled) {
      return;
    }

    m_splitPaneEnabled = enabled;

    if (!m_splitPaneEnabled) {
      // The components are taken out of the split pane before it is cleared, because these fields
      // are then the only references left.
      m_leftComponent = m_splitPane.getLeftComponent();
      m_rightComponent = m_splitPane.getRightComponent();
      m_splitPane.removeAll();

      // With skipLeft the left component stays out of the BorderLayout. It is still stored, and it
      // goes back into the split pane when the split pane is re-enabled.
      reLayout(skipLeft);
      return;
    }

    // The West and Center children are cleared from this panel before the stored components return
    // to the split pane.
    removeAll();
    m_splitPane.setLeftComponent(m_leftComponent);
    m_splitPane.setRightComponent(m_rightComponent);
  }

  /**
   * left and right components are laid out in a BorderLayout.
   */

  private void reLayout(boolean skipLeft) {
    // Every call starts from an empty panel, so repeated calls never add duplicate children.
    removeAll();
    setLayout(new BorderLayout());

    if (m_leftComponent != null && !skipLeft) {
      add("West", m_leftComponent);
    }

    if (m_rightComponent != null) {
      add("Center", m_rightComponent);
    }

    validate();
  }

  /**
   * If split pane is enabled, sets the divider location else there is none.
   */

  public void setDividerLocation(double proportionalLocation) {
    // While disabled, the divider and sizing setters below do nothing. Their values are not stored
    // and are not applied when the split pane is re-enabled.
    if (!m_splitPaneEnabled) {
      return;
    }

    m_splitPane.setDividerLocation(proportionalLocation);
  }

  /**
   * If split pane is enabled, sets the divider location else there is none.
   */

  public void setDividerLocation(int location) {
    if (!m_splitPaneEnabled) {
      return;
    }

    m_splitPane.setDividerLocation(location);
  }

  /**
   * If split pane is enabled, sets the divider size else there is none.
   */

  public void setDividerSize(int newSize) {
    if (!m_splitPaneEnabled) {
      return;
    }

    m_splitPane.setDividerSize(newSize);
  }

  /**
   * If split pane is enabled, sets the dimensisons.
   */

  public void resetToPreferredSizes() {
    if (!m_splitPaneEnabled) {
      return;
    }

    m_splitPane.resetToPreferredSizes();
  }

  /**
   * If split pane is enabled, sets the onetouch expandable prooerty. Else there
   * are no expand buttons.
   */

  public void setOneTouchExpandable(boolean newValue) {
    if (!m_splitPaneEnabled) {
      return;
    }

    m_splitPane.setOneTouchExpandable(newValue);
  }

  /**
   * @see java.awt.Component#setMinimumSize(java.awt.Dimension)
   */

  public void setMinimumSize(Dimension minimumSize) {
    // The panel always takes the size, but the split pane takes it only while enabled.
    super.setMinimumSize(minimumSize);

    if (!m_splitPaneEnabled) {
      return;
    }

    m_splitPane.setMinimumSize(minimumSize);
  }

  /**
   * @see java.awt.Component#setPreferredSize(java.awt.Dimension)
   */

  public void setPreferredSize(Dimension preferredSize) {
    super.setPreferredSize(preferredSize);

    if (!m_splitPaneEnabled) {
      return;
    }

    m_splitPane.setPreferredSize(preferredSize);
  }

  public JComponent getSplitPane() {
    return m_splitPane;
  }

  public void validate() {
    super.validate();

    if (!m_splitPaneEnabled) {
      return;
    }

    m_splitPane.validate();
  }

  /**
   * While disabled this repaints nothing, not even the panel itself.
   */
  public void repaint() {
    if (!m_splitPaneEnabled) {
      return;
    }

    m_splitPane.repaint();
  }

  /**
   * Manual test with two tab panes whose tabs are enabled, so getImplementation returns each
   * JTabbedPane and that is what gets added.
   */
  public static void main(String[] argv) {
    JFrame frame = new JFrame("Test");
    JComponent component, component1;

    frame.setSize(new Dimension(800, 600));
    frame.getContentPane().setLayout(new BorderLayout());

    Dimension size = new Dimension(200, 600);

    OMCFConstants.setContext(frame);

    OMCFSplitPane sp = new OMCFSplitPane();
    DNDPanel p1 = new DNDPanel();
    DNDPanel p2 = new DNDPanel();
    OMCFTabbedPane p3 = new OMCFTabbedPane("Pane1", true, false);
    OMCFTabbedPane p4 = new OMCFTabbedPane("Pane2", true, false);

    sp.setBackground(Color.white);
    p1.setBackground(Color.yellow);
    p2.setBackground(Color.red);
    p3.setBackground(Color.yellow);
    p4.setBackground(Color.red);

    p1.setMinimumSize(size);
    p1.setPreferredSize(size);

    p3.setMinimumSize(size);
    p3.setPreferredSize(size);

    component = p3.getImplementation();
    component1 = p4.getImplementation();
    sp.setLeftComponent(component);
    sp.setRightComponent(component1);
    frame.getContentPane().add("Center", sp.getSplitPane());
    frame.validate();

    frame.setVisible(true);
  }
}
