/*
 * Exercises the console's small widgets one by one: one-field and two-field frames and dialogs,
 * menus, tabs and buttons, EditorPane printing, image and zoom panels, the file chooser, the
 * registered date picker, the list selector, progress bars, the tool bar and two demo main
 * methods. Each test opens a widget, acts through its buttons on the event thread with onEdt, and
 * checks what reaches the recording Callback or the widget's own fields. Windows are found by
 * title with TestConsole.window. Calls that may block until a window closes, such as showing a
 * dialog or running a main, are started with invokeLater or on a thread of their own.
 */
package OMCF.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import OMCF.TestConsole;
import OMCF.data.Callback;
import OMCF.ui.ConsoleConstants;
import OMCF.ui.EditorPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

public class WidgetsTest
{
    /** Records what a widget hands back. */
    static class Answers implements Callback
    {
        /**
         * Values in arrival order; doneWithErrors adds the string errors, so a failure shows up in
         * the list being compared.
         */
        List<Object> values = new ArrayList<Object>();
        public void done(Object value) { values.add(value); }
        public void doneWithErrors() { values.add("errors"); }
    }

    @Before
    public void console() throws Exception
    {
        TestConsole.container();
    }

    /**
     * Runs r on the event thread and waits for it to finish, so the asserts after it see its
     * effects.
     */
    private static void onEdt(Runnable r) throws Exception
    {
        SwingUtilities.invokeAndWait(r);
    }

    private static AbstractButton button(Component root, String text)
    {
        // Fails the test with the label as its message when no such button is found, instead of a
        // later null pointer.
        AbstractButton b = TestConsole.button(root, text);
        assertNotNull(text, b);
        return b;
    }

    @Test
    public void oneFieldFrameHandsTheTypedValueToTheCallbackOnOkOnly() throws Exception
    {
        // A text-field frame built with the last flag false; the callback gets the typed text only
        // when OK is clicked.
        final OneFieldFrame frame = new OneFieldFrame("Name", "Enter a name", OneFieldFrame.TEXT_FIELD, false);
        final Answers answers = new Answers();
        frame.setCallback(answers);
        onEdt(new Runnable() { public void run() { frame.setVisible(true); } });
        final JTextField field = TestConsole.find(frame, JTextField.class).get(0);
        onEdt(new Runnable() { public void run() {
            field.setText("first");
            frame.shouldOKButtonBeEnabled();
            button(frame, "OK").doClick();
        } });
        assertEquals(Arrays.asList("first"), answers.values);
        assertFalse(frame.isVisible());

        onEdt(new Runnable() { public void run() {
            frame.setVisible(true);
            field.setText("second");
            // Cancel hides the frame without calling back, and getValue keeps first, the last
            // value accepted with OK.
            button(frame, "Cancel").doClick();
        } });
        assertEquals(Arrays.asList("first"), answers.values);
        assertEquals("first", frame.getValue());

        frame.dispose();

        // a relabelled More button still shows the more text
        final OneFieldFrame described = new OneFieldFrame("Name", "Enter a name", OneFieldFrame.TEXT_FIELD, true);
        described.setMoreText("Details of the name");
        described.setMoreButtonText("Details");
        onEdt(new Runnable() { public void run() { described.setVisible(true); } });
        // The click is queued rather than run inside onEdt, and TestConsole.window then waits for
        // the More window.
        TestConsole.clickLater(button(described, "Details"));
        final Window more = TestConsole.window("More");
        onEdt(new Runnable() { public void run() { button(more, "OK").doClick(); } });
        described.dispose();

        // Enter in a text area starts a new line
        final OneFieldFrame notes = new OneFieldFrame("Notes", "Enter notes", OneFieldFrame.TEXT_AREA, false);
        onEdt(new Runnable() { public void run() {
            notes.setVisible(true);
            JTextArea area = TestConsole.find(notes, JTextArea.class).get(0);
            area.setText("line");
            // Only a release of Enter is sent; the frame must stay visible, so Enter in a text
            // area does not act as OK.
            area.dispatchEvent(enter(area, KeyEvent.KEY_RELEASED));
        } });
        assertTrue(notes.isVisible());
        notes.dispose();
    }

