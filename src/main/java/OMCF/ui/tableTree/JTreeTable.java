package OMCF.ui.tableTree;

import OMCF.data.ToolTipCallback;
import OMCF.events.OMCFEvent;
import OMCF.events.OMCFEventHandler;
import OMCF.events.OMCFEventListener;
import OMCF.events.TreeEventHandler;
import OMCF.ui.NodeSelectionListener;
import OMCF.ui.tree.StatusObject;
import OMCF.ui.tree.TreeControlCheckCellRenderer;
import OMCF.ui.widget.UIImageIcon;
import OMCF.util.Debug;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreePath;

/**
 * A JTable based JTree(TreeTableModelAdapter)
 **/
public class JTreeTable extends JTable implements OMCFEventListener {
    private Debug m_Debug = new Debug("JTreeTable", 5);

    /** A subclass of JTree.
	*  */
    protected TreeTableCellRenderer m_treeTableCellRenderer;

    /** TableCellRenderer for the columns */
    protected TableCellRenderer m_tableCellRenderer;

    /** The TreeTableModel wrapped in the adapter.
	*  */
    private TreeTableModelAdapter m_model;

    /** The TreeControlCheckCellRenderer supplied by the model, if any. */
    private TreeControlCheckCellRenderer m_treeControlCheckCellRenderer;

    /** The column that is currently sorted. */
    private int m_sortedCol = -1;

    /** States the gui table sort order, ascending or deccending.*/
    private boolean m_sortOrder = false;

    /** TreeTable's header object.*/
    private JTreeTableHeader m_tableHeader;
	
    /** Makes the sorting enabled.  Default is false.*/
    protected boolean sortEnabled;

    /** The tooltip callback passed on to the tree renderer. */
    private ToolTipCallback m_toolTipCallback;

	/**
	 * The paths thaat need to be expanded once the tree gets rendered on the
	 * screen
	 */
	private Enumeration m_pathsToExpand;
    
    /** Holds onto the default header render for the TreeTable.*/
    private javax.swing.table.TableCellRenderer m_defaultHeaderRenderer;

    /** Keeps track of the custom row height of the tree. */
    private int m_rowHeight = -1;

    
    
    /**
     * Constructor
     **/
    public JTreeTable(ITreeTableModel treeTableModel) {		
	// JTable's constructor calls this class's tableChanged and updateUI overrides before the
	// fields below are initialised. Those overrides must therefore cope with a null renderer and a
	// null m_Debug.
	super();
	
	//SETUP FOR ATTRIBUTES OF THIS JTABLE
	setModel(treeTableModel);	

	//SETUP FOR ATTRIBUTES OF THE JTABLE HEADER
	setShowGrid(false);
	setIntercellSpacing(new Dimension(0, 0));
	
	//ADD POSSIBLE MOUSE LISTENERS
	addMouseListener(new MouseEventForwarder(this));
	addMouseListener(new NodeSelectionListener(this));
	
	//ADD THE KEYANDMOUSE LISTENER FOR SORT METHODS
	addKeyBoardSortingListener();

	  //Setup for OMCFEvents
	  OMCFEventHandler.addOMCFEventListener( this, OMCFEvent.OMCF_EVENT_REPAINT );

    }//Constructor   


    /**
     * Repaints the JTable when an OMCFEvent of the registered type arrives.
     **/
    public void actionPerformed( OMCFEvent omcfEvent ) {

	//Exit for not supported events
	int eventType = omcfEvent.getEventType();
	// Only repaint events are handled, the type this table registers for in the constructor.
	// Every other type is ignored.
	if( eventType != OMCFEvent.OMCF_EVENT_REPAINT )
	    return;
	 
	//Setup the repaint of the tree
	repaintInternal();
	
    } //actionPerformed() 
    
    
    private void repaintInternal() {	
		// Deferred to the Swing event thread, so this can be reached from any thread while
		// validation and painting still happen on that thread.
		SwingUtilities.invokeLater( new Runnable() {
		    public void run() {

			//Validate this JTable and paint it
			validate();
			repaint();
		    }		    
		}); //SwingUtilities.invokeLater
    } //repaintInternal()

    
    /**
     * Holds onto the tooltip callback; it is passed to the tree renderer
     * the next time the model is set.
     **/
    public void registerToolTipCallback(ToolTipCallback toolTipCallback){
	
	//Hold onto the callback
	m_toolTipCallback = toolTipCallback;
    }
    

