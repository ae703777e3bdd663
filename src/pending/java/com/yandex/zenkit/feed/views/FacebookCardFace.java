/*
 * Fills a sponsored card face from a native ad of the Facebook ads library. bindEnvironment looks
 * up the views. bindAd sets the texts, requests the cover and icon images and starts tracking.
 * unbindAd cancels the image loads, clears the images and resets the title. startTracking runs on
 * bind, show and attach, and stopTracking runs on hide and detach; each does nothing when no ad is
 * held. bindEnvironment must run before bindAd, because the title, body and action views are used
 * there without null checks.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.i;
import com.cyvabex.R;

import zen.AdCardData;
import zen.CardColors;
import zen.CardData;
import zen.CoverImageListener;
import zen.FaceConfig;
import zen.FaceConfigBuilder;
import zen.IconImageListener;

public class FacebookCardFace extends SponsoredCardFace {
    private i nativeAd;

    private TextView titleView;
    private TextView domainView;
    private TextView bodyView;
    private TextView actionView;

    private ImageView coverView;
    private ImageView iconView;
    /**
     * Title size captured at bind time, so fitText starts from it and unbindAd can pass it back
     * when it clears the title.
     */
    private float titleTextSize = 0;

    public FacebookCardFace(final Context context) {
        super(context);
    }

    public FacebookCardFace(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public FacebookCardFace(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Kept as fields so the exact instances added to the containers in bindAd can be removed in
     * unbindAd.
     */
    private AdCardData coverListener = new CoverImageListener(this);

    private AdCardData iconListener = new IconImageListener(this);

    @Override
    protected final void bindAd(final AdCardData card) {
        if (card == null) {
            return;
        }
        // The card is marked bound before the ad is read, so it counts as bound even when
        // getNativeAd returns null.
        card.markBound();

        nativeAd = (i) card.getNativeAd();

        if (nativeAd != null) {
            titleView.setText(nativeAd.g());
            bodyView.setText(nativeAd.i());

            if (domainView != null) {
                final CharSequence subTitle = nativeAd.k();
                // The domain line is shown only for non-empty text and set to GONE otherwise, so
                // an ad without it leaves no gap.
                if (subTitle != null && subTitle.length() > 0) {
                    domainView.setVisibility(VISIBLE);
                    domainView.setText(subTitle);
                } else {
                    domainView.setVisibility(GONE);
                }
            }

            actionView.setText(nativeAd.j());

            titleTextSize = titleView.getTextSize();
            fitText(titleView, titleView.getText(), titleTextSize);

            if (coverView != null) {
                // A mirrored cover from the card extras takes priority. Otherwise the image is
                // requested through coverLoader, the container's current bitmap is shown at once,
                // and coverListener is added to the container.
                if (mirroredCover) {
                    coverView.setImageBitmap((Bitmap) card.getExtras().getParcelable("COVER_MIRRORED_IMAGE"));
                } else if (nativeAd.f() != null) {
                    coverLoader.load(nativeAd.f().a, coverContainer, null);
                    coverView.setImageBitmap(coverContainer.getBitmap());
                    coverContainer.addListener(coverListener);
                }
            }
            if (iconView != null) {
                if (nativeAd.e() != null) {
                    iconLoader.load(nativeAd.e().a, iconContainer, null);
                    iconView.setImageBitmap(iconContainer.getBitmap());
                    iconContainer.addListener(iconListener);
                }
            }
            // Runs after the views are filled. onShow and onAttachedToWindow call it again, so it
            // can run several times for one bind.
            startTracking();

            if (trackingEnabled && listener != null) {
                // This face has no warning view, so null is passed in its place.
                listener.bind(null, actionView, titleView, domainView, bodyView);
            }
        }
    }

    public static ImageView getCoverView(final FacebookCardFace self) {
        return self.coverView;
    }

    public static ImageView getIconView(final FacebookCardFace self) {
        return self.iconView;
    }


    private void startTracking() {
        if (nativeAd != null) {
            nativeAd.a(this);
        }
    }

    private void stopTracking() {
        if (nativeAd != null) {
            nativeAd.u();
        }
    }


    @Override
    protected final CardColors getCardColors(AdCardData card) {
        // Only the single face uses cover colors; the small and multi faces use icon colors.
        if ("single".equals(faceType)) {
            return (CardColors) card.getExtras().getSerializable("COVER_CARD_COLORS");
        } else {
            return (CardColors) card.getExtras().getSerializable("ICON_CARD_COLORS");
        }
    }

    @Override
    protected final FaceConfig createFaceConfig() {
        FaceConfig config;
        if ("multi".equals(faceType)) {
            FaceConfigBuilder builder = new FaceConfigBuilder();
            builder.actionView = actionView;
            config = builder.build();
        } else {
            FaceConfigBuilder builder = new FaceConfigBuilder();
            builder.faceView = this;
            builder.actionView = actionView;
            builder.bodyView = bodyView;
            builder.domainView = domainView;
            builder.titleView = titleView;
            builder.gradientView = (ImageView) findViewById(R.id.card_photo_gradient);
            builder.sponsoredView = (TextView) findViewById(R.id.sponsored_header);
            config = builder.build();
        }
        return config;
    }

    @Override
    protected final void unbindAd() {
        // Each image teardown cancels the loader request, removes the listener added in bindAd and
        // clears the view, so a reused face shows no stale image.
        if (coverView != null) {
            coverLoader.cancel(coverContainer);
            coverContainer.removeListener(coverListener);
            coverContainer.cancel();
            coverView.setImageBitmap(null);
        }

        if (iconView != null) {
            iconLoader.cancel(iconContainer);
            iconContainer.removeListener(iconListener);
            iconContainer.cancel();
            iconView.setImageBitmap(null);
        }

        if (nativeAd != null) {
            nativeAd.u();
        }

        // Null text with the saved size resets the title for reuse.
        fitText(titleView, null, titleTextSize);
    }

    @Override
    public final void bindEnvironment(CardData card, SponsoredCardView cardView) {
        super.bindEnvironment(card, cardView);

        coverView = (ImageView) findViewById(R.id.card_cover);
        iconView = (ImageView) findViewById(R.id.card_icon);
        titleView = (TextView) findViewById(R.id.card_title);
        domainView = (TextView) findViewById(R.id.card_domain);
        bodyView = (TextView) findViewById(R.id.card_body);
        actionView = (TextView) findViewById(R.id.card_action);
    }

    @Override
    public final void onShow() {
        startTracking();
    }

    @Override
    public final void onHide() {
        stopTracking();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        startTracking();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        stopTracking();
    }

}
