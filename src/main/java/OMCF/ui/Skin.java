/*
 * Reads one skin's settings from a resource bundle and turns its values into colors and fonts; the
 * skin's name comes from the Skin.name key.
 */
package OMCF.ui;

import OMCF.util.UtilResourceBundle;

import java.awt.Color;
import java.awt.Font;
import java.util.MissingResourceException;

public class Skin
{
	private String m_resourceFile = null;
	
	private UtilResourceBundle m_resources;
	
	private String m_name;

	public Skin(String resourceFile)
	{
		m_resourceFile = resourceFile;
		
		m_resources = new UtilResourceBundle(m_resourceFile);
		
		m_name = m_resources.getResource("Skin.name");
	}
	
	public String getSkinName()
	{
		return m_name;
	}
	
	public Color getColorFromResource(String key)
	{
		return getColor(getResource(key));
	}
	
	public String getResource(String key)
	{
		// Returns null instead of throwing when the key is missing from the bundle.
		String value = null;
		try
		{
			value = m_resources.getString(key);
		}
		catch (MissingResourceException mrex)
		{
			return null;
		}
		
		return value;
	}
	
	public Color getColor(String colorKey)
	{
		// Names match case-sensitively except darkgray. Hex values need the lowercase 0x prefix
		// and six digits: "0x1A2B3C" gives red 26, green 43 and blue 60, and any digits after the
		// sixth are ignored. A null key falls back to yellow, while an unrecognized one returns
		// null.
		if (colorKey == null)
		{
			return Color.yellow;
		}

		if (colorKey.equals("lightGray"))
		{
			return Color.lightGray;
		}
		if (colorKey.equals("gray"))
		{
			return Color.gray;
		}
		if (colorKey.equals("cyan"))
		{
			return Color.cyan;
		}
		if (colorKey.equals("black"))
		{
			return Color.black;
		}
		if (colorKey.equals("white"))
		{
			return Color.white;
		}
		if (colorKey.equals("blue"))
		{
			return Color.blue;
		}
		if (colorKey.equals("red"))
		{
			return Color.red;
		}
		if (colorKey.equals("yellow"))
		{
			return Color.yellow;
		}
		if (colorKey.equals("green"))
		{
			return Color.green;
		}
		if (colorKey.equalsIgnoreCase("darkgray"))
		{
			return Color.darkGray;
		}
		if (colorKey.startsWith("0x"))
		{
			String red = colorKey.substring(2, 4);
			String green = colorKey.substring(4, 6);
			String blue = colorKey.substring(6, 8);

			int iRed = Integer.parseInt(red, 16);
			int iGreen = Integer.parseInt(green, 16);
			int iBlue = Integer.parseInt(blue, 16);

			return new Color(iRed, iGreen, iBlue);
		}
		return null;
	}

	public synchronized Font getFont(String fontKey)
	{
		// Reads name, style and size from fontKey, fontKey.style and fontKey.size. For example
		// Dialog, boldItalic and 12 give a 12-point bold italic Dialog font. An unrecognized style
		// stays plain.
		String fontName = m_resources.getString(fontKey);

		String fontStyle = m_resources.getString(fontKey + ".style");
		String fontSize = m_resources.getString(fontKey + ".size");

		int style = Font.PLAIN;
		if (fontStyle.equalsIgnoreCase("bold"))
			style = Font.BOLD;
		if (fontStyle.equalsIgnoreCase("plain"))
			style = Font.PLAIN;
		if (fontStyle.equalsIgnoreCase("italic"))
			style = Font.ITALIC;
		if (fontStyle.equalsIgnoreCase("boldItalic"))
			style = Font.BOLD | Font.ITALIC;

		int size = Integer.parseInt(fontSize);

		return new Font(fontName, style, size);
	}
}
