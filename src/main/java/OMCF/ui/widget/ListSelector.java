package OMCF.ui.widget;

import OMCF.OMCFConstants;
import OMCF.data.Callback;
import OMCF.ui.ConsoleConstants;
import OMCF.util.Debug;
import OMCF.util.LanguageStrings;
import OMCF.util.Utilities;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * ListSelector; a multiselection list selector with up and down buttons that enables one list of
 * items to be selected from another. The left-list is the source list, and the right-list is the
 * target list. When a user selects OK, the target list is returned. When the user selects cancel the
 * target list is discarded, and the source list is returned to its state prior to showing the list <br>
 * The object is created without initial values in the lists. After creation, <br>
 * setSourceItems() should be called to fill the left list <br>
 * setTargetItems() should be called if there are already selected items in the right list - for example
 * charts already exist and the user wants to get or alter the display attributes <br>
 * getTargetData() should be called if the caller wants to get the list as a ArrayList <br>
 * setCallback() allows the caller to register as a callback object. When OK is clicked the list is
 * converted to an ArrayList and passed to the done() method.
 */
public class ListSelector extends JDialog implements ActionListener {
    private Debug m_Debug = new Debug("ListSelector", 5);
    protected LanguageStrings m_rm = new LanguageStrings("OMCF.ui.widget.ListSelector");
    // message keys
    protected final int RIGHT = 0;
    protected final int LEFT = 1;
    protected final int UP = 2;
    protected final int DOWN = 3;
    protected final int OK = 4;
    protected final int CANCEL = 5;
    protected final int HELP = 6;
    protected final int TITLE = 7;

    // Components
    private static final int WIDTH = 600;
    private Dimension m_size = new Dimension(WIDTH, 300);
    private Dimension m_sizeWithInstructions = new Dimension(WIDTH, 350);
    private Dimension m_buttonSize = new Dimension(70, 25);
    private Dimension m_listSize = new Dimension(150, 100);
    private JList m_from;
    private JList m_to;

    private DefaultListModel m_fromModel = new DefaultListModel();
    private DefaultListModel m_toModel = new DefaultListModel();
    /**
     * Snapshots taken by setStateVisible. setStateCanceled reads them, so setVisible must have
     * been called at least once before Cancel or a window close.
     */
    private DefaultListModel m_saveFromModel;
    private DefaultListModel m_saveToModel;

    public JPanel m_mainPanel;
    private Callback m_callback;
    private String m_instructions;

    private JPanel m_selectorPanel;
    private JButton m_leftButton;
    private JButton m_rightButton;
    private JButton m_upButton;
    private JButton m_downButton;
    private JButton m_helpButton;
    protected JButton p_okButton;

    public ListSelector() {
        init();
    }

    /**
     * The dialog is modal, so setVisible(true) blocks until the dialog is hidden again.
     */
    public ListSelector(Frame frame, String title) {
        super(frame, title, true);
        init();
    }

    /**
     * This two-argument super call makes the dialog modeless, unlike the constructor above.
     */
    public ListSelector(Frame frame, String title, String instructions) {
        super(frame, title);
        // Must be set before init(), because init() adds the instructions panel and picks the
        // taller size only when this is non-null.
        m_instructions = instructions;
        init();
    }

