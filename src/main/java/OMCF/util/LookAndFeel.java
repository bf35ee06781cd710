/*
 * Builds a "Look And Feel" menu of three items and switches the Swing look and feel when one is
 * chosen, or when the static methods are called directly. Each item's action command is matched by
 * position against m_actionCommands, and the class name at the same index of lf is installed
 * through UIManager. The component tree is then refreshed from the top-level ancestor of m_root,
 * so m_root must be set, by the constructor or setRoot, before any switch. m_root is static, so
 * every instance and the static methods share whichever root was set last.
 */
package OMCF.util;

import OMCF.OMCFConstants;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class LookAndFeel implements ActionListener
{
    /**
     * Indexes into lf, so setLookAndFeel(MOTIF) installs lf[2].
     */
    public static final int METAL = 0;
    public static final int WINDOWS = 1;
    public static final int MOTIF = 2;

    public static Component m_root;

    private JMenu laf = new JMenu("Look And Feel");
    private static Debug m_Debug = new Debug("LookAndFeel", 5);
    /**
     * Kept parallel with lf: the command at index i selects the class name at index i.
     */
    private static String[] m_actionCommands = { "Metal", "Window", "Motif" };
    private static String[] lf = {
	"javax.swing.plaf.metal.MetalLookAndFeel",
        "com.sun.java.swing.plaf.windows.WindowsLookAndFeel",
        "com.sun.java.swing.plaf.motif.MotifLookAndFeel" };

    public LookAndFeel(Component root)
    {
	m_root = root;
	for (int i = 0; i<m_actionCommands.length; i++) {
	    JMenuItem m = new JMenuItem(m_actionCommands[i]);
	    m.setActionCommand(m_actionCommands[i]);
	    m.addActionListener(this);
	    laf.add(m);
	}
    }

    /**
     * Returns the array itself, so changes to it also change what actionPerformed matches.
     */
    public String[] getActionCommands()
    {
	return m_actionCommands;
    }

    public static void setRoot(Component root)
    {
	m_root = root;
    }

    public JMenu getMenu()
    {
	laf.setMnemonic('L');
	return laf;
    }

    public static void setSystemDefaultLookAndFeel()
    {
	String className;
	className = UIManager.getSystemLookAndFeelClassName();
	if (className != null)
	    setLookAndFeel(className);
    }

    /**
     * An index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
     */
    public static void setLookAndFeel(int inx)
    {
	setLookAndFeel(lf[inx]);
    }

    private static void setLookAndFeel(String className)
    {
	m_Debug.println("setLookAndFeel(): Look and feel class name: " + className);
	try {
	    // The look and feel is refreshed from the top-level ancestor; if m_root is not inside one,
	    // only m_root's own tree is updated.
	    Component root = SwingUtilities.getRoot(m_root);
	    UIManager.setLookAndFeel(className);
	    if (root == null) {
		SwingUtilities.updateComponentTreeUI(m_root);
	    } else {
		SwingUtilities.updateComponentTreeUI(root);
	    }
	} catch (ClassNotFoundException cnf) {
	    m_Debug.println("setLookAndFeel(): ClassNotFoundException: " + cnf);
	} catch (InstantiationException ie) {
	    m_Debug.println("setLookAndFeel(): InstantiationException: " + ie);
	} catch (IllegalAccessException iae) {
	    m_Debug.println("setLookAndFeel(): IllegalAccessException: " + iae);
	} catch (UnsupportedLookAndFeelException ulf) {
	    m_Debug.println("setLookAndFeel(): UnsupportedLookAndFeelException: " + ulf);
	    m_Debug.println("setLookAndFeel(): Defaulting to Metal.");
	    // An unsupported class, such as the Windows look and feel on another platform, falls back
	    // to Metal.
	    try {
		Component root = SwingUtilities.getRoot(m_root);
		UIManager.setLookAndFeel(lf[METAL]);
		SwingUtilities.updateComponentTreeUI(root);
	    } catch (Exception e) {
		m_Debug.println("setLookAndFeel(): Defaulting to Metal FAILED: " + e);
	    }
	} catch (Exception e) {
	    m_Debug.println("setLookAndFeel(): Exception: " + e);
	}
	// Runs after every attempt, including failed ones, so the console is re-laid out either way.
	OMCFConstants.getConsole().validate();
    }

    /**
     * A command that matches no entry leaves the look and feel unchanged; errors here go to
     * standard error, not the Debug log.
     */
    public void actionPerformed(ActionEvent ev)
    {
	JMenuItem m = (JMenuItem) ev.getSource();
	String cmd = m.getActionCommand();
	Component root = SwingUtilities.getRoot(m_root);
	m_Debug.println("LookAndFeel::actionPerformed()");
	try {
	    for(int i = 0; i<lf.length; i++) {
		if ( cmd.equals(m_actionCommands[i]) ) {
		    m_Debug.println("LookAndFeel::actionPerformed(): Match found!");
		    UIManager.setLookAndFeel(lf[i]);
		    SwingUtilities.updateComponentTreeUI(root);
		    OMCFConstants.getConsole().validate();
		    break;
		}
	    }
	} catch (ClassNotFoundException cnf) {
	    System.err.println("LookAndFeel:: ClassNotFoundException: " + cnf);
	} catch (InstantiationException ie) {
	    System.err.println("LookAndFeel:: InstantiationException: " + ie);
	} catch (IllegalAccessException iae) {
	    System.err.println("LookAndFeel:: IllegalAccessException: " + iae);
	} catch (UnsupportedLookAndFeelException ulf) {
	    System.err.println("LookAndFeel:: UnsupportedLookAndFeelException: " + ulf);
	}
    }
}
