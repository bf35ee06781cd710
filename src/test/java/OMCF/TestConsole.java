package OMCF;

import OMCF.ui.OMCF_Console;
import OMCF.ui.OMCF_ConsoleContainer;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/** Test helper: the console built once per test JVM, as OMCF.ui.Main builds it. */
public class TestConsole
{
    private static OMCF_ConsoleContainer S_container;

    public static synchronized OMCF_ConsoleContainer container() throws Exception
    {
        if (S_container == null) {
            S_container = new OMCF_ConsoleContainer(0);
            S_container.setVisible(true);
            console().waitUntilInitialized();
            waitFor(new Condition() {
                public boolean holds() {
                    return console().getConsolePanel().isShowing();
                }
            });
        }
        return S_container;
    }

    /** For child JVMs: starts the console as Main does, then exits with 0. */
    public static void main(String[] args) throws Exception
    {
        container();
        System.exit(0);
    }

    public static OMCF_Console console()
    {
        return (OMCF_Console) OMCFConstants.getConsole();
    }

    public interface Condition
    {
        boolean holds() throws Exception;
    }

    /** Waits up to 10 s for the condition, letting the event queue run. */
    public static void waitFor(Condition condition) throws Exception
    {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("condition not met in time");
            SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
            Thread.sleep(50);
        }
    }

    /** Every component of the given class under root. */
    public static <T> List<T> find(Component root, Class<T> type)
    {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root))
            found.add(type.cast(root));
        if (root instanceof Container) {
            for (Component child : ((Container) root).getComponents())
                found.addAll(find(child, type));
        }
        return found;
    }

    /** The showing window with the given title, waited for. */
    public static java.awt.Window window(final String title) throws Exception
    {
        final java.awt.Window[] found = new java.awt.Window[1];
        waitFor(new Condition() {
            public boolean holds() {
                for (java.awt.Window w : java.awt.Window.getWindows()) {
                    String t = (w instanceof java.awt.Dialog) ? ((java.awt.Dialog) w).getTitle()
                             : (w instanceof java.awt.Frame) ? ((java.awt.Frame) w).getTitle() : null;
                    if (w.isShowing() && title.equals(t))
                        found[0] = w;
                }
                return found[0] != null;
            }
        });
        // twice through the event queue, so that the window's shown event has run before the
        // caller answers it (a JOptionPane clears its value there)
        for (int i = 0; i < 2; i++)
            SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
        return found[0];
    }

    /** Clicks the button later on the event thread, so that a modal dialog it opens does not block the test. */
    public static void clickLater(final AbstractButton button)
    {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() { button.doClick(); }
        });
    }

    /** The button with the given text under root, or null. */
    public static AbstractButton button(Component root, String text)
    {
        for (AbstractButton b : find(root, AbstractButton.class)) {
            if (text.equals(b.getText()))
                return b;
        }
        return null;
    }

    /** All bytes of a stream, e.g. a child JVM's output. */
    public static byte[] readAll(java.io.InputStream in) throws java.io.IOException
    {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; )
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    /**
     * Runs main in a child JVM on this class path and returns "exit N" and its output. Settings,
     * when given, are added to a copy of Console.properties ahead of the class path; the child
     * runs in workingDir, when given, with pathPrefix, when given, ahead of the PATH.
     */
    public static String child(String settings, java.io.File workingDir, String pathPrefix,
                               Class<?> main, String... args) throws Exception
    {
        String classPath = System.getProperty("java.class.path");
        if (settings != null) {
            java.io.File dir = java.nio.file.Files.createTempDirectory("settings").toFile();
            String console = new String(readAll(TestConsole.class.getResourceAsStream("/Console.properties")), "UTF-8");
            java.nio.file.Files.write(new java.io.File(dir, "Console.properties").toPath(),
                                      (console + "\n" + settings + "\n").getBytes("UTF-8"));
            classPath = dir + java.io.File.pathSeparator + classPath;
        }
        List<String> command = new ArrayList<String>();
        command.add(System.getProperty("java.home") + "/bin/java");
        command.add("-cp");
        command.add(classPath);
        command.add(main.getName());
        command.addAll(java.util.Arrays.asList(args));
        java.io.File out = java.io.File.createTempFile("child", ".out");
        ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true)
                .redirectOutput(out).directory(workingDir);
        if (pathPrefix != null)
            builder.environment().put("PATH", pathPrefix + java.io.File.pathSeparator + System.getenv("PATH"));
        Process process = builder.start();
        if (!process.waitFor(2, java.util.concurrent.TimeUnit.MINUTES))
            process.destroyForcibly().waitFor();
        String output = new String(java.nio.file.Files.readAllBytes(out.toPath()), "UTF-8");
        out.delete();
        return "exit " + process.exitValue() + "\n" + output;
    }
}
