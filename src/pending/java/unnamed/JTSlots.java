/*
 * Immutable value holding three EndpointInfo slots named large, second and small, plus canSwap and
 * swapped flags. equals, hashCode and toString cover all five fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class JTSlots {
   public final EndpointInfo large;
   public final EndpointInfo second;
   public final EndpointInfo small;
   public final boolean canSwap;
   public final boolean swapped;

   public JTSlots(EndpointInfo large, EndpointInfo second, EndpointInfo small, boolean canSwap, boolean swapped) {
      this.large = large;
      this.second = second;
      this.small = small;
      this.canSwap = canSwap;
      this.swapped = swapped;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof JTSlots)) {
         return false;
      } else {
         JTSlots slots = (JTSlots)other;
         // Intrinsics.areEqual accepts null slots, but hashCode calls hashCode on each slot
         // directly, so hashing needs all three slots non-null.
         if (!Intrinsics.areEqual(this.large, slots.large)) {
            return false;
         } else if (!Intrinsics.areEqual(this.second, slots.second)) {
            return false;
         } else if (!Intrinsics.areEqual(this.small, slots.small)) {
            return false;
         } else if (this.canSwap != slots.canSwap) {
            return false;
         } else {
            return this.swapped == slots.swapped;
         }
      }
   }

   @Override
   public final int hashCode() {
      int hash = this.large.hashCode() * 31;
      int hash2 = (this.second.hashCode() + hash) * 31;
      // Booleans hash as 1231 for true and 1237 for false, as Boolean.hashCode does. Example: with
      // all three slot hashes 0 and both flags true, the result is 1231 * 31 + 1231 = 39392.
      return ((this.small.hashCode() + hash2) * 31 + (this.canSwap ? 1231 : 1237)) * 31 + (this.swapped ? 1231 : 1237);
   }

   @Override
   public final String toString() {
      return "JTSlots(large=" + this.large + ", second=" + this.second + ", small=" + this.small + ", canSwap=" + this.canSwap + ", swapped=" + this.swapped + ')';
   }
}
