package OMCF.ui;

public interface IHasId
{

    /**
     * returns the name of the object which is used as hash code key in tree control model
     * @return String
     */
    public String toString();

    /**
     * A String key, separate from hashCode(); it sits alongside toString.
     */
    public String getHashCodeKey();
}
