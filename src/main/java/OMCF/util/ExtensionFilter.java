/*
 * Filename filter that rejects directories and accepts a name ending in a dot plus any extension
 * from the comma-separated, trimmed list given to the constructor, or any file when the list holds
 * *.
 */
package OMCF.util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.StringTokenizer;

public class ExtensionFilter implements FilenameFilter
{
    private String m_extension;
    private String []m_extensions;

    public ExtensionFilter(String extension)
    {
        this.m_extension = extension.trim();

        init();
    }

    private void init()
    {
        StringTokenizer st = new StringTokenizer(m_extension, ",");
        m_extensions = new String[st.countTokens()];

        int i=0;

        while (st.hasMoreTokens())
        {
            String t = st.nextToken().trim();
            m_extensions[i] = t;
            i++;
        }
    }

    public boolean accept(File dir, String name)
    {
        File f = new File(dir, name);

        // Never accept directories:
        if (f.isDirectory()) return false;

        for (int i=0; i < m_extensions.length; i++)
        {
            if (m_extensions[i].equals("*")) return true;

            // Case-sensitive: with "txt, log", a.log passes but a.LOG does not.
            if (name.endsWith("." + m_extensions[i])) return true;
        }

        return false;
    }
}
