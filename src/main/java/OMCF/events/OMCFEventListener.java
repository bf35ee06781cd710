/*
 * Receives events fired through OMCFEventHandler for each type it registered for.
 */
package OMCF.events;

public interface OMCFEventListener {

  public void actionPerformed(OMCFEvent event);

}
