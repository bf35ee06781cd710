/*
 * Builds, at construction, a left-aligned row of seven gap-free black image buttons from parallel
 * label and image arrays. Each button shows images/<image>.gif and turns red with a hand cursor
 * while the mouse is over it. Clicks are not acted on here, since actionPerformed is empty;
 * callers attach their own listeners to the buttons that add returns. The size methods replace
 * ImagePanel's image-based sizes with the bounds and the layout's sizes.
 */
package OMCF.ui.widget;

import OMCF.util.Debug;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/*******************************************************************************
 * ToolBar.java: A row of image buttons.
 *
 ******************************************************************************/

public class ToolBar extends ImagePanel implements ActionListener,
                                                    MouseListener
{
    private Debug                   m_Debug = new Debug ("ToolBar", 5);
    private Color                   m_background = Color.black;
    private Color                   m_foreground = Color.white;
    private Color                   m_foregroundSelected = Color.red;
    private String                  m_name;
    private Hashtable               m_nodeHash            = new Hashtable();
    private static Hashtable        m_nodeHashStatic      = new Hashtable();

    /**
     * Positions in names and images, which loadDefaults adds in order: BUTTON_SETUP (5) is the
     * button labelled "Preferences" showing the "setup" image.
     */
    public static final int BUTTON_HOME        = 0;
    public static final int BUTTON_COMPONENTS  = 1;
    public static final int BUTTON_LOGS        = 2;
    public static final int BUTTON_REPORTS     = 3;
    public static final int BUTTON_PRINT       = 4;
    public static final int BUTTON_SETUP       = 5;
    public static final int BUTTON_HELP        = 6;
    
    /**
     * Button labels. loadDefaults indexes images with the same index, so the two arrays must stay
     * the same length and order.
     */
    private String[]            names               = { "Home",
                                                        "Components",
			                                            "Logs",
			                                            "Reports",
			                                            "Print",
			                                            "Preferences",
			                                            "Help" };
    
    private String[]            images              = { "Home",
                                                        "Components",
                                                        "Logs",
                                                        "Reports",
                                                        "Print",
                                                        "setup",
                                                        "Help2" };
    
    private String[]            tooltips            = { "Home",
                                                        "Components",
                                                        "Logs",
                                                        "Reports",
                                                        "Print",
                                                        "Preferences",
                                                        "Help" };

    private final Cursor DEFAULT_CURSOR = new Cursor (Cursor.DEFAULT_CURSOR);
    private final Cursor HAND_CURSOR = new Cursor (Cursor.HAND_CURSOR);

    private String m_basePath;
    
    // JPanel is used to hold the objects
    public ToolBar (String basePath)
    {
        super();
        m_basePath = basePath;
        setLayout (new FlowLayout (FlowLayout.LEFT, 0, 0));
        setBackground (m_background);
        setForeground (m_foreground);
        
        loadDefaults();
    }

    /**
     * Set symbolic name of this object.
     * @param name Name
     */
    public void setName (String name)
    {
        m_name = name;
    }

    public String getName()
    {
        return m_name;
    }

    /**
     * Adds the buttons in array order, so each BUTTON_ constant matches the button's position in
     * the row.
     */
    private void loadDefaults()
    {
        for (int i = 0; i < names.length; i++)
        {
            this.add (names[i], images[i]);
        }
    }
    
    /**
     * The icon path comes from imageName alone: add("Logs", "Logs") loads "images/Logs.gif". The
     * button is 75x55 with its text centred under the icon. This object listens for hover effects,
     * and the button is returned so the caller can handle clicks.
     */
    public JButton add (String name, String imageName)
    { 
        JButton button              = null;
        ImageIcon icon              = null;
        String iconName             = null;
        Dimension size              = new Dimension (75,55);
        
        iconName = "images/"+imageName+".gif";
        icon = UIImageIcon.getIcon (iconName, imageName);
        button = new JButton (name, icon);
        button.setBackground (m_background);
        button.setForeground (m_foreground);
        button.setHorizontalTextPosition (SwingConstants.CENTER);
        button.setVerticalTextPosition (SwingConstants.BOTTOM);
        button.setSize (size);
        button.setPreferredSize (size);
        button.setFont (new Font ("Helvetica", Font.PLAIN, 10));
        button.setBorder (new EmptyBorder (1,1,1,1));
        button.addActionListener (this);
        button.addMouseListener (this);
        
        // This is Container.add(Component), not the two-string overload above.
        add (button);
        
        return button;
    }
    
    /*
     * A tool bar shows no image, so its size is its bounds and its buttons' layout, not the
     * image size that ImagePanel reports (0 without an image).
     */
    public int getWidth ()
    {
        return getBounds().width;
    }

    public int getHeight ()
    {
        return getBounds().height;
    }

    public Dimension getSize ()
    {
        return getBounds().getSize();
    }

    /**
     * FlowLayout has zero gaps, so with seven 75x55 buttons the preferred size is 525x55 plus
     * insets.
     */
    public Dimension getPreferredSize ()
    {
        return getLayout().preferredLayoutSize (this);
    }

    public Dimension getMinimumSize ()
    {
        return getLayout().minimumLayoutSize (this);
    }

    /**
     * Capping the maximum at the preferred size keeps a stretching parent layout from widening the
     * bar.
     */
    public Dimension getMaximumSize ()
    {
        return getPreferredSize();
    }

    public void actionPerformed (ActionEvent event)
    {

    }

    public void mouseEntered (MouseEvent e)
    {
        // The cast relies on this listener being registered only on buttons made by add.
        JButton button = (JButton)e.getSource();
        button.setCursor (HAND_CURSOR);
        button.setForeground (m_foregroundSelected);
        button.repaint();
    }

    public void mouseExited (MouseEvent e)
    {
        JButton button = (JButton)e.getSource();
        button.setCursor (DEFAULT_CURSOR);
        button.setForeground (m_foreground);
        button.repaint();
    }
    
    public void mouseClicked (MouseEvent e) { };
    public void mousePressed (MouseEvent e) { };
    public void mouseReleased (MouseEvent e) { };

}
