package OMCF.ui.widget;

import java.awt.Component;

import javax.swing.JScrollPane;

/**
 * OScrollPane is a JScrollPane that remembers the component it was created
 * with.
 */

public class OScrollPane extends JScrollPane {
  /**
   * Kept separately because the viewport's view can be replaced later, while this stays the
   * component given at construction.
   */
  private Component m_component;

  public OScrollPane(Component component) {
    super(component);
    m_component = component;
  }

  public Component getManagedComponent() {
    return m_component;
  }
}
