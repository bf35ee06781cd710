package OMCF.ui.widget;

import OMCF.OMCFConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

/*
 * Main UI for Calendar Picker.
 *
 */
public class CalendarPicker extends JPanel implements ICalendarWidget, ActionListener
{
  private JButton m_lastSelectedButton;
  
  private Hashtable m_buttonHash = new Hashtable();
  
  private String[] m_days = { "Sun", "Mon", "Tue", "Wed", "Thu", 
						  			"Fri", "Sat" };

  private String[] m_months = { "January", "February", "March", "April", 
                                     "May", "June", "July", "August", 
                                     "September", "October", "November", "December" };
  
  // Set the size for labels and buttons
  private Dimension m_size = new Dimension(30, 30);

  private int m_startPosition;
  private int m_dayOfMonthMax; // (Last day of current month)
  private int m_dayOfWeek;
  private int m_dayOfMonth;
  private int m_year;
  private int m_month;
  
  private JPanel m_topPanel;
  private JPanel m_calendarPanel;
  
  /**
   * Static, so all pickers share it. setProperSize() reads it to size the one shared frame from
   * whichever picker was built last.
   */
  private static int m_buttonPanelsAdded;
  
  private Calendar m_calendar;
   
  // Variables for handling user events
  private JComboBox m_monthsCombo = new JComboBox();
  private JComboBox m_yearsCombo = new JComboBox();
  /**
   * Created on the first getInstance() call and returned unchanged afterwards.
   */
  private static JFrame m_calendarInstance;
   
  /**
   * Constructor will do layout and fill in all of the components of the UI
   */
  public CalendarPicker()
  {
    super();  
    init();
  }
  
  /**
   * Util method for public constructor
   */
  private void init()
  {
    
    // Setup current calendar information
    m_calendar = Calendar.getInstance();
    m_dayOfWeek = m_calendar.get(Calendar.DAY_OF_WEEK);
    m_dayOfMonth = m_calendar.get(Calendar.DAY_OF_MONTH);
    
    m_year = m_calendar.get(Calendar.YEAR);
    m_month = m_calendar.get(Calendar.MONTH);
    
    // Determine the first point on the calendar
    // (and of course the last point too!)
    m_dayOfMonthMax = m_calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    // Day 1 is visited only to learn its weekday, which sets how many blank cells open the first
    // row.
    m_calendar.set(Calendar.DAY_OF_MONTH, 1);
    
    int firstDayOfWeek = m_calendar.get(Calendar.DAY_OF_WEEK);
    
    // Reset the calendar date back to the current day
    m_calendar.set(Calendar.DAY_OF_MONTH, m_dayOfMonth);
    
    // "Javafied" starting array position
    m_startPosition = firstDayOfWeek-1;
    
    //
    // Construct the top panel of the calendar UI
    m_topPanel = getTopPanel();

    // Create the UI
    setLayout(new BorderLayout());
    add("North", m_topPanel);
    add("South", getBottomPanel());
    
    calendarInit();
  }
  
  /**
   * Method to reset/create the calendar UI as necessary.  Size is reset at the end of
   * this method since this is where the position of the "floating" buttons is created.
   */
  private void calendarInit()
  {
    // Just in case we've already allocated the month (when changing date)
    m_buttonHash.clear();
    
    // The old month's panel is removed first, so only one calendar panel sits in the Center slot.
    if(m_calendarPanel != null)
      remove(m_calendarPanel);
    
    m_buttonHash = new Hashtable();
    
    uiInitialization();

	add("Center", m_calendarPanel);
    
    // Sized after the rows are built, since the frame height depends on m_buttonPanelsAdded.
    setProperSize();
    
    // Process the UI settings
    validate();
    repaint();

  }
  
