package OMCF.ui.table;

import OMCF.OMCFConstants;
import OMCF.ui.ConsoleConstants;
import OMCF.ui.IDataConsole;
import OMCF.ui.ITableConsole;
import OMCF.ui.ITableLine;
import OMCF.ui.widget.CJCheckBox;
import OMCF.ui.widget.ProgressBar;
import OMCF.ui.widget.UIImageIcon;
import OMCF.util.Debug;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

/**
 * This class describes a line in the jtable that the code repository console will contain.<p>
 * Each instance of <b>OMCFTableLine</b> will graphically be displayed
 * as a row of icons in the table.<p>
 * This class can also communicate with a class that inherits from <b>DataConsole</b>
 * to render data saved in a buffer.<p>
 * 
 */
public class OMCFTableLine implements ItemListener, KeyListener, ActionListener, ITableLine, Runnable
{
	/**
	 * The debug message prefix.
	 */
	private Debug m_Debug = new Debug("JValidatorLine", 5);
	
	/**
	 * Progress bar column.
	 */
	private static final int PROGRESS_BAR_COLUMN = 6;

	/**
	 * Background color.
	 */
	private Color m_background = Color.white;

	/**
	 * Font for graphical components in the table.
	 */
	private static Font 	m_font;
	
	/**
	 * Flag set to true whenever the class has be initialized.<p>
	 * The class has been initialized whenever:<br>
	 * - Graphical resources have been created.<br>
	 * - Fonts have been loaded into memory.<br>
	 */
	private static boolean 	m_initialized = false;
	
	/** Icon that displays a 'check' to denote validated line. */
	private static ImageIcon m_imageIconOK;
	
	/** Icon that displays a warning image to denote line has not validated properly. */
	private static ImageIcon m_imageIconWARNING;
	
	/** Icon that displays a 'bad' image to denote line has not validated properly. */
	private static ImageIcon m_imageIconBAD;
	
	/** Icon that displays a testing in progress image. */
	private static ImageIcon m_imageIconTesting;
	
	/** Text to display in line to denote that validation is still taking place. */
	private static final String WAIT = "Wait...";
	
	/** Text to display in line to denote validation has finished. */
	private static final String DONE = "Done!";
	
	/** Text to display in line to denote validation has been aborted. */
	private static final String ABORTED = "Aborted!";
	
	/** Text to display when a line is selected. */
	private static final String SELECTED = "Selected";
	
	/** Text to display when a line in not selected. */
	private static final String NOT_SELECTED = "Not Selected";

	/** Denotes OK state. */
	public static final int OK = 0;

	/** Denotes WARNING state. */
	public static final int WARN = 1;

	/** Denotes BAD state. */
	public static final int BAD = 2;

	/** Denotes testing has been aborted state. */
	public static final int ABORT = 3;

	/** Denotes testing is taking place state. */
	public static final int TESTING = 4;
	
	/** Denotes IDLE state. */
	public static final int IDLE = 5;

	/** Denotes unknown state. */
	public static final int UNKNOWN = 6;

	/** Current line state. */
	public int m_state = IDLE;

	/** Standard buttons size.*/
	private Dimension m_buttonSize = new Dimension(50, 15);
	
	/**
	 * A data viewer console.
	 */
	private IDataConsole	m_dataConsole = null;
	
	/** Line icon. */
	private JButton 		m_icon = new JButton();
	
	/** Component icon. */
	private JButton 		m_componentIcon = new JButton();
	
	/** Line checkbox. */
	private CJCheckBox		m_checkBox = new CJCheckBox();
	
	/** Line button. */
	private JButton 		m_button = new JButton("Results");
	
	/** The JTable object. */
	private JTable          m_table;
	
	/** The row of this line in the table. */
	private int  			m_row;
	
	/** A debug name. */
	private String	 		m_debugName;
	/**
	 * Parent validator console.
	 */
	private ITableConsole 		m_validatorConsole;
	
	/**
	 * Name of console.
	 */
	private String		 	m_name = "OMCFTableLine";

	/**
	 * The component description.
	 */
	private JLabel	m_componentDescription;
	
	/**
	 * The component model.
	 */
	private JLabel	m_componentModel;
	
	/**
	 * The component type.
	 */
	private JLabel	m_componentType;
	
	/**
	 * The Progress bar.
	 */
	private ProgressBar  	m_progressBar = new ProgressBar();
	
	/** Thread to use to test Repository Code. */
	private Thread			m_thread = null;

	/** Flag set to true whenever the checkbox is enabled. */
	private boolean     	m_checkBoxEnabled = true;
	
