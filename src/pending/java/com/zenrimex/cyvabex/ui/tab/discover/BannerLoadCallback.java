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
import unnamed.DispatchingClickListener;
import unnamed.LogUploader;

/**
 * Shows or drops one banner footer depending on the image load, and wires up the click action only
 * after a successful load.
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
        fragment.getDiscoverAdapter().removeFooterView(footerView);
        return true;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        JTDiscoverBannerModel jTDiscoverBannerModel = this.banner;
        String trackFrom = jTDiscoverBannerModel.getTrackFrom();
        String trackScene = jTDiscoverBannerModel.getTrackScene();
        Map<String, String> mapLinkedHashMap = MapsKt.mapOf(new Pair("from", trackFrom), new Pair("scene", trackScene));
        Tracker.track("discoverBannerShow", mapLinkedHashMap);
        LogUploader.sendLog(12, "discoverBannerShow", mapLinkedHashMap);
        String clickLink = jTDiscoverBannerModel.getClickLink();
        // A null or empty click link leaves the banner with no click action.
        if (clickLink != null) {
            if (clickLink.length() <= 0) {
                clickLink = null;
            }
            if (clickLink != null) {
                imageView.setOnClickListener(new DispatchingClickListener(jTDiscoverBannerModel, fragment, clickLink, 6));
            }
        }
        return false;
    }
}
