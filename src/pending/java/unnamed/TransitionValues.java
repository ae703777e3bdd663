/*
 * Snapshot of a view's values keyed by name, plus a list of target ids. Equality and hashing use
 * the view's identity and the values map but never targetIds. toString prints the view and then
 * appends each map entry.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class TransitionValues {
   public final HashMap values = new HashMap();
   public final ArrayList targetIds = new ArrayList();
   public final View view;

   public TransitionValues(View view) {
      this.view = view;
   }

   @Override
   public boolean equals(Object other) {
      if (other instanceof TransitionValues) {
         TransitionValues values = (TransitionValues)other;
         // Views compare by reference, so snapshots of two distinct views are unequal even with
         // identical maps.
         if (this.view == values.view && this.values.equals(values.values)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public int hashCode() {
      // Equal objects share the same view and equal maps, so their hashes match. A null view
      // throws NullPointerException here.
      return this.values.hashCode() + this.view.hashCode() * 31;
   }

   @Override
   public String toString() {
      String text = StringUtils3.builderOf("TransitionValues@" + Integer.toHexString(this.hashCode()) + ":\n", "    view = ")
            .append(this.view).append("\n").toString().concat("    values:");
      HashMap values = this.values;

      // Keys are cast to String, so a non-String key throws ClassCastException during iteration.
      for (String key : (Set<String>) values.keySet()) {
         text = text + "    " + key + ": " + values.get(key) + "\n";
      }

      return text;
   }
}
