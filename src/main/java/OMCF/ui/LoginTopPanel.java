/*
 * Builds the login screen header as a vertical stack of colored bands: an optional gray strip with
 * a title and a help button, a blue band, and a yellow band showing the server host. getSingleton
 * hands out one shared panel, and the static setHost writes into the host label that a panel
 * created. setSkin reads colors and fonts from a skin and can run again to restyle the bands.
 * Pressing the help button opens a browser on a tutorial address built from the servlet engine
 * path.
 */
package OMCF.ui;

import OMCF.OMCFConstants;
import OMCF.util.LanguageStrings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class LoginTopPanel extends JPanel implements ISkin, ActionListener{

    // *************** Member fields ***************
	private Dimension m_blueSize = new Dimension(800, 58);
	private Dimension m_yellowSize = new Dimension(800, 32);
	private Dimension m_graySize = new Dimension(800, 20);
	private Color m_grayColor;
	private Color m_blueColor;
	private Color m_yellowColor;
  /**
   * Message indices for LanguageStrings.getMessage; the HELP text is both the button label and its
   * action command.
   */
  private static final int HELP      = 0;
  private static final int TUTORIAL  = 1;
	private LanguageStrings m_languageStrings = new LanguageStrings(this);

	// Singleton pattern
	private static LoginTopPanel m_singleton = null;

	private JPanel m_gray;
	private JPanel m_blue;
	private JPanel m_yellow;
	/**
	 * Static so setHost needs no instance; each construction replaces it, so it refers to the
	 * newest panel's label, and setHost before any panel exists throws NullPointerException.
	 */
	private static JLabel m_host;
	private JLabel m_grayTitleLabel;
	private JButton m_helpButton;
	private Color m_backgroundServer;
	private Color m_foregroundServer;

	private LoginTopPanel() {
		init();

	}
	/**
	 * Created on the first call, then the same panel for every later call.
	 */
	public static LoginTopPanel getSingleton(){
		if(m_singleton == null){
			m_singleton = new LoginTopPanel();
		}
		return m_singleton;
	}


  private void init(){
  	this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		// Blue
  	m_blue = new JPanel();
  	m_blue.setPreferredSize(m_blueSize);

    // Gray
		m_gray = new JPanel();
		m_gray.setPreferredSize(m_graySize);
		m_gray.setLayout(new BoxLayout(m_gray, BoxLayout.X_AXIS));
		m_grayTitleLabel = new JLabel(ConsoleConstants.getTopPanelTitle());
		m_helpButton = new JButton(m_languageStrings.getMessage(HELP));
		m_helpButton.setActionCommand(m_languageStrings.getMessage(HELP));
		m_helpButton.addActionListener(this);
		m_helpButton.setOpaque(false);
		m_helpButton.setBorder(new EmptyBorder(0, 0, 0, 0));		
		// The 10-pixel struts pad both ends, and the glue pushes the help button to the right
		// edge.
		m_gray.add(Box.createHorizontalStrut(10));
		m_gray.add(m_grayTitleLabel);
		m_gray.add(Box.createHorizontalGlue());
		m_gray.add(m_helpButton);
		m_gray.add(Box.createHorizontalStrut(10));

		// Yellow
  	m_yellow = new JPanel();
		m_yellow.setPreferredSize(m_yellowSize);
		m_yellow.setLayout(new FlowLayout(FlowLayout.LEFT));		
		// The host we are connected to
		m_host = new JLabel(OMCFConstants.getServerHost());
		m_yellow.add(m_host);

		// Added first so the gray strip sits above the blue band; when it is off, it is still
		// built and skinned, just never shown.
		if(ConsoleConstants.displayGlobalNavigationBar()) {
			this.add(m_gray);
		}
		this.add(m_blue);
		this.add(m_yellow);
		// Must run after every band and label exists, since setSkin dereferences each of them.
		setSkin(SkinManager.getCurrentSkin());
  }

  public static void setHost(String host){
		m_host.setText(host);  	
  }
  public void setSkin(Skin skin){

		m_grayColor = skin.getColorFromResource("Skin.TopPanel.background");    	
		m_blueColor = skin.getColorFromResource("Skin.LoginTopPanel.blue");    	
		m_yellowColor = skin.getColorFromResource("Skin.LoginTopPanel.yellow");    	
		m_backgroundServer = skin.getColorFromResource("Skin.NavigationBar.backgroundServer");
		m_foregroundServer = skin.getColorFromResource("Skin.NavigationBar.foregroundSelected");
		m_blue.setBackground(m_blueColor);
		m_gray.setBackground(m_grayColor);
		m_yellow.setBackground(m_yellowColor);
		Font hostFont = skin.getFont("Skin.NavigationBar.labelFont");
		Font buttonFont = skin.getFont("Skin.TopPanel.buttonFont");
		m_host.setFont(hostFont);

		m_host.setBackground(m_backgroundServer);
		m_host.setForeground(m_foregroundServer);
		// The title and help text stay white whatever the skin says.
		m_grayTitleLabel.setForeground(Color.white);
		m_helpButton.setForeground(Color.white);
		m_grayTitleLabel.setFont(buttonFont);
		m_helpButton.setFont(buttonFont);

  }

	public void actionPerformed(ActionEvent ae){
		// Case-insensitive match on the help text; any other command is ignored.
		if(ae.getActionCommand().equalsIgnoreCase(m_languageStrings.getMessage(HELP))) {
			tutorial();
		}
	} 
	
	private void tutorial(){ 
		StringBuffer buf = new StringBuffer(
				OMCFConstants.getPathServletEngine());
			// The servlet path and the tutorial message are joined with no separator.
			buf.append(m_languageStrings.getMessage(TUTORIAL));
		OMCFConstants.executeBrowser(buf.toString());
	}
    
	/****************************************************************
	 * static main - for testing
	 */
	public static void main(String args[]){

		// Create a frame to put this in
		JFrame frame = new JFrame();
		OMCFConstants.setContext(frame);
		frame.setSize(new Dimension(800, 600));
		frame.setBackground(Color.pink);
		frame.getContentPane().setLayout(new BorderLayout());
		// Calls the constructor directly instead of getSingleton, so this panel is not the shared
		// instance, though m_host now points at its label.
		LoginTopPanel ltp = new LoginTopPanel();
		frame.getContentPane().add("North", ltp);
		frame.validate();
		frame.setVisible(true);
	}

}
