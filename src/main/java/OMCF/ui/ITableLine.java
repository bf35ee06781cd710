/*
 * Declares a named, runnable table line that can be selected for validation and report a result.
 */
package OMCF.ui;

public interface ITableLine
{

    /**
     * Status codes run from 0 to 5 in order.
     */
    final static int OK = 0;
    final static int WARN = 1;
    final static int BAD = 2;
    final static int ABORT = 3;
    final static int TESTING = 4;
    final static int IDLE = 5;

    String getName();

    boolean isSelectedForValidation();

    void execute();

    void setDataConsole(IDataConsole dataConsole);

    void done( int result );

}
