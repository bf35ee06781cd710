package OMCF.ui.tree;

import OMCF.util.Debug;
import OMCF.util.LanguageStrings;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * A TreeLabel in the UITree is a JLabel with custom colors and
 * repainting.
 */

public class TreeLabel extends JLabel
{
	/**
	 * Debug channel named "TreeLabel" at level 5.
	 */
	private Debug m_Debug = new Debug("TreeLabel", 5);
	private boolean m_selected;

	private boolean m_hasFocus;

	private Color m_backgroundSelectionColor = Color.red;
	private Color m_backgroundNonSelectionColor = Color.blue;

	private static LanguageStrings m_rm = new LanguageStrings("OMCF.ui.tree.TreeLabel");

	/**
	 *	Label used only to measure the preferred row height.
	 */
	private static JLabel S_dimensionLabel = new JLabel(m_rm.getString("omcf", "ConsoleConstants.1", "test"));
	/**
	 * Computed once per class load from a sample label's font, so every TreeLabel reports the same
	 * row height whatever its own font is.
	 */
	private static int S_preferredHeight;

	static
	{
		Font font = S_dimensionLabel.getFont();

		// Line height of the default label font; getPreferredSize uses it as the height of every
		// label.
		S_preferredHeight = S_dimensionLabel.getFontMetrics( font ).getHeight();
	}

	/**
	 * Creates a new TreeLabel.
	 */

	public TreeLabel()
	{
			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			setEnabled(true);
	}

	/**
	 * Changes the enabled state.
	 */

	public void setEnabled( boolean enabled )
	{
		super.setEnabled(enabled);
	}

	/**
	 * Changes the background color
	 */

	public void setBackground( Color color )
	{
		super.setBackground( color );
	}

	/**
	 * Changes the foreground color
	 */

	public void setForeground( Color color )
	{
		super.setForeground( color );
	}

	/**
	 *	Sets the selection color
	 */

	public void setBackgroundSelectionColor(Color backgroundSelectionColor)
	{
		m_backgroundSelectionColor = backgroundSelectionColor;
	}

	/**
	 *	Sets the non-selection color.
	 */

	public void setBackgroundNonSelectionColor(Color backgroundNonSelectionColor)
	{
		m_backgroundNonSelectionColor = backgroundNonSelectionColor;
	}

	public void paint(Graphics g)
	{
		String label;

		// paint the selection background behind the text only

		if (((label = getText() ) != null) && (0 < label.length()))
		{
			if( m_selected )
			{
				g.setColor( m_backgroundSelectionColor );
			}
			else
			{
				g.setColor( m_backgroundNonSelectionColor );
			}

			Dimension preferredSize = getPreferredSize();
			int llx = 0, urx, urxOff;

			Icon icon = getIcon();

			if( icon != null )
			{
				// The fill starts past the icon and its gap, less one pixel, so only the text area
				// is coloured. A 16-pixel icon with a gap of 4 gives llx = 19.
				llx = icon.getIconWidth() + Math.max(0, getIconTextGap() - 1);
			}

			// Fill width is preferredSize.width - 1 - llx. With a preferred width of 80 and llx of
			// 19, the fill is 60 wide.
			urx = preferredSize.width - 1;
			urxOff = llx;

			g.fillRect( llx, 0, urx - urxOff, preferredSize.height);

			if( m_hasFocus )
			{
				g.setColor(UIManager.getColor("Tree.selectionBorderColor"));

				// Height is one less than the fill so the bottom edge of the border stays inside
				// the label.
				g.drawRect( llx, 0, urx - urxOff, preferredSize.height - 1);
			}

		}

		// Called after the fill so the icon and text paint over the selection background.
		super.paint(g);
	}

	/**
	 *	Sets the preferred size.
	 */

	public void setPreferredSize(Dimension preferredSize)
	{
		super.setPreferredSize(preferredSize);
	}

	/**
	 *	Returns the preferred size, slightly widened and with the height of
	 *	a single text line.
	 */

	public Dimension getPreferredSize()
	{
		Dimension preferredSize = super.getPreferredSize();

		if( preferredSize != null )
		{
			// Adds 3 pixels to the width and replaces the height with the shared line height. The
			// fill in paint depends on this size.
			preferredSize = new Dimension( preferredSize.width + 3, S_preferredHeight );
		}

		return( preferredSize );
	}

	/**
	 * Selects and deselects based on <b>selected</b>.
	 */

	public void setSelected(boolean selected)
	{
		m_selected = selected;
	}

	/**
	 * Renders focus based on <b>hasFocus</b>.
	 */

	public void setFocus(boolean hasFocus)
	{
		m_hasFocus = hasFocus;
	}
}
