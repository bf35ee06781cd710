package example;

import OMCF.IVersion;
import OMCF.OMCFConstants;
import OMCF.OMCFPlugin;

/**
 * A short example plugin: a navigation button whose sub-menu, built from
 * properties/example/ExamplePlugin.properties, opens a canvas, a tree and
 * status messages (see ExampleItems), and switches the look and feel.
 */
public class ExamplePlugin extends OMCFPlugin implements IVersion
{
    public ExamplePlugin()
    {
        super();
        init(true);
        OMCFConstants.registerPluginVersion(this);
    }

    /** Shows this plugin's sub-menu when its navigation button is activated. */
    public void exposeContext()
    {
        exposeSubMenu(DEFAULT);
    }

    public String getLabel()
    {
        return "Example";
    }

    public String getProductName()
    {
        return "Example Plugin";
    }

    public String getVersion()
    {
        return getProductName() + " " + getVersionShort() + " " + getVersionDate();
    }

    public String getVersionShort()
    {
        return "1.0";
    }

    public String getVersionDate()
    {
        return "12-17-2026";
    }
}
