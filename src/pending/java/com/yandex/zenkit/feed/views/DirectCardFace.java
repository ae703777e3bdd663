/*
 * Renders a native ad from the Yandex mobile ads library in a sponsored card face, choosing an
 * app-install or content layout from the ad's runtime type. bindAd creates and binds the matching
 * binding, then applies the mirrored cover and the tracking listener. unbindAd releases the
 * binding, and onShow and onHide activate or deactivate it while one exists. createFaceConfig and
 * getCardColors read the same binding, faceType and card extras, and createFaceConfig dereferences
 * the binding, so it needs bindAd to have set one. A static check of the ads library version
 * decides whether a post-layout runnable is queued after each bind.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yandex.mobile.ads.MobileAds;
import com.yandex.mobile.ads.nativeads.NativeAdEventListener;
import com.yandex.mobile.ads.nativeads.NativeAppInstallAd;
import com.yandex.mobile.ads.nativeads.NativeAppInstallAdView;
import com.yandex.mobile.ads.nativeads.NativeContentAd;
import com.yandex.mobile.ads.nativeads.NativeContentAdView;
import com.cyvabex.R;

import zen.ActionClickListener;
import zen.AdCardData;
import zen.AppInstallAdBinding;
import zen.CardColors;
import zen.CardData;
import zen.ContentAdBinding;
import zen.DirectAdBinding;
import zen.DirectAdEventListener;
import zen.FaceClickHandler;
import zen.FaceConfig;
import zen.FaceConfigBuilder;
import zen.Logger;
import zen.PostLayoutRunnable;
import zen.ViewUtils;

public class DirectCardFace extends SponsoredCardFace {

    /**
     * One shared instance, so the runnable that bindAd posts is the same one unbindAd can remove.
     */
    private final Runnable postLayoutRunnable = new PostLayoutRunnable(this);

    private static final Logger LOG = Logger.create("DirectCardFace");

    /**
     * Current ad binding. It is null before binding, after unbindAd, or when the ad was neither an
     * app-install nor a content ad; every lifecycle method checks it or casts it.
     */
    private AdCardData binding;

    public DirectCardFace(final Context context) {
        super(context);
    }

    public DirectCardFace(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public DirectCardFace(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    // Ads library versions before 2.51 need the post-layout runnable after binding
    private static final boolean isLegacyAdsVersion;

    static {
        // Starts false, so a version that neither parses nor matches a listed prefix counts as
        // current.
        boolean legacyVersion = false;
        String version = MobileAds.getLibraryVersion();
        try {

            // A numeric version such as "2.49" parses to 2.49, which is below 2.51, so it is
            // legacy. "2.60" parses and is not legacy.
            double value = Float.parseFloat(version);
            legacyVersion = value < 2.51f;
        } catch (Exception e) {
            // A version that does not parse as a number, such as "2.3.1", falls back to prefix
            // matching. That one starts with "2.3", so it counts as legacy.
            if (version.startsWith("2.2")
                    || version.startsWith("2.3")
                    || version.startsWith("2.4")
                    || version.equals("2.50")) {
                legacyVersion = true;
            }
        }
        isLegacyAdsVersion = legacyVersion;
    }

    @Override
    protected final void bindAd(final AdCardData adCard) {
        if (adCard == null) {
            return;
        }

        // Both layout parents are hidden before a binding is chosen, so neither stays visible from
        // a previous ad of the other type.
        View adparent = findViewById(R.id.appinstall_ad_parent);
        View contentParent = findViewById(R.id.content_ad_parent);
        adparent.setVisibility(GONE);
        contentParent.setVisibility(GONE);

        Object o = adCard.getNativeAd();
        if (o instanceof NativeAppInstallAd) {
            this.binding = new AppInstallAdBinding((NativeAppInstallAd) o, (NativeAppInstallAdView) adparent);
        } else if (o instanceof NativeContentAd) {
            this.binding = new ContentAdBinding((NativeContentAd) o, (NativeContentAdView) contentParent);
        } else {
            this.binding = null;
            return;
        }

        binding.bind();

        if (isLegacyAdsVersion) {
            // A zero delay puts the runnable on the view's message queue instead of running it
            // inside this call.
            postDelayed(postLayoutRunnable, 0);
        }


        // The mirrored bitmap from the card extras replaces whatever bind() put in the cover view,
        // so this step must come after bind().
        if (mirroredCover) {
            DirectAdBinding b = ((DirectAdBinding) this.binding);
            if (b.coverView != null) {
                b.coverView.setImageBitmap((Bitmap) adCard.getExtras().getParcelable("COVER_MIRRORED_IMAGE"));
            }
        }

        if (trackingEnabled && listener != null) {
            final DirectAdBinding appBinding = (DirectAdBinding) binding;

            // The warning view goes to the tracking listener along with the text and action views.
            listener.bind(appBinding.warningView, appBinding.actionView, appBinding.titleView, appBinding.domainView, appBinding.bodyView);
        }

        adCard.markBound();
    }

    @Override
    public final void bindEnvironment(final CardData card, final SponsoredCardView cardView) {
        super.bindEnvironment(card, cardView);

        setOnClickListener(new FaceClickHandler(this));
    }

    @Override
    protected final void unbindAd() {
        if (binding != null) {
            // The pending post-layout runnable is removed before release, so it does not run
            // against a released binding.
            removeCallbacks(postLayoutRunnable);

            binding.release();
            binding = null;
        }
    }

    @Override
    public final void onShow() {
        if (binding != null) {
            binding.activate();
        }
    }


    @Override
    public final void onHide() {
        if (binding != null) {
            binding.deactivate();
        }
    }

    /**
     * A single listener instance shared by all faces; the static accessors below expose it, a
     * face's private binding and the logger to other classes.
     */
    private static final NativeAdEventListener eventListener = new DirectAdEventListener();

    public static NativeAdEventListener getEventListener() {
        return eventListener;
    }

    public static AdCardData getBinding(final DirectCardFace face) {
        return face.binding;
    }

    public static Logger getLog() {
        return LOG;
    }

    @Override
    protected final FaceConfig createFaceConfig() {
        FaceConfig config;
        // Needs a non-null binding from bindAd, because both branches dereference it.
        final DirectAdBinding appInstallAdBinding = (DirectAdBinding) binding;

        // The multi face gets only the action view; the other faces get the full set of views.
        if ("multi".equals(faceType)) {
            FaceConfigBuilder builder = new FaceConfigBuilder();
            builder.actionView = appInstallAdBinding.actionView;
            config = builder.build();
        } else {
            // R.id.action_fake is a separate action view in the layout. If the ad's own action
            // view is visible, action_fake is hidden and the ad's view is used. Otherwise
            // action_fake is shown and its clicks go to ActionClickListener with this binding. If
            // action_fake is absent, the config gets the ad's own hidden action view.
            TextView actionView = (TextView) findViewById(R.id.action_fake);
            if (appInstallAdBinding.actionView.getVisibility() == View.VISIBLE) {
                ViewUtils.setVisibility(actionView, View.INVISIBLE);
                actionView = appInstallAdBinding.actionView;
            } else if (actionView != null) {
                ViewUtils.setVisibility(actionView, View.VISIBLE);
                actionView.setOnClickListener(new ActionClickListener(appInstallAdBinding));
            }
            FaceConfigBuilder builder = new FaceConfigBuilder();
            builder.faceView = this;
            builder.actionView = actionView;
            builder.ageView = appInstallAdBinding.ageView;
            builder.bodyView = appInstallAdBinding.bodyView;
            builder.titleView = appInstallAdBinding.titleView;
            builder.domainView = appInstallAdBinding.domainView;
            builder.gradientView = (ImageView) appInstallAdBinding.rootView.findViewById(R.id.card_photo_gradient);
            builder.sponsoredView = appInstallAdBinding.sponsoredView;
            builder.warningView = appInstallAdBinding.warningView;
            config = builder.build();

        }
        return config;
    }

    @Override
    protected final CardColors getCardColors(final AdCardData adCard) {
        // Icon colors go with a small face showing an app-install ad and with the multi face.
        // Cover colors go with every other case, for example a small face showing a content ad or
        // a single face.
        if ("small".equals(faceType) && adCard.getNativeAd() instanceof NativeAppInstallAd) {
            return (CardColors) adCard.getExtras().getSerializable("ICON_CARD_COLORS");
        } else {
            if ("multi".equals(faceType)) {
                return (CardColors) adCard.getExtras().getSerializable("ICON_CARD_COLORS");
            } else {
                return (CardColors) adCard.getExtras().getSerializable("COVER_CARD_COLORS");
            }
        }
    }
}
