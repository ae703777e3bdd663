/*
 * Immutable record of a queued input frame together with its Configuration3 and its Releasable2
 * callback. Frames are compared by reference, and the other two fields by equality.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class Media3QueuedInput {
   public final InputFrame frame;
   public final Configuration3 configuration;
   public final Releasable2 callback;

   public Media3QueuedInput(InputFrame frame, Configuration3 configuration, Releasable2 callback) {
      this.frame = frame;
      this.configuration = configuration;
      this.callback = callback;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other instanceof Media3QueuedInput) {
         Media3QueuedInput input = (Media3QueuedInput)other;
         // frame is compared by reference, so two distinct frame objects make the records unequal
         // even if the frames are equal. hashCode still agrees, because the same reference gives
         // the same frame.hashCode.
         if (this.frame != input.frame) {
            return false;
         } else if (!Intrinsics.areEqual(this.configuration, input.configuration)) {
            return false;
         } else {
            // callback.equals is called directly, so callback must be non-null. hashCode also
            // dereferences frame and configuration.
            return this.callback.equals(input.callback);
         }
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      return (this.frame.hashCode() * 31 + this.configuration.hashCode()) * 31 + this.callback.hashCode();
   }

   @Override
   public final String toString() {
      return "Media3QueuedInput(frame=" + this.frame + ", configuration=" + this.configuration + ", callback=" + this.callback + ')';
   }
}
