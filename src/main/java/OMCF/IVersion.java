package OMCF;

/**
* This interface is used to implement version information for each plugin
* so as to provide running information on the plugins loaded.
* It is also used by the OMCFVersion class.
*/
public interface IVersion
{
	/**
	* Returns the long version string.
	*
	* @return A <b><i>String</i></b> containing the long version string.
	**/
	public String getVersion();

	/**
	* Returns the short version string.
	*
	* @return A <b><i>String</i></b> containing the short version string.
	**/
	public String getVersionShort();

	/**
	* Returns the date of the version.
	*
	* @return A <b><i>String</i></b> containing the version date.
	**/
	public String getVersionDate();

	/**
	* Returns the name of the product, e.g. "BEM Console".
	*
	* @return A <b><i>String</i></b> containing the product name.
	**/
	public String getProductName();
}
