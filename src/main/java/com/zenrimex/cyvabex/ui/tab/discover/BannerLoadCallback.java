/*
 * Wires a Glide load result for one discover banner footer. A failed load removes the footer from
 * the discover adapter. A successful load records a banner-show event and, if the banner has a
 * non-empty link, makes the image open that link on click. The fragment, footer view, banner model
 * and image view are all held from construction.
 */
package com.zenrimex.cyvabex.ui.tab.discover;

import com.zenrimex.cyvabex.events.Tracker;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import android.content.Intent;
import android.net.Uri;
import com.zenrimex.cyvabex.ui.web.BridgeWebViewActivity;
import com.zenrimex.cyvabex.utils.ThirdPartAppUtils;
import java.util.UUID;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.json.JSONObject;
import unnamed.VelvaTroManager;
import unnamed.LogUploader;

/**
 * One instance per banner footer, built in TabDiscoverSupportFragment.onViewCreatedSupport and
 * passed to the Glide request for that footer's image.
 */
public final class BannerLoadCallback implements RequestListener<Drawable> {
    public final JTDiscoverBannerModel banner;
    public final TabDiscoverSupportFragment fragment;
    public final View footerView;
    public final ImageView imageView;

    public BannerLoadCallback(TabDiscoverSupportFragment fragment, View view, JTDiscoverBannerModel jTDiscoverBannerModel, ImageView imageView) {
        this.fragment = fragment;
        this.footerView = view;
        this.banner = jTDiscoverBannerModel;
        this.imageView = imageView;
    }

    @Override
    public final boolean onLoadFailed(GlideException loadException, Object model, Target<Drawable> target, boolean isFirstResource) {
        // A banner whose image cannot load is taken out of the list entirely, so no empty footer
        // slot stays behind.
        fragment.getDiscoverAdapter().removeFooterView(footerView);
        // Returning true tells Glide the failure is handled, so the target gets no error callback
        // of its own.
        return true;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        JTDiscoverBannerModel jTDiscoverBannerModel = this.banner;
        String trackFrom = jTDiscoverBannerModel.getTrackFrom();
        String trackScene = jTDiscoverBannerModel.getTrackScene();
        // The show event carries only the banner's own from and scene, not the fragment's
        // "discover" track name.
        Map<String, String> mapLinkedHashMap = MapsKt.mapOf(new Pair("from", trackFrom), new Pair("scene", trackScene));
        Tracker.track("discoverBannerShow", mapLinkedHashMap);
        LogUploader.sendLog(12, "discoverBannerShow", mapLinkedHashMap);
        String clickLink = jTDiscoverBannerModel.getClickLink();
        if (clickLink != null) {
            // An empty link is treated like a missing one, so a banner with "" as its link is
            // shown but gets no click listener.
            if (clickLink.length() <= 0) {
                clickLink = null;
            }
            if (clickLink != null) {
                // DispatchingClickListener#6's lines (its default branch), un-merged here,
                // on the program's names as the discover tab's own banner entry writes them.
                final String link = clickLink;
                final JTDiscoverBannerModel banner = jTDiscoverBannerModel;
                final TabDiscoverSupportFragment f = fragment;
                imageView.setOnClickListener(v -> {
                    // A fresh id is made on every click, and the same value goes into both the
                    // click event and the web page's traceData.
                    String traceId = UUID.randomUUID().toString();
                    String from = banner.getTrackFrom();
                    String scene = banner.getTrackScene();
                    Map<String, String> params = MapsKt.mapOf(
                            new Pair("from", from),
                            new Pair("scene", scene),
                            new Pair("traceId", traceId));
                    Tracker.track("discoverBannerClick", params);
                    LogUploader.sendLog(8, "discoverBannerClick", params);
                    // The branches are checked in order: the "velvatro" type wins even over
                    // openInWebView.
                    if (Intrinsics.areEqual(banner.getBizType(), "velvatro")) {
                        VelvaTroManager.loadUrl(f.requireContext(), link);
                    } else if (Intrinsics.areEqual(banner.getOpenInWebView(), Boolean.TRUE) && StringsKt.startsWith(link, "http", false)) {
                        try {
                            // The launcher has no slot for the scene (as the tab's banner entry).
                            BridgeWebViewActivity.launch(f.requireContext(), link, null, banner.getTrackFrom(), 0,
                                    new JSONObject()
                                            .put("traceData", new JSONObject()
                                                    .put("from", banner.getTrackFrom())
                                                    .put("scene", banner.getTrackScene())
                                                    .put("traceId", traceId))
                                            .toString());
                        } catch (Exception e) {
                            // JSONObject.put's JSONException, which onClick cannot declare.
                            throw new RuntimeException(e);
                        }
                    } else {
                        ThirdPartAppUtils.startActivity(f.requireContext(), new Intent("android.intent.action.VIEW", Uri.parse(link)));
                    }
                });
            }
        }
        // Returning false lets Glide put the drawable into the image view itself.
        return false;
    }
}
