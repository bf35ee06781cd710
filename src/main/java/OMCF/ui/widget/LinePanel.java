/*
 * A row panel whose children are looked up by exact runtime class, mainly to size its JLabel and
 * other fields. Enabling or disabling the row passes the state to every direct child. The label
 * size is cached in m_labelSize: setLabelSize stores it, and getLabelSize returns the stored value
 * before looking at the label.
 */
package OMCF.ui.widget;

import OMCF.util.Utilities;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class LinePanel extends JPanel
{
	//attributes
	protected static Dimension S_maxLabelFieldSize = new Dimension(180, 25);
	protected static Dimension S_prefLabelFieldSize = new Dimension(75, 25);
	public boolean m_enabled;
	private Dimension m_labelSize;

	//contructors
	protected LinePanel()
		{ m_enabled = true; }

	public void setEnabled(boolean b)
	{
		super.setEnabled(b);

		Component[] c = getComponents();
		for(int i = 0; i < c.length; i++)
			c[i].setEnabled(b);
	}

	/**
	 * Returns the first child, in add order, whose class equals t exactly; a subclass of t does
	 * not match, and null comes back when none does.
	 */
	public Object getComponentOfClassType(Class t)
	{
		Component[] c = getComponents();
		for(int i = 0; i < c.length; i++)
		{
			Component ce = c[i];
			if (ce.getClass().equals(t))
				return ce;
		}

		return null;
	}

	public int getLabelMinimumWidth()
	{
		Utilities u = new Utilities();
		JLabel label =
			(JLabel) getComponentOfClassType(JLabel.class);

		if (label == null) return 0;

		String s = label.getText();

		return u.getPreferredComponentWidth(
								label, s);
	}

	public void setLabelSize(Dimension d)
	{
		JLabel label =
			(JLabel) getComponentOfClassType(JLabel.class);
		m_labelSize = d;

		if (label == null) return;
		label.setPreferredSize(d);
		label.setMaximumSize(d);
	}

	/**
	 * Once cached, the size is returned even if the label has changed since; with no label and
	 * nothing cached the result is null.
	 */
	public Dimension getLabelSize()
	{
		if (m_labelSize != null) return m_labelSize;

		JLabel label =
			(JLabel) getComponentOfClassType(JLabel.class);

		if (label == null) return null;
		m_labelSize = label.getPreferredSize();

		return m_labelSize;
	}

	/**
	 * The child found must be a JComponent or the cast throws ClassCastException; setting
	 * preferred, maximum and minimum sizes to d fixes its size.
	 */
	public void setComponentSize(Class c, Dimension d)
	{
		JComponent component =
			(JComponent) getComponentOfClassType(c);

		if (component == null) return;
		component.setPreferredSize(d);
		component.setMaximumSize(d);
		component.setMinimumSize(d);
	}

	public synchronized static LinePanel getEmptyLinePanel()
	{
		LinePanel l = new LinePanel();
		l.setLayout(new BoxLayout(l, BoxLayout.X_AXIS));

		return l;
	}

	/**
	 * Keeps the current maximum width and replaces only the height, so a BoxLayout row cannot grow
	 * taller than height.
	 */
	public void setMaximumHeight(int height)
	{
		Dimension d = getMaximumSize();
		getPreferredSize();
		d.height = height;
		setMaximumSize(d);
	}
}
