/*
 * Builds a themed Context for a view from its attributes, and separately offers a fast float cube
 * root. wrapWithStyles reads one style resource id from the attributes. When that id is non-zero
 * and the context is not already a StyleContextWrapper for it, it wraps the context. On the
 * wrapper it applies, in order, the overlay styles from the given attribute list, then the theme
 * attribute or its fallback. wrapContext makes the same call with no overlay attributes.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public abstract class ThemeWrapperUtil {
   public static final int[] themeAttrs = {android.R.attr.theme, 2130970963};
   public static final int[] styleAttrs = {2130970271};

   // Bit-level initial guess refined by two Newton steps.
   public static final float cubeRoot(float value) {
      float estimate = Float.intBitsToFloat((int) ((Float.floatToRawIntBits(value) & 0x1ffffffffL) / 3L) + 709952852);
      // Each line is a Newton step for x³ = value, computing x minus (x − value/x²)/3.
      float refined = estimate - (estimate - value / (estimate * estimate)) * 0.33333334F;
      return refined - (refined - value / (refined * refined)) * 0.33333334F;
   }

   public static Context wrapWithStyles(int defStyleAttr, int defStyleRes, Context context, AttributeSet attrs, int[] styleableAttrs) {
      int[] styleIds = new int[1];
      TypedArray styleArray = context.obtainStyledAttributes(attrs, styleAttrs, defStyleAttr, defStyleRes);
      styleIds[0] = styleArray.getResourceId(0, 0);
      styleArray.recycle();
      int styleResId = styleIds[0];
      boolean alreadyWrapped;
      // A context already wrapped for this style is returned unchanged, so repeated calls do not
      // nest wrappers.
      if (context instanceof StyleContextWrapper && ((StyleContextWrapper)context).styleResId == styleResId) {
         alreadyWrapped = true;
      } else {
         alreadyWrapped = false;
      }

      if (styleResId != 0 && !alreadyWrapped) {
         StyleContextWrapper wrapper = new StyleContextWrapper(context, styleResId);
         int count = styleableAttrs.length;
         int[] overlayIds = new int[count];
         if (styleableAttrs.length > 0) {
            TypedArray overlayArray = context.obtainStyledAttributes(attrs, styleableAttrs, defStyleAttr, defStyleRes);

            for(int index = 0; index < styleableAttrs.length; ++index) {
               overlayIds[index] = overlayArray.getResourceId(index, 0);
            }

            overlayArray.recycle();
         }

         // Overlays are applied with force set to true in attribute order, so a later overlay wins
         // on any attribute that both set.
         for(int index = 0; index < count; ++index) {
            int overlayId = overlayIds[index];
            if (overlayId != 0) {
               wrapper.getTheme().applyStyle(overlayId, true);
            }
         }

         TypedArray themeArray = context.obtainStyledAttributes(attrs, themeAttrs);
         int themeId = themeArray.getResourceId(0, 0);
         int fallbackThemeId = themeArray.getResourceId(1, 0);
         themeArray.recycle();
         // Example: with no android:theme but a non-zero value for the second entry of themeAttrs,
         // that fallback theme is applied.
         if (themeId == 0) {
            themeId = fallbackThemeId;
         }

         if (themeId != 0) {
            wrapper.getTheme().applyStyle(themeId, true);
         }

         return wrapper;
      }

      return context;
   }

   public static Context wrapContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      return wrapWithStyles(defStyleAttr, defStyleRes, context, attrs, new int[0]);
   }
}
