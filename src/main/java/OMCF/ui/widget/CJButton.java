package OMCF.ui.widget;

import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * <p>
 * Map the <code>JButton</code> UI component onto our own customized component.
 * Also implements the <code>IButton</code> interface.</p>
 */
public class CJButton extends JButton implements IButton
{
	// Text kept so it can be restored when the button is shown again
	private String m_text;
	
	/**
	 * Size of the button saved while it is hidden
	 */
	private Dimension m_size;

	/**
	 * Default constructor.
	 */
	public CJButton()
	{
		super();
		m_text = "";
	}
	
	/**
	 * Constructor with text for button
	 */
	public CJButton(String text)
	{
		super(text);
		m_text = text;
	}
	
	/**
	 * Returns a reference to this JButton.
	 * 
	 * @return JComponent - which is a super class of JButton.
	 */
	public JComponent getImplementor()
	{
		return this;
	}
	
	/**
	 * Sets the text field for the button.
	 */	
	public void setText(String text)
	{
		m_text = text;
		super.setText(text);
	}
	
	/**
	 * Adjust the size of the button in order
	 * to hide it from the screen.  The "real"
	 * size is retained in the instance variable
	 * so that it can be restored to view.
	 */	
	public void setOMCFVisible(boolean viewable)
	{
		if(viewable)
		{
			super.setText(m_text);
			// Null until the button has been hidden once; in that case the size is left as it is.
			if(m_size != null)
			{
				setPreferredSize(m_size);
				setSize(m_size);
			}
		}
		else
		{
			Dimension dimensions = new Dimension(0,0);
			// Saved before shrinking so it can be restored. Hiding again keeps the saved size.
			if (!dimensions.equals(getSize()))
				m_size = getSize();

			setMinimumSize(dimensions);
			setPreferredSize(dimensions);
			setSize(new Dimension(0,0));

			// Only the displayed text is cleared. m_text keeps the value that is shown again
			// later.
			super.setText("");
		}	
	}
}