  /**
   * Method that builds the day labels and the rows of
   * day buttons for the current month.
   */
  private void uiInitialization()
  {
    m_calendarPanel = new JPanel();
    m_calendarPanel.setLayout(new BoxLayout(m_calendarPanel, BoxLayout.Y_AXIS));
    m_calendarPanel.add(Box.createVerticalStrut(5));
    m_calendarPanel.add(getLabelPanel());
    
    int startsAt = m_startPosition;
    
    // First row: m_startPosition blanks, then days from 1.
    m_calendarPanel.add(getButtonPanel(startsAt, 1));
    m_buttonPanelsAdded = 1;

    // Day that starts the second row. Example: a month beginning on Wednesday (DAY_OF_WEEK 4) has
    // 3 blanks and days 1-4 in row one, so row two starts at 7-3+1 = 5.
    startsAt = 7 - startsAt + 1;
    m_calendarPanel.add(getButtonPanel(0, startsAt));
    m_buttonPanelsAdded++;
    startsAt += 7;
    
    // Rows continue while their first day is within the month. A 31-day month beginning on
    // Saturday needs six rows, starting at 1, 2, 9, 16, 23 and 30.
    while(startsAt <= m_dayOfMonthMax)
    {
      m_calendarPanel.add(getButtonPanel(0, startsAt));
      m_buttonPanelsAdded++;
      startsAt += 7;
    }
    
    // Keep everything aligned to the top.
    m_calendarPanel.add(Box.createVerticalGlue());
  }
  
  /**
   * Create the labels to match day-of-the-week to each day
   * on the calendar.
   */
  private JPanel getLabelPanel()
  {
    JPanel returnPanel = new JPanel();
    returnPanel.setLayout(new BoxLayout(returnPanel, BoxLayout.X_AXIS));
    
    // Add in some padding for the days-of-the-week
    returnPanel.add(Box.createHorizontalStrut(2));
    
    // Time to add in all of the days of the week labels
    for(int i=0;i<m_days.length;i++) 
    {
      JLabel day = new JLabel(m_days[i]);
      
      // Labels get the same fixed size as the day buttons so the columns line up.
      day.setMinimumSize(m_size);
      day.setPreferredSize(m_size);
      day.setMaximumSize(m_size);
      day.setSize(m_size);
      
      returnPanel.add(day);
    }  
    
    // Keep this panel justified to the left edge of the frame
    returnPanel.add(Box.createHorizontalGlue());
    
    return returnPanel;
  }
  
  /**
   * Add the buttons that represent each day on the calendar.
   * @param blanks - pre-first blank buttons
   * @param first - the start day position of this row
   */
  private JPanel getButtonPanel(int blanks, int first)
  { 
    JPanel returnPanel = new JPanel();
    returnPanel.setLayout(new BoxLayout(returnPanel, BoxLayout.X_AXIS));
    
    // Add any blanks that are required at the begining of the row
    int i;
    int cell = 0;
    
    for(i=0; i<blanks; i++, cell++)
    {
      returnPanel.add(Box.createRigidArea(m_size));
    }
    
    int start = first;
    
    // Fills the cells left after the blanks, so each row holds at most 7.
    for(i=cell;i<7;i++)
    {
      String s = String.valueOf(start);
      
      JButton button = new JButton(s);
      
      // Keyed by day text so the current day can be looked up by number below.
      m_buttonHash.put(s, button);
       
      button.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
      
      // Keep all of the buttons as squares
      button.setMinimumSize(m_size);
      button.setPreferredSize(m_size);
      button.setMaximumSize(m_size);
      button.setSize(m_size);
      
      button.addActionListener(this);
      
      // Stop once the last day of the month has been passed
      if(start > m_dayOfMonthMax)
        break;
      
      // Reached only for days within the month. The button for the day after the last one is
      // already in m_buttonHash but is never added to the row.
      start++;
      returnPanel.add(button);
    }
    
    // Handle any blank placeholders required at the end of the row
    returnPanel.add(Box.createHorizontalGlue());
    
    // Set the current day
    String s = String.valueOf(m_dayOfMonth);
    
    // Runs after every row. The hash keeps growing, so once the current day's row exists, each
    // later row clicks it again. m_dayOfMonth is today's day, so the same day number stays
    // highlighted after a month or year change.
    JButton b = (JButton)m_buttonHash.get(s);
    
    if(b != null)
    {
      b.doClick();
    }
    
    return returnPanel; 
  }
 
