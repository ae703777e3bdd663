/*
 * Hosts a web game in a bridge-enabled web view, showing a loading view and close button until the
 * page reports that it has loaded. JavaScript calls arrive through named bridge handlers, and most
 * of them go to handleWebEvent, which turns them into stream messages, tracking calls or closing
 * the game on the call screen. Load timing works as a small state machine. onLoadStateChanged
 * starts a load and a 15-second timeout, and loadingSuccess or reportLoadEnd ends it; the shared
 * loading flag lets only the first outcome be tracked. The person, game and room fields are read
 * when the page calls initWeb, so they should be set before loading.
 */
package com.zenrimex.cyvabex.gamewebview

import com.zenrimex.cyvabex.utils.LogUtils
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.view.isVisible

import com.cyvabex.R
import com.zenrimex.cyvabex.bean.GameBean
import com.zenrimex.cyvabex.call.CallActivity
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.webview.SuperJsWebView

import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import org.json.JSONObject

import unnamed.EventReceiver
import unnamed.GameWebViewCallback
import unnamed.InsetsApplier
import unnamed.JhgTracker
import unnamed.JsonHelper
import unnamed.PersonJsonUtils
import unnamed.ToastHelper
import unnamed.ViewCompatInsets
import unnamed.WebTracker
import com.zenrimex.cyvabex.utils.dp2px

class GameWebViewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), SuperJsWebView.H5LoadStateListener, SuperJsWebView.JsToAppInfoCallback {

    companion object {
        private const val LOAD_SUCCESS = "web_loading_success"
    }

    /**
     * A timeout reports a failure with a null reason, which is tracked as "unknown". It is posted
     * on the web view, so removeCallbacks on the web view cancels it.
     */
    private val loadTimeoutTask =
        Runnable { reportLoadEnd(null) }

    private val webView: SuperJsWebView
    private val loadingView: View
    private val closeButton: AppCompatImageButton

    private var loading = false
    var eventReceiver: EventReceiver? = null

    var person: Person? = null
    private var loadStartTime = 0L
    /**
     * Starts at -1, so the first load start increments it to attempt 0.
     */
    private var loadAttempt = -1
    var gameId: String? = null
    var gameType: String? = null
    var roomId: String? = null

