/*
 * Binds each launch page's Lottie animation and title, and lets only the current page's animation
 * play. onPageChanged records the new current page and stops and rewinds the page it leaves. When
 * pendingAnimation is set, convert starts playback on the page at currentPosition and clears the
 * flag, so later rebinds of that page do not restart it. Each created view holder gets a
 * LaunchAnimationListener, built on this adapter, as its animator listener.
 */
package com.zenrimex.cyvabex.login.launchanimation;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.R;
import com.zenrimex.cyvabex.view.loopviewpager2.LoopViewPager2Adapter;

import java.util.List;

import unnamed.LaunchAnimationListener;
import unnamed.LaunchClickHandler;
import unnamed.SpannedText;

public class LaunchAnimationViewPagerAdapter extends LoopViewPager2Adapter<SpannedText, BaseViewHolder> {

    /**
     * Adapter position of the page whose animation may run; onPageChanged updates it, and convert
     * and onPageSelected look up that page's view through it.
     */
    public int currentPosition;
    /**
     * Not set in this class; the first convert of the page at currentPosition consumes it and
     * plays that page once.
     */
    public boolean pendingAnimation;
    public LaunchClickHandler animationListener;

    public LaunchAnimationViewPagerAdapter(int layoutResId, @Nullable List<SpannedText> data) {
        super(layoutResId, data);
    }

    @Override
    public final void convert(BaseViewHolder helper, SpannedText item) {
        LottieAnimationView ai = helper.getView(R.id.animationView);
        // The page's Lottie raw resource is the item's first value (SpannedText.start, as
        // ProHelper.getLaunchAnimationList fills it).
        ai.setAnimation(item.start);
        helper.setText(R.id.title, item.text);
        if (pendingAnimation && helper.getBindingAdapterPosition() == currentPosition) {
            pendingAnimation = false;
            ((LottieAnimationView) helper.getView(R.id.animationView)).playAnimation();
        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        BaseViewHolder v = super.onCreateViewHolder(parent, i);
        LottieAnimationView lottieAnimationView = v.getView(R.id.animationView);
        LaunchAnimationListener listener = new LaunchAnimationListener(this);
        lottieAnimationView.addAnimatorListener(listener);
        return v;
    }

    @Override
    public final void onPageChanged(int position) {
        int realPosition = position;
        // The first and last positions leave currentPosition unchanged. A repeated report of the
        // current page returns early, so its running animation is not reset.
        if (realPosition > 0 && realPosition < getItemCount() - 1) {
            if (realPosition == currentPosition) {
                return;
            }
            // The page being left is stopped and rewound to frame 0 so it starts over when shown
            // again; getViewByPosition gives null when that page has no bound view, and then
            // nothing is reset.
            View v = getViewByPosition(currentPosition, R.id.animationView);
            if (v != null) {
                LottieAnimationView ai = (LottieAnimationView) v;
                ai.cancelAnimation();
                ai.setProgress(0);
            }
            currentPosition = realPosition;
        }
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        int realPosition = position;
        // Only position 0 triggers playback, and it plays the view at currentPosition, not the
        // view at position 0.
        if (realPosition == 0) {
            View v = getViewByPosition(currentPosition, R.id.animationView);
            if (v != null) {
                LottieAnimationView ai = (LottieAnimationView) v;
                ai.playAnimation();
            }
        }
    }
}
