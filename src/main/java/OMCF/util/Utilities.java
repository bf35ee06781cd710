package OMCF.util;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.plaf.basic.BasicSplitPaneDivider;

/**
 * This class is used to represent miscellaneous utility methods.
 */

public class Utilities
{

	private static Utilities S_instance;

	public final static synchronized Utilities getInstance()
	{
		// Lazily created; the method is synchronized so concurrent first calls share one instance.
		if (S_instance == null)
			S_instance = new Utilities();

		return S_instance;
	}

	// First finds the last backslash and if that returns -1, finds the
	// last forward slash.

	public String getLeafFileName(String pathName)
	{
		pathName = normalizePath(pathName);

		// Backslashes are searched first and forward slashes only when none is present, so
		// "a/b\c/d" yields "c/d". An empty leaf, as after a trailing separator, returns the whole
		// normalized path.
		int ndx = pathName.lastIndexOf("\\");
		if (ndx == -1)
			ndx = pathName.lastIndexOf("/");

		String retVal = null;
		if (ndx == -1)
			retVal = pathName;
		else
			retVal = pathName.substring(ndx + 1, pathName.length());

		if (retVal.trim().length() == 0)
			return pathName;
		else
			return retVal;

	}

	// return the parent directory if there is one specified with a "/" in
	// it.
	// path name is returned as is if there is no "/" for some reason.

	public String getParentDirectory(String pathName)
	{
		pathName = normalizePath(pathName);
		// Only forward slashes count; a path with only backslashes comes back whole after
		// normalizing.
		int ndx = pathName.lastIndexOf("/");
		if (ndx == -1)
			return pathName;
		else
			return pathName.substring(0, ndx);
	}

	// Interchange elements in given array, first to last not ignoring nulls
	// and returns the same array for conveneice....
	public Object[] reverse(Object[] in)
	{
		int len = in.length;
		int last = len - 1;

		int frontIndex;
		int backIndex;

		// Swaps in place and returns the same array; the middle element of an odd-length array
		// stays put and an empty array is left as is.
		for (frontIndex = 0, backIndex = last; frontIndex < len
				&& frontIndex < backIndex; frontIndex++, backIndex--)
		{
			Object temp = in[frontIndex];
			in[frontIndex] = in[backIndex];
			in[backIndex] = temp;
		}

		return in;
	}

	public Vector reverse(Vector in)
	{
		// Builds a new Vector; the input is not modified.
		Vector out = new Vector();

		int size = in.size();
		int back = (size - 1);

		for (int front = 0; front < size; front++, back--)
			out.add(in.elementAt(back));

		return out;
	}

	public String convertTimeToReadable(String value)
	{
		Calendar cal = Calendar.getInstance();
		// The value is seconds since the epoch, parsed as an int, so "60" gives one minute after
		// the epoch; text that does not parse, including values beyond the int range, returns the
		// current time instead.
		long millis = (cal.getTimeInMillis() / 1000);
		try
		{
			millis = Integer.parseInt(value.trim());

		} catch (NumberFormatException e)
		{
			return cal.getTime().toString();
		}

		cal.setTimeInMillis(millis * 1000);

		return cal.getTime().toString();

	}

	public String convertToMS(String date, String time)
	{
		Calendar calendar = GregorianCalendar.getInstance();
		// Clearing first leaves milliseconds at zero so the result depends only on the parsed
		// fields; the return value is milliseconds since the epoch as a decimal string.
		calendar.clear();

		int nIndex = date.indexOf("/");
		String sMonth = date.substring(0, nIndex);
		int nIndex1 = date.indexOf("/", nIndex + 1);
		String sDay = date.substring(nIndex + 1, nIndex1);
		String sYear = date.substring(nIndex1 + 1, date.length());

		int nIndex2 = time.indexOf(":");
		String sHour = time.substring(0, nIndex2);
		int nIndex3 = time.indexOf(":", nIndex2 + 1);
		String sMins = time.substring(nIndex2 + 1, nIndex3);
		// Exactly two characters after the second colon are taken as seconds; a shorter time
		// string throws StringIndexOutOfBoundsException, and anything after them is ignored.
		String sSecs = time.substring(nIndex3 + 1, nIndex3 + 3);

		// The first date field becomes the month (minus one, since Calendar months start at 0) and
		// the second the day of month, so "03/15/2004" with "10:20:30" gives March 15, 2004,
		// 10:20:30 local time.
		int month = Integer.parseInt(sMonth) - 1;
		calendar.set(Integer.parseInt(sYear), month, Integer.parseInt(sDay),
				Integer.parseInt(sHour), Integer.parseInt(sMins), Integer
						.parseInt(sSecs));

		return String.valueOf(calendar.getTime().getTime());

	}

