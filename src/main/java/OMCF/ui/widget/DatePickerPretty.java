package OMCF.ui.widget;

import java.awt.event.ActionEvent;

public class DatePickerPretty extends DatePicker
{
	/**
	 * Invoked when a day button is selected; uses the unformatted date string.
	 * @param e the action event of the day button
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Writes the Date.toString form. With only the default constructor, nothing is written
		// until setSource is called.
		p_dateString = getDateStringLong(e);
		processEvent();
	}
}
