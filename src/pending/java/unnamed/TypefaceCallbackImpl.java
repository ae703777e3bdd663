/*
 * Passes a font-load outcome to a consumer unless cancelled is set. A successful load delivers the
 * loaded typeface, and a failed one delivers the fallback supplied at construction.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceCallbackImpl extends TypefaceCallback {
   public boolean cancelled;
   public final Typeface fallback;
   public final TypefaceConsumer callback;

   public TypefaceCallbackImpl(TypefaceConsumer callback, Typeface fallback) {
      this.fallback = fallback;
      this.callback = callback;
   }

   @Override
   public final void onFontRetrieved(Typeface typeface, boolean fromCache) {
      if (!this.cancelled) {
         this.callback.accept(typeface);
      }
   }

   @Override
   public final void onFontRequestFailed(int reason) {
      if (!this.cancelled) {
         this.callback.accept(this.fallback);
      }
   }
}
