package OMCF.ui.widget;

import OMCF.events.OMCFEvent;
import OMCF.events.OMCFEventHandler;
import OMCF.ui.DNDPanel;
import OMCF.util.Debug;
import OMCF.util.UtilCardLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseListener;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * OMCFTabbedPane is a JTabbedPane with selective disabling of the tab UI
 * appearance.
 * 
 * OMCFTabbedPane supports disabling of tabbing at the time of creation.
 * 
 * When tabbing is enabled, OMCFTabbedPane behaves like a Tabbed Pane.
 * 
 * When tabbing is disabled, OMCFTabbedPane shows its pages in a card layout.
 * 
 * @see JTabbedPane
 */

public class OMCFTabbedPane extends DNDPanel implements ChangeListener {
  private Debug m_Debug = new Debug("ClineTabbedPane", 5);
  private ChangeListener m_listener;
  private JTabbedPane m_tabbedPane;
  /**
   * This is fixed at construction. Every method branches on it, going to m_tabbedPane when true
   * and to this panel's card layout when false.
   */
  private boolean m_tabsEnabled = true;
  private UtilCardLayout m_utilCardLayout;
  /**
   * Maps title to component in both modes. tabExists, getComponent and remove(String) read only
   * this map. Adding a title twice keeps the last component.
   */
  private Hashtable m_componentHash = new Hashtable();
  private boolean m_enableSelectionEvents = false;
  private String m_name;
  /**
   * This is authoritative only when tabs are disabled. With tabs enabled, getSelectedComponent
   * refreshes it from the JTabbedPane.
   */
  private Component m_selectedComponent;

  /**
   * OMCFTabbedPane constructor.
   * 
   * @param name
   *          Name of the tabbed pane.
   * @param tabsEnabled
   *          Determines whether the tabbed pane is enabled or disabled based on
   *          this parameter.
   * @param enableSelectionEvents
   *          This parameter determines if selection events are issued or not.
   */

  public OMCFTabbedPane(String name, boolean tabsEnabled,
      boolean enableSelectionEvents) {
    m_name = name;
    setName(m_name);

    m_tabsEnabled = tabsEnabled;
    m_enableSelectionEvents = enableSelectionEvents;
    init();
  }

  /**
   * OMCFTabbedPane initializer.
   */

  private void init() {
    m_tabbedPane = new JTabbedPane();
    // Registered in both modes, but stateChanged acts only when selection events are enabled.
    m_tabbedPane.addChangeListener(this);

    if (m_tabsEnabled) {
      return;
    }

    // We have to emulate tabbing by showing pages
    // in a card layout.

    m_utilCardLayout = new UtilCardLayout(this, "ClineTabbedPane");
    m_utilCardLayout.enableScrollPanes(false);
    // In card mode the pages are laid out in this panel, so callers must add getImplementation(),
    // not the JTabbedPane.
    setLayout(m_utilCardLayout);
    super.setOpaque(true);

    setFocusOnPane();
  }

  /**
   * Returns the component to place in a container: the JTabbedPane when tabs are enabled,
   * otherwise this panel.
   */
  public JComponent getImplementation() {
    if (m_tabsEnabled) {
      return m_tabbedPane;
    }

    return this;
  }

  /**
   * Get the location of teh Tabbed Pane on screen.
   * 
   * @return Location of the Tabbed Pane or null if it is not visible.
   */

  public Point getLocationOnScreen() {
    // A hidden pane gives null here. Component.getLocationOnScreen throws
    // IllegalComponentStateException for a component that is not showing.
    if (m_tabsEnabled) {
      if (m_tabbedPane.isShowing()) {
        return m_tabbedPane.getLocationOnScreen();
      }

      // Not visible, so return null
      return null;
    }

    // Not Tabs enabled. So calling the panel's
    // locationOnScreen
    return super.getLocationOnScreen();
  }

  /**
   * Add a change listener.
   */

  public void addChangeListener(ChangeListener listener) {
    // Only the last listener is kept in m_listener. With tabs enabled each listener is also added
    // to the JTabbedPane. In card mode none is attached.
    m_listener = listener;

    if (m_tabsEnabled) {
      m_tabbedPane.addChangeListener(m_listener);
    }
  }

