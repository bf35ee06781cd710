package OMCF.util;

import OMCF.ui.tree.StatusObject;
import OMCF.ui.widget.UIImageIcon;

import java.awt.Canvas;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.util.Hashtable;

import javax.swing.ImageIcon;

/**
 * This class handles the painting of status images over a normal device
 * image.
 */
public class StatusImageOverlay {
  private static Debug m_Debug = new Debug("StatusImageOverlay", 5);

  private static Hashtable m_warnHash = null;
  private static Hashtable m_warnDownHash = null;
  private static Hashtable m_criticalHash = null;
  private static Hashtable m_criticalDownHash = null;
  private static Hashtable m_okHash = null;
  private static Hashtable m_okDownHash = null;
  private static Hashtable m_unknownHash = null;
  private static Hashtable m_unknownDownHash = null;

  /**
   * Status codes come in pairs: ok, warning, critical and other, each with its down variant;
   * EMPTY_GROUP is empty, and any other value uses the Other image.
   */
  public static ImageIcon getIcon(int status) {
    ImageIcon retIcon = null;

    switch(status) {
    case StatusObject.OK:
      retIcon = UIImageIcon.getIcon("images/Okay.gif");
      break;
    case StatusObject.OK_DOWN:
      retIcon = UIImageIcon.getIcon("images/DownOK.GIF");
      break;
    case StatusObject.WARN:
      retIcon = UIImageIcon.getIcon("images/warning.GIF");
      break;
    case StatusObject.WARN_DOWN:
      retIcon = UIImageIcon.getIcon("images/warningDown.gif");
      break;
    case StatusObject.CRITICAL:
      retIcon = UIImageIcon.getIcon("images/Critical.gif");
      break;
    case StatusObject.CRITICAL_DOWN:
      retIcon = UIImageIcon.getIcon("images/DownCritical.gif");
      break;
    case StatusObject.UNKNOWN:
      retIcon = UIImageIcon.getIcon("images/Other.GIF");
      break;
    case StatusObject.UNKNOWN_DOWN:
      retIcon = UIImageIcon.getIcon("images/DownOther.GIF");
      break;
    case StatusObject.EMPTY_GROUP:
      retIcon = UIImageIcon.getIcon("images/Empty.GIF");
      break;
    default:
      retIcon = UIImageIcon.getIcon("images/Other.GIF");
    }

    return retIcon;
  }

  /**
   * Copies the source pixels and paints the status image over their bottom right corner. A null
   * source gives null.
   */
  private static ImageIcon overlayStatus(ImageIcon source, int status) {
    if(source == null) {
      return null;
    }

    Canvas c = new Canvas();

    /// grab the pixels off of the source icon.
    int sourceWidth = source.getIconWidth();
    int sourceHeight = source.getIconHeight();
    int sarr[] = new int[sourceWidth * sourceHeight];
    PixelGrabber sourcePG = new PixelGrabber
      (source.getImage(), 0, 0, sourceWidth, sourceHeight,
       sarr, 0, sourceWidth);

    try {
      // A failed grab is only logged, and the array then stays all zero.
      sourcePG.grabPixels();
    }
    catch(Exception e) {
      m_Debug.println("overlayStatus(): Exception caught: " + e);
    }

    // mis is built over sarr now, but the image is only created from it after sarr has been
    // painted below.
    MemoryImageSource mis = new MemoryImageSource
      (sourceWidth, sourceHeight, sarr, 0, sourceWidth);

    // For status 8 this is the Empty image. getIcon(ImageIcon, int) never passes 8, since it
    // returns null first.
    ImageIcon overlay = getIcon(status);

    /// grab the pixels off of the overlay icon.
    int overlayWidth = overlay.getIconWidth();
    int overlayHeight = overlay.getIconHeight();
    int oarr[] = new int[overlayWidth * overlayHeight];
    PixelGrabber overlayPG = new PixelGrabber
      (overlay.getImage(), 0, 0, overlayWidth, overlayHeight,
       oarr, 0, overlayWidth);

    try {
      overlayPG.grabPixels();
    }
    catch(Exception e) {
      m_Debug.println("overlayStatus(): Exception caught: " + e);
    }

    /// grab the first color out, this is the color we shall be ignoring
    /// when overlaying the icon onto the source.
    int color0 = oarr[0] & 0x00FFFFFF;

    /// Paint the overlay pixels, in order, into the bottom right corner
    /// (the last 9 rows and columns) of the source image.
    int col = 0;
    int row = 0;
    int index = 0;
    int overlayIndex = 0;

    for(row = 0; row < sourceHeight; ++row) {
      for(col = 0; col < sourceWidth; ++col) {
        // This selects the last 9 rows and columns. For a 32x32 source that is rows and columns 23
        // to 31. Overlay pixels are taken one after another in row order, so they line up only
        // with a 9-pixel-wide overlay.
        if((row > sourceHeight - 10) && (col > sourceWidth - 10)) {
          if(overlayIndex < (overlayWidth * overlayHeight) - 1) {
            index = (row * sourceWidth) + col;

            // The post-increment advances overlayIndex even for skipped pixels, which is why the
            // pixel written below is overlayIndex - 1.
            if((oarr[overlayIndex++] & 0x00FFFFFF) == color0) {
              /// if the color of the overlay is color0, just continue.
              continue;
            }

            sarr[index] = oarr[overlayIndex - 1];
          }
        }
      }
    }

    /// store the newly painted image as the return image.

    return new ImageIcon(c.createImage(mis));
  }

