/*
 * A ClassCastException subclass that carries only a message; any handler for ClassCastException
 * also catches it.
 */
package app.util;

public final class TypeCastException extends ClassCastException {
   public TypeCastException(String message) {
      super(message);
   }
}
