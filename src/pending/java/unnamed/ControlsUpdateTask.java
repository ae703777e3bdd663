/*
 * A Runnable that carries an action code and, when run, applies one update to a shared
 * ControlsLayout. The updates are: show all bars, apply the minimal-mode layout, redistribute
 * buttons between the basic and extra rows, or start hide animators. Every branch reads and
 * changes fields of the layout at run time, so the outcome depends on the layout's state when the
 * task runs, not when it was created.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.ui.DefaultTimeBar;

import java.util.ArrayList;
import java.util.Iterator;

public final class ControlsUpdateTask implements Runnable {
    /**
     * 0 to 5 pick specific branches in run; any other value falls to setUxState(2).
     */
    public final int action;
    public final ControlsLayout controls;

    public ControlsUpdateTask(ControlsLayout controls, int action) {
        this.action = action;
        this.controls = controls;
    }

    @Override
    public final void run() {
        int action = this.action;
        ControlsLayout controls = this.controls;
        switch (action) {
            case 0:
                controls.showAllBars();
                break;

            // Action 1 reads isMinimalMode and uxState and applies them to the minimal controls,
            // the time bar and every shown button.
            case 1:
                if (controls.minimalControls != null) {
                    // Visibility 0 is VISIBLE and 4 is INVISIBLE, so hidden minimal controls still
                    // keep their space in the layout.
                    controls.minimalControls.setVisibility(controls.isMinimalMode ? 0 : 4);
                }
                View view = controls.timeBar;
                if (view != null) {
                    int dimensionPixelSize = controls.controlView.getResources().getDimensionPixelSize(2131165474);
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    if (marginLayoutParams != null) {
                        // In minimal mode the time bar has no bottom margin; otherwise it takes
                        // the dimension resource's pixel size. Setting the params again makes the
                        // view apply the change.
                        marginLayoutParams.bottomMargin = controls.isMinimalMode ? 0 : dimensionPixelSize;
                        view.setLayoutParams(marginLayoutParams);
                    }
                    if (view instanceof DefaultTimeBar) {
                        DefaultTimeBar defaultTimeBar = (DefaultTimeBar) view;
                        Rect rect = defaultTimeBar.a;
                        ValueAnimator valueAnimator = defaultTimeBar.E;
                        // Minimal mode sets G true and F 0; uxState 1 sets G false and F 0; any
                        // state other than 3 sets G false and F 1. Outside minimal mode, uxState 3
                        // leaves the bar and its animator untouched. Each other branch cancels a
                        // started animator before assigning, then invalidates only the bar's rect.
                        if (controls.isMinimalMode) {
                            if (valueAnimator.isStarted()) {
                                valueAnimator.cancel();
                            }
                            defaultTimeBar.G = true;
                            defaultTimeBar.F = 0.0f;
                            defaultTimeBar.invalidate(rect);
                        } else if (controls.uxState == 1) {
                            if (valueAnimator.isStarted()) {
                                valueAnimator.cancel();
                            }
                            defaultTimeBar.G = false;
                            defaultTimeBar.F = 0.0f;
                            defaultTimeBar.invalidate(rect);
                        } else
                        if (controls.uxState != 3) {
                            if (valueAnimator.isStarted()) {
                                valueAnimator.cancel();
                            }
                            defaultTimeBar.G = false;
                            defaultTimeBar.F = 1.0f;
                            defaultTimeBar.invalidate(rect);
                        }
                    }
                }
                Iterator iterator = controls.shownButtons.iterator();
                while (iterator.hasNext())
                {
                    View shownView = (View)iterator.next();
                    int visibility;
                    // Buttons go INVISIBLE only in minimal mode and only when
                    // shouldHideInMinimalMode accepts them; all others are set VISIBLE, which
                    // undoes an earlier minimal-mode pass.
                    if (controls.isMinimalMode && ControlsLayout.shouldHideInMinimalMode(shownView))
                    {
                        visibility = 4;
                    } else
                    {
                        visibility = 0;
                    }
                    shownView.setVisibility(visibility);
                }
                break;

            // Action 2 refits the buttons to the control view's width minus its horizontal padding
            // by moving leading buttons between the basic and extra rows.
            case 2:
                ValueAnimator overflowHideAnimator = controls.overflowHideAnimator;
                View overflowButton = controls.overflowShowButton;
                View rootView = controls.controlView;
                ViewGroup extraControls = controls.extraControls;
                ViewGroup basicControls = controls.basicControls;
                // Without both rows there is nothing to redistribute, so the action does nothing.
                if (basicControls == null || extraControls == null)
                {
                    break;
                }
                int availableWidth = rootView.getWidth() - rootView.getPaddingLeft() - rootView.getPaddingRight();
                int addIndex = 0;
                // Move every overflowed button back into the basic controls before measuring
                while (extraControls.getChildCount() > 1)
                {
                    // Taking index count-2 keeps the extra row's last child in place, and
                    // inserting at basic index 0 preserves order: extra [A, B, X] becomes basic
                    // [A, B, ...] with X left behind.
                    int moveIndex = extraControls.getChildCount() - 2;
                    View movedView = extraControls.getChildAt(moveIndex);
                    extraControls.removeViewAt(moveIndex);
                    basicControls.addView(movedView, 0);
                }
                if (overflowButton != null)
                {
                    // 8 is GONE, so the overflow button adds no width while the row is measured.
                    overflowButton.setVisibility(8);
                }
                int position = ControlsLayout.getWidthWithMargins(controls.timeView);
                // The basic row's last child is left out of both measuring and moving; only
                // indexes 0 to count-2 count.
                int basicCount = basicControls.getChildCount() - 1;
                int childWidth = 0;
                int totalWidth = position;
                // position takes childWidth's value of 0, restarting the index for a sum that
                // begins at the time view's width.
                position = childWidth;
                do
                {
                    if (position >= basicCount)
                    {
                        break;
                    }
                    childWidth = ControlsLayout.getWidthWithMargins(basicControls.getChildAt(position));
                    int newTotal = totalWidth + childWidth;
                    position++;
                    totalWidth = newTotal;
                } while (true);
                // Example: inner width 300 and a measured total of 380. Showing a 40-wide overflow
                // button makes 420. Removing leading buttons of 60 and 70 gives 360, then 290, so
                // those two move. If nothing fits, the loop stops at basicCount and every counted
                // button moves.
                if (totalWidth > availableWidth)
                {
                    if (overflowButton != null)
                    {
                        overflowButton.setVisibility(0);
                        totalWidth += ControlsLayout.getWidthWithMargins(overflowButton);
                    }
                    ArrayList overflowViews = new ArrayList();
                    position = 0;
                    do
                    {
                        if (position >= basicCount)
                        {
                            break;
                        }
                        View overflowView = basicControls.getChildAt(position);
                        totalWidth -= ControlsLayout.getWidthWithMargins(overflowView);
                        overflowViews.add(overflowView);
                        if (totalWidth <= availableWidth)
                        {
                            break;
                        }
                        position++;
                    } while (true);
                    if (!overflowViews.isEmpty())
                    {
                        // The collected views are exactly the leading ones, so removeViews(0, n)
                        // drops them. Each is then inserted before the extra row's last child,
                        // keeping their order.
                        basicControls.removeViews(0, overflowViews.size());
                        do
                        {
                            if (addIndex >= overflowViews.size())
                            {
                                break;
                            }
                            int extraCount = extraControls.getChildCount();
                            extraControls.addView((View)overflowViews.get(addIndex), extraCount - 1);
                            addIndex++;
                        } while (true);
                    }
                    // This break leaves the switch, so the hide below runs only when everything
                    // already fitted.
                    break;
                }
                // When the row fits and the extra controls' scroll view is VISIBLE, it is hidden
                // by cancelling the show animator and starting the hide animator. A hide that has
                // already started is left running.
                if (controls.extraControlsScrollView != null && controls.extraControlsScrollView.getVisibility() == 0)
                {
                    if (!overflowHideAnimator.isStarted())
                    {
                        controls.overflowShowAnimator.cancel();
                        overflowHideAnimator.start();
                    }
                }
                break;

            case 3:
                controls.hideAllBarsAnimator.start();
                break;

            // Actions 3 and 4 each start one hide animator without touching the others.
            case 4:
                controls.hideProgressBarAnimator.start();
                break;

            case 5:
                controls.hideMainBarAnimator.start();
                // Action 5 hides the main bar now and hands hideProgressBarRunnable over with a
                // 2000 ms delay, so the progress bar hides after the main bar.
                controls.postDelayedRunnable(controls.hideProgressBarRunnable, 2000L);
                break;

            // Any action outside 0 to 5 sets ux state 2.
            default:
                controls.setUxState(2);
                break;
        }
    }
}
