/*
 * Applies an asynchronously loaded typeface to a weakly held TextView. On API 28 and above, a
 * weight other than -1 rebuilds the typeface with that weight and the style's italic bit. The
 * result is stored and applied only while the loader's asyncFontPending flag is set. Load failures
 * are ignored.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Build;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class TypefaceApplyCallback extends FontLoadCallback {
    public final TokenLoader fontState;
    public final int style;
    public final int weight;
    public final WeakReference viewRef;

    public TypefaceApplyCallback(TokenLoader fontState, int weight, int style, WeakReference viewRef) {
        this.fontState = fontState;
        this.weight = weight;
        this.style = style;
        this.viewRef = viewRef;
    }

    @Override // unnamed.FontLoadCallback
    public final void onFontFailed(int i) {
    }

    @Override // unnamed.FontLoadCallback
    public final void onFontLoaded(Typeface typeface) {
        if (Build.VERSION.SDK_INT >= 28 && this.weight != -1) {
            boolean italic = true;
            // Bit 2 is Typeface.ITALIC, so style 3 gives italic true and style 1 gives false.
            if ((this.style & 2) == 0) {
                italic = false;
            }
            typeface = TypefaceApi28.createWithWeight(typeface, this.weight, italic);
        }
        TokenLoader fontState = this.fontState;
        if (fontState.asyncFontPending) {
            fontState.fontTypeface = typeface;
            // The typeface is stored even when the view has been collected and get() returns null.
            TextView textView = (TextView) this.viewRef.get();
            if (textView != null) {
                // An attached view gets the update posted to its queue; a detached one is updated
                // directly.
                if (textView.isAttachedToWindow()) {
                    int fontStyle = fontState.fontStyle;
                    textView.post(new DispatchRunnable5(textView, typeface, fontStyle, 0));
                    return;
                }
                TokenLoader.applyTypeface(textView, typeface, fontState.fontStyle);
            }
        }
    }
}
