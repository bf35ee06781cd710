package OMCF.ui.tableTree;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.TableCellEditor;

/**
 * The editor of the tree column of a JTreeTable. It never edits: a mouse event
 * is handed to the tree, so that a click expands or collapses a node.
 */
public class TreeTableCellEditor extends AbstractCellEditor implements TableCellEditor
{
    private JTreeTable m_table;
    private JTree m_tree;

    public TreeTableCellEditor(JTreeTable table, JTree tree)
    {
	m_table = table;
	m_tree = tree;
    }

    public Component getTableCellEditorComponent(JTable table, Object value,
						 boolean isSelected, int row, int column)
    {
	return m_tree;
    }

    public Object getCellEditorValue()
    {
	return null;
    }

    /**
     * Forwards a mouse event to the tree, its x made relative to the tree
     * column's left edge, and returns false.
     */
    public boolean isCellEditable(EventObject e)
    {
	if (!(e instanceof MouseEvent))
	    return false;
	MouseEvent me = (MouseEvent) e;
	for (int i = m_table.getColumnCount() - 1; i >= 0; --i) {
	    if (m_table.getColumnClass(i) == ITreeTableModel.class) {
		MouseEvent forwarded = new MouseEvent(m_tree, me.getID(), me.getWhen(), me.getModifiers(),
						      me.getX() - m_table.getCellRect(0, i, true).x,
						      me.getY(), me.getClickCount(), me.isPopupTrigger());
		m_tree.dispatchEvent(forwarded);
		break;
	    }
	}
	return false;
    }
}
