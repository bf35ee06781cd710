package OMCF.ui.widget;

import OMCF.util.Utilities;

import java.awt.Dimension;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * This class extends the {@link LinePanel} base class and a single-line textfield.  It is mainly used as
 * a wrapper class for the {@link DatePicker} class.
 *
 */
public	class DateLinePanel extends LinePanel
{
	/**
	 * This is a convenience method to help set the date (using a {@link Calendar} object) directly on the text field 
	 * embedded in the {@link DateLinePanel} 
	 * @param date
	 */
	public void setDate(Calendar date)
	{
		// Requires the panel to come from getDateLinePanel(String, int, JTextField), the only
		// place that installs the handler; a panel from getEmptyDateLinePanel alone has none.
		m_datePickerHandler.setDate(date);
	}
	
	
	private DatePickerHandler	m_datePickerHandler;
	
	protected void setDatePickerHandler(DatePickerHandler datePickerHandler)
	{
		m_datePickerHandler = datePickerHandler;
	}
	
	
	/**
	 * Returns a panel with only a left-to-right BoxLayout: no label, field, button or date handler
	 * yet.
	 */
	protected static synchronized DateLinePanel getEmptyDateLinePanel()
	{
		DateLinePanel dateLinePanel = new DateLinePanel();
		BoxLayout boxLayout = new BoxLayout(dateLinePanel, BoxLayout.X_AXIS);
		dateLinePanel.setLayout(boxLayout);
		return dateLinePanel;
	}
	
	/**
	 * This is a convenience method to create an instance of this composite class in one single call.
	 * All the parameters can be manipulated.  To use a default text field and no mnemonic,
	 * use {@link #getDateLinePanel(String)} instead
	 * @param label label text for this line panel
	 * @param mnemonic mnemonic key assigned to the label
	 * @param field the text field with which this label is associated and to be laid out on this line panel
	 * @return a fully initialized and laid out date line panel instance
	 */
	public static synchronized DateLinePanel getDateLinePanel(String label, int mnemonic, JTextField field)
	{
		DateLinePanel dateLinePanel = getEmptyDateLinePanel();
		Dimension size = new Dimension(80,25);
		field.setMinimumSize(size);
		field.setPreferredSize(size);
		// The field is read-only, so the user changes the date through the "..." button and its
		// picker.
		field.setEditable(false);
		// A blank or whitespace-only label adds no label, no strut and no label size. The label
		// must not be null.
		if ((label.trim()).length() > 0)
		{
			JLabel jLabel = new JLabel(label);
			jLabel.setDisplayedMnemonic(mnemonic);
			dateLinePanel.add(jLabel);
			dateLinePanel.add(Box.createHorizontalStrut(5));
			int prefWidth = (new Utilities()).getPreferredComponentWidth(jLabel, label);
			// The label size takes the label text's preferred width and the field's 25-pixel
			// height.
			dateLinePanel.setLabelSize(new Dimension(prefWidth, size.height));
		}
		Date d = Calendar.getInstance().getTime();
		// Starts at today in the default date format, the same format DatePicker writes back after
		// a pick.
		field.setText(DateFormat.getDateInstance().format(d));
		dateLinePanel.add(field);
		JButton dateBtn = new JButton("...");
		// Each panel builds its own DatePicker here, bound to this field.
		DatePickerHandler datePickerHandler = new DatePickerHandler(field);
		dateLinePanel.setDatePickerHandler(datePickerHandler);
		dateBtn.addActionListener(datePickerHandler);
		dateLinePanel.add(Box.createHorizontalStrut(5));
		dateLinePanel.add(dateBtn);
		// The glue takes up any extra width, so the label, field and button stay packed to the
		// left.
		dateLinePanel.add(Box.createHorizontalGlue());
		return dateLinePanel;
	}
	
	/**
	 * This is a convenience method to quickly create an instance of this class with a new text field
	 * and no mnemonic.
	 * @param label label text for this line panel
	 * @return a fully initialized and laid out date line panel instance
	 */
	protected static synchronized LinePanel getDateLinePanel(String label)
	{
		return getDateLinePanel(label,0,new JTextField());
	}
}
