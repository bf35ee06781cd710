package OMCF.util.ui;

import OMCF.OMCFConstants;
import OMCF.util.Debug;
import OMCF.util.UtilCardLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JPanel;

/**
 * An extension of the java.swing.JPanel class, which allows one to
 * display an image within a panel.
 *
 */
public class ImagePanel extends JPanel {
  /** The ImagePanel debug object. */
  private Debug m_Debug = new Debug("ImagePanel", 3);

  /** The Image object associated with this ImagePanel. */
  private Image m_image = null;

  /** Name of the panel. */
  private String m_panelName = null;

  /** The Image to be used in paint(). */
  private Image bimage = null;

  private MediaTracker m_tracker = new MediaTracker(this);

  private Graphics m_g = null;

  /** Color for panel background -- default Black. */
  private Color bgColor = Color.black;

  /** Name of file containing the image. */
  private String  m_imageFile;

  /** UtilCardLayout. */
  private UtilCardLayout m_utilCardLayout;

/**
 * ImagePanel constructor.
 *
 */
  public ImagePanel() {
    m_utilCardLayout = new UtilCardLayout(this, "ImagePanel");
    setLayout(m_utilCardLayout);
  }

/**
 * Constructs a new ImagePanel object, initializing it with the supplied parameter. 
 * @param imageFile the name of the file containing the image. Imagefile may be 
 * an url, if prefixed by "file:/", "http:/", "https:/" or "ftp:/".
 */
  public ImagePanel(String imageFile) {
    // Field initializers (m_Debug, m_tracker) have already run, so loading works here. setImage
    // does not use m_utilCardLayout, which is only set afterwards.
    setImage(imageFile);
    m_utilCardLayout = new UtilCardLayout(this, "ImagePanel");
    setLayout(m_utilCardLayout);
  }

/**
 * Returns a new ImagePanel object.
 *
 */
public static synchronized ImagePanel getImagePanel() {
  return new ImagePanel();
}

/**
 * Override the add() method to name the panel.
 * @param name is the name of the panel to be added.
 * @param component is the component to be added.
 */
public Component add(String name, Component component) {
  super.add(name, component);
  m_utilCardLayout.addHashOnly(name, component);
  return component;
}

/**
 * Override the add() method to name the panel.
 * @param component is the component to be added.
 * @param name is the name of the panel to be added.
 */
public Component add(Component component, String name) {
  super.add(component, name);
  m_utilCardLayout.addHashOnly(component, name);
  return component;
}

/**
 * Shows the card with the given name.
 * @param name is the name of the card to be shown.
 */
public void show(String name) {
  m_utilCardLayout.show(name);
}

/**
 * Sets the card layout used by this panel.
 * @param alayout is the layout for this card layout
 */
public void setLayout(UtilCardLayout alayout) {
  // This is an overload, not an override. A call typed as setLayout(LayoutManager) skips it and
  // leaves m_utilCardLayout unchanged.
  super.setLayout(alayout);
  m_utilCardLayout = alayout;
}

/**
 * Override the setName() method to set the name of this ImagePanel.
 * @param s is the name that will be assigned to this ImagePanel.
 */
public void setName(String s) {
  super.setName(s);
  m_panelName = s;
  m_utilCardLayout.setName(s);
}

/**
 * Sets the image to display.
 * @param imageFile the name of the file containing the image. Imagefile may be
 * an url, if prefixed by "file:/", "http:/", "https:/" or "ftp:/".
 */
  public void setImage(String imageFile) {
    m_imageFile = imageFile;
    m_Debug.println("setImage(): imageFile is " + imageFile);
    URL url;
    if (    m_imageFile.startsWith("file:/")
         || m_imageFile.startsWith("http:/")
         || m_imageFile.startsWith("https:/")
         || m_imageFile.startsWith("ftp:/")
       ) {
      try { url = new URL(imageFile);
      }
      catch(MalformedURLException e) {
          m_Debug.println("ImagePanel(): MalformedURLException caught: " + e);
          // m_imageFile is already updated, but m_image keeps the previous image.
          return;
      }
      m_image = Toolkit.getDefaultToolkit().getImage(url);
    } else {
      m_image = Toolkit.getDefaultToolkit().getImage(imageFile);
    }
    init(m_image);
  }

/**
 * Waits for the image to load and sets the preferred size of the panel to it.
 * param image the image to display.
 */
  private void init(Image image) {
    if (m_Debug.debugLevel > 2)
      m_Debug.println("init()");

    // All images share ID 0 and stay registered, so an error from an earlier setImage keeps
    // isErrorAny true.
    m_tracker.addImage(image, 0);
    try {
      // Blocks the calling thread until every tracked image has loaded or failed.
      m_tracker.waitForAll();
    }
    catch(InterruptedException e) {
      m_Debug.println("ImagePanel(): Interrupted Exception caught(): " + e);
    }
    if (m_tracker.isErrorAny()) {
      m_Debug.println("ImagePanel(): Errors in MediaTracker.");
    }
    // Continues even after an interrupt or error. An unknown size gives -1 from
    // getWidth/getHeight, which then becomes the preferred size.
    setPreferredSize(new Dimension(m_image.getWidth(this), m_image.getHeight(this)));
    resizeImage();
  }

/**
 * Override the background color method inherited from Component.
 * @param aBgColor is the desired background color for this ImagePanel.
 */
public void setBackground(Color aBgColor) {
bgColor = aBgColor;
super.setBackground(aBgColor);
}

/**
 * Redraws the image, centered, into the off-screen buffer.
 * @return false if nothing could be drawn.
 */
public boolean resizeImage() {
  if (m_image == null)
    return false;
  if (bimage == null)
    bimage = OMCFConstants.createImage(1280, 1024);
  if (bimage != null) 
    m_g = bimage.getGraphics();
  else
    if (m_Debug.debugLevel > 4)
      m_Debug.println("resizeImage(" + m_imageFile + "): image is null()");
  // m_g keeps the Graphics from the last successful call.
  if (m_g == null) {
    if (m_Debug.debugLevel > 4)
      m_Debug.println("resizeImage(" + m_imageFile + "): m_g is null()");
    return false;
  }
  paintf(m_g);
  return true;
}

/**
 * Internal mechanism for painting the ImagePanel.
 * @param g the underlying graphics context to use.
 */
  private void paintf(Graphics g) {
    Dimension sz = getSize();
    int bx = sz.width;
    int by = sz.height;

    g.setColor(bgColor);
    // Only the panel's current size is cleared. Buffer pixels beyond it keep earlier content.
    g.fillRect(0,0,sz.width,sz.height);
    if (m_image != null) {
      int mlx = m_image.getWidth(this);
      int mly = m_image.getHeight(this);
      // Centres the image. A 400x300 panel and a 200x100 image give (100,100). A larger image gets
      // negative offsets and is cropped evenly on both sides.
      g.drawImage(m_image,(bx-mlx)/2,(by-mly)/2,this);
    }
  }

/**
 * Display the image on the panel.
 * @param g the underlying graphics context to use.
 */
  public void paint(Graphics g) {
    if (m_Debug.debugLevel > 4)
      m_Debug.println("paint(" + m_imageFile + ")" + " [" + m_panelName + "]");

    super.paint(g);
    resizeImage();

    if (bimage == null) {
      if (m_Debug.debugLevel > 4)
        m_Debug.println("paint(" + m_imageFile + "): bimage is NULL!");
      return;
    }
    // Drawn after super.paint, so the buffer covers the background and any child cards painted
    // there.
    g.drawImage(bimage,0,0,this);
  }

  public void update(Graphics g) {
      resizeImage();  //  will re-paint m_g
      paint(g);
  }
}
