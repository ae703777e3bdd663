/*
 * Makes every scroll animation last 500 ms, whatever duration the caller asks for, by sending both
 * startScroll overloads to the five-argument form with a fixed duration.
 */
package unnamed;

import android.content.Context;
import android.widget.Scroller;

public final class FixedDurationScroller extends Scroller {
    public FixedDurationScroller(Context context) {
        super(context);
    }

    @Override  // android.widget.Scroller
    public final void startScroll(int startX, int startY, int dx, int dy) {
        // Without this override the four-argument form would use Scroller's default duration, so
        // it is fixed at 500 ms too.
        super.startScroll(startX, startY, dx, dy, 500);
    }

    @Override  // android.widget.Scroller
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // the requested duration is ignored; every scroll takes 500 ms
        super.startScroll(startX, startY, dx, dy, 500);
    }
}