    init {
        LayoutInflater.from(getContext())
            .inflate(R.layout.widget_game_web_view, this, true)
        webView = findViewById(R.id.web_view)
        loadingView = findViewById(R.id.loading_view)

        webView.setBackgroundColor(Color.TRANSPARENT)
        // Every page start hides the web view and shows the loading view and close button until
        // loadingSuccess reveals the page again.
        webView.setSuperJsWebViewClient(object : SuperJsWebView.SuperJsWebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                setWebViewVisible(false)
            }
        })
        webView.registerHandler(
            "initWeb", BridgeHandler(
                this::initData
            )
        )
        webView.registerHandler("finishWeb", BridgeHandler(this::closeWebGame))
        webView.registerHandler("writeLog", BridgeHandler { data, _ ->
            LogUtils.printLog(Log.INFO, "SuperJsWebView", data)
        })
        webView.registerHandler("sendMessage", BridgeHandler { data, _ ->
            handleWebEvent("web_send_message", data)
        })
        webView.registerHandler("track", BridgeHandler { data, _ ->
            handleWebEvent("web_track", data)
        })
        webView.registerHandler("loadingSuccess", BridgeHandler(this::loadingSuccess))
        webView.registerHandler("inviteFriend", BridgeHandler { data, _ ->
            handleWebEvent("web_invite_friend", data)
        })
        // Passes the game id first and the page data second, so handleWebEvent sees data[0] as the
        // game id (empty if null) and data[1] as the room id.
        webView.registerHandler(
            "gameRoomIdGenerated",
            BridgeHandler { data, _ ->
                handleWebEvent("web_game_room_id_generated", gameId.orEmpty(), data)
            }
        )
        webView.setOnJsToAppInfoCallback(this)
        webView.setOnH5LoadStateChangeListener(this)

        ViewCompatInsets.doOnApplyInsets(webView, InsetsApplier(this))
        closeButton = findViewById(R.id.tv_close)
        ViewCompatInsets.applyInsets(
            closeButton, false, true, false, false
        )

        val params = closeButton.layoutParams as ViewGroup.MarginLayoutParams
        // The margin is the small half padding minus 8dp, so it turns negative when that dimension
        // is under 8dp.
        val closeButtonMargin = resources.getDimensionPixelSize(
            R.dimen.jus_padding_small_half
        ) - context.dp2px(8f)
        params.marginStart = closeButtonMargin
        closeButton.layoutParams = params
        // Passing "true" makes the close also send the finish-game message to the other side.
        closeButton.setOnClickListener { handleWebEvent("web_close_web_game", true.toString()) }
    }

    private fun setWebViewVisible(visible: Boolean) {
        // The loading view and close button are visible only while the web view is hidden.
        // INVISIBLE keeps the web view laid out during loading.
        loadingView.isVisible = !visible
        closeButton.isVisible = !visible
        webView.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    private fun initData(jsString: String, callback: CallBackFunction) {
        // If the person converts to null, the page gets null. org.json put with a null value
        // removes that key rather than storing null.
        callback.onCallBack(
            PersonJsonUtils.toJson(person)
                ?.put("gameType", gameType)
                ?.put("gameId", gameId)
                ?.put("roomId", roomId)
                ?.toString()
        )
    }

    private fun closeWebGame(jsString: String, callback: CallBackFunction) {
        // Forwards the page's string as is, so only "true" in any letter case also sends the
        // finish-game message.
        handleWebEvent("web_close_web_game", jsString)
    }

    private fun loadingSuccess(jsString: String, callback: CallBackFunction) {
        LogUtils.printLog(Log.DEBUG, "SuperJsWebView", "onLoadingSuccess")

        // A success that arrives after a timeout or a failure skips tracking but still reveals the
        // page and replies.
        if (loading) {
            loading = false

            webView.removeCallbacks(loadTimeoutTask)
            // The duration is capped at the timeout. For example, a start at 1000 ms and a success
            // at 20000 ms give 19000, which is tracked as 15000.
            val duration = Math.min(
                SystemClock.elapsedRealtime() - loadStartTime, 15000L
            )

            JhgTracker.trackLoadEnd(
                gameId,
                "call",
                loadAttempt,
                roomId,
                "unknown",
                null,
                duration
            )
        }
        setWebViewVisible(true)
        handleWebEvent(LOAD_SUCCESS, jsString)
        callback.onCallBack(true.toString())
    }

    fun reportLoadEnd(loadFailedReason: String?) {
        // This returns unless a load is in progress, so repeated failure reports, or a failure
        // after success, are tracked at most once.
        if (!loading) {
            return
        }
        loading = false

        webView.removeCallbacks(loadTimeoutTask)
        val duration = Math.min(
            SystemClock.elapsedRealtime() - loadStartTime, 15000L
        )

        JhgTracker.trackLoadFailed(
            gameId,
            "call",
            loadAttempt,
            roomId,
            "unknown",
            null,
            duration,
            if (TextUtils.isEmpty(loadFailedReason)) "unknown" else loadFailedReason
        )
    }

    /**
     * Does nothing without a receiver. The receiver must be a GameWebViewCallback whose activity
     * is the call screen (call.CallActivity), or the casts throw.
     */
    fun handleWebEvent(s: String, vararg data: String) {
        val receiver = eventReceiver ?: return
        val gameCallback = receiver as GameWebViewCallback
        val activity = gameCallback.activity as CallActivity
        val showLoadingToast = gameCallback.showLoadingToast
        // Event names that no branch matches are ignored.
        when (s) {
            "web_close_web_game" -> {
                activity.finishGameWebView()
                if (java.lang.Boolean.parseBoolean(data[0])) {
                    activity.presenter.sendStreamData("key_result_finish_game", "")
                }
            }

            "web_send_message" -> {
                activity.presenter.sendStreamData(
                    "key_web_game_send_message", data[0]
                )
            }

            "web_track" -> {
                WebTracker.trackBean("WebGame_", data[0])
            }

            "web_log_event" -> {
                WebTracker.trackJson(data[0])
            }

            "web_invite_friend" -> {
                // If parsing fails, nothing is sent. Re-serializing forwards only the GameBean
                // fields, not the raw page JSON.
                val gameBean = JsonHelper.fromJsonClass(data[0], GameBean::class.java)
                if (gameBean != null) {
                    activity.presenter.sendStreamData(
                        "key_request_show_web_game", JsonHelper.toJson(gameBean)
                    )
                }
            }

            "web_game_room_id_generated" -> {
                // Built from the game id and the page's room id, in the order the
                // gameRoomIdGenerated handler passes them.
                val gameBean = GameBean(data[0], data[1])
                activity.presenter.sendStreamData(
                    "key_request_show_web_game", JsonHelper.toJson(gameBean)
                )
            }

            LOAD_SUCCESS -> {
                // The toast appears only when the receiver asks for it.
                if (showLoadingToast) {
                    ToastHelper.show(activity.getString(R.string.webgame_loading_success))
                }
            }
        }
    }

    override fun onLoadStateChanged(loadState: Int, error: String?) {
        // State 1 starts a load and state 3 reports a failure with its error. Any other state is
        // ignored.
        if (loadState == 1) {
            // 从加载开始到加载成功的时间（毫秒）
            webView.removeCallbacks(loadTimeoutTask)
            loadStartTime = SystemClock.elapsedRealtime()
            loadAttempt++

            loading = true

            JhgTracker.trackLoadStart(
                gameId,
                "call",
                loadAttempt,
                roomId,
                "unknown",
                null
            )

            // Fires after the same 15000 ms used as the duration cap, unless loadingSuccess or
            // reportLoadEnd removes it first.
            webView.postDelayed(loadTimeoutTask, 15000L)
        } else if (loadState == 3) {
            reportLoadEnd(error)
        }
    }

    override fun handleAction(`object`: JSONObject, callback: CallBackFunction): Boolean {
        val action = `object`.optString("action")
        // The match is exact and case-sensitive. Any other action returns false without replying.
        if (!"logEvent".equals(action)) {
            return false
        }

        // The whole action object, not just its payload, goes to WebTracker.trackJson.
        handleWebEvent("web_log_event", `object`.toString())
        callback.onCallBack(true.toString())

        return true
    }
}
