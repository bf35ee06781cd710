package OMCF.ui;

import java.awt.Color;

import javax.swing.JPopupMenu;

public interface ITreeControl
{
    /**
     * gets name of the tree control
     * @return String
     */
    public String getName();

    /**
     * method to get the implementation (a DNDPanel), in the case of a IComposite canvas,
     * or itself in the case of a ITreeControl
     * @return DNDPanel
     */
    DNDPanel getImplementation();

    /**
     * sets the background color to use for this tree control
     *
     * @param color Color
     */
    void setBackground(Color color);

    /**
     * sets the popup menu
     * @param menu JPopupMenu
     */
    void setPopupMenu(JPopupMenu menu);

    /**
     * Sets the initialization-complete flag; false marks the control as not yet complete.
     */
    void setInitializationComplete(boolean complete);

}
