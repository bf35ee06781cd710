/*
 * A JButton that centers its content vertically and carries an optional NavigationBarButton parent
 * plus an arbitrary user object. Cursor changes are never applied to the button itself but
 * forwarded to the parent, with the default cursor swapped for a hand cursor.
 */
package OMCF.ui.widget;

import java.awt.Cursor;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
 * A button that passes its cursor changes on to the parent NavigationBarButton.
 */
public class NButton extends JButton {

    private NavigationBarButton m_parent;
    private Object m_userObject;

    public NButton() {
        init();
    }

    public NButton(String label) {
        super(label);
        init();
    }

    public NButton(ImageIcon icon) {
        super(icon);
        init();
    }

    private void init() {
        setVerticalAlignment(SwingConstants.CENTER);
    }

    /**
     * The parent receives the cursor set on this button
     *
     * @param n NavigationBarButton
     */
    public void setNavParent(NavigationBarButton n) {
        m_parent = n;
    }

    public NavigationBarButton getNavParent() {
        return m_parent;
    }

    public void setUserObject(Object o) {
        m_userObject = o;
    }

    public Object getUserObject() {
        return m_userObject;
    }

    /**
     * Overrides Component.setCursor without calling the superclass, so a default-cursor request
     * always becomes a hand cursor on the parent and every other cursor is forwarded unchanged.
     */
    public void setCursor(Cursor c) {
        if (c == Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)) {
            setCursorThis(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        } else {
            setCursorThis(c);
        }
    }

    private void setCursorThis(Cursor c) {
        // Until setNavParent has been called, any cursor change is silently dropped.
        if (m_parent != null) {
            m_parent.setCursor(c);
        }
    }
}
