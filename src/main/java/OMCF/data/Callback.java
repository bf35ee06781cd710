/*
 * Lets a caller be told that work has finished, with or without errors.
 */
package OMCF.data;

public interface Callback
{
  public void done( Object results);
  public void doneWithErrors();
}
