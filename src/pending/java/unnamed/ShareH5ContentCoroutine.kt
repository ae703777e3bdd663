package unnamed

import com.zenrimex.cyvabex.utils.LogUtils

import com.cyvabex.R
import android.net.Uri
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.db.ROLink
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.moment.db.MomentLink
import com.zenrimex.cyvabex.webview.BridgeWebViewActivity
import org.json.JSONObject
import java.util.concurrent.CancellationException

/**
 * 處理 Web 端的 shareH5Content callup。
 *
 * 這支只負責「處理發生什麼事」，至於每個結果要怎麼回到 JS，由呼叫端用 [callback] 決定。
 */
suspend fun shareH5Content(
    isJsonContent: Boolean,
    json: JSONObject,
    intent: String,
    webViewActivity: BridgeWebViewActivity,
    videoShareBridge: VideoShareBridge,
    callback: StringCallback
) {
    // presented 預設代表「流程已完成」。
    var resultCode = "presented"
    // Any non-cancellation failure below is reported as "unavailable" instead of escaping, so the
    // callback still fires exactly once.
    try {
        resultCode = shareH5ContentResult(
            isJsonContent,
            json,
            intent,
            webViewActivity,
            videoShareBridge
        )
    } catch (e: CancellationException) {
        // Notify the callback once and keep the cancellation propagating.
        callback.onResult(
            VideoShareBridge.buildHandledResult(videoShareBridge, "cancelled")
        )
        // The final onResult below is skipped on this path, so the cancelled result is the only
        // one delivered.
        throw e
    } catch (t: Throwable) {
        LogUtils.e("SuperJsWebView", "share H5 content error", t)
        resultCode = "unavailable"
    }
    callback.onResult(VideoShareBridge.buildHandledResult(videoShareBridge, resultCode))
}

