package OMCF.ui.widget;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * <p>CJMultirowMenu used to handle multi row menu items.</p>
 */
public class CJMultiRowMenu extends JMenu 
{	
	// Vertical index.
	protected int rowCount;
	
	// Horizontal index.
	protected int columnCount;
	
	// Flag for whether the grid bag layout is set
	// (not read by this class).
	protected boolean isGridbagLayoutSet = false;
	
	// The maximum height of the menu - after which it
	// will need to flip columns in order to maintain
	// visibility. Set to 90% of screen height.
	protected final double heightLimit =
						Toolkit.getDefaultToolkit().getScreenSize().getHeight()*0.9;

	/**
	 * Default constructor calls base constructor.
	 */
	public CJMultiRowMenu()
	{
		this(null);
	}
	
	/**
	 * Constructor - sets title and sets popupmenu layout.
	 */
	public CJMultiRowMenu(String s) 
	{
		super(s);
		
		// Automatically handles multiple columns
		getPopupMenu().setLayout(new GridBagLayout());
	}
			
	/**
	 * Overrides JMenu.add to insert properly into menu.
	 */	
	public JMenuItem add(JMenuItem menuItem)
	{
	    // Moves to a new column once the rows so far would pass the limit, judged by this item's
	    // height. Example: 20-pixel items with a 900-pixel limit fit 45 rows, since 20*45+3 = 903
	    // exceeds 900.
	    if(heightLimit < (menuItem.getPreferredSize().getHeight() * rowCount) + 3)
		{
	        columnCount++;
	        rowCount = 0;
	    }

	    GridBagConstraints constraints = new GridBagConstraints();
	    constraints.gridx = columnCount;
	    // Post-incremented, so rowCount is the number of items already in the current column.
	    constraints.gridy = rowCount++;
	    
	    getPopupMenu().add(menuItem, constraints);

	    return menuItem;
	}
}
