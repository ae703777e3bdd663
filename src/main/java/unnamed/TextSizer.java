/*
 * Holds a TextPaint preset to text size 10 and a static per-thread slot.
 */
package unnamed;

import android.text.TextPaint;

public final class TextSizer
{
    /**
     * Created with no initial value, so get() returns null on each thread until set.
     */
    public static final ThreadLocal localBuffers;
    public final TextPaint paint;
    
    public TextSizer() {
        this.paint = new TextPaint();
        this.paint.setTextSize(10.0f);
    }
    
    static {
        localBuffers = new ThreadLocal();
    }
}
