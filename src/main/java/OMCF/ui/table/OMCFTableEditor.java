package OMCF.ui.table;

import OMCF.util.Debug;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * <i>OMCFTableEditor</i> is a class used as a custom editor for
 * ui components added to the OMCF Viewer Console table.<p>  
 */
public class OMCFTableEditor extends DefaultCellEditor
{
    // Instance variables:
    private Debug   m_Debug = new Debug("JValidatorLineEditor", 5);
    
    /**
     * Constructor
     * */
    public OMCFTableEditor() {
        // The text field given to the superclass is not returned by the override below, which
        // hands back the cell value itself.
        super(new JTextField());
        // The cells are components (check box, button), so one click reaches them.
        setClickCountToStart(1);
    }

    /*
     * Implements the one method defined by TableCellEditor.
     */
    public Component getTableCellEditorComponent(JTable  table,
                                                 Object  value,
                                                 boolean isSelected,
                                                 int     row,
                                                 int     column)
    {
        if (value != null) {
            m_Debug.println("getTableCellRendererComponent(): "
                + value.getClass().toString() + ": " 
                + value.toString());
        
            // A String is wrapped in a new text field on every call; any other non-null value must
            // already be a Component or the cast below throws; null returns null.
            if (value instanceof String) {
                value = new JTextField(value.toString());
            }
        }
        else {
            m_Debug.println("getTableCellRendererComponent(): null");
            
        }

        return (Component)value;
    }
    
    /**
     * The table always receives null as the edited value.
     */
    public Object getCellEditorValue() {
        return null;
    }
}
