/*
 * Checks the console built by TestConsole: its title, the top panel with its four buttons, the
 * navigation bar, both tab panes showing, and the version text in one of the status bars. It then
 * gives the navigation bar a host name and expects the host's button and the "Connected to:" label
 * to share a parent, and checks that StatusPanel.setBackround sets the background.
 */
package OMCF.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import OMCF.TestConsole;
import OMCF.ui.widget.OMCFTabbedPane;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ConsoleStartTest
{
    @Test
    public void consoleBuiltAsMainDoesShowsItsPanels() throws Exception
    {
        // container() builds the console once per JVM, so this test sees whatever state earlier
        // tests in the same JVM left behind.
        OMCF_ConsoleContainer container = TestConsole.container();
        OMCF_Console console = TestConsole.console();
        assertEquals("OMCF Console", container.getTitle());

        JPanel panel = console.getConsolePanel();
        assertTrue(panel.isShowing());
        assertEquals(1, TestConsole.find(panel, TopPanelModern.class).size());
        for (String label : new String[] { "Support", "Help", "About", "Exit" })
            assertNotNull(label, TestConsole.button(panel, label));
        assertEquals(1, TestConsole.find(panel, NavigationBarII.class).size());
        assertTrue(((OMCFTabbedPane) console.getLeftFrame()).getImplementation().isShowing());
        assertTrue(((OMCFTabbedPane) console.getRightFrame()).getImplementation().isShowing());

        // Trimmed text of every StatusBar; the list is the failure message, so a miss shows what
        // was found.
        List<String> status = new ArrayList<String>();
        for (StatusBar bar : TestConsole.find(panel, StatusBar.class))
            status.add(bar.getText().trim());
        assertTrue(status.toString(), status.contains("V. 2.6.4.10A"));

        // the classic skin shows the host beside its label in the navigation bar's top row
        final NavigationBarII bar = TestConsole.find(panel, NavigationBarII.class).get(0);
        // Run on the event thread and waited for, so the bar has rebuilt its row before the search
        // below.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() { bar.setHostName("testhost.example"); }
        });
        JLabel connected = null;
        for (JLabel label : TestConsole.find(bar, JLabel.class))
            if ("Connected to:".equals(label.getText()))
                connected = label;
        // If no such label exists, connected stays null and the test fails with a
        // NullPointerException.
        assertSame(connected.getParent(), TestConsole.button(bar, "testhost.example").getParent());

        StatusPanel statusPanel = TestConsole.find(bar, StatusPanel.class).get(0);
        // The method name is spelled as StatusPanel declares it.
        statusPanel.setBackround(Color.blue);
        assertEquals(Color.blue, statusPanel.getBackground());
    }
}
