package OMCF.ui.widget;

import OMCF.util.Debug;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/** Resolves image names to URLs (full URLs, Windows paths or
 * class path resources) and loads icons and images from them
 * through the static methods of the class.
 * 
 * To get an icon, use
 * 
 *  UIImageIcon.getIcon(path)  or
 *  UIImageIcon.getIcon(path, "description")
 *
 * To get an image, use
 *  UIImageIcon.getImage(path);
 */
public class UIImageIcon extends ImageIcon {

  private static Debug m_Debug = new Debug("UIImageIcon", 4);

  /**
   * Returns null when the name cannot be resolved to a URL.
   */
  public static synchronized ImageIcon getIcon (String imageName) {
    return getIcon(imageName, "");
  }
  
  public static synchronized ImageIcon getIcon (String imageName, String description) {
    ImageIcon icon = null;

    if (m_Debug.debugLevel > 4) {
      m_Debug.println("getIcon(): image is " + imageName);
    }
    URL url = getURL(imageName);
    
    if (null == url) {
      return null;
    }
    
    Image image = Toolkit.getDefaultToolkit().createImage(url);
    icon = new ImageIcon(image, description);
    return icon;
  }
  
  private static URL getURL (String image) {
    URL url = null;

    // if image already is a URL, then no need to "fix" ...
    if (image.startsWith("file:/") ||
        image.startsWith("http:/") ||
        image.startsWith("https:/") ||
        image.startsWith("ftp:/")) {
      // A malformed URL is logged and gives null, with no fallback to class path lookup.
      try {
        url = new URL (image);
        return url;
      }
      catch (MalformedURLException e) {
        m_Debug.println("ImagePanel(): MalformedURLException caught: " + e);
        return null;
      }
    }

    // if it looks like a windows path, add a "file:/" to the name
    if (image.indexOf(":") == 1) {
      // A drive letter path such as "C:/img/a.gif" becomes "file:/C:/img/a.gif".
      StringBuffer buffer = new StringBuffer("file:/");
      buffer.append(image);
      String imageName = buffer.toString();
      try {
        url = new URL (imageName);
        return url;
      }
      catch (MalformedURLException e) {
        m_Debug.println("ImagePanel(): MalformedURLException caught: " + e);
        return null;
      }
    }
      
    // do the prefixing, then determine the url for the resource
    String imageName = null;
    // A leading "/" makes getResource search from the class path root, not from this class's
    // package. For example "images/logo.gif" becomes "/images/logo.gif". The result is null if no
    // such resource exists.
    if (!image.startsWith("/")) {
      StringBuffer buffer = new StringBuffer("/");
      buffer.append(image);
      imageName = buffer.toString();
    }
    else {
      imageName = image;
    }

    url = UIImageIcon.class.getResource(imageName);
    
    if (m_Debug.debugLevel > 4) {
      m_Debug.println("getURL(): image is " + image + ", and url is " + url);
    }
    return url;
  }
  
  public static synchronized Image getImage (String image) {
    
    URL url = getURL(image);
    
    if (m_Debug.debugLevel > 3) {
      m_Debug.println("getImage(): image is " + image + ", and url is " + url);
    }
    // An unresolved name gives null, never a placeholder image.
    if (null == url) {
      return null;
    }
    Image img = new ImageIcon(url).getImage();
    img.getWidth(null);
    img.getHeight(null);
    return img;
  }

  /**
   * A unit test for this class
   */
  public static void main(String[] args) {

    Dimension preferredSize = new Dimension(300, 200);
    JFrame frame = new JFrame("Test");
    JPanel panel = new JPanel();
    URL url = UIImageIcon.class.getResource("/images/logo.gif");
    ImageIcon icon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(url));

    Image image = getImage("/images/logo.gif");
    icon = new ImageIcon(image);
    
    JButton jbutton = new JButton(icon);
    panel.add(jbutton);

    frame.getContentPane().setLayout(new BorderLayout());
    frame.getContentPane().add("Center", panel);
    frame.setSize(preferredSize);
    frame.validate();

    frame.setVisible(true);
  }
}
