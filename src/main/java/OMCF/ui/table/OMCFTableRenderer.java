package OMCF.ui.table;

import OMCF.ui.ConsoleConstants;
import OMCF.ui.Skin;
import OMCF.ui.SkinManager;
import OMCF.util.Debug;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * <i>OMCFTableRenderer</i> is a class used as a custom renderer to all
 * ui components added to the OMCF Viewer Console table.<p>  
 */
public class OMCFTableRenderer extends DefaultTableCellRenderer
{
    // Instance variables:
    private Debug   m_Debug = new Debug("OMCFTableRenderer", 5);

    /**
     * Font for graphical components in the table.
     */
    private Font 	m_font;
	private String  m_currentString = "";
	
	private JTextField 	m_label;
	private Skin        m_currentSkin;
	
    private Color       m_background = ConsoleConstants.getColor(ConsoleConstants.getFontResource("Console.tableCell.background")); 
    private Color       m_foreground = ConsoleConstants.getColor(ConsoleConstants.getFontResource("Console.tableCell.foreground"));
		
    /**
     * Constructor
     * */
    public OMCFTableRenderer() {
        m_font = ConsoleConstants.getFont("Console.tableCell.font");
        m_currentSkin = SkinManager.getCurrentSkin();
    }
    
    /*
     * Implements the one method defined by TableCellRenderer.
     */
    public Component getTableCellRendererComponent(JTable  table,
                                                   Object  value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int     row,
                                                   int     column)
    {
    	// The default renderer configures itself with the value's text and returns itself.
    	Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    	
        // A cell holding a component (check box, progress bar, button) shows that component; any
        // other cell with a real row and column gets the default label rendering.
        if (row != -1 && column != -1) {
            if (value instanceof Component) {
                return (Component) value;
            }
            return component;
        }
        
        // Only when row or column is -1 is a new button built on each call; the value must then be
        // non-null.
        return new JButton(value.toString());
    }           
    	
    public String toString() {
    	// Returns the stored string, which starts out empty.
    	return m_currentString;
    }
}
