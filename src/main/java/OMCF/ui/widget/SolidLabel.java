/*
 * A BlinkingLabel preset with a black blink colour and a bold version of its default font; the
 * text constructor sets the text once more after the superclass has run.
 */
package OMCF.ui.widget;

import java.awt.Color;
import java.awt.Font;

public class SolidLabel extends BlinkingLabel implements Runnable 
{
    public SolidLabel (boolean blinking)
    {
        super (blinking);
        this.setBlinkColor (Color.black);
        Font defaultFont = getFont();
        this.setFont (defaultFont.deriveFont (Font.BOLD));
    }
    
    public SolidLabel (String text, boolean blinking)
    {
        super (text, blinking);
        this.setBlinkColor (Color.black);
        Font defaultFont = getFont();
        this.setFont (defaultFont.deriveFont (Font.BOLD));
        this.setText (text);
    }
}
