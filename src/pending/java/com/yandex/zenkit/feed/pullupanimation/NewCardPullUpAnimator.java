/*
 * Pull-up transition for the newer card layout, driven by the progress value kept in
 * BasePullUpAnimator and applied once in the constructor. Each pass fades the pull-up domain label
 * out and the photo in, and moves the title-and-body block from its folded position to its resting
 * place. It also blends the card and text colours with the card's pull-up colours and shows the
 * card background and action bar as needed.
 */
package com.yandex.zenkit.feed.pullupanimation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvabex.R;
import com.yandex.zenkit.feed.views.ContentCardView;
import com.yandex.zenkit.feed.views.ParallaxImageView;

import zen.AdCardData;
import zen.BasePullUpAnimator;
import zen.ColorMath;
import zen.ViewUtils;

public class NewCardPullUpAnimator extends BasePullUpAnimator
{
    /**
     * Offset read from resources; applyProgress subtracts it from the free card height to find
     * where the folded text block sits.
     */
    private final float foldedTextY;

    public NewCardPullUpAnimator(ContentCardView cardView)
    {
        super(cardView);
        this.foldedTextY = cardView.getContext().getResources().getDimension(R.dimen.zen_card_text_y_when_folded);
        applyProgress();
    }

    /**
     * Stops any running view animation so it cannot override the alpha. Alpha equals progress, and
     * the view is GONE at exactly 0.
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
        int gone = 8;
        TextView domainPullupView = this.cardView.getDomainPullupView();
        if (domainPullupView != null)
        {
            domainPullupView.setAlpha(1.0F - this.progress);
            // 4 is INVISIBLE: at full progress the label disappears but keeps its layout space.
            ViewUtils.setVisibility((View) this.cardView.getDomainPullupView(), this.progress == 1.0F ? 4 : 0);
        }
        updateImageView(this.cardView.getPhotoView());
        updateImageView(this.cardView.getGradientUnderPhoto());
        ImageView photoView = this.cardView.getPhotoView();
        // The parallax image is refreshed after its alpha and visibility change.
        if ((photoView instanceof ParallaxImageView))
            ((ParallaxImageView)photoView).refreshParallax();
        AdCardData titleAndBody = this.cardView.getTitleAndBodyView();
        if (titleAndBody != null)
        {
            // The offset is the card height minus the block height minus foldedTextY, scaled by
            // -(1 - progress). A card of 400 with a block of 150 and foldedTextY 50 gives 200, so
            // progress 0.5 moves the block by -100 and progress 1 leaves it in place.
            float translation = (this.cardView.getHeight() - titleAndBody.getView().getHeight() - this.foldedTextY) * -(1.0F - this.progress);
            if (titleAndBody != null)
                titleAndBody.getView().setTranslationY(translation);
            float progress = this.progress;
            if (titleAndBody != null)
                titleAndBody.setGravityCoefficient(progress);
        }
        // Both colours are blended by progress against the card's own pull-up colours through
        // ColorMath.
        int cardColor = ColorMath.blend(this.progress, -1, this.cardView.getCardColorForPullup());
        int textColor = ColorMath.blend(this.progress, -16777216, this.cardView.getTextColorForPullup());
        // The background stays visible while the pull is incomplete or the card is translucent; it
        // is GONE only at progress 1 with item alpha 1.
        int showBackground = !(this.progress < 1.0F) && !(this.cardView.getItemAlpha() < 1.0F) ? 0 : 1;
        ViewUtils.setBackgroundColor(this.cardView.getCardBackgroundView(), cardColor);
        ViewUtils.setVisibility(this.cardView.getCardBackgroundView(), showBackground != 0 ? 0 : 8);
        AdCardData titleAndBodyView = this.cardView.getTitleAndBodyView();
        if (titleAndBodyView != null)
        {
            titleAndBodyView.setTitleColor(textColor);
            titleAndBodyView.setBodyColor(textColor);
        }
        // The action bar is hidden only when progress is exactly 0.
        ViewUtils.setVisibility(this.cardView.getActionBarView(), this.progress != 0.0F ? 0 : gone);
    }
}
