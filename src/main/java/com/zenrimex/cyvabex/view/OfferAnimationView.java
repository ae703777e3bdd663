/*
 * Shows an offer as two Lottie views inside one LinearLayout: a wide expand animation (mLtView)
 * and a square icon (mLtIcon). setAnimationFromUrl resets the load flags and starts both loads.
 * The icon loads through Lottie when its URL is JSON and through Glide otherwise. Once both loads
 * finish, viewLoaded shows only the icon and posts a success OfferAnimationLoadedEvent on RxBus.
 * Any failure posts one failure event per load cycle. playExpandAnimation and
 * cancelExpandAnimation then swap which view is visible, and taps are throttled and passed to
 * clickListener only while the view is attached.
 */
package com.zenrimex.cyvabex.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.offer.event.OfferAnimationLoadedEvent;
import com.zenrimex.cyvabex.rx.JTRxView;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.rx.lifecycle.RxLifecycleAndroid;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.cyvabex.R;

public class OfferAnimationView extends LinearLayout {

    @BindView(R.id.lt_view)
    public LottieAnimationView mLtView;
    @BindView(R.id.lt_icon)
    public LottieAnimationView mLtIcon;

    public boolean ltViewLoaded;
    public boolean iconLoaded;
    public boolean loadFailed;
    public final int iconSize;
    public OnClickListener clickListener;
    public boolean iconSupportJson;
    private boolean listenersRemoved;

    public OfferAnimationView(Context context) {
        this(context, null);
    }

    public OfferAnimationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OfferAnimationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 36dp converted to pixels; it is the expand view's height and both sides of the square
        // icon.
        iconSize = ExtendContextKt.dp2px(context, 36.0F);
        initView(context);
    }

    public final void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_animation_offer, this, true);
        ButterKnife.bind(this, view);

        // The cast requires the inflated layout to place both Lottie views in a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLtView.getLayoutParams();
        params.height = iconSize;
        mLtView.setLayoutParams(params);

        FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) mLtIcon.getLayoutParams();
        iconParams.width = iconParams.height = iconSize;
        mLtIcon.setLayoutParams(iconParams);

        // Listeners are registered before any URL is set, so no composition load can be missed.
        addLoadListeners();
        // Both failure paths share viewLoadFailed, which posts the failure event only once.
        mLtView.setFailureListener(throwable -> viewLoadFailed());
        mLtIcon.setFailureListener(throwable -> viewLoadFailed());
    }

    private void addLoadListeners() {
        mLtView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the expand animation finishes, viewLoaded is reused to switch back to the
                // icon, which also posts the success event again.
                viewLoaded();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // This sets only one of the two flags; viewLoaded does nothing until the icon flag is also
        // set.
        mLtView.addLottieOnCompositionLoadedListener(composition -> {
            ltViewLoaded = true;
            viewLoaded();
        });
        mLtIcon.addLottieOnCompositionLoadedListener(composition -> {
            iconLoaded = true;
            viewLoaded();
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listeners are re-added only after a detach has removed them, so the first attach after
        // construction does not register duplicates.
        if (listenersRemoved) {
            addLoadListeners();
            listenersRemoved = false;
        }
        // bindView ends this subscription when the view detaches, so each attach creates one fresh
        // click stream. The filter drops taps while no listener is set.
        JTRxView.Companion.throttleClicks(this)
                .filter(o -> clickListener != null)
                .doOnNext(o -> clickListener.onClick(this))
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The listeners are added in the constructor, and added again when the view is attached
        // again.
        mLtView.removeAllLottieOnCompositionLoadedListener();
        mLtView.removeAllAnimatorListeners();
        mLtIcon.removeAllLottieOnCompositionLoadedListener();
        listenersRemoved = true;
    }

    public final void viewLoaded() {
        // Both halves must be ready. For a Glide icon, iconLoaded comes from onResourceReady
        // rather than from a Lottie composition.
        if (ltViewLoaded && iconLoaded) {
            mLtView.setVisibility(GONE);
            mLtIcon.setVisibility(VISIBLE);
            if (iconSupportJson) {
                mLtIcon.playAnimation();
            }
            RxBus.getInstance().post(new OfferAnimationLoadedEvent(this, true));
        }
    }

    public final void viewLoadFailed() {
        // setAnimationFromUrl clears this flag, so each load cycle reports failure at most once.
        if (loadFailed) {
            return;
        }
        RxBus.getInstance().post(new OfferAnimationLoadedEvent(this, false));
        loadFailed = true;
    }

    public void cancelExpandAnimation() {
        // If the icon is already playing, the expand view is left as it is.
        if (mLtIcon.isAnimating()) {
            return;
        }
        mLtView.cancelAnimation();
        mLtView.setVisibility(GONE);
        mLtIcon.setVisibility(VISIBLE);
        if (iconSupportJson) {
            mLtIcon.playAnimation();
        }
    }

    public void setAnimationFromUrl(double ratio, String ltUrl, String iconUrl) {
        ltViewLoaded = false;
        iconLoaded = false;
        loadFailed = false;
        // Only the suffix decides the loader: "x.json" goes to Lottie and "x.png" goes to Glide.
        iconSupportJson = iconUrl.endsWith(".json");
        if (iconSupportJson) {
            mLtIcon.setAnimationFromUrl(iconUrl);
        } else {
            GlideApp.with(mLtIcon)
                    .load(iconUrl)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            viewLoadFailed();
                            // Returning false lets Glide continue its default failure handling on
                            // the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            iconLoaded = true;
                            viewLoaded();
                            // Returning false lets Glide still set the drawable into mLtIcon.
                            return false;
                        }
                    })
                    .into(mLtIcon);
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLtView.getLayoutParams();
        params.height = iconSize;
        // Width follows the aspect ratio. For example, iconSize 108 and ratio 2.5 give a width of
        // 270, and fractions are truncated by the cast.
        params.width = (int) (iconSize * ratio);
        mLtView.setLayoutParams(params);
        mLtView.setAnimationFromUrl(ltUrl);
    }

    public void playExpandAnimation() {
        // An expansion already on screen is not restarted.
        if (mLtView.getVisibility() == VISIBLE) {
            return;
        }
        if (iconSupportJson) {
            mLtIcon.cancelAnimation();
        }
        // Rewinding the icon makes it start from its first frame when it is shown again.
        mLtIcon.setFrame(0);
        mLtIcon.setVisibility(GONE);
        mLtView.setVisibility(VISIBLE);
        mLtView.playAnimation();
    }

    public void setIconOnClickListener(OnClickListener l) {
        // The value is read on every tap, so it can be set or replaced before or after attach.
        clickListener = l;
    }
}
