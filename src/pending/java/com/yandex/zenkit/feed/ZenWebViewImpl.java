/*
 * Wraps a WebView that is configured once in the constructor for JavaScript, DOM storage and a
 * fixed, non-zooming single-column layout. Pages call into the app through a JavaScript interface
 * registered under the given name, which forwards events to eventListener. The app calls into the
 * page with notifyAction. loadUrl swaps both listeners along with the page and clears them for
 * blank loads.
 */
package com.yandex.zenkit.feed;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.Locale;

import zen.AdCardData;
import zen.DisplayUtils;
import zen.JsResultCallback;
import zen.ZenWebChromeClient;
import zen.ZenWebViewClient;

public final class ZenWebViewImpl implements AdCardData {

    /**
     * Package-visible so the JavaScript interface object can read it.
     */
    AdCardData eventListener;
    public AdCardData loadListener;

    private WebView webView;

    public ZenWebViewImpl(Context baseContext, String interfaceName) {
        Context ctx = baseContext.getApplicationContext();

        // Uses the application context's base context when the application context is a
        // ContextWrapper, so the WebView is not tied to an activity.
        this.webView = new WebView(ctx instanceof ContextWrapper ? ((ContextWrapper) ctx).getBaseContext() : ctx);
        this.webView.setInitialScale(100);

        WebSettings settings = this.webView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        // The autoplay setting applies only above SDK 16; older versions skip it.
        if (Build.VERSION.SDK_INT > 16) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(false);
        settings.setDisplayZoomControls(false);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(false);

        this.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        this.webView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        this.webView.setWebViewClient(new ZenWebViewClient(this));
        this.webView.setWebChromeClient(new ZenWebChromeClient());
        this.webView.addJavascriptInterface(new ZenWebViewImpl$MyJSInterface(this), interfaceName);
    }

    @Override
    public final View getView() {
        return this.webView;
    }

    @Override
    public final void notifyAction(String actionType, String params, String id) {
        String script = String.format(Locale.ENGLISH, "javascript:onAction(%s, %s, %s)",
                new Object[]{toJsString(actionType), toJsString(params), toJsString(id)});

        this.webView.evaluateJavascript(script, new JsResultCallback(actionType));
    }

    private static String toJsString(String value) {
        String text = String.valueOf(value);
        // The initial capacity covers the text plus two quotes; escapes grow the builder as
        // needed.
        StringBuilder sb = new StringBuilder(text.length() + 2);
        sb.append('\'');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == ' ' || c == '_' || c == '-' || c == '.' || c == ',' || c == ':') {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.ENGLISH, "\\u%04x", (int) c));
            }
        }
        sb.append('\'');
        return sb.toString();
    }

    @Override
    public final void loadUrl(String url, AdCardData loadListener, AdCardData eventListener) {
        // edge cases
        if (DisplayUtils.isEmpty(url) || url.equals("about:blank")) {
            // Both listeners are cleared before the blank load, so the blank page sends nothing to
            // the previous page's listeners.
            this.loadListener = null;
            this.eventListener = null;

            this.webView.loadUrl("about:blank");
        // load url
        } else {
            // Listeners are set before loading, so callbacks from the new page reach them.
            this.loadListener = loadListener;
            this.eventListener = eventListener;

            this.webView.loadUrl(url);
        }
    }

    @Override
    public final void destroyView() {
        // The WebView is not recreated, so other methods on this instance would reach a destroyed
        // view.
        this.webView.destroy();
    }

    @Override
    public final void setUserAgent(String userAgent) {
        this.webView.getSettings().setUserAgentString(userAgent);
    }

}
