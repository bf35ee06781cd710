/*
 * Prints the example plugin's menu bar three times: as loaded, after an OMCFAction is registered
 * under "extras", and after that action is removed. The action's menu is a "Status" OMCFMenu with
 * an "Extra" child. describe walks every JMenuBar under the plugin's menu panel and writes each
 * item's text, accelerator and sub-items as nested brackets. Example: a menu "File" holding "Open"
 * with no accelerator prints "[File[Open]]".
 */
package example;

import OMCF.TestConsole;
import OMCF.data.OMCFMenu;
import OMCF.events.OMCFAction;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/** Run in a child JVM by ExamplePluginTest with Console.useWindowsStyleMenus=true: prints the plugin's menu bar. */
public class MenuBarMain
{
    public static void main(String[] args) throws Exception
    {
        TestConsole.container();
        final ExamplePlugin plugin = (ExamplePlugin) TestConsole.console().getPluginManager()
                .getPlugInInstance("example.ExamplePlugin");
        System.out.println("menu bar: " + describe(plugin));

        OMCFMenu status = new OMCFMenu("Status");
        status.addChild(new OMCFMenu("Extra"));
        final OMCFMenu[] items = { status };
        // The action does nothing when performed; only its class name and menu items matter for
        // registering it.
        final OMCFAction action = new OMCFAction() {
            public void actionPerformed(ActionEvent event) { }
            public String getClassName() { return "example.ExamplePlugin"; }
            public OMCFMenu[] getMenuItems() { return items; }
        };
        // Registration and removal run on the event thread, so the menu bar has been rebuilt
        // before describe reads it.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() { plugin.registerOMCFAction("extras", action); }
        });
        System.out.println("with action: " + describe(plugin));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() { plugin.removeOMCFAction("extras", action); }
        });
        System.out.println("without action: " + describe(plugin));
        // Exits explicitly so that running Swing threads cannot keep the JVM alive after the
        // output.
        System.exit(0);
    }

    private static StringBuilder describe(ExamplePlugin plugin)
    {
        StringBuilder out = new StringBuilder();
        for (JMenuBar bar : TestConsole.find(plugin.getMenuPanel(), JMenuBar.class)) {
            for (Component c : bar.getComponents())
                describe((JMenuItem) c, out);
        }
        return out;
    }

    private static void describe(JMenuItem item, StringBuilder out)
    {
        out.append('[').append(item.getText());
        if (item.getAccelerator() != null)
            out.append(' ').append(item.getAccelerator());
        if (item instanceof JMenu) {
            for (Component c : ((JMenu) item).getMenuComponents()) {
                // Only JMenuItem children are described, so separators and other components are
                // skipped.
                if (c instanceof JMenuItem)
                    describe((JMenuItem) c, out);
            }
        }
        out.append(']');
    }
}
