package OMCF.menu;

import OMCF.ui.IConsole;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * Contract for a console navigation menu. getMenuPanel() returns the panel that holds the menu
 * components. getImplementation() returns the underlying Swing component. Because it extends
 * ActionListener, an implementation can also be registered to receive action events. The console
 * link is optional, so getConsole() may return what was never set.
 */
public interface INavigationMenu extends ActionListener {

   /**
    * getMenuPanel.   This method is implemented to provide
    * access to the JPanel which will contain the implementation's
    * menu components.
    *
    * @return JPanel.
    */
   public JPanel getMenuPanel();

   /**
    * getImplementation.   This method is implemented to provide
    * access to the root base class of the implementation.  For
    * Swing JButtons, this method return a JButton instance.
    *
    * @return Component.  The implementation's base class.
    */
   public Component getImplementation();

   /**
    * setConsole.   This method sets the console associated with
    * this menu, if any.
    *
    * @param IConsole The invoking Console instance.
    * @return void.
    */
   public void setConsole(IConsole console);

   /**
    * getConsole.   This method returns the console associated with
    * this menu, if any.
    *
    * @return IConsole The console.
    */
   public IConsole getConsole();

   /**
    * setMenuVisible.  This method is used to turn the visibility of
    * the enclosed menu off and on.
    *
    * @param boolean True for visible, false otherwise.
    * @return void.
    */
   public void setMenuVisible(boolean isVisible);

   /**
    * isMenuVisible.  This method returns the visibilty state of the
    * enclosed menu.
    *
    * @param none
    *
    * @return boolean True for visible, false otherwise.
    */
   public boolean isMenuVisible();

   /**
    * isEnabled.   This method is implemented to determine whether
    * or not the implementation's menu components are enabled.
    *
    * @return boolean.
    */
   public boolean isEnabled();

   /**
    * exposeContext.   This method is implemented to invoke
    * the expose() method of the associated console's context
    * view.
    *
    * @return void.
    */
   public void exposeContext();

}
