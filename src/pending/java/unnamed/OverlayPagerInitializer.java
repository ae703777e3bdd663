/*
 * Kotlin callback that, given a view holding a ViewPager2, hooks the overlay's loop indicator to
 * that pager for a moment with several photos. The mode picks one of two branches, but both run
 * the same steps, so mode does not change the result. It always returns Unit.
 */
package unnamed;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.zenrimex.cyvabex.imageviewer.moment.JTMomentOverlayView;
import com.zenrimex.cyvabex.view.loopviewpager2.CircleLoopViewPage2Indicator;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class OverlayPagerInitializer implements Function1 {
    public final int mode;
    public final Moment owner;
    public final JTMomentOverlayView overlay;

    public OverlayPagerInitializer(Moment momentItem, JTMomentOverlayView overlay, int mode) {
        this.mode = mode;
        this.owner = momentItem;
        this.overlay = overlay;
    }

    @Override
    public final Object invoke(Object o) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        JTMomentOverlayView overlay = this.overlay;
        Moment momentItem = this.owner;
        View view = (View) o;
        ViewPager2 viewPager;
        CircleLoopViewPage2Indicator indicator;
        switch (mode) {
            case 0 -> {
                // A single photo needs no indicator, so the overlay is left as it was.
                if (momentItem.getPhotoInfo().size() > 1) {
                    View pagerView = view.findViewById(2131362773);
                    viewPager = (ViewPager2) pagerView;
                    indicator = (CircleLoopViewPage2Indicator) overlay.findViewById(2131363407);
                    overlay.indicator = indicator;
                    indicator.setVisibility(View.VISIBLE);
                    // The pager's page is read before attaching and set on the indicator
                    // afterwards, so the indicator starts on the page the pager already shows.
                    int currentItem = viewPager.getCurrentItem();
                    indicator.setViewPager(viewPager);
                    indicator.setCurrentItem(currentItem);
                    // Called only after the indicator has been made visible and attached.
                    overlay.updateBottomMargin();
                }

                return unit;
            }
            default -> {
                // Same steps as mode 0.
                if (momentItem.getPhotoInfo().size() > 1) {
                    View pagerView = view.findViewById(2131362773);
                    viewPager = (ViewPager2) pagerView;
                    indicator = (CircleLoopViewPage2Indicator) overlay.findViewById(2131363407);
                    overlay.indicator = indicator;
                    indicator.setVisibility(View.VISIBLE);
                    int currentItem = viewPager.getCurrentItem();
                    indicator.setViewPager(viewPager);
                    indicator.setCurrentItem(currentItem);
                    overlay.updateBottomMargin();
                }

                return unit;
            }
        }
    }
}
