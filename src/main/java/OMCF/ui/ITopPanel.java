package OMCF.ui;

import java.awt.Cursor;

import javax.swing.JPanel;

public interface ITopPanel
{

    /**
     * Button identifiers 0 to 3, matching the int parameter of enableButton and disableButton.
     */
    public static final int SUPPORT = 0;
    public static final int HELP  = 1;
    public static final int ABOUT = 2;
    public static final int EXIT  = 3;

    //A top menu panel class will always have a "submenu" panel
    // which is used to insert things like navigation buttons
    // progress bars
    JPanel getImplementation();

    JPanel getSubMenuPanel();

    void setCursor(Cursor cursor);

    void setUserID(String userID);

    void setHostName(String hostName);

    void setLogoData(String[] data);

    void setEmptyMenuComment(String comment);

    void validate();

    void enableButton(int button);
    void disableButton(int button);

}
