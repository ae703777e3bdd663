/*
 * Drives the older card layout's pull-up transition from the progress value held by
 * BasePullUpAnimator. At progress 0 the card is folded: photo, gradient and action bar are gone
 * and the text is moved up. At progress 1 everything is shown in place. The constructor measures
 * the travel distance from resources and applies the current progress once.
 */
package com.yandex.zenkit.feed.pullupanimation;

import android.content.res.Resources;
import android.graphics.LightingColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvabex.R;
import com.yandex.zenkit.feed.views.ContentCardView;

import zen.BasePullUpAnimator;
import zen.ColorMath;
import zen.ViewUtils;

public class CardPullUpAnimator extends BasePullUpAnimator
{
    /**
     * Photo header height minus the folded text offset, which is how far the text and title travel
     * between folded and unfolded.
     */
    private final float pullUpDistance;

    public CardPullUpAnimator(ContentCardView cardView)
    {
        super(cardView);
        Resources resources = cardView.getContext().getResources();
        float foldedTextY = resources.getDimension(R.dimen.zen_card_text_y_when_folded);
        this.pullUpDistance = (resources.getDimension(R.dimen.zen_card_photo_header_height) - foldedTextY);
        applyProgress();
    }

    private static void translateView(View view, float translation)
    {
        if (view != null)
            view.setTranslationY(translation);
    }

    /**
     * Cancels any running view animation so it cannot overwrite the alpha. Alpha then follows
     * progress, and the view is GONE (8) at exactly 0 and VISIBLE otherwise.
     */
    private void updateImageView(ImageView imageView)
    {
        if (imageView != null)
        {
            imageView.animate().cancel();
            imageView.setAlpha(this.progress);
            imageView.setVisibility(this.progress == 0.0F ? 8 : 0);
        }
    }

    @Override
    protected final void applyProgress()
    {
        int visible = 0;
        // Colour opacity is already full at progress 0.1: progress 0.05 gives 0.5, and anything
        // from 0.1 upward is clamped to 1.
        int color = ColorMath.colorForAlpha(Math.min(1.0F, this.progress * 10.0F));
        TextView domainView = this.cardView.getDomainView();
        if (domainView != null)
            domainView.setTextColor(color);
        ImageView logoView = this.cardView.getLogoView();
        if (logoView != null)
            logoView.setColorFilter(new LightingColorFilter(0, color));
        updateImageView(this.cardView.getPhotoView());
        updateImageView(this.cardView.getGradientUnderPhoto());
        // At progress 0 the text sits a full pullUpDistance higher, and at 1 it is back in place.
        // For a distance of 100, progress 0.25 gives -75.
        float translation = -(1.0F - this.progress) * this.pullUpDistance;
        translateView(this.cardView.getTextView(), translation);
        translateView(this.cardView.getTitleView(), translation);
        // The action bar is hidden only when progress is exactly zero.
        ViewUtils.setVisibility(this.cardView.getActionBarView(), this.progress == 0.0F ? 8 : visible);
    }
}
