package OMCF.ui;

import OMCF.IVersion;
import OMCF.OMCFConstants;
import OMCF.OMCFVersion;
import OMCF.ui.widget.GrayButton;
import OMCF.ui.widget.IButton;
import OMCF.ui.widget.UIImageIcon;
import OMCF.util.LanguageStrings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

/**
 * <p><b>Title:</b> AboutBox</p>
 *
 * Please note that any changes to this class should be verified for compliance with i18n requirements.
 *
 */

public class AboutBox extends JDialog {
	JPanel mainPanel = new JPanel();
	JLabel titleLabel = new JLabel();
	JLabel versionLabel = new JLabel();
	JLabel buildLabel = new JLabel();
	JLabel copyrightLabel = new JLabel();
	JLabel rightsLabel = new JLabel();
	JLabel m_expirationDaysLabel = new JLabel();
	IButton m_okButton;
	JLabel logoLabel = new JLabel();
	Frame m_frame = null;
	JTable m_table = new JTable();
	JScrollPane m_scrollPane = new JScrollPane(m_table);
	/**
	 * Only holds the grown array inside addTableItem; it is null otherwise.
	 */
	String[][] m_grownTableData = null; //build string data for display
	String[] m_column = new String[] { "Component",
			"Version",
			"Date" }; // column headers.
	/**
	 * Starts empty with three columns. loadVersions() replaces it, and each addTableItem() grows
	 * it.
	 */
	String[][] m_tableData = new String[0][3]; // table data

	// Array used to hold version of all components displayed in the table.
	private String[][] m_versions = { { "OMCF.OMCFVersion",
			"OMCF Console",
			"",
			"" }, };
	private LanguageStrings m_languageStrings = new LanguageStrings(this);

	/**
	 * Language string indices.
	 */
	private static final int TITLE = 0;
	/**
	 * Indices passed to getMessage(); each must match its position among this class's language
	 * strings.
	 */
	private static final int COPYRIGHT = 1;
	private static final int RIGHTS = 2;

	/**
	 * Static, so one value is shared by every AboutBox. jbInit() reads it, so it must be set
	 * before construction for the label to appear.
	 */
	private static String m_expirationDays = null;

	//Construct the dialog

	public AboutBox() {
		this(OMCFConstants.getRootFrameForDialogs(), "About", false);
	}

	private AboutBox(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
		m_frame = owner;

		// A failure here is printed and construction continues into init().
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		init();
	}

	/**
	 * loadVersions. This method looks at the classes
	 * for each component and retrieve the date and version,
	 * which is passed back and written to the dialog boxes.
	 *
	 * @return void.
	 */
	private void loadVersions() {
		IVersion version;
		int index, i;

		// Fills the version and date columns for each class that loads, and counts how many did.
		for (i = 0, index = 0; i < m_versions.length; i++) {
			version = (IVersion)ConsoleConstants.loadInstantiateClass(m_versions[i][0]);

			if (version != null) {
				m_versions[i][2] = version.getVersionShort();
				m_versions[i][3] = version.getVersionDate();
				index++;
			}
		}

		// Drops the class-name column: rows of 4 (class, label, version, date) become table rows
		// of 3.
		m_tableData = new String[index][3];
		for (i = 0; i < index; i++) {
			m_tableData[i][0] = m_versions[i][1];
			m_tableData[i][1] = m_versions[i][2];
			m_tableData[i][2] = m_versions[i][3];
		}

	}

	/**
	 * init.   Initializes this context
	 *
	 *
	 * @return void.
	 */
	private void init() {
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);

		// Escape only hides the dialog, while OK disposes it.
		getRootPane().registerKeyboardAction(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

		// Enter triggers OK. This needs m_okButton, which jbInit() creates.
		getRootPane().setDefaultButton((JButton)m_okButton.getImplementor());

	}

