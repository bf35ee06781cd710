package example;

import OMCF.TestConsole;

import java.awt.Component;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/** Run in a child JVM by ExamplePluginTest with Console.useWindowsStyleMenus=true: prints the plugin's menu bar. */
public class MenuBarMain
{
    public static void main(String[] args) throws Exception
    {
        TestConsole.container();
        ExamplePlugin plugin = (ExamplePlugin) TestConsole.console().getPluginManager()
                .getPlugInInstance("example.ExamplePlugin");
        StringBuilder out = new StringBuilder();
        for (JMenuBar bar : TestConsole.find(plugin.getMenuPanel(), JMenuBar.class)) {
            for (Component c : bar.getComponents())
                describe((JMenuItem) c, out);
        }
        System.out.println("menu bar: " + out);
        System.exit(0);
    }

    private static void describe(JMenuItem item, StringBuilder out)
    {
        out.append('[').append(item.getText());
        if (item.getAccelerator() != null)
            out.append(' ').append(item.getAccelerator());
        if (item instanceof JMenu) {
            for (Component c : ((JMenu) item).getMenuComponents()) {
                if (c instanceof JMenuItem)
                    describe((JMenuItem) c, out);
            }
        }
        out.append(']');
    }
}
