package OMCF.ui.widget;

/**
 * <p>
 * Another variation of the <code>BlinkingLabel</code>.</p>
 * This one just outputs a counter and increments it for each
 * blink.  The counter is just to indicate that the process is
 * still moving.
 */
public class BlinkingCounter extends BlinkingLabel
{
	private int m_startPoint;
	private int m_blinkCount;
	
	/**
	 * Constructor for blinking count
	 * @param startPoint - int
	 */
	public BlinkingCounter(int startPoint)
	{
		super(true);	// true => counter mode
		m_startPoint = startPoint;
	}
  	  
	/**
	 * Override the run() method so that we output just
	 * the counter value.
	 */
  	public void run()
	{
  		// Every start counts again from the start point rather than continuing from the last value
  		// shown.
  		m_blinkCount = m_startPoint;
  		
 		do
		{
			super.setLabelText(""+(m_blinkCount++));
	  		repaintIt();
	  		
 			try{Thread.sleep(1*1000);}
 				catch (java.lang.InterruptedException e){}
		}
		while(!p_stopIt);
		
        // Writes a final count - just to finish things nicely.
		super.setLabelText("" + m_blinkCount );
  		// Clearing the reference is what releases stopThread(), which waits until it becomes null.
  		p_killThread = null;
  		repaintIt();
	}
}