	/**
	 * This version of normalize.. just returns pathStr as is if it is in the
	 * mapped directory notation
	 */
	public String normalizePathExceptMapped(String pathStr)
	{
		// Null stays null; a path that starts with two backslashes is returned untouched so
		// normalizePath cannot collapse its leading pair.
		if (pathStr == null)
			return null;

		// handle mapped notation
		if (pathStr.indexOf("\\\\") == 0)
			return pathStr;
		else
			return normalizePath(pathStr);
	}

	public String normalizePath(String pathStr)
	{
		if (pathStr == null)
			return null;

		StringBuffer sb = new StringBuffer(pathStr);

		int start = 0;
		boolean finished = false;
		int index = 0;

		// Each backslash directly followed by another has that second one removed, so two adjacent
		// backslashes become one; forward slashes are left alone and the result is trimmed.
		start = pathStr.indexOf("\\");
		index = start;

		while (!finished && index >= 0)
		{
			if ((index + 1) < sb.length())
			{
				if (sb.charAt(index + 1) == '\\')
					sb.deleteCharAt(index + 1);
			} else
			{
				finished = true;
				continue;
			}
			// the main search secion. this decides the termination...
			if ((index + 1) <= sb.length())
				index = sb.indexOf("\\", index + 1);
			else
			{
				finished = true;
				continue;
			}
		}

		return sb.toString().trim();
	}

	// converts path given in Linux notation to Windows one.
	// All inter / will be replaced with \

	public String normalizePathWindows(String pathStr)
	{
		pathStr = normalizePath(pathStr);

		StringBuffer sb = new StringBuffer(pathStr);

		int start = pathStr.indexOf("/");
		int index = start;
		int prev = -2;

		while (index >= 0)
		{
			// A slash directly after the previous separator is deleted rather than converted,
			// which collapses doubled slashes into one backslash.
			if (index == (prev + 1))
			{
				sb.deleteCharAt(index);
			} else
			{
				sb.replace(index, (index + 1), "\\");
				prev = index;
			}
			index = sb.indexOf("/");
		}

		return sb.toString().trim();

	}

	// converts path given in Windows notation to Linux one
	// All inter \ will be replaced with /

	public String normalizePathLinux(String pathStr)
	{
		pathStr = normalizePath(pathStr);
		StringBuffer sb = new StringBuffer(pathStr);
		int start = pathStr.indexOf("\\");
		int index = start;
		int prev = -2;

		while (index >= 0)
		{
			// Same collapsing as normalizePathWindows, with backslashes turned into forward
			// slashes.
			if (index == (prev + 1))
			{
				sb.deleteCharAt(index);
			} else
			{
				sb.replace(index, (index + 1), "/");
				prev = index;
			}
			index = sb.indexOf("\\");
		}

		return sb.toString().trim();

	}

	// It computes the width of the given string based on the current font
	// metrics for the component. This should be computed after the creation
	// of the component and after the font is set.

	public int getPreferredComponentWidth(Component comp, String label)
	{
		FontMetrics fmetrics = comp.getFontMetrics(comp.getFont());
		return fmetrics.stringWidth(label);

	}

