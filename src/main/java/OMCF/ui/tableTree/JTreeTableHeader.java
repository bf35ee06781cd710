package OMCF.ui.tableTree;

import OMCF.util.Debug;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

 /** The modified JTableheader that the tree table uses.
  * A click on a column header sorts the model by that column.
  **/
public class JTreeTableHeader extends JTableHeader implements MouseListener {
	
    //
    // Instance of the Debug class.
    // Used to control debugging of this class.
    private Debug m_Debug = new Debug("JTreeTableHeader", 5);
    
    //
    // The TreeTableModel that is providing the model.
    // It can be replaced through setModel().
    private ITreeTableModel m_tableModel;

    //
    // Holds onto the SortIconRenderer if it was set
    // as the default renderer
    private  SortIconRenderer m_renderer = null;
	
    //
    // Constructor
    // Pass this constructor the treeTable model that is responsible 
    // for loading the model. The column model will be setup using the 
    // default TableColumnModel.
    public JTreeTableHeader(ITreeTableModel treeModel)
    {
		super();
		m_tableModel = treeModel;				
		init();
    } //Constructor

	
    //
    // Constructor
    // Pass this constructor the treeTable model that is responsible 
    // for loading the model, as well as a column model that will 
    // hold the columns.
    public JTreeTableHeader( ITreeTableModel treeModel, TableColumnModel columnModel ){
		// JTreeTable uses this constructor with the table's own column model, so the header and
		// the table share one set of columns.
		super(columnModel);
		m_tableModel = treeModel;
		init();
		
    } //Constructor
	

    //
    // Initialize the listener(s) to this component.
    private void init()
    {
		addMouseListener(this);
    }//init() 

	
    //
    // Set the ITreeTableModel that is responsible representing 
    // the model for this TreeTableHeader.
    public void setModel( ITreeTableModel treeModel ) {
		m_tableModel = treeModel;
    }

	
    //
    // Set the default header renderer and remember it
    // if it is a SortIconRenderer.
    public void setDefaultRenderer(javax.swing.table.TableCellRenderer renderer)
    {
		super.setDefaultRenderer(renderer);
		// Only the package-level SortIconRenderer is tracked. Any other renderer clears
		// m_renderer, and sort() then skips the arrow update.
		if(renderer instanceof SortIconRenderer) {
		    m_renderer = (SortIconRenderer)renderer;
		}
		else {
		    m_renderer = null;
		}
    }//setDefaultRenderer() 


    //
    // MouseListeners methods
    //
    //
    // Not implemented
    public void mousePressed(MouseEvent e){ }
	
    //
    // Called on a mouseClicked event.
    public void mouseClicked(MouseEvent e){
		Point p = e.getPoint();
		
		// If no operation is provided at the mouse position,
		// then this method will have no effect.
		TableColumnModel colModel = getColumnModel();
		
		int visIndex = columnAtPoint(p);
		// The value -1 means the click fell outside every column.
		if( visIndex == -1 )
		    return;
		Rectangle r = getHeaderRect(visIndex);
		int index = colModel.getColumn(visIndex).getModelIndex();
		m_Debug.println("mouseClicked(): column is " + visIndex);
		//
		// The header's area is shrunk by 4 pixels on each side so that
		// clicks in the resizing area do not sort.
		r.grow(-4, 0);
		// After shrinking by 4 on each side, a header 100 wide starting at x=0 sorts only for
		// clicks at x 4 to 95.
		if(r.contains(p)) {		
		        sort(index, visIndex);
		} //if
		
    } //mouseClicked()

    //
    // Not implemented
    public void mouseReleased(MouseEvent e){ }
	
    //
    // Not implemented
    public void mouseEntered(MouseEvent e) { }
	
    //
    // Not implemented
    public void mouseExited(MouseEvent e){ }
    
    public void sort(int modelIdx, int uiIdx) {
	    // The model is sorted and returns its new order even without a tracked renderer; in that
	    // case only the arrow and pressed look are skipped. The renderer receives the view index
	    // because it compares against view columns.
	    boolean isAscending = m_tableModel.toggleSort(modelIdx);
	    if(m_renderer != null) {
			m_renderer.setSortedCol( uiIdx );
			// The sorted column stays drawn pressed until another sort.
			m_renderer.setPressedColumn(uiIdx);
			m_renderer.setSortOrder(isAscending);
			repaint();
	    }
    } //sort()
} //JTreeTableHeader
