/*
 * Shows a one-field password dialog as soon as it is built and keeps the entered value once the
 * user confirms with OK or Enter. The base class handles each event first, and then this class
 * copies the field value into m_password for getPassword.
 */
package OMCF.ui;

import OMCF.ui.widget.OneFieldDialog;
import OMCF.util.Debug;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

public class InputDialog extends OneFieldDialog implements ActionListener
{
    private Debug m_Debug;

    private Dimension m_size;

    private String m_title;

    private String m_message;

    private String m_password;

    public InputDialog(String title, String message, Point location)
    {
        super(title, message, PASSWORD_FIELD);
        m_Debug = new Debug("InputDialog", 5);

        // A null location leaves the position as the base class set it.
        if (location != null)
        {
            this.setLocation(location);
        }

        m_size = new Dimension(300, 120);
        m_title = title;
        m_message = message;

        this.setSize(m_size);
        // Shown from inside the constructor, after the size and location are set.
        this.setVisible(true);
    }

    /**
     * actionPerformed
     *
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e)
    {
        super.actionPerformed(e);

        int action = this.getActionCommand();

        switch (action)
        {
            case OK:
                // Only OK and Enter store the value, so getPassword stays null after a cancel
                // unless one of them happened earlier.
                m_password = this.getValue();
                break;
            case CANCEL:
                m_Debug.println("CANCEL");
                break;
            default:
                break;
        }

        m_Debug.println("actionPerformed()");
    }

    /**
     * getPassword
     *
     * @return String
     */
    public String getPassword()
    {
        return m_password;
    }

    /**
     * keyPressed
     *
     * @param e KeyEvent
     */
    public void keyPressed(KeyEvent e)
    {
        int key = e.getKeyCode();
        super.keyPressed(e);

        if (key == KeyEvent.VK_ENTER)
        {
            m_password = this.getValue();
        }
    }

}
