/*
 * Animates a feed card opening into a full-screen preview and closing back again. open() looks up
 * the feed views once, then inflates a preview layout and a bottom bar into the feed container.
 * captureParams() records the card's current geometry as startParams and the screen-filling target
 * as endParams. prepareAnimators() builds one animator set for each direction from those two
 * snapshots, and restoreCardState() returns the card to startParams and removes the inflated
 * views. The static accessors expose private views to the listener classes created here, which all
 * work on this instance's state.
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
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvabex.R;
import com.yandex.zenkit.feed.views.FixedAspectRatioFrameLayout;

import zen.BrowserFeatures;
import zen.CardSizeUpdateListener;
import zen.CloseAnimatorListener;
import zen.DisplayUtils;
import zen.OpenAnimatorListener;
import zen.PreviewPreDrawListener;
import zen.ScrollOffsetUpdateListener;
import zen.ViewUtils;

public class StretchSimilarCardOpenAnimator extends CardOpenAnimator {
    /**
     * Full-screen target snapshot, filled by captureParams; the open set runs toward it and the
     * close set runs from it.
     */
    protected ViewParams endParams;
    private View newPostsButton;
    /**
     * Snapshot of the card as it sits in the feed, and also the state restoreCardState returns to.
     */
    protected ViewParams startParams;
    /**
     * Set on the first open and never cleared here; cancel, close and the lookup block in open all
     * test whether it is non-null.
     */
    private ViewGroup feedContainer;
    private ListView feedListView;
    /**
     * Inflated anew on every open and removed again in restoreCardState.
     */
    private View previewView;
    private CardView previewCard;
    private TextView previewTitle;
    private View cardRoot;
    private TextView cardTitle;
    private ViewGroup.LayoutParams cardLayoutParams;
    private FixedAspectRatioFrameLayout fixedLayout;
    private ImageView cardPhoto;
    private View photoGradient;
    private View bottomBar;

    public StretchSimilarCardOpenAnimator(CardView cardView) {
        super(cardView);
    }

    // Accessors used by the animation and pre-draw listeners.
    public static CardView getPreviewCard(StretchSimilarCardOpenAnimator animator) {
        return animator.previewCard;
    }

    public static View getPreviewView(StretchSimilarCardOpenAnimator animator) {
        return animator.previewView;
    }

    public static ViewGroup.LayoutParams getCardLayoutParams(StretchSimilarCardOpenAnimator animator) {
        return animator.cardLayoutParams;
    }

    public static ListView getFeedListView(StretchSimilarCardOpenAnimator animator) {
        return animator.feedListView;
    }

    public static TextView getCardTitle(StretchSimilarCardOpenAnimator animator) {
        return animator.cardTitle;
    }

    public static FixedAspectRatioFrameLayout getFixedLayout(StretchSimilarCardOpenAnimator animator) {
        return animator.fixedLayout;
    }

    public static View getNewPostsButton(StretchSimilarCardOpenAnimator animator) {
        return animator.newPostsButton;
    }

    /**
     * Gives the listener classes access to the private restoreCardState.
     */
    public static void restoreCard(StretchSimilarCardOpenAnimator animator) {
        animator.restoreCardState();
    }

    public static View getBottomBar(StretchSimilarCardOpenAnimator animator) {
        return animator.bottomBar;
    }

    public void captureParams() {
        // The display size becomes the end width and height of the card.
        Point screenSize = DisplayUtils.getDisplaySize(DisplayUtils.getDisplay(card.getContext()));
        int statusBarHeight;

        // The top of the visible window frame is taken as the status bar height, and the screen
        // positions below are measured from under it.
        Rect rect = new Rect();
        card.getWindowVisibleDisplayFrame(rect);
        statusBarHeight = rect.top;

        startParams = new ViewParams();
        startParams.scrollDy = 0;
        startParams.width = card.getWidth();
        startParams.height = card.getHeight();
        startParams.scaleX = 1f;
        startParams.translationX = 0f;
        startParams.backgroundColor = card.getCardBackgroundColor().getDefaultColor();
        // Title x and y are relative to its parent; restoreCardState puts these back, and the
        // close set animates the title toward them.
        startParams.x = cardTitle.getX();
        startParams.y = cardTitle.getY();
        int[] location = new int[2];
        // The title's screen position minus the status bar becomes the preview title's start
        // position; for example, screen y 700 with a 60 px bar gives locationY 640.
        cardTitle.getLocationOnScreen(location);
        startParams.locationX = location[0];
        startParams.locationY = location[1] - statusBarHeight;


        startParams.titleScaleX = 1f;
        startParams.titleScaleY = 1f;
        startParams.alpha = 1f;
        // The preview title starts invisible and ends at the card root's alpha, while the card's
        // photo, gradient and title go from 1 to 0.
        startParams.titleAlpha = 0f;

        endParams = new ViewParams();
        location = new int[2];
        card.getLocationOnScreen(location);
        // This is the card's distance below the status bar. A card whose screen top is 500 with a
        // 60 px bar gives 440.
        endParams.scrollDy = location[1] - statusBarHeight;
        endParams.width = screenSize.x;
        endParams.height = screenSize.y;
        endParams.scaleX = 1f;
        endParams.translationX = 0f;
        endParams.backgroundColor = previewCard.getCardBackgroundColor().getDefaultColor();
        endParams.x = previewTitle.getX();
        // The card title's target is above its parent's top by the preview title's height.
        endParams.y = - previewTitle.getHeight();
        endParams.locationX = endParams.x;
        endParams.locationY = previewTitle.getY();
        // This scale grows the card title to the preview title's width, for example 900 / 600 =
        // 1.5, and Y uses the same factor. A title of zero width gives an infinite or NaN scale,
        // because float division does not throw.
        endParams.titleScaleX = (float) previewTitle.getWidth()/cardTitle.getWidth();
        endParams.titleScaleY = endParams.titleScaleX;
        endParams.alpha = 0f;
        endParams.titleAlpha = cardRoot.getAlpha();
    }

    @Override
    public void cancel() {
        // Does nothing before the first open. After that it relies on both sets having been built
        // by prepareAnimators.
        if (hasFeedContainer()) {
            openSet.cancel();
            closeSet.cancel();
            restoreCardState();
        }
    }

    @Override
    public void close() {
        if (hasFeedContainer()) {
            // Stops a running open so it does not compete with the close set, which animates from
            // endParams back to startParams.
            openSet.cancel();
            closeSet.start();
        }
    }

    @Override
    public void open() {
        // The lookups run only on the first open, and later opens reuse these views.
        if (!hasFeedContainer()){
            feedContainer = (ViewGroup) ViewUtils.findParentById(card, R.id.zen_feed);
            feedListView = (ListView) feedContainer.findViewById(R.id.feed_list_view);
            cardRoot = card.findViewById(R.id.zen_card_root);
            newPostsButton = feedContainer.findViewById(R.id.feed_new_posts_button);
            cardPhoto = (ImageView) card.findViewById(R.id.card_photo);
            photoGradient = card.findViewById(R.id.card_photo_gradient);
            cardTitle = (TextView) card.findViewById(R.id.card_title);
            // A top-left pivot makes the title's scale grow right and down from the x and y it is
            // animated to.
            cardTitle.setPivotX(0);
            cardTitle.setPivotY(0);
            fixedLayout = (FixedAspectRatioFrameLayout) card.findViewById(R.id.zen_fixed_layout);
            // Keeps the card's own LayoutParams object, and restoreCardState writes width and
            // height back into it.
            cardLayoutParams = card.getLayoutParams();
        }

        LayoutInflater inflater = LayoutInflater.from(feedContainer.getContext());
        // Inflating with attachToRoot false gives the view the container's layout params, and
        // addView attaches it below. This runs on every open, so each open adds a new preview.
        previewView = inflater.inflate(R.layout.activity_item_browser_preview_layout, feedContainer, false);
        previewCard = (CardView) previewView.findViewById(R.id.zen_card_content);
        previewTitle = (TextView) previewView.findViewById(R.id.card_title);
        previewTitle.setText(cardTitle.getText());
        // Matches the card root's alpha here, although the animators then drive the preview title
        // from startParams.titleAlpha.
        previewTitle.setAlpha(cardRoot.getAlpha());
        feedContainer.addView(previewView);

        bottomBar = inflater.inflate(R.layout.activity_item_browser_bottom_bar, feedContainer, false);
        // The bar starts pushed down by the header height, and the animators translate it to 0.
        bottomBar.setTranslationY(previewView.getResources().getDimensionPixelSize(R.dimen.zen_browser_header_height));
        feedContainer.addView(bottomBar);

        CheckedTextView flag = (CheckedTextView) bottomBar.findViewById(R.id.card_feedback_more);
        // The cast requires the card to be the feed's own CardView subclass. Its item's feedback
        // flag sets the bar's checked state.
        boolean isFlagged = ((com.yandex.zenkit.feed.views.CardView) card).getItem().feedbackChecked;
        flag.setChecked(isFlagged);
        bottomBar.findViewById(R.id.like_block).setVisibility(View.GONE);
        if (!BrowserFeatures.isBottomBarEnabled()) {
            // When the feature is disabled, the bar is still added and animated but not shown.
            bottomBar.setVisibility(View.GONE);
        }
        // The pre-draw listener receives this instance, so it can reach the views above through
        // the static accessors.
        previewView.getViewTreeObserver().addOnPreDrawListener(new PreviewPreDrawListener(this));
    }

    private boolean hasFeedContainer() {
        return  feedContainer != null;
    }

    public static void prepareAnimators(StretchSimilarCardOpenAnimator animator) {
        // Call captureParams first, because both sets read startParams and endParams. The close
        // set swaps them and runs 200 ms, against 300 ms for open.
        animator.openSet = animator.buildAnimatorSet(animator.startParams, animator.endParams, 300,
                new OpenAnimatorListener(animator));

        animator.closeSet = animator.buildAnimatorSet(animator.endParams, animator.startParams, 200,
                new CloseAnimatorListener(animator));
    }

    /**
     * Requires open to have run, since feedContainer, feedListView and cardTitle are used without
     * null checks.
     */
    private void restoreCardState() {
        if (newPostsButton != null) {
            newPostsButton.setVisibility(View.VISIBLE);
        }
        card.setVisibility(View.VISIBLE);
        feedContainer.removeView(previewView);
        feedContainer.removeView(bottomBar);
        // startParams.scrollDy is always 0, so this resets the list's scrollY to 0.
        feedListView.setScrollY(startParams.scrollDy);
        cardLayoutParams.width = startParams.width;
        cardLayoutParams.height = startParams.height;
        // Needed because changing the LayoutParams fields does not trigger a new layout by itself.
        card.requestLayout();
        card.setScaleX(startParams.scaleX);
        card.setTranslationX(startParams.translationX);
        if (cardPhoto != null) cardPhoto.setAlpha(startParams.alpha);
        if (photoGradient != null) photoGradient.setAlpha(startParams.alpha);
        if (fixedLayout != null) fixedLayout.setEnabled(true);
        cardTitle.setX(startParams.x);
        cardTitle.setY(startParams.y);
        // The title takes the shared alpha of 1, not titleAlpha, which belongs to the preview
        // title.
        cardTitle.setAlpha(startParams.alpha);
        cardTitle.setScaleX(startParams.titleScaleX);
        cardTitle.setScaleY(startParams.titleScaleY);
    }

    /**
     * Holds the values for one end of the animation. locationX, locationY and titleAlpha drive the
     * preview title, x, y and the title scales drive the card title, and the rest drive the card
     * and feed. Sizes are in pixels and alphas run from 0 to 1.
     */
    public static class ViewParams {
        int scrollDy;
        int width;
        int height;
        float scaleX;
        float translationX;
        int backgroundColor;
        float x;
        float y;
        float locationX;
        float locationY;
        float titleScaleX;
        float titleScaleY;
        float alpha;
        float titleAlpha;

        protected ViewParams() {}
    }

    private AnimatorSet buildAnimatorSet(ViewParams from, ViewParams to, long duration, Animator.AnimatorListener listener) {
        // The photo and gradient fades take two thirds of the duration: 198 ms of 300 when opening
        // and 132 ms of 200 when closing.
        long PHOTO_OPT = (long) (duration * 0.66);
        ValueAnimator feedOffset = new ValueAnimator();
        // Animates a named int value that the scroll update listener built with this instance
        // receives on each frame.
        feedOffset.setValues(
                PropertyValuesHolder.ofInt("SCROLL_DY", from.scrollDy, to.scrollDy));
        feedOffset.addUpdateListener(new ScrollOffsetUpdateListener(this));
        feedOffset.setDuration(duration);

        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setValues(
                PropertyValuesHolder.ofInt("CARD_HEIGHT", from.height, to.height),
                PropertyValuesHolder.ofInt("CARD_WIDTH", from.width, to.width));
        valueAnimator.addUpdateListener(new CardSizeUpdateListener(this));
        // The size animation ends 20 ms ahead of the rest, at 280 ms of 300 when opening.
        valueAnimator.setDuration(duration - 20);

        // Animators given only an end value start from the property's current value when the set
        // starts, so a close started during an open continues from where the card is.
        Animator scaleX = ObjectAnimator.ofFloat(card, "scaleX", to.scaleX);
        Animator translationX = ObjectAnimator.ofFloat(card, "translationX", to.translationX);
        AnimatorSet horizontalScaleSet = new AnimatorSet();
        horizontalScaleSet.playTogether(scaleX, translationX);
        horizontalScaleSet.setDuration(duration);

        Animator backgroundColor = ObjectAnimator.ofObject(card, "cardBackgroundColor", new ArgbEvaluator(), from.backgroundColor, to.backgroundColor).setDuration(duration);
        Animator alphaAnim = ObjectAnimator.ofFloat(photoGradient, "alpha", to.alpha).setDuration(PHOTO_OPT);

        Animator backgroundX = ObjectAnimator.ofFloat(cardTitle, "x", to.x);
        Animator backgroundY = ObjectAnimator.ofFloat(cardTitle, "y", to.y);
        Animator backgroundAlpha = ObjectAnimator.ofFloat(cardTitle, "alpha", to.alpha);
        Animator backgroundScaleX = ObjectAnimator.ofFloat(cardTitle, "scaleX", to.titleScaleX);
        Animator backgroundScaleY = ObjectAnimator.ofFloat(cardTitle, "scaleY", to.titleScaleY);
        // The preview title animators get explicit start values, so the title jumps to the from
        // snapshot when they start.
        Animator locationX = ObjectAnimator.ofFloat(previewTitle, "x", from.locationX, to.locationX);
        Animator locationY = ObjectAnimator.ofFloat(previewTitle, "y", from.locationY, to.locationY);
        Animator locationAlpha = ObjectAnimator.ofFloat(previewTitle, "alpha", from.titleAlpha, to.titleAlpha);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(backgroundX, backgroundY, backgroundAlpha, backgroundScaleX, backgroundScaleY,
                locationX, locationY, locationAlpha);
        animatorSet.setDuration(duration);

        AnimatorSet photoSet = new AnimatorSet();
        // Without a photo, the set stays empty but still carries its duration.
        if (cardPhoto != null) {
            photoSet.playTogether(ObjectAnimator.ofFloat(cardPhoto, "alpha", to.alpha));
        }
        photoSet.setDuration(PHOTO_OPT);

        // The target is 0 in both directions, so this moves the bar up only from the offset set in
        // open.
        Animator bottomBarTranslate = ObjectAnimator.
                ofFloat(bottomBar, "TranslationY", 0f).setDuration(duration);

        AnimatorSet animatorSet1 = new AnimatorSet();
        // An interpolator set on the outer set is applied to every child animator it plays.
        animatorSet1.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet1.playTogether(feedOffset, valueAnimator, horizontalScaleSet, backgroundColor, animatorSet, photoSet, alphaAnim, bottomBarTranslate);
        // The listener passed in by prepareAnimators receives start, end and cancel events for the
        // whole set.
        animatorSet1.addListener(listener);
        return animatorSet1;
    }
}
