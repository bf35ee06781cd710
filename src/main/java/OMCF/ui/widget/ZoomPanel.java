/*
 * Shows one image inside a scroll pane with a zoom slider under it, so the image can be zoomed by
 * slider or mouse wheel and panned by dragging with the left button. The outer panel owns the
 * scale, the wheel accumulator and the last draw offset; the inner child panel reads and writes
 * them while it sizes and paints itself. Both zoom inputs end in the child's setScale, which
 * resizes the child so a small image is centred in the viewport and a large one can be scrolled. A
 * transfer handler on the viewport turns dropped .jpg files into an add event.
 */
package OMCF.ui.widget;

import OMCF.events.OMCFEvent;
import OMCF.events.OMCFEventHandler;
import OMCF.util.ErrorPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Scale values are percentages of the image's own size, so 100 draws it unscaled and the slider
 * limits it to 10 through 200.
 */
public class ZoomPanel extends JPanel {
    
    ///////////////////////////////////////////////////////////////
    // Members
    ///////////////////////////////////////////////////////////////
    // Scaling factor
    private int m_scale;
    
    // Child zoom panel
    private ZoomPanelChild m_zoomPanelChild;
    
    // Scroll pane to control the child ZoomPanel
    private JScrollPane m_scrollPane;
    
    // Slider to allow dynamic zooming in/out of images
    private JSlider m_slider;
    
    // Viewport (window) for the child ZoomPanel
    private JViewport m_viewPort;
    
    // Current scale position accumulated from the mouse wheel
    private int m_wheelLocation;
    
    ///////////////////////////////////////////////////////////////
    // Constants
    ///////////////////////////////////////////////////////////////
    // Minimum scale for the slider
    private static final int SLIDER_MIN = 10;
    
    // Middle scale for the slider
    private static final int SLIDER_MIDDLE = 100;
    
    // Maximum scale for the slider
    private static final int SLIDER_MAX = 200;
    
    ///////////////////////////////////////////////////////////////
    // Extra members
    ///////////////////////////////////////////////////////////////
    // Used to facilitate scrolling image
    private int m_XDifference, m_YDifference;
    
    // Custom cursor
    private Cursor m_grabCursor;
    
    // Offset at which the image was last drawn in the child panel
    private Point m_delta;
    
    
    /**
     * With no image loaded, the slider starts at 100 and stays disabled.
     */
    public ZoomPanel() {
        super();
        m_scale = 100;
        init();
        m_slider.setEnabled(false);
    }
    
    /**
     * The slider is enabled only when the child holds an image whose width and height are both
     * positive.
     */
    public ZoomPanel(String file, int scale) {
        super();
        m_scale = scale;
        init();
        
        // This must come after init, because the child panel and viewport are only created there.
        setImage(UIImageIcon.getImage(file));
        if( m_zoomPanelChild.isValid() == true ) {
            m_slider.setEnabled(true);
        } else {
            m_slider.setEnabled(false);
        }
    }
    
    /**
     * The listener goes on the child, so its event coordinates are in the child's space, not this
     * panel's.
     */
    public void addCustomMouseListener( MouseListener l ) {
        m_zoomPanelChild.addMouseListener(l);
    }
    
