package com.zenrimex.cyvabex.ui.tab.discover;

import com.zenrimex.cyvabex.events.Tracker;
import android.view.View;
import android.widget.ImageView;

import java.util.Map;

import kotlin.Pair;
import unnamed.DataOrigin;
import unnamed.DrawableTarget;
import unnamed.ImageLoadListener;
import unnamed.LinkClickListener;
import unnamed.Lists;
import unnamed.LoadException;
import unnamed.LogUploader;

/**
 * Shows or drops one banner footer depending on the image load, and wires up the click action only
 * after a successful load.
 */
public final class BannerLoadCallback extends ImageLoadListener {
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
    public final boolean onLoadFailed(LoadException loadException, DrawableTarget drawableTarget) {
        int defaultIndex = TabDiscoverSupportFragment.defaultIndex;
        fragment.getDiscoverAdapter().removeFooterView(footerView);
        return true;
    }

    @Override
    public final boolean onResourceReady(Object obj, Object obj2, DrawableTarget drawableTarget, DataOrigin dataOrigin) {
        JTDiscoverBannerModel jTDiscoverBannerModel = this.banner;
        String trackFrom = jTDiscoverBannerModel.getTrackFrom();
        String trackScene = jTDiscoverBannerModel.getTrackScene();
        Map<String, String> mapLinkedHashMap = Lists.mapOf(new Pair("from", trackFrom), new Pair("scene", trackScene));
        Tracker.track("discoverBannerShow", mapLinkedHashMap);
        LogUploader.sendLog(12, "discoverBannerShow", mapLinkedHashMap);
        String clickLink = jTDiscoverBannerModel.getClickLink();
        // A null or empty click link leaves the banner with no click action.
        if (clickLink != null) {
            if (clickLink.length() <= 0) {
                clickLink = null;
            }
            if (clickLink != null) {
                imageView.setOnClickListener(new LinkClickListener(jTDiscoverBannerModel, fragment, clickLink, 6));
            }
        }
        return false;
    }
}
