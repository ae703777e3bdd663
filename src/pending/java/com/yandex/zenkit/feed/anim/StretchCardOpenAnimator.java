/*
 * Opens a card by stretching it from its own size to the display size while it scrolls the feed,
 * fades the photo and text, shifts the card colour toward the preview's colour and slides a bottom
 * bar. open caches the card's views and layout params, inflates a preview and a bottom bar into
 * the feed, and registers a pre-draw listener. The static captureStates and createAnimators must
 * then run in that order, because the animators read the captured states and captureStates reads
 * the preview card. The open set lasts 300 ms, the close set 180 ms and plays the same states
 * reversed; cancel and restoreState undo the whole setup.
 */
package com.yandex.zenkit.feed.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.cyvabex.R;
import com.yandex.zenkit.feed.views.FixedAspectRatioFrameLayout;
import com.yandex.zenkit.feed.views.doubletextview.DoubleTextView;

import zen.DisplayUtils;
import zen.FeatureFlags;
import zen.StretchCloseEndListener;
import zen.StretchOpenEndListener;
import zen.StretchPreDrawListener;
import zen.StretchState;
import zen.StretchUpdateListener;
import zen.ViewUtils;

/**
 * Opens a card by stretching it over the whole display while its content fades, with a preview
 * card and bottom bar added to the feed.
 */
public class StretchCardOpenAnimator extends CardOpenAnimator {
    /**
     * Optional: null when the card has no card_photo view, and every use checks for that.
     */
    private ImageView photo;
    private FixedAspectRatioFrameLayout fixedLayout;
    private DoubleTextView titleAndBody;
    /**
     * Optional; when present the colour is read from and animated on this view instead of the
     * card.
     */
    private View cardBackground;
    private View bottomBar;
    private CardView previewCard;
    /**
     * Root of the inflated preview layout; previewCard is the zen_card_content view inside it.
     */
    private View previewView;

    /**
     * Non-null means the views were found and cached; it also gates cancel and close through
     * hasFeed.
     */
    private ViewGroup feedView;
    private View newPostsButton;

    private StretchState initialState;
    private StretchState targetState;

    /**
     * The card's own layout params object, cached once; restoreState writes the initial size back
     * into it.
     */
    private ViewGroup.LayoutParams cardLayoutParams;

    public StretchCardOpenAnimator(CardView card) {
        super(card);
    }

    public static CardView getPreviewCard(StretchCardOpenAnimator animator) {
        return animator.previewCard;
    }

    public static View getPreviewView(StretchCardOpenAnimator animator) {
        return animator.previewView;
    }

    public static ViewGroup.LayoutParams getCardLayoutParams(StretchCardOpenAnimator animator) {
        return animator.cardLayoutParams;
    }

    public static ViewGroup getFeedView(StretchCardOpenAnimator animator) {
        return animator.feedView;
    }

    public static ImageView getPhoto(StretchCardOpenAnimator animator) {
        return animator.photo;
    }

    public static FixedAspectRatioFrameLayout getFixedLayout(StretchCardOpenAnimator animator) {
        return animator.fixedLayout;
    }

    public static DoubleTextView getTitleAndBody(StretchCardOpenAnimator animator) {
        return animator.titleAndBody;
    }

    public static StretchState getTargetState(StretchCardOpenAnimator animator) {
        return animator.targetState;
    }

    public static View getNewPostsButton(StretchCardOpenAnimator animator) {
        return animator.newPostsButton;
    }

    public static StretchState getInitialState(StretchCardOpenAnimator animator) {
        return animator.initialState;
    }

    public static View getCardBackground(StretchCardOpenAnimator animator) {
        return animator.cardBackground;
    }

    public static View getBottomBar(StretchCardOpenAnimator animator) {
        return animator.bottomBar;
    }

    public static void restore(StretchCardOpenAnimator animator) {
        animator.restoreState();
    }

    /**
     * Serves both as the cached-views flag for open and as the guard for cancel and close.
     */
    private boolean hasFeed() {
        return (feedView != null);
    }

