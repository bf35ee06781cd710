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

/**
 * Two right-aligned rows: system or machine info on top, user name below.
 */
public class StatusPanel extends JPanel
{

	private JLabel m_label1;
	private JLabel m_label2;

	public StatusPanel()
	{
		init();
	}

	private void init()
	{
		setLayout(new GridLayout(2, 1, 0, 0));

    String machineType = ServerInfo.getMachineType();
    String text1,text2;
    // Without a machine type, falls back to the OS name and version, e.g. "Linux, 5.15 ";
    // otherwise shows "type / tag".
    if ( machineType == null ) {
      text1 = System.getProperty("os.name") + ", " + System.getProperty("os.version") + " ";
    } else {
      text1 = machineType;
      text2 = ServerInfo.getServiceTag();  
      text1 += " / " + text2;
    }

		String userName = System.getProperty("user.name")+" ";

		m_label1 = new JLabel(text1, JLabel.RIGHT);
		m_label2 = new JLabel(userName, JLabel.RIGHT);
		
		add(m_label1);
		add(m_label2);
		
	}
	
	/**
	 * Colours both labels with the given colour. The null check covers calls made before init()
	 * creates the labels.
	 */
	public void setBackround(Color bgColor)
	{
		super.setBackground(bgColor);
		if (m_label1!=null)
		{
			m_label1.setBackground(bgColor);
			m_label2.setBackground(bgColor);
		}
	}
	
	/**
	 * Can be called during JPanel construction, before the labels exist, hence the null check.
	 */
	public void setForeground(Color bgColor)
	{
		super.setForeground(bgColor);
		if (m_label1!=null)
		{
			m_label1.setForeground(bgColor);
			m_label2.setForeground(bgColor);
		}
	}
	
	public void setFont(Font font)
	{
		super.setFont(font);
	}	
	
	/**
	 * lines needs at least two entries: the first replaces the top row, the second the user name
	 * row. validate() and repaint() lay out the new text.
	 */
	public void setLogoData(String [] lines)
	{
		m_label1.setText(lines[0]);
		m_label2.setText(lines[1]);
		
		validate();
		repaint();
	}
	
	/**
	 * Manual check in a 200x100 frame.
	 */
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