	public int getPreferredComponentHeight(Component comp, String label)
	{
		FontMetrics fmetrics = comp.getFontMetrics(comp.getFont());
		return fmetrics.getHeight();
	}

	/**
	 * returns a KeyStroke appropriate for the string passed as argument
	 */
	public KeyStroke getKeyAccelerator(String strAcc)
	{
		int event = 0;
		KeyStroke ks = null;
		String modifier = null;
		String value = null;
		boolean isModVal = false;
		boolean isVKSpecified = false;

		// Two forms are accepted: "MODIFIER+x" uses the first character after the plus, so
		// "CTRL_MASK+S" gives S with CTRL_MASK; a name starting with VK, such as "VK_F5", gives
		// that key with no modifiers. Anything else returns null.
		int index = strAcc.indexOf("+");
		if (index >= 0)
			isModVal = true;
		else
		{
			if (strAcc.startsWith("VK") || strAcc.startsWith("vk"))
				isVKSpecified = true;
		}

		if (!isModVal && !isVKSpecified)
			return null;

		// handle value part
		if (isModVal)
		{
			modifier = strAcc.substring(0, index).trim();
			value = strAcc.substring(index + 1, strAcc.length()).trim();
		} else
		{
			modifier = strAcc;
			// a bare VK key has no value part; placeholder keeps the check below passing
			value = "dummyVal";
		}

		if ((modifier == null) || (value == null))
			return (null);

		event = getEventDef(modifier, isModVal);
		if (event == -1)
			return (null);

		if (isModVal)
		{
			// The letter's key code is its upper-case character.
			ks = KeyStroke.getKeyStroke(Character.toUpperCase(value.charAt(0)), event, false);
		} else
		{
			ks = KeyStroke.getKeyStroke(event, 0);
		}

		return (ks);
	}

