/*
 * Reports web page loads. load() sends h5Load, and then one of loaded, loadClosed or loadFail
 * sends h5LoadResult with result ok, close or fail. The caller passes the duration already as
 * text, and url and tag are sent unchanged.
 */
package com.zenrimex.cyvabex.events;

public class H5Tracker {
    public static void load(String url, String tag) {
        Tracker.track("h5Load", "url", url, "tag", tag);
    }

    public static void loaded(String url, String duration, String tag) {
        Tracker.track("h5LoadResult", "url", url, "result", "ok", "duration", duration, "tag", tag);
    }

    public static void loadClosed(String url, String duration, String tag) {
        Tracker.track("h5LoadResult", "url", url, "result", "close", "duration", duration, "tag", tag);
    }

    public static void loadFail(String url, String error, String duration, String tag) {
        Tracker.track("h5LoadResult", "url", url, "result", "fail", "error", error, "duration", duration, "tag", tag);
    }
}
