package unnamed

import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil

import androidx.core.content.FileProvider

import com.zenrimex.cyvabex.webview.BridgeWebViewActivity

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

class VideoShareBridge(val activity: BridgeWebViewActivity) {

    companion object {
        fun buildFailureResult(message: String): String {
            return JSONObject()
                .put("result", false)
                .put("reason", message)
                .put("purchaseInfo", "")
                .toString()
        }

        fun buildHandledResult(relationHelper: VideoShareBridge, handled: String): String {
            // "handled" is false only when the result is exactly "unavailable".
            return JSONObject()
                .put("handled", handled != "unavailable")
                .put("result", handled)
                .toString()
        }

        fun replyWithResult(callback: StringCallback, value: Int) {
            callback.onResult(JSONObject().put("result", value.toString()).toString())
        }

        suspend fun shareVideo(relationHelper: VideoShareBridge, data: JSONObject): Boolean {
            val videoUrl = data.optString("videoUrl")
            val mimeType = data.optString("mimeType")
            val mimeLower = mimeType.trim()
            if (!mimeLower.startsWith("video/", true)) return false
            // Only HTTPS URLs that also pass the allow check are downloaded.
            if (!URLUtil.isHttpsUrl(videoUrl)) return false
            if (!UrlValidator.isAllowed(videoUrl)) return false

            val fileName = FileUtils3.sanitizeFileName(data.optString("fileName"))
            // A name that is blank after sanitizing is rejected before any download starts.
            if (fileName.isBlank()) return false

            // Key derived from the URL without its query and fragment
            val cacheKey = UrlKeys.keyOf(videoUrl.substringBefore("?").substringBefore("#"))
            // The download runs on the IO dispatcher, and a null file means failure.
            val cacheFile = withContext<File?>(
                Dispatchers.IO,
                SendRemoteControlCoroutine(relationHelper, cacheKey, fileName, videoUrl, null, 11)
            ) ?: return false

            val activity = relationHelper.activity
            val shareIntent = Intent("android.intent.action.SEND").apply {
                type = mimeLower
                val uri = if (BuildVersion.isAtLeast(24)) {
                    FileProvider.getUriForFile(activity, cacheFile, activity.packageName + ".fileprovider")
                } else {
                    Uri.fromFile(cacheFile)
                }
                putExtra("android.intent.extra.STREAM", uri)
                // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app read the
                // shared Uri.
                addFlags(1)
            }
            val chooserIntent = Intent.createChooser(shareIntent, activity.getString(2132018264))
            return PermissionHelper.launchIntent(activity, chooserIntent, true, false)
        }
    }

    init {
        // Registering in init means the activity refers to this bridge as soon as it is built.
        activity.relationHelper = this
    }

    val handlers = arrayListOf<Any>(PollBridge(activity))
    var pendingResult: String? = null
}