    /**
     * Sets the sorting. True makes the sorting enabled, false means the
     * sorting is disabled.
     */
    public void setSortingEnabled(boolean enabled){
        // Only the space-bar sort menu checks this flag. Header clicks in JTreeTableHeader sort
        // whatever its value.
        sortEnabled = enabled;
    }
    
    
    /**
     * Sets the columns to where they can be dragged or not.
     */
    public void setColumnReorderingAllowed(boolean enabled){
        // m_tableHeader is created by the setModel call in the constructor, so it is already set
        // by the time this method can be called.
        m_tableHeader.setReorderingAllowed(enabled);
    }
    
    
    /**
     * This is a data repaint callback for the JTreeTable
     **/
    public void reset() { 
		// A TableModelEvent built from only a source marks all rows as changed. Going through
		// tableChanged also expands any paths queued by setExpandThesePaths.
		tableChanged(new TableModelEvent(m_model));
		//Paint this JTable
		validate();
    }
    
    
	/**
	 * A method to get the paths that are currently expanded
	 */
	public Enumeration getExpandedPaths () {
		return m_treeTableCellRenderer.getExpandedPaths();
	}
    
    /**
     * Allows the user to expand some paths of the tree
     *
     */
    public void setExpandThesePaths(Enumeration pathList) {
		// The next tableChanged call consumes the enumeration and then drops it. A later change
		// does not expand these paths again.
		m_pathsToExpand = pathList;
	}
    