  /**
   * Get an icon that has the status overlaid on the source icon.
   * @param source the Image icon to add the status image to.
   * @return the new icon that has the status image placed upon it.
   */
  public static ImageIcon getIcon(ImageIcon source, int status) {
    // Results are cached per status, keyed by the source icon, so repeated calls return the same
    // icon. Tables are created on first use. Statuses past UNKNOWN_DOWN return null.
    Hashtable sourceHash = null;

    if(null == source) {
      return null;
    }

    switch(status) {
    case StatusObject.OK:
      if(m_okHash == null) {
        m_okHash = new Hashtable();
      }
      sourceHash = m_okHash;
      break;
    case StatusObject.OK_DOWN:
      if(m_okDownHash == null) {
        m_okDownHash = new Hashtable();
      }
      sourceHash = m_okDownHash;
      break;
    case StatusObject.WARN:
      if(m_warnHash == null) {
        m_warnHash = new Hashtable();
      }
      sourceHash = m_warnHash;
      break;
    case StatusObject.WARN_DOWN:
      if(m_warnDownHash == null) {
        m_warnDownHash = new Hashtable();
      }
      sourceHash = m_warnDownHash;
      break;
    case StatusObject.CRITICAL:
      if(m_criticalHash == null) {
        m_criticalHash = new Hashtable();
      }
      sourceHash = m_criticalHash;
      break;
    case StatusObject.CRITICAL_DOWN:
      if(m_criticalDownHash == null) {
        m_criticalDownHash = new Hashtable();
      }
      sourceHash = m_criticalDownHash;
      break;
    case StatusObject.UNKNOWN:
      if(m_unknownHash == null) {
        m_unknownHash = new Hashtable();
      }
      sourceHash = m_unknownHash;
      break;
    case StatusObject.UNKNOWN_DOWN:
      if(m_unknownDownHash == null) {
        m_unknownDownHash = new Hashtable();
      }
      sourceHash = m_unknownDownHash;
      break;
    }

    /**
     * if source hash was not populated for one reason or another.
     */
    if(sourceHash == null) {
      return null;
    }

    /// first look for an already overlaid icon in the hash table.
    ImageIcon returnIcon = (ImageIcon) sourceHash.get(source);

    /// see if the image exists.
    if(null != returnIcon) {
      return returnIcon;
    }

    returnIcon = overlayStatus(source, status);

    /// lock the hashtable so that only one thread can put into it.
    synchronized(sourceHash) {
      sourceHash.put(source, returnIcon);
    }

    return returnIcon;
  }
}
