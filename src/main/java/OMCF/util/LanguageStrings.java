/*
 * Loads localized UI strings for a class from a property bundle named after that class, optionally
 * prefixed by a directory, with every key prefixed by the class's simple name. At construction a
 * count key drives filling indexed message, action and more-text arrays; without a count the
 * bundle's key names are collected instead. Lookups by index paths build keys such as Name.msg.1.2
 * and pass the value through translate, which replaces [[key, file]] tokens by reading other
 * bundles held in a static cache shared by all instances. A message can also have @ placeholders
 * filled from caller data.
 */
package OMCF.util;

import OMCF.OMCFConstants;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class LanguageStrings implements Serializable
{
    private UtilResourceBundle m_properties;
    private String m_propertyFile;

    private String[] m_messages;
    private String[] m_actionMessages;

    // There are for the MessageDialog:
    private String[] m_moreMessages;
    /**
     * Last dot-separated part of the class name, used as the prefix of every key.
     */
    private String m_name;

    /**
     * Number of entries in m_messages, from the msg.count key or from the number of bundle keys.
     */
    private int m_count;

    private String m_propertyFileDir = null;

    private static final String SEPARATOR = "|";

    private static final String S_varSubChar = "@";

    /**
     * Bundles loaded by getString, keyed by resource file name and shared by all instances.
     */
    private static Hashtable S_resourceFiles = new Hashtable();

    public LanguageStrings(Object object)
    {
        this(object, true, null);
    }

    public LanguageStrings(Object object, boolean required)
    {
        this(object, required, null);
    }

    // Name of directory where file is supposed to be:
    public LanguageStrings(Object object, boolean required, String dir)
    {
        // A String argument is taken as the class name itself, so a bundle can be named without an
        // instance.
        String className = getClassName(object);

        m_propertyFileDir = dir;

        m_name = parseName(className);

        // For an optional bundle that cannot be found, m_properties stays null and init is
        // skipped, so the arrays stay null and the lookups that check m_properties return null or
        // false.
        if (!required)
        {
            // The properties file must exist if this is invoked for
            // something that is not required.
            if (!UtilResourceBundle.probe(getPropertiesFile(className)))
            {
                m_properties = null;
                return;
            }
        }

        m_propertyFile = getPropertiesFile(className);

        m_properties = UtilResourceBundle.getBundle(m_propertyFile);

        init();
    }

    private String getClassName(Object object)
    {
        if (object instanceof String)
        {
            return (String) object;
        }

        return object.getClass().getName();
    }

    private void init()
    {
        if (m_properties == null)
        {
            return;
        }

        // With a count of 4, keys Name.msg.0 to Name.msg.3 fill m_messages after translate,
        // Name.action.i fills m_actionMessages with the message as fallback, and Name.msg.more.i
        // fills m_moreMessages, which may hold null.
        String countS =
                m_properties.getResource(m_name + ".msg.count");
        if (countS == null)
        {
            // Without a count the bundle's key names become the messages, and the action and more
            // arrays stay null.
            initKeys();
            return;
        }

        int count = Integer.parseInt(countS);
        m_count = count;

        m_messages = new String[count];
        m_actionMessages = new String[count];

        m_moreMessages = new String[count];

        String s;
        for (int i=0; i < count; i++)
        {
            s = m_properties.getResource(m_name + "." + "msg" + "." + i);

            m_messages[i] = translate(s);
            m_actionMessages[i] = m_properties.getResource(m_name + ".action" + "." + i);

            if (m_actionMessages[i] == null)
            {
                m_actionMessages[i] = m_messages[i];
            }

            m_moreMessages[i] =
                    m_properties.getResource(m_name + "." + "msg.more" + "." + i);
        }
    }

    private String translate(String s)
    {
        if (s == null)
        {
            return "";
        }

        // Example: "Save [[save.label, ui]] now" looks up save.label in bundle ui, falling back to
        // the text save.label, and puts the result between "Save " and " now".
        int index = s.indexOf("[[");

        if (index < 0)
        {
            return s;
        }

        // Backbone of the string has at least one [[plugin token goes here]]:
        int end = s.indexOf("]]");

        if (end == -1)
        {
            return s;
        }

        String pluginToken = s.substring(index+2, end);

        // Token, not val(ue), but next try on properties file:
        StringTokenizer strTok = new StringTokenizer(pluginToken, ",");
        // The token must hold a key and a file name separated by a comma; with only one part the
        // second nextToken throws NoSuchElementException.
        String key = strTok.nextToken().trim();

        String sub = getString(strTok.nextToken().trim(), key, key);

        // The result is translated again, so each further [[...]] token is replaced in turn.
        return translate(s.substring(0, index) + sub + s.substring(end+2));
    }

    public String getStringOrTag(String resourceFileName, String key)
    {
        return getString(resourceFileName, key, key);
    }

    public String getString(String resourceFileName, String key, String defaultValue)
    {
        UtilResourceBundle rfile;

        // Found bundles go into the static cache; the fallback to this instance's own bundle is
        // not cached, so a missing file is probed again on every call.
        rfile = (UtilResourceBundle) S_resourceFiles.get(resourceFileName);

        if (rfile == null)
        {
            if (UtilResourceBundle.probe(resourceFileName))
            {
                rfile = UtilResourceBundle.getBundle(resourceFileName);

                synchronized (S_resourceFiles)
                {
                    S_resourceFiles.put(resourceFileName, rfile);
                }
            }
            else if (m_properties != null)  // hope that this not a subFile and that it is in main
            {
                rfile = m_properties;
            }
        }

        if (rfile == null)
        {
            return defaultValue;
        }

        String msg = rfile.getResource(key);

        if (msg == null) return defaultValue;

        return msg;
    }

    public int getMnemonic(String resourceFileName, String key)
    {
        String mnemonicString = getString(resourceFileName, key, "");

        // Returns the character code of the first character, so File gives 70, or -1 when the
        // value is missing or blank.
        if (mnemonicString == null || mnemonicString.trim().length() == 0)
        {
            // Set it to something:
            return -1;
        }

        // Just get first character:
        return mnemonicString.charAt(0);
    }

    private String getPropertiesFile(String className)
    {
        String dir;

        // Check first whether the directory was given to the constructor,
        // then fall back to the one set in OMCFConstants:
        if (m_propertyFileDir != null)
        {
            // An empty name means do not use a directory:

            if (m_propertyFileDir.trim().length() == 0)
            {
                dir = null;
            }
            else
            {
                dir = m_propertyFileDir;
            }
        }
        else
        {
            dir = OMCFConstants.getPropertiesDir();
        }

        String propFile;

        if (dir == null)
        {
            propFile = className;
        }
        else
        {
            // Example: directory props and class OMCF.util.DebugConsole give
            // props.OMCF.util.DebugConsole; the full class name is used, not m_name.
            propFile = dir + "." + className;
        }

        return propFile;
    }

    private void initKeys()
    {
        if (m_properties == null)
        {
            return;
        }

        int count = 0;
        Enumeration keys = m_properties.getKeys();

        Vector vector = new Vector();

        while (keys.hasMoreElements())
        {
            vector.add(keys.nextElement());
            count++;
        }

        // Message order follows the bundle's key enumeration.
        m_count = count;

        m_messages = new String[count];
        Object[] objs = vector.toArray();
        for (int i=0; i < objs.length; i++)
        {
            String s = (String) objs[i];
            m_messages[i] = s;
        }
    }

    private String parseName(String name)
    {
        // Example: san.ui.NavigationBarLabels gives NavigationBarLabels; a name with no tokens
        // gives null.
        StringTokenizer strTok = new StringTokenizer(name, ".");
        String nextToken = null;

        while (strTok.hasMoreTokens())
        {
            nextToken = strTok.nextToken();
        }

        return nextToken;
    }

    public String[] getMessages()
    {
        return m_messages;
    }

    public String[] getActionMessages()
    {
        return m_actionMessages;
    }

    // Returns all messages that have this key:
    public String[] getMessagesWithKey(String key)
    {
        if (m_properties == null)
        {
            return null;
        }

        // Sized to m_count; filling stops at the first missing Name.msg.i.key, so later slots stay
        // null.
        String[] keyMessages = new String[m_count];

        String s;
        for (int i=0; i < keyMessages.length; i++)
        {
            s = m_properties.getResource(m_name + "." + "msg" + "." + i + "." + key);

            if (s==null) break;

            keyMessages[i] = s;
        }

        return keyMessages;
    }

    public String getActionMessage(int i)
    {
        return m_actionMessages[i];
    }

    public String getMessage(int i)
    {
        return m_messages[i];
    }

    public String getMessage(int i, String[] data)
    {
        String msg = getMessage(i);

        // Example: "Open @ now" with data {file} splits into "Open " and " now", appends "Open
        // file", then adds the text after the last @, giving "Open file now".
        StringTokenizer st = new StringTokenizer(msg, S_varSubChar);

        StringBuffer sb = new StringBuffer();
        int size = data.length;
        int j = 0;

        // Fewer than two tokens means no @ separates two pieces of text, so the message comes back
        // unchanged.
        if (st.countTokens() < 2)
        {
            // Then does not contain replacement tokens:
            return msg;
        }

        // Each piece is followed by one data value until pieces or values run out; the text after
        // the last @ is appended separately below.
        while (st.hasMoreTokens() && j < size)
        {
            sb.append((String)st.nextElement());
            sb.append(data[j++]);
        }

        int lastIndex = msg.lastIndexOf(S_varSubChar);

        if (lastIndex >= 0)
        {
            String remnant = msg.substring(lastIndex + S_varSubChar.length());

            sb.append(remnant);
        }

        return sb.toString();
    }

    public String getMoreMessage(int i)
    {
        return m_moreMessages[i];
    }

    public String getMessage(int i, int n)
    {
        if (m_properties == null)
        {
            return null;
        }

        String s = m_properties.getResource(m_name + "." + "msg" + "." + i + "." + n);
        return translate(s);
    }

    public String getMessage(int[] indices)
    {
        int size = indices.length;

        if (m_properties == null)
        {
            return null;
        }

        // Example: indices {1, 2} build the key Name.msg.1.2; a missing key comes back from
        // translate as an empty string.
        StringBuffer sb = new StringBuffer(m_name + ".msg");

        for (int i=0; i < size; i++)
        {
            sb.append("." + indices[i]);
        }

        String key = sb.toString();
        String s = m_properties.getResource(key);

        return translate(s);
    }

    public String getActionMessage(int[] indices)
    {
        int size = indices.length;

        if (m_properties == null)
        {
            return null;
        }

        StringBuffer sb = new StringBuffer(m_name + ".action");

        for (int i=0; i < size; i++)
        {
            sb.append("." + indices[i]);
        }

        String key = sb.toString();
        String s = m_properties.getResource(key);

        // Missing action text falls back to the translated message for the same indices.
        if (s == null)
        {
            s = getMessage(indices);
        }

        return s;
    }

    public String getMessage(int i, int n, int k)
    {
        if (m_properties == null)
        {
            return null;
        }

        String s = m_properties.getResource(m_name + "." + "msg" + "." + i + "." + n + "." + k);
        return translate(s);
    }

    public String getActionMessage(int i, int n, int k)
    {
        if (m_properties == null)
        {
            return null;
        }

        String key = m_name + "." + "action" + "." + i + "." + n + "." + k;
        String s = m_properties.getResource(key);

        if (s == null)
        {
            s = getMessage(i,n,k);
        }

        return s;
    }

    public String getMessage(int i, String r)
    {
        if (m_properties == null)
        {
            return null;
        }

        String s = m_properties.getResource(m_name + "." + "msg" + "." + i + "." + r);
        return translate(s);
    }

    public boolean hasSubMessages(int[] indices)
    {
        int size = indices.length;

        // Probes for a child entry by appending 0, so {1, 2} checks Name.msg.1.2.0.
        int[] subIndices = new int[size+1];

        int i;
        for (i=0; i < size; i++)
        {
            subIndices[i] = indices[i];
        }

        subIndices[i] = 0;

        String s = getMessage(subIndices);

        // getMessage gives "" for a missing key.
        if (s == null || s.length() == 0)
        {
            return false;
        }

        return true;
    }

    public boolean hasSubMessages(int index)
    {
        if (m_properties == null)
        {
            return false;
        }

        String key = m_name + "." + "msg" + "." + index + ".0";
        String s = m_properties.getResource(key);

        // Unlike the array form, these overloads read the raw value, so an empty value still
        // counts as present and only a missing key does not.
        if (s == null) return false;
        return true;
    }

    public boolean hasSubMessages(int index, int index2)
    {
        if (m_properties == null)
        {
            return false;
        }

        String key =  m_name + "." + "msg" + "." + index + "." + index2 + ".0";
        String s = m_properties.getResource(key);

        if (s == null) return false;
        return true;
    }

    public int getCount()
    {
        return m_count;
    }

    public String getResource(String resourceKey)
    {
        if (m_properties == null)
        {
            return null;
        }

        return m_properties.getResource(resourceKey);
    }

    public static void main(String[] args)
    {
        // Demo that loads the strings for a class given by name.
        LanguageStrings ls = new LanguageStrings("san.ui.NavigationBarLabels");
    }

    public String strip(String header)
    {
        // Example: "Name | extra" gives Name; without a | the whole header comes back trimmed.
        int index = header.indexOf(SEPARATOR);

        if (index == -1)
        {
            return header.trim();
        }

        return header.substring(0, index).trim();
    }
}
