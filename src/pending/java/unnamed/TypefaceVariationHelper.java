/*
 * Builds typefaces with font variation settings through one shared Paint and caches them in a
 * 30-entry table keyed by base typeface, settings and weight. The other methods pass straight
 * through to TextView autosize and variation APIs.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.fonts.FontVariationAxis;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.Objects;

public abstract class TypefaceVariationHelper {
    public static Paint sMeasurePaint;
    public static final RotationTable sTypefaceCache = new RotationTable(30);

    /**
     * Returns the cached or newly built typeface, or null when the Paint rejects the settings; a
     * failed result is not cached, so the next call tries again.
     */
    public static Typeface createVariationTypeface(final Typeface baseTypeface, final String settings, final int weight) {
        TypefaceCacheKey typefaceCacheKey = new TypefaceCacheKey(baseTypeface, settings, weight);
        Typeface typeface = (Typeface) sTypefaceCache.get(typefaceCacheKey);
        if (typeface != null) {
            return typeface;
        }
        Paint paint = sMeasurePaint;
        if (paint == null) {
            paint = new Paint();
            sMeasurePaint = paint;
        }
        String allVariationSettings = settings;
        // A nonzero weight is added as an offset to the matching axis and clamped to 1 through
        // 1000, so 700 with +200 gives 900 and 900 with +200 gives 1000.
        if (weight != 0) {
            FontVariationAxis[] axes = null;
            if (TextUtils.isEmpty(settings)) {
                axes = new FontVariationAxis[0];
            } else {
                axes = FontVariationAxis.fromFontVariationSettings(settings);
            }
            if (axes != null) {
                boolean patched = false;
                int i = 0;
                for (int length = axes.length; i < length; length = length) {
                    if ("".equals(axes[i].getTag())) {
                        float s = axes[i].getStyleValue() + weight;
                        axes[i] = new FontVariationAxis("", s < 1.0f ? 1.0f : Math.min(s, 1000.0f));
                        patched = true;
                    }
                    i++;
                }
                // With no matching axis, one is appended at 400 plus the weight, so a weight of
                // -500 gives -100, clamped to 1.
                if (!patched) {
                    FontVariationAxis[] newAxes = new FontVariationAxis[axes.length + 1];
                    System.arraycopy(axes, 0, newAxes, 0, axes.length);
                    float s = weight + 400;
                    newAxes[axes.length] = new FontVariationAxis("", s < 1.0f ? 1.0f : Math.min(s, 1000.0f));
                    axes = newAxes;
                }
                allVariationSettings = FontVariationAxis.toFontVariationSettings(axes);
            }
        }
        // Paint ignores a settings string equal to its current one, so the old value is cleared
        // first; otherwise the new base typeface set below would not receive the axes.
        if (Objects.equals(paint.getFontVariationSettings(), allVariationSettings)) {
            paint.setFontVariationSettings(null);
        }
        paint.setTypeface(baseTypeface);
        if (!paint.setFontVariationSettings(allVariationSettings)) {
            return null;
        }
        Typeface variantTypeface = paint.getTypeface();
        sTypefaceCache.put(typefaceCacheKey, variantTypeface);
        return variantTypeface;
    }

    public static int getAutoSizeGranularity(TextView textView) {
        return textView.getAutoSizeStepGranularity();
    }

    public static String getVariationSettings(TextView textView) {
        return textView.getFontVariationSettings();
    }

    public static void setAutoSizeUniform(TextView textView, int i, int j, int k) {
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so these sizes are in pixels.
        textView.setAutoSizeTextTypeUniformWithConfiguration(i, j, k, 0);
    }

    public static void setAutoSizePresetSizes(TextView textView, int[] ai) {
        textView.setAutoSizeTextTypeUniformWithPresetSizes(ai, 0);
    }

    public static void setVariationSettings(TextView textView, String settings) {
        // TextView likewise skips unchanged settings, so they are reset first to force the new
        // value to be applied.
        if (Objects.equals(textView.getFontVariationSettings(), settings)) {
            textView.setFontVariationSettings("");
        }
        textView.setFontVariationSettings(settings);
    }
}
