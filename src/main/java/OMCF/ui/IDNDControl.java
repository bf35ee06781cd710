package OMCF.ui;

import OMCF.ui.tree.ITreeControlNode;
import OMCF.ui.tree.NodeMapper;

import java.util.Vector;

/**
 * Hooks consulted during drag and drop. Each boolean answer decides whether that stage of the
 * operation goes ahead.
 */
public interface IDNDControl
{
    /**
     * called when the drag is about to start
     * allows the user to disable / enable or alter the drag operation
     * @param selectionList Vector
     * @return boolean if drag operation is allowed to proceed
     */
    boolean dragAboutToStart(Vector selectionList);

    /**
     * allows the user to accept or deny the drop action
     * allows the user to disable / enable or alter the drop operation
     * @param droppedOnTreeControlNode ITreeControlNode
     * @return boolean if drag operation is allowed to proceed
     */
    boolean acceptableDropLocation(ITreeControlNode droppedOnTreeControlNode);

    /**
     * occurs when the drop action is about to start
     * @param dragDropList Vector
     * @return boolean whether the user wishes to proceed with the
     * drop action
     */

    boolean dropAboutToStart(Vector dragDropList);

    void setNodeMapper(NodeMapper nodeMapper);


}
