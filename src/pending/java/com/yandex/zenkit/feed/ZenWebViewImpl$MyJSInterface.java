package com.yandex.zenkit.feed;

import android.webkit.JavascriptInterface;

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
        if (this.owner.eventListener != null) {
            this.owner.eventListener.onEvent(type, action, params);
        }
    }
}
