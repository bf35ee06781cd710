package OMCF.ui;

import OMCF.util.Debug;
import OMCF.util.ErrorPane;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.RepaintManager;
import javax.swing.text.BoxView;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.StyleContext;
import javax.swing.text.View;

/**
 * An editor pane that forces HTML when loading pages or HTML text, and that prints its own root
 * view through Printable.
 */
public class EditorPane extends JEditorPane implements Printable
{
    private Debug m_Debug;
    private long m_start;
    private static String m_nl = System.getProperty("line.separator");
    private PrintView m_printView;
    private DefaultStyledDocument m_doc;
    private StyleContext m_context;

    /**
     * Constructor.
     */

    public EditorPane()
    {
        m_Debug = new Debug("EditorPane", 5);

        m_start = 0;

    }

    public void setText(String text) {
        super.setText(text);
    }
    /**
     * Sets the content type to HTML, replaces the current text with the
     * text given and moves the caret to the first character.
     *
     * @param data String
     */
    public void setHTMLText(String data)
    {
        // The content type is set first so the text is parsed as HTML; the caret then moves to the
        // top.
        setContentType("text/html");
        setText(data);
        setCaretPosition(0);
    }

    public void setPage(URL page) throws IOException
    {
        // text/html is forced before loading, whatever the page reports.
        setContentType("text/html");
        super.setPage(page);
    }

    public void setPage(String page) throws IOException
    {
        setContentType("text/html");
        super.setPage(page);
    }

    /**
     * reset
     */
    public void reset()
    {
        select(0, 0);
    }

    /**
     * Print
     */
    public void printContent()
    {
        PrinterJob job = PrinterJob.getPrinterJob();
        PageFormat pf = job.defaultPage();
        // Both heights at zero are taken as no usable page, and printing is skipped silently.
        if (pf.getHeight() == 0.0 && pf.getPaper().getHeight() == 0.0)
        {
            // not ready to print.
            return;
        }

        PageFormat pf2 = job.pageDialog(pf);
        pf2.setOrientation(PageFormat.LANDSCAPE);

        RepaintManager currentManager = RepaintManager.currentManager(this);
        // Double buffering is turned off while printing so painting goes straight to the printer
        // graphics.
        currentManager.setDoubleBufferingEnabled(false);

        job.setPrintable(this, pf2);
        // The wait cursor goes back to default in setStateToComplete, whether the print ran,
        // failed or was cancelled.
        this.setStateToStart();

        if (job.printDialog())
        {
            try
            {
                job.print();
            }
            catch (PrinterException pe)
            {
                m_Debug.println("PrinterException has occurred:" +
                                pe.getMessage());
                ErrorPane.getErrorPane().displayError(pe.getMessage());
            }
        }
        this.setStateToComplete();
        currentManager.setDoubleBufferingEnabled(true);
    }

    /**
     * print
     *
     * @param g Graphics
     * @param pf PageFormat
     * @param pi int
     * @return int
     */
    public int print(Graphics g, PageFormat pf, int pi)
    {
        // Page pi starts at pi times the imageable height, which holds 1/0.55 of that in the view
        // scaled to 0.55. With a height of 550, page 2 starts at 2000 of the view, and it has no
        // page if the view is 1900 tall.
        double h = pi * pf.getImageableHeight();
        View rootView = getUI().getRootView(this);
        if (h > rootView.getPreferredSpan(View.Y_AXIS) * 0.55)
        {
            return NO_SUCH_PAGE;
        }
        ( (Graphics2D) g).translate(30, -h + 30);
        ((Graphics2D) g).scale(0.55, 0.55);
        Rectangle allocation = new Rectangle();

        pf.setOrientation(PageFormat.LANDSCAPE);
        // The allocation height is extended by h so the root view lays out down to this page's
        // bottom.
        allocation.setRect(pf.getImageableX(), pf.getImageableY(),
                           pf.getImageableWidth(), pf.getImageableHeight() + h);

        rootView.paint(g, allocation);

        return PAGE_EXISTS;
    }

    /**
     * setStateToStart
     */
    private void setStateToStart()
    {
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        m_Debug.println(m_nl + "Start print submission" + m_nl);
        m_start = System.currentTimeMillis();
    }

    /**
     * setStateToComplete
     */
    private void setStateToComplete()
    {
        m_Debug.println("Print submission complete" + m_nl);
        long finish = System.currentTimeMillis();
        long elapsed = finish - m_start;
        m_Debug.println("SubmissionTime: " + elapsed + " ms" + m_nl);
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * printInfo
     * @param pj PrinterJob
     * @param pf PageFormat
     */
    private void printInfo(PrinterJob pj, PageFormat pf)
    {
        JOptionPane.showMessageDialog(null,
                                      "Editor Printing complete." +
                                                 m_nl + m_nl + "User: " +
                                                 pj.getUserName() + ", Job: " +
                                                 pj.getJobName()
                                                 + m_nl +
                                                 "ImageableWidth: " +
                                                 pf.getImageableWidth() +
                                                 ", ImageableHeight: " +
                                                 pf.getImageableHeight() + m_nl +
                                                 "ImageableX: " +
                                                 pf.getImageableX(),
                                      "Info",
                                      JOptionPane.PLAIN_MESSAGE);

    }

    /**
     * Paints whole child views page by page; a child that would cross the page bottom is left for
     * the next page.
     */
    class PrintView extends BoxView
    {

        protected int m_firstOnPage = 0;
        protected int m_lastOnPage = 0;
        protected int m_pageIndex = 0;

        /**
         * PrintView
         *
         * @param elem Element
         * @param view View
         * @param w int
         * @param h int
         */
        public PrintView(Element elem, View view, int w, int h)
        {
            super(elem, View.Y_AXIS);
            setParent(view);
            setSize(w, h);
            layout(w, h);
        }

        /**
         * paintPage
         *
         * @param g Graphics
         * @param pageHeight int
         * @param pageIndex int
         * @return boolean
         */
        public boolean paintPage(Graphics g, int pageHeight, int pageIndex)
        {
            // State carries across calls, so pages must be asked for in rising order; repeating an
            // index repaints the same page.
            if (pageIndex > m_pageIndex)
            {
                m_firstOnPage = m_lastOnPage + 1;
                if (m_firstOnPage >= getViewCount())
                {
                    return false;
                }
                m_pageIndex = pageIndex;
            }
            int yMin = getOffset(Y_AXIS, m_firstOnPage);
            int yMax = yMin + pageHeight;
            Rectangle rc = new Rectangle();

            for (int i = m_firstOnPage; i < getViewCount(); i++)
            {
                rc.x = getOffset(X_AXIS, i);
                rc.y = getOffset(Y_AXIS, i);
                rc.width = getSpan(X_AXIS, i);
                rc.height = getSpan(Y_AXIS, i);
                if (rc.y + rc.height > yMax)
                {
                    break;
                }
                m_lastOnPage = i;
                // Moves the child into page coordinates.
                rc.y -= yMin;
                paintChild(g, rc, i);
            }
            return true;
        }
    }

}
