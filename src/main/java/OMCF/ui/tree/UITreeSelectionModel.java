/*
 * Wraps Swing's default tree selection model so that each selection query and change goes to the
 * superclass after a debug print, with the mode pinned to single tree selection. When the
 * selection changes, fireValueChanged walks the event's paths, gathers the nodes whose paths were
 * added, flags all but the last of them as selected, and only then notifies listeners through the
 * superclass.
 */
package OMCF.ui.tree;

import OMCF.util.Debug;

import java.util.Vector;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * A class which intercepts and manages JTree selections.  This class is used
 * to replace the DefaultTreeSelectionModel for use with tree models using TreeControlNodes.
 * It works in single tree selection mode and logs each selection call.
 */
public class UITreeSelectionModel extends DefaultTreeSelectionModel
{
	private Debug m_Debug = new Debug("UITreeSelectionModel", 0);
	
	public UITreeSelectionModel()
	{
		super();
		
		m_Debug.println("UITreeSelectionModel()", 4);
		// Set after super() so it replaces the default model's mode; this mode holds at most one
		// selected path at a time.
		super.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
	}

	public void addSelectionPath(TreePath path)	
	{
		m_Debug.println("addSelectionPath()", 4);
		super.addSelectionPath(path);	
	}

	public void addSelectionPaths(TreePath paths[])	
	{
		// Unlike the other methods, this one tests the debug level itself and then calls println
		// without a level.
		if(m_Debug.debugLevel>4)
			m_Debug.println("addSelectionPaths()");
		
		super.addSelectionPaths(paths);	
	}

	public TreePath getSelectionPath()	
	{
		m_Debug.println("getSelectionPath()", 4);
		return super.getSelectionPath();		
	}

	public TreePath[] getSelectionPaths()	
	{
		m_Debug.println("getSelectionPaths()", 4);
		return super.getSelectionPaths();		
	}

	public void removeSelectionPath(TreePath path)
	{
		m_Debug.println("removeSelectionPath()", 4);
		super.removeSelectionPath(path);		
	}

	public void removeSelectionPaths(TreePath paths[])	
	{
		m_Debug.println("removeSelectionPaths()", 4);
		super.removeSelectionPaths(paths);		
	}

	public boolean isSelectionEmpty()
	{
		m_Debug.println("isSelectionEmpty()", 4);
		return super.isSelectionEmpty();		
	}

	public void fireValueChanged(TreeSelectionEvent event)
	{
		m_Debug.println("fireValueChanged()", 4);
		
		TreePath[] paths = event.getPaths();
		Vector selectedNodes = new Vector();
		int addedPathCount = 0;
		
		for(int i=0; i<paths.length; i++)
		{
			// Each path in the event, whether added or removed, must end in a TreeControlNode or
			// this cast throws ClassCastException.
			TreeControlNode node = (TreeControlNode) paths[i].getLastPathComponent();

			if(event.isAddedPath(paths[i]))
			{
				addedPathCount++;
				selectedNodes.add(node);
				m_Debug.println("fireValueChanged(): Added is " + 
							node, 4);
			}
		}

		/*
		 * Mark every added TreeControlNode except the last one
		 * as selected.
		 */
		for(int i=0; i<selectedNodes.size()-1; i++)
			((TreeControlNode)selectedNodes.elementAt(i)).setSelected(true);
		
		m_Debug.println("fireValueChanged(): addedCount is " + 
						addedPathCount, 4);
		// Listeners run only after the nodes are flagged. Example: with A and B added and C
		// removed, selectedNodes is [A, B] and only A is flagged.
		super.fireValueChanged(event);			 
	}
}
