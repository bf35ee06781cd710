/*
 * Drives OMCFTableLine rows inside a plain JTable through a recording ITableConsole stub. It
 * checks which component each column renders, how selecting, executing and finishing a line move
 * its state and its Results button, and which notifications the line sends back to the console.
 * Clicks are sent as synthetic mouse events on the event thread. The Results window is then
 * exercised through its Clear and Dismiss buttons.
 */
package OMCF.ui.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import OMCF.TestConsole;
import OMCF.data.Callback;
import OMCF.ui.DataConsole;
import OMCF.ui.ITableConsole;
import OMCF.ui.ITableLine;
import OMCF.ui.widget.ProgressBar;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import org.junit.Test;

public class OMCFTableTest
{
    /** What a plugin hands in: the console of a table of OMCFTableLine rows. */
    static class Console implements ITableConsole
    {
        /**
         * Assigned inside invokeAndWait in the test, so it stays null until the table has been
         * built.
         */
        JTable table;
        /**
         * Records the enable, disable, done and abort notifications in arrival order, so the test
         * can compare the whole sequence as one string such as [enable, done].
         */
        List<String> calls = new ArrayList<String>();
        public void setLocation(Point point) { }
        public void setVisible(boolean b) { }
        public void setCursor(Cursor cursor) { }
        public void setBusyCursor() { }
        public void enableForValidation(ITableLine line) { calls.add("enable"); }
        public void disableForValidation(ITableLine line) { calls.add("disable"); }
        public boolean isThreadRunning() { return false; }
        public void showReport() { }
        public void done(ITableLine line) { calls.add("done"); }
        public void doneAbort(ITableLine line) { calls.add("abort"); }
        public JFrame getFrame() { return null; }
        public JTable getJTable() { return table; }
    }

    @Test
    public void linesShowTheirComponentsAndChangeWithTheirState() throws Exception
    {
        TestConsole.container();
        final Console console = new Console();
        final OMCFTableLine[] lines = new OMCFTableLine[2];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The model holds no data of its own: each row delegates getValueAt to the
                // OMCFTableLine at that index, and every cell reports itself editable, which
                // JTable requires before it starts an editor on a click.
                console.table = new JTable(new AbstractTableModel() {
                    public int getRowCount() { return lines.length; }
                    // Eight columns; the test reads column 0 as the check box, 6 as the progress
                    // bar and 7 as the Results button.
                    public int getColumnCount() { return 8; }
                    public Object getValueAt(int row, int column) { return lines[row].getValueAt(column); }
                    public boolean isCellEditable(int row, int column) { return true; }
                });
                // Each line gets the console and its row index; the model already reports two
                // rows, so the array must be filled before any cell is asked for its value.
                for (int i = 0; i < lines.length; i++)
                    lines[i] = new OMCFTableLine(console, i);
                // The OMCFTableColumnModel is given the table itself and replaces the columns
                // JTable created from the model.
                console.table.setColumnModel(new OMCFTableColumnModel(console.table));
            }
        });
        JTable table = console.table;
        assertTrue(table.prepareRenderer(table.getCellRenderer(0, 0), 0, 0) instanceof JCheckBox);
        assertTrue(table.prepareRenderer(table.getCellRenderer(0, 6), 0, 6) instanceof ProgressBar);
        // The renderer component for column 7 is the very object the line returns as its value, so
        // the test can watch its enabled state change as the line moves between states.
        JButton results = (JButton) table.prepareRenderer(table.getCellRenderer(1, 7), 1, 7);
        assertEquals("Results", results.getText());
        assertSame(lines[1].getValueAt(7), results);

        OMCFTableLine line = lines[1];
        line.toggleSelectForValidation();
        assertTrue(line.isSelectedForValidation());
        assertEquals("[enable]", console.calls.toString());

        // Between execute and done the line is TESTING and Results is disabled; done(WARN) enables
        // it again and sends done to the console.
        line.execute();
        assertEquals(OMCFTableLine.TESTING, line.getState());
        assertFalse(results.isEnabled());
        line.done(OMCFTableLine.WARN);
        assertEquals(OMCFTableLine.WARN, line.getState());
        assertTrue(results.isEnabled());
        assertEquals("[enable, done]", console.calls.toString());

        // a result outside a test run is ignored
        line.done(OMCFTableLine.OK);
        assertEquals(OMCFTableLine.WARN, line.getState());

        // A second toggle deselects the line, resets it to IDLE, disables Results again and sends
        // disable.
        line.toggleSelectForValidation();
        assertFalse(line.isSelectedForValidation());
        assertEquals(OMCFTableLine.IDLE, line.getState());
        assertFalse(results.isEnabled());
        assertEquals("[enable, done, disable]", console.calls.toString());

        // one click on a line's check box toggles it; one on Results of a finished line opens them
        click(table, 0, 0);
        assertTrue(lines[0].isSelectedForValidation());
        assertEquals("[enable, done, disable, enable]", console.calls.toString());
        // A results window is attached to row 0, which then runs to OK, so its Results button is
        // enabled before the click on column 7.
        final DataConsole results0 = new DataConsole("Results", null, false);
        lines[0].setDataConsole(results0);
        lines[0].execute();
        lines[0].done(OMCFTableLine.OK);
        click(table, 0, 7);
        assertTrue(results0.getFrame().isVisible());

        // the results window: Clear empties it, Dismiss hides it and tells the callback
        results0.append("line 1");
        assertTrue(results0.getHTMLData(), results0.getHTMLData().contains("line 1\n"));
        final List<Object> done = new ArrayList<Object>();
        results0.setCallback(new Callback() {
            public void done(Object result) { done.add(result); }
            public void doneWithErrors() { }
        });
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() { TestConsole.button(results0, "Clear").doClick(); }
        });
        // Clear leaves only the empty pre element that wraps the HTML data.
        assertEquals("<pre></pre>", results0.getHTMLData());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() { TestConsole.button(results0, "Dismiss").doClick(); }
        });
        assertFalse(results0.getFrame().isVisible());
        // The callback receives the label of the button that closed the window.
        assertEquals("[Dismiss]", done.toString());
    }

    /**
     * Sends a left-button press and release at the centre of the cell, on the event thread; no
     * MOUSE_CLICKED follows. For example, a cell at x 0 that is 75 wide and 16 high is pressed at
     * 37, 8.
     */
    private void click(final JTable table, final int row, final int column) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                Rectangle r = table.getCellRect(row, column, false);
                for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
                    table.dispatchEvent(new MouseEvent(table, id, System.currentTimeMillis(), InputEvent.BUTTON1_MASK,
                            r.x + r.width / 2, r.y + r.height / 2, 1, false, MouseEvent.BUTTON1));
            }
        });
    }
}
