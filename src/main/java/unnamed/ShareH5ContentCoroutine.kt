/*
 * shareH5Content handles a web share request and always reports one result code through callback.
 * It can report presented, unavailable or cancelled. shareH5ContentResult reads text or a link
 * from the JSON, based on isJsonContent and intent. It takes the target from "to" or from a
 * bottom-sheet pick. It then opens moment publishing, the system share dialog, or the contact
 * picker for IM sends. Video requests are passed to VideoShareBridge and skip target selection.
 */
package unnamed

import com.zenrimex.cyvabex.utils.LogUtils

import com.cyvabex.R
import android.net.Uri
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.db.ROLink
import com.hjq.toast.ToastUtils
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceAdapterFunction
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData
import com.zenrimex.cyvabex.dialog.rx.RxSingleChoiceBottomSheetDialog
import com.zenrimex.cyvabex.dialog.rx.RxSnsShareDialog
import com.zenrimex.cyvabex.im.ShareManager
import com.zenrimex.cyvabex.snsshare.SnsShareConfig
import com.zenrimex.cyvabex.snsshare.SnsShareContentConfig
import com.zenrimex.cyvabex.ui.pick.RxPickUser
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.moment.db.MomentLink
import com.zenrimex.cyvabex.webview.BridgeWebViewActivity
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitFirstOrNull
import com.zenrimex.cyvabex.manager.MtcUserManager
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
    // Each path reports exactly once. A normal return reports its code, any other throwable
    // reports "unavailable", and cancellation reports "cancelled" and then rethrows.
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
        // Rethrowing skips the final callback below, so cancellation never produces a second
        // result.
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
    // In JSON mode the plain text stays empty and only the deserialized link can carry content.
    val content = if (!isJsonContent) json.optString("content") else ""
    var link: ROLink? = null
    if (isJsonContent) {
        // H5 內容是 JSON 物件。
        json.optJSONObject("content")?.let {
            // If "content" is missing or not an object, link stays null and the blank check below
            // returns "unavailable".
            link = JsonHelper.fromJsonClass(it.toString(), ROLink::class.java)
        }
    } else if (intent == "Video") {
        val extra = json.optJSONObject("extra") ?: return "unavailable"
        return if (VideoShareBridge.shareVideo(videoShareBridge, extra)) "presented" else "unavailable"
    } else if (intent == "Link") {
        json.optJSONObject("extra")?.let {
            // The whole extra object is deserialized into ROLink, but only when it has a non-empty
            // "link" field. For example, extra {"link":""} with empty content ends as
            // "unavailable".
            if (!it.optString("link").isNullOrEmpty()) {
                link = JsonHelper.fromJsonClass(it.toString(), ROLink::class.java)
            }
        }
    }
    if (content.isBlank() && link == null) {
        return "unavailable"
    }

    // 目標分支：
    // Moments -> moment publish；More -> system share；其他（IM）-> 內部聯絡人清單。
    var to = if (isJsonContent) {
        "IM"
    } else {
        // An empty "to" counts as unspecified and leads to the picker.
        json.optString("to").takeIf { it.isNotEmpty() }
    }
    if (to == null) {
        // 只有 callup 沒指定 to 時，才要讓使用者在前端選 IM / Moments / More。
        val items = arrayListOf(
            BaseQuickSingleChoiceData(0, webViewActivity.getString(R.string.chat)),
            BaseQuickSingleChoiceData(1, webViewActivity.getString(R.string.Moments)),
            BaseQuickSingleChoiceData(2, webViewActivity.getString(R.string.more))
        )
        // A dismissed sheet yields null and returns "cancelled". Index 1 maps to Moments, index 2
        // to More, and index 0 or any other value to IM.
        val picked = RxSingleChoiceBottomSheetDialog.request(webViewActivity, BaseQuickSingleChoiceAdapterFunction(items))
            .awaitFirstOrNull()
        to = when (picked) {
            null -> return "cancelled"
            1 -> "Moments"
            2 -> "More"
            else -> "IM"
        }
    }

    if (to == "Moments") {
        // When link is null, momentLink is null and only content is published. Otherwise the cover
        // goes into description, with a favicon URL as the fallback when the cover is null or
        // empty.
        val momentLink = link?.let {
            MomentLink().apply {
                url = it.getLink()
                title = it.getTitle()
                description = if (it.cover?.isNotEmpty() == true) {
                    it.cover
                } else {
                    WebUrlUtil.faviconUrl(it.getLink())
                }
            }
        }
        // Suspends until the publish Rx source finishes, and its emitted value is ignored.
        ProHelper.getInstance().openMomentPublish(
            webViewActivity,
            momentLink,
            content,
            false
        ).await()
        return "presented"
    }

    if (to == "More") {
        // More：有 link 就分享 title+link，沒有就分享 content 加上說明網址。
        val linkValue = link
        if (linkValue != null) {
            // App link wrapper 時，系統分享出去的應該是原始網址而不是中繼網址。
            val originLink = linkValue.getTitle()
            val theLink = linkValue.getLink()
            var shareUrl = linkValue.getLink()
            val uri = theLink?.let { Uri.parse(it) }
            val host = uri?.host
            val path = uri?.path
            // For a wrapper link, meaning a host ending in that suffix with path /h5l or /h5l/,
            // the decoded "link" query parameter is shared instead. If that parameter is absent,
            // the wrapper link itself is kept.
            if (uri != null && host != null && host.endsWith("apphost.example") && (path == "/h5l" || path == "/h5l/")) {
                shareUrl = uri.getQueryParameter("link") ?: linkValue.getLink()
            }
            RxSnsShareDialog.Builder(
                webViewActivity,
                webViewActivity.getString(R.string.Share),
                SnsShareConfig.Builder(5, SnsShareContentConfig.Builder(originLink, shareUrl).build()).build()
            ).build().request()
                .compose(RxSnsShareDialog.snsShareTransformer(webViewActivity))
                .subscribe()
            // subscribe() does not wait, so "presented" is returned as soon as the dialog is
            // requested, whatever the user then does.
            return "presented"
        } else {
            // Without a link, the text is paired with the app's share URL (source "it", as the chat's
            // text share) so the share still carries an address.
            RxSnsShareDialog.Builder(
                webViewActivity,
                webViewActivity.getString(R.string.Share),
                SnsShareConfig.Builder(
                    5,
                    SnsShareContentConfig.Builder(content, SnsShareContentConfig.getShareUrlSource("it")).build()
                ).build()
            ).build().request()
                .compose(RxSnsShareDialog.snsShareTransformer(webViewActivity))
                .subscribe()
            return "presented"
        }
    }

    // 其他 to（例如 IM）走內部聯絡人分享清單。
    val persons = RxPickUser.Builder(webViewActivity, "type_share").build().request().awaitFirstOrNull()
    // An empty or dismissed contact pick reports "presented", not "cancelled".
    if (persons.isNullOrEmpty()) {
        return "presented"
    }
    // The link is serialized once and reused for every recipient.
    val linkStr = if (link != null) {
        JsonHelper.toJson(link)
    } else {
        null
    }
    for (per in persons) {
        if (linkStr != null) {
            // Each recipient gets a "Link" call log carrying both the JSON string and the ROLink
            // object. Without a link, the text goes through ShareManager instead.
            val entity = CallLog.newOutCallLog(per, "Link", linkStr)
            entity.link = link
            MtcUserManager.sendImInfo(entity)
        } else {
            ShareManager.shareTextToIm(content, per)
        }
    }
    // The toast shows once, after all sends have been handed off.
    ToastUtils.show(webViewActivity.getString(R.string.sent))
    return "presented"
}
