package OMCF.ui;

import OMCF.IVersion;
import OMCF.OMCFConstants;
import OMCF.OMCFPlugin;
import OMCF.OMCFResourceManager;
import OMCF.OMCFVersion;
import OMCF.PluginManager;
import OMCF.data.Callback;
import OMCF.events.Finalizer;
import OMCF.events.IFinalizer;
import OMCF.ui.widget.OMCFSplitPane;
import OMCF.ui.widget.OMCFTabbedPane;
import OMCF.ui.widget.ProgressBar;
import OMCF.ui.widget.UIScrollPane;
import OMCF.util.Debug;
import OMCF.util.LanguageStrings;
import OMCF.util.Lock;
import OMCF.util.UtilCardLayout;
import OMCF.util.Utilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.IllegalComponentStateException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.StringTokenizer;

import javax.swing.BoxLayout;
import javax.swing.JApplet;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Main console window. The layout is a vertical split with the top panel above and the main area
 * below. The main area is a card layout that shows either the left/right split pane or, in full
 * screen mode, only the right tabs. A status bar row can sit at the bottom. Components are built
 * by init() on the thread that start() creates, not in the constructor.
 */
public class OMCF_Console
   extends JFrame
   implements IConsole, ActionListener, ChangeListener, PropertyChangeListener, MouseListener, IFinalizer, ISkin,
              Runnable
{
   private Debug m_Debug = new Debug("OMCF_Console", 4);

   private final static String SPLIT_PANE = "SplitPane";

   private final static String NO_SPLIT_PANE = "NoSplitPane";

   private final static String RIGHT_PANE = "RightPane";

   private final static String STATUS = "StatusBar";

   private final static String PROGRESS = "ProgressBar";

   public final static boolean BUSY = true;

   public final static boolean DONE = false;

   private final static Cursor WAIT_CURSOR = new Cursor(Cursor.WAIT_CURSOR);

   private final static Cursor DEFAULT_CURSOR = new Cursor(Cursor.DEFAULT_CURSOR);

   private final static int DIVIDER_LOCATION = 200;

   private static Dimension LEFT_PANEL_SIZE;

   private static Dimension RIGHT_PANEL_SIZE;

   private final static int CONSOLE_WIDTH = 780;

   private final static int CONSOLE_HEIGHT = 663;

   private final static int PANEL_HEIGHT = 200;

   private final static int DELTA = 100;

   private static Dimension m_defaultSize;

   private static Dimension m_defaultChildSize;

   private final static int CATALOG = 0;

   private final static int UNTITLED = 1;

   private final static int CLOSE = 2;

   private final static int CLOSE_ALL = 3;

   private final static int SOFTWARE = 4;

   private final static int TOGGLE_FULL_SCREEN = 5;

   private LanguageStrings m_languageStrings;

   private JPopupMenu m_popupTab;

   /**
    * Read once when the class loads and used as the window title.
    */
   private static String m_version = OMCFVersion.getVersionObject().getVersion();

   private ITopPanel m_topPanel;

   // Logo data can arrive before the top panel has been created (it is
   // created in a separate thread), so it is kept here until the console is
   // ready.
   private static String[] m_topPanelLogoData = null;

   /**
    * Guards the hand-off between setLogoData() and init(). A logo either reaches a created top
    * panel or is parked in m_topPanelLogoData, never neither.
    */
   private static Lock m_topPanelLock = new Lock();

   private JPanel m_consolePanel;

   private JSplitPane m_oneTouchExpandableSplitPane;

   private OMCFSplitPane m_splitPane;

   private LFPanel m_mainConsoleArea;

   private JPanel m_mainConsoleAreaChild;

   private UtilCardLayout m_mainConsoleAreaChildLayout;

   private OMCFTabbedPane m_rightTabbedPane;

   private String m_currentRightPanelCanvasKey;

   private OMCFTabbedPane m_leftTabbedPane;

   private JPanel m_bottomPanel;

   private StatusBar m_leftStatusBar;

   private UtilCardLayout m_rightStatusLayout;

   private JPanel m_rightStatusPanel;

   private StatusBar m_rightStatusBar;

   private ProgressBar m_rightProgressBar;

   private StatusBar m_versionStatusBar;

   private JApplet m_applet = null;

   private OMCF_ConsoleContainer m_container = null;

   // Set true when the Look and Feel has been updated.
   private boolean m_LFUpdated = false;

   private boolean m_fullScreenMode = false;

   private boolean m_splitEnabled = true;

   private int m_sessionID;

   private Color m_consoleBackground;

   private Color m_consoleBackground2;

   private Color m_tabbedPaneForeground;

   private Color m_tabbedPaneBackground;

   private Color m_renderPanelBackground;

   private Thread m_thread;

   private volatile boolean m_initialized = false;

   private Callback m_callback;

   /**
    * Static, so the last component set applies to every console instance.
    */
   private static Component m_focusableComponent;

   private boolean m_progressMessageEnabled = true;

   private DNDPanel m_lastFullScreenCanvas;

   /**
    * Divider width used when leaving full screen mode.
    */
   private int m_dividerSize = 5;

   /**
    * Divider locations beyond this many pixels are snapped back in propertyChange().
    */
   private final static int HORIZONTAL_SPLIT_I = 75;

   private final static int HORIZONTAL_SPLIT_II = 75;

   /****************************************************************************
    * Constructor for the OMCF_Console class.
    ***************************************************************************/
   private OMCF_Console()
   {
      m_Debug.println("OMCF_Console()");
      // The pending logo field is static. Clearing it here drops any logo queued before this
      // console was built, including one left over from an earlier console.
      m_topPanelLogoData = null;
      OMCFConstants.setConsole(this);
      skinInit(SkinManager.getCurrentSkin());
      m_Debug.println("OMCF_Console(): basePath is " + OMCFConstants.getPathBase());
      localInit();
   }

   /****************************************************************************
    * Constructor for the OMCF_Console class.
    * 
    * @param applet
    *           The static session that the console is running in.
    * @param sessionID
    *           The session id instance.
    ***************************************************************************/
   public OMCF_Console(JApplet applet,
                       int sessionID)
   {
      m_Debug.println("OMCF_Console(applet)");
      m_applet = applet;
      m_sessionID = sessionID;
      m_topPanelLogoData = null;
      OMCFConstants.setContext(applet);
      OMCFConstants.setConsole(this);
      skinInit(SkinManager.getCurrentSkin());
      m_Debug.println("OMCF_Console(): basePath is " + OMCFConstants.getPathBase());
      localInit();
   }

   /****************************************************************************
    * Constructor for the OMCF_Console class.
    * 
    * @param container
    *           The container that the console is drawn in.
    * @param sessionID
    *           The session id instance.
    ***************************************************************************/
   public OMCF_Console(OMCF_ConsoleContainer container,
                       int sessionID)
   {
      // Runs the private constructor first. That constructor does not call setContext(), so
      // callers of this constructor must set the context themselves. The session id is assigned
      // only after localInit() has run.
      this();
      m_sessionID = sessionID;
      m_container = container;
   }

   /****************************************************************************
    * Do initialization that must be done before the console is fully ready for
    * usage. Invoked from constructor.
    ***************************************************************************/
   private void localInit()
   {
      // Only "true" or "false" (any case) change m_fullScreenMode. An absent or other value keeps
      // the current value, which is false unless set before. This sets the flag only; the layout
      // is switched by setFullScreenMode().
      String initKey = "Console.fullScreenMode";
      String fullScreenModeInResourceText = ConsoleConstants.getConsoleResource(initKey);

      if (fullScreenModeInResourceText == null) {
         return;
      }

      if (fullScreenModeInResourceText.equalsIgnoreCase("false")) {
         m_fullScreenMode = false;
         return;
      }

      if (fullScreenModeInResourceText.equalsIgnoreCase("true")) {
         m_fullScreenMode = true;
         return;
      }
   }

   /****************************************************************************
    * Set the container for the console. This is the top level window object
    * where the console is to be drawn.
    *
    * @param container
    *           container
    ***************************************************************************/
   public void setOMCFConsoleContainer(OMCF_ConsoleContainer container)
   {
      m_container = container;
   }

   /****************************************************************************
    * Initialize composite objects for one or more classes that implement the
    * console.
    ***************************************************************************/
   private void initVariables()
   {
      m_languageStrings = new LanguageStrings(this);
      m_leftStatusBar = new StatusBar();
      m_rightStatusPanel = new JPanel();
      m_rightStatusLayout = new UtilCardLayout(m_rightStatusPanel, "RightStatusPanel");
      m_rightStatusLayout.enableScrollPanes(false);
      m_rightStatusBar = new StatusBar();
      m_rightProgressBar = new ProgressBar(100, 1000);
      m_versionStatusBar = new StatusBar();
      m_bottomPanel = new JPanel();
      // The plain status card is shown first. enableProgressBar() swaps in the progress card under
      // PROGRESS.
      m_rightStatusLayout.add(m_rightStatusBar, STATUS);
      m_rightStatusLayout.add(m_rightProgressBar, PROGRESS);
      m_rightStatusLayout.show(STATUS);
      m_splitPane = new OMCFSplitPane();
      m_leftTabbedPane = new OMCFTabbedPane("OMCF Left Panel", ConsoleConstants.getTabsEnabled(), true);
      m_rightTabbedPane = new OMCFTabbedPane("OMCF Right Panel", ConsoleConstants.getTabsEnabled(), true);
      m_consolePanel = new JPanel();
      m_versionStatusBar.setText("V. " + OMCFVersion.getVersionObject().getVersionShort());
   }

   /****************************************************************************
    * Get Progress bar instance.
    *
    * @return ProgressBar
    ***************************************************************************/
   public ProgressBar getProgressBar()
   {
      return m_rightProgressBar;
   }

   /****************************************************************************
    * Set Progress bar instance.
    *
    * @param progressBar
    *           progressbar that will cause a callback to be made when the bar
    *           times out or is cancelled.
    ***************************************************************************/
   public void setProgressBar(ProgressBar progressBar)
   {
      // A replacement bar is given the same background and unbounded maximum size that init()
      // gives the original. The old card is removed first, so PROGRESS maps only to the new bar.
      m_rightProgressBar = progressBar;
      m_rightProgressBar.setBackground(m_consoleBackground2);
      m_rightProgressBar.setMaximumSize(new Dimension(32000, 32000));
      m_rightStatusLayout.remove(PROGRESS);
      m_rightStatusLayout.add(m_rightProgressBar, PROGRESS);
   }

   /****************************************************************************
    * Method to set the version text.
    *
    * @param version
    *           version
    ***************************************************************************/
   public void setConsoleVersion(IVersion version)
   {
      m_versionStatusBar.setText("V. " + version.getVersionShort());
   }

   /****************************************************************************
    * Method to load the skins.
    *
    * @param skin
    *           skin to be loaded.
    ***************************************************************************/
   private void skinInit(Skin skin)
   {
      m_consoleBackground = skin.getColorFromResource("Skin.Console.background");
      m_consoleBackground2 = skin.getColorFromResource("Skin.Console.background2");
      m_tabbedPaneForeground = skin.getColorFromResource("Skin.TabbedPane.foreground");
      m_tabbedPaneBackground = skin.getColorFromResource("Skin.TabbedPane.background");
      m_renderPanelBackground = skin.getColorFromResource("Skin.RenderPanel.background");
   }

   /************************************************************************
    * This method is called when the look and feel for the console must be
    * changed.
    *
    * @param skin
    *           skin to be set.
    ***********************************************************************/
   public void setSkin(Skin skin)
   {
      skinInit(skin);
      m_consolePanel.setBackground(m_consoleBackground2);
      m_leftTabbedPane.setForeground(m_tabbedPaneForeground);
      m_leftTabbedPane.setBackground(m_tabbedPaneBackground);
      m_bottomPanel.setBackground(m_consoleBackground2);
      m_leftStatusBar.setBackground(m_consoleBackground2);
      m_rightStatusBar.setBackground(m_consoleBackground2);
      m_rightProgressBar.setBackground(m_consoleBackground2);
      m_versionStatusBar.setBackground(m_consoleBackground2);
      m_rightStatusPanel.setBackground(m_consoleBackground2);
   }

   /****************************************************************************
    * Initialize the class. Start it up in thread.
    ***************************************************************************/
   public void start(Callback callback)
   {
      m_callback = callback;
      m_thread = new Thread(this);
      m_thread.setName("OMCF_Console");
      m_thread.start();
   }

   /**
    * Method to initialize and start the console in its own thread.
    *
    *
    * @see java.lang.Runnable#run()
    * 
    */
   public void run()
   {
      // m_initialized is polled by waitUntilInitialized(). The plugin manager is told loading is
      // complete before the callback runs, so the callback sees all plugins loaded.
      m_initialized = false;
      initVariables();
      init();
      m_initialized = true;

      // Inform the plugin manager that all plugins should now have been loaded.
      OMCFResourceManager.getPluginManager(m_sessionID).loadingComplete();

      if (m_callback != null) {
         // The callback always receives null.
         m_callback.done(null);
      }

      requestFocus();
   }

   /**
    * Method to set the component that receives the focus.
    *
    * @see java.awt.Component#requestFocus()
    * 
    */
   synchronized public void setFocusableComponent(Component component)
   {
      m_focusableComponent = component;
   }

   /***************************************************************************
    * Method to be called to set the focus for the onscreen components.
    *
    * @see java.awt.Component#requestFocus()
    **************************************************************************/
   public void requestFocus()
   {
      // m_focusableComponent is static and so shared by every console in the JVM. Focus is
      // requested only while that component is visible.
      if (m_focusableComponent != null && m_focusableComponent.isVisible() == true) {
         m_focusableComponent.requestFocus();
      }
   }

   /**
    * Utility method not delegated to another thread.
    */
   public void waitUntilInitialized()
   {
      // Polls every 100 ms. If the thread is interrupted, the method returns at once, possibly
      // before initialization has finished.
      try {
         while (m_initialized == false) {
            Thread.sleep(100);
         }
      } catch (InterruptedException ex) {
         m_Debug.println("waitUntilInitialized(): InterruptedException caught!");
      }
   }

   /****************************************************************************
    * Initialize the object.
    ***************************************************************************/
   private void init()
   {
      setVisible(false);
      Finalizer.registerFinalizer(this);
      int leftPanelWidth = ConsoleConstants.getLeftPanelWidth();

      // Closing the window runs every registered finalizer, including this console's finalizeIt().
      addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e)
         {
            Finalizer.executeFinalizers();
         }
      });

      // The value is "width,height". Each size is reduced by DELTA for the frame and again for the
      // inner panel. For example, "1000,800" gives a 900x700 frame and an 800x600 console panel. A
      // value with no comma throws NoSuchElementException, and a non-numeric part throws
      // NumberFormatException.
      String key = "Console.ui.defaultSize";
      String value = ConsoleConstants.getConsoleResource(key);

      // Without this resource, the static sizes keep whatever an earlier console set, which is
      // null for the first console in the JVM. The panel sizes below would then use those values.
      if (value != null) {
         StringTokenizer stringTokenizer = new StringTokenizer(value, ",");
         String width = stringTokenizer.nextToken().trim();
         String height = stringTokenizer.nextToken().trim();

         int consoleWidth = Integer.parseInt(width) - DELTA;
         int consoleHeight = Integer.parseInt(height) - DELTA;

         int splitWidth = consoleWidth - DELTA;
         int splitHeight = consoleHeight - DELTA;

         m_defaultSize = new Dimension(consoleWidth, consoleHeight);
         m_defaultChildSize = new Dimension(splitWidth, splitHeight);
         // The left panel is the configured left width by 200. The right panel is 780 by 200.
         LEFT_PANEL_SIZE = new Dimension(leftPanelWidth, PANEL_HEIGHT);
         RIGHT_PANEL_SIZE = new Dimension(CONSOLE_WIDTH, PANEL_HEIGHT);
      }

      m_consolePanel.setPreferredSize(m_defaultChildSize);
      m_consolePanel.setSize(m_defaultChildSize);
      m_consolePanel.setMaximumSize(m_defaultChildSize);
      setSize(m_defaultSize);
      getContentPane().setLayout(new BorderLayout());
      getContentPane().add(BorderLayout.CENTER, m_consolePanel);
      m_consolePanel.setLayout(new BorderLayout());

      // Creating the top panel under the same lock as setLogoData() means a concurrent logo call
      // sees either null (and queues) or the finished panel.
      synchronized (m_topPanelLock) {
         m_topPanel = new TopPanelModern(this);
         ConsoleConstants.setTopPanel(m_topPanel);
      }

      // If the logo was set in the console before the console was ready
      // m_topPanelLogoData can have been set. If so, insert it.
      if (m_topPanelLogoData != null) {
         setLogoData(m_topPanelLogoData);
      }

      m_leftTabbedPane.setMinimumSize(LEFT_PANEL_SIZE);
      m_leftTabbedPane.setPreferredSize(LEFT_PANEL_SIZE);
      m_leftTabbedPane.setMaximumSize(LEFT_PANEL_SIZE);
      m_leftTabbedPane.addChangeListener(this);
      m_leftTabbedPane.setTabPlacement(SwingConstants.BOTTOM);
      m_rightTabbedPane.addChangeListener(this);
      m_rightTabbedPane.addMouseListener(this);
      m_rightTabbedPane.setTabPlacement(SwingConstants.BOTTOM);
      // Replaces the split pane created in initVariables(). It must run after both tabbed panes
      // exist, because getSplitPane() places their implementations.
      m_splitPane = getSplitPane();

      key = "Console.enableSplitPane";
      value = ConsoleConstants.getConsoleResource(key);

      // The right panel only gets a minimum size when the split pane is
      // explicitly disabled.
      if (value != null && value.equalsIgnoreCase("false")) {
         m_rightTabbedPane.setMinimumSize(RIGHT_PANEL_SIZE);
      }

      JPanel splitPaneParentPanel = new JPanel();
      m_mainConsoleAreaChild = new JPanel();
      splitPaneParentPanel.setLayout(new BorderLayout());
      splitPaneParentPanel.add(BorderLayout.CENTER, m_splitPane.getSplitPane());
      m_mainConsoleArea = new LFPanel(this);
      m_mainConsoleArea.setDoubleBuffered(true);
      m_mainConsoleAreaChildLayout = new UtilCardLayout(m_mainConsoleAreaChild, "MainConsoleArea");
      m_mainConsoleAreaChildLayout.enableScrollPanes(false);
      m_mainConsoleAreaChild.setLayout(m_mainConsoleAreaChildLayout);
      m_mainConsoleArea.setLayout(new BorderLayout());

      // The sub menu panel is only shown when the host name label is not
      // enabled.
      key = "Console.hostNameLabelEnabled";
      String hostname = OMCFConstants.getConsoleResource(key);

      // The value is trimmed but compared case-sensitively. Null or "false" adds the sub menu
      // panel, and "true" hides the top divider. Any other value, such as "TRUE", does neither,
      // and getSplitPane() also omits the host label.
      if (hostname == null || hostname.trim().equals("false")) {
         m_mainConsoleArea.add(BorderLayout.NORTH, m_topPanel.getSubMenuPanel());
      }

      m_mainConsoleArea.add(BorderLayout.CENTER, m_mainConsoleAreaChild);
      m_mainConsoleArea.setMinimumSize(new Dimension(100, 600));
      // Two cards. SPLIT_PANE holds the inner split pane inside a parent panel, and NO_SPLIT_PANE
      // holds the OMCFSplitPane wrapper itself. setFullScreenMode() switches between them by these
      // keys.
      m_mainConsoleAreaChildLayout.add(SPLIT_PANE, splitPaneParentPanel);
      m_mainConsoleAreaChildLayout.add(NO_SPLIT_PANE, m_splitPane);
      m_mainConsoleAreaChildLayout.show(SPLIT_PANE);
      m_mainConsoleArea.validate();

      m_oneTouchExpandableSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
      m_oneTouchExpandableSplitPane.setOneTouchExpandable(true);
      // The property listener drives the divider snapping in propertyChange(). m_topPanel is
      // already set, which propertyChange() needs.
      m_oneTouchExpandableSplitPane.addPropertyChangeListener(this);

      JPanel top = m_topPanel.getImplementation();
      m_oneTouchExpandableSplitPane.setTopComponent(top);
      m_oneTouchExpandableSplitPane.setBottomComponent(m_mainConsoleArea);

      // With the host name label enabled the divider to the top panel is hidden.
      if (hostname != null && hostname.trim().equals("true")) {
         // A divider size of 0 leaves the user nothing to drag between the top panel and the main
         // area.
         m_oneTouchExpandableSplitPane.setDividerSize(0);
      }

      Utilities utility = new Utilities();
      utility.setDefaultCursorOnSplitPane(m_oneTouchExpandableSplitPane);
      m_consolePanel.add(BorderLayout.CENTER, m_oneTouchExpandableSplitPane);
      m_bottomPanel.setPreferredSize(new Dimension(30, 30));
      // The bars run left to right. The left bar is fixed at 200 and the version bar at 170.
      // The right status/progress card can stretch up to 32000.
      m_bottomPanel.setLayout(new BoxLayout(m_bottomPanel, BoxLayout.X_AXIS));
      m_bottomPanel.setMinimumSize(new Dimension(30, 30));
      m_bottomPanel.setMaximumSize(new Dimension(30, 30));
      int leftStatusWidth = 200;
      int versionStatusWidth = 170;
      m_leftStatusBar.setMaximumSize(new Dimension(leftStatusWidth, 30));
      m_leftStatusBar.setMinimumSize(new Dimension(leftStatusWidth, 30));
      m_leftStatusBar.setPreferredSize(new Dimension(leftStatusWidth, 30));
      m_rightStatusBar.setMaximumSize(new Dimension(32000, 32000));
      m_rightProgressBar.setMaximumSize(new Dimension(32000, 32000));

      Font nameFont = ConsoleConstants.getFont("Console.topPanel.font");

      m_versionStatusBar.setMaximumSize(new Dimension(versionStatusWidth, 30));
      m_versionStatusBar.setMinimumSize(new Dimension(versionStatusWidth, 30));
      m_versionStatusBar.setPreferredSize(new Dimension(versionStatusWidth, 30));
      m_versionStatusBar.setFont(nameFont);
      m_bottomPanel.add(m_leftStatusBar);
      m_bottomPanel.add(m_rightStatusPanel);
      m_bottomPanel.add(m_versionStatusBar);

      // If the status bar is disabled here, it can still be added later through
      // displayStatusBar(true).
      if (ConsoleConstants.isStatusBarEnabled()) {
         displayStatusBar(true);
      }

      setTitle(m_version);
      // setHost() dereferences m_topPanel, so it must stay after the top panel is created.
      setHost(OMCFConstants.getServerHost());
      m_popupTab = getPopupMenu();
      clear();
      setSkin(SkinManager.getCurrentSkin());
      m_consolePanel.validate();
      key = "Console.ui.fullScreen";
      value = ConsoleConstants.getConsoleResource(key);

      // Full screen is applied last because setFullScreenMode() needs the card layout built above.
      // Called earlier, it would only record the flag and return false.
      if (value != null && value.equalsIgnoreCase("true")) {
         setFullScreenMode(true);
      }
   }

   /**
    * Method displays the status bar in the console.
    *
    * @param status
    *           true if status bar is to be displayed.
    */
   public void displayStatusBar(boolean status)
   {
      if (status == true) {
         // BorderLayout keeps one component per region, so adding again only replaces the bar in
         // SOUTH. Removing a bar that is not present does nothing.
         m_consolePanel.add(BorderLayout.SOUTH, m_bottomPanel);
         m_consolePanel.validate();
         m_consolePanel.repaint();
      } else {
         m_consolePanel.remove(m_bottomPanel);
         m_consolePanel.validate();
         m_consolePanel.repaint();
      }
   }

   /****************************************************************************
    * Add the tabbed pane to a split pane object.
    * 
    * @return The split pane.
    ***************************************************************************/
   private OMCFSplitPane getSplitPane()
   {
      OMCFSplitPane sp = new OMCFSplitPane();
      sp.setDividerLocation(DIVIDER_LOCATION);
      sp.setDoubleBuffered(true);
      sp.setOneTouchExpandable(false);
      String key = "Console.hostNameLabelEnabled";
      String hostname = OMCFConstants.getConsoleResource(key);

      if (hostname != null && hostname.trim().equals("true")) {
         JLabel label = new JLabel(OMCFConstants.getServerHost(), SwingConstants.CENTER);
         JPanel panel = new JPanel(new BorderLayout());
         panel.setBackground(SkinManager.getCurrentSkin().getColorFromResource("Skin.NavigationBar.backgroundServer"));
         label.setForeground(SkinManager.getCurrentSkin().getColorFromResource("Skin.NavigationBar.foregroundSelected"));
         label.setFont(SkinManager.getCurrentSkin().getFont("Skin.NavigationBar.labelFont"));
         // The host label is made 1.5 times its natural height. For example, 20 px becomes 30 px.
         int height = (int) (label.getPreferredSize().height * 1.5);
         label.setPreferredSize(new Dimension(label.getPreferredSize().width, height));
         panel.add(BorderLayout.NORTH, label);
         panel.add(m_leftTabbedPane.getImplementation());
         sp.setLeftComponent(panel);
      } else {
         sp.setLeftComponent(m_leftTabbedPane.getImplementation());
      }

      sp.setRightComponent(m_rightTabbedPane.getImplementation());
      return sp;
   }

   /****************************************************************************
    * Create popup menu.
    * 
    * @return The JPopupMenu.
    ***************************************************************************/
   private JPopupMenu getPopupMenu()
   {
      JPopupMenu jpm = new JPopupMenu();
      String label = m_languageStrings.getMessage(CLOSE);
      JMenuItem jmi = new JMenuItem(label);
      jmi.setActionCommand(label);
      jmi.addActionListener(this);
      jpm.add(jmi);
      jpm.add(new JSeparator());
      label = m_languageStrings.getMessage(CLOSE_ALL);
      jmi = new JMenuItem(label);
      jmi.setActionCommand(label);
      jmi.addActionListener(this);
      jpm.add(jmi);
      label = m_languageStrings.getMessage(TOGGLE_FULL_SCREEN);
      jmi = new JMenuItem(label);
      jmi.setActionCommand(label);
      jmi.addActionListener(this);
      jpm.add(jmi);
      return jpm;
   }

   /****************************************************************************
    * Add a tree control to the left panel.
    *
    * @param treeControl
    *           The tree control to be added.
    ***************************************************************************/
   public void registerTreeControl(ITreeControl treeControl)
   {
      String name = treeControl.getName();
      DNDPanel treePanel = treeControl.getImplementation();
      JComponent jc = new UIScrollPane(treePanel);
      // The tree panel and its scroll pane share the tree control's name, so removeTreeControl()
      // can find the tab by that name.
      treePanel.setName(name);
      jc.setName(name);
      m_leftTabbedPane.addTab(jc, -1);
   }

   /****************************************************************************
    * Remove tree control.
    *
    * @param treeControl
    *           The tree control to be removed.
    ***************************************************************************/
   public void removeTreeControl(ITreeControl treeControl)
   {
      String name = treeControl.getName();
      m_leftTabbedPane.remove(name);
   }

   /****************************************************************************
    * See if the given canvas is registered with the console.
    * 
    * @param canvasName
    *           The name of the canvas to check.
    * 
    * @return True if the canvas is registered, otherwise false.
    ***************************************************************************/
   public boolean isCanvasRegistered(String canvasName)
   {
      return m_rightTabbedPane.tabExists(canvasName);
   }

   public boolean isCanvasCurrentlyBeingDisplayed(String canvasName)
   {
      // A null canvasName throws NullPointerException. After the current canvas is removed, the
      // current key is "", so passing "" returns true.
      if (canvasName.equals(m_currentRightPanelCanvasKey)) {
         return true;
      }

      return false;
   }
   
   /****************************************************************************
    * Add a RenderPanel to the right panel.
    * 
    * @param canvas
    *           The RenderPanel to add.
    ***************************************************************************/
   public void registerCanvas(DNDPanel canvas)
   {
      registerCanvas(canvas, true);
   }

   /****************************************************************************
    * Add a RenderPanel to the right panel.
    * 
    * @param canvas
    *           The RenderPanel to add.
    * @param wrapInScrollPane
    *           Indicate if the panel should be wrapped in a scrollpane before
    *           being registered in the console. If false, the canvas will be
    *           created without scrollbars.
    ***************************************************************************/
   public void registerCanvas(DNDPanel canvas,
                              boolean wrapInScrollPane)
   {
      String key = canvas.getName();

      // A name that is already registered only clears and reselects the existing tab. The passed
      // canvas is not added, not made visible and not given focus.
      if (m_rightTabbedPane.tabExists(key)) {
         clear(key);
         m_rightTabbedPane.setSelectedComponent(key);
         m_currentRightPanelCanvasKey = key;
         return;
      }

      registerCanvasInternal(canvas, wrapInScrollPane);
      canvas.setVisible(true);

      // Restore the focus as the last thing.
      requestFocus();
   }

   /****************************************************************************
    * Re-add a RenderPanel to the right panel.
    *
    * @param canvas
    *           The RenderPanel to add.
    *
    ***************************************************************************/
   public void reRegisterCanvas(DNDPanel canvas)
   {
      registerCanvasInternal(canvas);
   }

   /****************************************************************************
    * Register the canvas in the tabbed pane. This method wraps the canvas in a
    * UIScrollPane.
    *
    * @param canvas
    *           The RenderPanel to add.
    ***************************************************************************/
   private void registerCanvasInternal(DNDPanel canvas)
   {
      registerCanvasInternal(canvas, true);
   }

   /****************************************************************************
    * Register the canvas in the tabbed pane.
    *
    * @param canvas
    *           The RenderPanel to add.
    * @param wrapInScrollPane
    *           Indicate if the panel should be wrapped in a scrollpane before
    *           being registered in the console. If false, the canvas will be
    *           created without scrollbars.
    ***************************************************************************/
   private void registerCanvasInternal(DNDPanel canvas,
                                       boolean wrapInScrollPane)
   {
      String key = canvas.getName();

      // Duplicate names are skipped silently. reRegisterCanvas() relies on this, so re-adding an
      // existing canvas has no effect.
      if (m_rightTabbedPane.getComponent(key) != null) {
         return;
      }

      // The console listens for right-button presses on the canvas to open its popup menu.
      canvas.addMouseListener(this);

      canvas.setBackground(m_renderPanelBackground);

      if (wrapInScrollPane == true) {
         JComponent jc = new UIScrollPane(canvas);
         jc.setName(key);

         // We need to take care of these as canvas'es are dynamic entities in OMCF
         ( (UIScrollPane) jc).setTabbedPane(m_rightTabbedPane);
         m_rightTabbedPane.addTab(jc, -1);
         m_rightTabbedPane.setSelectedComponent(jc);
      } else {
         // ...simply passing through
         m_rightTabbedPane.addTab(canvas, -1);
         m_rightTabbedPane.setSelectedComponent(canvas);
      }

      m_rightTabbedPane.revalidate();
      m_rightTabbedPane.repaint();
      m_currentRightPanelCanvasKey = key;
      // Registration for events happens only after the canvas is in the tabbed pane and recorded
      // as current.
      canvas.registerForOMCFEvents();

      if (ConsoleConstants.isTogglePopupEnabled()) {
         // Each canvas gets a fresh set of menu items. Their listener is this console, so
         // actionPerformed() handles them by their label text.
         JPopupMenu popupMenu = getPopupMenu();
         Component[] components = popupMenu.getComponents();
         for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof JMenuItem) {
               canvas.addPopupMenu((JMenuItem) components[i]);
            }
         }
      }

      // The lookup is by class name. It returns null when that plugin is not loaded, in which case
      // nothing is registered.
      OMCFPlugin omsatcPI = (OMCFPlugin) OMCFResourceManager.getPluginManager(m_sessionID).getPlugInInstanceByClassName("OMSATC.OMSATSnapMgmt");

      if (omsatcPI != null) {
         omsatcPI.registerCanvasKey(key);
      }

      // This calls the overridden revalidate(), which runs validateLocal() rather than a Swing
      // revalidation.
      revalidate();
   }

   /****************************************************************************
    * Remove the canvas from the right panel.
    * 
    * @param canvas
    *           The RenderPanel to remove.
    ***************************************************************************/
   public void removeCanvas(DNDPanel canvas)
   {
      String key = canvas.getName();
      m_rightTabbedPane.remove(key);

      // The current key is reset to "" rather than null, so later equals() calls on it stay safe.
      m_currentRightPanelCanvasKey = "";
      canvas.setScrollPane(null);
   }

   /****************************************************************************
    * Remove the canvas from the right panel.
    * 
    * @param canvasName
    *           The name of the canvas to remove.
    ***************************************************************************/
   public void removeCanvas(String canvasName)
   {
      Component jc = m_rightTabbedPane.remove(canvasName);

      // The current key is reset when the removed component is neither a scroll pane nor a
      // DNDPanel, including the case where no tab had that name, and when it was the current one.
      if (jc instanceof UIScrollPane) {
         ( (UIScrollPane) jc).getCanvas().setScrollPane(null);
      } else if (jc instanceof DNDPanel) {
         ( (DNDPanel) jc).setScrollPane(null);
      } else {
         m_currentRightPanelCanvasKey = "";
      }
      if (canvasName.equals(m_currentRightPanelCanvasKey)) {
         m_currentRightPanelCanvasKey = "";
      }
   }

   /****************************************************************************
    * Finalize method.
    * 
    * @return Processing status, always true.
    ***************************************************************************/
   public boolean finalizeIt()
   {
      return true;
   }

   /****************************************************************************
    * Clear the current canvas from the right panel.
    * 
    ***************************************************************************/
   public void clear()
   {
      Component component = m_rightTabbedPane.getSelectedComponent();

      // Only canvases wrapped in a UIScrollPane are cleared. A canvas registered without a scroll
      // pane is left untouched.
      if (component != null && component instanceof UIScrollPane) {
         ( (UIScrollPane) component).getCanvas().clear();
      }
   }

   /****************************************************************************
    * Clear the canvas with the given key in the right panel.
    * 
    ***************************************************************************/
   public void clear(String key)
   {
      Component component = m_rightTabbedPane.getComponent(key);

      if (component != null && component instanceof UIScrollPane) {
         ( (UIScrollPane) component).getCanvas().clear();
      }
   }

   /****************************************************************************
    * Get the JComponent instance for the current canvas. Return null if the
    * current item on the right hand side is not a renderpanel.
    * 
    * @return JComponent, the current visualization canvas.
    ***************************************************************************/
   public DNDPanel getCurrentCanvas()
   {
      // Null until init() has built the card layout.
      if (m_mainConsoleAreaChildLayout == null) {
         return null;
      }

      String key = m_mainConsoleAreaChildLayout.getCurrentlyShowingKey();

      if (key == null) {
         return null;
      }

      Component component;

      // In both layouts the canvas is the selected right tab. Any other card key means a component
      // was shown directly in the main area.
      if (key.equalsIgnoreCase(SPLIT_PANE) == true || key.equalsIgnoreCase(NO_SPLIT_PANE) == true) {
         component = m_rightTabbedPane.getSelectedComponent();
      } else {
         component = m_mainConsoleAreaChildLayout.getCurrentlyShowingComponent();
      }

      return extractDNDPanel(component);
   }

   private DNDPanel extractDNDPanel(Component component)
   {
      if (component != null && component instanceof UIScrollPane) {
         return ( (UIScrollPane) component).getCanvas();
      }

      if (component instanceof DNDPanel) {
         return (DNDPanel) component;
      }

      return null;
   }

   /**
    * Method to fetch the scrollpane for current canvas displayed.
    *
    * @return scroll pane, which is displayed currenlty
    * 
    */
   public UIScrollPane getCurrentScrollPane()
   {
      Component component = m_rightTabbedPane.getSelectedComponent();

      if (component != null && component instanceof UIScrollPane) {
         return (UIScrollPane) component;
      }

      return null;
   }

   /****************************************************************************
    * Return the right frame.
    *
    * @return JComponent.
    ***************************************************************************/
   public JComponent getRightFrame()
   {
      return m_rightTabbedPane;
   }

   /********************************************************************************
    * Return the left frame.
    *
    * @return JComponent.
    *******************************************************************************/
   public JComponent getLeftFrame()
   {
      return m_leftTabbedPane;
   }

   /****************************************************************************
    * Show the tree control for the user.
    *
    * @param treeControl
    *           Tree control to be displayed to the user in left panel.
    ***************************************************************************/
   public void showTreeControl(String treeControl)
   {
      m_leftTabbedPane.setSelectedComponent(treeControl);
   }

   /****************************************************************************
    * Get the container for this console. If no container has been registered
    * the console itself is returned.
    * 
    * @return jf the container object.
    ***************************************************************************/
   public JFrame getFrame()
   {
      if (m_container != null) {
         return m_container;
      }

      return this;
   }

   /**
    * Overriding Window.getSize() to return the size of the container or the
    * applet if the console is running in one.
    * 
    * @see java.awt.Window#getSize()
    ***************************************************************************/
   public Dimension getSize()
   {
      // Sizes come from the container if one is set, otherwise from the applet, and only then from
      // this frame.
      if (m_container != null) {
         return m_container.getSize();
      }

      if (m_applet != null) {
         return m_applet.getSize();
      }

      return super.getSize();
   }

   /****************************************************************************
    * Set a blinking progress message in the bottom panel. If the name of the
    * canvas is not supplied then the current canvas is used.
    * <p>
    * The message is only displayed if progress messages are enabled.
    * 
    * @param message
    *           The progress to be displayed.
    * @param canvasName
    *           The name of the canvas to update. If null, the current canvas
    *           is used.
    * @param busy
    *           Indicate if the wait cursor should be entered.
    * @return The key of the canvas that was modified, or null if no such
    *         canvas was found.
    ***************************************************************************/
   public synchronized String setProgressMessageBlink(String message,
                                           String canvasName,
                                           boolean busy)
   {
      if (m_rightStatusBar != null && m_progressMessageEnabled == true) {
         m_rightStatusBar.setTextBlink(message);
      }

      JComponent component;

      // With no name, the current canvas is used. The cursor changes only when a canvas is found
      // and the top panel exists.
      if (canvasName == null) {
         component = getCurrentCanvas();
      } else {
         component = (JComponent) m_rightTabbedPane.getComponent(canvasName);
      }

      if (component != null && m_topPanel != null) {
         if (busy == true) {
            component.getRootPane().setCursor(WAIT_CURSOR);
            m_topPanel.setCursor(WAIT_CURSOR);
         } else {
            component.getRootPane().setCursor(DEFAULT_CURSOR);
            m_topPanel.setCursor(DEFAULT_CURSOR);
         }

         // Returns the current canvas key when no name was given, and null when no canvas or top
         // panel was found.
         if (canvasName == null) {
            return m_currentRightPanelCanvasKey;
         } else {
            return canvasName;
         }
      } else {
         return null;
      }
   }

   /********************************************************************************
    * Clear the progress message in the bottom panel.
    *
    *******************************************************************************/
   public synchronized void clearProgressMessage()
   {
      if (m_rightStatusBar != null) {
         m_rightStatusBar.setText("");
      }
   }

   /**
    * Method to enable or disable the update of text over status bar.
    *
    * @param status
    *           true = set the flag for the status bar updation to on.
    */
   public void setProgressMessageEnabled(boolean status)
   {
      m_progressMessageEnabled = status;
   }

   /****************************************************************************
    * Set the progress message in the bottom panel. If the name of the canvas is
    * not supplied then the current canvas is used.
    * <p>
    * The message is only displayed if progress messages are enabled.
    * 
    * @param message
    *           The progress to be displayed.
    * @param canvasName
    *           The name of the canvas to update. If null, the current canvas
    *           is used.
    * @param busy
    *           Indicate if the wait cursor should be entered.
    * @return The supplied canvas name.
    ***************************************************************************/
   public synchronized String setProgressMessage(String message,
                                                 String canvasName,
                                                 boolean busy)
   {
      if (m_rightStatusBar != null && m_progressMessageEnabled == true) {
         m_rightStatusBar.setText(message);
      }

      JComponent component;

      if (canvasName == null) {
         component = getCurrentCanvas();
      } else {
         component = (JComponent) m_rightTabbedPane.getComponent(canvasName);
      }

      if (component != null && m_topPanel != null) {
         if (busy == true) {
            component.getRootPane().setCursor(WAIT_CURSOR);
            m_topPanel.setCursor(WAIT_CURSOR);
         } else {
            component.getRootPane().setCursor(DEFAULT_CURSOR);
            m_topPanel.setCursor(DEFAULT_CURSOR);
         }

         // Unlike the blink variant, this always returns the name as passed, including null,
         // whether or not a canvas was found.
         return canvasName;
      } else {
         return canvasName;
      }
   }

   /****************************************************************************
    * Method used to set static message.
    * 
    * @param message
    *           Message to be set.
    ***************************************************************************/
   public void setStaticMessage(String message)
   {
      // Both left-message setters lock the same status bar object, so their updates are serialized
      // with each other. Before init has made the status bar there is nothing to set.
      if (m_leftStatusBar == null) {
         return;
      }
      synchronized (m_leftStatusBar) {
         if (m_leftStatusBar != null) {
            m_leftStatusBar.setText(message);
         }
      }
   }

   /**
    * Method to set the left status message
    *
    * @param message
    *           message to be set.
    */
   public void setOMCFStatusMessageLeft(String message)
   {
      if (m_leftStatusBar == null) {
         return;
      }
      synchronized (m_leftStatusBar) {
         if (m_leftStatusBar != null) {
            m_leftStatusBar.setText(message);
         }
      }
   }

   /**
    * Method to set the message to the centre position on bottom.
    *
    * @param message
    *           Message to be displayed here.
    */
   public void setOMCFStatusMessageRight(String message)
   {
      // Suppressed while progress messages are disabled. clearProgressMessage() ignores that flag.
      if (m_rightStatusBar != null && m_progressMessageEnabled == true) {
         m_rightStatusBar.setText(message);
      }
   }

   /**
    * Method to set the version on the status bar.
    *
    * @param version
    *           version to be displayed
    */
   public void setOMCFVersionMessage(String version)
   {
      m_versionStatusBar.setText(version);
   }

   /********************************************************************************
    * Method to set the user id in the top panel
    *
    * @param userID
    *           user id to be displayed
    *******************************************************************************/
   public void setUserID(String userID)
   {
      if (m_topPanel != null) {
         m_topPanel.setUserID(userID);
      }
   }

   /****************************************************************************
    * Make the console visible.
    * 
    * @param b
    *           True tomake the console visible, false tomake it go away.
    ***************************************************************************/
   public void setVisible(boolean b)
   {
      super.setVisible(b);
   }

   /****************************************************************************
    * Method setHost is use to update the host name.
    *
    * @param host
    *           host name to setup the host name on top console.
    ***************************************************************************/
   public void setHost(String host)
   {
      m_topPanel.setHostName(host);
   }

   /****************************************************************************
    * The user has selected a new tab.
    * 
    * @param ce
    *           The change event.
    ***************************************************************************/
   public void stateChanged(ChangeEvent ce)
   {
      if (m_Debug.debugLevel > 4) {
         m_Debug.println("stateChanged(): ");
      }

      JTabbedPane jtp = (JTabbedPane) ce.getSource();
      int count = jtp.getComponentCount();
      Component component = null;

      if (count > 0) {
         component = jtp.getSelectedComponent();
      } else {
         return;
      }
   }

   /****************************************************************************
    * Event handler for mouse press events.
    * 
    * @param mouseEvent
    *           MouseEvent
    ***************************************************************************/
   public void mousePressed(MouseEvent mouseEvent)
   {
      // The popup opens on a press of button 3, checked through the modifier mask rather than
      // isPopupTrigger(). It therefore appears on press on every platform.
      int modifiers = mouseEvent.getModifiers();
      int popupModifiers = InputEvent.BUTTON3_MASK;
      Object source = mouseEvent.getSource();

      if ( (modifiers & popupModifiers) != 0) {
         // So we have a popup trigger event
         if (source instanceof JTabbedPane) {
            // The tab popup is positioned relative to the inner JTabbedPane. It opens only when
            // tabs and toggle popups are both enabled.
            JComponent jt = m_rightTabbedPane.getImplementation();
            int x = mouseEvent.getX();
            int y = mouseEvent.getY();

            if (ConsoleConstants.getTabsEnabled() == true) {
               if (ConsoleConstants.isTogglePopupEnabled() == true) {
                  m_popupTab.show(jt, x, y);
               }
            }

            return;
         }

         if ( (source instanceof DNDPanel) == true) {
            int x = mouseEvent.getX();
            int y = mouseEvent.getY();
            // The menu shown belongs to the current canvas, while the coordinates come from the
            // pressed source. The menu is offset 5 px to the right.
            DNDPanel canvas = getCurrentCanvas();

            if (canvas != null) {
               JPopupMenu popupMenu = canvas.getPopupMenu();

               if (popupMenu != null) {
                  try {
                     popupMenu.show(canvas, x + 5, y);
                  } catch (IllegalComponentStateException iesx) {
                     m_Debug.println("mousePressed(): IllegalComponentStateException caught: " + iesx);
                  }
               }
            }

            return;
         }
      }
   }

   /****************************************************************************
    * Event handler for mouse release events.
    * 
    * @param mouseEvent
    *           MouseEvent
    ***************************************************************************/
   public void mouseReleased(MouseEvent mouseEvent)
   {}

   /****************************************************************************
    * Event handler for mouse enter events.
    * 
    * @param mouseEvent
    *           MouseEvent
    ***************************************************************************/
   public void mouseEntered(MouseEvent mouseEvent)
   {}

   /****************************************************************************
    * Event handler for mouse exit events.
    * 
    * @param mouseEvent
    *           MouseEvent
    ***************************************************************************/
   public void mouseExited(MouseEvent mouseEvent)
   {}

   /**
    * Method to take care of mouse click.
    *
    * @see java.awt.event.MouseListener#mouseClicked(MouseEvent)
    */
   public void mouseClicked(MouseEvent mouseEvent)
   {
   }

   /****************************************************************************
    * Process ActionEvents. These are sent from jpopup menus.
    * 
    * @param ae
    *           ActionEvent
    ***************************************************************************/
   public void actionPerformed(ActionEvent ae)
   {
      String cmd = ae.getActionCommand();

      // Commands are matched against the same localized labels that getPopupMenu() set as action
      // commands. Both must use the same message ids.
      if (cmd.equals(m_languageStrings.getMessage(CLOSE))) {
         DNDPanel canvas = getCurrentCanvas();

         if (canvas != null) {
            m_rightTabbedPane.removeTab(canvas.getScrollPane());
         }

         return;
      }

      if (cmd.equals(m_languageStrings.getMessage(CLOSE_ALL))) {
         Component[] components = m_rightTabbedPane.getComponents();
         for (int i = 0; i < components.length; i++) {
         }

         // The current canvas key is left unchanged after all tabs are removed.
         m_rightTabbedPane.removeAll();
         return;
      }

      if (cmd.equals(m_languageStrings.getMessage(TOGGLE_FULL_SCREEN))) {
         toggleFullScreen();
         return;
      }
   }

   public boolean getFullScreenMode()
   {
      return m_fullScreenMode;
   }

   /**
    * Method to switch between full screen mode, where only the right panel is
    * shown, and the split pane with the left and right panels.
    *
    * @param fullScreenMode
    *           True to enter full screen mode, false to show the split pane.
    * 
    * @return true if this operation was successful.
    *
    */
   public boolean setFullScreenMode(boolean fullScreenMode)
   {
      // The flag is stored before the null check. A call made before init() records the mode and
      // returns false without changing the layout.
      m_fullScreenMode = fullScreenMode;

      if (m_mainConsoleAreaChildLayout == null) {
         return false;
      }

      if (m_fullScreenMode == true) {
         m_splitPane.setSplitPaneEnabled(false, true);
         m_splitPane.resetToPreferredSizes();
         m_mainConsoleAreaChildLayout.show(NO_SPLIT_PANE);
      } else {
         // Restores the split layout: a 200 px divider of width m_dividerSize, and the left panel
         // sizes taken from init().
         m_splitPane.setSplitPaneEnabled(true, false);
         m_splitPane.setDividerLocation(DIVIDER_LOCATION);
         m_splitPane.setDividerSize(m_dividerSize);
         m_leftTabbedPane.setMinimumSize(LEFT_PANEL_SIZE);
         m_leftTabbedPane.setPreferredSize(LEFT_PANEL_SIZE);
         m_splitPane.resetToPreferredSizes();
         m_splitPane.validate();
         m_mainConsoleAreaChildLayout.show(SPLIT_PANE);
      }

      repaint();
      return true;
   }
   
   /* (non-Javadoc)
    * @see OMCF.ui.IConsole#showCanvas(java.lang.String)
    */
   public boolean showCanvas(String canvasKey)
   {
      // A non-null result means a tab with that key existed and is now selected. Only then is it
      // recorded as current.
      if (m_rightTabbedPane.setSelectedComponent(canvasKey) != null) {
         m_currentRightPanelCanvasKey = canvasKey;
         return true;
      } else {
         return false;
      }
   }

   /****************************************************************************
    * Method to toggle the state of full screen mode and reset the frame for
    * panes to the original size.
    *
    * @see #getFullScreenMode()
    ***************************************************************************/
   public void toggleFullScreen()
   {
      setFullScreenMode(!m_fullScreenMode);
   }

   public JPanel getConsolePanel()
   {
      m_consolePanel.validate();
      return m_consolePanel;
   }

   /**
    * Method which replaces the exsiting logo.
    *
    * @param logoData
    *           new logo data
    */
   public void setLogoData(String[] logoData)
   {
      synchronized (m_topPanelLock) {
         if (m_topPanel != null) {
            m_topPanel.setLogoData(logoData);
         } else {
            // Await real logo data
            m_topPanelLogoData = logoData;
         }
      }
   }

   /**
    * Method to enable the progress bar on the status bar.
    *
    * @param status
    *           true = start the progress bar.
    */
   public void enableProgressBar(boolean status,
                                 Callback callback)
   {
      if (status == true) {
         m_rightStatusLayout.show(PROGRESS);
      } else {
         m_rightStatusLayout.show(STATUS);
      }

      // The callback is set even when the progress bar is being hidden.
      m_rightProgressBar.setCallback(callback);
   }

   /**
    * Method which starts the progress bar.
    *
    * @param startValue
    *           start value
    * @param endValue
    *           end value
    */
   public void startProgressBar(int startValue,
                                int endValue)
   {
      m_rightProgressBar.start(startValue, endValue);
   }

   /**
    * Method will validate the console. But since the console object is
    * internally structured, we have to manually invoke the real validates.
    *
    * @see java.awt.Container#validate()
    * 
    */
   public void validate()
   {
      if (m_Debug.debugLevel > 4) {
         m_Debug.println("validate()");
      }

      // The console's layout is nested inside its own panels, so validate() also runs
      // validateLocal() for the look-and-feel and top panel handling.
      super.validate();
      validateLocal();
   }

   /**
    * Method to revalidate the console.
    *
    * @see java.awt.Component#revalidate()
    * 
    */
   public void revalidate()
   {
      if (m_Debug.debugLevel > 4) {
         m_Debug.println("validate()");
      }

      // Unlike validate(), this does not call the superclass, so only validateLocal() runs.
      validateLocal();
   }

   private void validateLocal()
   {
      // The flag is cleared before the work is done, so one look-and-feel change leads to exactly
      // one re-application. That happens only if the console is in full screen mode.
      if (m_LFUpdated == true) {
         m_LFUpdated = false;

         if (m_fullScreenMode == true) {
            setFullScreenMode(true);
         }
      }

      if (m_topPanel != null) {
         m_topPanel.validate();
      }
   }

   public void repaint()
   {
      m_Debug.println("repaint()");
      super.repaint();
   }

   /**
    * Inner class, which would be used for looking out for look and feel changes
    * made and inform the viewers.
    */
   private class LFPanel
      extends JPanel
   {
      private Debug m_Debug = new Debug("LFPanel", 5);

      private OMCF_Console m_parent;

      public LFPanel(OMCF_Console parent)
      {
         m_parent = parent;
      }

      public void updateUI()
      {
         super.updateUI();

         // JPanel's constructor calls updateUI() before this subclass's field initializers run. At
         // that point m_Debug and m_parent are still null, and returning early avoids a
         // NullPointerException on m_parent.validate().
         if (m_Debug == null) {
            return;
         }

         m_Debug.println("updateUI()");
         // Sets the enclosing console's flag. validateLocal() consumes it once and re-applies full
         // screen mode after the look and feel changes.
         m_LFUpdated = true;
         m_parent.validate();
      }
   }

   public void propertyChange(PropertyChangeEvent pce)
   {
      String pce_name = pce.getPropertyName();
      Object oldValue = pce.getOldValue();
      Object newValue = pce.getNewValue();
      // The divider snaps back to the top panel's preferred height. For example, with a preferred
      // height of 120, dragging the divider to 300 moves it back to 120. Setting 120 fires one
      // more dividerLocation event, but setting the same value again fires nothing, so the loop
      // ends there.
      int maxDividerSize = m_topPanel.getImplementation().getPreferredSize().height;

      if (m_Debug.debugLevel > 4) {
         m_Debug.println("propertyChange(): " + pce_name + ", " + oldValue + " -> " + newValue);
      }

      if (pce_name.equalsIgnoreCase("dividerLocation")) {
         // Only locations greater than 75 are snapped. Smaller locations, including a one-touch
         // collapse to 0, are kept as they are. A non-Integer new value for this property would
         // throw ClassCastException.
         if ( ( (Integer) newValue).intValue() > HORIZONTAL_SPLIT_I) {
            m_oneTouchExpandableSplitPane.setDividerLocation(maxDividerSize);
         }

         return;
      }
   }

   public PluginManager getPluginManager()
   {
      PluginManager pluginManager = OMCFResourceManager.getPluginManager(m_sessionID);
      // Every call ties the session's plugin manager to this console.
      pluginManager.setConsole(this);
      return pluginManager;
   }

   public JComponent getImplementation()
   {
      return m_consolePanel;
   }

   public static void main(String[] args)
   {
      // Console resources must be loaded before construction, because the constructor and init()
      // read them.
      ConsoleConstants.ensureInitialization();

      OMCF_Console console = new OMCF_Console();
      // There is no applet here, so the frame itself serves as the context.
      OMCFConstants.setContext(console);
      console.start(null);
      // Waits for the init thread before validating and showing the frame.
      console.waitUntilInitialized();

      console.validate();
      console.setVisible(true);
      // Forces the split layout on start, overriding any Console.ui.fullScreen setting.
      console.setFullScreenMode(false);
   }
}
