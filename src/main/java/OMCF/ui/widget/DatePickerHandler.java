package OMCF.ui.widget;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.JComponent;

/**
 * This class is a helper class used by the {@link DateLinePanel} to show a {@link DatePicker}
 * for its text field.
 *
 */
public class DatePickerHandler implements 	ActionListener
{
	private JComponent	m_source;
	private Calendar	m_date;
	private DatePicker	m_datePicker;
	
	/**
	 * One picker per handler, created here and reused on every button press.
	 */
	public DatePickerHandler(JComponent source)
	{
		m_source = source;
		m_datePicker = new DatePicker(m_source);
	}
	
	public void actionPerformed(ActionEvent e)
	{
		// The dialog is modal, so this blocks until it closes.
		m_datePicker.setVisible(true);
	}

	public void setDate(Calendar date)
	{
		m_date = date;
		m_datePicker.setDate(m_date);
	}
}
