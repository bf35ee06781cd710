package OMCF.ui.tableTree;

import OMCF.util.UtilResourceBundle;

import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.TableColumnModel;

/**
 * The default header renderer - tied to the UI columns added
 * for the TreeTableModel.
 **/
public class SortIconRenderer extends JButton implements javax.swing.table.TableCellRenderer {
    
    // Localised icons come from the itaconfig bundle.
    final UtilResourceBundle m_rm = UtilResourceBundle.getBundle("itaconfig");

    final Icon ASCENDING = m_rm.getIcon("ASCENDING_GIF");
    final Icon DECENDING =  m_rm.getIcon("DESCENDING_GIF");
    
    //
    // Holds a refrerence to the TableColumnModel in order to set
    // this object as the header renderer.
    private TableColumnModel m_columnModel;
    
    //
    // Which column is currently sorted
    private int m_UISortedCol = 0;
    
    //
    // Sort order; true shows the ascending icon, false the descending one
    private boolean sortOrder = false;

    // Saved border "state"
    private Border m_border;
	
    //
    // Which column was last pressed; used in SortIconRenderer
    int pushedColumn = -1;
    
    //
    // Constructor of this class.
    // Pass it a TableColumnModel object which will initialize the header renderer.
    public SortIconRenderer(TableColumnModel tcm) {
	super();
		
	// The table column model will be referenced to setup the header values.
	m_columnModel = tcm;			
		
	setMargin(new Insets(0, 5, 0, 5));
	setHorizontalTextPosition(JButton.LEFT);
	
	// Set default JButton fields.
	setHorizontalAlignment(SwingConstants.LEFT);
		
	//
	// Derive the font to be bold by default.
	setFont( getFont().deriveFont(Font.BOLD ) );

	// Save off default border
	m_border = BorderFactory.createRaisedBevelBorder();
	setBorder(m_border);
	
	// Initialize all headers
	init();
    } //Constructor

    // Sets this object as the header renderer of all columns
    private void init()
    {    	
	 // Only columns present at this point get this renderer. Columns added to the model later keep
	 // their own header renderer or the header's default.
	 for (int i=0; i < m_columnModel.getColumnCount(); i++)
	 {	    	
	     m_columnModel.getColumn(i).setHeaderRenderer(this);
	 }
    }//init()

    //
    // Renders a header cell
    public Component getTableCellRendererComponent
    (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
	// Update text and alignment on each header paint.
	if( column > 1 )
	{
	 //Numeric columns
	 setHorizontalTextPosition(JButton.RIGHT);
	 
	 //Set default JButton properties
	 setHorizontalAlignment(SwingConstants.RIGHT);	
	 // View columns 2 and above are right-aligned; columns 0 and 1 are left-aligned.
	 setMargin(new Insets(0, 0, 0, 5));
	}
	else
	{
	 //Default JButton properties	  
	 setHorizontalAlignment(SwingConstants.LEFT);
	 // Both branches set alignment, text position and margin because one button paints every
	 // header. Without that, the previous column's settings would carry over.
	 setHorizontalTextPosition(JButton.LEFT);
	 setMargin(new Insets(0, 5, 0, 0));	
	}									
			
	setBorder(m_border);  
	
						      
	// A TextAndIcon header shows only its own icon and never a sort arrow.
	if( !(value instanceof TextAndIcon) ) {
	    setText((value ==null) ? "" : value.toString());
	    if( table != null ) {
		if (table.getRowCount() == 0) {
		    //hide the sort icon
		    setIcon(null);
		}
		else if( column == m_UISortedCol ) {
		    // m_UISortedCol starts at 0, so once the table has rows, view column 0 shows an
		    // arrow before any sort.
		    setIcon( sortOrder ? ASCENDING : DECENDING );
		}
		//The else case
		else {
		    setIcon(null);
		}
	    } //if this renderer is part of a table
	} //if the header is just a String
	//
	// Handle the TextAndIcon headers: show only the icon.
	else if( value instanceof TextAndIcon ) {
	    setIcon( ((TextAndIcon)value).getIcon() );
	    setText( null ); //set text immediatly after calling setIcon().
	}
	
	// pushedColumn stays set until setPressedColumn is called again, so the last sorted column
	// keeps its pressed look.
	boolean isPressed = (column == pushedColumn);
	getModel().setPressed(isPressed);
	getModel().setArmed(isPressed);
	//
	// Return this button object.
	return this;
		
    } //getTableCellRendererComponent()
	 

    /**
     * Used to tell the renderer which column has been pressed, so that
     * column is rendered in the pressed state.
     */
    public void setPressedColumn(int col) { 
	pushedColumn = col;
    } //setPressedColumn()

    
    /**
     * Converts a model column index into a view index, or -1 if not found.
     *
     */
    public int toViewIndex(int col) {
		// This is a linear search over the view columns. For example, with model column 3 dragged
		// to the front, toViewIndex(3) returns 0. A model column that is not in view gives -1.
		for(int i = 0; i < m_columnModel.getColumnCount(); i++){
		    if(m_columnModel.getColumn(i).getModelIndex() == col) {
				return i;
		    }
		}
		return -1;
	} //toViewIndex()


    // Callback method so panel can tell which col is being sorted
    // on
    public void setSortedCol(int col) {	
	// This is a view index, compared with the column argument of getTableCellRendererComponent.
	m_UISortedCol = col;
    } //setSortedCol()	
    
    // Getter
    public int getSortedCol(){
         return m_UISortedCol;
    }
   
    // Callback method so panel will tell us direction to draw
    // arrow.
    public void setSortOrder(boolean order) {
	sortOrder = order;
    } //setSortOrder()

} // SortIconRenderer
