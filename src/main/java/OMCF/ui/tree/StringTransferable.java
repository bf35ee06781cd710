/*
 * Wraps an array of strings as drag-and-drop data under a single flavor built from the String
 * class. Both constructors build that flavor through init() and then store the strings.
 * getTransferData returns the stored array only when asked for that flavor, and null otherwise.
 */
package OMCF.ui.tree;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.Serializable;
import java.util.Vector;

/**
 * Transferable for drag and drop, carrying an array of node strings.
 *
 */
public class StringTransferable implements Transferable, Serializable
{
    private DataFlavor[] m_dataFlavors = new DataFlavor[1];
    private String[]     m_transferNodes;


    public StringTransferable(String[] transferNodes)
    {
        init();
        m_transferNodes = transferNodes;
    }

    public StringTransferable(Vector vector)
    {
        init();
        // Each vector element is cast to String, so a non-String element throws ClassCastException
        // here.
        m_transferNodes = new String[vector.size()];
        for (int i = 0; i < m_transferNodes.length; i++)
            m_transferNodes[i] = (String) vector.get(i);
    }


    private void init()
    {
        m_dataFlavors[0] = new DataFlavor(String.class, "String");
    }



    // ----- Transferable intf methods

    public DataFlavor[] getTransferDataFlavors()
    {
        return m_dataFlavors;
    }



    public boolean isDataFlavorSupported(DataFlavor flavor)
    {
        if (m_dataFlavors[0].equals(flavor))
            return true;

        return false;
    }



    public Object getTransferData(DataFlavor flavor)
    {
        if (!isDataFlavorSupported(flavor))
            return null;

        return m_transferNodes;
    }



}
