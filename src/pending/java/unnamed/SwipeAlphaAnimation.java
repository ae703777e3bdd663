/*
 * Fades the alpha of a swipe-refresh layout's z member from a start value to an end value. Kind
 * picks which of three layout classes the view group is cast to. On each frame the alpha is set by
 * linear interpolation at the interpolated time.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.JTMomentDetailSwipeRefreshLayout;
import androidx.swiperefreshlayout.widget.JTMomentSwipeRefreshLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeAlphaAnimation extends Animation {
    // Selects which refresh layout type the animated view group is
    public final int kind;
    public final ViewGroup layout;
    public final int startAlpha;
    public final int endAlpha;

    /**
     * Kind must match the layout's real class, since applyTransformation casts without checking
     * and a mismatch throws ClassCastException on the first frame.
     */
    public SwipeAlphaAnimation(ViewGroup layout, int startAlpha, int endAlpha, int kind) {
        super();
        this.kind = kind;
        this.layout = layout;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        switch (this.kind) {
            case 0:
                JTMomentDetailSwipeRefreshLayout jTMomentDetailSwipeRefreshLayout = (JTMomentDetailSwipeRefreshLayout) this.layout;
                // Example: start 0, end 255 and interpolated time 0.5 give 255·0.5 + 0 = 127.5,
                // which the int cast truncates to 127.
                jTMomentDetailSwipeRefreshLayout.z.setAlpha((int) ((this.endAlpha - this.startAlpha) * interpolatedTime + this.startAlpha));
                return;
            case 1:
                JTMomentSwipeRefreshLayout jTMomentSwipeRefreshLayout = (JTMomentSwipeRefreshLayout) this.layout;
                jTMomentSwipeRefreshLayout.z.setAlpha((int) ((this.endAlpha - this.startAlpha) * interpolatedTime + this.startAlpha));
                return;
            default:
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.layout;
                swipeRefreshLayout.z.setAlpha((int) ((this.endAlpha - this.startAlpha) * interpolatedTime + this.startAlpha));
                return;
        }
    }
}
