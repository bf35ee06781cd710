/*
 * Lets an object receive a Skin through one setter.
 */
package OMCF.ui;

public interface ISkin
{
    public void setSkin(Skin skin);

}