	//Component initialization
	void jbInit() throws Exception  {
		// Null layout: every component is placed by the absolute bounds below, which suit the
		// fixed 424x300 size set in showDialog().
		mainPanel.setLayout(null);
		titleLabel.setText(m_languageStrings.getMessage(TITLE));
		titleLabel.setBounds(new Rectangle(96, 62, 207, 17));
		versionLabel.setText(OMCFVersion.getVersionObject().getVersionShort());
		versionLabel.setBounds(new Rectangle(160, 92, 78, 17));

		copyrightLabel = new JLabel(m_languageStrings.getMessage(COPYRIGHT), SwingConstants.CENTER);
		copyrightLabel.setBounds(new Rectangle(59, 83, 300, 17));
		rightsLabel = new JLabel(m_languageStrings.getMessage(RIGHTS), SwingConstants.CENTER);
		rightsLabel.setBounds(new Rectangle(135, 103, 130, 17));

		m_expirationDaysLabel.setBounds(new Rectangle(120,125,250,17));

		// Wait until the days-before-expiration value has been posted.
		// We will only attempt 3 times (1 second each time) before timing out.
		if(ConsoleConstants.isEngineOn()){
			int timeoutCount = 0;
			while (m_expirationDays == null) {
				Thread.sleep(1000);
				timeoutCount++;
				if (timeoutCount > 3) {
					OMCFConstants.getConsole().clearProgressMessage();
					break;
				}
			}
			if (m_expirationDays != null) {
				m_expirationDaysLabel.setText("Days before expiration: " + m_expirationDays);
			}
		}

		m_okButton = GrayButton.getInstance("OK");
		m_okButton.setBounds(new Rectangle(158, 227, 79, 27));
		m_okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okButton_actionPerformed(e);
			}
		});

		logoLabel.setBounds(new Rectangle(136, 11, 147, 44));
		final ImageIcon imageIcon = UIImageIcon.getIcon("images/dell.gif");
		logoLabel.setIcon(imageIcon);

		// initialize scroll pane and table.
		m_scrollPane.setBounds(new Rectangle(23, 144, 373, 80));


		// add components to panel.
		mainPanel.add(copyrightLabel, null);
		mainPanel.add(rightsLabel, null);
		mainPanel.add(logoLabel, null);
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		mainPanel.add(m_okButton.getImplementor(), null);
		mainPanel.add(m_scrollPane, null);
		m_scrollPane.getViewport().add(m_table, null);
		// Must run before setTableData() so the table shows the loaded rows.
		loadVersions(); // load versions which is hard coded above.
		// Disabled so rows cannot be selected or edited.
		m_table.setEnabled(false);
		setTableData(m_column, m_tableData); // display version table.

	}

	/**
	 * addTableItem. This method adds data to the table in the dialog
	 *
	 * @return void.
	 */
	public void addTableItem(String componentName, String version, String date) {
		// The new row goes on top. With 1 existing row the result has 2, the new one at index 0.
		// In main(), Tasklets therefore lists above Engine, which lists above OMCF Console.
		int i = m_tableData.length;
		int j = m_column.length;

		final String item[] = new String[] {componentName, version, date};

		m_grownTableData = new String[i + 1][j];
		System.arraycopy(m_tableData, 0, m_grownTableData, 1, i);
		m_grownTableData[0] = item;
		setTableData(m_column, m_grownTableData);
		m_tableData = m_grownTableData;
		m_grownTableData = null;
	}

	/**
	 * setTableData. This method actually displays the table data.
	 *
	 * @return void.
	 */
	private void setTableData(final String[] column, final Object[][] data) {

		if ( (column != null) && (data != null)) {
			// The model reads and writes the given arrays directly; nothing is copied.
			AbstractTableModel atm = new AbstractTableModel() {
				public int getColumnCount() {
					return column.length;
				}

				public int getRowCount() {
					return data.length;
				}

				public Object getValueAt(int r, int c) {
					return data[r][c];
				}

				public String getColumnName(int col) {
					return column[col];
				}

				public void setValueAt(Object value, int row, int col) {
					data[row][col] = value;
				}
			};

			// setModel() rebuilds the columns, so width and resize settings are reapplied on every
			// call. The data needs at least 3 columns.
			m_table.setModel(atm);
			TableColumnModel tcm = m_table.getColumnModel();
			tcm.getColumn(0).setMinWidth(200);
			tcm.getColumn(0).setResizable(false);
			tcm.getColumn(1).setResizable(false);
			tcm.getColumn(2).setResizable(false);
			m_table.getTableHeader().setReorderingAllowed(false);
		}
		this.validate();
	}

	/**
	 * showDialog. This method presents the dialog.
	 *
	 * @return void.
	 */
	public void showDialog() {

      this.setSize(new Dimension(424,300));
		Dimension frameSize = this.getSize();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the fixed size. A 1024x768 screen gives location (300, 234).
		setLocation( (screenSize.width - frameSize.width) / 2,
						 (screenSize.height - frameSize.height) / 2);
      setResizable(false);
		getRootPane().setDefaultButton((JButton)m_okButton.getImplementor());

      this.setVisible(true);
	}

	/**
	 * setVisible. Shows or hides the dialog; the OK button gets the focus when shown.
	 *
	 * @return void.
	 */
	public void setVisible(boolean b) {
		super.setVisible(b);
		if(b) {
			// Focus goes to OK each time the dialog is shown.
			m_okButton.getImplementor().requestFocus();
		}		
	}

	/**
	 * okButton_actionPerformed.   This method is invoked for responding to
	 * okButton events.
	 *
	 * @param ActionEvent Event requiring action.
	 *
	 * @return void.
	 */
	protected void okButton_actionPerformed(ActionEvent e) {
		// Dispose releases the dialog, unlike Escape or the close box, which only hide it.
		dispose();
	}

	/**
	 * setExpirationDays.   This method stores the days to evaluation expiration.
	 *
	 * @param String The days to evaluation expiration.
	 *
	 * @return void.
	 */
	public static void setExpirationDays(String daysToExpiration) {
		m_expirationDays = daysToExpiration;
	}

   public void setResizable(boolean b)
   {
      super.setResizable(b);
      this.validate();
   }
	/**
	 * main. This method allows the execution of the dialog via
	 * the command line.
	 *
	 * @params String[] The array of command line arguments.
	 *
	 * @return void.
	 */
	public static void main(String[] args) {
		AboutBox me = new AboutBox();
		me.addTableItem("OMCF Engine", "1.0.0A005","2-22-2002");
		me.addTableItem("OMCF Tasklets", "1.0.0A004","2-23-2002");
		me.showDialog();
	}
}//End of class