    /**
     * Overridden to message super and then expand the paths that were
     * set with setExpandThesePaths().
    */
    public synchronized void tableChanged(TableModelEvent e) {
	// This also runs from JTable's constructor, before any renderer exists. Queued paths stay
	// pending until a renderer is present.
	if (m_treeTableCellRenderer == null) {
	    super.tableChanged(e);
	    return;
	}
	super.tableChanged(e);
	
	//Loading the expanded paths of this tree	
	while (m_pathsToExpand != null && m_pathsToExpand.hasMoreElements()) {
		// Every queued element must be a TreePath; anything else fails this cast.
		TreePath path = (TreePath) m_pathsToExpand.nextElement();
		m_Debug.println("tableChanged(): Expanded Path -> " + path);
		m_treeTableCellRenderer.expandPath(path);
	}
	
	//NULL THE PATHS TO BE EXPANDED
	m_pathsToExpand = null;
	
    } //tableChanged()
    
    
    /**
     * Returns whether the tree checkboxes are enabled or not
     */
    public boolean areCheckBoxesEnabled() {
	
	//If there is no TreeControlCheckCellRenderer then
	//there are no checkboxes on this tree
	if( m_treeControlCheckCellRenderer == null )
	    return false;

	return m_treeControlCheckCellRenderer.areCheckBoxesEnabled();
	
    } //areCheckBoxesEnabled()
    
    
    /**
     * Sets the model ...
     * Important setup is reallocated by this method.
     * 1)  TreeTableCellRenderer
     * 2)  TreeTableModelAdapter
     * 3)  Default table cell rendereres for String, StatusObject, Integer, Date and JButton.
     * 4)  getTableHeader()
     ****/
    public void setModel(ITreeTableModel treeTableModel) {
		
	//SETUP FOR ATTRIBUTES OF THE TREETABLECELLRENDERER
	m_treeTableCellRenderer =
	    new TreeTableCellRenderer
	    (this, treeTableModel, treeTableModel.enableCheckBoxes(),
	     treeTableModel.enableHealthStatus(), treeTableModel.dualColorDisplay());
	
	
	//SETUP FOR THE TOOTIP
	if( m_toolTipCallback != null )
	    m_treeTableCellRenderer.registerToolTipCallback( m_toolTipCallback );
	
	//RESET THE CUSTOM ROW HEIGHT ON THE NEW RENDERER
	if( m_rowHeight > -1 )
	    m_treeTableCellRenderer.setRowHeight( m_rowHeight );
	
	
	//GET THE TREECONTROLCHECKCELL RENDERER.
	m_treeControlCheckCellRenderer = treeTableModel.getTreeControlCheckCellRenderer();
	
	//USE THE CHECKBOX RENDERER IF THE MODEL SUPPLIES ONE
	if( m_treeControlCheckCellRenderer != null ) {	    
	    //Now enable the checkboxes and statusobjects
	    m_treeTableCellRenderer.setCellRenderer(m_treeControlCheckCellRenderer);
	}
	
	
	//SETUP FOR THE TABLE CELL RENDERER FOR THIS TABLE
	m_tableCellRenderer = new TableCellRenderer( treeTableModel.dualColorDisplay() );
	
	
	//SETUP FOR ATTRIBUTES OF THE TREETABLEMODELADAPTER
	m_model = new TreeTableModelAdapter(treeTableModel, m_treeTableCellRenderer);
	
	//CALL THE JTABLE'S SETMODEL() USING THIS AS THE TABLEMODEL OBJECT
	super.setModel(m_model);
	
	
	//SETUP FOR ATTRIBUTES OF THE TREESELECTIONMODEL MODEL - NECESSARY TO KEEP THE TABLE AND
	//TREE SELECTION MODEL IN SYNC.	
	ListToTreeSelectionModelWrapper selectionWrapper =
	    new ListToTreeSelectionModelWrapper(m_treeTableCellRenderer);
	// Each setModel call builds a new renderer, adapter and selection wrapper. The tree gets the
	// wrapper and the table gets its list model, so both work on one selection.
	m_treeTableCellRenderer.setSelectionModel(selectionWrapper);
	setSelectionModel(selectionWrapper.getListSelectionModel());
	
	//SETUP FOR THE TABLE CELL RENDERERS
	setDefaultRenderer(String.class, m_tableCellRenderer);
	// One instance renders all of these column classes. The tree column's class, ITreeTableModel,
	// gets the tree renderer instead, and any other class falls back to JTable's defaults.
	setDefaultRenderer(StatusObject.class, m_tableCellRenderer);	
	setDefaultRenderer(Integer.class, m_tableCellRenderer);
	setDefaultRenderer(Date.class, m_tableCellRenderer);	
	setDefaultRenderer(JButton.class, m_tableCellRenderer);
	setDefaultRenderer(ITreeTableModel.class, m_treeTableCellRenderer);
	
	//SETUP FOR DEFAULT TABLE CELL EDITOR.
	setDefaultEditor(ITreeTableModel.class, new TreeTableCellEditor(this, m_treeTableCellRenderer));

	//GENRATE THE TABLECHANGED() CALLBACK
	reset();
	
	//SETUP FOR THE DEFAULT HEADER AND RENDERER
	if (m_tableHeader == null) {
	    // The header is built once, on the first call from the constructor. Later calls keep it,
	    // along with its renderer and listeners, and only swap the model it sorts.
	    m_tableHeader = new JTreeTableHeader(treeTableModel, getColumnModel());
	    
	    if( m_defaultHeaderRenderer != null )
		m_tableHeader.setDefaultRenderer(m_defaultHeaderRenderer);

	    setTableHeader(m_tableHeader);
	} //if the TableHeader is null
	else {

	    //Setup by assigning this treeTableModel
	    m_tableHeader.setModel( treeTableModel );
	}
	
    } //setModel()


