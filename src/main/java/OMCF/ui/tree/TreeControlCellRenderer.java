/*
 * Draws each tree cell as a TreeControlNode, using colors and fonts read from the current skin.
 * The constructor logs and shows an error message through the error pane. Then init() clears the
 * default open, closed and leaf icons and applies the skin; setSkin can be called again later to
 * reload the colors. Each render call lets the default renderer set up the label, then overrides
 * the font, foreground, icon and tooltip.
 */
package OMCF.ui.tree;

import OMCF.ui.Skin;
import OMCF.ui.SkinManager;
import OMCF.util.Debug;
import OMCF.util.ErrorPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * TreeControlCellRenderer is responsible for drawing the nodes in the
 * user interface tree.
 *
 */
public class TreeControlCellRenderer extends DefaultTreeCellRenderer
{
    private Debug               m_Debug = new Debug("TreeControlCellRenderer", 5);
    private ErrorPane           m_errorPane = ErrorPane.getErrorPane();

    private Color               m_background;
    private Color               m_backgroundSelection;
    private Color               m_foreground;
    private Color               m_foregroundSelection;
    private Font                m_font;
    private Font                m_fontSelected;


    public TreeControlCellRenderer()
    {
        m_Debug.println("TreeControlCellRenderer");
        m_errorPane.displayError("TreeControlCellRenderer is obsoleted.");
        init();
    }


    private void init()
    {
        setOpenIcon(null);
        setClosedIcon(null);
        setLeafIcon(null);
        setSkin(SkinManager.getCurrentSkin());
    }


    private void skinInit(Skin skin)
    {
        m_background = skin.getColorFromResource("Skin.UITree.background");
        m_foreground = skin.getColorFromResource("Skin.UITree.foreground");
        m_backgroundSelection = skin.getColorFromResource("Skin.UITree.backgroundSelection");
        m_foregroundSelection = skin.getColorFromResource("Skin.UITree.foregroundSelection");
        m_font = skin.getFont("Skin.UITree.treeCell.font");
        m_fontSelected = skin.getFont("Skin.UITree.treeCell.fontSelected");
    }


    public void setSkin(Skin skin)
    {
        skinInit(skin);
        setBackground(m_background);
        setForeground(m_foreground);
        setBackgroundSelectionColor(m_backgroundSelection);
        // The plain background also serves as the non-selection background, so unselected cells
        // blend with the tree's own background.
        setBackgroundNonSelectionColor(m_background);
    }


    public Component getTreeCellRendererComponent(JTree jtree, Object object, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
    {
        super.getTreeCellRendererComponent(jtree, object, selected, expanded, leaf, row, hasFocus);
        // The cast assumes every value handed to the renderer is a TreeControlNode; any other
        // value throws ClassCastException.
        TreeControlNode node = (TreeControlNode) object;

        setForeground(m_foreground);

        // One component is reused for every cell, so both branches must set the font and
        // foreground, or a selected cell's look would carry over to the next cell drawn.
        if (selected)
        {
            setFont(m_fontSelected);
            setForeground(m_foregroundSelection);
        }
        else
        {
            setFont(m_font);
            setForeground(m_foreground);
        }

        // ----- Set the icon
        setTheIcon(node);


        // ----- Set a tooltip text
        String tooltipString = node.toString();

        if (tooltipString != null)
            setToolTipText(tooltipString);

        revalidate();
        return this;
    }



    private void setTheIcon(HasTreeCellIcon item)
    {
        // Without a composite icon, the icon chosen by the default renderer stays; init() set
        // those open, closed and leaf icons to null.
        if (item.getTreeCellCompositeIcon() != null)
            setIcon(item.getTreeCellCompositeIcon()); 
    }


}
