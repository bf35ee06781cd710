/*
 * Cleanup hook run by Finalizer.executeFinalizers, which ignores the returned boolean.
 */
package OMCF.events;

public interface IFinalizer {

  public boolean finalizeIt();
}
