/*
 * Declares a table console window that places and shows itself, marks lines for validation,
 * reports whether its thread runs and receives each line's done or abort.
 */
package OMCF.ui;

import java.awt.Cursor;
import java.awt.Point;

import javax.swing.JFrame;
import javax.swing.JTable;

public interface ITableConsole
{
    public void setLocation(Point point);

    public void setVisible(boolean b);

    public void setCursor(Cursor cursor);

    public void setBusyCursor();


    public void enableForValidation(ITableLine line);

    public void disableForValidation(ITableLine line);

    public boolean isThreadRunning();

    public void showReport();

    void done( ITableLine line );

    public void doneAbort( ITableLine line );

    public JFrame getFrame();
    public JTable getJTable();

}
