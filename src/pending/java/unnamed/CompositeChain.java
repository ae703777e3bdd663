/*
 * Combines an ordered list of BackgroundEffect children into one effect. processFrom skips
 * disabled children from a start index and hands the first enabled one a LazyInitializer carrying
 * this chain, that index and the final consumer. When the index passes the end of the list, the
 * frame goes straight to the consumer. The chain counts as enabled if any child is, as done when
 * every enabled child is done, and close closes all children.
 */
package unnamed;

import java.util.ArrayList;

public final class CompositeChain implements BackgroundEffect {
   /**
    * The list passed in is stored as is, so its order sets the processing order and later changes
    * by the caller show up here.
    */
   public final ArrayList children;

   public CompositeChain(ArrayList children) {
      super();
      this.children = children;
   }

   @Override
   public final boolean allDone() {
      ArrayList children = this.children;
      int size = children.size();

      for (int index = 0; index < size; ++index) {
         BackgroundEffect effect = (BackgroundEffect) children.get(index);
         // Disabled children are ignored. For example, children [enabled and done, disabled and
         // not done] give true, and a chain with no enabled children is done.
         if (effect.isEnabled() && !effect.allDone()) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final void process(InputFrame frame, FrameConsumer callback) {
      // An empty chain passes the frame straight through to the consumer.
      if (this.children.isEmpty()) {
         callback.attach(frame);
      } else {
         this.processFrom(0, frame, callback);
      }
   }

   @Override
   public final boolean isReady() {
      ArrayList children = this.children;
      int size = children.size();

      for (int index = 0; index < size; ++index) {
         BackgroundEffect effect = (BackgroundEffect) children.get(index);
         if (effect.isEnabled()) {
            // Only the first enabled child decides readiness; later children are not asked. With
            // no enabled child, the chain reports ready.
            return effect.isReady();
         }
      }

      return true;
   }

   // Closes every child; the first failure is rethrown with later ones added as suppressed.
   @Override
   public final void close() {
      try {
         ArrayList children = this.children;
         int size = children.size();
         Throwable failure = null;
         int index = 0;
         while (index < size) {
            Object child = children.get(index);
            // The index moves on before close is called, so a failing child does not keep the loop
            // from reaching the rest.
            index++;
            BackgroundEffect effect = (BackgroundEffect) child;
            try {
               effect.close();
            } catch (Throwable e) {
               if (failure == null) {
                  failure = e;
                  continue;
               }
               ThrowableUtil.addSuppressed(failure, e);
            }
         }
         if (failure != null) {
            throw failure;
         }
      } catch (Throwable e) {
         // rethrowUnchecked lets a checked throwable escape a close that declares none, keeping
         // the original exception object and type.
         throw rethrowUnchecked(e);
      }
   }

   @Override
   public final boolean isEnabled() {
      ArrayList children = this.children;
      int size = children.size();

      for (int index = 0; index < size; ++index) {
         if (((BackgroundEffect) children.get(index)).isEnabled()) {
            return true;
         }
      }

      return false;
   }

   public final void processFrom(int startIndex, InputFrame frame, FrameConsumer callback) {
      ArrayList children = this.children;
      if (startIndex >= children.size()) {
         callback.attach(frame);
      } else {
         BackgroundEffect effect = (BackgroundEffect) children.get(startIndex);
         if (!effect.isEnabled()) {
            // Each consecutive disabled child adds one level of recursion before an enabled child
            // or the end is reached.
            this.processFrom(startIndex + 1, frame, callback);
         } else {
            effect.process(frame, new LazyInitializer(this, startIndex, callback, 2));
         }
      }
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
