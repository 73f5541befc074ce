/*
 * A NullPointerException subclass built with or without a message; any handler for
 * NullPointerException also catches it.
 */
package app.util;

public final class NullValueException extends NullPointerException {
   public NullValueException() {
   }

   public NullValueException(String message) {
      super(message);
   }
}
