package OMCF.ui;

import OMCF.IVersion;
import OMCF.PluginManager;
import OMCF.data.Callback;
import OMCF.ui.widget.ProgressBar;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * <p>Description: An IConsole type, and methods to fetch other types.  The purpose of the IConsole is provide a mechanism for "hiding" some of the
 * complexity of the Console interface from the plugin writer.</p>
 */
public interface IConsole
{

    /**
     * Named busy-state flags: BUSY is true and DONE is false.
     */
    static final boolean BUSY = true;
    static final boolean DONE = false;

    /**
     * clears all tree control nodes, panels, etc. ,except treecontrols which are part of each canvas session
     */
    void clear();

    /**
     * method called to display graphics console display
     * @return JFrame
     */
    JFrame getFrame();

    /**
     * sets the name of the console
     * @param sTitle String
     */
    void setName(String sTitle);

    /**
     * gets the name of the console
     * @return String
     */
    String getName();

    /**
     * gets the actual implementation of the console
     * @return JComponent
     */
    JComponent getImplementation();

    /**
     * gets the location of the console
     * @return Point
     */
    Point getLocation();

    /**
     * gets the current canvas
     * @return DNDPanel
     */
    DNDPanel getCurrentCanvas();

    /**
     * Displays the current canvas in the console.
     * Tab management is handled underneath
     *
     * @param canvasName String
     * @return boolean, if successfully displayed
     */
    boolean showCanvas(String canvasName);


    /**
     * shows the tree control which has this name
     * @param treeControlName String
     */
    void showTreeControl(String treeControlName);


    /**
     * registers the canvas and displays it
     * @param canvas DNDPanel
     */
    void registerCanvas(DNDPanel  canvas);


    /**
     * registers the canvas and optionally displays it
     * @param show boolean
     * @param canvas DNDPanel
     */
    void registerCanvas(DNDPanel canvas, boolean show);


    /**
     * removes the canvas
     * @param canvasName String
     */
    void removeCanvas(String canvasName);

    /**
     *  removes the canvas
     * @param canvasName DNDPanel
     */
    void removeCanvas(DNDPanel canvasName);

    /**
     * registers the tree control if its not already registered
     * @param treeControl ITreeControl
     */
    void registerTreeControl(ITreeControl treeControl);

    /**
     * removes the tree control if its not already un-registered
     * @param treeControl ITreeControl
     */
    void removeTreeControl(ITreeControl treeControl);


    /**
     * clears the progress message
     */
    void clearProgressMessage();


    /**
     * enables or disables the progress message
     * @param enable boolean
     */
    void setProgressMessageEnabled(boolean enable);

    /**
     * set progress message + optional blink
     *
     * @param key String
     * @param additionalDesc String
     * @param blink boolean
     * @return String
     */
    String setProgressMessageBlink(String key, String additionalDesc, boolean blink);


    /**
     * set progress message + optional blink
     *
     * @param key String
     * @param additionalDesc String
     * @param blink boolean
     * @return String
     */
    String setProgressMessage(String key, String additionalDesc, boolean blink);

    /**
     * set a static message
     *
     * @param desc String
     */
    void setStaticMessage(String desc);


    /**
     * set the console visibility
     *
     * @param show boolean
     */
    void setVisible(boolean show);

    /**
     * set OMCF status message right side
     *
     * @param message String
     */
    void setOMCFStatusMessageRight(String message);

    /**
     * set OMCF version message
     */
    void setOMCFVersionMessage(String version);

    /**
     * set OMCF status message left side
     *
     * @param message String
     */
    void setOMCFStatusMessageLeft(String message);

    /**
     * sets the user ID of the logged in user
     * @param userID String
     */
    void setUserID(String userID);

    /**
     * toggle full screen mode
     */
    void toggleFullScreen();

    /**
     * set full screen mode
     * @param fullScreen boolean
     * @return boolean if full screen mode was set
     */
    boolean setFullScreenMode(boolean fullScreen);

    /**
     * return full screen mode status
     * @return boolean
     */
    boolean getFullScreenMode();

    /**
     * is this canvas registered
     * @param name String canvas name
     * @return boolean
     */
    boolean isCanvasRegistered(String name);

    /**
     * is the canvas currently being displayed
     * @param name String canvas name
     * @return boolean
     */

    boolean isCanvasCurrentlyBeingDisplayed(String name);

    /**
     * enables or disables the progress bar to be visible
     * if not visible, displays default object(s)
     */
    void enableProgressBar(boolean enable, Callback callback );


    /**
     * starts the progress bar with this min, max values
     * @param min int
     * @param max int
     */
    void startProgressBar(int min, int max);


    /**
     * sets the version information of the console
     * @param version IVersion
     */
    void setConsoleVersion(IVersion version);


    /**
     * diplays the main status bar
     * @param show boolean
     */
    void displayStatusBar(boolean show);


    /**
     * validates the console
     */
    void validate();

    /**
     * sets the progress bar
     * @param progressBar ProgressBar
     */
    void setProgressBar(ProgressBar progressBar);


    /**
     * gets the progress bar
     * @return ProgressBar
     */
    ProgressBar getProgressBar();

    /**
     * IConsoleImpl gets this from JComponent without its own code.
     */
    Dimension getSize();

    /**
     * Can be null; IConsoleImpl always returns null.
     */
    PluginManager getPluginManager();

    /**
     * Same signature as JComponent.requestFocus, so a JComponent implementation meets it as is.
     */
    void requestFocus();

    /**
     * IConsoleImpl ignores the component.
     */
    void setFocusableComponent(Component component);

}
