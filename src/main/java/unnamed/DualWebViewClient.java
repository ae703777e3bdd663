/*
 * Routes WebView callbacks for one SuperJsWebView, and the int mode picks the branch in every
 * overridden callback: 0 is the branch logged as PrimaryWebView, and any other value is the branch
 * logged as BackupWebView. Both branches read and change state on the shared SuperJsWebView, such
 * as state, networkListening, loadStartTime, the two timeout runnables and clientListener, so page
 * start, finish, error and renderer-loss events drive its load states. On http and https pages a
 * JavaScript snippet is injected that sends history, link, form, window.open and location
 * navigations through window.Android.shouldOverrideUrl before they happen. URL loads are checked
 * in a fixed order: the jsbridge base class, then same-URL and wish-link checks, then the
 * listener's veto, and in mode 0 only, native-URL handling and opening in an external app.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import com.cyvabex.ui.MtcDelegate;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.zenrimex.cyvabex.fix.FixBridgeWebView;
import com.zenrimex.cyvabex.utils.ThirdPartAppUtils;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import android.webkit.URLUtil;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.zenrimex.cyvabex.webview.SuperJsWebView;

import java.util.concurrent.TimeUnit;

/**
 * Each callback switches on mode, so one class serves both branches. case 0 is the only explicit
 * label, and every other value falls to default.
 */
public final class DualWebViewClient extends BridgeWebViewClient {

    /**
     * Selects the branch: 0 takes the PrimaryWebView paths and any other value takes the
     * BackupWebView paths. Because it is final, a client cannot change branch after construction.
     */
    public final int mode;
    /**
     * Holds the load state that both branches read and change, such as state, networkListening,
     * loadStartTime, currentUrl, the timeout runnables and the network disposable.
     */
    public final SuperJsWebView webView;
    /**
     * Compared by equals with the view passed to onRenderProcessGone to decide whether a lost
     * renderer calls for retry or listener cleanup. It comes from the fourth constructor argument,
     * not the one given to the base class.
     */
    public final FixBridgeWebView bridgeWebView;

    /**
     * sv supplies the shared state, fw goes to the BridgeWebViewClient constructor, fw2 is kept as
     * bridgeWebView, and flag becomes mode. fw and fw2 are separate parameters, so the bridge base
     * class and the renderer-loss equality check refer to whichever views the caller passes for
     * each.
     */
    public DualWebViewClient(SuperJsWebView sv, FixBridgeWebView fw,
                             FixBridgeWebView fw2, int flag) {
        super(fw);
        mode = flag;
        webView = sv;
        bridgeWebView = fw2;
    }

