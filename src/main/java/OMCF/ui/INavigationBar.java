package OMCF.ui;

import OMCF.OMCFPlugin;

import java.awt.Component;

import javax.swing.JPanel;

public interface INavigationBar
{
    //A top menu panel class will always have a "submenu" panel
    // which is used to insert things like navigation buttons
    //for example, progress bars
    Component getImplementation();

    JPanel getSubMenuPanel();

    void registerPlugin(OMCFPlugin plugin);

    /**
     * Like registerPlugin, but also adds a navigation button.
     */
    void registerPluginWithNavigationButton(OMCFPlugin plugin);

    /**
     * Removes a plugin by key, not by plugin object.
     */
    void removePlugin(String key);

    void setHostName(String hostName);

    void setUserID(String userID);

    void setLogoData(String[] data);

    void setEmptyMenuComment(String comment);

    void validate();

}
