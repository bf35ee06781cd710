/*
 * Checks the example plugin inside a console built by TestConsole, mostly through its navigation
 * button and the sub menu items it shows. start builds the container and console before each test.
 * button finds a button by its label in the console panel and fails the test if there is none, and
 * click presses it on the event thread. Cases that need their own settings, or that remove
 * plugins, run a main class in a child JVM and compare the lines it prints.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import OMCF.PluginManager;
import OMCF.TestConsole;
import OMCF.data.OMCFMenu;
import OMCF.ui.IUserObject;
import OMCF.ui.OMCF_Console;
import OMCF.ui.StatusBar;
import OMCF.ui.widget.NButton;
import OMCF.ui.widget.OMCFTabbedPane;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Before;
import org.junit.Test;

/** The example plugin, listed by examples/plugin/resources/OMCFPlugin.properties, in the console as Main builds it. */
public class ExamplePluginTest
{
    private OMCF_Console m_console;

    @Before
    public void start() throws Exception
    {
        TestConsole.container();
        m_console = TestConsole.console();
    }

    private AbstractButton button(String label)
    {
        // Assumes TestConsole.button returns null when no button has that label; the assertion
        // names the missing label.
        AbstractButton button = TestConsole.button(m_console.getConsolePanel(), label);
        assertNotNull(label, button);
        return button;
    }

