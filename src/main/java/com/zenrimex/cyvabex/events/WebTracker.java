/*
 * Reports events from web content sent as JSON. It parses a WebTrackBean, logs and drops input
 * that fails to parse or is not valid, and otherwise tracks the prefix plus the event name with
 * the bean's key and value list.
 */
package com.zenrimex.cyvabex.events;

import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.bean.WebTrackBean;
import com.zenrimex.cyvabex.utils.LogUtils;

/**
 * Web tracker
 */

public class WebTracker {
    public static void track(String eventPrefix, String json) {
        WebTrackBean bean = JSONHelper.fromJson(json, WebTrackBean.class);
        if (bean == null || !bean.isValid()) {
            LogUtils.e("WebTracker", "Can not track, " + json);
            return;
        }

        Tracker.track(eventPrefix + bean.getEventName(), bean.getKeyAndValues());
    }

}
