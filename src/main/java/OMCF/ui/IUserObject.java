/*
 * Lets an object hold and return one attached Object.
 */
package OMCF.ui;

public interface IUserObject {

    public void setUserObject(Object o);
    public Object getUserObject();

}
