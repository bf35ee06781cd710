/*
 * Drives the shared console through its top-panel buttons, tab popup, canvases, status bar and
 * progress bar. Modal dialogs are opened with TestConsole.clickLater so the test thread stays free
 * to find them with TestConsole.window and answer them. Cases that would end the JVM or must run
 * before any console exists run in a child JVM through TestConsole.child, which returns the exit
 * code as the first line followed by the output. All tests share one console, so registered
 * canvases, help pages and status messages carry over between them.
 */
package OMCF.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import OMCF.OMCFConstants;
import OMCF.TestConsole;
import OMCF.data.Callback;
import OMCF.ui.widget.OMCFTabbedPane;

import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

public class ConsoleWindowTest
{
    private OMCF_Console m_console;

    @Before
    public void start() throws Exception
    {
        // Built only on the first call in this JVM; every test reuses the same console.
        TestConsole.container();
        m_console = TestConsole.console();
    }

    private AbstractButton topButton(String label)
    {
        return TestConsole.button(m_console.getConsolePanel(), label);
    }

    @Test
    public void aboutListsTheConsoleAndEachRegisteredPluginVersion() throws Exception
    {
        TestConsole.clickLater(topButton("About"));
        Window about = TestConsole.window("About");
        JTable table = TestConsole.find(about, JTable.class).get(0);
        List<String> rows = new ArrayList<String>();
        for (int r = 0; r < table.getRowCount(); r++)
            rows.add(table.getValueAt(r, 0) + " " + table.getValueAt(r, 1) + " " + table.getValueAt(r, 2));
        // Columns 0 to 2 joined with single spaces; the example plugin's row matches its
        // getProductName, getVersionShort and getVersionDate.
        assertTrue(rows.toString(), rows.contains("OMCF Console 2.6.4.10A 04-10-2008"));
        // registered by the example plugin (examples/plugin) when the PluginManager loads it
        assertTrue(rows.toString(), rows.contains("Example Plugin 1.0 12-17-2026"));
        // After OK the dialog is expected to be hidden at once.
        TestConsole.button(about, "OK").doClick();
        assertFalse(about.isShowing());
    }

    @Test
    public void exitAnsweredNoLeavesTheConsoleRunning() throws Exception
    {
        TestConsole.clickLater(topButton("Exit"));
        Window dialog = TestConsole.window("Exit");
        assertTrue(TestConsole.find(dialog, javax.swing.JOptionPane.class).get(0).getMessage()
                   .equals("Do you want to exit the console?"));
        // No is also clicked later, and the test polls until the dialog has closed before checking
        // the console.
        TestConsole.clickLater(TestConsole.button(dialog, "No"));
        final Window exitDialog = dialog;
        TestConsole.waitFor(new TestConsole.Condition() {
            public boolean holds() { return !exitDialog.isShowing(); }
        });
        assertTrue(m_console.getConsolePanel().isShowing());
    }

    @Test
    public void exitAnsweredYesRunsTheFinalizersAndExitsWithZero() throws Exception
    {
        // Answering Yes ends the process, so it runs in a child JVM; the first line of the result
        // is its exit code.
        String output = TestConsole.child(null, null, null, ExitYesMain.class);
        assertTrue(output, output.startsWith("exit 0\n"));
        assertTrue(output, output.contains("finalizer ran"));
    }