  /**
   * A bit hacker here, but anyway it allows for us to just one generic
   * listener for all of the buttons.
   */
  public void actionPerformed(ActionEvent event)
  {
    // Only day buttons register this listener, so the source is always a JButton.
    JButton pressed = (JButton)event.getSource();
    
     // Colorizes the selected day field - restoring the
    // previous one
    if(m_lastSelectedButton != null)
    {
      // The previous button takes the pressed one's current colors. These are still the default
      // colors unless the same button is pressed again.
      m_lastSelectedButton.setBackground(pressed.getBackground());
      m_lastSelectedButton.setForeground(pressed.getForeground());
    }
    
    pressed.setBackground(Color.blue);
    pressed.setForeground(Color.white);
    
    m_lastSelectedButton = pressed; 
  }
 
  /**
   * Returns the panel with OK/Cancel buttons
   */
  private JPanel getBottomPanel()
  {
    // OK and Cancel share one listener. Both only hide the shared frame, so no date is handed
    // back.
    BottomPanelActionListener commandPasser = new BottomPanelActionListener();
    JPanel p = new JPanel();
    
    p.setLayout(new FlowLayout(FlowLayout.CENTER));
    JButton button = new JButton("OK");
    
    button.setActionCommand("OK");
    button.addActionListener(commandPasser);
    p.add(button);
    
    button = new JButton("Cancel");
    button.setActionCommand("CANCEL");
    button.addActionListener(commandPasser);
    p.add(button);
    
    return p;
  }
  
