/*
 * Holds the text, scale and index of an image span; the start, end and bitmap go to ImageSpanBase
 * in the order start, end, bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

public final class EmojiImageSpan extends ImageSpanBase {
   public final String text;
   public final float scale;
   public final int index;

   public EmojiImageSpan(String text, float scale, int index, int start, Bitmap bitmap, int end) {
      super(start, end, bitmap);
      this.text = text;
      this.scale = scale;
      this.index = index;
   }
}