  public void addMouseListener(MouseListener listener) {
    if (m_tabsEnabled) {
      m_tabbedPane.addMouseListener(listener);
    } else {
      super.addMouseListener(listener);
    }
  }

  /**
   * Set the placement of the tabs.
   */

  public void setTabPlacement(int tabPlacement) {
    if (m_tabsEnabled) {
      m_tabbedPane.setTabPlacement(tabPlacement);
    }
  }

  /**
   * Determine if the tab exists.
   */

  public boolean tabExists(String title) {
    Object object;

    object = m_componentHash.get(title);

    if (object == null) {
      return false;
    }

    return true;
  }

  /**
   * addTab with Title and component.
   */

  public void addTab(Component component, int mnemonic) {
    // The component's name is used as the title, so it must be non-null.
    addTab(component.getName(), component, mnemonic);
  }

  /**
   * addTab with Title and component.
   */

  public void addTab(String title, Component component, int normalizedMnemonic) {
    int mnemonicIndex;

    // indexOf with an int looks for that character code. For title "Save" and 'S' the index is 0.
    // A result of -1 means the title lacks the character, so no mnemonic is set.
    mnemonicIndex = title.indexOf(normalizedMnemonic);

    m_componentHash.put(title, component);

    if (m_tabsEnabled) {
      m_tabbedPane.addTab(title, component);
      // The index is looked up after adding, because the mnemonic calls need the position of the
      // new tab.
      int index = m_tabbedPane.indexOfComponent(component);

      if (mnemonicIndex >= 0) {
        m_tabbedPane.setMnemonicAt(index, normalizedMnemonic);
        m_tabbedPane.setDisplayedMnemonicIndexAt(index, mnemonicIndex);
      }

      return;
    }

    // Treating a tab as an AWT component
    m_utilCardLayout.add(title, component);
  }

  /**
   * Remove method.
   */

  public void removeTab(Component component) {
    if (component == null) {
      return;
    }

    // The map entry is dropped under the component's name, so the map stays consistent only while
    // each title equals its component's name.
    String title = component.getName();

    m_componentHash.remove(title);

    if (m_tabsEnabled) {
      m_tabbedPane.remove(component);
      return;
    }

    m_utilCardLayout.remove(component);
  }

  /**
   * remove.
   */

  public Component remove(String title) {
    if (title == null) {
      return null;
    }

    Component component = (Component) m_componentHash.get(title);

    if (component == null) {
      return null;
    }

    // This shares removeTab, so both removal paths update the map and the active layout; the
    // entry under the title goes too, whatever the component's name.
    removeTab(component);
    m_componentHash.remove(title);

    return component;
  }

  /**
   * removeAll.
   */

  public void removeAll() {
    if (m_tabsEnabled) {
      m_tabbedPane.removeAll();
      m_componentHash.clear();
      return;
    }

    // TBD
  }

  /**
   * Get component.
   */

  public Component getComponent(String title) {
    return (Component) m_componentHash.get(title);
  }

  /**
   * getComponents.
   */

  public Component[] getComponents() {
    if (m_tabsEnabled) {
      return m_tabbedPane.getComponents();
    }

    // UtilCardLayout
    return m_utilCardLayout.getComponents();
  }

  /**
   * sets the selected Component to the component given. It is the responsibility
   * of the caller to double check that the component does exist before calling
   * this method.
   */

  public void setSelectedComponent(Component component) {
    String title;

    // component must be non-null, and its name becomes the event title.
    title = component.getName();
    m_selectedComponent = component;

    if (m_tabsEnabled) {
      m_tabbedPane.setSelectedComponent(component);
    } else {
      // CardLayout
      m_utilCardLayout.show(component);
    }

    issueEvent(title);
  }

  /**
   * setSelectedComponent.
   */

