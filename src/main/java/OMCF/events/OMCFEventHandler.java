/*
 * Static registry mapping event labels to listener lists, shared by all callers. Adding the same
 * listener twice makes it run twice. fireOMCFEvent calls listeners synchronously on the caller's
 * thread in registration order and drops events of types that have no listeners.
 */
package OMCF.events;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class OMCFEventHandler {

  private static Hashtable m_listeners = new Hashtable();

  public static void addOMCFEventListener(OMCFEventListener listener, int type) {

    String label = OMCFEvent.getEventLabelForType(type);
    Vector listeners = (Vector)m_listeners.get(label);
    if ( listeners == null ) {
      listeners = new Vector();
      m_listeners.put(label, listeners);
    }
    listeners.add(listener);

  }

  public static void fireOMCFEvent(OMCFEvent event) {

    String label = OMCFEvent.getEventLabelForType(event.getEventType());

    Vector listeners = (Vector)m_listeners.get(label);
    if ( listeners == null ) return;

    for ( Enumeration elements = listeners.elements(); elements.hasMoreElements(); ) {
      OMCFEventListener listener = (OMCFEventListener)elements.nextElement();
      listener.actionPerformed(event);
    }
  }
}
