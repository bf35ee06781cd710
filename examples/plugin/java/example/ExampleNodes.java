package example;

import OMCF.OMCFConstants;
import OMCF.events.AbstractOMCFNodeSelectionListener;
import OMCF.ui.tree.TreeControl;
import OMCF.ui.widget.CJPopupMenu;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

/**
 * The node-selection listener of the example tree: a right-press on a leaf shows its item
 * (ExampleNodes.msg.0), and choosing it writes the node's name to the status bar.
 */
public class ExampleNodes extends AbstractOMCFNodeSelectionListener
{
    public ExampleNodes(TreeControl tree)
    {
        super(tree, ExamplePlugin.class.getName());
        // the example's nodes all have the default device type of DefaultTreeControlObject, -1
        addNodeJMenuItem(getJMenuItem(0), new int[] { -1 });
    }

    public void actionPerformed(ActionEvent event)
    {
        CJPopupMenu menu = (CJPopupMenu) ((JMenuItem) event.getSource()).getParent();
        OMCFConstants.getConsole().setProgressMessage(
            "Node " + menu.getOriginatingTreeControlNode().getName(), null, false);
    }
}
