/*
 * Minimal container contract for setting a name and background.
 */
package OMCF.ui.widget;

import java.awt.Color;

public interface IContainer {

  public void setName(String name);

  public void setBackground(Color color);

}
