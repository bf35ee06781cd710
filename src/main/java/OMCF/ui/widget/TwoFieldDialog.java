/*
 * A dialog showing a message, a row of two labels and a row of two input fields, with OK and
 * Cancel buttons below. initializeTextFields picks each field's kind: a combo box when an option
 * array is given, a text field otherwise, and a password field for the second field when asked. A
 * button press records OK or Cancel in m_action; OK also hands this dialog to the callback, and
 * either press then hides the dialog. Callers read the fields through getValue or getValues.
 * setVisible adds bottom glue on its first call only.
 */
package OMCF.ui.widget;

import OMCF.OMCFConstants;
import OMCF.data.Callback;
import OMCF.ui.ConsoleConstants;
import OMCF.util.Debug;
import OMCF.util.LanguageStrings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/*******************************************************************************
 * TwoFieldDialog.java: Dialog with two input fields.
 * 
 ******************************************************************************/

public class TwoFieldDialog extends JDialog
                                  implements ActionListener
{
    private Debug                   m_Debug                 =
                                            new Debug ("TwoFieldFrame",
                                                        5);
    /**
     * Header labels over the two fields; each is capped at m_fieldSize.
     */
    private JLabel                  m_label1;
    private JLabel                  m_label2;
    private JLabel                  m_messageLabel;
    private String				 	m_title;
    /**
     * The input fields, either text, combo or password fields, created by initializeTextFields
     * before the layout is built.
     */
    private JComponent              m_component1;
    private JComponent              m_component2;
    private Object[]                m_selections1;
    private Object[]                m_selections2;
    /**
     * The values m_action takes after a press; they also index the button texts in the language
     * strings.
     */
    public static final int         OK          		= 0; 
    public static final int         CANCEL     			= 1;
    /**
     * Button texts come from the OneFieldFrame bundle.
     */
    private LanguageStrings 		m_languageStrings	=
    											    new LanguageStrings
    											        ("OMCF.ui.widget.OneFieldFrame");
  
    /**
     * Static, so every dialog's init overwrites them with the texts from the shared bundle.
     */
    public static String ACTION_OK;
    public static String ACTION_CANCEL;

    
    private Callback				m_callback 				= null;
    private boolean                 m_passwordField         = false;
    
    private IButton				 	m_okButton;
    private IButton  				m_cancelButton;
    /**
     * Maximum size for labels and fields, so each column stays at most 150 px wide in the X_AXIS
     * BoxLayout rows.
     */
    Dimension						m_fieldSize			    = new Dimension (150,25);
    Dimension						m_maxFieldSize		    = new Dimension (800,25);
    private JPanel					m_mainPanel				= new JPanel();
    
    /**
     * -1 until a button is pressed; it is not reset when the dialog is reopened, so it holds the
     * last press.
     */
    private int                     m_action                = -1;
    
    private Object                  m_userObject;
    private boolean                 m_firstTimeExposed      = true;
    
    /** 
     * Construct a two field dialog.
     * 
     * @param title Title.
     * @param message Message.
     * @param field1Label field 1 label.
     * @param field2Label field 2 label.
     * @param passwordField whether the second field is a password field.
     */
    public TwoFieldDialog  (String title,
    					   String message,
    					   String field1Label,
    					   String field2Label,
    					   boolean passwordField)
    {
        // parent is specified since this is a dialog
        super (ConsoleConstants.getFrameForDialogs());
        // The flag must be set before init, since initializeTextFields reads it.
        m_passwordField = passwordField;
        m_title = title;
        setTitle (m_title);
        m_messageLabel = new JLabel (message, JLabel.LEFT);
        m_label1 = new JLabel (field1Label, JLabel.LEFT);
        m_label2 = new JLabel (field2Label, JLabel.LEFT);
        init();
    }
    
    public TwoFieldDialog  (String title,
   		   	   					String message,
   		   	   					String field1Label,
   		   	   					String field2Label)
  	{
    	this (title, message, field1Label, field2Label, false);
    }
    
    /**
     * Uses JDialog's no-argument constructor, so this dialog is not owned by the console's dialog
     * frame, and the second field is never a password field. The option arrays are stored before
     * init so the fields become combo boxes.
     */
    public TwoFieldDialog  (String title,
							String message,
							String field1Label,
							String field2Label,
							Object[] option1,
							Object[] option2)
	{
		m_title = title;
		setTitle (m_title);
		m_messageLabel = new JLabel (message, JLabel.LEFT);
		m_label1 = new JLabel (field1Label, JLabel.LEFT);
		m_label2 = new JLabel (field2Label, JLabel.LEFT);
		m_selections1 = option1;
		m_selections2 = option2;
		init();
	}

    private void init()
    {
        JPanel labelPanel						= null;
        JPanel fieldPanel                       = null;
    	JPanel messagePanel						= new JPanel();
    	JPanel buttonPanel						= new JPanel();
    	Dimension dimension						= new Dimension (350,150);
    	
    	// The fields must exist first, because getFieldPanel sets their sizes and adds them.
    	initializeTextFields();
        setTitle (m_title);
        
        // Layout
        getContentPane().setLayout (new BorderLayout());
        m_mainPanel.setLayout (new BoxLayout (m_mainPanel, BoxLayout.Y_AXIS)); 
        
        messagePanel.setLayout (new FlowLayout (FlowLayout.LEFT));
        messagePanel.add (m_messageLabel);
        labelPanel = getLabelPanel();
        fieldPanel = getFieldPanel();
        // Rows from top to bottom: a 5 px gap, the message, the labels, the fields; setVisible
        // later adds glue under them.
        m_mainPanel.add (Box.createVerticalStrut (5));
        m_mainPanel.add (messagePanel);
        m_mainPanel.add (labelPanel);
        m_mainPanel.add (fieldPanel);
        
        buttonPanel.setLayout (new FlowLayout());
        
        m_okButton = GrayButton.getInstance (m_languageStrings.getMessage (OK));
        m_okButton.setActionCommand (m_languageStrings.getMessage (OK));
        m_okButton.addActionListener (this);
        buttonPanel.add (m_okButton.getImplementor());
        
        m_cancelButton = GrayButton.getInstance (m_languageStrings.getMessage (CANCEL));
        m_cancelButton.setActionCommand (m_languageStrings.getMessage (CANCEL));
        m_cancelButton.addActionListener (this);
        buttonPanel.add (m_cancelButton.getImplementor());
        
        ACTION_OK   = m_languageStrings.getMessage (OK);
        ACTION_CANCEL = m_languageStrings.getMessage (CANCEL);
        
        getContentPane().add ("Center", m_mainPanel);
        getContentPane().add ("South", buttonPanel);
        
        this.setSize (dimension);

        validate();
    }
    
    /**
     * Labels sit between 20 px side margins with a 15 px gap, matching the field row so each label
     * lines up over its field.
     */
    private JPanel getLabelPanel()
    {
    	JPanel labelPanel = new JPanel();
    	
    	labelPanel.setLayout (new BoxLayout (labelPanel,BoxLayout.X_AXIS));
    	
    	m_label1.setMaximumSize (m_fieldSize);
        m_label2.setMaximumSize (m_fieldSize);
        
    	labelPanel.add (Box.createHorizontalStrut (20));
    	labelPanel.add (m_label1);
    	labelPanel.add (Box.createHorizontalStrut (15));
    	labelPanel.add (m_label2);
    	labelPanel.add (Box.createHorizontalStrut (20));
    	
    	return labelPanel;
    	
    }
    
    /**
     * Same margins and gap as the label row.
     */
    private JPanel getFieldPanel()
    {
    	JPanel fieldPanel = new JPanel();
    	
    	fieldPanel.setLayout (new BoxLayout (fieldPanel,BoxLayout.X_AXIS));
    	
    	m_component1.setMaximumSize (m_fieldSize);
        m_component2.setMaximumSize (m_fieldSize);
        
    	fieldPanel.add (Box.createHorizontalStrut (20));
    	fieldPanel.add (m_component1);
    	fieldPanel.add (Box.createHorizontalStrut (15));
    	fieldPanel.add (m_component2);
    	fieldPanel.add (Box.createHorizontalStrut (20));
    	
    	return fieldPanel;
    }

    private void initializeTextFields()
    {
        if (m_selections1 != null)
        {
            m_component1 = new JComboBox (m_selections1);
        }
        else
        {
            m_component1 = new JTextField();
        }
        // A password field takes priority over any option array for the second field.
        if (m_passwordField)
        {
            m_component2 = new JPasswordField();
        }
        else
        {
            if (m_selections2 != null)
            {
                m_component2 = new JComboBox (m_selections2);
            }
            else
            {
                m_component2 = new JTextField();
            }
        }
    }

    /**
     * Set the label
     * 
     * @param label Label of the OK button.
     */
    public void setOKLabel (String label)
    {
        // The action command changes too; actionPerformed compares against the button's command.
        m_okButton.setText (label);
        m_okButton.setActionCommand (label);
    }

    /**
     * Set the label
     * 
     * @param label Label of the Cancel button.
     */
    public void setCancelLabel (String label)
    {
        m_cancelButton.setText (label);
        m_cancelButton.setActionCommand (label);
    }

    /**
     * Set the action listener for the button.
     * 
     * @param l Listener.
     */
    public void addActionListener (ActionListener l)
    {
        m_okButton.addActionListener (l);
    }

    /**
     * Commands match case-insensitively. m_action is set before the callback so the callback sees
     * OK, and the callback runs while the dialog is still visible. Every event reaching here hides
     * the dialog.
     */
    public void actionPerformed (ActionEvent ev)
    {
        String command = ev.getActionCommand();
        
        if (command.equalsIgnoreCase (m_okButton.getActionCommand ()) )
        {
            m_action = OK;
            if (m_callback != null)
            {
                m_callback.done (this);
            }
        }
        if (command.equalsIgnoreCase (m_cancelButton.getActionCommand ()) )
        {
            m_action = CANCEL;
        }
        this.setVisible (false);
    }

    /**
     * Returns -1 (no press yet), OK (0) or CANCEL (1).
     */
    protected int getActionCommand()
    {
        return m_action;
    }
    
    /*
     * Setters
     */
    /**
     * Set the given field. The index ranges from 0 to 1.
     * 
     * @param index Index of the field.
     * @param object Object
     */
    public void setValue (int index, Object object)
    {
        // Indexes other than 0 and 1 are ignored.
        switch (index)
        {
        	case 0:		setValue (m_component1, object);
        				break;
        	case 1:		setValue (m_component2, object);
        				break;
        }
    }
    
    /**
     * Enables or disables the field.
     * 
     * @param index       Index of the field.
     * @param isEnabled   boolean on whether the field is enabled.
     */
    public void setEnabled (int index, boolean isEnabled)
	{
		// Disabled fields are given a light gray background, enabled ones white; other indexes are
		// ignored.
		switch (index)
		{
			case 0:		m_component1.setEnabled (isEnabled);
						if (isEnabled)
                        {
                            m_component1.setBackground (Color.white);
                        }
                        else
                        {
                            m_component1.setBackground (Color.lightGray);
                        }
						break;
                        
			case 1:		m_component2.setEnabled (isEnabled);
						if (isEnabled)
                        {
                            m_component2.setBackground (Color.white);
                        }
                        else
                        {
                            m_component2.setBackground (Color.lightGray);
                        }
                        break;
		}
	}
    
    /**
     * A password field is a JTextField, so the first branch fills it. Text fields need a non-null
     * object for toString. A combo box keeps its selection if the object is not one of its items
     * and it is not editable.
     */
    private void setValue (JComponent component, Object object)
    {
    
        if (component instanceof JTextField)
    	{
    	    ((JTextField)component).setText (object.toString ());
    	    return;
    	}
    	
        if (component instanceof JComboBox)
    	{
    	    ((JComboBox)component).setSelectedItem (object);
    	    return;
    	}
    	
        if (component instanceof JLabel)
    	{
            ((JLabel)component).setText (object.toString ());
    	    return;
    	}
    }
    
    /**
     * Text and password fields return a String, a combo box returns its selected item, and any
     * other component returns null.
     */
    private Object getValue (JComponent component)
    {
    	if (component instanceof JTextField)
    	{
    	    return (Object)((JTextField)component).getText ();
    	}
    	
        if (component instanceof JComboBox)
    	{
    	    return ((JComboBox)component).getSelectedItem ();
    	}
    	
        if (component instanceof JLabel)
    	{
            return (Object)((JLabel)component).getText ();
    	}
    	
        return null;
    }
    
    /**
     * values needs at least two elements: the first fills field 0, the second field 1.
     */
    public void setValues (Object[] values)
    {
    	setValue (m_component1, values[0]);
		setValue (m_component2, values[1]);
    }
    
    public void setUserObject (Object userObject)
    {
        m_userObject = userObject;
    }
    
    public Object getUserObject()
    {
        return m_userObject;
    }
	
    /*
     * Keeping the "get" as the prefix to remain consistent with other 
     * implementations
     */

    public Object getValue (int index)
    {
    	Object object = null;
    	// Index 2 or more returns null here; a negative index matches no case and also returns
    	// null.
    	if (index > 1)
    	{
    	    return null;
    	}
    	switch (index)
    	{
    		case 0:		object = getValue (m_component1);
    					break;
    		case 1:		object = getValue (m_component2);
    					break;
    	}
    	return object;
    }
   
    /**
     * A fresh two-element array holding field 0 then field 1.
     */
    public Object[] getValues ()
    {
    	Object[] objects = new Object[2];
    	
    	objects[0] = getValue (m_component1);
    	objects[1] = getValue (m_component2);
    	return objects;
    }
    
    public void setVisible (boolean visible)
    {
        // The glue goes under the field rows so extra dialog height collects at the bottom. The
        // flag is cleared on the first call, even a call that hides the dialog.
        if (m_firstTimeExposed)
        {
            // Make called only once, in case this dialog is closed and reopened
            m_mainPanel.add (Box.createVerticalGlue());
            m_firstTimeExposed = false;
        }
        super.setVisible (visible);
    }

    public void setCallback (Callback callback)
    {
        m_callback = callback;
    }
   
    public static void main (String[] args)
    {
    	// The context is set first; the constructor takes its owner from
    	// ConsoleConstants.getFrameForDialogs.
    	OMCFConstants.setContext (new JFrame());
        TwoFieldDialog twoFieldDialog = new TwoFieldDialog ("Authentication",
                                                   "Provide Authentication Credentials",
                                                   "User ID:",
                                                   "Password: ");
        // Demo: the fields are filled before showing, the second one is a plain text field since
        // this constructor passes no password flag.
        twoFieldDialog.setValue (0, "V. 1.00A8");
        twoFieldDialog.setValue (1, "shit");
        twoFieldDialog.setVisible (true);
    }
}