	private int getEventDef(String modifier, boolean isModifier)
	{
		// Names match case-insensitively; only the listed masks and F1 to F24 are known, anything
		// else returns -1.
		int ev = -1;

		if (modifier.equalsIgnoreCase("CTRL_DOWN_MASK"))
		{
			ev = InputEvent.CTRL_DOWN_MASK;
			return (ev);
		}

		if (modifier.equalsIgnoreCase("ALT_DOWN_MASK"))
		{
			ev = InputEvent.ALT_DOWN_MASK;
			return (ev);
		}

		if (modifier.equalsIgnoreCase("ALT_MASK"))
		{
			ev = InputEvent.ALT_MASK;
			return (ev);
		}

		if (modifier.equalsIgnoreCase("CTRL_MASK"))
		{
			ev = InputEvent.CTRL_MASK;
			return (ev);
		}

		if (modifier.equalsIgnoreCase("SHIFT_DOWN_MASK"))
		{
			ev = InputEvent.SHIFT_DOWN_MASK;
			return (ev);
		}

		if (modifier.equalsIgnoreCase("SHIFT_MASK"))
		{
			ev = InputEvent.SHIFT_MASK;
			return (ev);
		}

		if (modifier.equalsIgnoreCase("VK_F1"))
		{
			ev = KeyEvent.VK_F1;
			return (ev);
		}

		if (modifier.equalsIgnoreCase("VK_F2"))
		{
			ev = KeyEvent.VK_F2;
			return (ev);
		}

		if (modifier.equalsIgnoreCase("VK_F3"))
		{
			ev = KeyEvent.VK_F3;
			return (ev);
		}

		if (modifier.equalsIgnoreCase("VK_F4"))
		{
			ev = KeyEvent.VK_F4;
			return (ev);
		}

		if (modifier.equalsIgnoreCase("VK_F5"))
		{
			ev = KeyEvent.VK_F5;
			return (ev);
		}

		if (modifier.equalsIgnoreCase("VK_F6"))
		{
			ev = KeyEvent.VK_F6;
			return (ev);
		}

		if (modifier.equalsIgnoreCase("VK_F7"))
		{
			ev = KeyEvent.VK_F7;
			return (ev);
		}

		if (modifier.equalsIgnoreCase("VK_F8"))
		{
			ev = KeyEvent.VK_F8;
			return (ev);
		}

		if (modifier.equalsIgnoreCase("VK_F9"))
		{
			ev = KeyEvent.VK_F9;
			return (ev);
		}

		if (modifier.equalsIgnoreCase("VK_F10"))
		{
			ev = KeyEvent.VK_F10;
			return (ev);
		}

		if (modifier.equalsIgnoreCase("VK_F11"))
		{
			ev = KeyEvent.VK_F11;
			return (ev);
		}

		if (modifier.equalsIgnoreCase("VK_F12"))
		{
			ev = KeyEvent.VK_F12;
			return (ev);
		}

		if (modifier.equalsIgnoreCase("VK_F13"))
		{
			ev = KeyEvent.VK_F13;
			return (ev);
		}

		if (modifier.equalsIgnoreCase("VK_F14"))
		{
			ev = KeyEvent.VK_F14;
			return (ev);
		}

		if (modifier.equalsIgnoreCase("VK_F15"))
		{
			ev = KeyEvent.VK_F15;
			return (ev);
		}

		if (modifier.equalsIgnoreCase("VK_F16"))
		{
			ev = KeyEvent.VK_F16;
			return (ev);
		}

		if (modifier.equalsIgnoreCase("VK_F17"))
		{
			ev = KeyEvent.VK_F17;
			return (ev);
		}

		if (modifier.equalsIgnoreCase("VK_F18"))
		{
			ev = KeyEvent.VK_F18;
			return (ev);
		}

		if (modifier.equalsIgnoreCase("VK_F19"))
		{
			ev = KeyEvent.VK_F19;
			return (ev);
		}

		if (modifier.equalsIgnoreCase("VK_F20"))
		{
			ev = KeyEvent.VK_F20;
			return (ev);
		}

		if (modifier.equalsIgnoreCase("VK_F21"))
		{
			ev = KeyEvent.VK_F21;
			return (ev);
		}

		if (modifier.equalsIgnoreCase("VK_F22"))
		{
			ev = KeyEvent.VK_F22;
			return (ev);
		}

		if (modifier.equalsIgnoreCase("VK_F23"))
		{
			ev = KeyEvent.VK_F23;
			return (ev);
		}

		if (modifier.equalsIgnoreCase("VK_F24"))
		{
			ev = KeyEvent.VK_F24;
			return (ev);
		}

		return (ev);

	}

	/*
	 * This aims to strip seconds from toString representation of
	 * GregorianCalendar object. This is helpful in displaying values (say
	 * label components). This is not useful in calendar comparisons and the
	 * like.
	 */

	public String stripSecondsFromDateToString(String input)
	{
		// Removes the second colon and the two characters after it, so "Tue Mar 02 10:20:30 GMT
		// 2004" becomes "Tue Mar 02 10:20 GMT 2004"; fewer than two characters after the second
		// colon throws.
		int firstIndex = input.indexOf(":");
		if (firstIndex == -1)
			return input;

		int secondIndex = input.indexOf(":", (firstIndex + 1));
		if (secondIndex == -1)
			return input; // no seconds part
		if (firstIndex == 1)
			return input; // something wrong. the time is suspect. return as is

		int len = input.length();
		StringBuffer sb = new StringBuffer(input.substring(0, secondIndex));
		sb.append(input.substring((secondIndex + 3), len));
		return sb.toString();

	}

	/**
	 * Sets the default cursor on the JSplitPane, if it has BasicSplitPaneDivider
	 * 
	 * @param splitPane
	 */
	public Cursor setDefaultCursorOnSplitPane(JSplitPane splitPane)
	{
		Component splitComponent[] = splitPane.getComponents();
		// Returns the divider's cursor from before the change, or null when the pane has no
		// BasicSplitPaneDivider child.
		Cursor previousCursor = null;
		Component comp = null;
		for (int count1 = 0; count1 < splitComponent.length; count1++)
		{
			comp = splitComponent[count1];
			if (comp instanceof BasicSplitPaneDivider)
			{
				previousCursor = comp.getCursor();
				comp.setCursor(Cursor.getDefaultCursor());
			} // end of if
		} // end of for

		return previousCursor;
	}

