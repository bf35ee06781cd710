/*
 * Checks how CompositeIcon sizes itself and where it paints a base icon and an optional status
 * icon. Each test builds solid squares with square, paints the composite onto a black canvas at
 * (5,5) through paint, and then samples single pixels. A pixel that is still black shows that
 * nothing was drawn there.
 */
package OMCF.util;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import org.junit.Test;

public class CompositeIconTest
{
    /**
     * Fills an ARGB image of size by size pixels with one colour, so every pixel sampled inside it
     * has exactly that colour.
     */
    static ImageIcon square(int size, Color color)
    {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, size, size);
        g.dispose();
        return new ImageIcon(image);
    }

    /**
     * Paints at offset (5,5) on an opaque 40 by 40 black canvas, passing a null component. An icon
     * of width w therefore covers x from 5 to 4+w.
     */
    static BufferedImage paint(CompositeIcon icon)
    {
        BufferedImage canvas = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        Graphics g = canvas.getGraphics();
        g.setColor(Color.black);
        g.fillRect(0, 0, 40, 40);
        icon.paintIcon(null, g, 5, 5);
        g.dispose();
        return canvas;
    }

    @Test
    public void statusIconIsPaintedAtTheBottomRightOfTheBase()
    {
        // The 16 pixel base covers 5 to 20. The 6 pixel red square is expected at 15 to 20, flush
        // with the base's bottom right corner, so pixel 14 stays blue and pixel 21 stays black.
        CompositeIcon icon = new CompositeIcon(square(16, Color.blue), square(6, Color.red), 4);
        assertEquals(16, icon.getIconWidth());
        assertEquals(16, icon.getIconHeight());

        BufferedImage canvas = paint(icon);
        assertEquals(Color.blue.getRGB(), canvas.getRGB(5, 5));
        assertEquals(Color.blue.getRGB(), canvas.getRGB(14, 14));
        assertEquals(Color.red.getRGB(), canvas.getRGB(15, 15));
        assertEquals(Color.red.getRGB(), canvas.getRGB(20, 20));
        assertEquals(Color.black.getRGB(), canvas.getRGB(21, 21));
    }

    @Test
    public void withoutStatusIconOnlyTheBaseIsPainted()
    {
        // With a null status icon the size is the base's alone, and the base still reaches pixel
        // 20.
        CompositeIcon icon = new CompositeIcon(square(16, Color.blue), null, 4);
        assertEquals(16, icon.getIconWidth());
        assertEquals(16, icon.getIconHeight());

        BufferedImage canvas = paint(icon);
        assertEquals(Color.blue.getRGB(), canvas.getRGB(20, 20));
        assertEquals(Color.black.getRGB(), canvas.getRGB(21, 21));
    }

    @Test
    public void aLargerStatusIconWidensTheIconAndIsClipped()
    {
        // The icon reports the larger 12 pixel size, so it covers 5 to 16 and pixel 17 must stay
        // black.
        CompositeIcon icon = new CompositeIcon(square(8, Color.blue), square(12, Color.red), 4);
        assertEquals(12, icon.getIconWidth());
        assertEquals(12, icon.getIconHeight());
        assertEquals(Color.black.getRGB(), paint(icon).getRGB(17, 17));
    }
}
