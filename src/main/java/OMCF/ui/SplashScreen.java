/*
 * Provides the startup image in two forms: a borderless window sized to the splash icon and
 * centered on screen, and a panel that the console container embeds as its splash card.
 * getImplementation builds that panel either as the plain image or as the image over an
 * indeterminate progress bar. Without an icon it falls back to a black 300x200 placeholder. As a
 * login panel it accepts no credentials, and okAction hands control to the container's
 * loginSuccessful.
 */
package OMCF.ui;

import OMCF.OMCFConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class SplashScreen extends JWindow implements ISkin, ILoginPanel
{
	private static Cursor WAIT_CURSOR = new Cursor(Cursor.WAIT_CURSOR);
	private static Cursor DEFAULT_CURSOR = new Cursor(Cursor.DEFAULT_CURSOR);

	private JPanel m_panel = null;
	private OMCF_ConsoleContainer m_console;
	private ImageIcon m_icon = null;
	private JLabel m_image = null;
	/**
	 * A second label for the same icon, because a Swing component can sit in only one container
	 * and m_image already belongs to the window.
	 */
	private JLabel m_imagePanel = null;

	public SplashScreen(JFrame parent)
	{
		super(parent);

		if (parent instanceof OMCF_ConsoleContainer)
		{
			m_console = (OMCF_ConsoleContainer) parent;
		}
		
		init();
	}

	private void init()
	{
		m_icon = ConsoleConstants.getSplashScreenIcon();

		if (m_icon == null)
		{
			// Without an icon the window stays empty and both labels stay null, which makes
			// getImplementation return the placeholder panel.
			return;
		}

		m_image = new JLabel(m_icon, SwingConstants.CENTER);
		m_imagePanel = new JLabel(m_icon, SwingConstants.CENTER);

		m_image.setAlignmentX(0.5f);
		getContentPane().add(m_image);

		setSize(m_icon.getIconWidth(), m_icon.getIconHeight());
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		// Centers the window: a 600x400 icon on a 1920x1080 screen is placed at (660, 340).
		setLocation(
			(screenSize.width - getSize().width) / 2,
			(screenSize.height - getSize().height) / 2);
		setCursor(WAIT_CURSOR);
	}

	public JPanel getImplementation()
	{
	    if (ConsoleConstants.showSplashProgress())
	    {
		// The progress panel is built on the first call and returned again on later ones.
		m_panel = buildProgressBarPanel();
	    }
	    else
	    {
			if (m_imagePanel == null)
			{
				return getDefaultEmptySplashPanel();
			}

			if (m_panel == null)
			{
				m_panel = new JPanel();

				// setSkin colors m_panel, so it runs only after the panel exists.
				setSkin(SkinManager.getCurrentSkin());

				m_panel.setLayout(new BorderLayout());
				m_panel.add(BorderLayout.CENTER, m_imagePanel);
				m_panel.setSize(m_icon.getIconWidth(), m_icon.getIconHeight());

				m_panel.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			}
			
	    }

			return m_panel;
	}

	private JPanel buildProgressBarPanel()
	{
		if (m_imagePanel == null)
		{
			return getDefaultEmptySplashPanel();
		}

		if (m_panel == null)
		{
			m_panel = new JPanel();
			JPanel imagePanel = new JPanel();

			imagePanel.setBackground(Color.WHITE);
			imagePanel.setLayout(new BorderLayout());

			setSkin(SkinManager.getCurrentSkin());

			imagePanel.add(m_imagePanel, BorderLayout.CENTER);
			imagePanel.setSize(m_icon.getIconWidth(), m_icon.getIconHeight());

			m_panel.setSize(m_icon.getIconWidth(), m_icon.getIconHeight());
			// The preferred height is the icon height plus 15 pixels, so a 400-pixel icon gives
			// 415.
			m_panel.setPreferredSize(new Dimension(m_icon.getIconWidth(), m_icon.getIconHeight()+15));

			m_panel.setCursor(new Cursor(Cursor.WAIT_CURSOR));

			JPanel progressBarPanel = new JPanel();
			progressBarPanel.setBackground(Color.WHITE);

			JProgressBar pb = new JProgressBar();

			Dimension pbPref = pb.getPreferredSize();
			pb.setBackground(Color.WHITE);
			pb.setBorder(new EmptyBorder(0,0,0,0));
			int pbHeight = pbPref.height;	
			pb.setSize(m_icon.getIconWidth(), pbHeight);
			pb.setPreferredSize(new Dimension(m_icon.getIconWidth(), pbHeight));
			pb.setIndeterminate(true);	

			progressBarPanel.setSize(m_icon.getIconWidth(), pbHeight);
			progressBarPanel.add(pb);
	

			imagePanel.add(progressBarPanel,BorderLayout.SOUTH);
			m_panel.add(BorderLayout.CENTER, imagePanel);
		}

		return m_panel;
	}

	private JPanel getDefaultEmptySplashPanel()
	{
		JPanel panel = new JPanel();
		panel.setBackground(Color.black);
		
		panel.setSize(new Dimension(300, 200));
		
		panel.setCursor(WAIT_CURSOR);
		return panel;
	}
	
	public void setSkin(Skin skin)
	{
		Color bgColor = skin.getColorFromResource("Skin.LoginPanel.background");

		m_panel.setBackground(bgColor);
	}

	public void setUserIDAndPassword(String userID, String password)
	{
	}

	public void okAction()
	{
		// Runs when the login step completes. Only a splash created with an OMCF_ConsoleContainer
		// parent forwards to it before hiding.
		if (m_console!=null)
		{
			m_console.loginSuccessful();
		}
		
		setVisible(false);
	}
	
	public void setVisible(boolean flag)
	{
		// In an applet context the window is always hidden, whatever flag is passed.
		if (OMCFConstants.isContextApplet())
		{
			super.setVisible(false);
		}
		else
		{
			super.setVisible(flag);
		}
	}
	
	public void setAvailableDomain(String domainName)
	{
	}
	
	public void setDomains(boolean useDomain)
	{
	}

	public String getDomain()
	{
		return null;
	}

	public String getUserID()
	{
		return null;
	}

	public String getPassword()
	{
		return null;
	}
	
	public void setOkEnabled(boolean enabled)
	{

	}

	public static void main(String[] args)
	{
		SplashScreen splash = new SplashScreen(new JFrame());

		splash.setVisible(true);

		try
		{
			Thread.sleep(10000);
		}
		catch (InterruptedException ex)
		{
			System.out.println("InterruptedException thrown: " + ex);
		}

		splash.setVisible(false);
	}
}
