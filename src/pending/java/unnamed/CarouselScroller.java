/*
 * Adapts LinearSmoothScroller to three layout helpers chosen by kind, casting manager to the
 * matching type in each branch. Kind 0 takes its distances and scroll vector from a
 * CarouselLayoutManager. Kind 1 derives them from the pending scroll of a
 * DiscreteScrollLayoutManager and scales the scroll time by it. Kind 2 speeds scrolling up and
 * builds its own snap action in h. Any method without a branch for the current kind falls back to
 * the base class.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.zenrimex.cyvabex.view.discretescrollview.DiscreteScrollLayoutManager;

/**
 * Smooth scroller shared by the carousel (kind 0), the discrete scroll view (kind 1) and the snap helper (kind 2).
 */
public final class CarouselScroller extends LinearSmoothScroller {

    public final int kind;
    /**
     * Its runtime type must match kind, or the first overridden call that casts it throws
     * ClassCastException.
     */
    public final Object manager;

    public CarouselScroller(int kind, Context context, Object manager) {
        super(context);
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public int calculateDxToMakeVisible(View view, int snapPreference) {
        switch (kind) {
            case 0: {
                CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) this.manager;
                int offset;
                // An x distance is computed only when u is set and h1() is true: p minus the
                // offset e1 returns for the position k.U gives the view. Otherwise the result is
                // 0.
                if (carouselLayoutManager.u != null && carouselLayoutManager.h1()) {
                    int position = androidx.recyclerview.widget.k.U(view);
                    float targetOffset = carouselLayoutManager.e1(position, carouselLayoutManager.d1(position));
                    offset = (int) (carouselLayoutManager.p - targetOffset);
                } else {
                    offset = 0;
                }

                return offset;
            }
            case 1: {
                DiscreteScrollLayoutManager discreteScrollLayoutManager = (DiscreteScrollLayoutManager) this.manager;
                // The pending scroll is negated here, whereas computeScrollVectorForPosition
                // passes it unchanged.
                return discreteScrollLayoutManager.orientationHelper.getPendingDx(-discreteScrollLayoutManager.pendingScroll);
            }
            default:
                return super.calculateDxToMakeVisible(view, snapPreference);
        }
    }

    @Override
    public int calculateDyToMakeVisible(View view, int snapPreference) {
        switch (kind) {
            case 0: {
                CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) this.manager;
                int offset;
                // Mirrors the x case but requires h1() to be false, so at most one axis gets a
                // nonzero distance.
                if (carouselLayoutManager.u != null && !carouselLayoutManager.h1()) {
                    int position = androidx.recyclerview.widget.k.U(view);
                    float targetOffset = carouselLayoutManager.e1(position, carouselLayoutManager.d1(position));
                    offset = (int) (carouselLayoutManager.p - targetOffset);
                } else {
                    offset = 0;
                }

                return offset;
            }
            case 1: {
                DiscreteScrollLayoutManager discreteScrollLayoutManager = (DiscreteScrollLayoutManager) this.manager;
                return discreteScrollLayoutManager.orientationHelper.getPendingDy(-discreteScrollLayoutManager.pendingScroll);
            }
            default:
                return super.calculateDyToMakeVisible(view, snapPreference);
        }
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        switch (kind) {
            case 2:
                // At 480 dpi this gives 100 / 480 ≈ 0.21 ms per pixel.
                return 100.0F / (float) displayMetrics.densityDpi;
            default:
            return super.calculateSpeedPerPixel(displayMetrics);
        }
    }

    @Override
    public int calculateTimeForScrolling(int dx) {
        switch (kind) {
            case 1: {
                DiscreteScrollLayoutManager discreteScrollLayoutManager = (DiscreteScrollLayoutManager) this.manager;
                // Example with scrollToChangeCurrent 300 and timeForItemSettle 300: dx = 150 gives
                // 0.5 × 300 = 150 ms. Any dx of 300 or more is capped at 300 ms, and dx = 0 still
                // yields 0.01 × 300 = 3 ms.
                float distance = (float) Math.min(Math.abs(dx), discreteScrollLayoutManager.scrollToChangeCurrent);
                return (int) (Math.max(0.01F, distance / discreteScrollLayoutManager.scrollToChangeCurrent) * discreteScrollLayoutManager.timeForItemSettle);
            }
            case 2:
                // Caps the base time at 100 ms whatever the distance.
                return Math.min(100, super.calculateTimeForScrolling(dx));
            default:
                return super.calculateTimeForScrolling(dx);
        }
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        switch (kind) {
            case 0:
                return ((CarouselLayoutManager) manager).a(targetPosition);
            case 1: {
                DiscreteScrollLayoutManager discreteScrollLayoutManager = (DiscreteScrollLayoutManager) manager;
                return new PointF((float) discreteScrollLayoutManager.orientationHelper.getPendingDx(discreteScrollLayoutManager.pendingScroll), (float) discreteScrollLayoutManager.orientationHelper.getPendingDy(discreteScrollLayoutManager.pendingScroll));
            }
            default:
                return super.computeScrollVectorForPosition(targetPosition);
        }
    }

    @Override
    public void h(View view, androidx.recyclerview.widget.o action) {
        switch (kind) {
            case 2: {
                SnapProvider snapProvider = (SnapProvider) manager;
                // Returns the dx and dy that bring this view to its snap point under the recycler
                // view's current layout manager.
                int[] distances = snapProvider.calculateDistanceToFinalSnap(snapProvider.recyclerView.getLayoutManager(), view);
                int dx = distances[0];
                int dy = distances[1];
                // The larger axis sets the time, which is divided by 0.3356 and rounded up; a 100
                // ms base becomes ceil(297.97) = 298 ms.
                int time = (int) Math.ceil(
                        (double) calculateTimeForScrolling(Math.max(Math.abs(dx), Math.abs(dy))) / 0.3356);
                // When the time is zero, for example when both distances are 0, action is left
                // untouched.
                if (time > 0) {
                    action.a = dx;
                    action.b = dy;
                    action.c = time;
                    action.e = j;
                    action.f = true;
                }
                break;
            }
            default:
                super.h(view, action);
        }
    }
}
