package OMCF.events;

import java.util.Enumeration;
import java.util.Vector;

/**
 * OMCF finalizer class.
 * Keeps registered IFinalizer objects and calls their finalizeIt()
 * method when executeFinalizers() is invoked, then clears the list.
 *
 */

public class Finalizer {

  /**
   * Static, so one list is shared across the whole program.
   */
  private static Vector m_finalizers = new Vector();

  public static void registerFinalizer(IFinalizer finalizer) {
    m_finalizers.add(finalizer);
  }

  /**
   * Runs the finalizers in registration order and ignores their results. If one throws, the rest
   * do not run and the list is not cleared.
   */
  public static void executeFinalizers() {
    Enumeration e = m_finalizers.elements();
    while ( e.hasMoreElements() ) {
      IFinalizer f = (IFinalizer)e.nextElement();
      f.finalizeIt();
    }
    m_finalizers = new Vector();
  }

}
