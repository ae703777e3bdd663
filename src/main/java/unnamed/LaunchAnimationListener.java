/*
 * Advances the launch ViewPager2 by one page, with smooth scrolling, whenever an animation it
 * listens to ends; start, repeat and cancel do nothing. The pager is reached through the adapter's
 * animationListener and that handler's activity, so nothing moves while the handler is null.
 */
package unnamed;

import android.animation.Animator;

import androidx.viewpager2.widget.ViewPager2;

import com.zenrimex.cyvabex.login.launchanimation.LaunchAnimationViewPagerAdapter;

public final class LaunchAnimationListener
implements Animator.AnimatorListener {
    /**
     * The handler is read from the adapter on every end event, so a handler set later still takes
     * effect.
     */
    public final LaunchAnimationViewPagerAdapter adapter;

    public LaunchAnimationListener(LaunchAnimationViewPagerAdapter launchAnimationViewPagerAdapter) {
        this.adapter = launchAnimationViewPagerAdapter;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        LaunchAnimationViewPagerAdapter launchAnimationViewPagerAdapter = this.adapter;
        LaunchClickHandler callback = launchAnimationViewPagerAdapter.animationListener;
        if (callback != null) {
            ViewPager2 viewPager = callback.activity.viewPager;
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator, boolean bl) {
    }

    /**
     * Runs the same step as the one-argument overload, so the page advances whichever end callback
     * the platform invokes; the direction flag is ignored.
     */
    @Override
    public final void onAnimationEnd(Animator animator, boolean bl) {
        LaunchAnimationViewPagerAdapter launchAnimationViewPagerAdapter = this.adapter;
        LaunchClickHandler callback = launchAnimationViewPagerAdapter.animationListener;
        if (callback != null) {
            ViewPager2 viewPager = callback.activity.viewPager;
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        }
    }
}