    private static KeyEvent enter(Component source, int id)
    {
        // A key event for Enter with no modifiers and a newline as its character; id chooses
        // between press and release.
        return new KeyEvent(source, id, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n');
    }

    @Test
    public void oneFieldDialogEnterHandsTheValueToTheCallback() throws Exception
    {
        final OneFieldDialog dialog = new OneFieldDialog("Password", "Enter the password", OneFieldDialog.TEXT_FIELD);
        final Answers answers = new Answers();
        // show takes the callback and is queued on the event thread, since it may not return until
        // the dialog closes; the test first waits for the window titled Password.
        SwingUtilities.invokeLater(new Runnable() { public void run() { dialog.show(answers); } });
        TestConsole.window("Password");
        onEdt(new Runnable() { public void run() {
            JTextField field = TestConsole.find(dialog, JTextField.class).get(0);
            field.setText("secret");
            // Here Enter is sent as a key press, which hands secret to the callback and hides the
            // dialog.
            field.dispatchEvent(enter(field, KeyEvent.KEY_PRESSED));
        } });
        assertEquals(Arrays.asList("secret"), answers.values);
        assertFalse(dialog.isVisible());
        dialog.dispose();
    }

    @Test
    public void twoFieldWidgetsWithARelabelledOkCallBack() throws Exception
    {
        final TwoFieldFrame frame = new TwoFieldFrame("Login", "Log in", "User", "Password");
        final TwoFieldDialog dialog = new TwoFieldDialog("Login", "Log in", "User", "Password");
        final Answers answers = new Answers();
        frame.setCallback(answers);
        dialog.setCallback(answers);
        // Both OK buttons are relabelled Go before showing; each then calls back with the widget
        // itself, so the list holds the frame and then the dialog.
        frame.setOKLabel("Go");
        dialog.setOKLabel("Go");
        onEdt(new Runnable() { public void run() {
            frame.setVisible(true);
            button(frame, "Go").doClick();
            dialog.setVisible(true);
            button(dialog, "Go").doClick();
        } });
        assertEquals(Arrays.asList((Object) frame, dialog), answers.values);
        frame.dispose();
        dialog.dispose();
    }

    @Test
    public void menusTabsAndButtonsKeepTheirPlaceAndSize() throws Exception
    {
        javax.swing.JMenuBar bar = new javax.swing.JMenuBar();
        CJMenu menu = new CJMenu("File");
        bar.add(menu);
        // CJMenu is expected to report the menu bar as its parent once added.
        assertSame(bar, menu.getParent());

        OMCFTabbedPane tabs = new OMCFTabbedPane("tabs", true, false);
        // A tabbed pane that was never shown has no screen location; this one returns null, where
        // a plain Component would throw.
        assertNull(tabs.getLocationOnScreen());
        JButton content = new JButton("content");
        content.setName("content");
        // A tab added at index 0 can be removed by its title, after which tabExists reports it
        // gone.
        tabs.addTab("Title", content, 0);
        tabs.remove("Title");
        assertFalse(tabs.tabExists("Title"));

        CJButton hidden = new CJButton("Hide");
        hidden.setSize(80, 20);
        // Hiding twice and then showing again must leave the 80 by 20 size unchanged.
        hidden.setOMCFVisible(false);
        hidden.setOMCFVisible(false);
        hidden.setOMCFVisible(true);
        assertEquals(new Dimension(80, 20), hidden.getSize());
    }

    @Test
    public void editorPanePrintsNoPageBeyondItsScaledText() throws Exception
    {
        StringBuilder text = new StringBuilder();
        // 150 lines give enough text to need more than one page.
        for (int i = 0; i < 150; i++)
            text.append("line ").append(i).append('\n');
        EditorPane pane = new EditorPane();
        pane.setText(text.toString());
        java.awt.print.PageFormat format = new java.awt.print.PageFormat();
        format.setOrientation(java.awt.print.PageFormat.LANDSCAPE);
        int pages = 0;
        // print is called for pages 0, 1 and onward until it returns NO_SUCH_PAGE, and the counter
        // rises once more after that call; with pages 0 and 1 printable, print(2) ends the loop at
        // 3 and pages-- gives 2.
        for (int status = java.awt.print.Printable.PAGE_EXISTS; status == java.awt.print.Printable.PAGE_EXISTS; pages++) {
            // Each page draws into a fresh 800 by 800 image, with the clip set to the whole image.
            java.awt.Graphics g = new BufferedImage(800, 800, BufferedImage.TYPE_INT_RGB).getGraphics();
            g.setClip(0, 0, 800, 800);
            status = pane.print(g, format, pages);
        }
        pages--;
        // The preferred height of the whole text is what the printed pages are measured against.
        float span = pane.getUI().getRootView(pane).getPreferredSpan(javax.swing.text.View.Y_AXIS);
        // each page holds its height over the scale of 0.55, and the last one starts within the text
        assertTrue(pages > 1);
        // A page covers its imageable height divided by 0.55 of text; for example, an imageable
        // height of 468 covers about 851 points, so three pages need a span of at least 1702.
        assertTrue(pages + " pages of " + span, (pages - 1) * format.getImageableHeight() / 0.55 <= span);
    }

    @Test
    public void calendarPickerShowsTheCurrentYear()
    {
        CalendarPicker picker = new CalendarPicker();
        // The second combo box, at index 1, holds the year as text.
        Object year = TestConsole.find(picker, javax.swing.JComboBox.class).get(1).getSelectedItem();
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), year);
    }

    /** The panel painted at the size of the splash image. */
    private static int[] painted(final ImagePanel panel) throws Exception
    {
        // getRGB reads all 300 by 200 pixels row by row into one array of 60000 values, so two
        // panels compare pixel for pixel.
        final BufferedImage shot = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        onEdt(new Runnable() { public void run() {
            // Bounds are set first so the panel paints at the full image size.
            panel.setBounds(0, 0, 300, 200);
            panel.paint(shot.getGraphics());
        } });
        return shot.getRGB(0, 0, 300, 200, null, 0, 300);
    }

    @Test
    public void imagePanelsTakeANewImageAndZoomPanelNone() throws Exception
    {
        // A panel that swaps its image directly and one that is cleared first must both paint
        // exactly like a panel built with the splash image.
        ImagePanel panel = new ImagePanel("images/logo.gif");
        panel.setImage("images/ITA_Splash.gif");
        ImagePanel cleared = new ImagePanel("images/logo.gif");
        cleared.clear();
        cleared.setImage("images/ITA_Splash.gif");
        int[] expected = painted(new ImagePanel("images/ITA_Splash.gif"));
        assertTrue(Arrays.equals(expected, painted(panel)));
        assertTrue(Arrays.equals(expected, painted(cleared)));

        // A missing image file leaves the zoom slider disabled.
        ZoomPanel zoom = new ZoomPanel("images/absent.gif", 100);
        assertFalse(TestConsole.find(zoom, JSlider.class).get(0).isEnabled());
    }

    @Test
    public void fileChooserPutsThePickedFileInItsFieldAndHandsItOn() throws Exception
    {
        // A real temporary file with the .xml suffix is picked, and it is deleted at the end.
        final File picked = File.createTempFile("picked", ".xml");
        final FileChooser chooser = new FileChooser("Repository", "Enter repository file", "xml", false);
        Answers answers = new Answers();
        chooser.setCallback(answers);
        onEdt(new Runnable() { public void run() { chooser.setVisible(true); } });
        // The ... button opens a JFileChooser in a window of its own, which chooserDialog finds.
        TestConsole.clickLater(button(chooser, "..."));
        final JFileChooser dialogChooser = TestConsole.find(chooserDialog(), JFileChooser.class).get(0);
        onEdt(new Runnable() { public void run() {
            dialogChooser.setSelectedFile(picked);
            dialogChooser.approveSelection();
        } });
        // The picked path reaches the field only after the chooser dialog has handled the
        // approval, so the test polls getValue for it.
        TestConsole.waitFor(new TestConsole.Condition() {
            public boolean holds() { return picked.getAbsolutePath().equals(chooser.getValue()); }
        });
        // OK then hands the absolute path to the callback.
        onEdt(new Runnable() { public void run() { button(chooser, "OK").doClick(); } });
        assertEquals(Arrays.asList((Object) picked.getAbsolutePath()), answers.values);
        chooser.dispose();
        picked.delete();
    }

    /**
     * Polls every window for a showing one that holds a JFileChooser; if several match, the last
     * one found is kept.
     */
    private static Window chooserDialog() throws Exception
    {
        final Window[] found = new Window[1];
        TestConsole.waitFor(new TestConsole.Condition() {
            public boolean holds() {
                for (Window w : Window.getWindows())
                    if (w.isShowing() && !TestConsole.find(w, JFileChooser.class).isEmpty())
                        found[0] = w;
                return found[0] != null;
            }
        });
        return found[0];
    }

    @Test
    public void registeredCalendarPutsThePickedDateInItsField() throws Exception
    {
        // The registered calendar is expected to be a DatePicker, and the cast fails otherwise.
        final ICalendarWidget calendar = ConsoleConstants.getRegisteredCalendarInstance();
        final DatePicker picker = (DatePicker) calendar;
        final JTextField field = new JTextField(12);
        final JFrame frame = new JFrame("DatePickerTest");
        onEdt(new Runnable() { public void run() {
            frame.getContentPane().add(field);
            frame.pack();
            frame.setVisible(true);
            Calendar date = Calendar.getInstance();
            // The picker is pointed at field and set to a fixed day; clicking 15 must write day 15
            // of the same month in the default date format and hide the picker.
            date.set(2020, Calendar.APRIL, 9);
            picker.setSource(field);
            picker.setDate(date);
        } });
        // display is queued on the event thread, and the test waits for the window titled Pick a
        // Date before clicking.
        SwingUtilities.invokeLater(new Runnable() { public void run() { calendar.display(); } });
        TestConsole.window("Pick a Date");
        onEdt(new Runnable() { public void run() { button(picker, "15").doClick(); } });

        Calendar expected = Calendar.getInstance();
        expected.set(2020, Calendar.APRIL, 15);
        assertEquals(DateFormat.getDateInstance().format(expected.getTime()), field.getText());
        assertFalse(picker.isVisible());
        frame.dispose();
    }

    @Test
    public void listSelectorHandsTheChosenItemsOnAndCancelRestoresTheLists() throws Exception
    {
        final ListSelector selector = new ListSelector();
        Answers answers = new Answers();
        selector.setCallback(answers);
        // Three source items; the first JList found is the source list and the second the chosen
        // list.
        selector.setSourceItems(new Vector(Arrays.asList("one", "two", "three")));
        onEdt(new Runnable() { public void run() { selector.setVisible(true); } });
        List<JList> lists = TestConsole.find(selector, JList.class);
        final JList from = lists.get(0);
        final JList to = lists.get(1);

        onEdt(new Runnable() { public void run() {
            from.setSelectedValue("two", false);
            button(selector, "Add >>").doClick();
            // OK hands on a list holding only two, compared as an ArrayList.
            button(selector, "OK").doClick();
        } });
        assertEquals(Arrays.asList((Object) new ArrayList(Arrays.asList("two"))), answers.values);

        onEdt(new Runnable() { public void run() {
            selector.setVisible(true);
            from.setSelectedValue("three", false);
            button(selector, "Add >>").doClick();
            // After three is added, Cancel sends nothing and restores the lists as OK last left
            // them: two chosen, and one and three still in the source.
            button(selector, "Cancel").doClick();
        } });
        assertEquals(1, answers.values.size());
        assertEquals(1, to.getModel().getSize());
        assertEquals("two", to.getModel().getElementAt(0));
        assertEquals(2, from.getModel().getSize());
        selector.dispose();
    }

    @Test
    public void progressWindowFillsAndAbortStopsIt() throws Exception
    {
        final ProgressBar bar = new ProgressBar("Update", "Applying update...", 10, 5);
        final Answers answers = new Answers();
        bar.setCallback(answers);
        final JFrame[] frame = new JFrame[1];
        onEdt(new Runnable() { public void run() {
            // The frame is placed at point 0,0 and must be showing right after start.
            frame[0] = bar.getProgressBarFrame(new Point(0, 0));
            bar.start();
        } });
        assertTrue(frame[0].isShowing());
        // The test polls until the callback has been called, then expects the bar to have stopped
        // at 5.
        TestConsole.waitFor(new TestConsole.Condition() {
            public boolean holds() { return !answers.values.isEmpty(); }
        });
        assertEquals(5, bar.getValue());

        onEdt(new Runnable() { public void run() {
            // With maximum 1000, Abort is clicked in the same event-thread step as start and must
            // hide the frame.
            bar.setMaximum(1000);
            bar.start();
            button(frame[0], "Abort").doClick();
        } });
        assertFalse(frame[0].isShowing());
        int stopped = bar.getValue();
        // After 100 ms the value must not have moved, so no filling continues after Abort.
        Thread.sleep(100);
        assertEquals(stopped, bar.getValue());
        frame[0].dispose();

        MProgressBar manual = new MProgressBar("Update", "Applying update...", 100);
        // MProgressBar takes its value straight from setProgress.
        manual.setProgress(40);
        assertEquals(40, manual.getValue());
    }

    @Test
    public void zoomPanelShowsAnImageAndZoomsIt() throws Exception
    {
        final ZoomPanel[] panel = new ZoomPanel[1];
        final JFrame frame = new JFrame("ZoomTest");
        onEdt(new Runnable() { public void run() {
            // The panel is built on the event thread, and the test waits until layout has
            // validated it.
            panel[0] = new ZoomPanel("images/ITA_Splash.gif", 100);
            frame.getContentPane().add(panel[0]);
            frame.setSize(400, 300);
            frame.setVisible(true);
        } });
        TestConsole.waitFor(new TestConsole.Condition() {
            public boolean holds() { return panel[0].isValid(); }
        });
        final JScrollPane scroll = TestConsole.find(panel[0], JScrollPane.class).get(0);
        final Component child = scroll.getViewport().getView();
        Dimension before = child.getPreferredSize();
        final JSlider slider = TestConsole.find(panel[0], JSlider.class).get(0);
        assertTrue(slider.isEnabled());
        // Setting the slider to 200 must widen the view's preferred size.
        onEdt(new Runnable() { public void run() { slider.setValue(200); } });
        Dimension after = child.getPreferredSize();
        assertTrue(before + " " + after, after.width > before.width);

        final BufferedImage[] shots = new BufferedImage[1];
        onEdt(new Runnable() { public void run() {
            shots[0] = new BufferedImage(child.getWidth(), child.getHeight(), BufferedImage.TYPE_INT_RGB);
            child.paint(shots[0].getGraphics());
        } });
        BufferedImage shot = shots[0];
        // Scans the middle row of the painted view for one pixel that matches new Color(0x33,
        // 0x66, 0x99), which the splash image is expected to contain.
        boolean blue = false;
        for (int x = 0; x < shot.getWidth() && !blue; x++)
            blue = shot.getRGB(x, shot.getHeight() / 2) == new Color(0x33, 0x66, 0x99).getRGB();
        assertTrue(blue);
        frame.dispose();
    }

    @Test
    public void toolBarHasItsButtonsAndASize() throws Exception
    {
        final ToolBarScroll scroll = new ToolBarScroll(".");
        final JFrame frame = new JFrame("ToolBarTest");
        onEdt(new Runnable() { public void run() {
            frame.getContentPane().add(scroll);
            frame.setSize(400, 150);
            frame.setVisible(true);
        } });
        ToolBar bar = TestConsole.find(scroll, ToolBar.class).get(0);
        List<JButton> buttons = TestConsole.find(bar, JButton.class);
        // Seven buttons, the first labelled Home with an icon; the preferred width of 7 * 75 = 525
        // allows 75 pixels per button.
        assertEquals(7, buttons.size());
        assertEquals("Home", buttons.get(0).getText());
        assertNotNull(buttons.get(0).getIcon());
        assertEquals(7 * 75, bar.getPreferredSize().width);
        assertTrue(bar.getWidth() > 0 && bar.getHeight() > 0);
        // The seventh button must report isShowing even though the bar's preferred 525 pixels
        // exceed the 400-pixel frame.
        assertTrue(buttons.get(6).isShowing());
        frame.dispose();
    }

    @Test
    public void zoomPanelAndFileChooserDialogMainsShowTheirWidgets() throws Exception
    {
        // ZoomPanel.main runs on the event thread and opens a window titled Test that holds a
        // ZoomPanel.
        onEdt(new Runnable() { public void run() { ZoomPanel.main(new String[0]); } });
        Window test = TestConsole.window("Test");
        assertTrue(TestConsole.find(test, ZoomPanel.class).get(0).isShowing());
        test.dispose();

        // FileChooserDialog.main runs on its own thread, since it does not return while the
        // chooser is open; cancelling must let it end within ten seconds.
        Thread main = new Thread() { public void run() { FileChooserDialog.main(new String[0]); } };
        main.start();
        Window dialog = chooserDialog();
        final JFileChooser chooser = TestConsole.find(dialog, JFileChooser.class).get(0);
        onEdt(new Runnable() { public void run() { chooser.cancelSelection(); } });
        main.join(10000);
        assertFalse(main.isAlive());
    }
}
