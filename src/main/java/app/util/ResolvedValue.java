package app.util;

import java.io.Serializable;

import kotlin.Lazy;

public final class ResolvedValue<T> implements Lazy<T>, Serializable {
   public final T value;

   public ResolvedValue(T value) {
      this.value = value;
   }

   @Override
   public T getValue() {
      return this.value;
   }

   /**
    * The value is resolved when this is made, so it is always initialized.
    */
   @Override
   public boolean isInitialized() {
      return true;
   }

   @Override
   public String toString() {
      return String.valueOf(this.getValue());
   }
}
