/*
 * Exercises the OMCF.util helpers one test at a time: debug output and its console, dialogs,
 * line-replacing file tools, file and URL readers and writers, path and key conversions, windows,
 * card layouts, registry reading and the status panel. Small helpers write temp files, read them
 * back as UTF-8 lines and capture standard output. Tests that open Swing windows first call
 * TestConsole.container() and touch components on the event thread. Tests that need a fresh
 * process, an external executable or console settings run a main class in a child JVM through
 * TestConsole.child and check its printed output, which begins with an exit line such as "exit 0".
 */
package OMCF.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import OMCF.TestConsole;
import OMCF.ui.StatusPanel;
import OMCF.util.ui.ImagePanel;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class UtilitiesTest
{
    /**
     * Writes each argument as one line of a new temp file in UTF-8; callers delete the file when
     * they are done.
     */
    private static File file(String... lines) throws Exception
    {
        File f = File.createTempFile("util", ".txt");
        Files.write(f.toPath(), Arrays.asList(lines), Charset.forName("UTF-8"));
        return f;
    }

    private static List<String> lines(File f) throws Exception
    {
        return Files.readAllLines(f.toPath(), Charset.forName("UTF-8"));
    }

    /**
     * Swaps System.out for an in-memory stream while r runs. The finally block puts the old stream
     * back even if r throws, so later tests still print normally.
     */
    private static String stdout(Runnable r)
    {
        PrintStream saved = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            r.run();
        } finally {
            System.setOut(saved);
        }
        return out.toString();
    }

    /**
     * Two Debug objects at the same level are expected to behave differently by class name alone:
     * the line from SilencedForTest must not appear, while the other prints as "Class::message".
     */
    @Test
    public void debugPropertiesSilenceAClass()
    {
        String out = stdout(new Runnable() {
            public void run() {
                new Debug("SilencedForTest", 5).println("hidden line");
                new Debug("HeardForTest", 5).println("heard line");
            }
        });
        assertFalse(out, out.contains("hidden line"));
        assertTrue(out, out.contains("HeardForTest::heard line"));

        // the global level reaches a Debug made before it was set
        Debug before = new Debug("RaisedForTest", 1);
        // After raising the global level to 6, the later call with -1 is expected to leave it at 6
        // rather than drop it back to the object's own level of 1.
        Debug.setGlobalDebugLevel(6);
        Debug.setGlobalDebugLevel(-1);
        assertEquals(6, before.debugLevel);
    }

    @Test
    public void imagePanelShowsItsImageInAConsoleFrame() throws Exception
    {
        TestConsole.container();
        final java.net.URL gif = getClass().getResource("/images/Critical.gif");
        // The panel loads the image from a URL string, here the test resource's URL.
        final ImagePanel panel = new ImagePanel(gif.toString());
        final BufferedImage shot = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
        // Sizing and painting happen on the event thread. Painting into a 60 by 60 image lets
        // single pixels be compared without a screen.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                panel.setSize(60, 60);
                panel.paint(shot.getGraphics());
            }
        });
        BufferedImage image = ImageIO.read(gif);
        // The panel's centre pixel must match the image's centre pixel, which shows the image is
        // drawn centred. The corner pixel at (1,1) must stay black.
        assertEquals(image.getRGB(image.getWidth() / 2, image.getHeight() / 2), shot.getRGB(30, 30));
        assertEquals(Color.black.getRGB(), shot.getRGB(1, 1));
    }

    @Test
    public void debugConsoleShowsTheLinesAndClears() throws Exception
    {
        TestConsole.container();
        // The console window's title is expected to be "Debug Console - " followed by the name
        // given here, which is how it is looked up below.
        Debug.useConsole(true, "Debug Test");
        new Debug("ConsoleLine", 5).println("to the console");
        Window console = TestConsole.window("Debug Console - Debug Test");
        final JTextArea text = TestConsole.find(console, JTextArea.class).get(0);
        assertTrue(text.getText(), text.getText().contains("ConsoleLine::to the console"));
        final JButton clear = (JButton) TestConsole.button(console, "Clear");
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { clear.doClick(); } });
        assertEquals("", text.getText());
        // Turning the console off is expected to hide the window rather than leave it on screen.
        Debug.useConsole(false);
        assertFalse(console.isVisible());
    }

    @Test
    public void errorPaneDialogsAnswerTheCaller() throws Exception
    {
        TestConsole.container();
        final ErrorPane pane = ErrorPane.getErrorPane();
        final Object[] answers = new Object[2];
        // The dialogs are modal, so they are opened with invokeLater. This leaves the test thread
        // free to find and answer each one in turn, using answer, while the event thread waits
        // inside the dialog.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                pane.displayError("Something failed");
                answers[0] = Integer.valueOf(pane.displayConfirmation("Go on?", "Confirm"));
                answers[1] = pane.displayInputDialog("Your name?");
            }
        });
        // Answers come in the same order the dialogs open: the error message, then the
        // confirmation, then the input dialog with a typed name.
        answer("Console", "OK", null);
        answer("Confirm", "Yes", null);
        answer("Input", "OK", "Ada");
        // answers[1] is set last, so once it is non-null the confirmation result is also in place.
        TestConsole.waitFor(new TestConsole.Condition() {
            public boolean holds() { return answers[1] != null; }
        });
        assertEquals(Integer.valueOf(JOptionPane.YES_OPTION), answers[0]);
        assertEquals("Ada", answers[1]);
    }

    /**
     * Finds the window by its title and, on the event thread, optionally types text into its first
     * text field before clicking the named button. It then waits until the dialog is no longer
     * showing, so the next call cannot pick up the same window.
     */
    private static void answer(String title, String button, final String typed) throws Exception
    {
        final Window dialog = TestConsole.window(title);
        final JButton b = (JButton) TestConsole.button(dialog, button);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                if (typed != null)
                    TestConsole.find(dialog, JTextField.class).get(0).setText(typed);
                b.doClick();
            }
        });
        TestConsole.waitFor(new TestConsole.Condition() {
            public boolean holds() { return !dialog.isShowing(); }
        });
    }

    @Test
    public void replaceLineThatHasTokenReplacesTheFirstOrEveryLine() throws Exception
    {
        File f = file("host=a", "port=1", "host=b");
        assertEquals(1, new ReplaceLineThatHasToken(false).replace("host", "host=new", f.getPath()));
        assertEquals(Arrays.asList("host=new", "port=1", "host=b"), lines(f));

        // With true every line holding the token is replaced and both are counted, giving 2.
        assertEquals(2, new ReplaceLineThatHasToken(true).replace("host", "host=x", f.getPath()));
        assertEquals(Arrays.asList("host=x", "port=1", "host=x"), lines(f));

        // When no line matches, the count is 0 and the file is left as it was.
        assertEquals(0, new ReplaceLineThatHasToken(true).replace("absent", "y", f.getPath()));
        assertEquals(Arrays.asList("host=x", "port=1", "host=x"), lines(f));
        f.delete();
    }

    @Test
    public void stripTrimsEveryLine() throws Exception
    {
        File f = file("  one ", "\ttwo\t", "three");
        // The return value is the number of lines processed, here 3. Leading and trailing spaces
        // and tabs are removed.
        assertEquals(3, new Strip().replace(f.getPath()));
        assertEquals(Arrays.asList("one", "two", "three"), lines(f));
        f.delete();
        // The file has just been deleted, so the call must throw ReplaceException instead of
        // returning.
        try {
            new Strip().replace(f.getPath());
            fail("a missing file is reported");
        } catch (ReplaceException expected) {
        }
    }

    @Test
    public void localFileSaverMakesEveryFolderOfTheName() throws Exception
    {
        File dir = Files.createTempDirectory("saver").toFile();
        // The name mixes the platform separator with backslashes. save must create both missing
        // folders, new and reports, as directories.
        String name = new File(dir, "new").getPath() + "\\reports\\report";
        assertTrue(new LocalFileSaver(name, "<html/>").save());
        assertTrue(new File(dir, "new/reports").isDirectory());
    }

    @Test
    public void writeFileWithoutADotWritesAStampedCopy() throws Exception
    {
        File dir = Files.createTempDirectory("write").toFile();
        // The name has no dot. The test expects exactly one file in the directory, under a
        // different name, holding the text.
        new WriteFile(new File(dir, "report").getPath(), "text").writeContents();
        assertEquals(1, dir.listFiles().length);
        assertEquals(Arrays.asList("text"), lines(dir.listFiles()[0]));
    }

    @Test
    public void fileAndUrlReadersReturnTheText() throws Exception
    {
        File f = file("alpha", "beta");
        assertTrue(new ReadFile(f.getPath()).getFileContents().contains("alpha"));

        File utf16 = File.createTempFile("url", ".txt");
        // getBytes("UTF-16") writes a byte order mark. ReadURL must decode it and return the lines
        // joined with no separator, giving "firstsecond".
        Files.write(utf16.toPath(), "first\nsecond\n".getBytes("UTF-16"));
        assertEquals("firstsecond", new ReadURL(utf16.toURI().toURL().toString()).getFileContents());
        try {
            new ReadURL(new File(utf16.getPath() + ".absent").toURI().toURL().toString()).getFileContents();
            fail("a missing file is reported");
        } catch (java.io.IOException expected) {
        }

        File dir = Files.createTempDirectory("copy").toFile();
        // The copy keeps the source file's name inside the target folder, and process returns that
        // full path.
        String copied = new CopyURLToFile(f.toURI().toURL().toString(), dir.getPath()).process();
        assertEquals(new File(dir, f.getName()).getPath(), copied);
        assertEquals(Arrays.asList("alpha", "beta"), lines(new File(copied)));
        f.delete();
        utf16.delete();
    }

    @Test
    public void timeStampUtilitiesAndLanguageStringsMainsRun()
    {
        // The stamp must consist of five or more groups, each an underscore followed by digits.
        assertTrue(TimeStamp.getTimeStamp(), TimeStamp.getTimeStamp().matches("(_\\d+){5,}"));
        String out = stdout(new Runnable() {
            public void run() {
                Utilities.main(new String[0]);
                LanguageStrings.main(new String[0]);
            }
        });
        // The expected path is text that Utilities.main prints; it is not a file the test reads.
        assertTrue(out, out.contains("result is d:\\ita_7.0_prj\\ita_ui\\XML\\Snap CD Test Data/software"));
        // OMCF_Console's strings have no sub-messages
        assertFalse(new LanguageStrings("OMCF.ui.OMCF_Console").hasSubMessages(new int[] { 0 }));
    }

    @Test
    public void pathsAndAcceleratorsAreConverted()
    {
        Utilities utilities = new Utilities();
        assertEquals("a\\b\\c", utilities.normalizePathWindows("a/b/c"));
        // A doubled slash collapses into a single backslash, so "ab//c/d" becomes "ab\c\d".
        assertEquals("ab\\c\\d", utilities.normalizePathWindows("ab//c/d"));
        assertEquals("a/b/c", utilities.normalizePathLinux("a\\b\\c"));
        // The "MASK+key" form maps to a KeyStroke with the matching modifier, here Ctrl+S.
        assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK),
                     utilities.getKeyAccelerator("CTRL_MASK+s"));
    }

    @Test
    public void standaloneBasePathIsTheWorkingDirectory() throws Exception
    {
        // With no frame, the base path is expected to be a URL for the working directory, ending
        // in a separator, where the project's pom.xml lies.
        Constants.setContext((javax.swing.JFrame) null, "Console");
        assertTrue(new File(new java.net.URL(Constants.getBasePath() + "pom.xml").toURI()).exists());
    }

    @Test
    public void closingAWindowHidesThatWindowOnly() throws Exception
    {
        final javax.swing.JFrame[] frames = new javax.swing.JFrame[2];
        // Both frames are opened and the close event is sent within one event-thread task, so the
        // check below sees its effect.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (int i = 0; i < 2; i++)
                    frames[i] = WindowUtilities.openInJFrame(new javax.swing.JPanel(), 100, 100, "w" + i, Color.white);
                frames[0].dispatchEvent(new java.awt.event.WindowEvent(frames[0], java.awt.event.WindowEvent.WINDOW_CLOSING));
            }
        });
        // Closing one frame must hide only that frame. Both frames are disposed afterwards so they
        // do not outlive the test.
        assertFalse(frames[0].isVisible());
        assertTrue(frames[1].isVisible());
        frames[0].dispose();
        frames[1].dispose();
    }

    @Test
    public void cardLayoutWorksWithoutAContainerAndItsListenersReachTheComponent()
    {
        // Building a layout with no container must not throw.
        new UtilCardLayout("alone");
        UtilCardLayout layout = new UtilCardLayout(new javax.swing.JPanel(), "cards");
        JLabel card = new JLabel("card");
        layout.add("card", card);
        java.awt.event.MouseListener listener = new java.awt.event.MouseAdapter() { };
        // A listener added to the layout is expected on each card already added to it.
        layout.addMouseListener(listener);
        assertTrue(Arrays.asList(card.getMouseListeners()).contains(listener));
    }

    @Test
    public void regeditStandInAnswersReadWinReg() throws Exception
    {
        File stubs = new File("stubs").getAbsoluteFile();
        // The child JVM gets the stubs bin folder as its third argument. The value printed for the
        // path key shows each backslash doubled.
        String output = TestConsole.child(null, null, new File(stubs, "bin").getPath(), ReadWinReg.class,
                "HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\App Paths\\IEXPLORE.EXE\\Path");
        assertTrue(output, output.startsWith("exit 0\n"));
        assertTrue(output, output.contains("C:\\\\Program Files\\\\Internet Explorer;"));
        // a hex value on one line
        output = TestConsole.child(null, null, new File(stubs, "bin").getPath(), ReadWinReg.class,
                "HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\App Paths\\IEXPLORE.EXE\\Version");
        assertTrue(output, output.contains("6.0"));

        output = TestConsole.child(null, null, new File(stubs, "bin").getPath(), ReadWinReg.class,
                "HKEY_LOCAL_MACHINE\\SOFTWARE\\Absent\\Value");
        // A key that does not exist prints null as its last word.
        assertTrue(output, output.trim().endsWith("null"));
    }

    /** Run in a child JVM from stubs/: prints the status panel of the console's navigation bar. */
    public static class StatusPanelMain
    {
        /**
         * Prints the text of every label inside the first StatusPanel of the console panel, one
         * per line. System.exit ends the child JVM even though Swing threads are still alive.
         */
        public static void main(String[] args) throws Exception
        {
            TestConsole.container();
            StatusPanel panel = TestConsole.find(TestConsole.console().getConsolePanel(), StatusPanel.class).get(0);
            for (JLabel label : TestConsole.find(panel, JLabel.class))
                System.out.println("label: " + label.getText());
            System.exit(0);
        }
    }

    @Test
    public void statusPanelShowsTheGettagStandInsMachineTypeAndTag() throws Exception
    {
        File stubs = new File("stubs").getAbsoluteFile();
        Process tag = new ProcessBuilder(new File(stubs, "bin/gettag.exe").getPath()).start();
        String[] found = new String(TestConsole.readAll(tag.getInputStream()), "UTF-8").split("\n");
        String type = found[0].substring(found[0].indexOf(':') + 1).trim();
        String service = found[1].substring(found[1].indexOf(':') + 1).trim();

        // The child runs from the stubs folder. Its status panel must show "type / tag", with the
        // same values the executable printed.
        String output = TestConsole.child(null, stubs, null, StatusPanelMain.class);
        assertTrue(output, output.contains("label: " + type + " / " + service + "\n"));

        output = TestConsole.child(null, stubs, null, ServerInfo.class);
        assertTrue(output, output.contains("st: [" + service + "]") && output.contains("mt: [" + type + "]"));
    }

    @Test
    public void consoleSettingsStartTheHeartBeatAndTheDebugLog() throws Exception
    {
        File log = File.createTempFile("debug", ".log");
        // The settings text passed to the child names a debug log file, turns the heartbeat on and
        // sets its interval to 1.
        String output = TestConsole.child("Console.debug.log=" + log + "\nConsole.ui.heartbeat.enabled=true"
                                          + "\nConsole.ui.heartbeat.interval=1", null, null, TestConsole.class);
        assertTrue(output, output.startsWith("exit 0\n"));
        assertTrue(output, output.contains("HeartBeat::run(): *****--> HeartBeat! <--*****"));
        // The log file must hold lines from the stderr capture and from the plugin manager.
        String logged = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        assertTrue(logged, logged.contains("stderr capturing activated."));
        assertTrue(logged, logged.contains("PluginManager::instantiatePlugIn()"));
        log.delete();
    }
}
