package OMCF.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class WindowUtilities
{

	/**
	 * One shared instance for every window, so adding and removing must use this same object.
	 * Because the key dispatcher is registered with the global focus manager, key events in all
	 * windows are swallowed while any window is blocked.
	 */
	public static final MouseAndKeyEventsBlocker GLASS_PANE_EVENTS_BLOCKER = new MouseAndKeyEventsBlocker();

	public static void enableComponents(Container container, boolean enable)
	{
		Component[] components = container.getComponents();
		int min = components.length;

		for (int x = 0; x < min; x++)
		{
			// Only leaf JComponents are enabled or disabled; containers with children are recursed
			// into but keep their own state, and non-Swing children are skipped.
			if (components[x] instanceof JComponent)
			{
				if (((JComponent) components[x]).getComponents().length <= 0)
					components[x].setEnabled(enable);
				else
					enableComponents((Container) components[x], enable);
			}
		}
	}

	public synchronized static void setCursor(final Container target,
			final int cursorType)
	{
		if (target == null)
			return;

		Component[] components = target.getComponents();
		int min = components.length;

		for (int x = 0; x < min; x++)
		{
			components[x].setCursor(Cursor.getPredefinedCursor(cursorType));
			// A JSplitPane gets the cursor itself but its children are not visited, so the divider
			// keeps its resize cursor.
			if (components[x] instanceof Container
					&& !(components[x] instanceof JSplitPane))
				setCursor((Container) components[x], cursorType);
		}
	}

	public static void setNativeLookAndFeel()
	{
		try
		{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e)
		{
			System.out.println("Error setting native LAF: " + e);
		}
	}

	public static void setJavaLookAndFeel()
	{
		try
		{
			UIManager
					.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
		} catch (Exception e)
		{
			System.out.println("Error setting Java LAF: " + e);
		}
	}

	public static void setMotifLookAndFeel()
	{
		try
		{
			UIManager
					.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
		} catch (Exception e)
		{
			System.out.println("Error setting Motif LAF: " + e);
		}
	}

	public static JFrame openInJFrame(Container content, int width, int height,
			String title, Color bgColor)
	{
		// Kept in a static field, which each call overwrites; closing only hides the window that
		// is closed.
		frame = new JFrame(title);
		frame.setBackground(bgColor);
		content.setBackground(bgColor);
		frame.setSize(width, height);
		frame.setContentPane(content);
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent event)
			{
				event.getWindow().setVisible(false);
			}
		});

		frame.setVisible(true);

		return frame;
	}

	public static JFrame openInJFrame(Container content, int width, int height,
			String title)
	{
		return (openInJFrame(content, width, height, title, Color.white));
	}

	public static JFrame openInJFrame(Container content, int width, int height)
	{
		return (openInJFrame(content, width, height,
				content.getClass().getName(), Color.white));
	}

	public synchronized static void setBusyCursorFor(JComponent c)
	{
		if (c instanceof Container)
			setCursor(c, Frame.WAIT_CURSOR);
		else
			c.setCursor(Cursor.getPredefinedCursor(Frame.WAIT_CURSOR));
	}

	public synchronized static void setNormalCursorFor(JComponent c)
	{
		if (c instanceof Container)
			setCursor(c, Frame.DEFAULT_CURSOR);
		else
			c.setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * This method captures the container in which the component is nested and
	 * sets the cursor to WAITCURSOR and locks the tree to prevent mouse/key
	 * events through the glass pane of that container.
	 * 
	 * @param c :
	 *          passed component
	 * @param block :
	 *          if true, disables the component tree otherwise unblocks.
	 *          <p>
	 *          <b>Note: </b>In case of blocking the component tree, caller can
	 *          retrieve the blocked out glass pane component to remove the
	 *          <i>scrim </i>and it is possible to customize the cursor window
	 *          in the glass pane.
	 *          </p>
	 */
	public static void setBusy(Component c, final boolean block)
	{
		final RootPaneContainer rpc = (RootPaneContainer) SwingUtilities
				.getAncestorOfClass(RootPaneContainer.class, c);
		if (rpc != null)
		{
			// Glass pane work must run on the event dispatch thread, so calls from other threads
			// are queued with invokeLater; with no root pane ancestor nothing happens.
			if (EventQueue.isDispatchThread())
				setCursorAndBlockEvents(rpc, block);
			else
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						setCursorAndBlockEvents(rpc, block);
					}
				});
		}
	}

	public static void setBusy(Component c, final boolean block,
			final boolean doCursor)
	{
		final RootPaneContainer rpc = (RootPaneContainer) SwingUtilities
				.getAncestorOfClass(RootPaneContainer.class, c);

		if (rpc != null)
		{
			// This variant only switches the root pane's cursor; it neither shows the glass pane
			// nor installs the blocker.
			Component glassPane = rpc.getGlassPane();

			if (EventQueue.isDispatchThread())
			{
				if (doCursor)
				{
					setCursor(((JComponent) glassPane).getRootPane(),
							Cursor.WAIT_CURSOR);
				} else
				{
					setCursor(((JComponent) glassPane).getRootPane(),
							Cursor.DEFAULT_CURSOR);
				}

			} else
			{
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						Component glassPane = rpc.getGlassPane();
						if (doCursor)
						{
							setCursor(((JComponent) glassPane).getRootPane(),
									Cursor.WAIT_CURSOR);
						} else
						{
							setCursor(((JComponent) glassPane).getRootPane(),
									Cursor.DEFAULT_CURSOR);
						}
					}
				});
			}

		}

	}

	/**
	 * This private helper method is supposed to be called from event-dispatching
	 * thread only. After placing the cursor on the glass pane, it starts
	 * blocking events forwarding beneath by having KeyEventDispatcher
	 * (GLASS_PANE_EVENTS_BLOCKER for keyboard) and MouseAndKeyEventsBlocker
	 * (GLASS_PANE_EVENTS_BLOCKER for mouse) as listeners for the glass pane.
	 * When it stops event forwarding, it removes those listeners.
	 * 
	 * @param rpc
	 *          the component that has a glass pane.
	 * @param block
	 *          when <tt>true</tt> starts blocking, otherwise stops blocking.
	 *          Cursor.DEFAULT_CURSOR is used in this case.
	 */
	private static void setCursorAndBlockEvents(RootPaneContainer rpc,
			boolean block)
	{
		Component glassPane = rpc.getGlassPane();
		if (block)
		{
			setCursor(((JComponent) glassPane).getRootPane(),
					Cursor.WAIT_CURSOR);
			glassPane.addMouseListener(GLASS_PANE_EVENTS_BLOCKER);
			KeyboardFocusManager.getCurrentKeyboardFocusManager()
					.addKeyEventDispatcher(GLASS_PANE_EVENTS_BLOCKER);
		} else
		{
			setCursor(((JComponent) glassPane).getRootPane(),
					Cursor.DEFAULT_CURSOR);
			glassPane.removeMouseListener(GLASS_PANE_EVENTS_BLOCKER);
			KeyboardFocusManager.getCurrentKeyboardFocusManager()
					.removeKeyEventDispatcher(GLASS_PANE_EVENTS_BLOCKER);
		}
		// The glass pane is shown only while blocking; when visible it receives the mouse events
		// the blocker consumes, and hiding it lets events reach the content again.
		glassPane.setVisible(block);
	}

	public static class MouseAndKeyEventsBlocker implements MouseListener,
			KeyEventDispatcher
	{
		/**
		 * This KeyEventDispatcher blocks forwarding of key events by returning
		 * <tt>true</tt> from its implementation of dispatchKeyEvent.
		 */
		public boolean dispatchKeyEvent(KeyEvent e)
		{
			// Returning true tells the focus manager the event is handled, so no component
			// receives it.
			return true;
		}

		public void mouseClicked(MouseEvent e)
		{
			e.consume();
		}

		public void mousePressed(MouseEvent e)
		{
			e.consume();
		}

		public void mouseReleased(MouseEvent e)
		{
			e.consume();
		}

		public void mouseEntered(MouseEvent e)
		{
			e.consume();
		}

		public void mouseExited(MouseEvent e)
		{
			e.consume();
		}
	}

	private static JFrame frame = null;
}