	/**
	 * Constructor
	 */
	public OMCFTableLine() {
		// This constructor leaves the table and parent console null, so done() and
		// itemStateChanged() need the other constructor.
		init();
	}        	
	
	/**
	 * Constructor
	 */
	public OMCFTableLine(ITableConsole   validatorConsole,
                         int             row)
    {
		m_validatorConsole = validatorConsole;
		
		// Set the table of the parent validator console:
		m_table = validatorConsole.getJTable();
		
		// The row is fixed here and handed to the progress bar so it can address its own cell.
		m_row = row;	
		
		init();
	}
	
	/**
	 * Method that performs the validator line initialization.
	 */
	private void init() {
	    // Ask if static graphics resources have been initialized:
		staticInit();
		
		// Column 6 must stay in step with case 6 in getValueAt().
		m_progressBar.setJTable(m_table, m_row, PROGRESS_BAR_COLUMN);
		
		//////////////////////////
		// Create line objects: //
		//////////////////////////
		m_icon.setBackground(m_background);
		// The testing icon doubles as the idle icon; the disabled icon is set too so a disabled
		// button still shows it.
		m_icon.setIcon(m_imageIconTesting);
		m_icon.setDisabledIcon(m_imageIconTesting);
		m_icon.setBorder(new EmptyBorder(0, 0, 0, 0));
		
		// Set checkbox:
		m_checkBox.setOpaque(false);
		// A change of the checkbox state tells the parent console to enable or disable this line.
		m_checkBox.addItemListener(this);
		
		m_button.setSize(m_buttonSize);
		m_button.setMaximumSize(m_buttonSize);
		m_button.setFont(m_font);
		m_button.setBackground(m_background);
		
		m_button.addActionListener(this);
		// The results button stays disabled until done() receives OK, WARN or BAD.
		m_button.setEnabled(false);
		m_button.setBackground(m_background);
	}
	
	/**
	 * <b>staticInit()</b> is a small private method that's used
	 * to initialize static graphics resources. Among others, it 
	 * loads:
	 * - Font to use to display validate buttons.
	 * - Images to denote a passed/failed validation.
	 */
	private static void staticInit() {
	    // Runs once per class; every line shares the font and icons. A missing icon key leaves
	    // that icon null.
	    String			iconResource;
	    
        // Has the class already been initialized:
		if (m_initialized == true) {
		    return;
		}
		
		m_font = ConsoleConstants.getFont("Console.font.validator");
		
        // Get the path base for resources:
        OMCFConstants.getPathBase();
        
        // Load "OK" icon: 
		iconResource = ConsoleConstants.getIconResource("Console.icon.ok");
		if (iconResource != null) {
		    m_imageIconOK = UIImageIcon.getIcon(iconResource);
		}
		
		// Load "Warning" icon: 
		iconResource = ConsoleConstants.getIconResource("Console.icon.warning");
		if (iconResource != null) {
		    m_imageIconWARNING = UIImageIcon.getIcon(iconResource);
		}
		
		// Load "Bad" icon: 
		iconResource = ConsoleConstants.getIconResource("Console.icon.bad");
		if (iconResource != null) {
		    m_imageIconBAD = UIImageIcon.getIcon(iconResource);
		}
		
		// Load "Testing" icon: 
		iconResource = ConsoleConstants.getIconResource("Console.icon.testing");
		if (iconResource != null) {
		    m_imageIconTesting = UIImageIcon.getIcon(iconResource);
		}
			
		// Set the static resoures initialized flag:
		m_initialized = true;
	}
	
	
	/**
	 * <b>executeThread()</b> starts the worker thread unless one is already running.
	 */
	private void executeThread() {
	    // Only one worker thread per line; a call while one exists is logged and ignored, though
	    // execute() has already reset the line and set TESTING.
	    if (m_thread != null) {
	        m_Debug.println("startThread(): Validation in progress.");
	        return;
	    }
	    
	    // The worker only sleeps about 100 ms and clears the field, so a second execute() within
	    // that time starts no new thread.
	    m_thread = new Thread(this);
	    m_thread.start();
	}
	
	/**
	 * <b>run(<b>)</b>.  Implements the <b>Runnable</b> interface. 
	 */
    public void run() {
        // Pause for 100 ms:
        try {
            Thread.sleep(  100  );
        }
        catch (InterruptedException e)
        {
            // Interruption is only logged; the thread field is still cleared afterwards.
            m_Debug.println("run(): InterruptedException caught! " + e);
        }
        
        // Terminate the thread:
        m_thread = null;
    }
    
