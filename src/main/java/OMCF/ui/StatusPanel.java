/*
 * Shows two right-aligned lines in a two-row grid, with the local user name on the lower line. The
 * upper line shows the machine type and service tag from ServerInfo, or the OS name and version
 * when no type is known. setLogoData later replaces both lines.
 */
package OMCF.ui;

import OMCF.util.ServerInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class StatusPanel extends JPanel
{

	private JLabel m_upperLabel;
	private JLabel m_lowerLabel;

	public StatusPanel()
	{
		init();
	}

	private void init()
	{
		setLayout(new GridLayout(2, 1, 0, 0));

    String machineType = ServerInfo.getMachineType();
    String machineText;
    if ( machineType == null ) {
      machineText = System.getProperty("os.name") + ", " + System.getProperty("os.version") + " ";
    } else {
      machineText = machineType;
      machineText += " / " + ServerInfo.getServiceTag();
    }

		String userName = System.getProperty("user.name")+" ";

		m_upperLabel = new JLabel(machineText, JLabel.RIGHT);
		m_lowerLabel = new JLabel(userName, JLabel.RIGHT);
		
		add(m_upperLabel);
		add(m_lowerLabel);
		
	}
	
	public void setBackround(Color bgColor)
	{
		super.setBackground(bgColor);
		// Both labels are created together in init, so checking one is enough.
		if (m_upperLabel!=null)
		{
			m_upperLabel.setBackground(bgColor);
			m_lowerLabel.setBackground(bgColor);
		}
	}
	
	public void setForeground(Color bgColor)
	{
		// Overrides JPanel's setter, so it can run from the superclass constructor before init has
		// made the labels; the null check skips them then.
		super.setForeground(bgColor);
		if (m_upperLabel!=null)
		{
			m_upperLabel.setForeground(bgColor);
			m_lowerLabel.setForeground(bgColor);
		}
	}
	
	public void setFont(Font font)
	{
		super.setFont(font);
	}	
	
	public void setLogoData(String [] lines)
	{
		// Needs at least two entries: the first goes to the upper line, the second to the lower.
		m_upperLabel.setText(lines[0]);
		m_lowerLabel.setText(lines[1]);
		
		validate();
		repaint();
	}
	
	public static void main(String[] args)
	{
		StatusPanel panel = new StatusPanel();
		JFrame f = new JFrame();
		
		f.getContentPane().setLayout(new BorderLayout());
		f.getContentPane().add(BorderLayout.CENTER, panel);
		
		f.setSize(new Dimension(200, 100));
		f.validate();
		f.setVisible(true);
	}
}
