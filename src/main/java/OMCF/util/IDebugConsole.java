package OMCF.util;

/**
 * Posts text to a debug console and shows or hides it.
 */
public interface IDebugConsole
{
    public void postMessage(String message);

    public boolean isVisible();
    public void setVisible(boolean b);
}
