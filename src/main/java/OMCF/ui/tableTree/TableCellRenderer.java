/*
 * Renders table cells by value type: strings, integers and dates become right-aligned text with
 * the same text as tooltip, StatusObject and Icon values become a centered icon with no text, and
 * a JButton value is itself returned as the cell component. Colors are read from the current skin
 * once, at construction. Selected cells get the skin's selection background with white text, and
 * other cells get black text on white or on alternating row colors.
 */
package OMCF.ui.tableTree;

import OMCF.ui.Skin;
import OMCF.ui.SkinManager;
import OMCF.ui.tree.StatusObject;

import java.awt.Color;
import java.awt.Component;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
	This class is a DefaultTableCellRenderer that displays String, Integer, Date,
	StatusObject, Icon and JButton cell values, optionally with alternating row colors.
*/
public class TableCellRenderer extends DefaultTableCellRenderer
{
	private Color m_background;
	private Color m_foreground;
	private Color m_backgroundSelected;
	private int visibleRow;
	private boolean m_dualColors = true;

	public TableCellRenderer( boolean dualColors )
	{
		m_dualColors = dualColors;
		init();
	}

	private void init()
	{
		skinInit( SkinManager.getCurrentSkin() );
	}

	private void skinInit( Skin skin )
	{
		m_background = skin.getColorFromResource("Skin.UITree.background");
		m_foreground = skin.getColorFromResource("Skin.UITree.foreground");
		m_backgroundSelected = skin.getColorFromResource("Skin.UITree.backgroundGroupSelection");
	}

	public Component getTableCellRendererComponent(JTable table,
      Object value,
      boolean isSelected,
      boolean hasFocus,
      int row,
      int column)
	{
		// set default coloring:
		setForeground(m_foreground);

		if( isSelected )
		{
			setBackground(m_backgroundSelected);
			this.setForeground(Color.white);
		}
		else
		{
			// With alternating colors, even rows take the skin background and odd rows white; for
			// example rows 0 and 2 are skin-colored and row 1 is white.
			if( m_dualColors )
				setBackground( getColor(m_background, row) );
			else
				setBackground( Color.white );
			// end else
			this.setForeground(Color.black);
		}
		visibleRow = row;

		// A null value clears text, tooltip and icon, but keeps the alignment left by the previous
		// cell.
		if( value == null )
		{
			this.setText("");
			this.setToolTipText("");
			this.setIcon( null );
		}
		// The renderer instance is shared by every cell, so each branch resets text, tooltip and
		// icon to keep the previous cell's values from showing.
		if( value instanceof String )
		{
			this.setHorizontalAlignment( SwingConstants.RIGHT );
			this.setText( (String)value );
			this.setToolTipText((String)value);
			this.setIcon( null );
		}
		if( value instanceof Integer || value instanceof Date )
		{
			// Dates use the default locale's date-time format; integers use toString, so 42 shows
			// as "42".
			String text = (value instanceof Date) ? DateFormat.getDateTimeInstance().format((Date)value)
				: value.toString();
			this.setHorizontalAlignment( SwingConstants.RIGHT );
			this.setText( text );
			this.setToolTipText( text );
			this.setIcon( null );
		}
		if( value instanceof StatusObject )
		{
			this.setHorizontalAlignment( SwingConstants.CENTER );
			setIcon( ((StatusObject)value).getIcon() );
			this.setText("");
			this.setToolTipText( ((StatusObject)value).getTooltipText() );
		}
		if( value instanceof Icon )
		{
			this.setHorizontalAlignment( SwingConstants.CENTER );
			setIcon( (Icon)value );
			this.setText("");
			this.setToolTipText("");
		}
		if( value instanceof JButton )
		{
			// The button is painted in place of this renderer, so the colors set above do not
			// apply to it.
			return (JButton)value;
		}

		return this;
	} // end getTableCellRendererComponent()

	/**
	 * Even rows get desiredColor and odd rows white; row 3 gives 3 % 2 = 1, so white.
	 */
	private Color getColor( Color desiredColor, int row )
	{
		if( (row % 2) == 0 )
			return desiredColor;
		// end if
		return (Color.white);
	}

} // end TableCellRenderer
