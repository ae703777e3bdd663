/*
 * Reports offer views and clicks, each with a tag built by getOfferTag.
 */
package com.zenrimex.cyvabex.events;

import android.text.TextUtils;

import com.zenrimex.cyvabex.utils.ChannelHelper;

public class OfferTracker {
    public static String getOfferTag(String from, String tag) {
        // The tag is the store channel, then tag if it is non-empty, then from, joined by dots.
        // With tag "x" and from "home" it reads store.x.home; with an empty or null tag it reads
        // store.home.
        String store = ChannelHelper.getStoreChannel();
        StringBuilder sb = new StringBuilder();
        sb.append(store);
        if (!TextUtils.isEmpty(tag)) {
            sb.append(".").append(tag);
        }
        sb.append(".").append(from);
        return sb.toString();
    }

    public static void show(String from, String tag) {
        Tracker.track("offerShow", "from", from, "tag", getOfferTag(from, tag));
    }

    public static void click(String from, String tag) {
        Tracker.track("offerClick", "from", from, "tag", getOfferTag(from, tag));
    }
}
