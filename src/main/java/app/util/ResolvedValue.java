package app.util;

import java.io.Serializable;

public final class ResolvedValue<T> implements Lazy<T>, Serializable {
   public final T value;

   public ResolvedValue(T value) {
      this.value = value;
   }

   @Override
   public T getValue() {
      return this.value;
   }

   @Override
   public String toString() {
      return String.valueOf(this.getValue());
   }
}
