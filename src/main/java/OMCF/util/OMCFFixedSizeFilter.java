/*
 * Limits a Swing document to maxSize characters by sending every insert through replace, which
 * checks the resulting length and refuses the edit with BadLocationException. For example, with 8
 * characters and a maximum of 10, replacing 1 character with "abc" gives 10 and is accepted, while
 * "abcd" gives 11 and is refused.
 */
package OMCF.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class OMCFFixedSizeFilter extends DocumentFilter
{
    int maxSize;

    public OMCFFixedSizeFilter(int maxSize)
    {
	this.maxSize = maxSize;
    }

    public void insertString(DocumentFilter.FilterBypass fb, int offset, 
	String str, AttributeSet a) throws BadLocationException
    {
	replace(fb, offset, 0, str, a);
    }

    public void replace(FilterBypass fb, int offset, int length, String str, 
			AttributeSet a) throws BadLocationException 
    {
	int delta = str.length() - length;
	int newLength = fb.getDocument().getLength() + delta;
	if (newLength <= maxSize) {
	    fb.replace(offset, length, str, a);
	} else {
	    throw new BadLocationException(
		"New characters exceeds max size of document", offset);
	}
    }
}
