/*
 * A modal Swing dialog that shows a month grid of day buttons under month and year combo boxes,
 * and writes the picked day into a source text field, label or combo box. The constructor builds
 * the 7x7 button grid, fills the combos and draws the current month through setDateVals. Changing
 * a combo redraws the grid via ValueChangeListener. Clicking a day runs actionPerformed:
 * getDateString closes the dialog, stores the day in m_calendar and formats it, then processEvent
 * pushes the text into the source. m_calendar is shared state: setDate replaces it, and its date
 * is highlighted on each redraw.
 */
package OMCF.ui.widget;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

/**
 * A modal popup date picker. The chosen date is written into the source component,
 * which can be a JTextField, JLabel or JComboBox.
**/

public class DatePicker extends JDialog implements ActionListener, ICalendarWidget
{

	private final JPanel datePanel = new JPanel();
	/**
	 * The 49 buttons fill the 7x7 grid: indexes 0 to 6 hold weekday names, and 7 to 48 give six
	 * weeks of day cells.
	 */
	private final JButton [] m_datebuttons = new JButton[49];
	private final JPanel monYear = new JPanel();
	private final JComboBox m_months = new JComboBox();
	private final JComboBox m_years = new JComboBox();
	/**
	 * The date last picked or passed to setDate; setDateVals highlights it when the shown month
	 * and year match.
	 */
	private Calendar m_calendar = new GregorianCalendar();
	private Object m_source;
	/**
	 * Length of the shown month, set by setDateVals and used to stop numbering cells.
	 */
	private int totdays;
	private String m_month;
	protected String p_dateString;
	/**
	 * Date.toString text of the last pick, read back by getDateStringLong.
	 */
	private String m_unformattedDateString;

	/**
	 * All label text comes from the omcf bundle; month and day keys are looked up with a
	 * "DatePicker." prefix.
	 */
	private ResourceBundle m_strings =
		ResourceBundle.getBundle("omcf");

	private static final String DATEPICKER_TITLE = "DatePicker.DATEPICKER_TITLE";
	private static final String DAY_SUN = "DAY_SUN";
	private static final String DAY_MON = "DAY_MON";
	private static final String DAY_TUE = "DAY_TUE";
	private static final String DAY_WED = "DAY_WED";
	private static final String DAY_THU = "DAY_THU";
	private static final String DAY_FRI = "DAY_FRI";
	private static final String DAY_SAT = "DAY_SAT";
	private static final String MON_JAN = "MON_JAN";
	private static final String MON_FEB = "MON_FEB";
	private static final String MON_MAR = "MON_MAR";
	private static final String MON_APR = "MON_APR";
	private static final String MON_MAY = "MON_MAY";
	private static final String MON_JUN = "MON_JUN";
	private static final String MON_JUL = "MON_JUL";
	private static final String MON_AUG = "MON_AUG";
	private static final String MON_SEP = "MON_SEP";
	private static final String MON_OCT = "MON_OCT";
	private static final String MON_NOV = "MON_NOV";
	private static final String MON_DEC = "MON_DEC";
    private final String[] m_monthLabels = { m_strings.getString("DatePicker." + MON_JAN),
    		m_strings.getString("DatePicker." + MON_FEB), m_strings.getString("DatePicker." + MON_MAR),
    		m_strings.getString("DatePicker." + MON_APR), m_strings.getString("DatePicker." + MON_MAY),
    		m_strings.getString("DatePicker." + MON_JUN), m_strings.getString("DatePicker." + MON_JUL),
    		m_strings.getString("DatePicker." + MON_AUG), m_strings.getString("DatePicker." + MON_SEP),
    		m_strings.getString("DatePicker." + MON_OCT), m_strings.getString("DatePicker." + MON_NOV),
    		m_strings.getString("DatePicker." + MON_DEC) };

