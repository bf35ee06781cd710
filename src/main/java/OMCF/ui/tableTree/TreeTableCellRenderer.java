package OMCF.ui.tableTree;

import OMCF.data.ToolTipCallback;
import OMCF.events.OMCFEvent;
import OMCF.events.OMCFEventHandler;
import OMCF.events.OMCFEventListener;
import OMCF.ui.Skin;
import OMCF.ui.SkinManager;
import OMCF.ui.tree.TreeControlCheckCellRenderer;
import OMCF.util.Debug;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
	This class is a JTree class which will render a TreeNode in a JTable
	column. It requires coordination with the parent table in order to
	maintain required row and column visibility.
*/
public class TreeTableCellRenderer
	extends Tree
	implements javax.swing.table.TableCellRenderer, OMCFEventListener
{
	/**
	 * Table row being drawn. paint, getToolTipText and mousePressed use it to move between cell
	 * and tree coordinates by m_visibleRow * row height.
	 */
	protected int m_visibleRow;
	private JTreeTable m_table;
	private Color m_foreground;
	private Color m_background;
	private Color m_backgroundSelected;
	private boolean m_dualColorDisplay = true;
	private ToolTipCallback m_toolTipCallback = null;

	public TreeTableCellRenderer( JTreeTable table, TreeModel model )
	{
		super( model );
		m_table = table;
		init();
	}

	public TreeTableCellRenderer( JTreeTable table,
		TreeModel model,
		boolean foldersEnabled,
		boolean showIcons,
		boolean dualColorDisplay )
	{
		super( model );
		m_table = table;
		m_dualColorDisplay = dualColorDisplay;
		setCellRenderer( new TreeControlCheckCellRenderer( foldersEnabled, foldersEnabled, showIcons, dualColorDisplay ) );
		init();
	}

	private void init()
	{
		skinInit( SkinManager.getCurrentSkin() );
		OMCFEventHandler.addOMCFEventListener( this, OMCFEvent.OMCF_EVENT_REFRESH );
		addMouseListener( new MAdapter(this) );
		addFocusListener( new FAdapter(this) );
	}

	public void setRootVisible( boolean visible )
	{
		super.setRootVisible( visible );		
	}

	public int getRowHeight()
	{
		return super.getRowHeight();
	}

	public int getRowCount()
	{
		return super.getRowCount();
	}

	public void registerToolTipCallback( ToolTipCallback ttc )
	{
		m_toolTipCallback = ttc;
	}

	public String getToolTipText( MouseEvent e )
	{
		int x = e.getX();
		int y = e.getY();
		// Mouse y is relative to the cell, so the row offset is added: y 5 in row 3 at height 16
		// becomes tree y 53. The +25 cancels the -25 in getPathForLocation.
		TreePath path = getPathForLocation( x+25, y + (m_visibleRow * getRowHeight()) );
		if( path == null )
			return "";
		// end if
		Object component = path.getLastPathComponent();
		if( m_toolTipCallback != null )
		{
			return m_toolTipCallback.getToolTipText( component );	
		} // end if
		return "";
	} // end getToolTipText()

	public TreePath getPathForLocation( int x, int y )
	{
		TreePath path;

		// Looks 25 pixels to the left, and falls back to x 0 when nothing is found there.
		path = super.getPathForLocation( x-25, y );
		if( path == null )
		{
			path = super.getPathForLocation( 0, y );
		} // end if
		return( path );

	} // end getPathForLocation()

	public void updateUI()
	{
		super.updateUI();
	}

	public void setRowHeight( int rowHeight )
	{
		// Non-positive heights are ignored. The table row height is kept equal to the tree's so
		// one table row shows exactly one tree row; it is set only when the two differ.
		if( rowHeight > 0 )
		{
			super.setRowHeight( rowHeight );
			// ensure the JtreeTable row height is the same to that of the
			// TreeTableCellRenderer:
			if( (m_table != null) && (m_table.getRowHeight() != rowHeight) )
			{
				m_table.setRowHeight( getRowHeight() );
			} // end if
		} // end if
	} // end setRowHeight()

	public void setBounds( int x, int y, int w, int h )
	{
		// The tree always spans the whole table height from y 0, ignoring the given y and h, so
		// every row exists and paint can shift the wanted row into the cell. m_table must be set.
		super.setBounds( x, 0, w, m_table.getHeight() );
	}

	public void paint( Graphics g )
	{
		// Shifts drawing up so only the current row shows in the cell; row 3 at height 16 moves
		// the tree up 48 pixels.
		g.translate( 0, -(m_visibleRow * getRowHeight()) );
		super.paint( g );
	}

	public void update()
	{
		((ITreeTableModel)getModel()).reload();
		// Validates and repaints after the reload, later on the event dispatch thread.
		SwingUtilities.invokeLater( 
			new Runnable()
			{
				public void run()
				{
					TreeTableCellRenderer.this.validate();
					TreeTableCellRenderer.this.repaint();
					TreeTableCellRenderer.super.repaint();
				} // end run()
		} );
	} // end update()

	public Enumeration getExpandedPaths()
	{
		// Starts from the root: the first visible row when the root is shown, else that row's
		// parent; null when the tree shows no rows.
		TreePath root = getPathForRow( 0 );
		if( root == null ) return null;

		return getExpandedDescendants( isRootVisible() ? root : root.getParentPath() );	
	} // getExpandedPaths()

	// ----------------------------------------------------------------
	//                       P R I V A T E
	// ----------------------------------------------------------------

	private void skinInit( Skin skin )
	{
		m_background = skin.getColorFromResource("Skin.UITree.background");
		m_foreground = skin.getColorFromResource("Skin.UITree.foreground");
		m_backgroundSelected = skin.getColorFromResource("Skin.UITree.backgroundLeafSelection");
	}

	// ----------------------------------------
	// 		OMCFEventListener METHODS
	// ----------------------------------------
	public void actionPerformed( OMCFEvent event )
	{
		switch( event.getEventType() )
		{
			// Must match the event type registered in init.
			case OMCFEvent.OMCF_EVENT_REFRESH:
				update();
				break;
			default:
				break;
		} // end switch()
	} // end actionPerformed()

	// -------------------------------------------------------------------------
	//     T A B L E C E L L R E N D E R E R    I N T E R F A C E    M E T H O D
	// -------------------------------------------------------------------------
	public Component getTableCellRendererComponent( JTable table,
		Object value, boolean isSelected, boolean hasFocus, int row, int column )
	{
		// set default coloring:
		setForeground(m_foreground);

		if( isSelected )
		{
			setBackground(m_backgroundSelected);
		}
		else
		{
			if( m_dualColorDisplay )
			{
				// Even rows get the skin background, odd rows white.
				if( (row % 2) == 0 )
				{
					setBackground(m_background);
				}
				else
				{
					setBackground( Color.white );
				} // end else
			}
			else
				setBackground( Color.white );
			// end else
		} // end else
		// Stored for paint, tooltips and mouse mapping; the same tree component is returned for
		// every row.
		m_visibleRow = row;
		return this;
	} // end getTableCellRendererComponent()

	public void setToolTipText( String text )
	{
		super.setToolTipText( text );
	}

	/********************************************************************************
	 *              C L A S S :   M  A  D  A  P  T  E  R
	 ******************************************************************************/
	private class MAdapter extends MouseAdapter
	{
		private Debug m_Debug = new Debug( "TreeTableCellRenderer.MAdapter", 5 );
		private TreeTableCellRenderer m_parent;

		public MAdapter( TreeTableCellRenderer parent )
		{
			super();
			m_parent = parent;
		} // end MAdapter()

		public void mousePressed( MouseEvent e )
		{
			int x = e.getX();
			int y = e.getY();
			TreePath path = getPathForLocation( x+25, y + (m_visibleRow * getRowHeight()) );
			Object component = null;
			if( path != null )
			{
				component = path.getLastPathComponent();
			} // end if
			int[] selections = m_parent.getSelectionRows();
			m_Debug.print( "mousePressed(): selected rows -> " );
			if( (selections != null) && (selections.length > 0) )
			{
				for( int i=0; i < selections.length; i++ )
				{
					m_Debug.print( selections[i] + ", " );
				} // end for 
			}
			else
			{
				m_Debug.println("** NONE ! **");
			} // end else
		} // end mousePressed()
	} // end MAdapter

	/********************************************************************************
	 *              C L A S S :   F  A  D  A  P  T  E  R
	 ******************************************************************************/
	private class FAdapter implements FocusListener
	{
		private Debug m_Debug = new Debug( "TreeTableCellRenderer.FAdapter", 5 );
		private TreeTableCellRenderer m_parent;

		public FAdapter( TreeTableCellRenderer parent )
		{
			super();
			m_parent = parent;
		} // end FAdapter()

		public void focusLost( FocusEvent e )
		{
			m_Debug.println( "focusLost()" );
		} // end focusLost()
		public void focusGained( FocusEvent e )
		{
			m_Debug.println( "focusGained()" );
		} // end focusGained()
	} // end FAdapter

} // end TreeTableCellRenderer
