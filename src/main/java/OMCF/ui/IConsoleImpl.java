/*
 * Satisfies IConsole with bodies that do nothing or return fixed values, so code that needs a
 * console can run without a real one. The only state is a name kept by setName and getName, and a
 * frame created on the first getFrame call and reused afterward. getSize and requestFocus are not
 * written here and come from JComponent.
 */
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

public class IConsoleImpl extends JComponent implements IConsole
{

    /**
     * Holds the name for the overridden setName and getName, so Component's own name is not
     * touched; it is null until setName is called.
     */
    private String m_name;

    private JFrame m_frame;

    /**
     * Not declared by IConsole and does nothing; the same holds for setSplitPaneEnabled,
     * toggleSplit and setDividerVisible.
     */
    public void changeCurrentTabTo(String key)
    {
    }

    public void clear()
    {
    }

    public JFrame getFrame()
    {
        // Built lazily: the first call makes an 800 by 600 frame titled Test, and later calls
        // return that same frame; it is never made visible here.
        if (m_frame != null)
        {
            return m_frame;
        }
        m_frame = new JFrame("Test");
        m_frame.setSize(new Dimension(800,600));
        m_frame.validate();
        return m_frame;
    }

    public boolean isCanvasRegistered(String name)
    {
        // Fixed answers: no canvas is ever registered, yet every name is reported as displayed.
        return false;
    }

    public boolean isCanvasCurrentlyBeingDisplayed(String name)
    {
        return true;
    }

    public void removeCanvas(String name)
    {
    }

    public DNDPanel getCurrentCanvas()
    {
        // No canvas exists, so callers get null.
        return null;
    }
    public boolean showCanvas(String key)
    {
        // Always reports that the canvas could not be shown.
        return false;
    }
    public void showTreeControl(String name)
    {

    }
    public void registerCanvas(DNDPanel canvas)
    {
    }
    public void registerCanvas(DNDPanel canvas, boolean show)
    {
    }

    public void removeCanvas(DNDPanel canvas)
    {
    }

    public void setProgressMessageEnabled(boolean b)
    {
    }

    public String setProgressMessageBlink(String label, String value,
                                          boolean highlight)
    {
        // Returns null, as setProgressMessage does; callers cannot rely on a returned string.
        return null;
    }

    /**
     * setOMCFStatusMessageRight
     *
     * @param message String
     */
    public void setOMCFStatusMessageRight(String message)
    {

    }

    /**
     * setOMCFVersionMessage
     */
    public void setOMCFVersionMessage(String version)
    {

    }

    /**
     * setOMCFStatusMessageLeft
     *
     * @param message String
     */
    public void setOMCFStatusMessageLeft(String message)
    {

    }

    public void clearProgressMessage()
    {

    }

    public String setProgressMessage(String key, String additionalDesc, boolean blink)
    {
        return null;
    }

    public void setStaticMessage(String desc)
    {
    }

    /**
     * Empty, so calling setVisible does not change this component's visibility.
     */
    public void setVisible( boolean b)
    {
    }

    public void setUserID(String s)
    {
    }

    public void registerTreeControl(ITreeControl treeControl)
    {
    }

    public void removeTreeControl(ITreeControl treeControl)
    {
    }

    public Point getLocation()
    {
        // Returns a new origin point on every call, not the component's real position.
        return new Point(0,0);
    }


    /**
     * setFullScreenMode
     *
     * @param fullScreen boolean
     * @return boolean
     */
    public boolean setFullScreenMode(boolean fullScreen)
    {
        // Full screen can never be set, so both this method and getFullScreenMode report false.
        return false;
    }

    /**
     * getFullScreenMode
     *
     * @return boolean
     */
    public boolean getFullScreenMode()
    {
        return false;
    }

    public void setSplitPaneEnabled(boolean b)
    {
    }

    /**
     * toggleFullScreen
     */
    public void toggleFullScreen()
    {
    }

    /**
     * toggleSplit
     */
    public void toggleSplit()
    {

    }

    /**
     * setDividerVisible
     *
     * @param b boolean
     */
    public void setDividerVisible(boolean b)
    {

    }

    /**
     * enable progress bar
     *
     * @param enable boolean
     * @param callback Callback
     */
    public void enableProgressBar(boolean enable, Callback callback)
    {

    }

    /**
     * startProgressBar
     *
     * @param min int
     * @param max int
     */
    public void startProgressBar(int min, int max)
    {

    }

    /**
     * setConsoleVersion
     *
     * @param version IVersion
     */
    public void setConsoleVersion(IVersion version)
    {

    }

    /**
     * display main status bar
     *
     * @param show boolean
     */
    public void displayStatusBar(boolean show)
    {

    }

    /**
     * validate
     */
    public void validate()
    {

    }


    /**
     * setName
     *
     * @param name String
     */
    public void setName(String name)
    {
        m_name = name;
    }

    /**
     * getName
     *
     * @return String
     */
    public String getName()
    {
        return m_name;
    }

    /**
     * getImplementation
     *
     * @return JComponent
     */
    public JComponent getImplementation()
    {
        // The component is its own implementation, so callers that embed it get this object.
        return this;
    }

    /**
     * setProgressBar
     * @param bar ProgressBar
     */
    public void setProgressBar(ProgressBar bar)
    {}

    /**
     * getProgressBar
     *
     * @return ProgressBar
     */
    public ProgressBar getProgressBar()
    {
        // No progress bar is kept; setProgressBar discards its argument and this returns null.
        return null;
    }

    
    public PluginManager getPluginManager()
    {
      // No plugin manager is available from this console.
      return null;
    }

    public void setFocusableComponent(Component c)
    {}
}