    private final String[] dayLabels = { m_strings.getString("DatePicker." + DAY_SUN), m_strings.getString("DatePicker." + DAY_MON),
    		m_strings.getString("DatePicker." + DAY_TUE), m_strings.getString("DatePicker." + DAY_WED), m_strings.getString("DatePicker." + DAY_THU),
    		m_strings.getString("DatePicker." + DAY_FRI), m_strings.getString("DatePicker." + DAY_SAT)};

	public DatePicker(){
		this (null);
	}

	/**
	 * @param source the source object. It can be JTextField, JLabel or JComboBox
	 */
	public DatePicker(Object source)
	{
		// Modal dialog owned by a new hidden frame; the key passed here is at once replaced by the
		// localized title.
		super(new JFrame(), DATEPICKER_TITLE, true);
		setTitle(m_strings.getString(DATEPICKER_TITLE));
		setSource(source);
		// Closing is left to the window listener below, which moves focus off the source before
		// disposing.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setResizable(false);
		datePanel.setLayout(new GridLayout(7, 7));
		int i = 0;
		for (i = 0; i < 49; i++)
		{
			m_datebuttons[i] = new JButton();
			// Header buttons 0 to 6 get no listener, so only day cells report a pick.
			if (i > 6)
			{
				m_datebuttons[i].addActionListener(this);
			}
			datePanel.add(m_datebuttons[i]);
			m_datebuttons[i].setBorder(null);
		}
		this.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				if (m_source != null)
				{
					((Component)m_source).transferFocus();
				}
				dispose();
				setVisible(false);
			}
		});
		setWeekDayButtons();
		// The combos are filled before their item listeners are attached, so filling them triggers
		// no redraw; the explicit setDateVals after pack draws the first month once buttons and
		// combos exist.
		constructYearAndMonthCombos();
		monYear.setLayout(new FlowLayout(FlowLayout.CENTER,20,0));
		m_months.addItemListener(new ValueChangeListener());
		m_years.addItemListener(new ValueChangeListener());
		m_months.setBorder(null);
		m_years.setBorder(null);
		monYear.add(m_months);
		monYear.add(m_years);
		getContentPane().add(monYear,BorderLayout.NORTH);
		getContentPane().add(datePanel, BorderLayout.CENTER);
		pack();
		setDateVals();
		setResizable(false);
		// Escape closes the dialog without a pick, leaving the source unchanged.
		getRootPane().registerKeyboardAction(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dispose();
				setVisible(false);
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}

	/**
	 * Invoked when a day button is selected.
	 * @param e the action event of the day button
	 */
	public void actionPerformed(ActionEvent e){
		p_dateString = getDateString(e);//get the "chosen" date
		processEvent();
	}//end of method

	protected void processEvent(){
		if( m_source == null){
			return;
		}
		// For a combo box, the pick is appended once and selected.
		if (m_source instanceof	JTextField){//check source
			( (JTextField) m_source ).setText(p_dateString);//inject the date string to the source
		} else if( m_source instanceof	JLabel){
			((JLabel) m_source).setText(p_dateString);
		} else if(m_source instanceof JComboBox){
			((JComboBox) m_source).removeItem(p_dateString);
			((JComboBox) m_source).addItem(p_dateString);
			((JComboBox) m_source).setSelectedItem(p_dateString);
		}
	}//end of method

	/**
	 * @return the chosen date
	 */
	public String getDateString()
	{
		return p_dateString;
	}//end of method

	/**
	 * @return the unformatted form of the chosen date
	 */
	public String getDateStringLong(ActionEvent e){
		// The formatted result is dropped; the call is made for its side effects of closing the
		// dialog and updating m_calendar and the unformatted string.
		getDateString(e);
		return m_unformattedDateString;
	}//end of method

	/**
	 * @return the chosen date formatted with the default date format
	 */
	protected String getDateString(ActionEvent e)
	{
		// For a modal dialog, closing returns control to the code that called setVisible(true).
		dispose(); //close the datepicker
		setVisible(false);
		// A JButton's action command defaults to its text, here the day number; blank cells are
		// disabled by setDateVals and so never fire.
		int date=Integer.parseInt(e.getActionCommand()); //get the day
		// The year comes from the year combo text and the month from the combo index, which runs 0
		// to 11 like Calendar.MONTH.
		m_calendar.set(Integer.parseInt(m_years.getSelectedItem().toString().trim()),
				    m_months.getSelectedIndex(),
				    date);
		DateFormat myformat=DateFormat.getDateInstance();
		if (m_source != null)
		{
			( (Component) m_source).transferFocus();
		}
		String dstr = myformat.format(m_calendar.getTime());
		// Kept in Date.toString form for getDateStringLong and DatePickerPretty.
		m_unformattedDateString = m_calendar.getTime().toString();
		// Redraw now so the new pick is highlighted when the dialog next opens.
		setDateVals();
		return dstr;
	}//end of method

	private void constructYearAndMonthCombos()
	{	
		Calendar cal = Calendar.getInstance();
		m_months.setPreferredSize(new Dimension(65,20));
		m_years.setPreferredSize(new Dimension(65,20));
		int i=0;
		int n = m_monthLabels.length;
		for(i=0;i<n;i++)
		{
			m_months.addItem(m_monthLabels[i]);
		}
		// Adds 75 years, from 25 before to 49 after the current year; setDateVals parses these
		// strings back to numbers.
		for ( i=-25 ; i < 50 ; i++)
		{
			m_years.addItem((String.valueOf(cal.get(Calendar.YEAR)+ i)));
		}
		m_months.setSelectedIndex(cal.get(Calendar.MONTH));
		m_years.setSelectedItem(String.valueOf(cal.get(Calendar.YEAR)));
	}
	
	private void setDateVals()
	{
		Calendar cal = Calendar.getInstance();
		// Day 1 of the shown month at midnight; its DAY_OF_WEEK (1 for Sunday to 7 for Saturday)
		// picks the grid column, matching the Sunday-first header row.
		cal.set(Integer.parseInt((String) m_years.getSelectedItem()),m_months.getSelectedIndex(),1,0,0,0);
		// Blanks the cells before day 1: if the first falls on a Wednesday (DAY_OF_WEEK 4),
		// buttons 7, 8 and 9 are cleared and button 10 gets "1".
		for(int i=7;i<cal.get(Calendar.DAY_OF_WEEK)+7;i++)
		{
			m_datebuttons[i].setText("");
		}
		m_datebuttons[cal.get(Calendar.DAY_OF_WEEK)+6].setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
		m_month = (String) m_months.getSelectedItem();
		// The length is chosen by comparing the selected label with the label list: January,
		// March, May, July, August, October and December get 31, the rest 30, and February 28, or
		// 29 in a leap year of the selected year.
		if (m_month.equals(m_monthLabels[0]) || m_month.equals(m_monthLabels[2]) ||
				m_month.equals(m_monthLabels[4]) || m_month.equals(m_monthLabels[6]) ||
				m_month.equals(m_monthLabels[7]) || m_month.equals(m_monthLabels[9]) || 
				m_month.equals(m_monthLabels[11]))
		{
			totdays=31;
		}
		else
		{
			totdays=30;
		}
		if (m_month.equals(m_monthLabels[1]))
		{
			totdays=28;
		}
		if (m_month.equals(m_monthLabels[1]) && (new GregorianCalendar()).isLeapYear(Integer.parseInt((String) m_years.getSelectedItem())))
		{
			totdays=29;
		}
		int pos = cal.get(Calendar.DAY_OF_WEEK)+6;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		// Numbers cells from day 1's cell while day is at most totdays and blanks the rest; e.g. a
		// 31-day month starting on Saturday begins at cell 13, fills 13 to 43, and leaves 44 to 48
		// blank.
		while(pos>6&&pos<49)
		{
			if(day<=totdays)
			{
				m_datebuttons[pos].setText(String.valueOf(day));
			}
			else
			{
				m_datebuttons[pos].setText("");
			}
			pos++;
			day++;
		}
		// Only numbered cells are enabled, and every cell is reset to white before the highlight
		// check.
		for(int i=7;i<49;i++){
		    m_datebuttons[i].setEnabled(false);
		    if (!(m_datebuttons[i].getText().equals(""))){
			    m_datebuttons[i].setEnabled(true);
		    }
		    m_datebuttons[i].setBackground(new Color(255, 255, 255));
		    // highlight the currently selected date
		    if ( (String.valueOf( m_calendar.get( Calendar.DATE ) ).equals(m_datebuttons[i].getText())) && ( m_calendar.get( Calendar.MONTH) == m_months.getSelectedIndex()) && (String.valueOf(m_calendar.get(Calendar.YEAR)).equals((String)m_years.getSelectedItem() )) )
		    {
		    	m_datebuttons[i].setBackground(new Color(255,150,150));
		    }
		}
	}

	/**
	 * @param the source is the invokator
	 */
	public void setSource(Object source){
		this.m_source = source;
	}//end of method

	/**
	 * @param popup show the date picker when this is true, else invisible
	 */
	public void setVisible(boolean visible){
		// Opens at the source's top-left corner on screen; getLocationOnScreen requires the source
		// to be showing, otherwise it throws IllegalComponentStateException.
		if (visible && m_source != null){
			this.setLocation(
				(int)((Component) m_source).getLocationOnScreen().getX(),
				(int)((Component) m_source).getLocationOnScreen().getY()
				);
		}
		super.setVisible(visible);
	}//end of method

	public class ValueChangeListener implements ItemListener{
		public void itemStateChanged (ItemEvent ie){
			// A selection change fires a DESELECTED and then a SELECTED event; reacting only to
			// SELECTED redraws once per change.
			if ( ie.getStateChange() == ItemEvent.SELECTED){
				setDateVals();
			}
		}//end of method
	}//end of class

	private void setWeekDayButtons(){
		int i = 0;
		int n = dayLabels.length;
		for(i=0;i<n;i++){
			m_datebuttons[i].setText(dayLabels[i]);
		    // Header buttons can't take focus, so keyboard traversal skips them.
		    m_datebuttons[i].setFocusable(false);
		}
	}

	public void display()
	{
		setVisible(true);
	}

	public Calendar getDate()
	{
		return m_calendar;
	}

	public void setDate(Calendar calendar)
	{
		// The caller's Calendar is kept rather than copied, so a later pick sets its fields
		// directly.
		m_calendar = calendar;
		int y = calendar.get(Calendar.YEAR);
		int m = calendar.get(Calendar.MONTH);
		m_years.setSelectedItem(String.valueOf(y));
		// The month is selected by its label, indexed by Calendar.MONTH from 0 to 11.
		m_months.setSelectedItem(m_monthLabels[m]);
		// Redraw explicitly, since reselecting the item already selected fires no SELECTED event.
		setDateVals();
	}

	public void preservePreviouslySelectedDate(boolean b)
	{
		//	TBD
	}
	
	//	test driver
	public static void main(String[] args)
	{
		JFrame mainFrame = new JFrame();
		mainFrame.setLocation(250, 250);
		//	here we are assuming it is a combo box to which the DPF comes and populates it
		JComboBox comboBox = new JComboBox();
		mainFrame.getContentPane().add(comboBox);
		mainFrame.pack();
		mainFrame.setVisible(true);
		//	create a calendar instance and set its date to a certain date
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR,1979);
		calendar.set(Calendar.MONTH, Calendar.APRIL);
		calendar.set(Calendar.DAY_OF_MONTH, 9);
		// Picks made in the dialog are appended to and selected in comboBox.
		DatePicker dpf = new DatePicker(comboBox);
		dpf.setDate(calendar);
		// Blocks here until a day is picked or the dialog is closed, because the dialog is modal.
		dpf.setVisible(true);
	}
}//end of class
