/*
 * Wraps ProgressBar so a caller reports progress by writing the bar value directly; the
 * constructor passes the title, message and maximum through with fixed values 1000, 0 and true for
 * the remaining ProgressBar arguments. The test main sets a context frame, builds a bar with
 * maximum 100, shows it, then raises it to 25, 50, 75 and 100 two seconds apart before hiding it.
 */
package OMCF.ui.widget;

import OMCF.OMCFConstants;

import java.awt.Point;

import javax.swing.JFrame;

/** A ProgressBar whose progress is set directly as the bar value
 */
public class MProgressBar extends ProgressBar {
    // constructors-----------------------------------------------------------------------------------------------
    public MProgressBar(String title, String message, int maximum) {
        super(title, message, 1000, maximum, 0, true);
    }   //end

    /**
     * The value is handed to setValue unchanged, so it is read against the maximum given to the
     * constructor.
     */
    public void setProgress(int i) {
        super.setValue(i);
    }   //end set progress

    // testing------------------------------------------------------------------------------------------------------

    public static void main(String args[]) {
        OMCFConstants.setContext(new JFrame());

        MProgressBar p = new MProgressBar("Software Update", "Applying software update...", 100);

        p.setIndeterminate(false);
        p.getProgressBarFrame(new Point(0,0));
        p.setVisible(true);

        // The sleeps block the calling thread; an interrupt skips the remaining steps and goes
        // straight to hiding the bar.
        try {
            Thread.sleep(2000);
            p.setProgress(25);
            Thread.sleep(2000);
            p.setProgress(50);
            Thread.sleep(2000);
            p.setProgress(75);
            Thread.sleep(2000);
            p.setProgress(100);
        } catch (InterruptedException e) {
            System.err.println("interupted exception caught");
        }

      p.setVisible(false);
  }   //end main
}   //end class