  /**
   * Returns the panel with combo boxes for month and year selection
   */
  private JPanel getTopPanel()
  {
    JPanel p = new JPanel();
    p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));
    p.add(Box.createHorizontalStrut(5));
    p.add(new JLabel("Month"));
    
    for(int j=0;j<m_months.length;j++)
      m_monthsCombo.addItem(m_months[j]);
    
    p.add(Box.createHorizontalStrut(3));
    p.add(m_monthsCombo);
    p.add(Box.createHorizontalStrut(5));
    p.add(new JLabel("Year"));
    
    // Fill in our body of information for years...
    // (fifteen years around the current one)
    for(int j=m_year-7;j<m_year+8;j++)
      m_yearsCombo.addItem(String.valueOf(j));
    
    p.add(Box.createHorizontalStrut(3));
    p.add(m_yearsCombo);
    p.add(Box.createHorizontalGlue());
    
    // Set the current month/year on the UI
    m_monthsCombo.setSelectedItem(m_months[m_month]);
    // Equal strings match, so a new String works.
    m_yearsCombo.setSelectedItem(String.valueOf(m_year));
    
    // Listeners are added after the initial selection, so filling and presetting the combos does
    // not rebuild the calendar before m_calendarPanel exists.
    m_monthsCombo.addItemListener(new MonthChangeListener());
    m_yearsCombo.addItemListener(new YearChangeListener()); 
    
    return p;
  }
  

  

  /**
	* @see ICalendarWidget#display()
	*/
	public void display()
	{
		setVisible(true);	
	}

	/**
	* @see ICalendarWidget#getDate()
	*/
	public Calendar getDate()
	{
		return null;
	}

	/**
	* @see ICalendarWidget#setDate(Calendar)
	*/
	public void setDate(Calendar calendar)
	{
		
	}

	/**
	* @see ICalendarWidget#setSource(Object)
	*/
	public void setSource(Object source)
	{		
	}

	/**
	 * @param previous - whether or not to save changes
	 * via the previously selected date.
	 * @see ICalendarWidget#preservePreviouslySelectedDate(boolean)
	 */
	public void preservePreviouslySelectedDate(boolean previous)
	{	
	}    
  
  /**
	 * Resizes the calendar frame (if any) to fit the rows of day buttons.
	 */
	public static void setProperSize()
	{	
	// Does nothing when getInstance() has made no frame. Height is 30 per row of day buttons plus
	// 130, at a fixed width of 220; a five-row month gives 5*30+130 = 280.
	if(m_calendarInstance == null)
	    return;
	    
	  	// the number of rows in each date panel is variable, based
	  	// on the currently selected month
	    
	    m_calendarInstance.setSize(new Dimension(220, (m_buttonPanelsAdded * 30) + 100 + 20 + 10));
	}

  
   /**
   * A static version of this component that allows for direct
   * access from other modules.
   */
  public static JFrame getInstance()
  {	
  	// Later calls return the same frame without rebuilding, so it keeps the month and year last
  	// chosen.
  	if(m_calendarInstance != null)
  		return m_calendarInstance;
  	  	
    // Prep for first instance
    m_calendarInstance = new JFrame("Calendar Picker");
	
	OMCFConstants.setContext(m_calendarInstance);

    // Create the UI for the first time - all attempts after haven't
    // required this.
    CalendarPicker picker = new CalendarPicker();
    
    // Add the object 
    m_calendarInstance.getContentPane().setLayout(new BorderLayout());
    m_calendarInstance.getContentPane().add("Center", picker);
    
    // Make sure it's properly sized
	setProperSize();
    m_calendarInstance.validate();
    
	m_calendarInstance.setResizable(true);
	
    return m_calendarInstance;
  }
  
  /**
   * For debugging from the command line
   */
  public static void main(String[] args)
  {
    getInstance().setVisible(true);
  }
  
  /**
   * Process events from the bottom panel
   */
  private class BottomPanelActionListener implements ActionListener
  {
    public void actionPerformed(ActionEvent event)
    {
 		if(m_calendarInstance != null)
 			m_calendarInstance.setVisible(false);
    }
  }
  
  /**
   * Update the calendar UI with the proper month information
   */
  private class MonthChangeListener implements ItemListener
  {
    public void itemStateChanged(ItemEvent event)
    {
      // This makes sure we're not queued up twice
      if(event.getStateChange() != ItemEvent.SELECTED)
        return;
        
      // Combo index 0-11 matches the zero-based Calendar.MONTH values.
      m_month = m_monthsCombo.getSelectedIndex();
      
      m_calendar.set(Calendar.MONTH, m_month);
      // Day 1 gives the weekday the new month starts on; m_dayOfMonth is left as it is.
      m_calendar.set(Calendar.DAY_OF_MONTH, 1);
      
      int firstDayOfWeek = m_calendar.get(Calendar.DAY_OF_WEEK);
       
      m_dayOfMonthMax = m_calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
      
      m_startPosition = firstDayOfWeek-1;

      calendarInit();
    }
  }
  
  /**
   * Update the calendar UI with the proper months information
   */
  private class YearChangeListener implements ItemListener
  {
    public void itemStateChanged(ItemEvent event)
    {
      // This makes sure we're not queued up twice
      if(event.getStateChange() != ItemEvent.SELECTED)
        return;
      
      // Let's get the selection value
      String s = (String)m_yearsCombo.getSelectedItem();
      
      // The combo holds only the numeric strings added in getTopPanel(), so parsing here succeeds.
      m_year = Integer.parseInt(s);
      
      m_calendar.set(Calendar.YEAR, m_year);
      // As with a month change, day 1 gives the starting weekday of the same month in the new
      // year.
      m_calendar.set(Calendar.DAY_OF_MONTH, 1);
      
      int firstDayOfWeek = m_calendar.get(Calendar.DAY_OF_WEEK);
       
      m_dayOfMonthMax = m_calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
      
      m_startPosition = firstDayOfWeek-1;

      calendarInit();
    }
  }

}