private suspend fun shareH5ContentResult(
    isJsonContent: Boolean,
    json: JSONObject,
    intent: String,
    webViewActivity: BridgeWebViewActivity,
    videoShareBridge: VideoShareBridge,
): String {
    // In JSON mode content is empty, so a missing or unparsable "content" object leaves nothing to
    // share and ends as "unavailable".
    val content = if (!isJsonContent) json.optString("content") else ""
    val link = ValueHolder11(0)
    if (isJsonContent) {
        // H5 內容是 JSON 物件。
        json.optJSONObject("content")?.let {
            link.value = JsonHelper.fromJsonClass(it.toString(), ROLink::class.java)
        }
    } else if (intent == "Video") {
        // Video returns directly and never reaches the blank check or the target choice.
        val extra = json.optJSONObject("extra") ?: return "unavailable"
        return if (videoShareBridge.shareVideo(extra)) "presented" else "unavailable"
    } else if (intent == "Link") {
        json.optJSONObject("extra")?.let {
            // An extra without a non-empty "link" leaves link unset, so plain content is shared
            // instead.
            if (!it.optString("link").isNullOrEmpty()) {
                link.value = JsonHelper.fromJsonClass(it.toString(), ROLink::class.java)
            }
        }
    }
    // Nothing to share at all: neither text nor link.
    if (content.isBlank() && link.value == null) {
        return "unavailable"
    }

    // 目標分支：
    // Moments -> moment publish；More -> system share；其他（IM）-> 內部聯絡人清單。
    var to = if (isJsonContent) {
        "IM"
    } else {
        // An empty "to" counts as unspecified and triggers the picker.
        json.optString("to").takeIf { it.isNotEmpty() }
    }
    if (to == null) {
        // 只有 callup 沒指定 to 時，才要讓使用者在前端選 IM / Moments / More。
        val items = arrayListOf(
            BaseQuickSingleChoiceData(
                0,
                text = webViewActivity.getString(R.string.chat)
            ),
            BaseQuickSingleChoiceData(
                1,
                text = webViewActivity.getString(R.string.Moments)
            ),
            BaseQuickSingleChoiceData(
                2,
                text = webViewActivity.getString(R.string.more)
            )
        )
        // A null pick means the sheet was dismissed; that returns "cancelled" instead of
        // defaulting to IM.
        val picked = SingleChoiceSheet(webViewActivity.supportFragmentManager, items, null).await() as Int?
        to = when (picked) {
            null -> return "cancelled"
            1 -> "Moments"
            2 -> "More"
            else -> "IM"
        }
    }

    if (to == "Moments") {
        val momentLink = (link.value as ROLink?)?.let {
            MomentLink().apply {
                url = it.getLink()
                title = it.getTitle()
                // The cover goes into description when present; otherwise the link's favicon URL
                // is used.
                description = if (it.getCover()?.isNotEmpty() == true) {
                    it.getCover()
                } else {
                    WebUrlUtil.faviconUrl(it.getLink())
                }
            }
        }
        ProHelper.getInstance().openMomentPublish(
            webViewActivity,
            momentLink,
            content,
            false
        ).await()
        // Reported as presented whether the publish screen was completed or dismissed.
        return "presented"
    }

    if (to == "More") {
        // More：有 link 就分享 title+link，沒有就分享 content 加上說明網址。
        val linkValue = link.value as ROLink?
        if (linkValue != null) {
            // App link wrapper 時，系統分享出去的應該是原始網址而不是中繼網址。
            val originLink = linkValue.getTitle()
            val theLink = linkValue.getLink()
            var shareUrl = linkValue.getLink()
            val uri = theLink?.let { Uri.parse(it) }
            val host = uri?.host
            val path = uri?.path
            // Only this host suffix with path "/h5l" or "/h5l/" is unwrapped; a wrapper without a
            // "link" query parameter keeps the wrapper URL.
            if (uri != null && host != null && host.endsWith("apphost.example") && (path == "/h5l" || path == "/h5l/")) {
                shareUrl = uri.getQueryParameter("link") ?: linkValue.getLink()
            }
            val shareContent = ShareHelper.ShareMessageContent(1).apply {
                // The link's title, not its URL, becomes the share text.
                this.content = originLink
                this.link = shareUrl
                this.description = null
            }
            ShareLauncher.launch(
                videoShareBridge.context,
                ShareLauncher.ShareParams(10, false).apply {
                    subject = null
                    targetPackage = null
                    imageUri = null
                    kind = 6
                    this.content = shareContent
                }
            )
            return "presented"
        } else {
            // Without a link, the text is paired with the help URL so the share still carries an
            // address.
            val helpLinkUrl = videoShareBridge.context.getString(R.string.help_link_url, "it")
            val shareContent = ShareHelper.ShareMessageContent(1).apply {
                this.content = content
                this.link = helpLinkUrl
                this.description = null
            }
            ShareLauncher.launch(
                videoShareBridge.context,
                ShareLauncher.ShareParams(10, false).apply {
                    subject = null
                    targetPackage = null
                    imageUri = null
                    kind = 5
                    this.content = shareContent
                }
            )
            return "presented"
        }
    }

    // 其他 to（例如 IM）走內部聯絡人分享清單。
    val params = ShareDialogHelper.ShareDialogHelperParams(
        webViewActivity.supportFragmentManager,
        "type_share",
        1
    )
    val item = ShareDialogHelper(params).show().await()
    // Closing the contact dialog or choosing nobody is still reported as "presented", not
    // "cancelled".
    if (item == null || item.items.isNullOrEmpty()) {
        return "presented"
    }
    val persons = item.items
    // The link is serialized once and reused for every recipient.
    val linkStr = if (link.value != null) {
        JsonHelper.toJson(link.value)
    } else {
        null
    }
    for (per in persons) {
        // When a link exists, each recipient gets a link call log entry and the text content is
        // not sent.
        if (linkStr != null) {
            val entity = CallLog.createFromPerson(per, "Link", linkStr)
            entity.link = link.value as ROLink?
            CallLogStore.setSendFlag(entity, true)
        } else {
            ShareHelper.sendTextToPerson(per, content)
        }
    }
    ToastHelper.show(R.string.sent)
    return "presented"
}
