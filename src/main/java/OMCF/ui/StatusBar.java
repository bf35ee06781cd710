/*
 * A status line built on BlinkingLabel, constructed with true and a lowered bevel border,
 * optionally with starting text.
 */
package OMCF.ui;

import OMCF.ui.widget.BlinkingLabel;

import javax.swing.BorderFactory;

public class StatusBar extends BlinkingLabel
{

	public StatusBar()
	{
		super(true);
		
		setBorder(BorderFactory.createLoweredBevelBorder());
	}

	public StatusBar(String text)
	{
		super(true);

		setBorder(BorderFactory.createLoweredBevelBorder());

		setText(text);
	}
}
