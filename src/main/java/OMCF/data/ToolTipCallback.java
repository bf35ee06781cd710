/*
 * Supplies tool tip text for a given object on request.
 */
package OMCF.data;

public interface ToolTipCallback
{
  public String getToolTipText(Object o);
}
