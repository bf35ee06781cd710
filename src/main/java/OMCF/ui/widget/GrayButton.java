package OMCF.ui.widget;

import OMCF.OMCFConstants;
import OMCF.ui.ConsoleConstants;
import OMCF.ui.SkinManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * This is a type of a NavigationBarButton. It is simple a button with the
 * standard look and feel that is used throughout the Console.
 */
public class GrayButton extends NavigationBarButton implements IButton {

  private Color               m_background;

  private Font                m_font;

  private String              m_text;

  /**
   * Fixed height that setBounds, setMaximumSize and setMinimumSize all force.
   */
  private static final  int    BUTTON_HEIGHT     = 25;

  /**
   * Read at construction, so setDefaultMaximumWidth affects only buttons created afterwards.
   */
  private static int            m_defaultMaximumWidth = 100;

  private GrayButton (String text) {
    super(text, NavigationBarButtonManager.FIRST_NOT_SELECTED, "images/omsa/llbutton.gif",
            "images/omsa/lrbutton.gif");
    m_text = text;
    init ();
  }

  private void init () {
    // Initialization must be done before the skin lookups below.
    ConsoleConstants.ensureInitialization();
    m_background = SkinManager.getCurrentSkin()
        .getColorFromResource("Skin.GrayButton.background");
    // setThisOpaque always makes the button opaque. Only the parent's opacity follows the
    // argument.
    setThisOpaque(false);
    setCenterBackground(m_background);
    setMaximumWidth(m_defaultMaximumWidth);

  }
  /**
   * Set the mnemonic for this button.
   * @param intMnemonic int
   */
  public void setMnemonic(int intMnemonic) {
    super.setMnemonicKeyVal(intMnemonic);
  }
  /**
   * Keeps x, y and width, and forces the height. Example: Rectangle(100, 25) becomes (0, 0, 100,
   * 25).
   */
  public void setBounds(Rectangle rectangle) {
    int width = rectangle.width;
    int height = rectangle.height;
    int x = rectangle.x;
    int y = rectangle.y;
    super.setBounds(new Rectangle(x, y, width, BUTTON_HEIGHT));
  }
  /**
   * This method is to disable the setting of Background on the button.
   * @param color Color
   */
  public void setBackground(Color color) {
    // The argument is ignored. The skin background always stays.
    setCenterBackground(m_background);
  }
  public void setThisOpaque(boolean opaque) {
    super.setOpaque(true);
    super.setParentOpaque(opaque);
  }

  /**
   * Return an instance of the button. The return type would either be a Gray
   * button or a CJButton depending on the resource setting in skin file. If no
   * setting is present in the skin file it defaults to a CJButton
   *
   * @param text The text to be shown for the button
   */
  public static IButton getInstance(String text) {
    String resource = SkinManager.getCurrentSkin().getResource(
        "Skin.GrayButton.enabled");
    // A missing resource, or "false" in any case with spaces trimmed, gives a CJButton. Any other
    // value, e.g. "true", gives a GrayButton.
    if (resource == null || resource.trim().equalsIgnoreCase("false")) {
      return new CJButton(text);
    }
    else {
      return new GrayButton(text);
    }
  }

  public  JComponent getImplementor() {
    return this;
  }
  /**
   * Visibility changes through this call are ignored.
   */
  public void setOMCFVisible(boolean visible) {
    // not supported
  }

  /**
   * setMaximumWidth
   *
   * @param width int
   */
  public void setMaximumWidth (int width) {
    super.setMaximumSize (new Dimension (width, BUTTON_HEIGHT));
  }

  /**
   * setDefaultMaximumWidth
   *
   * @param width int
   */
  public synchronized static void setDefaultMaximumWidth (int width) {
    // Static and shared by all later GrayButtons.
    m_defaultMaximumWidth = width;
  }

  /**
   * setMaximumSize, keeping the fixed button height
   *
   * @param d Dimension
   */
  public void setMaximumSize (Dimension d) {
    int width=d.width;
    // Example: (400, 40) becomes (400, 25).
    super.setMaximumSize (new Dimension (width, BUTTON_HEIGHT));
  }

  /**
   * setMinimumSize, keeping the fixed button height
   *
   * @param d Dimension
   */
  public void setMinimumSize (Dimension d) {
    int width=d.width;
    super.setMinimumSize (new Dimension (width, BUTTON_HEIGHT));
  }

  /**
   * main
   *
   * @param as String[]
   */
  public static void main (String[] as) {
    // Demo comparing GrayButtons with plain JButtons in one column.
    JFrame jframe = new JFrame();
    OMCFConstants.setContext(jframe);
    JPanel jpanel = new JPanel ();
    jpanel.setBackground (Color.cyan);
    GrayButton button1 = new GrayButton ("Ok");
    GrayButton button2 = new GrayButton ("Cancel");
    JButton j1 = new JButton ("OK II");
    JButton j2 = new JButton ("Cancel II");
    Dimension d = new Dimension (400, BUTTON_HEIGHT);
    j1.setMaximumSize (d);
    button1.setMaximumSize (d);
    button2.setMaximumSize (d);
    button1.setMinimumSize (d);
    button2.setMinimumSize (d);
    jpanel.setLayout (new BoxLayout (jpanel, BoxLayout.Y_AXIS));
    OMCFConstants.setContext(jframe);
    jframe.getContentPane ().setLayout (new BorderLayout ());
    jframe.getContentPane ().add ("Center", jpanel);
    jpanel.add (button1);
    jpanel.add (button2);
    jpanel.add (j1);
    jpanel.add (j2);
    j1.setBorder (new EmptyBorder (0, 0, 0, 0));
    j1.setBorder (null);
    j1.setBorderPainted (false);
    j1.setRolloverEnabled (false);
    j1.setSelectedIcon (null);
    j1.setBackground (Color.red);
    jframe.setSize (new Dimension (200, 400));
    jframe.validate ();
    jframe.setVisible (true);

  }

}
