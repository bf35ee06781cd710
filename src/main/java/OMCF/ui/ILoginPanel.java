package OMCF.ui;

import javax.swing.JPanel;

/**
 * A login panel exposed as a JPanel through getImplementation. The setters prefill the user ID and
 * password, and the getters return what was entered or selected.
 */
public interface ILoginPanel
{

    /**
     * return the panel JPanel
     * @return JPanel
     */
    JPanel getImplementation();

    /**
     * set UserID and Password Information
     * @param userID String
     * @param password String
     */
    void setUserIDAndPassword(String userID, String password);

    /**
     * performs the OK action
     */
    void okAction();

    /**
     * setVisible
     * @param visible boolean
     */
    void setVisible(boolean visible);

    /**
     * set available domain
     * @param domain String
     */
    void setAvailableDomain(String domain);


    /**
     * sets the domains
     */
    void setDomains(boolean domains);

    /**
     * gets the domain selected
     */
    String getDomain();


    /**
     * gets the user ID entered
     * @return String
     */
    String getUserID();

    /**
     * gets the Password entered
     * @return String
     */
    String getPassword();

    /**
     * enable the OK button
     * @param enable boolean
     */
    void setOkEnabled(boolean enable);

}
