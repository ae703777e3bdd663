/*
 * Builds a LayoutBuilder from styled text, alignment, colour, scale and width when constructed,
 * and keeps it together with a padding value.
 */
package unnamed;

import android.text.Layout;
import android.text.SpannableStringBuilder;

public final class TextLayoutHolder {
   public static final SortComparator EMPTY;
   public final int padding;
   public final LayoutBuilder layout;

   public TextLayoutHolder(SpannableStringBuilder input, Layout.Alignment alignment, float lineExtra, int textColor, float fontScale, int maxWidth, boolean isDark, int shadowColor, int padding) {
      // -16777216 is opaque black as an ARGB int. shadowColor is used only when isDark is true.
      int shadow = isDark ? shadowColor : -16777216;
      this.layout = new LayoutBuilder(input, alignment, null, null, lineExtra, 0, textColor, fontScale, maxWidth, Integer.MIN_VALUE, -3.4028235E38F, -3.4028235E38F, -3.4028235E38F, isDark, shadow, Integer.MIN_VALUE, 0.0F, 0);
      this.padding = padding;
   }

   static {
      EMPTY = new SortComparator(6);
   }
}
