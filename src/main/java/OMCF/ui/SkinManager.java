/*
 * Keeps one static registry of skins by name, each loaded from the resource properties.skins.Skin
 * plus the name. When the current skin changes, it is pushed to every registered ISkin.
 */
package OMCF.ui;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class SkinManager
{
	private static Hashtable m_skins = new Hashtable();

	private static Skin m_currentSkin;

	public static final String CLASSIC = "Classic";

	private static Vector m_skinImplementors = new Vector();

	private static boolean m_initialized = false;
	
	private static final String m_prefix = "properties.skins.Skin";
	
	public static synchronized void initStatic()
	{
		// Runs its body at most once, and later calls return immediately. The skin named by
		// Console.default.skin becomes current.
		if (m_initialized)
		{
			return;
		}

		m_initialized = true;

		String defaultSkin = ConsoleConstants.getConsoleResource("Console.default.skin");
		
		String skinKey = m_prefix + defaultSkin;
		Skin skin = new Skin(skinKey);
		m_skins.put(defaultSkin, skin);
		if (skin != null)
		{
			m_currentSkin = skin;
		}
	}

	public static void register(ISkin skin)
	{
		m_skinImplementors.add(skin);
	}

	public static void setCurrentSkin(String skinName)
	{
		// Unknown names are loaded and cached first, so switching back later reuses the same Skin.
		// Implementors are updated in registration order.
		Skin skin = (Skin) m_skins.get(skinName);
		if (skin == null)
		{
			skin = new Skin(m_prefix + skinName);
			m_skins.put(skinName, skin);
		}

		m_currentSkin = skin;

		Enumeration implementors = m_skinImplementors.elements();

		while (implementors.hasMoreElements())
		{
				ISkin iSkin = (ISkin) implementors.nextElement();
				iSkin.setSkin(m_currentSkin);
		}
	}

	public static Skin getCurrentSkin()
	{
		// A class started on its own (its main) has not loaded the console's settings yet.
		if (m_currentSkin == null)
			ConsoleConstants.getConsoleResource("Console.default.skin");
		return m_currentSkin;
	}
}