  public Component setSelectedComponent(String title) {
    Component component = null;

    if (m_tabsEnabled) {
      if (title == null) {
        m_Debug
            .println("setSelectecComponent(): Key is null. Cannot expose pane.");
        return null;
      }

      // A title missing from the map selects nothing, returns null and fires no event.
      component = (Component) m_componentHash.get(title);

      if (component != null) {
        m_tabbedPane.setSelectedComponent(component);
        m_tabbedPane.validate();
      }
    } else {
      // Card Layout
      component = m_utilCardLayout.show(title);
    }

    if (component == null) {
      return null;
    }

    m_selectedComponent = component;

    // Put up the selected event on the event queue.
    issueEvent(title);

    return component;
  }

  /**
   * Fires only when selection events were enabled at construction.
   */
  private void issueEvent(String title) {
    // Put up the selected event on the event queue.

    if (!m_enableSelectionEvents) {
      return;
    }

    OMCFEvent event = new OMCFEvent(OMCFEvent.OMCF_EVENT_CANVAS_PANEL_EXPOSED, title);

    // Notify the listeners that a change has occured.
    OMCFEventHandler.fireOMCFEvent(event);
  }

  /**
   * getSelectedComponent.
   */

  public Component getSelectedComponent() {
    // This is refreshed from the JTabbedPane, so selections made by clicking a tab are reflected.
    if (m_tabsEnabled) {
      m_selectedComponent = m_tabbedPane.getSelectedComponent();
    }

    // Otherwise just return what we have
    // internally stored.

    return m_selectedComponent;
  }

  /**
   * getSelectedIndex.
   */

  public int getSelectedIndex() {
    if (m_tabsEnabled) {
      return m_tabbedPane.getSelectedIndex();
    }

    // Card mode has no tab index, so it returns -1 here and an empty title below.
    return -1;
  }

  /**
   * getTitleAt.
   */

  public String getTitleAt(int index) {
    if (m_tabsEnabled) {
      return m_tabbedPane.getTitleAt(index);
    }

    return "";
  }

  /**
   * setTitleAt.
   */

  public void setTitleAt(int index, String title) {
    if (m_tabsEnabled) {
      m_tabbedPane.setTitleAt(index, title);
    }
  }

  public void setForeground(Color color) {
    if (m_tabsEnabled) {
      m_tabbedPane.setForeground(color);
    } else {
      super.setForeground(color);
    }
  }

  public void setBackground(Color color) {
    if (m_tabsEnabled) {
      m_tabbedPane.setBackground(color);
    } else {
      super.setBackground(color);
    }
  }

  /**
   * Set Minimum size.
   */

  public void setMinimumSize(Dimension minimumSize) {
    if (m_tabsEnabled) {
      m_tabbedPane.setMinimumSize(minimumSize);
    } else {
      super.setMinimumSize(minimumSize);
    }
  }

  /**
   * Set Preferred size.
   */

  public void setPreferredSize(Dimension preferredSize) {
    if (m_tabsEnabled) {
      m_tabbedPane.setPreferredSize(preferredSize);
    } else {
      super.setPreferredSize(preferredSize);
    }
  }

  public void setFocusOnPane() {
    // Change the focus.
    // It will result in a focusGained on the selected
    // component.

    m_tabbedPane.requestFocus();
  }

  /**
   * Card mode only. With tabs enabled, m_utilCardLayout is never created and stays null.
   */
  public boolean componentExists(Component component) {
    return m_utilCardLayout.componentExists(component);
  }

  /**
   * This runs on every selection change in the JTabbedPane, including those made by
   * setSelectedComponent, which then issues its own event too. A single selection can therefore
   * fire two events.
   */
  public void stateChanged(ChangeEvent changeEvent) {
    if (!m_enableSelectionEvents) {
      return;
    }

    JTabbedPane tabbedPane = (JTabbedPane) changeEvent.getSource();
    int count = tabbedPane.getComponentCount();

    String name = null;

    // Nothing is fired once the pane has no tabs.
    if (count > 0) {
      Component comp = tabbedPane.getSelectedComponent();

      // the selected component may be unavailable
      if (comp == null) {
        return;
      }

      name = comp.getName();
      issueEvent(name);
    } // ENDIF count > 0
  }
}