    private void init() {
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        // If the grab image cannot be loaded, the default cursor is used while dragging instead.
        Image image = UIImageIcon.getImage("images/handgrab.gif");
        if( image == null ) {
            m_grabCursor = Cursor.getDefaultCursor();
        } else {
            // The hotspot is the image's top-left corner.
            m_grabCursor = toolkit.createCustomCursor(image, new Point(0,0), "test");
        }
        
        setLayout(new BorderLayout());
        m_zoomPanelChild = new ZoomPanelChild();
        
        m_scrollPane = new JScrollPane(m_zoomPanelChild);
        m_viewPort = m_scrollPane.getViewport();
        m_viewPort.setBackground(Color.white);
        // The child reads the viewport's size in setScale and paintComponent, so it needs the
        // viewport first; this call also installs the drop handler.
        m_zoomPanelChild.setViewPort(m_viewPort);
        
        add("Center", m_scrollPane);
        
        // Setup the slider at the bottom of the region.
        m_slider = new JSlider( JSlider.HORIZONTAL, SLIDER_MIN, SLIDER_MAX, m_scale);
        this.add("South", m_slider);
        
        // setScale keeps m_wheelLocation equal to the current scale, so each wheel step moves the
        // zoom by the rotation amount from wherever the slider last left it.
        m_zoomPanelChild.addMouseWheelListener(new MouseWheelListener() {
            public void mouseWheelMoved( MouseWheelEvent e ) {
                int rotation = e.getWheelRotation();
                
                // With the scale at 150 and one notch of rotation +1, the location becomes 151,
                // and the scale becomes 151 percent.
                m_wheelLocation += rotation;
                
                int newScale = m_wheelLocation;
                if( newScale < SLIDER_MIN ) {
                    newScale = SLIDER_MIN;
                    m_slider.setValue(SLIDER_MIN);
                } else if( newScale > SLIDER_MAX ) {
                    newScale = SLIDER_MAX;
                    m_slider.setValue(SLIDER_MAX);
                } else {
                    // When the slider's value changes, its change listener also calls setScale, so
                    // the same scale gets applied a second time below.
                    m_slider.setValue(newScale);
                }
                
                // Set the scale of the child panel.
                m_zoomPanelChild.setScale( newScale );
            }
        });
        
        m_zoomPanelChild.addMouseMotionListener( new MouseMotionListener() {
            public void mouseDragged( MouseEvent e ) {
                // Drags with the right button held do not pan the view.
                if( ( MouseEvent.BUTTON3_MASK & e.getModifiers() ) > 0 ) {
                    return;
                }
                
                Point currentViewPortPoint = m_viewPort.getViewPosition();
                
                // The pressed point stays under the cursor. With the view at x 100, a press at
                // child x 250 and a drag to child x 270, newX is 100 - 20 = 80.
                int newX = currentViewPortPoint.x - ( e.getX() - m_XDifference );
                int newY = currentViewPortPoint.y - ( e.getY() - m_YDifference );
                
                // These are the largest view positions that still keep the viewport filled by the
                // child.
                int maxX = m_zoomPanelChild.getWidth() - m_viewPort.getWidth();
                int maxY = m_zoomPanelChild.getHeight() - m_viewPort.getHeight();
                
                // The lower bound is applied first, then the upper bound.
                if( newX < 0 ) {
                    newX = 0;
                }
                
                if( newX > maxX ) {
                    newX = maxX;
                }
                
                if( newY < 0 ) {
                    newY = 0;
                }
                
                if( newY > maxY ) {
                    newY = maxY;
                }
                
                m_viewPort.setViewPosition(new Point(newX,newY));
            }
            
            public void mouseMoved( MouseEvent e ) {
                if( ( MouseEvent.BUTTON3_MASK & e.getModifiers() ) > 0 ) {
                    return;
                }
            }
        });
        
        m_zoomPanelChild.addMouseListener(new MouseListener() {
            public void mouseClicked(MouseEvent e) {}
            
            public void mouseEntered(MouseEvent e) {}
            
            public void mouseExited(MouseEvent e) {}
            
            // The press point, in child coordinates, is the anchor for each later drag step;
            // right-button presses leave the anchor unchanged.
            public void mousePressed(MouseEvent e) {
                if( ( MouseEvent.BUTTON3_MASK & e.getModifiers() ) > 0 ) {
                    return;
                }
                m_zoomPanelChild.setCursor(m_grabCursor);
                m_XDifference = e.getX();
                m_YDifference = e.getY();
            }
            
            public void mouseReleased(MouseEvent e) {
                // Releasing any button, even the right one, brings back the hand cursor that the
                // child starts with.
                m_zoomPanelChild.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR ) );
            }
        });
        
        // Add a listener for the slider.
        m_slider.addChangeListener(new ChangeListener() {
            // Both dragging the slider and the wheel's setValue calls arrive here.
            public void stateChanged( ChangeEvent e ) {
                m_zoomPanelChild.setScale(m_slider.getValue());
            }
        });
    }
    
    
    public boolean isValid() {
        // This is also Component.isValid, which JPanel's constructor calls before the child exists
        // and which layout relies on: true only when laid out and showing an image.
        return super.isValid() && m_zoomPanelChild != null && m_zoomPanelChild.isValid();
    }
    
    public JPanel getPanel() {
        //	return the JPanel
        return this;
    }
    
    /**
     * The child first sizes itself to the image at the current scale. setScale then sizes it again
     * against the viewport, and it can only do that once an image is stored.
     */
    public void setImage(Image theImage) {
        m_zoomPanelChild.setImage(theImage);
        this.validate();
        this.repaint();
        
        m_zoomPanelChild.setScale(m_scale);
    }
    
    public Image getImage() {
        //get the image from the child panel
        return m_zoomPanelChild.getImage();
    }
    
    /**
     * An image must be set, because this reads the child's image without a null check.
     */
    public int getImageWidth() {
        //get the unscaled width of the image
        return m_zoomPanelChild.getImage().getWidth(m_zoomPanelChild);
    }
    
    public int getImageHeight() {
        //get the unscaled height of the image
        return m_zoomPanelChild.getImage().getHeight(m_zoomPanelChild);
    }
    
    /**
     * The viewport is sized to match, so the first centring uses this size.
     */
    public void setPreferredSize( Dimension theDimension) {
        super.setPreferredSize(theDimension);
        m_viewPort.setSize(theDimension);
    }
    
    public void clear() {
        //clear the image
        m_zoomPanelChild.clear();
    }
    
    /**
     * The child's unscaled image is painted into the caller's graphics, centred on the child's
     * current size.
     */
    public void transferImage(Graphics2D g2) {
        m_zoomPanelChild.transferImage(g2);
    }
    
    //  Set the scale of m_zoomPanelChild ZoomPanel.
    public void setScale( int scale ) {
        m_zoomPanelChild.setScale(scale);
    }
    
    public int getScale() {
        return m_zoomPanelChild.getScale();
    }
    
    /**
     * The child's setScale writes this same field, so it matches getScale.
     */
    public int getCurrentScaleFactor() {
        return m_scale;
    }
    
    /**
     * The child records this offset on each paint that has an image; before the first such paint
     * it is null.
     */
    public Point getScaledOffset() {
        return m_delta;
    }
    
    /**
     * This is how far the view is scrolled, in the child's scaled coordinates.
     */
    public Point getVirtualOffset() {
        return m_viewPort.getViewPosition();
    }
    
    /**
     * Stand-alone demo that shows one image at 150 percent in an 800 by 600 window.
     */
    public static void main(String[] args) {
        JFrame w = new JFrame( "Test");
        ZoomPanel zoomPanel = new ZoomPanel("images/ITA_Splash.gif", 150);
        
        w.getContentPane().setLayout(new BorderLayout());
        w.getContentPane().add("Center", zoomPanel);
        w.setSize(new Dimension(800,600));
        w.validate();
        w.setVisible(true);
    }
    
    // JPGTransferHandler is used to handle incoming drag & drop data that
    //  gets transferred onto the viewport.
    private class JPGTransferHandler extends TransferHandler {
        /**
         * A drop is read as a list of File objects.
         */
        private DataFlavor m_supportedFlavor = DataFlavor.javaFileListFlavor;
        
        /**
         * Any offered flavor that equals the file-list flavor is accepted. Otherwise the base
         * handler decides. Each flavor is printed to standard error.
         */
        public boolean canImport( JComponent c, DataFlavor[] flavors ) {
            for( DataFlavor flavor : flavors ) {
                System.err.println("flavor is " + flavor );
                if( flavor.equals(m_supportedFlavor )) {
                    return true;
                }
            }
            
            return super.canImport(c, flavors );
        }
        
        /**
         * It returns false only when the list cannot be read. Otherwise it returns true, even if
         * no file was accepted.
         */
        public boolean importData( JComponent c, Transferable t ) {
            List list = null;
            try {
                list = (List)t.getTransferData(m_supportedFlavor);
            } catch( UnsupportedFlavorException ufe ) {
                System.err.println("UnsupportedFlavorException caught: " + ufe );
                return false;
            } catch( IOException ioe ) {
                System.err.println("IOException caught: " + ioe );
                return false;
            }
            
            System.out.println("Data is " + list );
            
            // A true result means at least one .jpg was sent for import and some other file was
            // dropped.
            boolean discardNonCorrectFiles = filterImportData(list);
            if( discardNonCorrectFiles ) {
                ErrorPane.getErrorPane(null).displayMessage("Note that only .jpg files are being imported.\n All other files are discarded.");
            }
            return true;
        }
        
        /**
         * Each file is kept only if the text after the last period in its absolute path is .jpg,
         * in any letter case. Dropping a.jpg and b.PNG keeps only a's path, fires the event and
         * returns true.
         */
        private boolean filterImportData( List list ) {
            Iterator iterator = list.iterator();
            boolean discardNonCorrectFiles = false;

            ArrayList validFiles = new ArrayList();
            
            while( iterator.hasNext() ) {
                File file = (File)iterator.next();
                String filename = file.getAbsolutePath();
                
                int periodIndex = filename.lastIndexOf(".");
                if( periodIndex == -1 ) {
                    discardNonCorrectFiles = true;
                    continue ;
                }
                
                String extension = filename.substring( periodIndex );
                
                // The comparison already ignores case, so lowercasing first changes nothing.
                if( extension.toLowerCase().trim().equalsIgnoreCase(".jpg") == false ) {
                    discardNonCorrectFiles = true;
                    continue ;
                }
                
                validFiles.add( filename );
            }
            
            // With no .jpg at all, no event is fired and the caller shows no note, even if files
            // were discarded.
            if( validFiles.size() == 0 ) {
                return false;
            }
            
            importImages( validFiles );
            
            return discardNonCorrectFiles;
        }
        
        /**
         * The list holds absolute path strings, not File objects.
         */
        private void importImages( List images ) {
            // The add event carries the list of image paths to import
            final OMCFEvent importImages = new OMCFEvent( OMCFEvent.OMCF_EVENT_ADD_UI_OBJECT, images );
            Runnable eventSet = new Runnable() {
                public void run() {
                    OMCFEventHandler.fireOMCFEvent(importImages);
                }
            };
            
            // The event is fired later on the Swing event thread, after importData has returned.
            SwingUtilities.invokeLater(eventSet);
        }
    }
    
    ///////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////
    ///////////////PRIVATE/////////////////////////////////////////
    ///////////////////////////////////////////////////////////////
    private class ZoomPanelChild extends JPanel {
        // Image to be displayed
        private Image m_image;
        
        // Viewport this class is added to
        private JViewport m_viewport;
        
        // Offset in X direction in the viewport
        private int m_Xdelta;
        
        // Offset in Y direction in the viewport
        private int m_Ydelta;
        
        /**
         * Offsets start at zero, so the image draws at the top-left until setScale computes
         * centring.
         */
        public ZoomPanelChild() {
            m_Xdelta = 0;
            m_Ydelta = 0;
            init();
        }
        
        private void init() {
            // This size holds only until the first setImage or setScale resizes the panel.
            setSize(800, 600);
            setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }
        
        //clear the image
        public void clear() {
            //clear the image
            m_image = null;
        }
        
        // Returns the validity of the image
        public boolean isValid() {
            // An image still loading can report a width or height of -1, so it counts as invalid
            // here.
            if( m_image == null ) return false;
            
            if( m_image.getWidth(this) > 0 && m_image.getHeight(this) > 0 ) {
                return true;
            }
            return false;
        }
        
        /**
         * The viewport, not the child, gets the transfer handler, so drops anywhere in the visible
         * area are handled.
         */
        public void setViewPort( JViewport viewport ) {
            m_viewport = viewport;
            
            m_viewport.setTransferHandler(new JPGTransferHandler());
        }
        
        /**
         * A null image is stored as is, and the panel keeps its previous size.
         */
        public void setImage(Image theImage) {
            // store the given image; without one there is nothing to size
            m_image = theImage;
            if( m_image == null ) return;
            
            // Scale the size according to the scale factor
            int w, h;
            // A 300 by 200 image at scale 150 gives a 450 by 300 panel.
            w = (m_image.getWidth(this) * m_scale )/100;
            h = (m_image.getHeight(this) * m_scale )/100;
            
            // Setup the size of the child panel
            Dimension d = new Dimension(w, h);
            setPreferredSize(d);
            setSize(d);
        }
        
        public Image getImage() {
            // return m_image instance var
            return m_image;
        }
        
        /**
         * This writes the outer panel's m_scale and m_wheelLocation, so the getters, the next
         * wheel step and later image loads all use this value.
         */
        public void setScale( int scale ) {
            // Set the scale value to the member
            m_scale = scale;
            m_wheelLocation = m_scale;
            
            // If there is no image, just return
            if( m_image == null ) return;
            
            // Get viewport, image sizes
            int vw, vh, iw, ih;
            // Later steps use these viewport and image sizes to work out how much empty margin
            // surrounds the scaled image.
            vw = m_viewport.getWidth();
            vh = m_viewport.getHeight();
            iw = m_image.getWidth( this );
            ih = m_image.getHeight( this );
            
            // If we don't have a viewport
            if( m_viewport == null ) {
                m_Xdelta = 0;
                m_Ydelta = 0;
            } else {
                // How much do we have to subtract to center the image
                m_Xdelta = ( vw - ((iw * m_scale)/100) ) / 2;
                m_Ydelta = ( vh - ((ih * m_scale)/100) ) / 2;
            }
            
            // New panel bounds
            int w = 0;
            int h = 0;
            
            // X direction offset
            if( m_Xdelta < 0 ) {
                // A negative offset means the scaled image is wider than the viewport. The panel
                // then takes the image width so it can scroll; otherwise it fills the viewport.
                // With viewport width 400 and image width 300, scale 200 gives an offset of (400 -
                // 600) / 2 = -100 and width 600, while scale 100 gives an offset of 50 and width
                // 400.
                w = ((iw * m_scale)/100);
            } else {
                w = vw;
            }
            
            // Y direction offset
            if( m_Ydelta < 0 ) {
                h = ((ih * m_scale)/100);
            } else {
                h = vh;
            }
            
            // Set the bounds to the new size
            setSize(w,h);
            setPreferredSize(new Dimension(w,h));
            
            // Repaint the component
            repaint();
        }
        
        public int getScale() {
            return m_scale;
        }
        
        public void paintComponent( Graphics g ) {
            Graphics2D g2 = (Graphics2D)g;
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
            RenderingHints.VALUE_ANTIALIAS_ON);
            
            // Clear the component.
            super.paintComponent(g2);
            g2.setColor(Color.white);
            // The white fill covers the viewport's area, not the child's own size.
            g2.fillRect(0, 0, m_viewport.getWidth(), m_viewport.getHeight());
            
            if( m_image != null ) {
                // Translate coordinates
                int X = 0;
                int Y = 0;
                
                // A negative offset draws at 0, so a larger image starts at the panel's edge, and
                // the scroll pane shows the rest.
                if( m_Xdelta > 0 ) {
                    // X direction.
                    X = m_Xdelta;
                }
                
                if( m_Ydelta > 0 ) {
                    // Y direction
                    Y = m_Ydelta;
                }
                
                // The outer panel keeps this last offset so getScaledOffset can report where the
                // image sits.
                ZoomPanel.this.m_delta = new Point(X,Y);
                
                // Draw the image scaled to the current factor
                g2.drawImage( m_image,
                X,
                Y,
                (m_image.getWidth(this) * m_scale)/100,
                (m_image.getHeight(this) * m_scale)/100,
                this);
            }
        }
        
        /**
         * Scale and viewport centring are ignored here, and only the child's size and the image's
         * own size are used.
         */
        public void transferImage( Graphics2D g2 ) {
            Dimension D = getSize();
            
            int w = D.width;
            int h = D.height;
            
            g2.setColor(Color.white);
            g2.fillRect( 0, 0, D.width, D.height );
            
            if( m_image != null ) {
                int iw = m_image.getWidth(this);
                int ih = m_image.getHeight(this);
                // The unscaled image is centred on the panel size. A 300-wide image in a 400-wide
                // panel starts at x 50.
                g2.drawImage( m_image, (w-iw)/2, (h-ih)/2, this );
            }
        }
    }
}