    // The card starts in place and ends stretched to the whole display at its on-screen position
    public static void captureStates(StretchCardOpenAnimator animator) {
        // Full display size, which becomes the card's target width and height.
        Point displaySize = DisplayUtils.getDisplaySize(DisplayUtils.getDisplay(animator.card.getContext()));
        Rect visibleRect = new Rect();
        animator.card.getWindowVisibleDisplayFrame(visibleRect);
        // The top of the visible frame is used as the height of the system bars above the window.
        int systemBarsHeight = visibleRect.top;
        int[] cardLocation = new int[2];
        animator.card.getLocationOnScreen(cardLocation);

        // The initial state is the card as it is now: no scroll, its current size, its current
        // colour and fully opaque content.
        animator.initialState = new StretchState((byte) 0);
        animator.initialState.scrollY = 0;
        animator.initialState.width = animator.card.getWidth();
        animator.initialState.height = animator.card.getHeight();
        // Prefers the card_background colour when that view has a plain colour drawable, otherwise
        // uses the card's default background colour.
        if (animator.cardBackground != null && animator.cardBackground.getBackground() instanceof ColorDrawable) {
            animator.initialState.backgroundColor = ((ColorDrawable) animator.cardBackground.getBackground()).getColor();
        } else {
            animator.initialState.backgroundColor = animator.card.getCardBackgroundColor().getDefaultColor();
        }
        animator.initialState.contentAlpha = 1.0F;

        animator.targetState = new StretchState((byte) 0);
        // Scrolling by the card's distance from the window top brings the card to the top of the
        // visible area.
        animator.targetState.scrollY = cardLocation[1] - systemBarsHeight;
        // For example, a card at screen y 600 with a visible frame top of 75 gives a target scroll
        // of 525.
        animator.targetState.width = displaySize.x;
        animator.targetState.height = displaySize.y;
        // The target colour comes from the preview card, which only exists after open, so this
        // must run after open.
        animator.targetState.backgroundColor = animator.previewCard.getCardBackgroundColor().getDefaultColor();
        animator.targetState.contentAlpha = 0.0F;
    }

    public static void createAnimators(StretchCardOpenAnimator animator) {
        // Opening takes 300 ms and closing 180 ms; the close set runs from the target state back
        // to the initial one.
        animator.openSet = animator.buildAnimator(animator.initialState, animator.targetState, 300L, new StretchOpenEndListener(animator));
        animator.closeSet = animator.buildAnimator(animator.targetState, animator.initialState, 180L, new StretchCloseEndListener(animator));
    }

    private AnimatorSet buildAnimator(StretchState initialState, StretchState targetState, long duration,
                                      final Animator.AnimatorListener listener) {
        // Content fades over two thirds of the duration: 300 ms gives 198 ms, 180 ms gives 118 ms.
        long contentDuration = (long) ((double) duration * 0.66D);

        ValueAnimator scrollYAnimator = new ValueAnimator();
        // The scroll, height and width are interpolated together as named int values in one
        // animator, driven by the update listener.
        scrollYAnimator.setValues(PropertyValuesHolder.ofInt("SCROLL_DY", initialState.scrollY, targetState.scrollY),
                PropertyValuesHolder.ofInt("CARD_HEIGHT", initialState.height, targetState.height),
                PropertyValuesHolder.ofInt("CARD_WIDTH", initialState.width, targetState.width));
        scrollYAnimator.addUpdateListener(new StretchUpdateListener(this));
        // The size and scroll animation ends 20 ms before the rest of the set.
        scrollYAnimator.setDuration(duration - 20L);

        Animator backgroundColorAnimator;
        // The colour is animated on the card background view when it exists, otherwise on the card
        // itself, matching how captureStates read it.
        if (this.cardBackground != null) {
            // ArgbEvaluator blends each colour channel separately instead of interpolating the
            // packed int.
            backgroundColorAnimator = ObjectAnimator.ofObject(this.cardBackground, "backgroundColor", new ArgbEvaluator(), initialState.backgroundColor, targetState.backgroundColor);
        } else {
            backgroundColorAnimator = ObjectAnimator.ofObject(this.card, "cardBackgroundColor", new ArgbEvaluator(), initialState.backgroundColor, targetState.backgroundColor);
        }
        backgroundColorAnimator.setDuration(duration);

        AnimatorSet photoAnimator = new AnimatorSet();
        // With no photo the empty set still takes its place in playTogether.
        if (this.photo != null) {
            photoAnimator.playTogether(ObjectAnimator.ofFloat(this.photo, "alpha", new float[]{targetState.contentAlpha}).setDuration(contentDuration));
        }

        // A single target value makes the alpha start from its current value, so a close picks up
        // wherever the fade stopped.
        ObjectAnimator titleAndBodyAnimator = ObjectAnimator.ofFloat(this.titleAndBody, "alpha", new float[] {targetState.contentAlpha}).setDuration(contentDuration);

        // The bar's translation ends at the target scroll value; for example, on close it goes
        // back to 0, the initial scroll.
        ObjectAnimator bottomBarAnimator = ObjectAnimator.ofFloat(this.bottomBar, "TranslationY", new float[]{targetState.scrollY}).setDuration(duration);

        AnimatorSet resultAnimator = new AnimatorSet();
        // An interpolator set on the AnimatorSet is applied to each child animation.
        resultAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        resultAnimator.playTogether(scrollYAnimator, backgroundColorAnimator, photoAnimator, titleAndBodyAnimator, bottomBarAnimator);
        resultAnimator.addListener(listener);
        return resultAnimator;
    }

