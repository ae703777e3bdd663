package com.yandex.zenkit.feed;

import android.webkit.JavascriptInterface;

import zen.AdCardData;

/**
 * Exposed to page scripts. event() runs on a WebView thread rather than the UI thread, and it
 * forwards only while an event listener is set.
 */
class ZenWebViewImpl$MyJSInterface {
    final ZenWebViewImpl owner;

    ZenWebViewImpl$MyJSInterface(ZenWebViewImpl owner) {
        this.owner = owner;
    }

    @JavascriptInterface
    public void event(String type, String action, String params) {
        // Read once: a blank load on the UI thread may clear the field meanwhile.
        AdCardData listener = this.owner.eventListener;
        if (listener != null) {
            listener.onEvent(type, action, params);
        }
    }
}
