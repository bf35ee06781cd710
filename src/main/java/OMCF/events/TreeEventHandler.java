/*
 * Shows right-click popup menus for a tree and for the canvas around it. Registered
 * OMCFNodeSelectionListeners supply canvas items once, when they register, and node or group items
 * on each click. Which of the two is asked depends on whether the clicked node is a leaf, and each
 * gets an array of device types. The selected nodes, with the clicked node first, are attached to
 * the popup as its user object. When built with a Printable, the canvas menu also gets a print
 * item whose dialogs and printing run on a separate thread.
 */
package OMCF.events;

import OMCF.OMCFConstants;
import OMCF.ui.ConsoleConstants;
import OMCF.ui.tableTree.Tree;
import OMCF.ui.tree.ITreeControlObject;
import OMCF.ui.tree.TreeControlNode;
import OMCF.ui.widget.CJPopupMenu;
import OMCF.util.Debug;
import OMCF.util.LanguageStrings;

import java.awt.Component;
import java.awt.IllegalComponentStateException;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class TreeEventHandler extends EventHandler
   implements TreeSelectionListener
{

   private Debug m_Debug = new Debug("TreeEventHandler", 4);

   public final static int ALL = -1;

   /**
    * Index of the print item's text in the language strings.
    */
   private static final int PRINT = 0;

   private LanguageStrings m_languageStrings =
      new LanguageStrings("OMCF.events.TreeEventHandler");

   private Printable m_printable;
   /**
    * Listeners kept in registration order; every popup built for a node asks each one for items.
    */
   private Vector m_selectionListeners = new Vector();

   public TreeEventHandler()
   {
      super();
      init();
   }

   public TreeEventHandler(Printable printable)
   {
      super();
      m_printable = printable;
      init();
   }

   private void init()
   {
      JMenuItem menuItem;
      String message;

      // Without a Printable, no print item is added, so the canvas menu holds only what the
      // superclass and registered listeners put there.
      if (m_printable == null) {
         return;
      }

      message = m_languageStrings.getMessage(PRINT);
      PrintControl pc = new PrintControl();

      // PRINT
      menuItem = new JMenuItem(message);
      menuItem.setActionCommand(m_languageStrings.getMessage(PRINT));
      menuItem.addActionListener(pc);
      p_canvasPopupMenu.add(menuItem);

   }

   public void registerOMCFNodeSelectionListener(OMCFNodeSelectionListener l)
   {
      m_selectionListeners.add(l);

      // Canvas items are collected only here, at registration, and the returned array must not be
      // null because its length is read.
      JMenuItem[] items = l.getCanvasJMenuItems();
      for (int i = 0; i < items.length; i++) {
         addCanvasMenuItem(items[i]);
      }
   }

   protected CJPopupMenu getNodePopupMenu(int[] nodeDeviceTypes)
   {
      CJPopupMenu popupMenu;
      JMenuItem menuItems[];

      popupMenu = new CJPopupMenu();

      // Items are added in listener order; a null array or a null entry from a listener is
      // skipped.
      for (int i = 0; i < m_selectionListeners.size(); i++) {
         menuItems = ((OMCFNodeSelectionListener)
                      m_selectionListeners.elementAt(i)).getNodeJMenuItems(nodeDeviceTypes);

         if (menuItems != null) {
            for (int j = 0; j < menuItems.length; j++) {
               if (menuItems[j] != null) {
                  popupMenu.add(menuItems[j]);
               }
            }
         }
      }

      // An empty menu comes back as null, so the caller shows nothing.
      if (popupMenu.getSubElements().length == 0) {
         return null;
      }

      return popupMenu;
   }

   protected CJPopupMenu getGroupPopupMenu(int[] nodeDeviceTypes)
   {
      CJPopupMenu popupMenu;
      JMenuItem menuItems[];

      popupMenu = new CJPopupMenu();

      for (int i = 0; i < m_selectionListeners.size(); i++) {
         menuItems = ((OMCFNodeSelectionListener)
                      m_selectionListeners.elementAt(i)).getGroupJMenuItems(nodeDeviceTypes);

         if (menuItems != null) {
            for (int j = 0; j < menuItems.length; j++) {
               popupMenu.add(menuItems[j]);
            }
         }
      }

      if (popupMenu.getSubElements().length == 0) {
         return null;
      }

      return popupMenu;
   }

   public void mousePressed(MouseEvent e)
   {
      Object o;

      // Only presses that include button 3 go on to the popup logic; all others are ignored.
      if ((e.getModifiers() & InputEvent.BUTTON3_MASK) == 0) {
         return;
      }

      o = e.getSource();
      mousePressed(e.getX(), e.getY(), o);

   }

   public TreeControlNode getNodePressed(int x, int y, Object source)
   {
      TreePath tp;

      if (! (source instanceof Tree)) {
         return null;
      }

      // getPathForLocation gives null when the point is not on a row.
      tp = ((Tree)source).getPathForLocation(x, y);
      if (tp == null) {
         return null;
      }

      Object tnObj = tp.getLastPathComponent();
      if (! (tnObj instanceof TreeControlNode)) {
         return null;
      }

      return (TreeControlNode)tnObj;
   }

   public TreeControlNode mousePressed(int x, int y, Object source)
   {
      Point point;
      TreePath tp;
      Tree tree;
      TreePath[] selectedPaths;
      CJPopupMenu popupMenu;
      TreeControlNode node;
      ITreeControlObject tco;
      int[] nodeDeviceTypes;

      point = new Point(x, y);

      // If the source is not a tree, show the canvas menu
      if (! (source instanceof Tree)) {

         // A non-tree source gets the canvas menu, and only if it has items.
         if (! isPopupEmpty()) {
            p_canvasPopupMenu.show((Component)source, x, y);
         }

         return null;
      }

      // Find out which nodes are selected; record each node's deviceType
      tree = (Tree)source;
      selectedPaths = tree.getSelectionModel().getSelectionPaths();
      
      Vector selectedList = new Vector(); // vector of selected objects (treeControlNodes)

      if (selectedPaths != null) {
         // Slot 0 is kept for the clicked node's type, which is filled in later. Slots 1..n hold
         // the selected nodes' types in selection order. For example, two selected nodes give an
         // array of length 3, and a node without a control object leaves its slot at 0.
         nodeDeviceTypes = new int[selectedPaths.length + 1];
         for (int i = 0; i < selectedPaths.length; i++) {
            Object obj;

            obj = selectedPaths[i].getLastPathComponent();
            selectedList.add(obj);
            // The cast assumes every selected path ends in a TreeControlNode.
            tco = ((TreeControlNode)obj).getTreeControlObject();

            if (tco != null)
               nodeDeviceTypes[i+1] = tco.getDeviceType();
         }
      }
      else {
         // With nothing selected, only slot 0 exists.
         nodeDeviceTypes = new int[1];
      }

      // Remember this popup location for other component's use
      ConsoleConstants.setLastDisplayLocation(point);

      tp = tree.getPathForLocation(x, y);

      // If this was a right click, but not on a node, popup an associated menu
      if (tp == null && p_rightMouseClickEnabled) {
         try {

            if (! isPopupEmpty()) {

               p_canvasPopupMenu.show((Component)source, x, y);

            }
         }
         catch (IllegalComponentStateException e) {
            m_Debug.println("mousePressed(): IllegalComponentStateException caught: " + e);
         }
         return null;
      }

      if (tp == null) {
         return null;
      }

      /*
       * Found something.
       */
      Object tnObj = tp.getLastPathComponent();

      // Not a tree control node: nothing to show
      if (! (tnObj instanceof TreeControlNode)) {
         return null;
      }

      node = (TreeControlNode)tnObj;

      tco = node.getTreeControlObject();

      // No control object on the node: nothing to show
      if (tco == null) {
         return null;
      }

      nodeDeviceTypes[0] = tco.getDeviceType();

      // Remember the ui that was clicked on
      selectedList.insertElementAt(node,0);

      // Leaves get the node menu, and inner nodes get the group menu, both built from the same
      // type array.
      if (node.isLeaf()) {
         popupMenu = getNodePopupMenu(nodeDeviceTypes);
      }
      else {
         popupMenu = getGroupPopupMenu(nodeDeviceTypes);
      }

      if (popupMenu != null) {
         popupMenu.setOriginatingTreeControlNode(node);
         popupMenu.setUserObject(selectedList);

         try {
            popupMenu.show((Component)source, x, y);

         }
         catch (IllegalComponentStateException e) {
            // If showing on the source throws IllegalComponentStateException, the menu is shown on
            // the context component instead, 175 pixels lower.
            popupMenu.show(OMCFConstants.getContext(), x, y + 175);

         }
      }

      // The clicked node is returned even when no listener offered any items.
      return node;
   }


   public void valueChanged(TreeSelectionEvent tse)
   {
      m_Debug.println("valueChanged()", 5);
   }

   private class PrintControl
      implements ActionListener, Runnable
   {

      private Debug m_Debug = new Debug("PrintControl", 5);
      private Thread m_thread;

      public void actionPerformed(ActionEvent e)
      {
         start();
      }

      public void start()
      {
         try {
            // Polls every 250 ms on the caller's thread until the previous print thread clears
            // m_thread, so a second print waits for the first to finish.
            while (m_thread != null) {
               Thread.sleep(250);
            }

         }
         catch (InterruptedException ie) {
            // An interrupt ends the wait early, and a new print thread is started anyway.
            m_Debug.println("start(): InterruptedException caught: " + ie);
         }

         m_thread = new Thread(this);
         m_thread.start();
      }

      public void run()
      {
         PrinterJob pj = PrinterJob.getPrinterJob();
         PageFormat pf = pj.defaultPage();
         // Landscape is only the starting layout, since the page dialog below can change it.
         pf.setOrientation(PageFormat.LANDSCAPE);

         // Clearing m_thread on cancel keeps the next start() from waiting forever.
         if (pj.printDialog() == false) {
            m_thread = null;
            return;
         }

         // If the page dialog is cancelled, pageDialog returns the format it was given, so
         // printing goes on with the landscape default.
         pf = pj.pageDialog(pf);
         pj.setPrintable(m_printable, pf);

         try {
            pj.print();

         }
         catch (Exception PrintException) {
            m_Debug.println("actionPerformed(): Exception caught: " + PrintException);
         }

         // Cleared after success or failure alike, which releases any start() that is waiting.
         m_thread = null;
      }
   }
}
