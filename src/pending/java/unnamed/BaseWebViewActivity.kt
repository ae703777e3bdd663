package unnamed

import android.content.pm.ActivityInfo
import android.os.Bundle
import com.zenrimex.cyvabex.JApplication
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.webview.SuperJsWebView

/**
 * The base of the webview package's screens (webview.BridgeWebViewActivity): a page in a
 * webview.SuperJsWebView. The first commit has no file under this name; written from its
 * subclass's calls (ruling 23): the web view it shows, its log tag, the track source handed to the
 * page, the screen's default orientation, and back walking the page history first.
 */
abstract class BaseWebViewActivity : BaseNavigationActivity() {

    /** The url the page was opened with (after the screen's own query parameters). */
    @JvmField
    var currentUrl: String? = null

    abstract fun getWebView(): SuperJsWebView?

    abstract fun getLogTag(): String

    /** The source the page is told it was opened from (links it opens natively report it). */
    open fun getTrackFrom2(): String? = trackFrom

    fun log(message: String) {
        LogUtils.d(getLogTag(), message)
    }

    open fun getDefaultOrientation(): Int =
        if (JApplication.isPad) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT

    override fun initContent(savedInstanceState: Bundle?) {
        super.initContent(savedInstanceState)
        requestedOrientation = getDefaultOrientation()
        getWebView()?.setTrackFrom(getTrackFrom2())
    }

    /** Back walks the page's history first and leaves the screen when there is none. */
    open fun goBack() {
        val page = getWebView()?.primaryWebView
        if (page != null && page.canGoBack()) {
            page.goBack()
        } else {
            finish()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        goBack()
    }

    override fun onDestroy() {
        getWebView()?.destroy()
        super.onDestroy()
    }
}
