/*
 * Registers a finalizer that prints a marker line and returns true, then drives the exit dialog,
 * so the output shows whether exiting ran the finalizer.
 */
package OMCF.ui;

import OMCF.TestConsole;
import OMCF.events.Finalizer;
import OMCF.events.IFinalizer;

import java.awt.Window;

/** Run in a child JVM by ConsoleWindowTest: starts the console, presses Exit and answers Yes. */
public class ExitYesMain
{
    public static void main(String[] args) throws Exception
    {
        TestConsole.container();
        Finalizer.registerFinalizer(new IFinalizer() {
            public boolean finalizeIt() {
                System.out.println("finalizer ran");
                return true;
            }
        });
        TestConsole.clickLater(TestConsole.button(TestConsole.console().getConsolePanel(), "Exit"));
        Window dialog = TestConsole.window("Exit");
        TestConsole.clickLater(TestConsole.button(dialog, "Yes"));
        // Reached only if the Yes answer has not ended the JVM within twenty seconds; status 3
        // then marks that outcome.
        Thread.sleep(20000);
        System.exit(3);
    }
}