    private void init() {
        // Closing the window restores the saved lists the same way Cancel does.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                setStateCanceled();
            }
        });   // end window listener

        m_from = new JList(m_fromModel);
        m_to = new JList(m_toModel);
        m_from.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                setButtonState();
            }
        });

        m_to.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Only the target list skips adjusting events. The source list updates the buttons
                // on every event, including during a drag.
                if (e.getValueIsAdjusting()) {
                    return;
                }

                setButtonState();
            }
        });

        m_mainPanel = new JPanel();

        //main panel
        m_mainPanel.setLayout(new BorderLayout());
        // This builds all four arrow buttons, and getOkCancel builds p_okButton. Both must run
        // before the setEnabled calls and setVisible below use those fields.
        m_selectorPanel = getSelectorPanel();

        if (m_instructions != null) {
            m_selectorPanel.add("North", getInstructionsPanel());
        }

        m_mainPanel.add("Center", m_selectorPanel);
        m_mainPanel.add("South", getOkCancel());
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add("Center", m_mainPanel);
        setResizable(false);

        if (m_instructions == null) {
            setSize(m_size);
        } else {
            setSize(m_sizeWithInstructions);
        }

        // Hiding instead of disposing keeps the dialog reusable. windowClosing still fires first
        // and restores the saved state.
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        m_upButton.setEnabled(false);
        m_downButton.setEnabled(false);
        m_leftButton.setEnabled(false);

        // Validation is queued on the event thread so it runs after construction has finished.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                validate();
            }   //end run
        });   //end runnable
    }   //end init

    /**
     * The minimum is tied to the fixed preferred size: 600x300, or 600x350 with instructions.
     */
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }   //end get min size

    public Dimension getPreferredSize() {
        if (m_instructions == null) {
            return m_size;
        } else {
            return m_sizeWithInstructions;
        }
    }   //end get pref size

    /**
     * restores both lists to the state saved when the dialog was last shown or hidden
     */
    protected void setStateCanceled() {
        m_fromModel.clear();
        m_toModel.clear();

        for (int i = 0; i < m_saveFromModel.size(); i++) {
            m_fromModel.addElement(m_saveFromModel.getElementAt(i));
        }   // end for

        for (int i = 0; i < m_saveToModel.size(); i++) {
            m_toModel.addElement(m_saveToModel.getElementAt(i));
        }   // end for
    }   //end set state canceled

    /**
     * Copies both models so that Cancel can return to them later. setVisible calls this on both
     * show and hide. After OK or Cancel, the snapshot therefore holds the state the dialog was
     * left in.
     */
    protected void setStateVisible() {
        m_saveFromModel = new DefaultListModel();
        m_saveToModel = new DefaultListModel();

        for (int i = 0; i < m_fromModel.size(); i++) {
            m_saveFromModel.addElement(m_fromModel.getElementAt(i));
        }   // end for

        for (int i = 0; i < m_toModel.size(); i++) {
            m_saveToModel.addElement(m_toModel.getElementAt(i));
        }   // end for

        // Puts the initial selection in the source list when it has items, otherwise in the target
        // list. If both lists are empty, setSelectedIndex(0) is out of range and nothing is
        // selected.
        if (m_from.getModel().getSize() > 0) {
            m_from.setSelectedIndex(0);
            m_from.ensureIndexIsVisible(0);
            m_to.clearSelection();    // make certain the user feels the control
        } else {
            m_to.setSelectedIndex(0);
            m_to.ensureIndexIsVisible(0);
            m_from.clearSelection();    // make certain the user feels the control
        }

        ConsoleConstants.setFocusedComponent(m_from);
        setButtonState();
    }   //end set state visible

    public void setVisible(boolean flag) {
        if (flag) {
            p_okButton.requestFocus();

            if (m_instructions == null) {
                setSize(m_size);
            } else {
                setSize(m_sizeWithInstructions);
            }
        }

        // The snapshot must come before super.setVisible. For the modal dialog, showing blocks
        // until the user closes it, so a later snapshot would already contain the user's edits.
        setStateVisible();
        super.setVisible(flag);
    }   //end set visible

    /**
     * return this component as a panel for display in a tabbed pane, for example
     *
     * @return JPanel m_mainPanel
     */
    public JPanel getDisplayPanel() {
        return m_mainPanel;
    }   //end getDisplayPanel

    /**
     * The selector panel must already exist, so this can only be called after construction. The
     * dialog switches to the taller 600x350 size.
     */
    public void setInstructions(String instructions) {
        m_instructions = instructions;
        m_selectorPanel.add("North", getInstructionsPanel());
        setSize(m_sizeWithInstructions);
        validate();
    }   //end set instructions

    private JPanel getInstructionsPanel() {
        JPanel panel = new JPanel();
        JTextArea area = new JTextArea();
        panel.setLayout(new BorderLayout());

        // The instructions reuse the list font so both texts match.
        Font font = m_from.getFont();

        if (font != null) {
            area.setFont(font);
        }

        area.setText(m_instructions);
        area.setEditable(false);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);

        // blend the text area into the panel and hide the selection highlight
        area.setBackground(panel.getBackground());
        area.setSelectedTextColor(area.getForeground());
        area.setSelectionColor(area.getBackground());

        panel.add("Center", area);
        panel.setBorder(new EmptyBorder(5, 5, 5, 5));

        return panel;
    }   //end getInstructionPanel

    /**
     * Build the panel that contains the source and target scrolling lists and the buttons
     *
     * @return JPanel
     */
    private JPanel getSelectorPanel() {
        // Horizontal row, left to right: a 20 px gap, source list, add/remove buttons, target
        // list, up/down buttons, with 10 px gaps between them. The row has 30 px of space above
        // and below.
        JPanel rowPanel = new JPanel();
        JPanel panel = new JPanel();
        JPanel mainPanel = new JPanel();

        rowPanel.setLayout(new BoxLayout(rowPanel, BoxLayout.X_AXIS));

        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        rowPanel.add(Box.createHorizontalStrut(20));    // This is the empty space to the left
        rowPanel.add(getListPanel(m_from));
        rowPanel.add(Box.createHorizontalStrut(10));
        rowPanel.add(getLeftRight());
        rowPanel.add(Box.createHorizontalStrut(10));
        rowPanel.add(getListPanel(m_to));
        rowPanel.add(Box.createHorizontalStrut(10));
        rowPanel.add(getUpDown());
        rowPanel.add(Box.createHorizontalStrut(10));    // This is the empty space to the right
        panel.add(Box.createVerticalStrut(30));
        panel.add(rowPanel);
        panel.add(Box.createVerticalStrut(30));
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add("Center", panel);
        mainPanel.setBorder(new TitledBorder(m_rm.getString("omcf","ListSelector.7","Select Display Attributes")));

        return mainPanel;
    }   //end getSelectorPanel

    /**
     * Each list has a fixed minimum and preferred size of 150x100; longer lists scroll.
     */
    private JPanel getListPanel(JList list) {
        JPanel panel = new JPanel();
        JScrollPane scrollPane = new JScrollPane(list);
        panel.setLayout(new BorderLayout());
        panel.add("Center", scrollPane);
        panel.setMinimumSize(m_listSize);
        panel.setPreferredSize(m_listSize);

        return panel;
    }   //end list panel

    /**
     * Create the panel that contains the add/remove buttons. Both buttons get the width of the wider one.
     *
     * @return JPanel
     */
    private JPanel getLeftRight() {
        Utilities u = new Utilities();
        JPanel panel = new JPanel();
        String addText = m_rm.getString("omcf","ListSelector.0","Add >>");
        String removeText = m_rm.getString("omcf","ListSelector.1","<< Remove");
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.add(Box.createVerticalStrut(10));

        JButton rightButton = new JButton(addText);
        rightButton.setMnemonic(m_rm.getMnemonic("omcf","ListSelector.0.Mnemonic"));
        rightButton.setActionCommand(m_rm.getActionMessage(RIGHT));
        rightButton.addActionListener(this);
        panel.add(rightButton);
        m_rightButton = rightButton;

        panel.add(Box.createVerticalStrut(30));

        JButton leftButton = new JButton(removeText);
        leftButton.setMnemonic(m_rm.getMnemonic("omcf","ListSelector.1.Mnemonic"));
        leftButton.setActionCommand(m_rm.getActionMessage(LEFT));
        leftButton.addActionListener(this);
        panel.add(leftButton);
        panel.add(Box.createVerticalStrut(10));
        m_leftButton = leftButton;

        // Both buttons get the wider preferred width plus 50. For example, widths of 60 and 72
        // give two buttons of 122x25. The maximum size is fixed too, so BoxLayout cannot stretch
        // them.
        int r = u.getPreferredComponentWidth(m_rightButton, addText);
        int l = u.getPreferredComponentWidth(m_leftButton, removeText);

        int width = (r > l) ? r : l;   // take the larger width

        Dimension buttonSize = new Dimension(width + 50, 25);

        m_rightButton.setSize(buttonSize);
        m_rightButton.setMinimumSize(buttonSize);
        m_rightButton.setMaximumSize(buttonSize);
        m_rightButton.setPreferredSize(buttonSize);
        m_leftButton.setSize(buttonSize);
        m_leftButton.setMinimumSize(buttonSize);
        m_leftButton.setMaximumSize(buttonSize);
        m_leftButton.setPreferredSize(buttonSize);

        return panel;
    }   //end left right

    /**
     * Create the panel that contains the up/Down buttons. Both buttons get the width of the wider one.
     *
     * @return JPanel
     */
    private JPanel getUpDown() {
    	Utilities u = new Utilities();
        JPanel panel = new JPanel();
        String upText = m_rm.getString("omcf","ListSelector.2","Up");
        String downText = m_rm.getString("omcf","ListSelector.3","Down");

        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.add(Box.createVerticalStrut(10));

        JButton upButton = new JButton(upText);
        upButton.setMnemonic(m_rm.getMnemonic("omcf","ListSelector.2.Mnemonic"));

        upButton.setActionCommand(m_rm.getActionMessage(UP));
        upButton.addActionListener(this);
        panel.add(upButton);
        m_upButton = upButton;

        panel.add(Box.createVerticalStrut(30));

        JButton downButton = new JButton(downText);
        downButton.setMnemonic(m_rm.getMnemonic("omcf","ListSelector.3.Mnemonic"));

        downButton.setActionCommand(m_rm.getActionMessage(DOWN));
        downButton.addActionListener(this);
        panel.add(downButton);
        panel.add(Box.createVerticalStrut(10));
        m_downButton = downButton;

        int up = u.getPreferredComponentWidth(m_upButton, upText);
        int down = u.getPreferredComponentWidth(m_downButton, downText);

        int width = (up > down) ? up : down;   // take the larger width
        // This replaces the field's initial 70x25 with the computed size.
        m_buttonSize = new Dimension(width + 50, 25);
        m_upButton.setSize(m_buttonSize);
        m_upButton.setMinimumSize(m_buttonSize);
        m_upButton.setPreferredSize(m_buttonSize);
        m_upButton.setMaximumSize(m_buttonSize);
        m_downButton.setSize(m_buttonSize);
        m_downButton.setMinimumSize(m_buttonSize);
        m_downButton.setPreferredSize(m_buttonSize);
        m_downButton.setMaximumSize(m_buttonSize);

        return panel;
    }   //end up down

    public JButton getHelpButton() {
        return m_helpButton;
    }

    /**
     * Create 3 buttons for ok Cancel Help
     */
    private JPanel getOkCancel() {
        JPanel panel = new JPanel();
        panel.setLayout(new FlowLayout(FlowLayout.CENTER));

        JButton okButton = new JButton(m_rm.getString("omcf","ListSelector.4","OK"));
        okButton.setMnemonic(m_rm.getMnemonic("omcf","ListSelector.4.Mnemonic"));
        okButton.setActionCommand(m_rm.getActionMessage(OK));
        okButton.addActionListener(this);
        panel.add(okButton);
        p_okButton = okButton;
        // Enter triggers OK. setButtonState sets this again after every update.
        getRootPane().setDefaultButton(okButton);
        JButton cancelButton = new JButton(m_rm.getString("omcf","ListSelector.5","Cancel"));
        cancelButton.setMnemonic(m_rm.getMnemonic("omcf","ListSelector.5.Mnemonic"));
        cancelButton.setActionCommand(m_rm.getActionMessage(CANCEL));
        cancelButton.addActionListener(this);
        panel.add(cancelButton);
        m_helpButton = new JButton(m_rm.getString("omcf","ListSelector.6","Help"));
        m_helpButton.setMnemonic(m_rm.getMnemonic("omcf","ListSelector.6.Mnemonic"));
        m_helpButton.setActionCommand(m_rm.getActionMessage(HELP));
        // actionPerformed has no branch for the help command. Any help behaviour comes from
        // listeners added through addHelpActionListener.
        m_helpButton.addActionListener(this);

        panel.add(m_helpButton);

        return panel;
    }   //end get okCancel

    public void addHelpActionListener(ActionListener l) {
        m_helpButton.addActionListener(l);
    }   //end add help action listener

    /**
     * Put the Vector into the left scroll list.
     *
     * @param choices Vector - if there are no choices no items are added
     */
    public void setSourceItems(Vector choices) {
        // Items are appended to the existing ones, not swapped in. An empty Vector adds nothing,
        // and a null Vector throws NullPointerException.
        Iterator i = choices.iterator();

        while (i.hasNext()) {
            m_fromModel.addElement(i.next());
        }   // end while

        setButtonState();
    }   //end set source items

    public void setTargetItems(Vector choices) {
        Iterator i = choices.iterator();

        while (i.hasNext()) {
            m_toModel.addElement(i.next());
        }   // end while

        setButtonState();
    }   //end set Target items

    /**
     * removeElement drops only the first equal element, so each entry of items removes at most one
     * copy. The result is only logged.
     */
    private void removeSourceItems(Object[] items) {
        for (int i = 0; i < items.length; i++) {
            boolean result = m_fromModel.removeElement(items[i]);
            m_Debug.println("removeSourceItems(): " + items[i] + " was removed: " + result);
        }

        setButtonState();
    }   //end remove source items

    private void removeTargetItems(Object[] items) {
        for (int i = 0; i < items.length; i++) {
            boolean result = m_toModel.removeElement(items[i]);
            m_Debug.println("removeTargetItems(): " + items[i] + " was removed: " + result);
        }

        setButtonState();
    }//end

    /**
     * Items are appended at the end of the target list and become its selection. indexOf returns
     * the first equal element, so with duplicates the selected index points to the earlier copy.
     */
    public void addTargetItems(Object[] items) {
        int[] indices = new int[items.length];

        for (int i = 0; i < items.length; i++) {
            m_toModel.addElement(items[i]);
            int index = m_toModel.indexOf(items[i]);
            m_to.ensureIndexIsVisible(index);
            indices[i] = index;
        }   // end for

        m_to.setSelectedIndices(indices);
        setButtonState();
    }   //end addTargetItems

    /**
     * Unlike addTargetItems, this does not call setButtonState itself. The selection change and
     * the caller update the buttons.
     */
    public void addSourceItems(Object[] items) {
        int[] indices = new int[items.length];

        for (int i = 0; i < items.length; i++) {
            m_fromModel.addElement(items[i]);
            int index = m_fromModel.indexOf(items[i]);
            m_from.ensureIndexIsVisible(index);
            indices[i] = index;
        }   // end for

        m_from.setSelectedIndices(indices);
    }   //end addSourceItems

    //                                    Action Listener
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void actionPerformed(ActionEvent event) {
        // Commands are compared case-insensitively with the localized action messages, and the
        // first match wins. Cancel is tested first.
        String cmd = event.getActionCommand();

        // Cancel	
        if (cmd.equalsIgnoreCase(m_rm.getActionMessage(CANCEL))) {
            // Restore first, then hide. Hiding snapshots the restored lists, so the next Cancel
            // returns to the same state.
            setStateCanceled();
            setVisible(false);
            return;
        }

        // ok	
        if (cmd.equalsIgnoreCase(m_rm.getActionMessage(OK))) {
            // Hiding first snapshots the accepted lists. The callback then gets a fresh copy of
            // the target list in its displayed order.
            setVisible(false);

           if (m_callback != null) {
               m_callback.done(getTargetData());

            }   // end if

            return;
        }

        // right
        if (cmd.equalsIgnoreCase(m_rm.getActionMessage(RIGHT))) {
            Object[] items = m_from.getSelectedValues();
            // Items are removed from the source before being added to the target, so each moved
            // item ends up in exactly one list.
            removeSourceItems(items);
            addTargetItems(items);
            setButtonState();

            return;
        }

        // Left
        if (cmd.equalsIgnoreCase(m_rm.getActionMessage(LEFT))) {
            Object[] items = m_to.getSelectedValues();
            removeTargetItems(items);
            addSourceItems(items);
            setButtonState();

            return;
        }

        // up
        if (cmd.equalsIgnoreCase(m_rm.getActionMessage(UP))) {

            int size = m_toModel.getSize();
            int index = m_to.getSelectedIndex();

            // The first item cannot move up.
            if ((index == -1) || (index == 0)) {
                return; // should never happen, but if it does don't hose the list
            }

            // Remove and insert leave the size unchanged, so the size read above stays valid. For
            // example, the item at index 3 moves to index 2 and stays selected.
            Object o = m_toModel.getElementAt(index);
            m_toModel.removeElementAt(index);
            m_toModel.insertElementAt(o, index - 1);
            m_to.setSelectedIndex(index - 1);
            enableUpDownButtons(index - 1, size);


            return;
        }

        // down
        if (cmd.equalsIgnoreCase(m_rm.getActionMessage(DOWN))) {

            int size = m_toModel.getSize();
            int index = m_to.getSelectedIndex();

            // The last item cannot move down.
            if ((index == -1) || (index >= size - 1)) {
                return; // should never happen, but if it does don't hose the list
            }

            Object o = m_toModel.getElementAt(index);
            m_toModel.removeElementAt(index);
            m_toModel.insertElementAt(o, index + 1);
            m_to.setSelectedIndex(index + 1);
            enableUpDownButtons(index + 1, size);


            return;
        }
    }            // end action performed


    /**
     * Up is enabled only when index is above 0; down only when index is below size - 1. For size
     * 5, index 0 enables only down, index 4 only up, and index 2 both.
     */
    private void enableUpDownButtons(int index, int size) {
        if (index <= 0) {
            m_upButton.setEnabled(false);
        } else {
            m_upButton.setEnabled(true);
        }

        if (index >= size - 1) {
            m_downButton.setEnabled(false);
        } else {
            m_downButton.setEnabled(true);
        }
    }   //end enable up down buttons

    /**
     * Add and Remove each need a non-empty list with a selection. Up and Down need at least two
     * target items and exactly one selected.
     */
    private void setButtonState() {
        //right Buttons
        if ((m_from.getModel().getSize() == 0) ||
                (m_from.getSelectedIndex() == -1)) {
            m_rightButton.setEnabled(false);
        } else {
            m_rightButton.setEnabled(true);
        }

        //left button
        if ((m_to.getModel().getSize() == 0) ||
                (m_to.getSelectedIndex() == -1)) {
            m_leftButton.setEnabled(false);
        } else {
            m_leftButton.setEnabled(true);
        }

        //up and down buttons
        if ((m_to.getModel().getSize() < 2) ||
                (m_to.getSelectedIndices().length > 1) ||
                (m_to.getSelectedIndices().length == 0)) {
            m_upButton.setEnabled(false);
            m_downButton.setEnabled(false);
        } else if (m_to.getSelectedIndices().length == 1) {
            enableUpDownButtons(m_to.getSelectedIndex(),
                    m_to.getModel().getSize());
        }

        // Called after every list change, so Enter always stays mapped to OK.
        getRootPane().setDefaultButton(p_okButton);
    }   //end set button states

    /**
     * Returns the content of the target list as an ArrayList
     *
     * @return ArrayList
     */
    public ArrayList getTargetData() {
        // Returns a new list on each call; it is empty when the target list has no items.
        ListModel model = m_to.getModel();
        int size = model.getSize();
        ArrayList data = new ArrayList();

        for (int i = 0; i < size; i++) {
            data.add(model.getElementAt(i));
        }   // end for

        return data;
    }   //end getData

    /**
     * A callback is used only when the user clicks the OK button
     *
     * @param callback Callback
     */
    public void setCallback(Callback callback) {
        m_callback = callback;
    }   //end set call back

    // Testing
    public static void main(String[] args) {
        OMCFConstants.setContext(new JFrame());
        Vector v = new Vector();
        ListSelector panel = new ListSelector();

        v.add("one");
        v.add("two");
        v.add("three");
        v.add("four");
        v.add("five");
        v.add("six");
        v.add("seven");
        v.add("eight");
        v.add("nine");
        v.add("ten");
        v.add("eleven");
        v.add("twelve");
        v.add("thirteen");
        v.add("fourteen");
        v.add("fifteen");
        v.add("sixteen");

        panel.setSourceItems(v);
        panel.setVisible(true);
    }   //end main
}   // end class
