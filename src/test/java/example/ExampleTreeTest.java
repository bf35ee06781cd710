/*
 * Drives the example plugin's tree inside the running test console. Before each test, a Tree
 * button click registers a tree in the left tabbed pane. The newest DeviceControl found there is
 * kept, and the setup waits until its UITree is on screen. Tests look up nodes by id and send
 * synthetic mouse and key input on the Swing event thread through the mouse and type helpers.
 * Composite icons are painted into ARGB images so that status overlay colours can be compared
 * pixel by pixel. One test builds a standalone DeviceControl to check status and selection
 * propagation away from the console.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import OMCF.TestConsole;
import OMCF.ui.OMCF_Console;
import OMCF.ui.StatusBar;
import OMCF.exception.OMCFException;
import OMCF.ui.tree.DefaultTreeControlObject;
import OMCF.ui.tree.DeviceControl;
import OMCF.ui.tree.TreeControlCheckCellRenderer;
import OMCF.ui.tree.TreeControlNode;
import OMCF.ui.tree.UITree;
import OMCF.ui.widget.CJPopupMenu;
import OMCF.ui.widget.OMCFTabbedPane;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/** The example plugin's tree, registered in the left pane by its Tree item. */
public class ExampleTreeTest
{
    /**
     * Reassigned before every test to the tree that the latest Tree click registered; m_uiTree is
     * its Swing view.
     */
    private DeviceControl m_tree;
    private UITree m_uiTree;