    @Test
    public void helpAndSupportOpenTheirPagesInTheBrowser() throws Exception
    {
        // Deleted right away so that the file exists only once the script has logged a URL.
        final File log = File.createTempFile("browser", ".log");
        log.delete();
        File script = File.createTempFile("browser", ".sh");
        Files.write(script.toPath(), ("#!/bin/sh\necho \"$1\" >> " + log + "\n").getBytes("UTF-8"));
        script.setExecutable(true);
        OMCFConstants.addBrowserPath(script.getPath());

        // The active plugin's pages (examples/plugin/resources/OMCFPlugin.properties), then the
        // console's own help page when none is registered; each on the event thread, where no
        // re-activation of the plugin can come between.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                topButton("Support").doClick();
                topButton("Help").doClick();
                OMCFConstants.registerHelpPage(null);
                topButton("Help").doClick();
            }
        });
        // The script runs as its own process, so the test polls until all three URLs are logged.
        TestConsole.waitFor(new TestConsole.Condition() {
            public boolean holds() throws Exception {
                return log.exists() && Files.readAllLines(log.toPath()).size() == 3;
            }
        });
        List<String> urls = Files.readAllLines(log.toPath());
        assertEquals("http://localhost/example/support.html", urls.get(0));
        assertEquals("http://localhost/example/help.html", urls.get(1));
        // With no help page registered, Help falls back to the servlet engine path plus
        // help/index.html.
        assertEquals(OMCFConstants.getPathServletEngine() + "help/index.html", urls.get(2));
    }

    private JMenuItem popupItem(JPopupMenu menu, String label)
    {
        // Only the popup's direct items are searched, not nested submenus.
        for (MenuElement e : menu.getSubElements()) {
            if (e instanceof JMenuItem && label.equals(((JMenuItem) e).getText()))
                return (JMenuItem) e;
        }
        throw new AssertionError("no " + label + " in popup");
    }

    /** Right-presses the tab strip and chooses the given popup item. */
    private void tabPopup(final String label) throws Exception
    {
        final JTabbedPane tabs = (JTabbedPane) ((OMCFTabbedPane) m_console.getRightFrame()).getImplementation();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // A synthetic right-press at (10, 10) with the popup-trigger flag set, which makes
                // the tab pane show its popup.
                tabs.dispatchEvent(new MouseEvent(tabs, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                        InputEvent.BUTTON3_MASK, 10, 10, 1, true, MouseEvent.BUTTON3));
            }
        });
        // Every window is searched and the last showing popup found wins; if none shows, menu
        // stays null and the assert fails with a NullPointerException.
        JPopupMenu shown = null;
        for (Window w : Window.getWindows()) {
            for (JPopupMenu m : TestConsole.find(w, JPopupMenu.class)) {
                if (m.isShowing())
                    shown = m;
            }
        }
        final JPopupMenu menu = shown;
        assertTrue(menu.isShowing());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                popupItem(menu, label).doClick();
                // Hidden explicitly so that the next tabPopup call finds only its own menu
                // showing.
                menu.setVisible(false);
            }
        });
    }

    private DNDPanel canvas(final String name) throws Exception
    {
        // A one-element array carries the canvas out of the Runnable; invokeAndWait returns only
        // after it is set.
        final DNDPanel[] canvas = new DNDPanel[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                canvas[0] = new DNDPanel();
                canvas[0].setName(name);
                m_console.registerCanvas(canvas[0]);
            }
        });
        return canvas[0];
    }

    /** Run in a child JVM: calls that come before the console's init thread has built its panels. */
    public static class BeforeInitMain
    {
        public static void main(String[] args) throws Exception
        {
            // Called before any console exists; the sleep gives it time to run before the event
            // thread is probed.
            ConsoleConstants.disableTopPanelButton(0);
            Thread.sleep(300);
            final boolean[] free = new boolean[1];
            // If the early call held the event thread, this Runnable never runs and free stays
            // false.
            SwingUtilities.invokeLater(new Runnable() { public void run() { free[0] = true; } });
            Thread.sleep(2000);
            System.out.println("event thread free: " + free[0]);
            // A console with a null container, whose status setters are called at once, before its
            // panels exist.
            OMCF_Console console = new OMCF_Console((OMCF_ConsoleContainer) null, 0);
            console.setStaticMessage("early");
            console.setOMCFStatusMessageLeft("early");
            System.out.println("messages set");
            System.exit(0);
        }
    }

    @Test
    public void topPanelAndStatusCallsBeforeInitDoNotBlockOrFail() throws Exception
    {
        String output = TestConsole.child(null, null, null, BeforeInitMain.class);
        assertTrue(output, output.startsWith("exit 0\n"));
        // Proves the early top-panel call left the event thread free to run queued work.
        assertTrue(output, output.contains("event thread free: true\n"));
        assertTrue(output, output.contains("messages set\n"));
    }

    @Test
    public void tabPopupClosesCanvasesAndTogglesFullScreen() throws Exception
    {
        OMCFTabbedPane right = (OMCFTabbedPane) m_console.getRightFrame();
        final JComponent left = ((OMCFTabbedPane) m_console.getLeftFrame()).getImplementation();
        canvas("first");
        canvas("second");
        // Assumes the right frame holds no canvas when the test starts; the newest registered
        // canvas becomes the current one.
        assertEquals(2, right.getComponents().length);
        assertEquals("second", m_console.getCurrentCanvas().getName());

        // Close removes the current canvas, "second", leaving "first" current.
        tabPopup("Close");
        assertEquals(1, right.getComponents().length);
        assertEquals("first", m_console.getCurrentCanvas().getName());

        canvas("third");
        // Close All removes both remaining canvases, "first" and "third".
        tabPopup("Close All");
        assertEquals(0, right.getComponents().length);

        // Full screen hides the left frame; the change may land later, so the test polls before
        // checking the mode flag.
        tabPopup("Toggle Full Screen");
        TestConsole.waitFor(new TestConsole.Condition() {
            public boolean holds() { return !left.isShowing(); }
        });
        assertTrue(m_console.getFullScreenMode());
        tabPopup("Toggle Full Screen");
        TestConsole.waitFor(new TestConsole.Condition() {
            public boolean holds() { return left.isShowing(); }
        });
        assertFalse(m_console.getFullScreenMode());

        // removing the canvas shown leaves none shown
        canvas("fourth");
        // After removal the query by name is expected to report the canvas as no longer shown.
        assertTrue(m_console.isCanvasCurrentlyBeingDisplayed("fourth"));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() { m_console.removeCanvas("fourth"); }
        });
        assertFalse(m_console.isCanvasCurrentlyBeingDisplayed("fourth"));
    }

    @Test
    public void statusBarShowsEachMessageAndRunsTheProgressBar() throws Exception
    {
        // Each setter is checked against the trimmed texts of all status bars, so it passes
        // whichever bar shows the message.
        m_console.setStaticMessage("static");
        assertTrue(statusTexts().contains("static"));
        m_console.setOMCFStatusMessageLeft("left");
        assertTrue(statusTexts().contains("left"));
        m_console.setOMCFStatusMessageRight("right");
        assertTrue(statusTexts().contains("right"));
        m_console.setProgressMessage("progress", null, false);
        assertTrue(statusTexts().contains("progress"));
        m_console.setOMCFVersionMessage("V. test");
        assertTrue(statusTexts().contains("V. test"));
        m_console.setProgressMessageBlink("blink", null, false);
        // The blinking text changes over time, so the test polls until some status bar shows a
        // text containing "blink(".
        TestConsole.waitFor(new TestConsole.Condition() {
            public boolean holds() { return statusTexts().toString().contains("blink("); }
        });
        // Cleared so the blinking message does not leak into later tests.
        m_console.clearProgressMessage();

        final boolean[] done = new boolean[1];
        m_console.enableProgressBar(true, new Callback() {
            public void done(Object value) { done[0] = true; }
            public void doneWithErrors() { }
        });
        // The Callback given to enableProgressBar sets done when the bar finishes; the bar's value
        // is then expected to equal the second argument, 5.
        m_console.startProgressBar(10, 5);
        TestConsole.waitFor(new TestConsole.Condition() {
            public boolean holds() { return done[0]; }
        });
        assertEquals(5, m_console.getProgressBar().getValue());
        // Disables the bar and restores the version text, so a later check of it in this JVM still
        // passes.
        m_console.enableProgressBar(false, null);
        m_console.setOMCFVersionMessage("V. 2.6.4.10A");
    }

    private List<String> statusTexts()
    {
        List<String> texts = new ArrayList<String>();
        for (StatusBar bar : TestConsole.find(m_console.getConsolePanel(), StatusBar.class))
            texts.add(bar.getText().trim());
        return texts;
    }

    @Test
    public void pingFrequencySetInSecondsIsReadInMilliseconds()
    {
        // Example: 30 seconds set is read back as 30 * 1000 = 30000 milliseconds.
        ConsoleConstants.setPAPingFrequency(30);
        assertEquals(30000, ConsoleConstants.getPAPingFrequency());
    }
}
