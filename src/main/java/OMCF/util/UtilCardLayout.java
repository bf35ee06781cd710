package OMCF.util;

import OMCF.ui.IHasBorder;
import OMCF.ui.widget.OScrollPane;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * This class defines the utility card layout.  A utility card layout is
 * a card layout that is able to provide the user with more functionality
 * than the default card layout provides.  For example, it keeps track of
 * the added components by key and can automatically wrap them in scroll
 * panes.
 */

public class UtilCardLayout
  extends CardLayout {

  /**
   * Two maps are kept in step, key to component and component to key. The stored component is the
   * scroll pane whenever add wrapped one.
   */
  private Debug m_Debug = new Debug("UtilCardLayout", 0);

  /**
   * a pointer to the current container item that is showing in the layed
   * out container.
   */
  private String m_currentlyShowingKey;

  /**
   * The container you are working with.
   */
  private Container m_container;

  /**
   * provides a look up method.  for each item in the layout, the component's
   * constraints are stored in a hash table.  Use this hash table to look up
   * items given a component's constraints.
   */
  private Hashtable m_componentHash = new Hashtable();

  /**
   * provides a look up method to determine if a particular component exists.
   */
  private Hashtable m_componentExistsHash = new Hashtable();

  /**
   * The name for this instance.
   */
  private String m_name = "UtilCardLayout";

  /**
   * This is a vector of strings defining the name of the
   * objects that are in the layout.  This list will
   * match the order the components are placed into the layout.
   */
  private Vector m_debugKeyVector = new Vector();

  /**
   * specifies if the user wants to or does not want to have the add
   * method automatically create a <code>JScrollPane</code> for the
   * component being added.
   */
  private boolean m_enableScrollPanes = true;

  /**
   * specifies wether or not borders on components added to the container
   * will be turned on or off.
   */
  private boolean m_enableBorders;

  private Vector m_mouseListeners = new Vector();

  public UtilCardLayout(String name) {
    this(null, name, true);
  }

  /**
   * CTOR
   * @param c the container getting the layout.
   */
  public UtilCardLayout(Container c, String name) {
    this(c, name, true);
  }

  /**
   * c, when not null, is given this layout here.
   */
  public UtilCardLayout(Container c, String name, boolean enableBorders) {
    super();

    m_container = c;
    m_name = name;
    m_enableBorders = enableBorders;

    /// associate this card layout with this container, when there is one.
    if (c != null) {
      c.setLayout(this);
    }
  }

  /**
   * Adds a mouse listener to this container.
   *
   * @param l  The MouseListener to add to this UtilCardLayout.
   */
  public void addMouseListener(MouseListener l) {
    // The listener is kept for later adds and attached now to each stored component, or to the
    // component inside the scroll pane made for it, as later adds do.
    m_mouseListeners.add(l);

    Enumeration e = m_componentHash.elements();
    while(e.hasMoreElements()) {
      Component c = (Component) e.nextElement();
      if (c instanceof OScrollPane) {
        c = ((OScrollPane) c).getManagedComponent();
      }
      c.addMouseListener(l);
    }
  }

  public void enableScrollPanes(boolean b) {
    m_enableScrollPanes = b;
  }

  /**
   * set the name of this card layout.
   */
  public void setName(String name) {
    m_name = name;
  }

  public int getComponentCount() {
    return m_componentHash.size();
  }

  /**
   * Order follows Hashtable enumeration, not insertion order. Components registered with
   * addHashOnly are included.
   */
  public Component[] getComponents() {
    Component retArr[] = null;
    int i = 0;

    int containerCt = m_container.getComponentCount();
    int layoutCt = m_componentHash.size();

    m_Debug.println("getComponents(): container count is " + containerCt +
                    " and layout count is " + layoutCt, 4);

    retArr = new Component[layoutCt];

    /// we put the components into the array by what is in the hash table.
    /// we do this because the container will not always have the same
    /// objects as is stored in this layout class.  this means that the
    /// container count may not be the proper value as to what the component
    /// count is of this util class.

    Enumeration e = m_componentHash.elements();
    while(e.hasMoreElements()) {
      retArr[i++] = (Component) e.nextElement();
    }

    return retArr;
  }

  /**
   * show the component with the given name.
   */
  public Container show(String name) {
    // An unknown name returns null and leaves the showing card and the key unchanged.
    Container c = (Container) m_componentHash.get(name);

    if(null != c) {
      m_currentlyShowingKey = name;
      super.show(m_container, name);
    }

    return c;
  }

  /**
   * causes a later invoke to swing that will allow the user to set the
   * card so that it runs last and enables you to set this card in the
   * container.
   * @param s the name of the card to show.
   */
  public void showInvokeLater(String s) {
    // The card is shown later on the event thread. This path does not update
    // m_currentlyShowingKey.
    showContainer(m_container, s);
  }

  public void show(Component c) {
    // The lookup uses the stored component, so pass the scroll pane when the component was
    // wrapped.
    String s = (String) m_componentExistsHash.get(c);

    if(null != s) {
      m_currentlyShowingKey = s;
      super.show(m_container, s);
    }
  }

  public void show(String s, String d) {
    Component c = (Component) m_componentHash.get(s);

    if(null == c) {
      /// if the component does not exist then show the default.
      m_currentlyShowingKey = d;
      // d is not checked against the table. CardLayout.show does nothing for an unknown name, but
      // the key is still recorded.
      super.show(m_container, d);
    }
    else {
      m_currentlyShowingKey = s;
      super.show(m_container, s);
    }
  }

  /**
   * remove the component with the given name.
   */
  public void remove(String s) {
    // Both maps and the key vector are updated together so they stay in step.
    Component c = (Component) m_componentHash.remove(s);

    if(null == c) {
      return;
    }

    /// remove the reference in the contains hash.
    m_componentExistsHash.remove(c);

    m_debugKeyVector.removeElement(s);

    /// remove the component entry.
    m_container.remove(c);

    /**
     * this is needed for repainting the current container.
     */
    m_container.doLayout();

    validateContainer (m_container);
  }

  /**
   * remove the given component.
   */
  public void remove(Component c) {
    String s = (String) m_componentExistsHash.remove(c);

    if(null == s) {
      return;
    }

    m_componentHash.remove(s);
    m_debugKeyVector.removeElement(s);

    m_Debug.println("remove(): container count before is " +
                     m_container.getComponentCount(), 4);

    m_container.remove(c);

    m_Debug.println("remove(): container count after is " +
                     m_container.getComponentCount(), 4);

    /**
     * this is needed for repainting the current container.
     */
    m_container.doLayout();

    validateContainer(m_container);
  }

  /**
   * removes all the components added to the container and frees other
   * resources used by this class.
   */
  public void removeAll() {
    /**
     * first remove all the components in the container.
     */
    m_container.removeAll();

    /**
     * this is needed for repainting the current container.
     */
    m_container.doLayout();

    validateContainer (m_container);

    /**
     * process the hash table.
     */
    m_componentHash.clear();
    m_componentExistsHash.clear();

    m_componentHash = new Hashtable();
    m_componentExistsHash = new Hashtable();
  }

  public void add(Component comp, String key) {
    add(key, comp);
  }

  /**
   * Adds the component to the container for this layout manager
   * under the given key.
   *
   * The method will automatically wrap the component into a scroll
   * pane if the layout manager has been told to allow this.  The
   * default is to allow scroll panes to automatically be added to the
   * component added.  This flag can be turned off with a call to
   * {@link #enableScrollPanes}.
   */
  public void add(String key, Component comp) {
    // A key that is already present makes the whole call a no-op, and comp is not added.
    Component c = (Component) m_componentHash.get(key);
    boolean b = true;

    if (comp instanceof IHasBorder)
    {
      /**
       * does this component need a border?  That is, does the component
       * have the capability to set a border on it.
       */
      IHasBorder ihb = (IHasBorder) comp;
      // A component that declines a border gets an empty one below, whatever m_enableBorders says.
      b = ihb.isBorderOK();
    }

    if(null == c) {
      /**
       * first check to see, if the component is a JScrollPane.
       * if it is not then wrap it in a scroll pane for better display.
       * we only do this if scroll panes are enabled.
       */
      Component returnComp = null;
      // Components that are already scroll panes are never wrapped again.
      if((true == m_enableScrollPanes) && (!(comp instanceof JScrollPane))) {
        /// add this component to a scroll pane.
        JScrollPane scrollPane = new OScrollPane(comp);        

        /**
         * We need to set the border of the scroll pane if
         * the user had not enabled ALL borders 
         */
        if ((m_enableBorders == false) || (b == false)) {
          scrollPane.setBorder(new EmptyBorder(0, 0, 0, 0));
        }

        returnComp = scrollPane;
      }
      else
      {
        if (((m_enableBorders == false) && (comp instanceof JComponent)) || (b == false))
        {
          /**
           * however if scroll panes is disabled in this layout manager then
           * make the default border of the component added EMPTY
           */
          ((JComponent) comp).setBorder(new EmptyBorder(0, 0, 0, 0));
        }

        returnComp = comp;
      }

      /**
       * Add the component to the layout and container
       */
      m_container.add(returnComp, key);

      /**
       * this is needed for repainting the current container.
       */
      m_container.doLayout();

      validateContainer (m_container);

      /**
       * processes the hash table.
       */
      m_debugKeyVector.addElement (key);

      // The maps hold returnComp, so get, show(Component) and remove(Component) refer to the
      // wrapper, not comp.
      m_componentHash.put(key, returnComp);
      m_componentExistsHash.put(returnComp, key);

      Enumeration e = m_mouseListeners.elements();
      while(e.hasMoreElements()) {
        // Stored listeners go on comp itself, not on its scroll pane.
        comp.addMouseListener((MouseListener) e.nextElement());
      }
    }
  }

  /**
   * Validation is deferred to the event thread, so callers on other threads do not validate
   * directly.
   */
  private void validateContainer (Container c) {
    SwingUtilities.invokeLater (new ContainerValidator(c));
  }

  private class ContainerValidator implements Runnable {
    Container container;

    public ContainerValidator(Container c) {
      container = c;
    }

    public void run() {
      container.validate();
    }
  }

  private void showContainer(Container c, String s) {
    SwingUtilities.invokeLater(new ContainerShow(c, s));
  }

  private class ContainerShow
    implements Runnable {
    private Container container;
    private String key;

    public ContainerShow(Container c, String s) {
      container = c;
      key = s;
    }

    public void run() {
      // This is CardLayout's two-argument show.
      show(container, key);
    }
  }

  /**
   * Registers the component under the key without adding it to the container. An existing key is
   * left untouched.
   */
  public void addHashOnly(Component c, String key) {
    Component comp = (Component) m_componentHash.get(key);

    if(null == comp) {
      m_componentHash.put(key, c);
      m_componentExistsHash.put(c, key);
    }
  }

  public void addHashOnly(String key, Component c) {
    Component comp = (Component) m_componentHash.get(key);

    if(null == comp) {
      m_componentHash.put(key, c);
      m_componentExistsHash.put(c, key);
    }
  }

  public Component get(String s) {
    return (Component) m_componentHash.get(s);
  }

  public boolean componentExists(Component c) {
    String s = (String) m_componentExistsHash.get(c);

    if (s != null)
    {
      return true;
    }

    return false;
  }

  public Container getManagedContainer() {
    return m_container;
  }

  public String getCurrentlyShowingKey()
  {
    return m_currentlyShowingKey;
  }

  /**
   * Returns the stored component, which is the scroll pane if one was added.
   */
  public Component getCurrentlyShowingComponent()
  {
    if (m_currentlyShowingKey == null)
    {
      return null;
    }

    return (Component) m_componentHash.get (m_currentlyShowingKey);
  }
}
