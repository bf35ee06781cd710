package OMCF.ui.tableTree;

import OMCF.ui.tree.TreeControlCheckCellRenderer;

import javax.swing.tree.TreeModel;

 /** The TreeTableModel interface specifies the methods the JTreeTable class expects TreeTableModels to provide.
  * Each method is described briefly below; for more information about them, and ITreeTableModel in general,
  * refer to the comments in the source code for the only included implementation of this interface:
  * DefaultTreeTableModel, an abstract class.
  * This implementation provides the following default behavior:
  * <ul>
  * <li>defaults all column classes to **Object.class**.
  * <li>makes all columns uneditable except for the column of type TreeTableModel.
  * <li>does not implement setValueAt.
  * </ul>
  */
public interface ITreeTableModel extends TreeModel {
	/** @return the number of table columns in the model. */
	public int getColumnCount();

	/** @return the table column title. */
	public String getColumnName(int column);

	/** @return the class defined by the table column.
	 * An appropriate editor and header renderer will be used based on the associated JTableHeader object and the
	 * results of this method.
	 */
	public Class getColumnClass(int column);

	/** @return the value of the given column. */
	public Object getValueAt(Object node, int column);

	/** @return a boolean value indicating whether or not the given cell is editable. */
	public boolean isCellEditable(Object node, int column);

	/** Sets the value of the given cell of an editable column. */
	public void setValueAt(Object aValue, Object node, int column);

	/** Tells the data or TreeModel to reload itself. */
	public void reload();

	/** Sets the root object of the data/TreeModel. */
	public void setRoot(Object root);

	/** @return the data/TreeModels root object. */
	public Object getRoot();

	/** @return a boolean stating the tree may enable checkboxes. */
	public boolean enableCheckBoxes();

	/** @return a boolean stating the tree may enable checkboxes with status objects. */
	public boolean enableHealthStatus();

	/** @return a boolean stating the tree may display elements by multiple colors. */
	public boolean dualColorDisplay();

	 /** @return a TreeControlCheckCellRenderer in order to allow customized CheckBox and StatusObject icons. */
	public TreeControlCheckCellRenderer getTreeControlCheckCellRenderer();

	/**
	 * A sorting method callback for the given model column.
	 * @return the new sort order.
	 */
	public boolean toggleSort(int colIndex);

} //ITreeTableModel