	/**
	 * Use a custom default header renderer to be used by this tree if no
	 * renderer is set for the column.
	 **/
	public void setDefaultHeaderRenderer(javax.swing.table.TableCellRenderer tbl) {
		m_defaultHeaderRenderer = tbl;
		// A package-level SortIconRenderer set here lets JTreeTableHeader update its sort arrow
		// and pressed column. Any other renderer gets no sort feedback.
		getTableHeader().setDefaultRenderer(m_defaultHeaderRenderer);
	}

    
    /**
     * Return the header from this JTable. This is the default implementation of
     * getTableHeader() jsut like super's method.
     */
    public JTableHeader getTableHeader() {
	return super.getTableHeader();
    }
    
    
    /**
     * Forwards to the underlying TreeTableCellRenderer
     ****/
    public void setRootVisible(boolean showRoot) {

	//Set this tableTreeCellRenderer's root visible
	m_treeTableCellRenderer.setRootVisible( showRoot );
    }
    
    
    /**
     * Forwards to the underlying TreeTableCellRenderer
     ****/
    public boolean isRootVisible() {
	return m_treeTableCellRenderer.isRootVisible();     
    }
    
    
    /**
     * Sets the table header; delegates to super.
     ***/
    public void setTableHeader(JTableHeader tableHeader) {
	super.setTableHeader(tableHeader);
    }
    
    
    /**
     * Workaround for BasicTableUI anomaly.  Make sure the UI never tries to
     * paint the editor. Returning -1 for the editing row when the tree
     * column is edited ensures the editor is never painted.
     ****/
    public int getEditingRow() {
		return (getColumnClass(editingColumn) == ITreeTableModel.class) ?
			-1 : editingRow;
    }
    
    
    /**
     * Updates this as well as the renderer of the JTreeTable.
     **/
    public void updateUI() {
		super.updateUI();
	
		//
		// Update the two UIs
		if(m_treeTableCellRenderer != null)
			m_treeTableCellRenderer.updateUI();
		//
		// Static call as per BasicTableUI
		LookAndFeel.installColorsAndFont(this,
			"Tree.background",
			"Tree.foreground", "Tree.font");
    } //updateUI()
    
    
    /**
     * Sets the indifidual row height of the tree.
     ****/
    public void setRowHeight(int rowHeight) {
	//Hold onto the custom row height setting
	m_rowHeight = rowHeight;
	
	// Stored so setModel can apply it to each new renderer. The value -1 means it was never set,
	// and each new renderer then keeps its own height.
	super.setRowHeight(m_rowHeight);
	
	//PASS THE TREETABLECELLRENDERER THE ROW HEIGHT OF THE ICONS
	if (m_treeTableCellRenderer != null ) 
	    m_treeTableCellRenderer.setRowHeight(m_rowHeight);
	
    }
    
    /**
     * Returns the tree that is being shared between the model.
     ****/
    public JTree getTree() {
		// The renderer is itself the JTree drawn in the tree column.
		return m_treeTableCellRenderer;
    }

    
    /**
     * returns TreeTableCellRenderer object
     */
    public TreeTableCellRenderer getTreeTableCellRenderer() {
		return m_treeTableCellRenderer;
    } 

    
    /**
     * Register the TreeEventHandler as the main MouseEvent,
     * TreeSelection and Key listener.
     * 
     ****/
    public void registerEventHandler(TreeEventHandler treeEventHandler) {
	
	// Listeners go onto the current renderer only. A later setModel replaces that renderer and
	// does not carry them over. Without a renderer nothing is registered.
	if( m_treeTableCellRenderer == null )
	    return;
	
	//
	// Catch MouseEvents
	m_treeTableCellRenderer.addMouseListener( treeEventHandler );		
	
	//
	// Catch TreeSelectionEvents
	m_treeTableCellRenderer.addTreeSelectionListener( treeEventHandler );		
	
	// Catch any keyboard events
	m_treeTableCellRenderer.addKeyListener( treeEventHandler );
	
    } //registerEventHandler() 
    
    
    /**
     * Registers a TreeSelectionListener on the tree.
     *
     */
    public void addTreeSelectionListener( TreeSelectionListener tsl ) {
	
	if( m_treeTableCellRenderer != null )
	    m_treeTableCellRenderer.addTreeSelectionListener( tsl );
	
    } //addTreeSelectionListener()
    
    
    //********************************************************************************
    //***************************** SETUP THE CELL SIZES *****************************
    //********************************************************************************
    public void packColumns() {
	int columnCount = getColumnCount();
	
	for ( int i = 0 ; i<columnCount; i++ )
	    packColumn( i );
    }//packColumns()
    
    
    public void packColumn(int columnIndex) {
		packColumn(columnIndex, true);
    }//packColumn() 


