package OMCF.ui;

/**
 * <p>Description: the IDataConsole interface provide generic way to show data information, in either HTML, or XML format.
 * </p>
 */

public interface IDataConsole
{

    //setVisible should override the default behaviour of close or dispose.
    public void setVisible(boolean vis);

    /**
     * DataConsole returns null here, so callers must handle a null result.
     */
    public String getXMLData();

    public String getHTMLData();

    public void renderData();

    public void displayURL(String url);

}
