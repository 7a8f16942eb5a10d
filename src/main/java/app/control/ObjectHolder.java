/*
 * Holds one object reference, fixed at construction, as a ValueHolder.
 */
package app.control;

import holder.ValueHolder;

public final class ObjectHolder implements ValueHolder {
   public final Object value;

   public ObjectHolder(Object value) {
      this.value = value;
   }
}
