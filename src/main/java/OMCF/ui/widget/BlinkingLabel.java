package OMCF.ui.widget;

import OMCF.ui.ConsoleConstants;
import OMCF.util.UtilResourceBundle;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * <p>
 * A simple extension of <code>JLabel</code> that blinks until turned
 * off.  The rate at which the label blinks on and off is constant
 * at a half second apart.
 */
public class BlinkingLabel extends JLabel implements Runnable
{
	// The blink thread; set back to null by the thread itself
    // once blinking is turned off.
    protected Thread p_killThread = null;
  	
  	// The text to be blinked onto the label.
    private String m_text;
    
    // Flag to stop the thread.
    protected boolean p_stopIt = false;
    
    // The color of letters when not in the middle of a blink.
    protected Color p_foreGround;
    
    // The background color of the label.
    private Color m_backGround;
     
    // By default, the label blinks red - but this can be changed
    // by the extending methods.
    protected Color p_blinkColor = Color.red;
    
  	// Localized strings.
  	private UtilResourceBundle m_resources;
  	
  	// The default constructor sets this to <code>false</code>,
    // indicating that the blinking label is <b>not</b> to be used as a
    // counter (to keep track of how long something is taking).
    // If the special <code>BlinkingCounter</code> class is extended
    // then this value will be set to <code>true</code> so that
    // an ever incrementing value will be displayed.
  	protected boolean p_counter = false;
  	
  	/**
  	 * User Interface component that extends a JComponent.
  	 */
  	private JComponent m_userUIComponent;
  	
  	/**
	 * Constructor just allows for variables to be initialized.
	 */
  	public BlinkingLabel(boolean isCounter)
	{
		// Resting text color, restored after each blink and when blinking stops.
		p_foreGround = ConsoleConstants.getColor(ConsoleConstants.getFontResource("Console.color.foreground"));
  		
  		// For best documentation practice, make sure the counter switch
  		// is set in this constructor (so we can see it right up front)
  		p_counter = isCounter;
	}
	
	/**
	 * Constructor to initialize label.
	 */
  	public BlinkingLabel(String labelText, boolean isCounter)
	{
  		p_counter = isCounter;
  		
  		// Needs to be placed after the p_counter switch is set!
  		setText(labelText);
	}
  	
  	/**
  	 * Callback so the default red blink color can be changed.
  	 */
  	public void setBlinkColor(Color blinkColor)
	{
  		p_blinkColor = blinkColor;	
	}
  	  
  	public void start()
	{
		// Any running blink thread is stopped first, so only one thread drives this label at a
		// time.
		stopThread();
		
		// Change the state of the boolean so that the label will
		// start to blink - assuming we have proper text to display.
	    p_stopIt = false;
	    
	    // Create the thread that controls the blinking
	    p_killThread = new Thread(this);
	    p_killThread.setName("BlinkingLabel");
	
	    // Start the blinking!
	    p_killThread.start();
	}

 	/**
 	 * Blocks the caller, polling every 100 ms, until the blink thread has cleared p_killThread.
 	 * Returns at once when no thread is running.
 	 */
 	public void stopThread()
	{
  		// Just get out if there's nothing to stop!
  		if(p_killThread == null)
			return;
    
  		// Set the flag to stop the blinking.
  		p_stopIt = true;
  		
  		// We need to wait and make sure the blink thread is cleared up
  		// before we slide on out of here!
    	while (p_killThread != null)
		{
	 		try{Thread.sleep(100);}
	 			catch (java.lang.InterruptedException e){}
		}
    
    	// Make sure we're back to the proper foreground color.
    	setForeground(p_foreGround);
  	}
  
  	/**
  	 * Each cycle is 500 ms in the blink color, then 500 ms in the resting color. The stop flag is
  	 * checked after each half, so stopThread() waits at most about half a second plus its polling
  	 * delay.
  	 */
  	public void run()
	{
  		int blinkCount = 0;

  		// This keeps the label blinking until
  		// the stop flag is set.
  		do
		{
			setForeground(p_blinkColor);
			
			// Determine whether we're a simple blinker
			// or a blinking counter.
			if(p_counter)
				super.setText("   " + m_text + "(" + (blinkCount++) + ")");
			else
				super.setText("   " + m_text);
				
   			repaintIt();
     		
 			try{Thread.sleep(1*500);}
 				catch (java.lang.InterruptedException e){}
     	
 			// Blink back
     		setForeground(p_foreGround);
     		
     		// Check The Flag To Kill Thread
     		if(p_stopIt)
			{
     			// The plain text goes back before the reference is cleared, because stopThread()
     			// returns as soon as it sees null.
     			super.setText("   " + m_text);
                
  				p_killThread = null;
    			repaintIt();
    			
    			return;
			}
    		
 			try{Thread.sleep(1*500);}
 				catch (java.lang.InterruptedException e){}
     		
     		super.setText("   " + m_text);
     		repaintIt();
		}
  		while(!p_stopIt);
    
    	// Reached when the flag was set during the second half of the cycle. Clearing the
    	// reference releases stopThread().
    	p_killThread = null;
  	}
  
  	/**
  	 * Method to set the UI component to be used
  	 * by the JLabel (which is the super class).
  	 * 
  	 * @param uiComponent  swing component to be used
  	 * for the UI.
  	 */
  	public void setUserUIComponent(JComponent uiComponent)
	{
  		m_userUIComponent = uiComponent;
	}

  	/**
  	 * Public method for repainting the
  	 * label.
  	 */
  	public void repaintIt()
	{
  		super.repaint();
	}
  
  	/**
  	 * Method to set the text label without resetting
  	 * the blink thread.
  	 * 
  	 * @param labelText  value to be displayed in the label.
  	 */
  	public void setLabelText(String labelText)
	{
  		// Bypasses stopThread() and m_text, so a running blink thread keeps going and may
  		// overwrite this text on its next cycle.
  		super.setText(labelText);
	}
    
  	/**
  	 * Method to set the text label
  	 * @param labelText
  	 */
  	public void setText(String labelText)
	{
  		stopThread();
  		
  		// Stored with three leading spaces. run() adds three more, so text shown while blinking
  		// has six.
  		m_text = "   " + labelText;
    	super.setText(m_text);
  	}
  
  	/**
  	 * Method to set the text label - starting thread if necessary.
  	 * @param labelText
  	 */
  	public void setTextBlink(String labelText)
	{
  		// Stored without padding, unlike setText(). run() supplies the three leading spaces.
  		m_text = labelText;
  		start();
	}
}