	/**
	 * Sets the specified cursor on the JSplitPane, if it has
	 * BasicSplitPaneDivider
	 */
	public Cursor setCursorOnSplitPane(JSplitPane splitPane, Cursor setCursor)
	{
		Component splitComponent[] = splitPane.getComponents();
		Cursor previousCursor = null;
		Component comp = null;
		for (int count1 = 0; count1 < splitComponent.length; count1++)
		{
			comp = splitComponent[count1];
			if (comp instanceof BasicSplitPaneDivider)
			{
				previousCursor = comp.getCursor();
				comp.setCursor(setCursor);
			} // end of if
		} // end of for

		return previousCursor;
	}

	/**
	 * checks the input string whether it is a URL path string or not following
	 * is rule to determine that.
	 * <li>if starts with file or http or https or ftp
	 * 
	 * @param fileName
	 * @return boolean
	 */
	public boolean isURLPath(String fileName)
	{
		if (fileName.startsWith("file:/") || fileName.startsWith("http:/")
				|| fileName.startsWith("https:/") || fileName.startsWith("ftp:/"))
			return true;
		else
			return false;

	}

	/**
	 * This API converts common readable time stamp into local concrete format
	 * for displays. Input should be seconds from GMT, 1/1/70. Textual returned
	 * value cannot be employed to convert back to Calendar object, since the
	 * format is created with textual month/day of week and culture sensitive.
	 * 
	 * @param timeSinceEpoch
	 * @return String
	 */
	public String convertTimeToDisplayableFormat(String timeSinceEpoch)
	{
		Calendar calDefault = convertTimeToCalendarObject(timeSinceEpoch);
		if (calDefault == null)
			return "";
		
		Date date = calDefault.getTime();

		// Full date and long time in the default locale; an empty string stands for input that
		// could not be parsed.
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.FULL,
				DateFormat.LONG);
		return df.format(date);
	}

	/**
	 * Converts common time stamp to a valid Calendar object
	 * 
	 * @param timeSinceEpoch
	 * @return Calendar
	 */
	public Calendar convertTimeToCalendarObject(String timeSinceEpoch)
	{
		Calendar calDefault = Calendar.getInstance();

		if (timeSinceEpoch == null)
			return null;
		
		if (timeSinceEpoch.trim().length() == 0)
			return null;

		long msecSinceEpoch = 0;
		try
		{
			// Seconds are parsed as an int and multiplied as a long, so "86400" gives 86,400,000
			// ms without overflow; text outside the int range fails to parse and yields null.
			msecSinceEpoch = Integer.parseInt(timeSinceEpoch.trim()) * 1000L;
		} catch (NumberFormatException e)
		{
			return null;
		}

		calDefault.setTimeInMillis(msecSinceEpoch);
		return calDefault;
	}

	/**
	 * will yield a comparable object for the above time stamp format which is
	 * secs from GMT.
	 */
	public static Comparable getComparableTime(String strTime)
	{
		// Parsed as a Long, so it accepts a wider range than convertTimeToCalendarObject; null,
		// blank or unparseable input becomes 0 and sorts with the epoch.
		Long longObj = null;

		if (strTime == null)
			return new Long(0);

		if (strTime.trim().length() == 0)
			return new Long(0);

		try
		{
			longObj = new Long(strTime.trim());
		} catch (NumberFormatException e)
		{
			return new Long(0);
		}

		return longObj;
	}

	/*
	 * main method added for testing
	 */
	public static void main(String[] args)
	{
		Utilities util = new Utilities();
		String result = util.getParentDirectory("d:\\\\ita_7.0_prj\\\\ita_ui\\\\XML\\Snap CD Test Data/software/package_RAID-FRMW-R65318.xml");
		System.out.println("result is "+result);
		
	}

}
