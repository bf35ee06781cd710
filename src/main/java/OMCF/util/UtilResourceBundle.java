package OMCF.util;

import OMCF.ui.widget.UIImageIcon;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Icon;

/**
 * Wraps one ResourceBundle chosen by the default locale's language, falling back to the unsuffixed
 * properties file and finally to ResourceBundle.getBundle.
 */
public class UtilResourceBundle implements Serializable
{

	private ResourceBundle m_bundle;

	private Debug m_Debug;

	private ErrorPane m_errorPane;

	/**
	 * -1 means the keys have not been counted yet; getCount counts them once and caches the
	 * result.
	 */
	private int m_count = -1;

	private static Hashtable S_specialProperties = new Hashtable();

	/*
	 * Base names listed here are always loaded through
	 * ResourceBundle.getBundle instead of a language specific stream.
	 */
	static
	{
		S_specialProperties.put("OMCFPlugin", "OMCFPlugin");
		S_specialProperties.put("Console", "Console");
		S_specialProperties.put("Component", "Component");
	}

	public UtilResourceBundle(String baseName)
	{
		m_Debug = new Debug("UtilResourceBundle", 4);

		// get the locale info from the system itself
		Locale locale = Locale.getDefault();
		String country = locale.getCountry();
		String language = locale.getLanguage();

		// Taiwan is mapped to the English properties file
		if (country.equalsIgnoreCase("TW"))
			language = "en";

		// the properties file suffix
		String suffix = "_" + language;

		// properties file name w/o suffix; package dots become slashes

		// /OMCFPlugin
		String propertiesFileWithoutSuffix = ("/" + baseName).replaceAll(
				"\\.", "/");

		// /OMCFPlugin_xx.properties
		String propertiesFileWithSuffix = propertiesFileWithoutSuffix + suffix
				+ ".properties";

		// /OMCFPlugin.properties
		String propertiesFileDefault = propertiesFileWithoutSuffix
				+ ".properties";

		InputStream ins = null;

		// Names in S_specialProperties skip both stream lookups, so getBundle applies its own
		// locale search and the TW mapping above has no effect for them.
		if (S_specialProperties.get(baseName) != null)
		{
			m_bundle = getResourceBundle(baseName);
			return;
		}

		// now get a inputstream for the localized file
		ins = getClass().getResourceAsStream(propertiesFileWithSuffix);

		// Now if it did not come back, try without the language suffix
		// and then wrap this with property resource bundle
		if (ins == null)
		{
			// Example: baseName "a.b.Foo" under a French default locale tries
			// "/a/b/Foo_fr.properties", then "/a/b/Foo.properties". The leading slash makes each
			// lookup absolute from the classpath root instead of relative to this class's package.
			ins = getClass().getResourceAsStream(propertiesFileDefault);
		}

		if (ins != null)
		{
			try
			{
				m_bundle = new PropertyResourceBundle(ins);
			} catch (java.io.IOException ioe)
			{
				// If there was a IO error, just do what the default thing
				// normally does and get the bundle by its base name.
				m_bundle = getResourceBundle(baseName);
			}
		}

		else
		{
			// could not find the properties file so just use the
			// default to get a resource bundle. If this ends up
			// throwing the unchecked missingresource exception, so be it
			// the resource bundle is no good anyway....
			m_bundle = getResourceBundle(baseName);
		}

	}

	/**
	 * Loads with the default locale; a missing bundle is retried once, then logged and rethrown to
	 * the caller.
	 */
	private ResourceBundle getResourceBundle(String baseName)
			throws MissingResourceException
	{
		ResourceBundle bundle = null;

		try
		{
			bundle = ResourceBundle.getBundle(baseName);
		} catch (MissingResourceException mre)
		{
			// retry once
			try
			{
				bundle = ResourceBundle.getBundle(baseName);
			} catch (MissingResourceException mre2)
			{
				// final effort has failed, so this is not good at all.. throw
				m_Debug.println("Resource file " + baseName + " not found: "
						+ mre2);
				throw mre2;
			}
		}
		return bundle;
	}

	// if partialName is passed, then it just tries to get the bundle
	// to see if it exists. the handle on should be let go and let the GC
	// collect and release the stream or bundle.

	public static boolean probe(String partialName)
	{
		try
		{
			ResourceBundle.getBundle(partialName);
			return true;
		} catch (MissingResourceException me)
		{
			return false;
		}
	}

	public int getCount()
	{
		if (m_count > -1)
			return m_count;

		Enumeration e = m_bundle.getKeys();
		m_count = 0;
		while (e.hasMoreElements())
		{
			e.nextElement();
			m_count++;
		}

		return m_count;

	}

	/**
	 * Gets the bundle
	 * 
	 * @return Returns a UtilResourceBundle
	 * @exception java.util.MissingResourceException
	 */
	public static UtilResourceBundle getBundle(String baseName)
			throws MissingResourceException
	{
		return new UtilResourceBundle(baseName);
	}

	/**
	 * A missing key yields null instead of an exception; getResource and getIcon rely on this.
	 */
	public String getStringNoException(String key)
	{
		try
		{
			return (m_bundle.getString(key));
		} catch (MissingResourceException ex)
		{
		}

		return (null);
	}

	/**
	 * A missing key yields the key itself, so callers always get a non-null string to show.
	 */
	public String getStringOrTag(String key)
	{
		String result = null;

		try
		{
			result = m_bundle.getString(key);
		} catch (MissingResourceException ex)
		{
			result = key;
		}

		return (result);
	}

	/**
	 * Gets the keys
	 * 
	 * @return Returns a Enumeration
	 */
	public Enumeration getKeys()
	{
		return m_bundle.getKeys();
	}

	/**
	 * Only keys that start with the given prefix are returned, in the bundle's enumeration order;
	 * an empty prefix returns every key.
	 */
	public Enumeration getKeys(String with)
	{
		Enumeration e = m_bundle.getKeys();
		Vector v = new Vector();
		while (e.hasMoreElements())
		{
			String key = (String) e.nextElement();
			if (key.startsWith(with))
				v.add(key);
		}

		return v.elements();

	}

	/**
	 * return a resource by key name. return null, if not there. should not
	 * _throw_ exception!
	 * 
	 * @param key
	 * @return the resource string or null
	 */
	public String getResource(String key)
	{
		return (getStringNoException(key));
	}

	/**
	 * get a Icon by its name. The resource name could be *.gif or *.jpeg
	 * 
	 * @param iconName
	 * @return Icon
	 */
	public Icon getIcon(String iconName)
	{
		String resName = getResource(iconName);

		if (resName == null)
		{
			return null;
		}
		return UIImageIcon.getIcon(resName);
	}

	public String getString(String key) throws MissingResourceException
	{
		return (m_bundle.getString(key));
	}
}
