/*
 * Describes a menu entry and its children as a tree, and turns that tree into Swing menus on
 * demand. A node without children becomes a plain or check-box menu item, and a node with children
 * becomes a JMenu that holds the built items of its children. Each is built once and cached, so
 * listeners and actions must be set before the build, while accelerator, enabled state and user
 * object also reach an item that already exists. Listener instances are loaded by class name and
 * cached per node.
 */
package OMCF.data;

import OMCF.events.AbstractOMCFMenuItemSelectionListener;
import OMCF.events.OMCFAction;
import OMCF.events.OMCFMenuItemSelectionListener;
import OMCF.ui.ConsoleConstants;
import OMCF.ui.IUserObject;
import OMCF.ui.SkinManager;
import OMCF.ui.widget.CJCheckBoxMenuItem;
import OMCF.ui.widget.CJMenuItem;
import OMCF.ui.widget.CJMultiRowMenu;
import OMCF.util.Debug;

import java.awt.Color;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

public class OMCFMenu implements IUserObject
{
  private static Debug m_Debug                 = new Debug("OMCFMenu", 5);

  /**
   * This comes from the per-node cache and is attached to the item or menu only at the moment that
   * is built.
   */
  private AbstractOMCFMenuItemSelectionListener  m_listener = null;

  private String m_label;
  private String m_actionCommand;
  private String m_mnemonic;
  private boolean m_addSeparator               = false;
  private Vector  m_children                   = new Vector();
  /**
   * Maps a listener class name to its loaded instance, so repeated requests for the same class on
   * this node reuse one object.
   */
  private Hashtable m_listenerClasses          = new Hashtable();

  private JMenuItem m_menuItem                 = null;
  private JMenu m_menu                         = null;

  private KeyStroke m_keyStroke                = null;

  private boolean m_isEnabled                  = true;

  private Color m_background                   = null;

  /**
   * A label ending in this tag makes the node a check box, and the tag is cut from the label that
   * is shown.
   */
  private final String m_checkBoxTag           = "[c]";
  private boolean m_isCheckBox                 = false;

  private OMCFAction m_omcfAction              = null;

  /**
   * Given to each listener taken from the cache; constructors without a session ID pass 0.
   */
  private int m_sessionID                      = -1;

  /**
   * Position at which the parent menu inserts this entry; -1 means it is appended.
   */
  private int m_displayIndex                   = -1;

  private OMCFMenu m_parent                    = null;

  private Object m_userObject                  = null;


