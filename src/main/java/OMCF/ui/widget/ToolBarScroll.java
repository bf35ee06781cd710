/*
 * Wraps a ToolBar in a scroll pane, so the toolbar scrolls when its window is too narrow, and
 * gives the pane the console's second background colour. The name and any extra buttons are passed
 * through to the toolbar.
 */
package OMCF.ui.widget;

import OMCF.ui.ConsoleConstants;
import OMCF.util.Debug;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

/*******************************************************************************
 * ToolBarScroll.java: Scroll pane holding a ToolBar.
 *
 ******************************************************************************/

public class ToolBarScroll extends JScrollPane
{
    private Debug               m_Debug = new Debug ("ToolBarScroll", 5);
    private ToolBar             m_toolBar;
    private String              m_name;

    public ToolBarScroll (String basePath)
    {
        super();

        m_toolBar           = new ToolBar (basePath);

        setViewportView (m_toolBar);
        setBackground (ConsoleConstants.getColor (
            ConsoleConstants.getConsoleResource ("Console.color.background2")));
    }

    /**
     * Set symbolic name of this object.
     * @param name Name
     */
    public void setName (String name)
    {
        m_name = name;
        // The toolbar gets the same name, so both report it.
        m_toolBar.setName (name);
    }

    /**
     * The name is used as both the label and the image name, so add("Logs") shows images/Logs.gif.
     */
    public void add (String name)
    {
        m_toolBar.add (name, name);
    }

//-----------------------------------------------------------------------;
    public static void main (String[] args)
    {
        // Demo window showing the scrollable toolbar with its default buttons.
        JFrame frame                    = new JFrame ("Test");
        ToolBarScroll toolBarScroll         = new ToolBarScroll ("d:/sanwd/SANDiagsJava/");
        frame.setSize (new Dimension (500,300));
        frame.getContentPane().setLayout (new BorderLayout());
        frame.getContentPane().add (toolBarScroll, "Center");
        frame.setVisible (true);
    }
}
