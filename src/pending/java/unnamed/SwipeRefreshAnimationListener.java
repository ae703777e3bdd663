/*
 * Reacts to swipe-refresh animations according to mode; start and repeat do nothing in either
 * mode. In mode 0, the end handler branches on layout.c. When it is set, z is made fully opaque
 * and started, loadComments(true) is called when E is set and b is present, and t's top is stored
 * in n; otherwise l() is called. In any other mode, the end handler makes a new 150 ms animation B
 * and starts it on t.
 */
package unnamed;

import android.view.animation.Animation;

import androidx.swiperefreshlayout.widget.JTMomentDetailSwipeRefreshLayout;

public final class SwipeRefreshAnimationListener implements Animation.AnimationListener {
    public final JTMomentDetailSwipeRefreshLayout layout;
    public final int mode;

    public SwipeRefreshAnimationListener(JTMomentDetailSwipeRefreshLayout layout, int mode) {
        this.mode = mode;
        this.layout = layout;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (this.mode) {
            case 0:
                // When c is false, the whole branch is skipped and only l() runs.
                if (this.layout.c) {
                    this.layout.z.setAlpha(255);
                    this.layout.z.start();
                    // b must be non-null here because it is cast to CommentsRefreshHandler and
                    // called.
                    if (this.layout.E && this.layout.b != null) {
                        ((CommentsRefreshHandler) this.layout.b).loadComments(true);
                    }
                    this.layout.n = this.layout.t.getTop();
                    return;
                }
                this.layout.l();
                return;
            default:
                // A fresh SwipeAnimation is created each time, so B always refers to the most
                // recently started animation.
                this.layout.B = new SwipeAnimation(this.layout, 1);
                this.layout.B.setDuration(150);
                // t's listener is cleared and its current animation stopped before B starts, so B
                // replaces the running animation rather than following it.
                this.layout.t.listener = null;
                this.layout.t.clearAnimation();
                this.layout.t.startAnimation(this.layout.B);
                return;
        }
    }
}