    private void click(final String label) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() { button(label).doClick(); }
        });
    }

    @Test
    public void pluginManagerLoadsThePluginAndItsButtonShowsTheSubMenu() throws Exception
    {
        // The plugin instance is fetched by class name from the console's plugin manager.
        ExamplePlugin plugin = (ExamplePlugin) m_console.getPluginManager().getPlugInInstance("example.ExamplePlugin");
        assertEquals("http://localhost/example/help.html", plugin.getHelpPage());
        assertEquals("http://localhost/example/support.html", plugin.getSupportPage());
        final NButton navigation = (NButton) button("Example");
        assertEquals(KeyEvent.VK_E, navigation.getMnemonic());

        // A mouse-entered event on the navigation button is what shows the sub menu. The four
        // items and the plugin's menu panel must then be on screen.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                navigation.dispatchEvent(new MouseEvent(navigation, MouseEvent.MOUSE_ENTERED,
                        System.currentTimeMillis(), 0, 5, 5, 0, false));
            }
        });
        for (String item : new String[] { "Canvas", "Tree", "Status", "Look and Feel" })
            assertTrue(item, button(item).isShowing());
        assertTrue(plugin.getMenuPanel().isShowing());
    }

    @Test
    public void canvasItemRegistersANewCanvasInTheRightPaneEachTime() throws Exception
    {
        // Each click adds a canvas numbered one higher, and it becomes the current canvas. After
        // two clicks the right pane holds two components.
        click("Canvas");
        assertEquals("Example Canvas 1", m_console.getCurrentCanvas().getName());
        assertTrue(m_console.getCurrentCanvas().isShowing());
        click("Canvas");
        assertEquals("Example Canvas 2", m_console.getCurrentCanvas().getName());
        assertEquals(2, ((OMCFTabbedPane) m_console.getRightFrame()).getComponents().length);
    }

    @Test
    public void statusItemWritesTheStatusBar() throws Exception
    {
        click("Status");
        List<String> texts = new ArrayList<String>();
        // Every status bar's trimmed text is collected. One bar must read exactly "Example
        // plugin", and another must contain the written status text.
        for (StatusBar bar : TestConsole.find(m_console.getConsolePanel(), StatusBar.class))
            texts.add(bar.getText().trim());
        assertTrue(texts.toString(), texts.contains("Example plugin"));
        assertTrue(texts.toString(), texts.toString().contains("Status written at"));
    }

    @Test
    public void lookAndFeelItemRestylesTheWindow() throws Exception
    {
        click("Look and Feel");
        JPopupMenu popup = null;
        // The look-and-feel item opens a popup, found here as the showing JPopupMenu among all
        // windows.
        for (Window w : Window.getWindows())
            for (JPopupMenu m : TestConsole.find(w, JPopupMenu.class))
                if (m.isShowing())
                    popup = m;
        assertNotNull(popup);
        JMenuItem other = null;
        // Picks the last menu item whose text differs from the current look and feel's name, so
        // the choice is certain to change it.
        for (Component c : popup.getComponents())
            if (c instanceof JMenuItem && !((JMenuItem) c).getText().equals(UIManager.getLookAndFeel().getName()))
                other = (JMenuItem) c;
        final String before = UIManager.getLookAndFeel().getClass().getName();
        final JMenuItem choice = other;
        final JPopupMenu menu = popup;
        // The choice is clicked and the popup hidden on the event thread. The look-and-feel class
        // name must then differ from before.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() { choice.doClick(); menu.setVisible(false); }
        });
        assertFalse(before.equals(UIManager.getLookAndFeel().getClass().getName()));
    }

    @Test
    public void windowsStyleMenusShowTheSameItemsAsAMenuBar() throws Exception
    {
        String output = TestConsole.child("Console.useWindowsStyleMenus=true", null, null, MenuBarMain.class);
        assertTrue(output, output.startsWith("exit 0\n"));
        // Each bracket is one item, with its accelerator text after the label. Nested brackets
        // hold an item's sub items.
        assertTrue(output, output.contains("menu bar: [Canvas ctrl pressed N][Tree][Status[Write status ctrl pressed W]][Look and Feel]"));
        // an action registered under another sub menu adds its items, and removing it takes them out
        assertTrue(output, output.contains("with action: [Canvas ctrl pressed N][Tree][Status[Write status ctrl pressed W][Extra]][Look and Feel]"));
        assertTrue(output, output.contains("without action: [Canvas ctrl pressed N][Tree][Status[Write status ctrl pressed W]][Look and Feel]"));
    }

    @Test
    public void menuItemsTakeTheirStateAndButtonsAreNotRemovedAsMenus() throws Exception
    {
        OMCFMenu menu = new OMCFMenu("Item");
        menu.setUserObject("data");
        // getMenu returns a JMenuItem that also implements IUserObject and carries the user object
        // set above; setEnabled on the menu must reach the item.
        JMenuItem item = menu.getMenu();
        assertEquals("data", ((IUserObject) item).getUserObject());
        menu.setEnabled(false);
        assertFalse(item.isEnabled());

        // the console uses buttons, which removeOMCFMenu leaves
        assertFalse(m_console.getPluginManager().removeOMCFMenu("canvas", "example.ExamplePlugin"));
    }

    /** Run in a child JVM: removes the example plugin, then one registered without a button. */
    public static class RemovePluginMain
    {
        public static void main(String[] args) throws Exception
        {
            TestConsole.container();
            final PluginManager manager = TestConsole.console().getPluginManager();
            final ExamplePlugin plugin = (ExamplePlugin) manager.getPlugInInstance("example.ExamplePlugin");
            // The navigation button's background is saved before removal, so the printed
            // comparison shows whether it changed.
            final java.awt.Color active = plugin.getNavigationButton().getBackground();
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() { manager.removePlugIn("example.ExamplePlugin"); }
                });
                System.out.println("instance: " + manager.getPlugInInstance("example.ExamplePlugin"));
                System.out.println("still active: " + active.equals(plugin.getNavigationButton().getBackground()));
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        // Registered with false, which the class comment says gives no button, and
                        // removed again. The manager must then return null for it.
                        manager.registerPlugIn("example.ExamplePlugin", false);
                        manager.removePlugIn("example.ExamplePlugin");
                    }
                });
                System.out.println("removed without a button: " + manager.getPlugInInstance("example.ExamplePlugin"));
            } catch (Exception e) {
                e.printStackTrace(System.out);
                System.exit(3);
            }
            System.exit(0);
        }
    }

    @Test
    public void removedPluginsLeaveTheManagerAndTheirButtonIsDeactivated() throws Exception
    {
        // The three lines show that the removed plugin is gone from the manager, that its button
        // no longer has its saved background, and that the plugin without a button is gone too.
        String output = TestConsole.child(null, null, null, RemovePluginMain.class);
        assertTrue(output, output.startsWith("exit 0\n"));
        assertTrue(output, output.contains("instance: null\n"));
        assertTrue(output, output.contains("still active: false\n"));
        assertTrue(output, output.contains("removed without a button: null\n"));
    }

}