    /**
     * Sizes the column to its header and, if requested, to its cells.
     * Columns with a TextAndIcon header or Icon cells get a fixed width.
     **/
    public void packColumn(int columnIndex, boolean includeCells) {
	// Each non-icon row sets the widest width so far plus this margin, added once. For example, a
	// 60-wide header and 80-wide cells give 90.
	int margin = 10;
	TableColumn column = ((DefaultTableColumnModel) getColumnModel()).getColumn(columnIndex);

	//Width of the header
	javax.swing.table.TableCellRenderer renderer = column.getHeaderRenderer();
	if( renderer == null )
	    renderer = getTableHeader().getDefaultRenderer();
	Component comp = renderer.getTableCellRendererComponent(this,
		column.getHeaderValue(), false, false, 0, 0);
	boolean fixedWidth = false;
	// A TextAndIcon header pins the width. With cells included, the non-icon branch is skipped, so
	// the first row ends the scan at the larger of header and first cell. Otherwise the header
	// width is pinned at the end.
	if( column.getHeaderValue() instanceof TextAndIcon )
	    fixedWidth = true;
	int width = comp.getPreferredSize().width;

	if( includeCells ) {
	    int rowCount = getRowCount();
	    for( int row = 0; row < rowCount; row++ ) {
		comp = getCellRenderer(row, columnIndex)
		    .getTableCellRendererComponent(this, getValueAt(row, columnIndex), false, false, row, columnIndex);
		width = Math.max(width, comp.getPreferredSize().width);

		// The first Icon cell also stops the scan and pins the column to the widest width seen so
		// far.
		if( !(getValueAt(row, columnIndex) instanceof Icon) && !fixedWidth ) {
		    width += margin;
		    //Limit to half the table width, except on the last row
		    if( width > getWidth() / 2 && row + 1 != rowCount )
			width = getWidth() / 2;
		    column.setPreferredWidth(width);
		    width -= margin;
		    continue;
		}

		//Icon cells or icon header: fix the column width
		column.setMaxWidth(width);
		column.setMinWidth(width);
		column.setPreferredWidth(width);
		fixedWidth = false;
		break;
	    }
	}

	// This is still true only when no row was scanned, meaning cells were excluded or the table is
	// empty.
	if( fixedWidth ) {
	    column.setMaxWidth(width);
	    column.setMinWidth(width);
	    column.setPreferredWidth(width);
	}
    }//packColumn()
    
    
    /**
     * This is a separate class from the package-level SortIconRenderer. JTreeTableHeader
     * recognises only that one, so this class gets no pressed-column updates from sorts. It reads
     * the enclosing table's m_sortedCol and m_sortOrder instead.
     */
    protected class SortIconRenderer extends JButton implements javax.swing.table.TableCellRenderer {
		final Icon ASCENDING = UIImageIcon.getIcon("images/ascending.gif");
		final Icon DECENDING = UIImageIcon.getIcon("images/descending.gif");
	
		int pushedColumn = -1;
	
