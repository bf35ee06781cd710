/*
 * Combines a base icon and a status icon into one whose width and height are each the larger of
 * the two; a null icon counts as 0 by 0 and is not painted. paintIcon draws the base first and the
 * status second, so the status lies on top. Within the shared box each icon is placed by the
 * compass position: pinned to the named side on each axis and centred on an axis the position does
 * not name.
 */
package OMCF.util;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.SwingConstants;

/**
 * The icon with the health status overlay: the base icon, with the status icon
 * painted over it at a SwingConstants compass position (4 = SOUTH_EAST, the
 * bottom right). The status icon may be null.
 */
public class CompositeIcon implements Icon, SwingConstants
{
    private Icon m_baseIcon;
    private Icon m_statusIcon;
    private int m_position;

    public CompositeIcon(Icon baseIcon, Icon statusIcon, int position)
    {
        m_baseIcon = baseIcon;
        m_statusIcon = statusIcon;
        m_position = position;
    }

    public int getIconWidth()
    {
        return Math.max(width(m_baseIcon), width(m_statusIcon));
    }

    public int getIconHeight()
    {
        return Math.max(height(m_baseIcon), height(m_statusIcon));
    }

    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        // The copy is translated to (x, y) and clipped to the combined box, so paint works in
        // box-relative coordinates; it is disposed in finally even if an icon throws.
        Graphics g2 = g.create(x, y, getIconWidth(), getIconHeight());
        try {
            paint(m_baseIcon, c, g2);
            paint(m_statusIcon, c, g2);
        } finally {
            g2.dispose();
        }
    }

    private void paint(Icon icon, Component c, Graphics g)
    {
        if (icon == null)
            return;
        // Example: base 16x16, status 8x8 at SOUTH_EAST gives dx = dy = 8, so the status is
        // painted at (8, 8), the bottom right; at CENTER it would be centred at (4, 4). The larger
        // icon has dx = 0 and so starts at the box's left edge.
        int dx = getIconWidth() - icon.getIconWidth();
        int dy = getIconHeight() - icon.getIconHeight();
        int x = dx / 2;
        int y = dy / 2;
        if (m_position == NORTH_WEST || m_position == WEST || m_position == SOUTH_WEST)
            x = 0;
        else if (m_position == NORTH_EAST || m_position == EAST || m_position == SOUTH_EAST)
            x = dx;
        if (m_position == NORTH_WEST || m_position == NORTH || m_position == NORTH_EAST)
            y = 0;
        else if (m_position == SOUTH_WEST || m_position == SOUTH || m_position == SOUTH_EAST)
            y = dy;
        icon.paintIcon(c, g, x, y);
    }

    private static int width(Icon icon)
    {
        return icon == null ? 0 : icon.getIconWidth();
    }

    private static int height(Icon icon)
    {
        return icon == null ? 0 : icon.getIconHeight();
    }
}
