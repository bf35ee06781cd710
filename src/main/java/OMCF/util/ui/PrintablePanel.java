package OMCF.util.ui;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JPanel;

/**
 * Class PrintablePanel implements the interface Printable to print the
 * contents of this panel using a printer.
 *
 */

public class PrintablePanel extends JPanel implements Runnable, ActionListener, Printable {

public void run() {
    PrinterJob job = PrinterJob.getPrinterJob();
    PageFormat pf = job.defaultPage();

    // pageDialog returns the chosen format as a new object, which the job prints with.
    pf.setOrientation(PageFormat.LANDSCAPE);
    pf = job.pageDialog(pf);

    job.setPrintable(this, pf);
    try {
        job.print();
    } catch (Exception ex) {}
}

public void actionPerformed(ActionEvent ev) {
    PrinterJob job = PrinterJob.getPrinterJob();
    job.setPrintable(this);
    try {
        job.print();
    } catch (Exception ex) {}
}

public void printIt() {
    // Printing runs on a new thread so the dialogs and spooling do not block the caller.
    Thread t = new Thread(this);
    t.start();
}

public int print( Graphics g, PageFormat pf, int pageIndex )
    throws PrinterException {
    // Everything prints on page 0 only.
    if( pageIndex >= 1 ) {
        return Printable.NO_SUCH_PAGE;
    }
    // Printer coordinates are in 1/72 inch, so this shifts the content about 1.39 inches right and
    // down.
    g.translate( 100,100 );             // move to upper left
    g.setFont(new Font("Monospaced", Font.PLAIN, 12));
    paint(g);                           // Paint this Panel
    return Printable.PAGE_EXISTS;
}

}
