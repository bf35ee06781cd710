package OMCF.ui.table;

import OMCF.util.Debug;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Understands a collection of table columns to be used in
 * a <i>JTable</i>.<p>
 * JTable objects differ from their cousins min, max and preferred 
 * sized set differently than other swing components (i.e. the resize 
 * methods don't really matter).  You can only set the size of a column
 * by using AutoResizeMode or individual column's peferred width.<p>
 */
public class OMCFTableColumnModel extends DefaultTableColumnModel 
    implements ListSelectionListener 
{
    // Instance variables:
    private Debug 				m_Debug = new Debug("OMCFTableColumnModel", 5);
    private static final int	MAX_WIDTH = 250;
    private static final int	PREFERRED_WIDTH = 175;

    // Instance variables:
    private TableModel		    m_tableModel;
    private OMCFTableRenderer       m_cellRenderer;
    private OMCFTableEditor         m_cellEditor;
    private JTable              m_table;

	/**
	 * Constructor
	 */
	public OMCFTableColumnModel(JTable table) {
	    super();
		
		m_table = table;
		
		// Retrieve the table model from the JTable object:
		m_tableModel = table.getModel();
		
		// Create custom renderer and editor instances:
		m_cellRenderer = new OMCFTableRenderer();
		m_cellEditor = new OMCFTableEditor();
		
		init();
	}
	
	private void init() {
	    int numColumns;
	    TableColumn column;
	    
	    // The first column is sized below, so the model must report at least one column.
	    numColumns = m_tableModel.getColumnCount();
	    
	    // Build the column headers:
	    for (int i = 0; i < numColumns; i++) {
		    // Each column takes model index i, a starting width of 50 and the shared renderer and
		    // editor.
		    column = new TableColumn(i, 50, m_cellRenderer, m_cellEditor);
		    column.setHeaderValue(m_tableModel.getColumnName(i));
		    // The identifier is the column name, so lookups by name resolve to the first column
		    // with that name when names repeat.
		    column.setIdentifier(m_tableModel.getColumnName(i));
	        addColumn(column);
	    }
	    
	    // Set the size of the first column:
	    column = getColumn(0);
	    // The first column can grow to 250 but starts at 175; the other columns keep the starting
	    // width of 50.
	    column.setMaxWidth(MAX_WIDTH);
	    column.setPreferredWidth(PREFERRED_WIDTH);
	    
	    // Listen for selection changes:
	    getSelectionModel().addListSelectionListener(this);
	}
	
	/**
	 * Called whenever the value of the selection changes.
	 * @param ListSelectionEvent - the event that characterizes the change.
	 */
	public void valueChanged(ListSelectionEvent e) 
    {
        if (m_Debug != null) {
            m_Debug.println("valueChanged()");
        }
            
		//Ignore extra messages.
		// Intermediate events while the column selection is still adjusting are skipped, so only
		// the settled selection is logged.
		if (e.getValueIsAdjusting()) {
            if (m_Debug != null) {
                m_Debug.println("valueChanged()");
            }
			return;
		}
		else {
		    if ((m_table != null) &&
		        (m_Debug != null)) {
		        m_Debug.println(""
		            + "valueChanged(): selected row -> " + m_table.getSelectedRow()
		            + ", selected column -> " + m_table.getSelectedColumn()
		            );
		    }
		}
	}
}
