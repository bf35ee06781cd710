/*
 * Renders each tree row by returning the same panel, which holds a check box and a label laid out
 * side by side with no layout manager. Skin colours and fonts are read at construction and again
 * on each setSkin call. getTreeCellRendererComponent then sets the label's text, icon, colours,
 * fonts and enabled state from the row's TreeControlNode, its selection state and whether it is
 * the node stored by setRollOver. The group flag it records is read later by doLayout, so layout
 * follows the cell rendered last. When dual colours are on, getColor stripes the backgrounds.
 */
package OMCF.ui.tree;

import OMCF.ui.Skin;
import OMCF.ui.SkinManager;
import OMCF.util.Debug;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

public class TreeControlCheckCellRenderer
extends JPanel
	implements TreeCellRenderer
{
	private Debug m_Debug = new Debug("TreeControlCheckCellRenderer", 4);

	private Color m_backgroundSelectedColor;

	private Color m_backgroundTreeColor;

	protected Color p_backgroundLeafColor;

	private Color m_backgroundGroupColor;

	protected Color p_backgroundLeafSelectedColor;

	private Color m_backgroundGroupSelectedColor;

	protected Color p_backgroundLeafRollOverColor;

	private Color m_backgroundGroupRollOverColor;

	protected Color p_foreground;

	protected Color p_foregroundLeafColor;

	private Color m_foregroundGroupColor;

	protected Color p_foregroundSelection;

	protected Font p_font;

	protected Font p_fontSelected;

	protected TJCheckBox p_check;

	protected TreeLabel p_label;

	protected boolean p_displayCheckBoxGroup;

	protected boolean p_displayCheckBoxLeaf;

	/**
	 * Compared by identity with each rendered value; set through setRollOver.
	 */
	protected Object p_rollOverNode = null;

	/**
	 * Chooses between the composite icon with health overlay and the plain icon in setTheIcon.
	 */
	private boolean m_displayHealthStatus;

	protected boolean p_dualColors = false;

	// flag indicating if the whole node should be filled in if the node is selected
	private boolean m_fullBackgroundOnSelectedNode = true;

	/**
	 * Assigned only when the rendered value is a TreeControlNode, so any other value keeps the
	 * flag left by the previous cell; read by doLayout and by the selected-background branch.
	 */
	private boolean m_isGroupNode = false;

	public TreeControlCheckCellRenderer(boolean displayCheckBoxGroup, boolean displayCheckBoxLeaf, boolean displayHealthStatus)
	{
		this(displayCheckBoxGroup, displayCheckBoxLeaf, displayHealthStatus, false);
	}

	public TreeControlCheckCellRenderer(boolean displayCheckBoxGroup, boolean displayCheckBoxLeaf,
			boolean displayHealthStatus, boolean dualColors)
	{
		super();

		p_displayCheckBoxGroup = displayCheckBoxGroup;
		p_displayCheckBoxLeaf = displayCheckBoxLeaf;
		m_displayHealthStatus = displayHealthStatus;
		p_dualColors = dualColors;

		localInit();
	}

	private void localInit()
	{
		// Null layout; doLayout places both children by hand.
		setLayout(null);

		p_check = new TJCheckBox();

		// The check box becomes a child only when group or leaf check boxes are shown, yet
		// getPreferredSize and doLayout always reserve its width.
		if (p_displayCheckBoxGroup || p_displayCheckBoxLeaf)
			add(p_check);

		p_label = new TreeLabel();
		add(p_label);

		// Runs after both children exist, because setSkin colours them.
		setSkin(SkinManager.getCurrentSkin());
	}

	private void skinInit(Skin skin)
	{
		m_backgroundTreeColor = skin.getColorFromResource("Skin.UITree.background");

		p_foreground = skin.getColorFromResource("Skin.UITree.foreground");
		p_foregroundLeafColor = skin.getColorFromResource("Skin.UITree.foregroundLeaf");
		m_foregroundGroupColor = skin.getColorFromResource("Skin.UITree.foregroundGroup");

		p_backgroundLeafColor = skin.getColorFromResource("Skin.UITree.backgroundLeaf");
		m_backgroundGroupColor = skin.getColorFromResource("Skin.UITree.backgroundGroup");

		p_backgroundLeafSelectedColor = skin.getColorFromResource("Skin.UITree.backgroundLeafSelection");
		m_backgroundGroupSelectedColor = skin.getColorFromResource("Skin.UITree.backgroundGroupSelection");

		p_backgroundLeafRollOverColor = skin
				.getColorFromResource("Skin.UITree.backgroundLeafRollOverSelection");
		m_backgroundGroupRollOverColor = skin
				.getColorFromResource("Skin.UITree.backgroundGroupRollOverSelection");

		p_foregroundSelection = skin.getColorFromResource("Skin.UITree.foregroundSelection");

		// Fonts load only when this resource equals "true", ignoring case; otherwise p_font and
		// p_fontSelected stay null and rendering never changes fonts.
		String fontsEnabled = skin.getResource("Skin.UITree.treeFonts.enabled");
		if (fontsEnabled != null && fontsEnabled.equalsIgnoreCase("true"))
		{
			p_font = skin.getFont("Skin.UITree.treeCell.font");
			p_fontSelected = skin.getFont("Skin.UITree.treeCell.fontSelected");
		}
	}

	public void setSkin(Skin skin)
	{
		skinInit(skin);

		setBackground(m_backgroundTreeColor);
		p_label.setBackground(m_backgroundTreeColor);
		p_check.setBackground(m_backgroundTreeColor);

		p_label.setBackgroundSelectionColor(m_backgroundSelectedColor);
		p_label.setBackgroundNonSelectionColor(m_backgroundTreeColor);

		setForeground(p_foreground);
		p_label.setForeground(p_foreground);
		p_check.setForeground(p_foreground);
	}

	/**
	 * sets the flag indicating if the whole node should be filled in if the node is selected
	 * 
	 * @param fullBackground
	 *            boolean
	 */
	public void setFullBackgroundOnSelectedNode(boolean fullBackground)
	{
		m_fullBackgroundOnSelectedNode = fullBackground;
	}

	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
			boolean leaf, int row, boolean hasFocus)
	{
		String stringValue = tree.convertValueToText(value, selected, expanded, leaf, row, hasFocus);
		TreeControlNode node = null;

		// The group flag comes from the node's own isLeaf, while check box visibility below uses
		// the tree's leaf argument; the two can differ.
		if (value instanceof TreeControlNode)
			m_isGroupNode = !((TreeControlNode) value).isLeaf();

		p_label.setText(stringValue);
		p_label.setSelected(selected);
		p_label.setFocus(hasFocus);

		String tooltipstr = null;
		if (value instanceof TreeControlNode)
		{
			node = (TreeControlNode) value;

			// Enabled first: the check box ignores setSelected while the previous cell left it
			// disabled. Its own enabled state is set below.
			p_check.setEnabled(true);
			p_check.setSelected(node.isSelected());
			setTheIcon(node);

			tooltipstr = node.toString();
		}
		else
			tooltipstr = null;

		if (tooltipstr != null)
			setToolTipText(tooltipstr);
		else
			setToolTipText("");

		// Text and icon may have changed, so sizes are recomputed before painting.
		revalidate();

		if (selected)
		{
			if (p_fontSelected != null)
			{
				setFont(p_fontSelected);
				p_label.setFont(p_fontSelected);
			}

			setForeground(p_foregroundSelection);
		}
		else
		{
			if (p_font != null)
			{
				setFont(p_font);
				p_label.setFont(p_font);
			}

			setForeground(p_foreground);
		}

		// Roll-over colours apply only to the roll-over node while it is unselected; selection
		// takes precedence.
		if (value != p_rollOverNode || selected)
		{
			if (value instanceof TreeControlNode && m_isGroupNode)
			{
				Color c = null;

				// A colour set on the node overrides the skin group colour; the background passes
				// through getColor for striping, the foreground does not.
				if ((c = node.getBackgroundNonSelectionColor()) != null)
					p_label.setBackgroundNonSelectionColor(getColor(c, row));
				else
					p_label.setBackgroundNonSelectionColor(getColor(m_backgroundGroupColor, row));

				if ((c = node.getForegroundNonSelectionColor()) != null)
					p_label.setForeground(c);
				else
					p_label.setForeground(m_foregroundGroupColor);

				p_label.setBackgroundSelectionColor(m_backgroundGroupSelectedColor);

			}
			else
			{
				Color c = null;

				// Leaves and values that are not TreeControlNode (node is null) both take leaf
				// colours.
				if (node != null && (c = node.getBackgroundNonSelectionColor()) != null)
					p_label.setBackgroundNonSelectionColor(getColor(c, row));
				else
					p_label.setBackgroundNonSelectionColor(getColor(p_backgroundLeafColor, row));

				if (node != null && (c = node.getForegroundNonSelectionColor()) != null)
					p_label.setForeground(c);
				else
					p_label.setForeground(p_foregroundLeafColor);

				p_label.setBackgroundSelectionColor(p_backgroundLeafSelectedColor);
			}
		}
		else
		{
			// Roll-over uses one colour for both selected and unselected backgrounds, with no
			// striping.
			if (value instanceof TreeControlNode && m_isGroupNode)
			{
				p_label.setBackgroundNonSelectionColor(m_backgroundGroupRollOverColor);
				p_label.setBackgroundSelectionColor(m_backgroundGroupRollOverColor);
				p_label.setForeground(m_foregroundGroupColor);
			}
			else
			{
				p_label.setBackgroundNonSelectionColor(p_backgroundLeafRollOverColor);
				p_label.setBackgroundSelectionColor(p_backgroundLeafRollOverColor);
				p_label.setForeground(p_foregroundLeafColor);
			}
		}

		// The selection foreground replaces any node-specific foreground set above.
		if (selected)
		{
			p_label.setForeground(p_foregroundSelection);

			// When this flag is false, neither the panel nor the check box background is set for a
			// selected row.
			if (m_fullBackgroundOnSelectedNode)
			{
				if (m_isGroupNode)
				{
					setBackground(m_backgroundGroupSelectedColor);
					p_check.setBackground(m_backgroundGroupSelectedColor);
				}
				else
				{
					setBackground(p_backgroundLeafSelectedColor);
					p_check.setBackground(p_backgroundLeafSelectedColor);
				}
			}
		}
		else
		{
			setBackground(getColor(m_backgroundTreeColor, row));
			p_check.setBackground(getColor(m_backgroundTreeColor, row));
		}

		if (leaf)
			p_check.setVisible(p_displayCheckBoxLeaf);
		else
			p_check.setVisible(p_displayCheckBoxGroup);

		// The label is enabled only if the tree is enabled, the value is a TreeControlNode and
		// that node is enabled. The check box also needs isCheckBoxEnabled. For example, with the
		// tree and node enabled but check boxes off, the label is enabled and the box is not,
		// which is why the box is re-enabled before setSelected on the next call.
		boolean enabled = tree.isEnabled();
		boolean cbEnabled = tree.isEnabled();

		enabled = enabled && node != null && node.isEnabled();
		cbEnabled = enabled && node != null && node.isCheckBoxEnabled();

		p_label.setEnabled(enabled);
		p_check.setEnabled(cbEnabled);

		return this;
	}

	public boolean areCheckBoxesEnabled()
	{
		return p_displayCheckBoxGroup || p_displayCheckBoxLeaf;
	}

	/**
	 * Returns color unchanged unless dual colours are on; then even rows keep it and odd rows get
	 * white. For example, row 4 gives color and row 3 gives white, and so does row -1, since -1 %
	 * 2 is -1.
	 */
	protected Color getColor(Color color, int row)
	{
		if (!p_dualColors)
			return color;

		if (row % 2 == 0)
			return color;
		else
			return Color.white;
	}

	/**
	 * Only stores the node; the roll-over colours appear the next time that value is rendered.
	 */
	public void setRollOver(Object object)
	{
		p_rollOverNode = object;
	}

	/**
	 * Returns without touching the label when the chosen icon is null, so the label keeps the icon
	 * it already had.
	 */
	private void setTheIcon(HasTreeCellIcon ticon)
	{
		Icon icon;
		if (m_displayHealthStatus)
			icon = ticon.getTreeCellCompositeIcon();
		else
			icon = ticon.getTreeCellIcon();

		if (icon == null)
		{
			// The message is printed only when the debug level is above 4.
			if (m_Debug.debugLevel > 4)
				m_Debug.println("setTheIcon(): ICON IS NULL!!!");
			return;
		}

		p_label.setIcon(icon);
	}

	// check box that ignores selection changes while it is disabled
	public class TJCheckBox
	extends JCheckBox
	{
		/**
		 * A disabled box drops selection changes, so the renderer enables it before setting its
		 * state.
		 */
		public void setSelected(boolean b)
		{
			if (!isEnabled())
				return;

			super.setSelected(b);
		}
	}

	/**
	 * The width is the sum of both widths and the height is the larger height. The check box width
	 * is included even when the box is hidden or was never added. For example, a 20x18 box and an
	 * 80x16 label give 100x18.
	 */
	public Dimension getPreferredSize()
	{
		Dimension dc = p_check.getPreferredSize();
		Dimension dl = p_label.getPreferredSize();

		int w = dc.width + dl.width;
		int h = dc.height < dl.height ? dl.height : dc.height;

		return new Dimension(w, h);
	}

	/**
	 * Overrides <code>Container.doLayout</code> to lay out the checkbox and the label of the tree
	 * nodes
	 */
	public void doLayout()
	{
		// Centres the shorter child vertically. For example, an 18-high box and a 16-high label
		// give y1 = 0 and y2 = 1.
		Dimension dc = p_check.getPreferredSize();
		Dimension dl = p_label.getPreferredSize();

		int y1 = 0;
		int y2 = 0;

		if (dc.height < dl.height)
		{
			y1 = (dl.height - dc.height) / 2;
		}
		else
		{
			y2 = (dc.height - dl.height) / 2;
		}

		p_check.setLocation(0, y1);
		p_check.setBounds(0, y1, dc.width, dc.height);

		// When the current node kind shows check boxes, the label sits just right of the box,
		// centred.
		if (!m_isGroupNode && p_displayCheckBoxLeaf || m_isGroupNode && p_displayCheckBoxGroup)
		{
			p_label.setLocation(dc.width, y2);
			p_label.setBounds(dc.width, y2, dl.width, dl.height);
		}
		else if (p_check.isVisible())
		{
			// keep the labels aligned if the left node has a checkbox
			p_label.setLocation(dc.width, 2);
			// The box is visible here although this node kind does not show one, so the label is
			// shifted right to stay in line with boxed rows, at a fixed 2-pixel top offset.
			p_label.setBounds(dc.width, 2, dl.width, dl.height);
		}
		else
		{
			// With no box, the label starts at the left edge, 2 pixels down.
			p_label.setLocation(0, 2);
			p_label.setBounds(0, 2, dl.width, dl.height);
		}
	}
}
