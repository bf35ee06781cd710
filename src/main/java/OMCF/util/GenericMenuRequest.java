package OMCF.util;

import OMCF.OMCFConstants;

import java.awt.Cursor;
import java.lang.reflect.Method;

import javax.swing.JComponent;

/**
 * Calls a named public method on an object by reflection, with a busy cursor and optionally a
 * blocked keyboard around the call.
 */
public class GenericMenuRequest extends UIRequest
{
    private JComponent m_component;

    // Method:
    private String m_command;

    // Object that the method command belongs to:
    private Object m_base;

    private Object[] m_args = null;
    private Class[]  m_parameterTypes = null;

    private boolean m_blockKeyboard = true;

    public GenericMenuRequest(String command, Object base) {
        // This is the form of a method that takes no args.
        this.m_component = OMCFConstants.getConsole().getCurrentCanvas().getRootPane();

        m_command = command;
        m_base = base;
    }

    public GenericMenuRequest(String command, Object[] args, Class[] parameterTypes, Object base)
    {
        // This is the form of a method that takes some args.
        this.m_component = OMCFConstants.getConsole().getCurrentCanvas().getRootPane();

        m_command = command;
        m_base = base;
        m_args = args;
        m_parameterTypes = parameterTypes;
    }

    public void start(boolean blockKeyboard)
    {
        m_blockKeyboard = blockKeyboard;

        start();
    }

    /**
     * This method blocks the keyboard if requested and sets the mouse pointer
     * to WAIT.
     */
    protected synchronized void preProcess()
    {
	// postProcess must take the same branch so the busy state is undone; m_blockKeyboard must not
	// change in between.
	if (m_blockKeyboard) WindowUtilities.setBusy(m_component, true);
	else WindowUtilities.setBusyCursorFor(m_component);
    }

    protected synchronized void postProcess(boolean aborted)
    {
	if (m_blockKeyboard) WindowUtilities.setBusy(m_component, false);
	else WindowUtilities.setNormalCursorFor(m_component);
    }

    protected boolean process()
    {
        try
        {
            Class baseClass = m_base.getClass();
            // Null parameter types and args select and call the no-argument method; getMethod
            // finds only public methods.
            Method method = baseClass.getMethod(m_command, m_parameterTypes);

            method.invoke(m_base, m_args);

            // Change mouse icon back to normal:
            WindowUtilities.setCursor(m_component, Cursor.DEFAULT_CURSOR);
        }
        catch (Exception e)
        {
            // Any failure, including a missing method or an exception thrown inside it, becomes an
            // error dialog; process still returns true.
            ErrorPane.getErrorPane(null).displayError("Exception caught:" + e.toString());
        }

        return true;
    }
}
