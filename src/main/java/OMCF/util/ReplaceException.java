/*
 * Checked exception thrown when a replaced file cannot be moved into place.
 */
package OMCF.util;

public class ReplaceException extends Exception
{
    public ReplaceException(String s)
    {
	super(s);
    }
}
