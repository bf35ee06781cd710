/*
 * A JTree that keeps its own list of every mouse listener added, so the whole group can be
 * detached from the component and later reattached. addMouseListener records each listener and
 * registers it with the component only while listeners are enabled. disableMouseListeners and
 * enableMouseListeners walk that list under its lock and flip the shared enabled flag. The list is
 * created on the first add, and until then both toggles do nothing.
 */
package OMCF.ui.tableTree;

import OMCF.util.Debug;

import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;

public class Tree extends JTree
{
	private Debug m_Debug = new Debug( "Tree", 5 );
	private boolean m_mouseListenersEnabled = true;
	private TreeModel m_model;
	private Vector m_mouseListeners;

	public Tree()
	{
		init();
	}

	public Tree( TreeModel model )
	{
		super( model );
		m_model = model;
		init();
	}

	public Tree( DefaultMutableTreeNode root )
	{
		super( root );
		init();
	}

	public int getRowCount()
	{
		return( super.getRowCount() );
	}

	/**
	 * Listeners that the JTree constructor adds through the overridden addMouseListener are
	 * recorded while the enabled flag still holds its default false, so they are not registered
	 * yet. Once the field initializer sets it true, this disable/enable pair registers every
	 * recorded listener with the component.
	 */
	private void init()
	{
		disableMouseListeners();
		enableMouseListeners();
	}

	public void addKeyListener( KeyListener listener )
	{
		super.addKeyListener( listener );
	}

	public void removeKeyListener( KeyListener listener )
	{
		super.removeKeyListener( listener );
	}

	public void addMouseListener( MouseListener listener )
	{
		if( m_mouseListeners == null )
		{
			m_mouseListeners = new Vector();	
		} // end if
		synchronized( m_mouseListeners )
		{
			m_mouseListeners.add( listener );
			// While disabled, the listener is only recorded; the next enableMouseListeners
			// registers it.
			if( m_mouseListenersEnabled )
			{
				super.addMouseListener( listener );	
			} // end if
		} // end synchronized
	} // end addMouseListener()

	protected void disableMouseListeners()
	{
		if( m_mouseListeners == null ) return;
		synchronized( m_mouseListeners )
		{
			if( !m_mouseListenersEnabled ) return;
			Enumeration e = m_mouseListeners.elements();	
			while( e.hasMoreElements() )
			{
				super.removeMouseListener( (MouseListener)e.nextElement() );
			} // end while
			// Clearing the flag makes a second disable call return at once instead of removing the
			// listeners again.
			m_mouseListenersEnabled = false;
		} // end synchronized
	} // end disableMouseListeners()

	protected void enableMouseListeners()
	{
		if( m_mouseListeners == null ) return;
		// Returning when already enabled keeps any listener from being registered twice.
		if( m_mouseListenersEnabled ) return;
		synchronized( m_mouseListeners )
		{
			Enumeration e = m_mouseListeners.elements();	
			while( e.hasMoreElements() )
			{
				super.addMouseListener( (MouseListener)e.nextElement() );
			} // end while	
			m_mouseListenersEnabled = true;
		} // end synchronized
	} // end enableMouseListeners()

	public void removeMouseListener( MouseListener listener )
	{
		super.removeMouseListener( listener );
	}

	private class MouseHandler extends MouseAdapter
	{
		public void mousePressed( MouseEvent e )
		{
			m_Debug.println( "mousePressed()" );
		} // end mousePressed()
	} // end MouseHandler

} // end Tree