		public SortIconRenderer() {
			super();
			
			setMargin(new Insets(0, 3, 0, 0));
			setHorizontalTextPosition(LEFT);
			setHorizontalAlignment(CENTER);
			setFont(getFont().deriveFont(Font.BOLD));
			
			setBorder(BorderFactory.createRaisedBevelBorder());
	    
		} //Constructor SortIconRenderer()
	
	
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int rowIndex, int vColIndex) {
			
			setText((value ==null) ? "" : value.toString());
			if(table != null) {
				// An empty table never shows a sort arrow.
				if (table.getRowCount() == 0) {
					//hide the sort icon
					setIcon(null);
				} else if (vColIndex == m_sortedCol ) {
					// Here true shows the ascending icon, the reverse of the package-level
					// renderer.
					setIcon( m_sortOrder ? ASCENDING : DECENDING );
				} else {
					setIcon(null);
				}
			}
			// The pressed look stays on pushedColumn until setPressedColumn changes it.
			boolean isPressed = (vColIndex == pushedColumn);
			getModel().setPressed(isPressed);
			getModel().setArmed(isPressed);
			return this;
		} //getTableCellRendererComponent()
	 
	
		public void setPressedColumn(int col) { 
			pushedColumn = col;
		} //setPressedColumn()
    
    } //SortIconRenderer class defintion

    
    /**
     * Support for adding the KeyBoard sorting listener.  Everytime the user
     * presses the spacbar key the popup menu is displayed with column names
     * matching the order in the columnView.
     **/
    public void addKeyBoardSortingListener() {
	ActionListener sortingAction = new ActionListener() {
		public void actionPerformed(ActionEvent ae) {
		    displaySortingMenu(ae);
		}
	    };
	
	// Fires for the space key whenever the table or any component inside it has focus.
	registerKeyboardAction(sortingAction, KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	
    } //addKeyBoardSortingListener()
    
    
    /**
     * Method to display a popup with sorting options.  Invoked from the
     * keyboard sorting listener.
     **/
    private void displaySortingMenu(ActionEvent ae) {
	
	//see if sorting is enabled
	if( !sortEnabled )
	    return;

	//Create the Popup menu, Add ActionListners, Show it
	final JPopupMenu popupMenu = new JPopupMenu();
	
	//Setup the array of tablecolumns that are in view
	TableColumn[] tColumn = getColumnsInView();	
			
	//
	// Add an ESCAPE KEY REGISTER
	popupMenu.registerKeyboardAction
	    ( new ActionListener() {
		    public void actionPerformed(ActionEvent e) {			
			popupMenu.setVisible(false);			
		    }
		}, KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 ), WHEN_IN_FOCUSED_WINDOW );

	for(int i = 0; i < tColumn.length; i++){
	    
	    // Items are labelled with each header's toString, so every column in view needs a non-null
	    // header value. executeSortingMenuAction matches the chosen item back by that text.
	    JMenuItem jmi = new JMenuItem(tColumn[i].getHeaderValue().toString());	    	    
	    jmi.addActionListener( new ActionListener(){
		    public void actionPerformed(ActionEvent e){
			executeSortingMenuAction(e);
		    }
		});
	    
	    popupMenu.add( jmi );
	}
	//Display the menu
	popupMenu.show(this, this.getVisibleRect().x, 0);
	
    } //displaySortingMenu()
    
    
    /**
     * Sorts by the column whose header matches the selected menu item.
     **/
    public void executeSortingMenuAction( ActionEvent e ) {
	
	// Here i is a view index. The loop does not stop at the first match, so every column whose
	// header equals the chosen text is sorted, in view order, and the last one sets m_sortedCol.
	for( int i = 0; i < getColumnsInView().length; i++ ) {
	    
	    TableColumn tc = getColumnModel().getColumn( i );
	    
	    //
	    // Compare the user selected name with the 
	    // name of the column as returned by getHeaderValue().
	    // This is the name after changes have been made to the column.
	    if( tc.getHeaderValue().equals(e.getActionCommand()) ) {
		int modelIndex = tc.getModelIndex();
		
		// sort takes the model index for the model's toggleSort and the view index for the header
		// renderer's arrow.
		m_tableHeader.sort( modelIndex, i );
		m_sortedCol = modelIndex;
		
		//
		// Implicitly repaint the header so there is no
		// artifacts left behind by the sort arrows.
		getTableHeader().repaint();
		
	    } //if the column was found
	}//for each column in view	
    } //executeSortingMenuAction()
    
    
    /**
     * Method to return the columns that are in view for the JTreeTable.  
     * Used by the JPopupMenu of the keyboard sorting.
     **/
    public TableColumn[] getColumnsInView(){
		// The array follows the current view order, including any column drags, so index i matches
		// getColumnModel().getColumn(i).
		TableColumn[] column = new TableColumn[getColumnCount()];
		   
		for ( int i = 0; i < getColumnCount(); i++ ) {
		    column[i] = getColumnModel().getColumn( i );
		}    
	
		return column;		    
    } //getColumnInView()
    
    
    //********************************************************************************
    //**************************** BEGIN INNER CLASSES *******************************
    //********************************************************************************
    private class MouseEventForwarder extends MouseAdapter {
    
	/** Instance of the Debug class.
	 *  Used to control debugging of this class.*/
	private Debug m_Debug = new Debug("MouseEventForwarder", 5);
	private JTreeTable m_tree;
	
	public MouseEventForwarder(JTreeTable jTable) {
	    super();

	    m_tree = jTable;
	}
	
	
	/**
	 * MouseAdapter methods: Method called on a mouseRelease for a MouseEvent
	 **/
	public void mouseReleased(MouseEvent anEvent) {
	    m_Debug.println("mouseReleased(): MouseEvent is " + anEvent);


	    //Nothing further is done on a release
	    if (isThirdMouseClick(anEvent) == false) {
			return;
	    }
	}
	
	
	/**
	 * MouseAdapter methods: Method called on a mousePress for a MouseEvent
	 **/
	public void mousePressed(MouseEvent anEvent) {
		m_Debug.println("mousePressed(): MouseEvent is " + anEvent);


	    //
	    // If it's a not third button press, skip the code but allow the
	    // TreeSelectionModel to process the event.
	    if (isThirdMouseClick(anEvent) == false) {
			// Any press without the BUTTON3 modifier, including the middle button, goes here.
			processLeftMouseClick(anEvent);
			return;
	    }
	    //
	    // The third mouse button has been pressed.
	    // Pick the column to forward the event to.
	    for(int i = JTreeTable.this.getColumnCount() - 1; i >= 0; --i) {	

			//If the column is a ITreeTableModel start the third mouse button event
			if(JTreeTable.this.getColumnClass(i) == ITreeTableModel.class) {
			    // The loop runs from the last column down, so when there are several tree columns
			    // the rightmost one receives the event.
			    // The event is re-issued with the tree renderer as its source and x made relative
			    // to the tree column's left edge. For example, a press at x=250 over a tree column
			    // starting at 200 reaches the tree at x=50; y passes through unchanged.
			    MouseEvent forwardedMouseEvent = new MouseEvent(JTreeTable.this.m_treeTableCellRenderer,
									    anEvent.getID(),
									    anEvent.getWhen(),
									    anEvent.getModifiers(),
									    anEvent.getX() -
									    JTreeTable.this.getCellRect(0, i, true).x,
									    anEvent.getY(),
									    anEvent.getClickCount(),
									    anEvent.isPopupTrigger());
			    JTreeTable.this.m_treeTableCellRenderer.dispatchEvent(forwardedMouseEvent);
			    //
			    // Break-out from the for loop.
			    break;
			} //if we found the TreeTableModel column
	    } //for each column     
	} //mousePressed()

	private void processLeftMouseClick(MouseEvent anEvent) {
	    Point p = anEvent.getPoint();
	    // The row and the column are the ones under the point; a point outside the cells does
	    // nothing.
	    int rowNumber = JTreeTable.this.rowAtPoint(p);
	    int columnNumber = JTreeTable.this.columnAtPoint(p);
	    if (rowNumber < 0 || columnNumber < 0) {
		return;
	    }
	    
	    Object nextColumn = JTreeTable.this.getValueAt(rowNumber, columnNumber);
	    
	    // A JButton held as a cell value is only painted by the cell renderer and never receives
	    // the mouse itself, so its action is triggered here.
	    if(nextColumn instanceof  JButton) {
		((JButton)nextColumn).doClick();    	    
	    }
	}
	    
	
	private boolean isThirdMouseClick(MouseEvent anEvent) {
	    // BUTTON3_MASK has the same value as META_MASK, so a press made with Meta held also counts
	    // as a third-button click.
	    if(((anEvent.getModifiers() & InputEvent.BUTTON3_MASK) != 0) == true) {
		return true;
	    }
	    //
	    // Must not be a third mouse click.
	    return false;	
	}

    } //MouseEventForwarder inner class
    
} //JTreeTable