    /**
     * <b>execute()</b> method executes code related to the 
     * component.
     */
	public void execute() {
        // Reset the object to it's state before ressource was tested:
        reset();
        
        // Start the progress bar animation:
        m_progressBar.start();
        
        // Set after reset(), which leaves IDLE; done() accepts OK, WARN and BAD only while the
        // state is TESTING.
        m_state = TESTING;
        
        // Validate resource:
        executeThread();
	}
	
	/* (non-Javadoc)
     * @see OMCF.ui.ITableLine#isSelectedForValidation()
     */
	public boolean isSelectedForValidation() {
	    return m_checkBox.isSelected();
	}
	
	/**
	 * Returns the validator name.
	 * @return the validator name.
	 */
	public String getName() {
		return m_name;
	}
	
	/* (non-Javadoc)
     * @see OMCF.ui.ITableLine#setDataConsole(OMCF.ui.IDataConsole)
     */
	public void setDataConsole(IDataConsole dataConsole) {
		m_dataConsole = dataConsole;
	}	
	
	/**
	 * Implements the interface <b>ItemListener</b>.
	 */
	public void itemStateChanged(ItemEvent e) {
	    m_Debug.println("itemStateChanged()");
	    
		if (e.getStateChange() == ItemEvent.SELECTED) {
	        m_validatorConsole.enableForValidation(this);
		}
		else {
		    // Reset the object to it's state before it was validated:
		    reset();
		    
		    // On deselection the line is reset before the console is told.
		    m_validatorConsole.disableForValidation(this);
		}
		
		// Make sure the checkbox is re-rendered correctly:
		m_checkBox.repaint();
	}

	/**
	 * Sets the current line to an unknown validation.
	 */
	public void reset() {
	    // Back to IDLE, so a late OK, WARN or BAD result is ignored until execute() runs again.
	    m_state = IDLE;
	    m_icon.setIcon(m_imageIconTesting);
		m_icon.setDisabledIcon(m_imageIconTesting);
		m_progressBar.reset();
		m_button.setEnabled(false);
	}

	/* (non-Javadoc)
     * @see OMCF.ui.ITableLine#getValueAt()
     */
	public Object getValueAt(int column) {
	    // Column layout: 0 checkbox, 1 state icon, 2 description, 3 model, 4 component icon, 5
	    // type, 6 progress bar, 7 results button; any other index gives null.
	    switch (column) {
	        case 0: return m_checkBox;
	        case 1: return m_icon;
	        case 2: return m_componentDescription;
	        case 3: return m_componentModel;
	        case 4: return m_componentIcon;
	        case 5: return m_componentType;
	        case PROGRESS_BAR_COLUMN: return m_progressBar;
	        case 7: return m_button;
	    }
	    
	    return null;
	}
	
	/* (non-Javadoc)
     * @see OMCF.ui.ITableLine#enableCheckBox(boolean)
     */
	public void enableCheckBox(boolean flag) {
	    // Remembered so selectForValidation() and toggleSelectForValidation() do nothing while the
	    // checkbox is disabled.
	    m_checkBoxEnabled = flag;
	    m_checkBox.setEnabled(flag);
	}
	
	/* (non-Javadoc)
     * @see OMCF.ui.ITableLine#justifyForValidation()
     */
	public void selectForValidation(boolean flag) {
	    // If checkbutto is disabled, exit:
	    if (!m_checkBoxEnabled) {
	        return;
	    }

	    m_checkBox.setSelected(flag);
		
		// Only deselection resets here; selecting leaves the current result shown.
		if (!flag) {
		    // Reset the object to it's state before it was validated:
		    reset();
		}
	}
	
	public void toggleSelectForValidation() {
	    // If checkbutto is disabled, exit:
	    if (!m_checkBoxEnabled) {
	        return;
	    }
        
	    // Check for it's current 'select' state:
	    // If it is already selected:
	    if (m_checkBox.isSelected()) {
            m_checkBox.setSelected(false);
		}
		// Else it's not selected, so set it as selected:
		else {
		    m_checkBox.setSelected(true);
		}
	}
	
	/**
	 * <b>doneAbort()</b> executed when an abort has been completed.
	 */
	protected void doneAbort() {
	    // Check if there's a parent:
	    if (m_validatorConsole != null) {
		    m_validatorConsole.doneAbort(this);	
	    }
    }
    
