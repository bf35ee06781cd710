package OMCF.exception;

/**
 * OMCFException defines a general OMCF exception that can be used
 * to initiates communication with the calling Class or method.
 */

public class OMCFException extends Exception {

   /**
    * OMCFException.
    *
    * @param String Message passed to parent.
    */
   public OMCFException(String msg) {

      // The message is kept by Exception and returned by getMessage().
      super(msg);

   }
}