    /**
     * Undoes open and both animations: shows the card and the new posts button again, removes the
     * inflated views, resets scroll, size, colour and alpha, and re-enables the fixed layout.
     */
    private void restoreState() {
        if (this.newPostsButton != null) {
            this.newPostsButton.setVisibility(0);
        }
        this.card.setVisibility(0);
        if (this.feedView != null) {
            // Removing the preview and bar balances the addView calls in open, so repeated opens
            // do not stack inflated views.
            this.feedView.removeView(this.previewView);
            this.feedView.removeView(this.bottomBar);
            // The feed scroll returns to the initial value, which is always 0.
            this.feedView.setScrollY(this.initialState.scrollY);
        }

        // The cached params object is changed in place; requestLayout is needed for the new size
        // to take effect.
        this.cardLayoutParams.width = this.initialState.width;
        this.cardLayoutParams.height = this.initialState.height;
        this.card.requestLayout();

        if (this.cardBackground != null) {
            this.cardBackground.setBackgroundColor(this.initialState.backgroundColor);
        } else {
            this.card.setCardBackgroundColor(this.initialState.backgroundColor);
        }

        if (this.photo != null) {
            this.photo.setAlpha(this.initialState.contentAlpha);
        }
        if (this.fixedLayout != null) {
            this.fixedLayout.setEnabled(true);
        }

        this.titleAndBody.setAlpha(this.initialState.contentAlpha);
        // Updates of the title and body are allowed again once the card is restored.
        this.titleAndBody.setBlockUpdates(false);
    }

    @Override
    public void open() {
        // Views are looked up only on the first open; with no feed ancestor they are searched
        // again on every open.
        if (!hasFeed()) {
            // When no zen_feed ancestor exists, feedView stays null and the preview and bar are
            // never attached.
            this.feedView = (ViewGroup) ViewUtils.findAncestorById(this.card, R.id.zen_feed);
            if (this.feedView != null) {
                this.newPostsButton = this.feedView.findViewById(R.id.feed_new_posts_button);
            }
            this.photo = (ImageView) this.card.findViewById(R.id.card_photo);
            this.cardBackground = this.card.findViewById(R.id.card_background);
            this.titleAndBody = (DoubleTextView) this.card.findViewById(R.id.card_title_and_body);
            this.fixedLayout = (FixedAspectRatioFrameLayout) this.card.findViewById(R.id.zen_fixed_layout);
            // Cached once here and written back in restoreState.
            this.cardLayoutParams = this.card.getLayoutParams();
        }

        // The preview and bottom bar are inflated anew on each open and removed again in
        // restoreState.
        this.previewView = LayoutInflater.from(this.card.getContext()).inflate(R.layout.activity_item_browser_preview_layout, this.feedView, false);
        this.previewCard = (CardView) this.previewView.findViewById(R.id.zen_card_content);
        if (this.feedView != null) {
            this.feedView.addView(this.previewView);
        }

        this.bottomBar = LayoutInflater.from(this.card.getContext()).inflate(R.layout.activity_item_browser_bottom_bar, this.feedView, false);
        // The bar starts pushed down by the header height in pixels.
        this.bottomBar.setTranslationY(this.previewView.getResources().getDimensionPixelSize(R.dimen.zen_browser_header_height));
        if (this.feedView != null) {
            this.feedView.addView(this.bottomBar);
        }

        CheckedTextView feedback = (CheckedTextView) this.bottomBar.findViewById(R.id.card_feedback_more);
        // Casting to the feed CardView subclass assumes the card is one; its item's
        // feedbackMoreChecked sets the checked state.
        feedback.setChecked(((com.yandex.zenkit.feed.views.CardView) this.card).getItem().feedbackMoreChecked);
        if (!FeatureFlags.isBrowserBottomBarEnabled()) {
            // The bar still receives its translation animation while it is gone.
            this.bottomBar.setVisibility(View.GONE);
        }

        // States and animators depend on the preview's laid-out size, so they are prepared from a
        // pre-draw listener.
        this.previewView.getViewTreeObserver().addOnPreDrawListener(new StretchPreDrawListener(this));
    }

    @Override
    public void cancel() {
        if (hasFeed()) {
            // Both sets are cancelled before restoreState so no running animator overwrites the
            // restored values.
            this.openSet.cancel();
            this.closeSet.cancel();
            restoreState();
        }
    }

    @Override
    public void close() {
        if (hasFeed()) {
            // The open set is cancelled first so both sets do not drive the same properties.
            this.openSet.cancel();
            this.closeSet.start();
        }
    }
}
