/*
 * Deferred show or hide step for a BaseProgressIndicator: type 0 shows and any other value hides.
 * Showing records the time in e only when d is positive, then makes the view VISIBLE. Hiding turns
 * off the current drawable, makes the view INVISIBLE only if neither the progress drawable nor the
 * indeterminate drawable is still visible, and resets e to -1.
 */
package unnamed;

import android.os.SystemClock;

import com.google.android.material.progressindicator.BaseProgressIndicator;

public final class ProgressIndicatorRunnable implements Runnable {
    public final int type;
    public final BaseProgressIndicator indicator;

    public ProgressIndicatorRunnable(BaseProgressIndicator paramBaseProgressIndicator, int paramInt) {
        this.type = paramInt;
        this.indicator = paramBaseProgressIndicator;
    }

    @Override
    final public void run() {
        int type = this.type;
        BaseProgressIndicator indicator = this.indicator;
        if (type != 0) {
            int ignored = BaseProgressIndicator.o;
            ((IndicatorDrawable) indicator.getCurrentDrawable()).setVisible(false, false, true);
            // A null drawable counts as not visible, so with both null the view is hidden.
            if ((indicator.getProgressDrawable() == null || !indicator.getProgressDrawable().isVisible()) && (indicator.getIndeterminateDrawable() == null || !indicator.getIndeterminateDrawable().isVisible())) {
                indicator.setVisibility(4);
            }

            indicator.e = -1L;
            return;
        }

        int ignored = BaseProgressIndicator.o;
        if (indicator.d > 0) {
            // uptimeMillis stops during deep sleep, so this timestamp only compares with other
            // uptime readings.
            indicator.e = SystemClock.uptimeMillis();
        }

        indicator.setVisibility(0);
    }
}