    /**
     * Runs before each test, so every test gets a freshly registered tree. The click goes through
     * invokeAndWait so the tree exists before the left pane is searched.
     */
    @Before
    public void registerTree() throws Exception
    {
        TestConsole.container();
        final OMCF_Console console = TestConsole.console();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                TestConsole.button(console.getConsolePanel(), "Tree").doClick();
            }
        });
        OMCFTabbedPane left = (OMCFTabbedPane) console.getLeftFrame();
        // Earlier clicks can leave several trees in the pane, so the last DeviceControl that find
        // returns is taken.
        java.util.List<DeviceControl> trees = TestConsole.find(left.getImplementation(), DeviceControl.class);
        m_tree = trees.get(trees.size() - 1);
        m_uiTree = m_tree.getTree();
        // The mouse helper relies on getPathBounds, which needs the tree laid out and on screen,
        // so setup blocks until it is showing.
        TestConsole.waitFor(new TestConsole.Condition() {
            public boolean holds() { return m_uiTree.isShowing(); }
        });
        assertEquals("Example Tree", m_tree.getName());
    }

    /**
     * The cast assumes the tree hands back TreeControlNode instances for its ids.
     */
    private TreeControlNode node(String id)
    {
        return (TreeControlNode) m_tree.getNode(id);
    }

    /**
     * Sends one mouse event 5 pixels into the node's row, halfway down it. Only presses get click
     * count 1. The button is NOBUTTON unless the event is a press; a press uses BUTTON3 when the
     * modifiers are exactly BUTTON3_MASK and BUTTON1 otherwise. Example: MOUSE_PRESSED with
     * BUTTON3_MASK is a right press; MOUSE_MOVED with 0 is a buttonless move.
     */
    private void mouse(final int id, final TreeControlNode node, final int modifiers) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                Rectangle r = m_uiTree.getPathBounds(new javax.swing.tree.TreePath(node.getPath()));
                m_uiTree.dispatchEvent(new MouseEvent(m_uiTree, id, System.currentTimeMillis(), modifiers,
                        r.x + 5, r.y + r.height / 2, id == MouseEvent.MOUSE_PRESSED ? 1 : 0, false,
                        id != MouseEvent.MOUSE_PRESSED ? MouseEvent.NOBUTTON
                        : modifiers == InputEvent.BUTTON3_MASK ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1));
            }
        });
    }

    @Test
    public void clickTogglesACheckBoxAndMarksTheGroupHalfSelected() throws Exception
    {
        TreeControlNode web = node("web");
        // The direct parent should be half selected only while this one child is checked.
        TreeControlNode group = (TreeControlNode) web.getParent();
        assertFalse(web.isSelected());
        // A left press on the row toggles its check box; the second press clears both the box and
        // the group's half state.
        mouse(MouseEvent.MOUSE_PRESSED, web, InputEvent.BUTTON1_MASK);
        assertTrue(web.isSelected());
        assertTrue(group.isSemiSelected());
        mouse(MouseEvent.MOUSE_PRESSED, web, InputEvent.BUTTON1_MASK);
        assertFalse(web.isSelected());
        assertFalse(group.isSemiSelected());
    }

    /** Right-presses the node and chooses the example's item from the popup; returns the status bar texts. */
    private String chooseShowName(TreeControlNode node) throws Exception
    {
        // The right press opens a popup, which is then looked for in every window; if several are
        // showing, the last one found wins.
        mouse(MouseEvent.MOUSE_PRESSED, node, InputEvent.BUTTON3_MASK);
        final CJPopupMenu[] shown = new CJPopupMenu[1];
        for (java.awt.Window w : java.awt.Window.getWindows())
            for (CJPopupMenu m : TestConsole.find(w, CJPopupMenu.class))
                if (m.isShowing())
                    shown[0] = m;
        // The popup remembers the node it was opened for, which the item's listener relies on.
        assertSame(node, shown[0].getOriginatingTreeControlNode());
        final JMenuItem item = (JMenuItem) shown[0].getComponent(0);
        assertEquals("Show name", item.getText());
        // Clicking and hiding happen in one event-thread task, so no popup is left showing for the
        // next call.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                item.doClick();
                shown[0].setVisible(false);
            }
        });
        // Joins every status bar's text, each followed by "|", so callers can use contains
        // whichever bar shows the message.
        String texts = "";
        for (StatusBar bar : TestConsole.find(TestConsole.console().getConsolePanel(), StatusBar.class))
            texts += bar.getText() + "|";
        return texts;
    }

    @Test
    public void rightPressOnALeafShowsTheListenersItemThatWritesTheNodeName() throws Exception
    {
        // Two different leaves in a row show that the written name follows the node that was
        // pressed.
        assertTrue(chooseShowName(node("web")).contains("Node Web server"));
        assertTrue(chooseShowName(node("db")).contains("Node Database"));
    }

    @Test
    public void leafWithAHealthStatusShowsItsStatusIcon() throws Exception
    {
        // Painting into a transparent ARGB image makes single pixels readable, including their
        // alpha.
        Icon icon = node("db").getTreeCellCompositeIcon();
        BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        icon.paintIcon(null, image.getGraphics(), 0, 0);
        // images/Critical.gif, red, in the bottom right corner of the transparent device icon
        Color corner = new Color(image.getRGB(icon.getIconWidth() - 2, icon.getIconHeight() - 2), true);
        assertEquals(new Color(0xe0, 0, 0), corner);
        assertEquals(0, new Color(image.getRGB(1, 1), true).getAlpha());

        // The web leaf has a different status, so its corner reads green instead of red.
        Icon ok = node("web").getTreeCellCompositeIcon();
        image = new BufferedImage(ok.getIconWidth(), ok.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        ok.paintIcon(null, image.getGraphics(), 0, 0);
        assertEquals(new Color(0, 0xb0, 0), new Color(image.getRGB(ok.getIconWidth() - 2, ok.getIconHeight() - 2), true));
    }

    /** The colour of the status overlay in the bottom right corner of the node's icon. */
    private static Color corner(TreeControlNode node)
    {
        // Samples two pixels in from the right and bottom edges; for a 16 by 16 icon that is pixel
        // (14, 14).
        Icon icon = node.getTreeCellCompositeIcon();
        BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        icon.paintIcon(null, image.getGraphics(), 0, 0);
        return new Color(image.getRGB(icon.getIconWidth() - 2, icon.getIconHeight() - 2), true);
    }

    @Test
    public void statusAndSelectionReachEveryAncestorAndOrphansStayOut() throws Exception
    {
        // Built apart from the console, so the test controls exactly which nodes exist.
        final DeviceControl tree = new DeviceControl("Status Tree", null, true, true);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    // Parents are added before children because each child names its parent by id.
                    tree.addNode(new DefaultTreeControlObject("site", null, "Site"));
                    tree.addNode(new DefaultTreeControlObject("rack", "site", "Rack"));
                    tree.addNode(new DefaultTreeControlObject("bad", "rack", "Bad"));
                    tree.addNode(new DefaultTreeControlObject("good", "rack", "Good"));
                    // A parent id that does not exist raises OMCFException. The same id then adds
                    // without error under site.
                    try {
                        tree.addNode(new DefaultTreeControlObject("orphan", "absent", "Orphan"));
                        fail("a missing parent is reported");
                    } catch (OMCFException expected) {
                    }
                    tree.addNode(new DefaultTreeControlObject("orphan", "site", "Orphan"));
                } catch (OMCFException e) {
                    // Wraps the checked exception so it can leave the Runnable; invokeAndWait then
                    // reports it as an InvocationTargetException.
                    throw new IllegalStateException(e.getMessage());
                }
            }
        });
        TreeControlNode site = (TreeControlNode) tree.getNode("site");
        TreeControlNode bad = (TreeControlNode) tree.getNode("bad");
        assertSame(site, ((TreeControlNode) tree.getNode("orphan")).getParent());

        // Statuses are set on the tree objects, not the nodes, and the corner reads afterwards
        // show the change on rack and site too.
        bad.getTreeControlObject().setHealthStatus(4);
        ((TreeControlNode) tree.getNode("good")).getTreeControlObject().setHealthStatus(0);
        // the site stays critical while a leaf below it is
        assertEquals(corner(bad), corner(site));
        // After bad's status changes, both ancestors' corners follow it, so the overlay is not
        // fixed when first set.
        bad.getTreeControlObject().setHealthStatus(2);
        assertEquals(corner(bad), corner((TreeControlNode) tree.getNode("rack")));
        assertEquals(corner(bad), corner(site));

        // Checking a leaf also marks its ancestors selected, up to the top-level site.
        bad.setSelected(true);
        assertTrue(site.isSelected());

        // The cast to StatusObject picks the four-argument constructor; the user object is stored
        // and returned as given.
        DefaultTreeControlObject plain = new DefaultTreeControlObject("plain", null, "Plain", (OMCF.ui.tree.StatusObject) null);
        plain.setUserObject("data");
        assertEquals("data", plain.getUserObject());
    }

    @Test
    public void checkBoxRendererPaintsLeafBoxesAndEachNodesState() throws Exception
    {
        // A renderer built with false as its first flag holds two child components.
        assertEquals(2, new TreeControlCheckCellRenderer(false, true, false).getComponentCount());

        final TreeControlNode web = node("web");
        final TreeControlNode db = node("db");
        final boolean[] checked = new boolean[1];
        // Renderer and node state are Swing objects, so they are changed on the event thread. The
        // check box is read after web, the last node rendered, and must show web's checked state.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                web.setSelected(true);
                db.setSelected(false);
                db.setCheckBoxEnabled(false);
                TreeControlCheckCellRenderer renderer = new TreeControlCheckCellRenderer(true, true, false);
                renderer.getTreeCellRendererComponent(m_uiTree, db, false, false, true, 0, false);
                renderer.getTreeCellRendererComponent(m_uiTree, web, false, false, true, 1, false);
                checked[0] = TestConsole.find(renderer, javax.swing.JCheckBox.class).get(0).isSelected();
                // Re-enabling db's box restores the shared node for the other tests.
                db.setCheckBoxEnabled(true);
            }
        });
        assertTrue(checked[0]);
    }

    @Test
    public void rollOverHighlightsTheNodeUnderTheMouse() throws Exception
    {
        TreeControlNode spare = node("spare1");
        // A buttonless move over a row triggers the rollover, which the tree shows with a hand
        // cursor.
        mouse(MouseEvent.MOUSE_MOVED, spare, 0);
        assertEquals(Cursor.HAND_CURSOR, m_uiTree.getCursor().getType());
    }

    @Test
    public void dragMovesALeafToAnotherGroupAndTheRootRowKeepsIt() throws Exception
    {
        TreeControlNode spare = node("spare1");
        // moveTo reports success and updates both the node's parent and the object's parent id.
        assertTrue(spare.moveTo(node("servers")));
        assertSame(node("servers"), spare.getParent());
        assertEquals("servers", spare.getTreeControlObject().getParentID());

        // dropped on the tree's root row: a top level node of the same tree
        assertTrue(spare.moveTo((TreeControlNode) m_tree.getRootNode()));
        assertSame(m_tree.getRootNode(), spare.getParent());
        // The id lookup still returns the same node instance after the move.
        assertSame(spare, m_tree.getNode("spare1"));
        assertTrue(spare.moveTo(node("spares")));
    }

    /**
     * Calls each key listener directly rather than dispatching, so only listeners registered on
     * the tree see the typed character.
     */
    private void type(final char c, final int modifiers) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                KeyEvent typed = new KeyEvent(m_uiTree, KeyEvent.KEY_TYPED, System.currentTimeMillis(),
                        modifiers, KeyEvent.VK_UNDEFINED, c);
                for (KeyListener listener : m_uiTree.getKeyListeners())
                    listener.keyTyped(typed);
            }
        });
    }

    @Test
    public void ctrlXThenCtrlVMovesALeafAndEnterTogglesIt() throws Exception
    {
        TreeControlNode web = node("web");
        m_uiTree.setSelectionPath(new javax.swing.tree.TreePath(web.getPath()));
        // The first control character with CTRL_MASK takes the selected leaf; the second pastes it
        // under the newly selected node, as the parent assertion checks.
        type((char) 24, InputEvent.CTRL_MASK);
        m_uiTree.setSelectionPath(new javax.swing.tree.TreePath(node("spares").getPath()));
        type((char) 22, InputEvent.CTRL_MASK);
        assertSame(node("spares"), node("web").getParent());

        m_uiTree.setSelectionPath(new javax.swing.tree.TreePath(node("web").getPath()));
        // Enter with no modifiers toggles the check box of the selected node.
        type('\n', 0);
        assertTrue(node("web").isSelected());
        type('\n', 0);
        assertFalse(node("web").isSelected());
    }
}
