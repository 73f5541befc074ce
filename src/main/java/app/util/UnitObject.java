/*
 * A single shared instance, INSTANCE, whose string form is the text kotlin.Unit.
 */
package app.util;

public final class UnitObject {
   public static final UnitObject INSTANCE = new UnitObject();

   @Override
   public String toString() {
      return "kotlin.Unit";
   }
}
