package OMCF.ui.tree;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.Serializable;
import java.util.Vector;

/**
 *	A TreeNodeTransferable instance implements the Transferable interface and supports
 *	transport of TreeControlNode's between and within UITree's.
 */

public class TreeNodeTransferable implements Transferable, Serializable
{
	/**
	 *	Provides knowledge to the recipient as to what kind of data is being transported.
	 */

	private DataFlavor[] m_dataFlavors = new DataFlavor[1];

	/**
	 *	Container for transfer data until cut/paste/ondrop completes.
	 */

	private TreeControlNode m_transferNodes[];

	/**
	 *	Constructs a TreeNodeTransferable instance and retains local references to the cut/copy/drop data.
	 *
	 *	@param data data to transfer
	 */

	public TreeNodeTransferable( TreeControlNode[] data )
	{
		// Advertises one flavor whose representation class is TreeControlNode. getTransferData
		// returns a TreeControlNode array under it.
		m_dataFlavors[0] = new DataFlavor(TreeControlNode.class, "TreeControlNode");
		// The caller's array is kept by reference, not copied.
		m_transferNodes = data;
	}

	/**
	 *	Constructs a TreeNodeTransferable instance.  In this constructor, the
	 *	data Vector must contain instances of type TreeControlNode.
	 *
	 *	@param data a Vector containing TreeControlNode's
	 */

	public TreeNodeTransferable( Vector data )
	{
		m_dataFlavors[0] = new DataFlavor(TreeControlNode.class, "TreeControlNode");
		m_transferNodes = new TreeControlNode[data.size()];
		for( int index = 0; index < m_transferNodes.length; ++index )
		{
			// Every element must be a TreeControlNode, otherwise a ClassCastException is thrown
			// here.
			m_transferNodes[index] = (TreeControlNode) data.get(index);
		}
	}

	/**
	 *	Returns the supported DataFlavor.
	 *
	 *	@return an array of supported DataFlavors
	 */
	public DataFlavor[] getTransferDataFlavors()
	{
		// Returns the internal array, so changes made by a caller affect this instance.
		return m_dataFlavors;
	}

	/**
	 *	Returns a boolean indicating whether or not a DataFlavor is supported.  This
	 *	class supports only DataFlavors contained within m_dataFlavors.
	 *
	 *	@return a boolean indicating whether or not the recipient supports the data store.
	 */

	public boolean isDataFlavorSupported(DataFlavor flavor)
	{
		if (m_dataFlavors[0].equals(flavor))
		{
			return(true);
		}

		return(false);
	}

	/**
	 *	Returns data to a recipient.
	 *
	 *	@param flavor the type of data being requested
	 */

	public Object getTransferData(DataFlavor flavor)
	{
		if (!isDataFlavorSupported(flavor))
		{
		// An unsupported flavor yields null instead of an UnsupportedFlavorException, so callers
		// must check for null.
		return(null);
		}

		return(m_transferNodes);
	}
}
