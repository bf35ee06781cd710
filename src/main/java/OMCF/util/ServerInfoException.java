/*
 * Checked exception, with an optional message, for failures gathering server information.
 */
package OMCF.util;

public class ServerInfoException
  extends Exception
{
  public ServerInfoException() { super(); }
  public ServerInfoException(String s) { super(s); }
}
