/*
 * A label fixed at 10x30 that shows a spacer image chosen by its type. setOMCFVisible swaps
 * between that image and an empty icon.
 */
package OMCF.ui.widget;

import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class VerticalBarLabel extends JLabel {

  private Dimension m_size = new Dimension(10, 30);
  public static final int TOP_PANEL = 10;
  public static final int NAVIGATION_PANEL = 20;
  private int m_type;
  private ImageIcon m_icon;
  private ImageIcon m_emptyIcon = new ImageIcon();
  
  public VerticalBarLabel(int type) {
    m_type = type;
    init();
  }

  private void init () {
    setHorizontalAlignment(SwingConstants.CENTER);
    // Any type other than the two constants leaves m_icon null, so the label shows no icon, even
    // after setOMCFVisible(true).
    switch (m_type) {
      case TOP_PANEL:
        m_icon = UIImageIcon.getIcon("images/omsa/gnavsp.gif");
        setIcon(m_icon);
        break;
      case NAVIGATION_PANEL:
        m_icon = UIImageIcon.getIcon("images/omsa/lsnbsp.gif");
        setIcon(m_icon);
        break;
    }
    // One Dimension object is shared as the minimum, preferred and current size.
    setMinimumSize(m_size);
    setPreferredSize(m_size);
    setSize(m_size);
  }
  
  public void setOMCFVisible(boolean tf) {
    if (tf) {
      this.setIcon(m_icon);
    } else {
      this.setIcon(m_emptyIcon);
    }
    validate();
    repaint();
  }
}