  //----------------------------------------------------------------------
  public OMCFMenu(String label)
  {
    this(label, 0);
  }
  //----------------------------------------------------------------------
  public OMCFMenu(String label, int sessionID)
  {
    m_label         = checkForCheckBoxTag(label);
    m_sessionID     = sessionID;
    // The action command keeps the raw label, so for "Grid [c]" the shown label is "Grid " while
    // the command stays "Grid [c]".
    m_actionCommand = label;
    init();
  }
  //----------------------------------------------------------------------
  public OMCFMenu(String label, String actionCommand)
  {
    this(label, actionCommand, 0);
  }
  //----------------------------------------------------------------------
  public OMCFMenu(String label, String actionCommand, int sessionID)
  {
    m_label         = checkForCheckBoxTag(label);
    m_actionCommand = actionCommand;
    m_sessionID     = sessionID;
    init();
  }
  //----------------------------------------------------------------------
  public OMCFMenu(String label, String actionCommand, boolean addSeparator)
  {
    this(label, actionCommand, addSeparator, 0);
  }
  //----------------------------------------------------------------------
  public OMCFMenu(String label, String actionCommand, boolean addSeparator, int sessionID)
  {
    m_label         = checkForCheckBoxTag(label);
    m_addSeparator  = addSeparator;
    m_actionCommand = actionCommand;
    m_sessionID     = sessionID;
    init();
  }
  //----------------------------------------------------------------------
  private void init()
  {
    // The colour comes from whichever skin is current when the node is created, and it is applied
    // to items built later.
    m_background = SkinManager.getCurrentSkin().getColorFromResource("Skin.NavigationBar.background2");
  }
  //----------------------------------------------------------------------
  private String checkForCheckBoxTag(String s)
  {
    // A null label throws NullPointerException here.
    s = s.trim();

    // return if the check for check box tag is not there
    if (! s.endsWith(m_checkBoxTag))
      return s;

    // remove the check box tag
    int pos = s.indexOf(m_checkBoxTag);
    // indexOf finds the first occurrence, so "A[c]B[c]" becomes the label "A".
    s = s.substring(0, pos);

    // set the isCheckBox flag to true
    m_isCheckBox = true;

    return s;
  }
  //----------------------------------------------------------------------
  public void setSeparator(boolean add)
  {
    m_addSeparator = add;
  }
  //----------------------------------------------------------------------
  public void setAccelerator(KeyStroke k)
  {
    m_keyStroke = k;
    if (m_menuItem != null)
    {
      m_menuItem.setAccelerator(m_keyStroke);
    }
  }
  //----------------------------------------------------------------------
  public void setEnabled(boolean value)
  {
    // An item that is already built changes now; otherwise the state applies when it is built.
    m_isEnabled = value;
    // Only the leaf item is updated; a JMenu built for a node with children is not changed.
    if (m_menuItem != null)
    {
      m_menuItem.setEnabled(value);
    }
  }
  //----------------------------------------------------------------------
  public void setIndex(int index)
  {
    m_displayIndex = index;
  }
  //----------------------------------------------------------------------
  public int getIndex()
  {
    return m_displayIndex;
  }
  //----------------------------------------------------------------------
  public String getLabel()
  {
    return m_label;
  }
  //----------------------------------------------------------------------
  public String getActionCommand()
  {
    return m_actionCommand;
  }
  //----------------------------------------------------------------------
  public void setMnemonic(String mnemonic)
  {
    m_mnemonic = mnemonic;
  }
  //----------------------------------------------------------------------
  public String getMnemonic()
  {
    return m_mnemonic;
  }
  //----------------------------------------------------------------------
  private JMenuItem getJMenuItem()
  {
    // The item is built once, so a listener or action set after this point is never added to it.
    if (m_menuItem != null)
    {
      return m_menuItem;
    }

    Insets margin = new Insets(0,0,0,0);

    if (m_isCheckBox)
    {
      m_menuItem = new CJCheckBoxMenuItem(m_label);
      // Check-box items start out selected.
      m_menuItem.setSelected(true);
    }
    else
    {
      m_menuItem = new CJMenuItem(m_label);
    }

    m_menuItem.setBackground( m_background );
    m_menuItem.setBorder( new EmptyBorder(0,0,0,0) );
    m_menuItem.setActionCommand(m_actionCommand);
    // With no mnemonic set, this passes 0.
    m_menuItem.setMnemonic(getMnemonicAsChar());
    m_menuItem.setMargin(margin);

    if (m_listener != null)
    {
      m_menuItem.addActionListener(m_listener);
      m_menuItem.addMouseListener(m_listener);
    }

    if (m_omcfAction != null)
    {
      m_menuItem.addActionListener(m_omcfAction);
    }

    m_menuItem.setAccelerator(m_keyStroke);
    m_menuItem.setEnabled(m_isEnabled);
    // Hands the stored user object to the new item if that item implements IUserObject.
    setUserObject(m_userObject);

    return m_menuItem;
  }
  //----------------------------------------------------------------------
  public JMenuItem getMenu()
  {
    // A leaf node builds a single item, while a node with children builds a JMenu and recurses
    // into each child, so the whole subtree is built in one call.
    if (! hasChildren())
      return getJMenuItem();

    // Children added after the first build do not appear, because the cached menu is returned as
    // it is.
    if (m_menu != null)
      return m_menu;

    m_menu = getJMenu();

    Enumeration e = getChilden();
    while (e.hasMoreElements())
    {
      OMCFMenu child = (OMCFMenu)e.nextElement();

      int index = child.getIndex();

      JMenuItem mi = child.getMenu();

      // getItemCount includes separators, so display indices count them too.
      int count = m_menu.getItemCount();

      // An index at or past the current end appends; for example, a child with index 5 goes to the
      // end when the menu holds 3 entries.
      if (index == -1 || index >= count)
      {
        m_menu.add(mi);
      }
      else
      {
        m_menu.add(mi, index);
      }

      if (child.addMenuSeparator())
      {
        // addSeparator always appends, so for a child placed by index the separator lands at the
        // end of the menu rather than after that child.
        m_menu.addSeparator();
      }

    }

    return m_menu;
  }
  //----------------------------------------------------------------------
  private JMenu getJMenu()
  {
    // if the menu length is greater than 20, then create the Mulit Row
    // Custom menu, otherwise, create a basic JMenu
    if (m_children.size() > 20)
    {
      // A node with 21 children gets the multi-row menu here, while one with 20 still gets a plain
      // JMenu.
      m_menu = new CJMultiRowMenu(m_label);
    }
    else
    {
      m_menu = new JMenu(m_label);
    }

    m_menu.getPopupMenu().setBackground( m_background );
    m_menu.setBackground( m_background );
    m_menu.setActionCommand(m_actionCommand);
    m_menu.setMnemonic(getMnemonicAsChar());

    if (m_listener != null)
    {
      m_menu.addActionListener(m_listener);
      m_menu.addMouseListener(m_listener);
      // Unlike a leaf item, the menu also registers the listener as a menu listener, so it hears
      // the menu being selected and deselected.
      m_menu.addMenuListener(m_listener);
    }

    if (m_omcfAction != null)
    {
      m_menu.addActionListener(m_omcfAction);
    }

    return m_menu;
  }
  //----------------------------------------------------------------------
  public boolean addMenuSeparator()
  {
    return m_addSeparator;
  }
  //----------------------------------------------------------------------
  public char getMnemonicAsChar()
  {
    char chr = 0;

    if (m_mnemonic != null)
    {
      // Trims the stored mnemonic in place, so " x" becomes "x" and yields 'x'; a null or blank
      // mnemonic yields 0.
      m_mnemonic = m_mnemonic.trim();
      if (m_mnemonic.length() > 0)
      {
        chr = m_mnemonic.charAt(0);
      }
    }

    return chr;
  }
  //----------------------------------------------------------------------
  public void addChild(OMCFMenu child)
  {
    // No duplicate check is made, and the child is not removed from the list of any earlier
    // parent; only its parent reference is overwritten.
    m_children.add( child );
    child.setParent(this);
  }
  //----------------------------------------------------------------------
  public void setParent(OMCFMenu parent)
  {
    m_parent = parent;
  }
  //----------------------------------------------------------------------
  public OMCFMenu getParent()
  {
    return m_parent;
  }
  //----------------------------------------------------------------------
  public boolean hasChildren()
  {
    if (m_children.size() > 0)
      return true;

    return false;
  }
  //----------------------------------------------------------------------
  public Enumeration getChilden()
  {
    return m_children.elements();
  }
  //----------------------------------------------------------------------
  private synchronized AbstractOMCFMenuItemSelectionListener getListenerClass(String sClass)
  {
    // Synchronized on this node, so concurrent lookups on it load each class at most once.
    AbstractOMCFMenuItemSelectionListener listenerClass =
        (AbstractOMCFMenuItemSelectionListener)m_listenerClasses.get(sClass);
    if (listenerClass == null)
    {
      listenerClass = (AbstractOMCFMenuItemSelectionListener)
          ConsoleConstants.loadInstantiateClass(sClass);
      // A failed load returns null, which the caller stores, clearing any listener that was set
      // earlier.
      if (listenerClass == null)
      {
        m_Debug.println("getListenerClass(): " + sClass + " could not be instantiated.");
        return null;
      }
      m_listenerClasses.put(sClass, listenerClass);
    }
    // This runs on every lookup, so the shared cached instance is given this node's session ID
    // each time.
    listenerClass.setSessionID(m_sessionID);
    return listenerClass;
  }
  //----------------------------------------------------------------------
  public void setOMCFMenuItemSelectionListenerClass(String s)
  {
    // Takes effect only if called before the item or menu is built.
    m_listener = getListenerClass(s);
  }
  //----------------------------------------------------------------------
  public OMCFMenuItemSelectionListener getOMCFMenuItemSelectionListener()
  {
    return m_listener;
  }
  //----------------------------------------------------------------------
  public void setOMCFAction( OMCFAction action )
  {
    // Takes effect only if set before the item or menu is built.
    m_omcfAction = action;
  }
  //----------------------------------------------------------------------
  public void setUserObject(Object o)
  {
    m_userObject = o;

    // The object is forwarded to an item that already exists; an item built later receives it
    // when it is built.
    if (m_menuItem != null)
    {
      // Item classes that do not implement IUserObject do not receive the object, though it is
      // still kept on this node.
      if (m_menuItem instanceof IUserObject)
      {
        ((IUserObject)m_menuItem).setUserObject(o);
      }
    }
  }
  //----------------------------------------------------------------------
  public Object getUserObject()
  {
    return m_userObject;
  }
  //----------------------------------------------------------------------
}
