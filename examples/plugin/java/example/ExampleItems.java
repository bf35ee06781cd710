/*
 * Handles the example plugin's menu commands: "canvas" registers a newly numbered canvas, "tree"
 * builds one tree control on first use and shows it, and "status" writes the static and progress
 * messages of the status bar. Each command is tested in its own if, so only a command equal to one
 * of the constants has any effect. createTree adds the nodes, finishes the tree and wires an
 * ExampleNodes listener to it through a TreeEventHandler, so a node's popup item reaches
 * ExampleNodes.actionPerformed.
 */
package example;

import OMCF.OMCFConstants;
import OMCF.events.AbstractOMCFMenuItemSelectionListener;
import OMCF.events.TreeEventHandler;
import OMCF.exception.OMCFException;
import OMCF.ui.DNDPanel;
import OMCF.ui.IConsole;
import OMCF.ui.tree.DefaultTreeControlObject;
import OMCF.ui.tree.DeviceControl;

import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.JLabel;

/**
 * The listener of the example plugin's menu items, told apart by their
 * action commands (ExamplePlugin.action.N).
 */
public class ExampleItems extends AbstractOMCFMenuItemSelectionListener
{
    public static final String CANVAS = "canvas";
    public static final String TREE = "tree";
    public static final String STATUS = "status";

    /**
     * Null until the first "tree" command; it is kept afterwards, so the tree is registered with
     * the console only once and later commands only show it again.
     */
    private DeviceControl m_tree;
    /**
     * Pre-incremented before use, so the first canvas is named "Example Canvas 1" and the second
     * "Example Canvas 2".
     */
    private int m_canvases;

    public void actionPerformed(ActionEvent event)
    {
        IConsole console = OMCFConstants.getConsole();
        String command = event.getActionCommand();

        if (CANVAS.equals(command)) {
            DNDPanel canvas = new DNDPanel("Example Canvas " + (++m_canvases));
            canvas.add(new JLabel("A canvas registered by the example plugin."));
            console.registerCanvas(canvas);
        }
        if (TREE.equals(command)) {
            if (m_tree == null) {
                m_tree = createTree();
                console.registerTreeControl(m_tree);
            }
            // The console finds the tree by name, which createTree sets to match its title.
            console.showTreeControl(m_tree.getName());
        }
        if (STATUS.equals(command)) {
            console.setStaticMessage("Example plugin");
            console.setProgressMessage("Status written at " + new Date(), null, false);
        }
    }

    /**
     * Two groups with their leaves; the database reports a critical health status. A right-press
     * on a leaf shows the item of ExampleNodes.
     */
    static DeviceControl createTree()
    {
        DeviceControl tree = new DeviceControl("Example Tree", null, true, true);
        // actionPerformed passes this name to showTreeControl.
        tree.setName("Example Tree");
        try {
            // Each node's second argument is its parent's id, or null for a top-level group;
            // parents are added before their children.
            tree.addNode(new DefaultTreeControlObject("servers", null, "Servers"));
            tree.addNode(new DefaultTreeControlObject("web", "servers", "Web server"));
            DefaultTreeControlObject database = new DefaultTreeControlObject("db", "servers", "Database");
            tree.addNode(database);
            database.setHealthStatus(4);
            tree.addNode(new DefaultTreeControlObject("spares", null, "Spares"));
            tree.addNode(new DefaultTreeControlObject("spare1", "spares", "Spare server"));
        } catch (OMCFException e) {
            throw new IllegalStateException(e.getMessage());
        }
        tree.setRootTitle("All servers");
        tree.setInitializationComplete(true);
        tree.expandAll();
        TreeEventHandler handler = new TreeEventHandler();
        // The listener gets the tree so that its popup item is tied to this tree's nodes.
        handler.registerOMCFNodeSelectionListener(new ExampleNodes(tree));
        tree.registerTreeEventHandler(handler);
        return tree;
    }
}
