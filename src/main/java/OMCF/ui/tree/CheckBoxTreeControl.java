package OMCF.ui.tree;

import javax.swing.tree.TreeCellRenderer;

/**
 * @see TreeControl
 */
public class CheckBoxTreeControl extends TreeControl
{

    private TreeCellRenderer        m_renderer;
    private boolean                 m_enableCheckBoxes = true;
    private boolean                 m_enableHealthStatus = true;


    /**
     * Creates a <code>TreeControl</code> with a default root node display
     * text as <code>name</code>.
     *
     * @param name          The display text name of the default root node.
     * @param checkBoxes    Flag used to enable/disable checkboxes.
     * @param healthStatus  Flag used to enable/disable health status.
     *
     * @see TreeControl
     */
    public CheckBoxTreeControl(String name, boolean checkBoxes, boolean healthStatus)
    {
        super(name);
        m_enableCheckBoxes = checkBoxes;
        m_enableHealthStatus = healthStatus;
        // The renderer is built from the flags, so this must follow both assignments; called
        // earlier it would see the field initializer defaults.
        localInit();
    }


    /**
     * Initialize local data members.
     */
    private void localInit()
    {
        m_renderer = new TreeControlCheckCellRenderer(m_enableCheckBoxes,
            m_enableCheckBoxes, m_enableHealthStatus);
        // Calls the superclass method directly, so any override of setCellRenderer in a subclass
        // is bypassed here.
        super.setCellRenderer(m_renderer);
    }



    /**
     * Return a flag to determine whether check boxes are drawn with the cell
     * nodes in the tree.
     *
     * @return <code>true</code> if enabled; otherwise, <code>false</code>.
     */
    public boolean enableCheckBoxes()
    {
        return m_enableCheckBoxes;
    }



    /**
     * Return a flag to determine whether colored status icons are drawn with
     * the cell nodes in the tree.
     *
     * @return <code>true</code> if enabled; otherwise, <code>false</code>.
     */
    public boolean enableHealthStatus()
    {
        return m_enableHealthStatus;
    }

}
