/*
 * Shows a JTreeTable over a six-column model of a three-level tree in a real frame before each
 * test and disposes of it after. The tests act as a user would, with synthetic mouse and key
 * events on the event thread. They check row counts after expanding, the tree selection that
 * follows a table selection, header sorting through the model's toggleSort, the space-bar popup,
 * column packing, per-type cell rendering, button cells and replacing the root. Values are read
 * back with invokeAndWait or polled with TestConsole.waitFor, because the table updates on the
 * event thread.
 */
package OMCF.ui.tableTree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import OMCF.TestConsole;
import OMCF.ui.tree.StatusObject;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.table.JTableHeader;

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
    static final Date WHEN = new Date(0);
    /**
     * Shared button values for the Action column: node b gets OTHER and every other node gets
     * ACTION, so a click can be traced to the row that received it.
     */
    static final JButton ACTION = new JButton("Run");
    static final JButton OTHER = new JButton("Run b");

    /** A 3-level model: a name column (the tree), then a String, Integer, Date, StatusObject and JButton column. */
    static class Model extends DefaultTreeTableModel
    {
        /**
         * Column indexes passed to toggleSort, in call order; the tests compare it with the
         * columns they clicked.
         */
        List<Integer> sorted = new ArrayList<Integer>();
        Model(DefaultMutableTreeNode root) { super(root); }
        public int getColumnCount() { return 6; }
        /**
         * A new array is built on each call, so column must be 0 to 5 or the lookup throws.
         */
        public String getColumnName(int column) { return new String[] { "Name", "Value", "Count", "When", "Status", "Action" }[column]; }
        public Class getColumnClass(int column) {
            // Column 0 reports ITreeTableModel.class, the class of the tree column; the other
            // classes select JTable's default renderer by class, such as the date formatter that
            // cells reads for column 3.
            return new Class[] { ITreeTableModel.class, String.class, Integer.class, Date.class, StatusObject.class, JButton.class }[column];
        }
        /**
         * Values derive from the node's text: for node a, column 1 is v-a, column 2 its length 1,
         * column 3 the fixed WHEN, column 4 a new StatusObject(4) and column 5 the ACTION button.
         */
        public Object getValueAt(Object node, int column) {
            switch (column) {
                case 0: return node;
                case 1: return "v-" + node;
                case 2: return Integer.valueOf(node.toString().length());
                case 3: return WHEN;
                case 4: return new StatusObject(4);
                default: return "b".equals(node.toString()) ? OTHER : ACTION;
            }
        }
        public void reload() { super.reload(); }
        public Object getRoot() { return super.getRoot(); }
        public boolean enableCheckBoxes() { return false; }
        public boolean enableHealthStatus() { return false; }
        public boolean dualColorDisplay() { return false; }
        public OMCF.ui.tree.TreeControlCheckCellRenderer getTreeControlCheckCellRenderer() { return null; }
        /**
         * Returns true on odd-numbered calls and false on even ones, so successive header clicks
         * alternate ascending and descending: after one click sorted is [2], whose size 1 is odd.
         */
        public boolean toggleSort(int colIndex) { sorted.add(colIndex); return sorted.size() % 2 == 1; }
    }

    /**
     * Builds root with groups a and b, which hold a1, a2 and b1, b2; with only the root and the
     * groups visible at first, the table shows three rows, with a at row 1 and b at row 2.
     */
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

    /**
     * Created on the event thread in show and used by every test; dispose releases the frame
     * afterwards.
     */
    private JFrame m_frame;
    private JTreeTable m_table;
    private Model m_model;

    @Before
    public void show() throws Exception
    {
        TestConsole.container();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                m_model = new Model(tree3());
                m_table = new JTreeTable(m_model);
                m_frame = new JFrame("JTreeTableTest");
                m_frame.getContentPane().add(new JScrollPane(m_table));
                m_frame.setSize(700, 300);
                m_frame.setVisible(true);
            }
        });
        // Waits until the frame is on screen and the header has a height, because the cell and
        // header rectangles used by the clicks are only meaningful after layout.
        TestConsole.waitFor(new TestConsole.Condition() {
            public boolean holds() { return m_table.isShowing() && m_table.getTableHeader().getHeight() > 0; }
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
                // The handle sits left of the node's bounds by the UI's right child indent, and
                // the cell's x moves this from tree into table coordinates. For example, bounds.x
                // 20 with an indent of 13 presses 7 pixels into the cell.
                int x = m_table.getCellRect(row, 0, true).x + bounds.x - ui.getRightChildIndent();
                // Vertically the press aims at the middle of the row.
                int y = m_table.getCellRect(row, 0, true).y + bounds.height / 2;
                long now = System.currentTimeMillis();
                // Press and release share one timestamp and one point, so together they form a
                // single click on the handle.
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
        // Root, a and b are showing; expanding a at row 1 inserts a1 and a2, giving five rows with
        // a1 at row 2.
        assertEquals(3, m_table.getRowCount());
        assertEquals("v-a", m_table.getValueAt(1, 1));
        clickHandle(1);
        assertEquals(5, m_table.getRowCount());
        assertEquals("v-a1", m_table.getValueAt(2, 1));
        List<Object> expanded = new ArrayList<Object>();
        // getExpandedPaths enumerates TreePath objects, whose last components are compared by
        // their text.
        for (java.util.Enumeration e = m_table.getExpandedPaths(); e.hasMoreElements(); )
            expanded.add(((TreePath) e.nextElement()).getLastPathComponent().toString());
        assertTrue(expanded.toString(), expanded.contains("a"));
        clickHandle(1);
        assertEquals(3, m_table.getRowCount());
    }

    @Test
    public void selectingATableRowSelectsTheTreePath() throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() {
            // Row 2 is node b before any expansion, so selecting that single row must leave
            // exactly that one path selected in the tree.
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
        // Row -1 has no node: its value is null and it is not editable, while the tree cell of row
        // 0 is.
        assertNull(m_table.getValueAt(-1, 1));
        assertEquals(-1, m_table.getEditingRow());
        assertFalse(m_table.isCellEditable(-1, 0));
        assertTrue(m_table.isCellEditable(0, 0));
    }

    /** Clicks the header of view column 2 and returns the sort icons of columns 2 and 1. */
    private Object[] clickHeader() throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                JTableHeader header = m_table.getTableHeader();
                // Header column 2 is Count; the click lands at the middle of its width, 5 pixels
                // below the top of the header.
                Rectangle r = header.getHeaderRect(2);
                header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
                        InputEvent.BUTTON1_MASK, r.x + r.width / 2, r.y + 5, 1, false, MouseEvent.BUTTON1));
            }
        });
        // the header paints with the same button on the event thread, so it is asked there too
        final Object[] icons = new Object[2];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The default header renderer is expected to be the SortIconRenderer that the
                // header test installs before clicking.
                SortIconRenderer renderer = (SortIconRenderer) m_table.getTableHeader().getDefaultRenderer();
                // Row -1 stands for a header cell; the icon on the returned button shows the sort
                // state of that column.
                icons[0] = ((JButton) renderer.getTableCellRendererComponent(m_table, "Count", false, false, -1, 2)).getIcon();
                icons[1] = ((JButton) renderer.getTableCellRendererComponent(m_table, "Value", false, false, -1, 1)).getIcon();
            }
        });
        return icons;
    }

    @Test
    public void headerClickSortsTheModelAndShowsTheArrow() throws Exception
    {
        // Installed with setDefaultHeaderRenderer on the event thread before the first click, so
        // clickHeader finds it as the header's default renderer.
        final SortIconRenderer renderer = new SortIconRenderer(m_table.getColumnModel());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() { m_table.setDefaultHeaderRenderer(renderer); }
        });
        Object[] icons = clickHeader();
        // One click has called toggleSort once, with column 2, and it returned true; the unclicked
        // Value column shows no icon.
        assertEquals(Arrays.asList(2), m_model.sorted);
        // the model sorts ascending first, then descending
        assertSame(renderer.ASCENDING, icons[0]);
        assertNull(icons[1]);
        // The second click makes toggleSort return false, and column 2 then shows the descending
        // icon.
        assertSame(renderer.DECENDING, clickHeader()[0]);
    }

    private JPopupMenu pressSpace() throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The action bound to an unmodified space key is looked up and run directly with a
                // space as its command, as a key press would run it.
                m_table.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0))
                       .actionPerformed(new ActionEvent(m_table, ActionEvent.ACTION_PERFORMED, " "));
            }
        });
        // The popup is searched for under the frame's layered pane, where Swing places a
        // lightweight popup; only a showing menu counts.
        for (JPopupMenu menu : TestConsole.find(m_frame.getLayeredPane(), JPopupMenu.class))
            if (menu.isShowing())
                return menu;
        return null;
    }

    @Test
    public void spaceBarMenuSortsOnlyWhenSortingIsEnabled() throws Exception
    {
        // With sorting off, space opens no menu.
        assertNull(pressSpace());
        m_table.setSortingEnabled(true);
        final JPopupMenu menu = pressSpace();
        SwingUtilities.invokeAndWait(new Runnable() {
            // The test expects clicking item 3 to call toggleSort with column 3; the menu is then
            // hidden so it does not stay open.
            public void run() {
                ((JMenuItem) menu.getComponent(3)).doClick();
                menu.setVisible(false);
            }
        });
        assertEquals(Arrays.asList(3), m_model.sorted);
    }

    /**
     * The cells at the given row, column pairs, rendered on the event thread, where the table
     * paints with the same renderers: a label gives its text (and a status label its icon too),
     * any other cell itself.
     */
    private Object[] cells(final int... at) throws Exception
    {
        // Arguments are read in pairs, so cells(1, 2, 1, 3) renders row 1 column 2 and then row 1
        // column 3; a status cell adds a second entry, its icon, which shifts the indexes of later
        // cells by one.
        final List<Object> cells = new ArrayList<Object>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (int i = 0; i < at.length; i += 2) {
                    Component c = m_table.prepareRenderer(m_table.getCellRenderer(at[i], at[i + 1]), at[i], at[i + 1]);
                    boolean label = c instanceof JLabel;
                    cells.add(label ? ((JLabel) c).getText() : c);
                    if (label && m_table.getColumnClass(at[i + 1]) == StatusObject.class)
                        cells.add(((JLabel) c).getIcon());
                }
            }
        });
        return cells.toArray();
    }

    @Test
    public void packColumnsFitsTheWidestCell() throws Exception
    {
        final int[] width = new int[2];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // packColumns runs first; the expected width is then measured again with the same
                // renderers.
                m_table.packColumns();
                width[0] = m_table.getColumnModel().getColumn(1).getPreferredWidth();
                // the widest of the header and the cells, as packColumn measures them
                javax.swing.table.TableColumn column = m_table.getColumnModel().getColumn(1);
                // A column's own header renderer takes precedence over the header's default, as
                // JTable does when painting.
                javax.swing.table.TableCellRenderer header = column.getHeaderRenderer() != null
                        ? column.getHeaderRenderer() : m_table.getTableHeader().getDefaultRenderer();
                width[1] = header.getTableCellRendererComponent(m_table, column.getHeaderValue(), false, false, 0, 0)
                        .getPreferredSize().width;
                // Every row is measured and the widest preferred width is kept.
                for (int row = 0; row < m_table.getRowCount(); row++)
                    width[1] = Math.max(width[1], m_table.getCellRenderer(row, 1).getTableCellRendererComponent(
                            m_table, m_table.getValueAt(row, 1), false, false, row, 1).getPreferredSize().width);
            }
        });
        // the margin of 10 is added once
        assertEquals(width[1] + 10, width[0]);
    }

    @Test
    public void eachCellShowsItsOwnValueAndAButtonCellIsClicked() throws Exception
    {
        // The pairs ask for row 1, node a, in the Count, When, Value, Status and Action columns;
        // Status yields text and icon, so Action lands at index 5.
        Object[] cells = cells(1, 2, 1, 3, 1, 1, 1, 4, 1, 5);
        assertEquals("1", cells[0]);
        // Dates render in the default date-time format of the locale.
        assertEquals(DateFormat.getDateTimeInstance().format(WHEN), cells[1]);
        assertEquals("v-a", cells[2]);
        // The status cell shows no text, only an icon.
        assertEquals("", cells[3]);
        assertNotNull(cells[4]);
        assertSame(ACTION, cells[5]);

        final int[] clicks = new int[1];
        // Counts the clicks on the button shown for node a; ACTION is static, so the listener
        // stays attached after this test.
        ACTION.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) { clicks[0]++; }
        });
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Row 1 is selected first; a single press 3 pixels inside its Action cell is
                // expected to click ACTION once.
                m_table.setRowSelectionInterval(1, 1);
                Rectangle r = m_table.getCellRect(1, 5, true);
                m_table.dispatchEvent(new MouseEvent(m_table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                        InputEvent.BUTTON1_MASK, r.x + 3, r.y + 3, 1, false, MouseEvent.BUTTON1));
            }
        });
        assertEquals(1, clicks[0]);

        // a ctrl-click on the button of another row clicks that row's button
        final int[] others = new int[1];
        OTHER.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) { others[0]++; }
        });
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Row 2 is node b, whose Action cell holds OTHER; with row 1 still selected and
                // Ctrl held, only OTHER's count rises.
                Rectangle r = m_table.getCellRect(2, 5, true);
                m_table.dispatchEvent(new MouseEvent(m_table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                        InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK, r.x + 3, r.y + 3, 1, false, MouseEvent.BUTTON1));
            }
        });
        assertEquals(1, others[0]);
        assertEquals(1, clicks[0]);
    }

    @Test
    public void setRootReplacesTheRowsShown() throws Exception
    {
        final DefaultMutableTreeNode other = new DefaultMutableTreeNode("other");
        other.add(new DefaultMutableTreeNode("x"));
        SwingUtilities.invokeAndWait(new Runnable() {
            // setRoot is called through the ITreeTableModel interface on the event thread; the
            // table updates later, so the test polls until row 0 shows the new root's value.
            public void run() { ((ITreeTableModel) m_model).setRoot(other); }
        });
        TestConsole.waitFor(new TestConsole.Condition() {
            public boolean holds() { return "v-other".equals(m_table.getValueAt(0, 1)); }
        });
        assertSame(other, m_model.getRoot());
    }
}
