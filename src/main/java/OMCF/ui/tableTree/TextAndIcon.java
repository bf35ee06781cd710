package OMCF.ui.tableTree;

import javax.swing.Icon;

/**
	This class holds both an Icon and a String; instances compare by their text.
*/
public class TextAndIcon implements Comparable
{
	protected String text;
	protected Icon icon;

	public TextAndIcon( String text, Icon icon )
	{
		this.text = text;
		this.icon = icon;
	}

	/**
	 * A non-TextAndIcon argument throws ClassCastException; a null text counts as "" only on the
	 * argument side.
	 */
	public int compareTo( Object trigger )
	{
		TextAndIcon ti = (TextAndIcon)trigger;
		return text.compareTo( ti.toString() );
	}

	public Icon getIcon()
	{
		return icon;
	}

	public String toString()
	{
		return text != null ? text : "";
	}
}
