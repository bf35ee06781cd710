package OMCF;

/**
* This class is used uniformly to Check the OMCF version across the entire product.
* It is the central location where the OMCFVersion is stored and kept.
*
* Interface:<BR><UL>
* <LI><B>getVersionObject</B> - Returns the shared version object.
* </UL>
*/
public class OMCFVersion implements IVersion
{
	// Version: <date> <time>
	// <Major>.<Minor>.<Increment>.<PatchLevel><Char Version>
	private final static String m_versionShort = "2.6.4.10A";
	private final static String m_versionDate = "04-10-2008";
	private final static String m_productName = "OMCF Console";

	/**
	 * Built once from the short version and the date, so changing either constant changes this
	 * string.
	 */
	private final static String m_version =
                                    "OMCF V. " + m_versionShort + " " + m_versionDate;

	/**
	 * Created lazily on first request. The object has no per-instance state, so any instance
	 * returns the same values.
	 */
	private static OMCFVersion m_singleton = null;

        /**
         * Returns the shared version object, creating it on first use.
         *
         * @return The version object.
         */
        public static OMCFVersion getVersionObject()
        {
            if( m_singleton == null )
                m_singleton = new OMCFVersion();

            return m_singleton;
        }

	/**
	* Returns the long version string.
        *
	* @return A <b><i>String</i></b> containing the long version string.
	**/
        public String getVersion()
        {
            return m_version;
        }

	/**
	* Returns the short version string.
        *
	* @return A <b><i>String</i></b> containing the short version string.
	**/
        public String getVersionShort()
        {
            return m_versionShort;
        }

	/**
	* Returns the date of the OMCF version.
        *
	* @return A <b><i>String</i></b> containing the version date.
	**/
        public String getVersionDate()
        {
            return m_versionDate;
        }

	/**
	* Returns the name of the product, e.g. "BEM Console".
	*
	* @return A <b><i>String</i></b> containing the product name.
	**/
	public String getProductName()
	{
		return m_productName;
	}

        /**
         * Main method for debugging version stuff.
         *
         * @param args The command line arguments.
        **/
        public static void main(String[] args)
        {
            // "-short", in any letter case, prints only the short version; any other argument, or
            // none, prints the long form. Output goes to standard error.
            if( (args.length>0) && args[0].equalsIgnoreCase("-short") )
            {
                System.err.println( getVersionObject().getVersionShort() );
            }
            else
            {
                System.err.println( getVersionObject().getVersion() );
            }
        }
}
