package OMCF.ui.tableTree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import OMCF.TestConsole;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class JTreeTableTest
{
    /** A 3-level model: root, two groups, their leaves; a name column (the tree) and a value column. */
    static class Model extends DefaultTreeTableModel
    {
        Model(DefaultMutableTreeNode root) { super(root); }
        public int getColumnCount() { return 2; }
        public String getColumnName(int column) { return column == 0 ? "Name" : "Value"; }
        public Class getColumnClass(int column) { return column == 0 ? ITreeTableModel.class : String.class; }
        public Object getValueAt(Object node, int column) { return column == 0 ? node : "v-" + node; }
        public void reload() { super.reload(); }
        public Object getRoot() { return super.getRoot(); }
        public boolean enableCheckBoxes() { return false; }
        public boolean enableHealthStatus() { return false; }
        public boolean dualColorDisplay() { return false; }
        public OMCF.ui.tree.TreeControlCheckCellRenderer getTreeControlCheckCellRenderer() { return null; }
        public boolean toggleSort(int colIndex) { return true; }
    }

    static DefaultMutableTreeNode tree3()
    {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
        for (String g : new String[] { "a", "b" }) {
            DefaultMutableTreeNode group = new DefaultMutableTreeNode(g);
            group.add(new DefaultMutableTreeNode(g + "1"));
            group.add(new DefaultMutableTreeNode(g + "2"));
            root.add(group);
        }
        return root;
    }

    private JFrame m_frame;
    private JTreeTable m_table;

    @Before
    public void show() throws Exception
    {
        TestConsole.container();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                m_table = new JTreeTable(new Model(tree3()));
                m_frame = new JFrame("JTreeTableTest");
                m_frame.getContentPane().add(new JScrollPane(m_table));
                m_frame.setSize(400, 300);
                m_frame.setVisible(true);
            }
        });
        TestConsole.waitFor(new TestConsole.Condition() {
            public boolean holds() { return m_table.isShowing(); }
        });
    }

    @After
    public void dispose() throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() { m_frame.dispose(); }
        });
    }

    /** A press on the expand handle of the given row, sent to the table as a user's click. */
    void clickHandle(final int row) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                JTree tree = m_table.getTree();
                Rectangle bounds = tree.getRowBounds(row);
                BasicTreeUI ui = (BasicTreeUI) tree.getUI();
                int x = m_table.getCellRect(row, 0, true).x + bounds.x - ui.getRightChildIndent();
                int y = m_table.getCellRect(row, 0, true).y + bounds.height / 2;
                long now = System.currentTimeMillis();
                m_table.dispatchEvent(new MouseEvent(m_table, MouseEvent.MOUSE_PRESSED, now,
                        InputEvent.BUTTON1_MASK, x, y, 1, false, MouseEvent.BUTTON1));
                m_table.dispatchEvent(new MouseEvent(m_table, MouseEvent.MOUSE_RELEASED, now,
                        InputEvent.BUTTON1_MASK, x, y, 1, false, MouseEvent.BUTTON1));
            }
        });
    }

    @Test
    public void clickInTreeColumnExpandsAndCollapsesANode() throws Exception
    {
        assertEquals(3, m_table.getRowCount());
        assertEquals("v-a", m_table.getValueAt(1, 1));
        clickHandle(1);
        assertEquals(5, m_table.getRowCount());
        assertEquals("v-a1", m_table.getValueAt(2, 1));
        clickHandle(1);
        assertEquals(3, m_table.getRowCount());
    }

    @Test
    public void selectingATableRowSelectsTheTreePath() throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() { m_table.setRowSelectionInterval(2, 2); }
        });
        JTree tree = m_table.getTree();
        TreePath path = tree.getSelectionPath();
        assertEquals("b", path.getLastPathComponent().toString());
        assertEquals(1, tree.getSelectionCount());
    }

    @Test
    public void rowWithoutNodeGivesNoValue()
    {
        assertNull(m_table.getValueAt(-1, 1));
        assertEquals(-1, m_table.getEditingRow());
        assertFalse(m_table.isCellEditable(-1, 0));
        assertTrue(m_table.isCellEditable(0, 0));
    }
}
