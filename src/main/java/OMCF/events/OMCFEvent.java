/*
 * Carries an integer event type and an arbitrary payload object to the listeners kept by
 * OMCFEventHandler. Each type constant doubles as an index into m_eventTypes. getEventLabelForType
 * turns a code into the name string that OMCFEventHandler uses as its registry key, so registering
 * and firing only meet when both resolve to the same string. The constructor accepts any int; an
 * out-of-range code fails only later, when its label is looked up.
 */
package OMCF.events;

public class OMCFEvent {

  /**
   * Codes run without gaps from 0 to 30, so each one is a valid index into m_eventTypes; a new
   * code needs its name appended at the same position.
   */
  public static final int OMCF_EVENT_INVALID = 0;
  public static final int OMCF_EVENT_ADD_UI_OBJECT = 1;
  public static final int OMCF_EVENT_REPAINT = 2;
  public static final int OMCF_EVENT_TEST_COMPLETE = 3;
  public static final int OMCF_EVENT_SNMP_TRAP_RECEIVED = 4;
  public static final int OMCF_EVENT_DISPATCH_ENVELOPE_RECEIVED = 5;
  public static final int OMCF_EVENT_DISPATCH_ENVELOPE_RECEIVED_WITH_ERRORS = 6;
  public static final int OMCF_EVENT_REMOVE_UI_OBJECT = 7;
  public static final int OMCF_EVENT_ADD_UI_TREE_NODE = 8;
  public static final int OMCF_EVENT_MODIFY_UI_TREE_NODE = 9;
  public static final int OMCF_EVENT_REMOVE_UI_TREE_NODE = 10;
  public static final int OMCF_EVENT_REPAINT_DND_PANEL = 11;
  public static final int OMCF_EVENT_CANVAS_PANEL_EXPOSED = 12;
  public static final int OMCF_EVENT_SERVER_HOST_CHANGE = 13;
  public static final int OMCF_EVENT_BRIDGE_MODULE_COMPLETED = 14;
  public static final int OMCF_EVENT_DISCOVERY_STARTED = 15;
  public static final int OMCF_EVENT_DISCOVERY_ENDED = 16;
  public static final int OMCF_EVENT_DISCOVER_DEVICE_PRIMARY = 17;
  public static final int OMCF_EVENT_DISCOVER_DEVICE_SECONDARY = 18;
  public static final int OMCF_EVENT_DEVICE_DISCOVERED = 19;
  public static final int OMCF_EVENT_LINK_DISCOVERED = 20;
  public static final int OMCF_EVENT_PARENT_DISCOVERED = 21;
  public static final int OMCF_EVENT_CHILD_DISCOVERED = 22;
  public static final int OMCF_EVENT_PORT_DISCOVERED = 23;
  public static final int OMCF_EVENT_GROUP_DISCOVERED = 24;
  public static final int OMCF_EVENT_ZONE_DISCOVERED = 25;
  public static final int OMCF_EVENT_CATALOGS_LOADED = 26;
  public static final int OMCF_EVENT_DISCOVER_DEVICE = 27;
  public static final int OMCF_EVENT_GENERAL_EVENT   = 28;
  public static final int OMCF_EVENT_REFRESH = 29;
  public static final int OMCF_EVENT_CLEAR = 30;

  /**
   * Names are found by position, not by matching text: entry n must stay at index n. The strings
   * must stay distinct, or two types would share one listener list in OMCFEventHandler.
   */
  private static String[] m_eventTypes =
        {"OMCF_EVENT_INVALID",                          //0
         "OMCF_EVENT_ADD_UI_OBJECT",                    //1
         "OMCF_EVENT_REPAINT",                          //2
         "OMCF_EVENT_TEST_COMPLETE",                    //3
         "OMCF_EVENT_SNMP_TRAP_RECEIVED",               //4
         "OMCF_EVENT_DISPATCH_ENVELOPE_RECEIVED",       //5
         "OMCF_EVENT_DISPATCH_ENVELOPE_RECEIVED_WITH_ERRORS", //6
         "OMCF_EVENT_REMOVE_UI_OBJECT",                 //7
         "OMCF_EVENT_ADD_UI_TREE_NODE",                 //8
         "OMCF_EVENT_MODIFY_UI_TREE_NODE",              //9
         "OMCF_EVENT_REMOVE_UI_TREE_NODE",              //10
         "OMCF_EVENT_REPAINT_DND_PANEL",               //11
         "OMCF_EVENT_CANVAS_PANEL_EXPOSED",             //12
         "OMCF_EVENT_SERVER_HOST_CHANGE",               //13
         "OMCF_EVENT_BRIDGE_MODULE_COMPLETED",          //14
         "OMCF_EVENT_DISCOVERY_STARTED",                 //15
         "OMCF_EVENT_DISCOVERY_ENDED",                   //16
         "OMCF_EVENT_DISCOVER_DEVICE_PRIMARY",           //17
         "OMCF_EVENT_DISCOVER_DEVICE_SECONDARY",         //18
         "OMCF_EVENT_DEVICE_DISCOVERED",                 //19
         "OMCF_EVENT_LINK_DISCOVERED",                   //20
         "OMCF_EVENT_PARENT_DISCOVERED",                 //21
         "OMCF_EVENT_CHILD_DISCOVERED",                  //22
         "OMCF_EVENT_PORT_DISCOVERED",                   //23
         "OMCF_EVENT_GROUP_DISCOVERED",                  //24
         "OMCF_EVENT_ZONE_DISCOVERED",                       //25
         "OMCF_EVENT_CATALOGS_LOADED",                       //26
         "OMCF_EVENT_DISCOVER_DEVICE",                       //27
         "OMCF_EVENT_GENERAL_EVENT ",                        //28
         "OMCF_EVENT_REFRESH",                               //29
         "OMCF_EVENT_CLEAR"                                 //30
         };

  private int m_eventType = OMCF_EVENT_INVALID;
  private Object m_component;

  /**
   * The component may be null, in which case toString falls back to a fixed text.
   */
  public OMCFEvent(int type, Object component) {
    m_eventType = type;
    m_component = component;
  }

  public int getEventType() {
    return m_eventType;
  }

  /**
   * Indexes the array directly: type 5 returns "OMCF_EVENT_DISPATCH_ENVELOPE_RECEIVED", while a
   * negative type or one above 30 throws ArrayIndexOutOfBoundsException.
   */
  public static String getEventLabelForType(int type) {
    return m_eventTypes[type];
  }

  public Object getComponent() {
    return m_component;
  }

  /**
   * Describes the event by its payload, so two events with the same payload but different types
   * print alike.
   */
  public String toString() {
    if ( m_component != null ) {
      return m_component.toString();
    } else return "OMCFEvent instance";
  }

}
