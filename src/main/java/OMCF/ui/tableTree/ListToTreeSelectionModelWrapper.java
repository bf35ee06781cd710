package OMCF.ui.tableTree;

import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * The tree's selection model, whose list selection model is the table's:
 * selecting table rows selects the paths of the same rows in the tree.
 */
public class ListToTreeSelectionModelWrapper extends DefaultTreeSelectionModel
{
    private JTree m_tree;

    /** True while one selection is being copied to the other. */
    private boolean m_updating = false;

    public ListToTreeSelectionModelWrapper(JTree tree)
    {
	super();
	m_tree = tree;
	getListSelectionModel().addListSelectionListener(new ListSelectionListener() {
		public void valueChanged(ListSelectionEvent e) {
		    updateSelectedPathsFromSelectedRows();
		}
	    });
    }

    /** Returns the list selection model that the table uses. */
    public ListSelectionModel getListSelectionModel()
    {
	return listSelectionModel;
    }

    /** Overridden so that the tree does not write back into the list while it is being read. */
    public void resetRowSelection()
    {
	if (m_updating)
	    return;
	m_updating = true;
	try {
	    super.resetRowSelection();
	} finally {
	    m_updating = false;
	}
    }

    private void updateSelectedPathsFromSelectedRows()
    {
	if (m_updating)
	    return;
	m_updating = true;
	try {
	    clearSelection();
	    int min = listSelectionModel.getMinSelectionIndex();
	    int max = listSelectionModel.getMaxSelectionIndex();
	    for (int row = min; row >= 0 && row <= max; row++) {
		if (listSelectionModel.isSelectedIndex(row)) {
		    TreePath path = m_tree.getPathForRow(row);
		    if (path != null)
			addSelectionPath(path);
		}
	    }
	} finally {
	    m_updating = false;
	}
    }
}
