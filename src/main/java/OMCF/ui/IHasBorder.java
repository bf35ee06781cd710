/*
 * Lets an object report and set a boolean border flag.
 */
package OMCF.ui;

public interface IHasBorder
{

    boolean isBorderOK();

    void setBorderOK(boolean ok);
}
