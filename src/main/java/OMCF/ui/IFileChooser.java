/*
 * Declares a file chooser window that is configured with a mode, data, a referring console and a
 * callback, then shown.
 */
package OMCF.ui;

import OMCF.data.Callback;

import java.awt.Component;
import java.awt.Point;

public interface IFileChooser
{

    public static final int OPEN = 0;
    public static final int SAVE = 1;
    public static final int COMPARE = 2;

    public static final int SELECT_FILE = 3;


    public static final int SAVE_EXISTING_FILE = 4;

    /**
     * Sits apart from the 0 to 4 modes; DataConsole selects it before showing the chooser to save
     * its text.
     */
    public static final int SAVE_AS = 12;

    void setReferringConsole(IDataConsole parsedResult);

    /**
     * DataConsole passes its text wrapped in pre tags.
     */
    void setData(String data);

    void setCallback(Callback callback);

    public void refreshData(boolean deleteFlag);

    void setMode(int mode);

    void setVisible(boolean visible);

    void setLocation(Point p);

    public void setUserObject(Object o);
    /**
     * getUserObject
     *
     * @return Object
     */
    public Object getUserObject();

    /**
     * isVisible
     * @return boolean
     */
    public boolean isVisible();

    public void toFront();

    public void setParent(Component parent);


}
