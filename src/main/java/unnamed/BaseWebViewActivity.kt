package unnamed

import android.content.pm.ActivityInfo
import android.os.Bundle
import com.zenrimex.cyvabex.JApplication
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.webview.SuperJsWebView

/**
 * The base of the webview package's screens (webview.BridgeWebViewActivity): a page in a
 * webview.SuperJsWebView. The first commit has no file under this name; written from its
 * subclasses' calls: the web view it shows, its log tag, the track source handed to the
 * page, the screen's default orientation and initial title, the page's start/finish hooks, and
 * back walking the page history first.
 */
abstract class BaseWebViewActivity : BaseNavigationActivity() {

    /** The url the page was opened with (after the screen's own query parameters). */
    @JvmField
    var currentUrl: String? = null

    /**
     * May be null; every use below then skips the web view.
     */
    abstract fun getWebView(): SuperJsWebView?

    abstract fun getLogTag(): String

    /** The source the page is told it was opened from (links it opens natively report it). */
    open fun getTrackFrom2(): String? = trackFrom

    fun log(message: String) {
        LogUtils.d(getLogTag(), message)
    }

    /**
     * Tablets follow the sensor. Phones stay in portrait, either way up as the user's rotation
     * setting allows.
     */
    open fun getDefaultOrientation(): Int =
        if (JApplication.isPad) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT

    /** The screen's title until the page reports its own (webview.WebViewActivity); null keeps the title. */
    open fun getInitialTitle(): String? = null

    /** The page started loading (the web view's client reports it). */
    open fun onPageStarted() {
    }

    /** The page finished loading. */
    open fun onPageFinished(webView: SuperJsWebView) {
    }

    override fun initContent(savedInstanceState: Bundle?) {
        super.initContent(savedInstanceState)
        // Set here rather than in onCreate, so a subclass's getDefaultOrientation decides it.
        requestedOrientation = getDefaultOrientation()
        // Null leaves the current title.
        getInitialTitle()?.let { title = it }
        getWebView()?.setTrackFrom(getTrackFrom2())
        // the web view's page client (DualWebViewClient calls it) hands its page events to the screen
        getWebView()?.setSuperJsWebViewClient(object : SuperJsWebView.SuperJsWebViewClient() {
            override fun onPageStarted() = this@BaseWebViewActivity.onPageStarted()

            override fun onPageFinished(webView: SuperJsWebView) = this@BaseWebViewActivity.onPageFinished(webView)
        })
    }

    /** Back walks the page's history first and leaves the screen when there is none. */
    open fun goBack() {
        // The page the user sees; its history decides what back does.
        val page = getWebView()?.primaryWebView
        if (page != null && page.canGoBack()) {
            page.goBack()
        } else {
            // With no history left, or no web view, the screen closes.
            finish()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Every back press goes through goBack, so a subclass overrides that one place.
        goBack()
    }

    override fun onDestroy() {
        // Destroyed before super tears the screen down, so the page stops with it.
        getWebView()?.destroy()
        super.onDestroy()
    }
}
