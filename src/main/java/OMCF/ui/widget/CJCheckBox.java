package OMCF.ui.widget;

import javax.swing.JCheckBox;

/**
 * <p>
 * <code>JCheckBox</code> UI component (with OMCF modifications).</p>
 */
public class CJCheckBox extends JCheckBox
{
	/**
     * Do-nothing constructor
     */
	public CJCheckBox()
	{
	}
	
	/**
     * Triggers the selection of the check box (if selected
     * is <code>true</code>).  Otherwise, the deselection is
     * triggered.
     * @param selected - boolean indicating whether or not
     * it's selection (or deselection) that's required.
     */
	public void setSelected(boolean selected)
	{
		// Passed straight to JCheckBox, which fires item events only when the state actually
		// changes.
		super.setSelected(selected);
	}
}
