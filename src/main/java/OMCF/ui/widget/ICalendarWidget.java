/*
 * Calendar widget contract: show it, set and read the chosen date.
 */
package OMCF.ui.widget;

import java.util.Calendar;

public interface ICalendarWidget {
  void display();
  void setDate(Calendar calendar);
  Calendar getDate();
  void preservePreviouslySelectedDate(boolean yes);

  void setSource(Object source);
}
