/*
 * Drives MainApplet inside AppletHost from a main method that the JUnit test runs in a separate
 * JVM, then checks the lines it printed. main shows a first applet and waits for its console. It
 * then shows a second and a third applet, whose content panes are expected to carry only a refusal
 * label. Between them it restarts the first applet, once with init and once without.
 * waitForNewConsole polls the global console from OMCFConstants until it is a different,
 * initialized OMCF_Console whose panel is on screen.
 */
package example;

import static org.junit.Assert.assertTrue;

import OMCF.OMCFConstants;
import OMCF.TestConsole;
import OMCF.ui.IConsole;
import OMCF.ui.MainApplet;
import OMCF.ui.OMCF_Console;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** MainApplet in the example host, in a child JVM: the applet context is global. */
public class AppletHostTest
{
    public static void main(String[] args) throws Exception
    {
        final MainApplet first = new MainApplet();
        new AppletHost(first, new String[0]).show("First host");
        waitForNewConsole(null);
        IConsole console = OMCFConstants.getConsole();
        System.out.println("first: " + ((OMCF_Console) console).getConsolePanel().isShowing());

        MainApplet second = new MainApplet();
        new AppletHost(second, new String[0]).show("Second host");
        for (JLabel label : TestConsole.find(second.getContentPane(), JLabel.class))
            System.out.println("second: " + label.getText());

        // stop, init and start run together on the event thread. The restarted applet must then
        // produce a console object other than the one saved before.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                first.stop();
                first.init();
                first.start();
            }
        });
        waitForNewConsole(console);
        System.out.println("again: " + ((OMCF_Console) OMCFConstants.getConsole()).getConsolePanel().isShowing());

        // stopped and started again, the console still holds its session
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                first.stop();
                first.start();
            }
        });
        // Shown after the first applet was stopped and started without init. Its refusal shows the
        // first console is still taken as running.
        MainApplet third = new MainApplet();
        new AppletHost(third, new String[0]).show("Third host");
        for (JLabel label : TestConsole.find(third.getContentPane(), JLabel.class))
            System.out.println("third: " + label.getText());
        // Exits explicitly so the child JVM ends despite open windows, and its exit line reads 0.
        System.exit(0);
    }

    private static void waitForNewConsole(final IConsole old) throws Exception
    {
        TestConsole.waitFor(new TestConsole.Condition() {
            public boolean holds() {
                IConsole console = OMCFConstants.getConsole();
                // Keeps polling while the global console is still the old object or is not an
                // OMCF_Console. With old null, any OMCF_Console qualifies.
                if (console == old || !(console instanceof OMCF_Console))
                    return false;
                ((OMCF_Console) console).waitUntilInitialized();
                return ((OMCF_Console) console).getConsolePanel().isShowing();
            }
        });
    }

    @Test
    public void hostShowsTheConsoleRefusesASecondAndStartsAgainAfterStop() throws Exception
    {
        // Each expected line corresponds to one println in main; the refusal text comes from the
        // second and third hosts.
        String output = TestConsole.child(null, null, null, AppletHostTest.class);
        assertTrue(output, output.startsWith("exit 0\n"));
        assertTrue(output, output.contains("first: true\n"));
        assertTrue(output, output.contains("second: A console is already running in this browser. Close it before starting another.\n"));
        assertTrue(output, output.contains("again: true\n"));
        assertTrue(output, output.contains("third: A console is already running in this browser. Close it before starting another.\n"));
    }
}