	/* (non-Javadoc)
     * @see ITableLine#done()
     */
	public void done(int result) {
	    // OK, WARN and BAD apply only while TESTING; ABORT and UNKNOWN apply in any state. Any
	    // other value, IDLE and TESTING included, returns without telling the console.
	    switch(result) {
	        case OK: {
                // If the 'done' call wasn't due to the testing
                // state, the end of testing, exit:
                if (m_state != TESTING) {
                    return;
                }
                
                m_state = OMCFTableLine.OK;
	            m_icon.setIcon(m_imageIconOK);
		        m_icon.setDisabledIcon(m_imageIconOK);
				// Results can be viewed only for a finished OK, WARN or BAD run.
				m_button.setEnabled(true);

				// Stop the progress bar:
				m_progressBar.setComplete();
			    // Needs a table, which the no-argument constructor does not provide.
			    m_table.repaint();
			    
			    break;
			}
	        case WARN: {
                // If the 'done' call wasn't due to the testing
                // state, the end of testing, exit:
                if (m_state != TESTING) {
                    return;
                }
                
                m_state = OMCFTableLine.WARN;
	            m_icon.setIcon(m_imageIconWARNING);
		        m_icon.setDisabledIcon(m_imageIconWARNING);
				m_button.setEnabled(true);

				// Stop the progress bar:
				m_progressBar.setComplete();
			    m_table.repaint();
			
                break;
			}
	        case BAD: {
                // If the 'done' call wasn't due to the testing
                // state, the end of testing, exit:
                if (m_state != TESTING) {
                    return;
                }
                
                m_state = OMCFTableLine.BAD;
	            m_icon.setIcon(m_imageIconBAD);
		        m_icon.setDisabledIcon(m_imageIconBAD);
				m_button.setEnabled(true);
				
				// Stop the progress bar:
				m_progressBar.setComplete();
			    m_table.repaint();

			    break;
			}
	        case ABORT: {
	            m_state = OMCFTableLine.ABORT;
	            // An aborted line shows the bad icon but keeps its results button disabled, and
	            // its progress bar is stopped rather than completed.
	            m_icon.setIcon(m_imageIconBAD);
		        m_icon.setDisabledIcon(m_imageIconBAD);
				m_button.setEnabled(false);
				
				// Reset the progress bar:
				m_progressBar.stop();
			    m_table.repaint();
			    
			    break;
			}
	        // UNKNOWN leaves the state, icon and button as they were and only stops the progress
	        // bar.
	        case UNKNOWN: {
			    m_progressBar.stop();
			    m_table.repaint();
			    
			    break;
			}
	        default: {
	            m_Debug.println("done(): UNKNOWN VALUE PASSED -> " + result);
	            return;
	        }
	    }
		
		// Check if there's a parent:
		if (m_validatorConsole != null) {
			// Reached for every accepted result, ABORT and UNKNOWN included.
			m_validatorConsole.done(this);
		}
	}
	
	/* (non-Javadoc)
     * @see OMCF.ui.ITableLine#getLineValidationMessages()
     */
	public String getLineValidationMessages() {
		if (m_dataConsole != null) {
			return m_dataConsole.getXMLData();
		}
		
		// No data console attached means no messages.
		return null;
	}

	/**
	 * Retrieve the validator state.
	 * @return the validator state.
	 */
	public int getState() {
	return m_state;
	}
		
	/**
	 * Makes the verifications result window visible by performing a click to the
	 * results button thus simulating a user click.
	 */
	public void showValidationResults() {
		// A disabled button ignores doClick(), so results open only after an OK, WARN or BAD
		// result.
		m_button.doClick();
	}
	
	/**
	 * Implements the action listener interface.
	 */
	public void actionPerformed(ActionEvent e) {
	    m_Debug.println("actionPerformed()");
	    
	    if (m_dataConsole != null) {
			m_dataConsole.setVisible(true);
		    m_dataConsole.renderData();
		}
	}
	
	/**
	 * Returns the component's descriptions.
	 */
	public String toString() {
	    // Requires the description label to be set, otherwise this throws.
	    return m_componentDescription.getText(); 
	}
	
	/**
	 * The KeyListener interface implementation.
	 */
	public void keyTyped(KeyEvent e) {
	}
	
	/**
	 * The KeyListener interface implementation.
	 */
	public void keyPressed(KeyEvent e) {
	}
	
	/**
	 * The KeyListener interface implementation.
	 */
	public void keyReleased(KeyEvent e) {
	}
	
	/**
	 * MAdapter is a standard mouse adapter for mouse press
	 * events.
 	 */	
	protected class MAdapter extends MouseAdapter
	{
		/**
		 * Override of the mouse pressed method.
		 */
		public void mousePressed(MouseEvent e) {
			// Only logs the press.
			m_Debug.println("mousePressed()");
		}		
	}
}
