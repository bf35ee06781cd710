package OMCF.ui;

import OMCF.events.OMCFEvent;
import OMCF.events.OMCFEventHandler;
import OMCF.events.OMCFEventListener;
import OMCF.ui.widget.UIScrollPane;
import OMCF.util.ErrorPane;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Hashtable;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * DNDPanel defines a generic panel that may be embedded in the OMCF context panel.
 * Useful panel behaviors include receiving of events, displaying popup menus, and scrolling.
 */
public class DNDPanel
   extends JPanel
   implements OMCFEventListener, IHasBorder, Printable
{

   /**
    * @private Boolean flag indicating whether the class has registered
    * itself with the OMCFEventServices.
    */
   private boolean m_registered = false;

   /**
    * Table of menuItems, keyed by their text.
    */
   private Hashtable m_menuItems = new Hashtable();

   /**
    * Popup menu of this panel, created on the first added item.
    */
   protected JPopupMenu p_popupDND;

   /**
    * Is border O.K. Can it be displayed as an option?
    */
   private boolean m_borderOK = true;

   /**
    * @protected Scroll pane associated with this panel, if it exists.
    */
   protected UIScrollPane p_uiScrollPane = null;

   public DNDPanel()
   {
      super();
   }

   public DNDPanel(String instanceName)
   {
      super();
      super.setName(instanceName);
   }

   /**
    * activate.   This method is invoked when the Panel is associated with an active console.
    *
    * @return void.
    */
   public void activate()
   {
   }

   /**
    * postActive.   This method is invoked on all panels when activating a console,
    * postActivate() occurs following actvate() for each panel, allowing components
    * to finish their work with current context UI and data.
    *
    * @return void.
    */
   public void postActivate()
   {
   }

   /**
    * deactive.   This method is invoked when the Panel is disassociated with an active console.
    *
    * @return boolean.  True if the deactivation is sucessful.  False otherwise.
    */
   public boolean deactivate()
   {
      return true;
   }

   /**
    * Register with the OMCFEventHandler so that we can receive interesting events.
    */
   public void registerForOMCFEvents()
   {
      // Registers for the add, remove and repaint events once; later calls do nothing.
      if (m_registered == false) {
         OMCFEventHandler.addOMCFEventListener(this, OMCFEvent.OMCF_EVENT_ADD_UI_OBJECT);
         OMCFEventHandler.addOMCFEventListener(this, OMCFEvent.OMCF_EVENT_REMOVE_UI_OBJECT);
         OMCFEventHandler.addOMCFEventListener(this, OMCFEvent.OMCF_EVENT_REPAINT_DND_PANEL);
      }

      m_registered = true;
   }

   /**
    * If there is an OMCFEvent for us to process, it will appear here.
    * This method should be overwritten in subclasses.
    *
    * @param OMCFEvent The OMCFEvent candidate.
    * @return void.
    */
   public void actionPerformed(OMCFEvent e)
   {
   }

   /**
    * Add a menu item to this panel's popup menu.
    *
    * @param JMenuItem The item to add; an item with the same text is added only once.
    * @return void.
    */
   public void addPopupMenu(JMenuItem item)
   {
      // Items are keyed by text, so a second item with the same text is ignored even if it is a
      // different object. Null text makes the Hashtable lookup throw.
      String text;

      text = item.getText();
      if (m_menuItems.get(text) != null) {
         return; // Second add attempt does nothing
      }

      // The menu is created on the first add, so getPopupMenu() returns null until then.
      if (p_popupDND == null) {

         p_popupDND = new JPopupMenu();
      }

      p_popupDND.add(item);
      m_menuItems.put(text, item);
   }

   /**
    * Store the ScrollPane associated with this panel, if it exists.
    *
    * @param UIScrollPane The scroll panel.
    * @return void.
    */
   public void setScrollPane(UIScrollPane scrollPane)
   {
      p_uiScrollPane = scrollPane;
   }

   /**
    * Return the ScrollPane associated with this panel, if it exists.
    *
    * @param none
    * @return UIScrollPane The scroll panel.
    */
   public UIScrollPane getScrollPane()
   {
      return p_uiScrollPane;
   }

   /**
    * isBorderOK.   This method determines whether a border is allowed to be drawn.  Certain ConsoleContexts
    * cannot display a border.
    *
    * @return boolean True indicates a border can be drawn, false otherwise.
    */
   public boolean isBorderOK()
   {
      return m_borderOK;
   }

   /**
    * setBorderOK.   This method is invoked to set a flag which will allow or deny
    * a border to be drawn.
    *
    * @return void.
    */
   public void setBorderOK(boolean isOK)
   {
      m_borderOK = isOK;
   }

   /**
    * getPopupMenu.   This method returns the popup menu for this panel.
    *
    * @param none
    * @return JPopupMenu The menu.
    */
   public JPopupMenu getPopupMenu()
   {
      // Null until addPopupMenu() has run once.
      return p_popupDND;
   }

   /**
    * Clear this context panel.
    *
    * @param none.
    * @return void.
    */
   public void clear()
   {
      // May be overridden in subclasses.
   }

   /**
    * Repaints this panel.
    * Derived classes should override method to repaint the correct canvas.
    *
    * @param none
    * @return void.
    */
   protected void repaintParent()
   {
      // Repaints only this panel. Subclasses drawing on another canvas must override it.
      super.repaint();
   }

   /**
    * print.   Default implementation: reports that no print implementation is
    * available and returns NO_SUCH_PAGE.  Subclasses should override it.
    *
    * @param Graphics The graphics.
    * @param PageFormat PageFormat.
    * @return int Page.
    */
   public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
   {
      // Every call reports an error and no page, so printing this panel yields nothing until a
      // subclass overrides print().
      ErrorPane.getErrorPane().displayError("No default print implementation available." +
                                            " Please override the print() method of DNDPanel().");
      
      return Printable.NO_SUCH_PAGE;
   }

   /**
    * displayObject, this allows proper functionality for DND when displaying / moving objects
    * to different widgets in the GUI.
    * 
    * @param obj - the object that is going to be displayed.
    */
   public void displayObject(Object obj)
   {

   }
}
