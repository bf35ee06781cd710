/*
 * A FileFilter that File.listFiles can take to list subdirectories only.
 */
package OMCF.util;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts only directories.
 */
public class DirectoryFilter implements FileFilter
{
    public boolean accept(File f)
    {
        return f.isDirectory();
    }
}
