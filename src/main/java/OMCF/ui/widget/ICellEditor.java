/*
 * Table cell editor contract exposing the editor component, editability, attribute and element
 * names, and the selected value.
 */
package OMCF.ui.widget;

import java.awt.Component;

import javax.swing.CellEditor;

public interface ICellEditor{

  public Component getTableCellEditorComponent(CellEditor editor);

  public Component getTableCellEditorComponent();

  public boolean isEditable();

  public String getAttributeName();

  public String getElementName();

  public Object getSelectedValue();

  public void setSelectedValue(Object object);

  public void setValue(String s);

}