    /**
     * Both branches call the base class first, so jsbridge's own page-start handling runs before
     * anything here. Only mode 0 notifies clientListener, and both branches inject the
     * interception script on http and https URLs.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        switch (mode) {
            case 0:
                super.onPageStarted(view, url, favicon);
                LogUtils.printLog(Log.DEBUG, "SuperJsWebView", "PrimaryWebView onPageStarted:" + url);
                // clientListener can be null, and this class checks it before each call it makes
                // on it.
                if (webView.clientListener != null) {
                    webView.clientListener.onPageStarted();
                }
                // URLUtil.isNetworkUrl is true only for http and https URLs, so about:blank, file
                // and data pages get no navigation hooks.
                if (URLUtil.isNetworkUrl(url)) {
                    // Builds a javascript: URL whose body first checks
                    // window.androidUrlInterceptionInjected and returns early if it is set, then
                    // sets it. Running the script at page start and again at page finish therefore
                    // installs the hooks once per document. Each hook asks
                    // window.Android.shouldOverrideUrl(url) and treats a missing Android object or
                    // method as false, which lets the navigation through. It covers pushState,
                    // replaceState, capture-phase link clicks and form submits, window.open,
                    // location.assign, replace and reload, the location.href setter, and anchors
                    // added later through a MutationObserver.
                    String script = "javascript:(function() {" +
                            "   if (window.androidUrlInterceptionInjected) return;" +
                            "   window.androidUrlInterceptionInjected = true;" +
                            "   console.log('Injecting Android URL interception');" +
                            "   var originalPushState = history.pushState;" +
                            "   history.pushState = function(state, title, url) {" +
                            "       console.log('Intercepting pushState to URL: ' + url);" +
                            "       var shouldIntercept = window.Android && window.Android.shouldOverrideUrl ? window.Android.shouldOverrideUrl(url) : false;" +
                            "       if (shouldIntercept) {" +
                            "           console.log('Blocked pushState by Android app.');" +
                            "           return;" +
                            "       } else {" +
                            "           originalPushState.apply(this, arguments);" +
                            "       }" +
                            "   };" +
                            "   var originalReplaceState = history.replaceState;" +
                            "   history.replaceState = function(state, title, url) {" +
                            "       console.log('Intercepting replaceState to URL: ' + url);" +
                            "       var shouldIntercept = window.Android && window.Android.shouldOverrideUrl ? window.Android.shouldOverrideUrl(url) : false;" +
                            "       if (!shouldIntercept) {" +
                            "           originalReplaceState.apply(this, arguments);" +
                            "       }" +
                            "   };" +
                            "   document.addEventListener('click', function(event) {" +
                            "       var target = event.target;" +
                            "       while (target && target !== document) {" +
                            "           if (target.tagName === 'A' && target.href) {" +
                            "               console.log('Intercepting link click to: ' + target.href);" +
                            "               var shouldIntercept = window.Android && window.Android.shouldOverrideUrl ? window.Android.shouldOverrideUrl(target.href) : false;" +
                            "               if (shouldIntercept) {" +
                            "                   console.log('Blocked link click by Android app.');" +
                            "                   event.preventDefault();" +
                            "                   event.stopPropagation();" +
                            "                   event.stopImmediatePropagation();" +
                            "                   return false;" +
                            "               }" +
                            "           }" +
                            "           target = target.parentNode;" +
                            "       }" +
                            "   }, true);" +
                            "   document.addEventListener('submit', function(event) {" +
                            "       var form = event.target;" +
                            "       if (form && form.action) {" +
                            "           console.log('Intercepting form submit to: ' + form.action);" +
                            "           var shouldIntercept = window.Android && window.Android.shouldOverrideUrl ? window.Android.shouldOverrideUrl(form.action) : false;" +
                            "           if (shouldIntercept) {" +
                            "               console.log('Blocked form submit by Android app.');" +
                            "               event.preventDefault();" +
                            "               event.stopPropagation();" +
                            "               return false;" +
                            "           }" +
                            "       }" +
                            "   }, true);" +
                            "   var originalOpen = window.open;" +
                            "   window.open = function(url, name, specs) {" +
                            "       console.log('Intercepting window.open to: ' + url);" +
                            "       var shouldIntercept = window.Android && window.Android.shouldOverrideUrl ? window.Android.shouldOverrideUrl(url) : false;" +
                            "       if (shouldIntercept) {" +
                            "           console.log('Blocked window.open by Android app.');" +
                            "           return null;" +
                            "       } else {" +
                            "           return originalOpen.apply(this, arguments);" +
                            "       }" +
                            "   };" +
                            "   try {" +
                            "       var originalLocation = window.location;" +
                            "       var locationMethods = ['assign', 'replace', 'reload'];" +
                            "       locationMethods.forEach(function(method) {" +
                            "           if (originalLocation[method]) {" +
                            "               var originalMethod = originalLocation[method];" +
                            "               originalLocation[method] = function(url) {" +
                            "                   if (url !== undefined) {" +
                            "                       console.log('Intercepting location.' + method + ' to: ' + url);" +
                            "                       var shouldIntercept = window.Android && window.Android.shouldOverrideUrl ? window.Android.shouldOverrideUrl(url) : false;" +
                            "                       if (shouldIntercept) {" +
                            "                           console.log('Blocked location.' + method + ' by Android app.');" +
                            "                           return;" +
                            "                       }" +
                            "                   }" +
                            "                   return originalMethod.apply(this, arguments);" +
                            "               };" +
                            "           }" +
                            "       });" +
                            "       var hrefDescriptor = Object.getOwnPropertyDescriptor(originalLocation, 'href') || " +
                            "                            Object.getOwnPropertyDescriptor(Location.prototype, 'href');" +
                            "       if (hrefDescriptor && hrefDescriptor.set) {" +
                            "           var originalHrefSetter = hrefDescriptor.set;" +
                            "           Object.defineProperty(originalLocation, 'href', {" +
                            "               get: hrefDescriptor.get," +
                            "               set: function(url) {" +
                            "                   console.log('Intercepting location.href set to: ' + url);" +
                            "                   var shouldIntercept = window.Android && window.Android.shouldOverrideUrl ? window.Android.shouldOverrideUrl(url) : false;" +
                            "                   if (!shouldIntercept) {" +
                            "                       originalHrefSetter.call(this, url);" +
                            "                   } else {" +
                            "                       console.log('Blocked location.href set by Android app.');" +
                            "                   }" +
                            "               }" +
                            "           });" +
                            "       }" +
                            "   } catch (e) {" +
                            "       console.log('Location interception setup failed:', e);" +
                            "   }" +
                            "   window.addEventListener('beforeunload', function(event) {" +
                            "       console.log('Page about to unload from: ' + window.location.href);" +
                            "       if (window.Android && window.Android.reportPageInfo) {" +
                            "           window.Android.reportPageInfo('beforeunload: ' + window.location.href);" +
                            "       }" +
                            "   });" +
                            "   if (window.MutationObserver) {" +
                            "       var observer = new MutationObserver(function(mutations) {" +
                            "           mutations.forEach(function(mutation) {" +
                            "               if (mutation.type === 'childList') {" +
                            "                   mutation.addedNodes.forEach(function(node) {" +
                            "                       if (node.nodeType === 1) {" +
                            "                           if (node.tagName === 'A' && node.href) {" +
                            "                               node.addEventListener('click', function(e) {" +
                            "                                   console.log('Dynamic link clicked: ' + node.href);" +
                            "                                   var shouldIntercept = window.Android && window.Android.shouldOverrideUrl ? window.Android.shouldOverrideUrl(node.href) : false;" +
                            "                                   if (shouldIntercept) {" +
                            "                                       console.log('Blocked dynamic link click by Android app.');" +
                            "                                       e.preventDefault();" +
                            "                                       e.stopPropagation();" +
                            "                                       e.stopImmediatePropagation();" +
                            "                                       return false;" +
                            "                                   }" +
                            "                               }, true);" +
                            "                           }" +
                            "                       }" +
                            "                   });" +
                            "               }" +
                            "           });" +
                            "       });" +
                            "       observer.observe(document.body || document.documentElement, {" +
                            "           childList: true," +
                            "           subtree: true" +
                            "       });" +
                            "   }" +
                            "   var lastUrl = window.location.href;" +
                            "   setInterval(function() {" +
                            "       if (window.location.href !== lastUrl) {" +
                            "           console.log('URL changed detected: ' + lastUrl + ' -> ' + window.location.href);" +
                            "           if (window.Android && window.Android.reportPageInfo) {" +
                            "               window.Android.reportPageInfo('URL changed: ' + lastUrl + ' -> ' + window.location.href);" +
                            "           }" +
                            "           lastUrl = window.location.href;" +
                            "       }" +
                            "   }, 100);" +
                            "   console.log('Android URL interception injection completed');" +
                            "})()";
                    // Loading a javascript: URL runs the script in the current document and does
                    // not navigate. Besides blocking, the script calls
                    // window.Android.reportPageInfo, when present, on beforeunload and whenever
                    // its 100 ms poll sees location.href change. For example, a hash change from a
                    // to a#b reports 'URL changed: a -> a#b'.
                    view.loadUrl(script);
                }
                // Without this break, mode 0 would fall into default, call super.onPageStarted a
                // second time and log as BackupWebView.
                break;
            // Any mode other than 0 skips clientListener.onPageStarted but injects the same
            // guarded script, so both views get the same navigation hooks.
            default:
                super.onPageStarted(view, url, favicon);
                LogUtils.printLog(Log.DEBUG, "SuperJsWebView", "BackupWebView onPageStarted:" + url);
                if (URLUtil.isNetworkUrl(url)) {
                    // Same script text as in mode 0. A change to the hooks has to be made in all
                    // three copies in this class, or the two branches will behave differently. The
                    // click hook walks parentNode up to the document, so a click on a span inside
                    // an anchor is still checked against that anchor's href.
                    String script = "javascript:(function() {" +
                            "   if (window.androidUrlInterceptionInjected) return;" +
                            "   window.androidUrlInterceptionInjected = true;" +
                            "   console.log('Injecting Android URL interception');" +
                            "   var originalPushState = history.pushState;" +
                            "   history.pushState = function(state, title, url) {" +
                            "       console.log('Intercepting pushState to URL: ' + url);" +
                            "       var shouldIntercept = window.Android && window.Android.shouldOverrideUrl ? window.Android.shouldOverrideUrl(url) : false;" +
                            "       if (shouldIntercept) {" +
                            "           console.log('Blocked pushState by Android app.');" +
                            "           return;" +
                            "       } else {" +
                            "           originalPushState.apply(this, arguments);" +
                            "       }" +
                            "   };" +
                            "   var originalReplaceState = history.replaceState;" +
                            "   history.replaceState = function(state, title, url) {" +
                            "       console.log('Intercepting replaceState to URL: ' + url);" +
                            "       var shouldIntercept = window.Android && window.Android.shouldOverrideUrl ? window.Android.shouldOverrideUrl(url) : false;" +
                            "       if (!shouldIntercept) {" +
                            "           originalReplaceState.apply(this, arguments);" +
                            "       }" +
                            "   };" +
                            "   document.addEventListener('click', function(event) {" +
                            "       var target = event.target;" +
                            "       while (target && target !== document) {" +
                            "           if (target.tagName === 'A' && target.href) {" +
                            "               console.log('Intercepting link click to: ' + target.href);" +
                            "               var shouldIntercept = window.Android && window.Android.shouldOverrideUrl ? window.Android.shouldOverrideUrl(target.href) : false;" +
                            "               if (shouldIntercept) {" +
                            "                   console.log('Blocked link click by Android app.');" +
                            "                   event.preventDefault();" +
                            "                   event.stopPropagation();" +
                            "                   event.stopImmediatePropagation();" +
                            "                   return false;" +
                            "               }" +
                            "           }" +
                            "           target = target.parentNode;" +
                            "       }" +
                            "   }, true);" +
                            "   document.addEventListener('submit', function(event) {" +
                            "       var form = event.target;" +
                            "       if (form && form.action) {" +
                            "           console.log('Intercepting form submit to: ' + form.action);" +
                            "           var shouldIntercept = window.Android && window.Android.shouldOverrideUrl ? window.Android.shouldOverrideUrl(form.action) : false;" +
                            "           if (shouldIntercept) {" +
                            "               console.log('Blocked form submit by Android app.');" +
                            "               event.preventDefault();" +
                            "               event.stopPropagation();" +
                            "               return false;" +
                            "           }" +
                            "       }" +
                            "   }, true);" +
                            "   var originalOpen = window.open;" +
                            "   window.open = function(url, name, specs) {" +
                            "       console.log('Intercepting window.open to: ' + url);" +
                            "       var shouldIntercept = window.Android && window.Android.shouldOverrideUrl ? window.Android.shouldOverrideUrl(url) : false;" +
                            "       if (shouldIntercept) {" +
                            "           console.log('Blocked window.open by Android app.');" +
                            "           return null;" +
                            "       } else {" +
                            "           return originalOpen.apply(this, arguments);" +
                            "       }" +
                            "   };" +
                            "   try {" +
                            "       var originalLocation = window.location;" +
                            "       var locationMethods = ['assign', 'replace', 'reload'];" +
                            "       locationMethods.forEach(function(method) {" +
                            "           if (originalLocation[method]) {" +
                            "               var originalMethod = originalLocation[method];" +
                            "               originalLocation[method] = function(url) {" +
                            "                   if (url !== undefined) {" +
                            "                       console.log('Intercepting location.' + method + ' to: ' + url);" +
                            "                       var shouldIntercept = window.Android && window.Android.shouldOverrideUrl ? window.Android.shouldOverrideUrl(url) : false;" +
                            "                       if (shouldIntercept) {" +
                            "                           console.log('Blocked location.' + method + ' by Android app.');" +
                            "                           return;" +
                            "                       }" +
                            "                   }" +
                            "                   return originalMethod.apply(this, arguments);" +
                            "               };" +
                            "           }" +
                            "       });" +
                            "       var hrefDescriptor = Object.getOwnPropertyDescriptor(originalLocation, 'href') || " +
                            "                            Object.getOwnPropertyDescriptor(Location.prototype, 'href');" +
                            "       if (hrefDescriptor && hrefDescriptor.set) {" +
                            "           var originalHrefSetter = hrefDescriptor.set;" +
                            "           Object.defineProperty(originalLocation, 'href', {" +
                            "               get: hrefDescriptor.get," +
                            "               set: function(url) {" +
                            "                   console.log('Intercepting location.href set to: ' + url);" +
                            "                   var shouldIntercept = window.Android && window.Android.shouldOverrideUrl ? window.Android.shouldOverrideUrl(url) : false;" +
                            "                   if (!shouldIntercept) {" +
                            "                       originalHrefSetter.call(this, url);" +
                            "                   } else {" +
                            "                       console.log('Blocked location.href set by Android app.');" +
                            "                   }" +
                            "               }" +
                            "           });" +
                            "       }" +
                            "   } catch (e) {" +
                            "       console.log('Location interception setup failed:', e);" +
                            "   }" +
                            "   window.addEventListener('beforeunload', function(event) {" +
                            "       console.log('Page about to unload from: ' + window.location.href);" +
                            "       if (window.Android && window.Android.reportPageInfo) {" +
                            "           window.Android.reportPageInfo('beforeunload: ' + window.location.href);" +
                            "       }" +
                            "   });" +
                            "   if (window.MutationObserver) {" +
                            "       var observer = new MutationObserver(function(mutations) {" +
                            "           mutations.forEach(function(mutation) {" +
                            "               if (mutation.type === 'childList') {" +
                            "                   mutation.addedNodes.forEach(function(node) {" +
                            "                       if (node.nodeType === 1) {" +
                            "                           if (node.tagName === 'A' && node.href) {" +
                            "                               node.addEventListener('click', function(e) {" +
                            "                                   console.log('Dynamic link clicked: ' + node.href);" +
                            "                                   var shouldIntercept = window.Android && window.Android.shouldOverrideUrl ? window.Android.shouldOverrideUrl(node.href) : false;" +
                            "                                   if (shouldIntercept) {" +
                            "                                       console.log('Blocked dynamic link click by Android app.');" +
                            "                                       e.preventDefault();" +
                            "                                       e.stopPropagation();" +
                            "                                       e.stopImmediatePropagation();" +
                            "                                       return false;" +
                            "                                   }" +
                            "                               }, true);" +
                            "                           }" +
                            "                       }" +
                            "                   });" +
                            "               }" +
                            "           });" +
                            "       });" +
                            "       observer.observe(document.body || document.documentElement, {" +
                            "           childList: true," +
                            "           subtree: true" +
                            "       });" +
                            "   }" +
                            "   var lastUrl = window.location.href;" +
                            "   setInterval(function() {" +
                            "       if (window.location.href !== lastUrl) {" +
                            "           console.log('URL changed detected: ' + lastUrl + ' -> ' + window.location.href);" +
                            "           if (window.Android && window.Android.reportPageInfo) {" +
                            "               window.Android.reportPageInfo('URL changed: ' + lastUrl + ' -> ' + window.location.href);" +
                            "           }" +
                            "           lastUrl = window.location.href;" +
                            "       }" +
                            "   }, 100);" +
                            "   console.log('Android URL interception injection completed');" +
                            "})()";
                    // As in mode 0, the flag on window makes any later run in the same document
                    // return at once.
                    view.loadUrl(script);
                }
                break;
        }
    }

    /**
     * Mode 0 ends a pending load as a success and notifies the listener. The default branch calls
     * promoteBackupToPrimary under the same condition. That condition needs state 1, a URL other
     * than about:blank, and no offline wait in progress, so a blank placeholder load, or a finish
     * that arrives while networkListening is set, leaves state unchanged.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        switch (mode){
            case 0:{
                // The base class runs first, so jsbridge's finish handling happens before the
                // state logic and the listener call.
                super.onPageFinished(view, url);
                LogUtils.printLog(Log.DEBUG, "SuperJsWebView", "PrimaryWebView onPageFinished:" + url);
                // For example, with state 1, an https page URL and networkListening false, both
                // timeouts are removed, the network listener is cancelled, and then setState(2,
                // null) runs. With url about:blank the whole block is skipped and only the
                // listener and injection steps below apply.
                if (webView.state == 1 && !"about:blank".equals(url) && !webView.networkListening) {
                    // Both runnables are removed before setState, so neither one posted on the
                    // view runs after the load has been marked finished.
                    webView.removeCallbacks(webView.timeoutRunnableMain);
                    webView.removeCallbacks(webView.timeoutRunnableBackup);
                    webView.cancelNetworkListener();
                    // 2 is the state set on a finished load, and null fills the slot that
                    // setState(3, ...) elsewhere in this class fills with the error description.
                    webView.setState(2, null);
                }
                // Called in mode 0 whether or not the state changed, so the listener sees every
                // finish, including about:blank and finishes during an offline wait.
                if (webView.clientListener != null) {
                    webView.clientListener.onPageFinished(webView);
                }
                // Injected again on finish. If the start-time run did not leave the flag on the
                // current window, this run installs the hooks; otherwise it returns at once.
                if (URLUtil.isNetworkUrl(url)) {
                    String script = "javascript:(function() {" +
                            "   if (window.androidUrlInterceptionInjected) return;" +
                            "   window.androidUrlInterceptionInjected = true;" +
                            "   console.log('Injecting Android URL interception');" +
                            "   var originalPushState = history.pushState;" +
                            "   history.pushState = function(state, title, url) {" +
                            "       console.log('Intercepting pushState to URL: ' + url);" +
                            "       var shouldIntercept = window.Android && window.Android.shouldOverrideUrl ? window.Android.shouldOverrideUrl(url) : false;" +
                            "       if (shouldIntercept) {" +
                            "           console.log('Blocked pushState by Android app.');" +
                            "           return;" +
                            "       } else {" +
                            "           originalPushState.apply(this, arguments);" +
                            "       }" +
                            "   };" +
                            "   var originalReplaceState = history.replaceState;" +
                            "   history.replaceState = function(state, title, url) {" +
                            "       console.log('Intercepting replaceState to URL: ' + url);" +
                            "       var shouldIntercept = window.Android && window.Android.shouldOverrideUrl ? window.Android.shouldOverrideUrl(url) : false;" +
                            "       if (!shouldIntercept) {" +
                            "           originalReplaceState.apply(this, arguments);" +
                            "       }" +
                            "   };" +
                            "   document.addEventListener('click', function(event) {" +
                            "       var target = event.target;" +
                            "       while (target && target !== document) {" +
                            "           if (target.tagName === 'A' && target.href) {" +
                            "               console.log('Intercepting link click to: ' + target.href);" +
                            "               var shouldIntercept = window.Android && window.Android.shouldOverrideUrl ? window.Android.shouldOverrideUrl(target.href) : false;" +
                            "               if (shouldIntercept) {" +
                            "                   console.log('Blocked link click by Android app.');" +
                            "                   event.preventDefault();" +
                            "                   event.stopPropagation();" +
                            "                   event.stopImmediatePropagation();" +
                            "                   return false;" +
                            "               }" +
                            "           }" +
                            "           target = target.parentNode;" +
                            "       }" +
                            "   }, true);" +
                            "   document.addEventListener('submit', function(event) {" +
                            "       var form = event.target;" +
                            "       if (form && form.action) {" +
                            "           console.log('Intercepting form submit to: ' + form.action);" +
                            "           var shouldIntercept = window.Android && window.Android.shouldOverrideUrl ? window.Android.shouldOverrideUrl(form.action) : false;" +
                            "           if (shouldIntercept) {" +
                            "               console.log('Blocked form submit by Android app.');" +
                            "               event.preventDefault();" +
                            "               event.stopPropagation();" +
                            "               return false;" +
                            "           }" +
                            "       }" +
                            "   }, true);" +
                            "   var originalOpen = window.open;" +
                            "   window.open = function(url, name, specs) {" +
                            "       console.log('Intercepting window.open to: ' + url);" +
                            "       var shouldIntercept = window.Android && window.Android.shouldOverrideUrl ? window.Android.shouldOverrideUrl(url) : false;" +
                            "       if (shouldIntercept) {" +
                            "           console.log('Blocked window.open by Android app.');" +
                            "           return null;" +
                            "       } else {" +
                            "           return originalOpen.apply(this, arguments);" +
                            "       }" +
                            "   };" +
                            "   try {" +
                            "       var originalLocation = window.location;" +
                            "       var locationMethods = ['assign', 'replace', 'reload'];" +
                            "       locationMethods.forEach(function(method) {" +
                            "           if (originalLocation[method]) {" +
                            "               var originalMethod = originalLocation[method];" +
                            "               originalLocation[method] = function(url) {" +
                            "                   if (url !== undefined) {" +
                            "                       console.log('Intercepting location.' + method + ' to: ' + url);" +
                            "                       var shouldIntercept = window.Android && window.Android.shouldOverrideUrl ? window.Android.shouldOverrideUrl(url) : false;" +
                            "                       if (shouldIntercept) {" +
                            "                           console.log('Blocked location.' + method + ' by Android app.');" +
                            "                           return;" +
                            "                       }" +
                            "                   }" +
                            "                   return originalMethod.apply(this, arguments);" +
                            "               };" +
                            "           }" +
                            "       });" +
                            "       var hrefDescriptor = Object.getOwnPropertyDescriptor(originalLocation, 'href') || " +
                            "                            Object.getOwnPropertyDescriptor(Location.prototype, 'href');" +
                            "       if (hrefDescriptor && hrefDescriptor.set) {" +
                            "           var originalHrefSetter = hrefDescriptor.set;" +
                            "           Object.defineProperty(originalLocation, 'href', {" +
                            "               get: hrefDescriptor.get," +
                            "               set: function(url) {" +
                            "                   console.log('Intercepting location.href set to: ' + url);" +
                            "                   var shouldIntercept = window.Android && window.Android.shouldOverrideUrl ? window.Android.shouldOverrideUrl(url) : false;" +
                            "                   if (!shouldIntercept) {" +
                            "                       originalHrefSetter.call(this, url);" +
                            "                   } else {" +
                            "                       console.log('Blocked location.href set by Android app.');" +
                            "                   }" +
                            "               }" +
                            "           });" +
                            "       }" +
                            "   } catch (e) {" +
                            "       console.log('Location interception setup failed:', e);" +
                            "   }" +
                            "   window.addEventListener('beforeunload', function(event) {" +
                            "       console.log('Page about to unload from: ' + window.location.href);" +
                            "       if (window.Android && window.Android.reportPageInfo) {" +
                            "           window.Android.reportPageInfo('beforeunload: ' + window.location.href);" +
                            "       }" +
                            "   });" +
                            "   if (window.MutationObserver) {" +
                            "       var observer = new MutationObserver(function(mutations) {" +
                            "           mutations.forEach(function(mutation) {" +
                            "               if (mutation.type === 'childList') {" +
                            "                   mutation.addedNodes.forEach(function(node) {" +
                            "                       if (node.nodeType === 1) {" +
                            "                           if (node.tagName === 'A' && node.href) {" +
                            "                               node.addEventListener('click', function(e) {" +
                            "                                   console.log('Dynamic link clicked: ' + node.href);" +
                            "                                   var shouldIntercept = window.Android && window.Android.shouldOverrideUrl ? window.Android.shouldOverrideUrl(node.href) : false;" +
                            "                                   if (shouldIntercept) {" +
                            "                                       console.log('Blocked dynamic link click by Android app.');" +
                            "                                       e.preventDefault();" +
                            "                                       e.stopPropagation();" +
                            "                                       e.stopImmediatePropagation();" +
                            "                                       return false;" +
                            "                                   }" +
                            "                               }, true);" +
                            "                           }" +
                            "                       }" +
                            "                   });" +
                            "               }" +
                            "           });" +
                            "       });" +
                            "       observer.observe(document.body || document.documentElement, {" +
                            "           childList: true," +
                            "           subtree: true" +
                            "       });" +
                            "   }" +
                            "   var lastUrl = window.location.href;" +
                            "   setInterval(function() {" +
                            "       if (window.location.href !== lastUrl) {" +
                            "           console.log('URL changed detected: ' + lastUrl + ' -> ' + window.location.href);" +
                            "           if (window.Android && window.Android.reportPageInfo) {" +
                            "               window.Android.reportPageInfo('URL changed: ' + lastUrl + ' -> ' + window.location.href);" +
                            "           }" +
                            "           lastUrl = window.location.href;" +
                            "       }" +
                            "   }, 100);" +
                            "   console.log('Android URL interception injection completed');" +
                            "})()";
                    // Runs through loadUrl on the view that reported the finish, which is the
                    // WebView argument and not the shared SuperJsWebView.
                    view.loadUrl(script);
                }
                break;
            }
            // The default branch injects no script on finish and calls no listener. It only logs
            // and may call promoteBackupToPrimary. As the last label, it needs no break.
            default: {
                super.onPageFinished(view, url);
                LogUtils.printLog(Log.DEBUG, "SuperJsWebView", "BackupWebView onPageFinished:" + url);
                // Same guard as mode 0: state 1, not about:blank, and not in an offline wait.
                // Unlike mode 0, this branch removes no timeouts and cancels no network listener
                // before the call.
                if (webView.state == 1 && !"about:blank".equals(url) && !webView.networkListening) {
                    webView.promoteBackupToPrimary();
                }
            }
        }
    }

    /**
     * This deprecated overload is the one WebView calls for main-frame load failures. Mode 0 uses
     * the time left in a 15000 ms budget, measured from loadStartTime, to choose between waiting
     * for the network, reporting the error now, or deferring by reposting timeoutRunnableBackup.
     * The default branch only cancels the network listener.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        switch (mode){
            case 0: {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtils.e("SuperJsWebView", "PrimaryWebView onReceivedError:" + errorCode + ", " + description);
                // Nothing is decided unless a load is in progress (state 1) and no offline wait is
                // already running. A second error during the wait only reaches the listener call
                // below.
                if (webView.state == 1 && !webView.networkListening) {
                    // The offline path needs MtcDelegate.checkNet() to be false and one of these
                    // two exact error strings. Any other description, or a true checkNet(), goes
                    // to the remaining-time checks further down.
                    if (!MtcDelegate.checkNet() && ("net::ERR_INTERNET_DISCONNECTED".equals(description) || "net::ERR_NAME_NOT_RESOLVED".equals(description))) {
                        // For example, with loadStartTime 1000 and now 5000, diff is 4000 and left
                        // is 11000, which is at least 2000, so the wait starts with a 10500 ms
                        // timer. With now 14500, left is 500: that is below 2000, and the
                        // recomputed remainder is under 1000, so the error is reported at once.
                        long diff = SystemClock.elapsedRealtime() - webView.loadStartTime;
                        long left = 15000L - diff;
                        // A remainder of exactly 2000 still starts the wait, with a 1500 ms timer.
                        // Below 2000, the branches that follow decide.
                        if (left >= 2000) {
                            // Offline: wait for connectivity or a timer before reporting the error
                            webView.networkListening = true;
                            MtcDelegate.registerCallback(webView.networkCallback);
                            // A timer from an earlier wait that is still pending is disposed, so
                            // at most one timer is live. The description captured by the new timer
                            // is the one reported as state 3, even if other errors arrive before
                            // it fires.
                            if (webView.networkDisposable != null && !webView.networkDisposable.isDisposed()) {
                                webView.networkDisposable.dispose();
                            }
                            // lottieView may be null, and when present it is hidden for the
                            // duration of the offline wait.
                            if (webView.lottieView != null) {
                                webView.lottieView.setVisibility(View.GONE);
                            }
                            // The timer fires 500 ms before the budget runs out, giving the
                            // handlers time to act before the load is timed out. Work runs on the
                            // computation scheduler, and the result is handled on the main
                            // scheduler because it touches the view.
                            // JsActionHandler#4: the timer ends the wait only while
                            // the load is still in progress
                            webView.networkDisposable = Observable.timer(left - 500, TimeUnit.MILLISECONDS, Schedulers.computation())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .filter(ignored -> webView.state == 1)
                                    .subscribe(ignored -> webView.setState(3, description));
                        } else if (15000L - (SystemClock.elapsedRealtime() - webView.loadStartTime) < 1000) {
                            // Reached offline with under 2000 ms left. The remainder is
                            // recomputed, and below 1000 the error is reported now as state 3. For
                            // example, 700 ms left reports at once, while 1500 ms left takes the
                            // branch below.
                            webView.removeCallbacks(webView.timeoutRunnableBackup);
                            // cancelNetworkListener runs before setState here, in the same order
                            // as on the success path in onPageFinished.
                            webView.cancelNetworkListener();
                            webView.setState(3, description);
                        } else {
                            // Between 1000 and 1999 ms left, timeoutRunnableBackup is removed and
                            // posted again 1000 ms out, which hands the final outcome to that
                            // runnable. For example, 1500 ms left schedules it with about 500 ms
                            // of budget still remaining.
                            webView.removeCallbacks(webView.timeoutRunnableBackup);
                            webView.postDelayed(webView.timeoutRunnableBackup, 1000);
                        }
                    } else if (15000L - (SystemClock.elapsedRealtime() - webView.loadStartTime) < 1000) {
                        // Online, or any other error, means no offline wait. For example, with
                        // loadStartTime 0 and now 14200, the remainder is 800, so the error is
                        // reported now; with now 3000, the remainder is 12000, so the runnable is
                        // deferred instead. Only timeoutRunnableBackup is removed on this path,
                        // and timeoutRunnableMain stays posted.
                        webView.removeCallbacks(webView.timeoutRunnableBackup);
                        webView.cancelNetworkListener();
                        webView.setState(3, description);
                    } else {
                        // removeCallbacks drops every pending post of the runnable, so repeated
                        // errors still leave at most one copy queued on the view.
                        webView.removeCallbacks(webView.timeoutRunnableBackup);
                        webView.postDelayed(webView.timeoutRunnableBackup, 1000);
                    }
                }
                // Reported for every mode-0 error, whatever state and networkListening hold, after
                // the state logic has run.
                if (webView.clientListener != null) {
                    webView.clientListener.onReceivedError(description);
                }
                break;
            }
            // In any mode other than 0, an error changes no state and notifies no listener. Only
            // the shared network listener is cancelled.
            default:{
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtils.e("SuperJsWebView", "BackupWebView onReceivedError:" + errorCode + ", " + description);
                webView.cancelNetworkListener();
            }
        }

    }

    /**
     * Both branches return true, which tells WebView the app has handled the loss of the renderer,
     * so the app process is not terminated. The crashed WebView cannot render again after this.
     */
    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        switch (mode) {
            case 0: {
                // The log records both URLs and the result of the same bridgeWebView equality test
                // that decides the retry below.
                String content = "PrimaryWebView onRenderProcessGone, view:[ url:" + view.getUrl() + ", originalUrl:" + view.getOriginalUrl() + ", equal:" + bridgeWebView.equals(view) + "]";
                // didCrash and rendererPriorityAtExit are read only on API 26 (O) and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    content = content + ", detail:[ didCrash:" + detail.didCrash() + ", rendererPriorityAtExit:" + detail.rendererPriorityAtExit() + "]";
                }
                LogUtils.e("SuperJsWebView", content);
                super.onRenderProcessGone(view, detail);
                // Only when the lost renderer belonged to bridgeWebView are both timeouts removed
                // and the listener cancelled before doRetryMain runs, so neither a timeout
                // runnable nor the offline wait carries over into the retried load. Another view's
                // loss is logged and still returned as handled.
                if (bridgeWebView.equals(view)) {
                    webView.removeCallbacks(webView.timeoutRunnableMain);
                    webView.removeCallbacks(webView.timeoutRunnableBackup);
                    webView.cancelNetworkListener();
                    SuperJsWebView.doRetryMain(webView);
                }
                return true;
            }
            default: {
                // The default branch calls the base class before logging. On a match it only
                // cancels the network listener; it starts no retry and leaves both timeouts
                // posted.
                super.onRenderProcessGone(view, detail);
                String content = "BackupWebView onRenderProcessGone, view:[ url:" + view.getUrl() + ", originalUrl:" + view.getOriginalUrl() + ", equal:" + bridgeWebView.equals(view) + "]";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    content = content + ", detail:[ didCrash:" + detail.didCrash() + ", rendererPriorityAtExit:" + detail.rendererPriorityAtExit() + "]";
                }
                LogUtils.e("SuperJsWebView", content);
                if (bridgeWebView.equals(view)) {
                    webView.cancelNetworkListener();
                }
                return true;
            }
        }
    }

    /**
     * WebView calls this for every request, main frame and subresource, on a worker thread rather
     * than the UI thread, so the listener and SuperJsWebView calls here run off the main thread.
     * The two branches differ only in their log label.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        switch (mode) {
            case 0:
                // interceptedUrl and webResourceResponse are declared in case 0 and assigned again
                // in default, because both labels share one switch scope. Wrapping case 0 in
                // braces would leave default without the declarations.
                String interceptedUrl = request.getUrl().toString();
                // Only main-frame http or https requests that the listener vetoes get an empty
                // text/html response with a null data stream in place of the network fetch.
                // Subresources always go on to the next step.
                if (URLUtil.isNetworkUrl(interceptedUrl) && request.isForMainFrame() && webView.clientListener != null && webView.clientListener.shouldOverrideUrl(interceptedUrl)) {
                    LogUtils.printLog(Log.DEBUG, "SuperJsWebView", "PrimaryWebView url forbidden by superJsWebViewClient by shouldInterceptRequest " + interceptedUrl);
                    return new WebResourceResponse("text/html", "UTF-8", null);
                }
                // SuperJsWebView.shouldInterceptRequest gets the next say. A non-null response is
                // served as it is, and null falls back to the jsbridge base class.
                WebResourceResponse webResourceResponse = SuperJsWebView.shouldInterceptRequest(webView, view, request);
                if (webResourceResponse != null) {
                    return webResourceResponse;
                }
                return super.shouldInterceptRequest(view, request);
            // Same three steps as mode 0, in the same order: listener veto, SuperJsWebView lookup,
            // then the base class.
            default:
                interceptedUrl = request.getUrl().toString();
                if (URLUtil.isNetworkUrl(interceptedUrl) && request.isForMainFrame() && webView.clientListener != null && webView.clientListener.shouldOverrideUrl(interceptedUrl)) {
                    LogUtils.printLog(Log.DEBUG, "SuperJsWebView", "BackupWebView url forbidden by superJsWebViewClient by shouldInterceptRequest " + interceptedUrl);
                    return new WebResourceResponse("text/html", "UTF-8", null);
                }
                webResourceResponse = SuperJsWebView.shouldInterceptRequest(webView, view, request);
                if (webResourceResponse != null) {
                    return webResourceResponse;
                }
                return super.shouldInterceptRequest(view, request);
        }
    }

    /**
     * Mode 0 passes the gesture flag into overrideUrl, so opening in an external app can depend on
     * whether a user tap started the load. The default branch leaves the decision to the jsbridge
     * base class alone.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        switch (mode) {
            case 0:
                LogUtils.printLog(Log.DEBUG, "SuperJsWebView", "PrimaryWebView shouldOverrideUrlLoading:" + request.getUrl());
                // The Uri is turned into a full string, which overrideUrl then compares with
                // currentUrl by exact text.
                return overrideUrl(view, request.getUrl().toString(), request.hasGesture());
            default:
                LogUtils.printLog(Log.DEBUG, "SuperJsWebView", "BackupWebView shouldOverrideUrlLoading:" + request.getUrl());
                return super.shouldOverrideUrlLoading(view, request);
        }
    }

    /**
     * String overload, which WebView calls on platforms before API 24. Mode 0 uses overrideUrl
     * with hasGesture false, because this callback carries no gesture information.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        switch (mode){
            case 0:{
                return overrideUrl(view, url, false);
            }
            default:{
                // In the default branch, the base class runs first, and a true result returns true
                // at once. Otherwise a URL different from currentUrl can still be taken by
                // handleWishLink or vetoed by the listener. Unlike overrideUrl, this path skips
                // native-URL handling and external opening, so anything left loads in this view.
                if (!super.shouldOverrideUrlLoading(view, url)) {
                    // TextUtils.equals is null-safe, so a URL equal to currentUrl, including both
                    // being null, is never vetoed here and reloading the current page goes ahead.
                    if (!TextUtils.equals(webView.currentUrl, url)) {
                        if (WebUtils.handleWishLink(webView.getActivity(), webView.currentUrl, url)) {
                            return true;
                        }
                        if (webView.clientListener != null && webView.clientListener.shouldOverrideUrl(url)) {
                            LogUtils.printLog(Log.DEBUG, "SuperJsWebView", "BackupWebView url forbidden by shouldOverrideUrlLoading");
                            return true;
                        }
                    }
                } else {
                    return true;
                }
                // false lets the WebView load the URL itself.
                return false;
            }
        }
    }

    /**
     * Returns true when the URL has been handled elsewhere and the WebView must not load it.
     * Checks run in order and the first match wins: jsbridge base class, same URL as currentUrl
     * (returns false, so the load goes ahead), handleWishLink, listener veto, native URL, then
     * external app. For example, a URL the listener vetoes never reaches isNativeUrl or the intent
     * step.
     */
    public boolean overrideUrl(WebView view, String url, boolean hasGesture) {
        if (super.shouldOverrideUrlLoading(view, url)) {
            return true;
        }
        // A URL equal to currentUrl returns false before any handler runs, so the later checks
        // apply only when the URL changes.
        if (TextUtils.equals(webView.currentUrl, url)) {
            return false;
        }
        // handleWishLink receives the activity and both the current and target URLs, so its result
        // can depend on where the navigation starts.
        if (WebUtils.handleWishLink(webView.getActivity(), webView.currentUrl, url)) {
            return true;
        }
        if (webView.clientListener != null && webView.clientListener.shouldOverrideUrl(url)) {
            LogUtils.printLog(Log.DEBUG, "SuperJsWebView", "PrimaryWebView url forbidden by shouldOverrideUrlLoading");
            return true;
        }
        // trackFrom falls back to "web" when it is null or empty, and the two trailing nulls are
        // passed as they are.
        if (SuperJsWebView.isNativeUrl(webView.getContext(), url,
                TextUtils.isEmpty(webView.trackFrom) ? "web" : webView.trackFrom, null, null)) {
            return true;
        }
        // shouldOpenExternally also receives hasGesture, so the same URL can be decided
        // differently when it comes through the String overload, which always passes false.
        if (webView.shouldOpenExternally(webView.currentUrl, url, hasGesture)) {
            // The result is whatever ThirdPartAppUtils.startActivity returns. If that is false,
            // the WebView goes on to load the URL itself.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            return ThirdPartAppUtils.startActivity(webView.getContext(), intent);
        }
        // No handler claimed the URL, so the WebView navigates to it normally.
        return false;
    }
}
