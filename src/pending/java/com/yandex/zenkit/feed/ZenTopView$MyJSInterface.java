/*
 * Receives callbacks from JavaScript in the onboarding WebView on behalf of a ZenTopView. The
 * @JavascriptInterface methods only post runnables to the view's uiHandler, which moves the work
 * off the WebView's JavaScript bridge thread. The do* methods carry the effects: they store the
 * page-load flag on the view and hand source clicks to its feed controller.
 */
package com.yandex.zenkit.feed;

import android.webkit.JavascriptInterface;

import zen.AdCardData;
import zen.Logger;
import zen.ThemeListener;
import zen.PageStatusRunnable;
import zen.PageCompleteRunnable;
import zen.SourceClickRunnable;

public class ZenTopView$MyJSInterface implements AdCardData {
    final ZenTopView zenTopView;
    private ZenTopView$MyJSInterface(ZenTopView zenTopView){
        this.zenTopView=zenTopView;
    }

    public ZenTopView$MyJSInterface(ZenTopView zenTopView, ThemeListener accessMarker) {
        this(zenTopView);
    }

    @JavascriptInterface
    // This method can be called from the JS running inside the WebView
    public void onPageStatusChanged(final boolean pageLoaded) {
        zenTopView.uiHandler.post(new PageStatusRunnable(this,pageLoaded));
    }

    @JavascriptInterface
    public void onPageComplete() {
        zenTopView.uiHandler.post(new PageCompleteRunnable(this));
    }

    @JavascriptInterface
    public void onSourceClicked(final String url, final boolean hasMenu) {
        zenTopView.uiHandler.post(new SourceClickRunnable(this,url,hasMenu));
    }

    public void doPageComplete() {}

    public void doPageStatusChanged(boolean pageLoaded) {
        Logger logger = ZenTopView.logger;
        // ZenTopView.setMode reads this back and passes it to onBrowsingFinished when BROWSING
        // mode is left.
        zenTopView.pageLoaded = pageLoaded;
    }

    public void doSourceClicked(String url, boolean hasMenu) {
        Logger logger = ZenTopView.logger;
        zenTopView.feedController.openSource(url, hasMenu);
    }
}
