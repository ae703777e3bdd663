/*
 * Checks a web page's request to share a video, downloads the video into a cache folder named
 * after the URL, and opens the system share chooser on that file. shareVideo runs its checks in
 * order and returns false at the first one that fails: the MIME type must start with "video/", the
 * URL must be HTTPS on a host TrustedHosts accepts, and the sanitized file name must not be blank.
 * A download error, a timeout or an empty result also gives false. The companion also builds the
 * JSON reply strings, and constructing a bridge registers it on its activity.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.URLUtil

import androidx.core.content.FileProvider

import com.zenrimex.cyvabex.oss.http.HttpOSSHelper
import com.zenrimex.cyvabex.utils.ThirdPartAppUtils
import com.zenrimex.cyvabex.webview.BridgeWebViewActivity

import io.reactivex.Observable

import java.io.File
import java.security.MessageDigest
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.awaitFirstOrNull
import kotlinx.coroutines.withContext

import org.json.JSONObject
import com.cyvabex.R

class VideoShareBridge(val activity: BridgeWebViewActivity) {

    companion object {
        // Written at the site (the cleaner's FileUtils3.sanitizeFileName exists nowhere):
        // the name's last path segment, with the characters a file name can't hold replaced; dots
        // at either end go, so "." and ".." end blank.
        private fun sanitizeFileName(name: String): String =
            name.substringAfterLast('/').substringAfterLast('\\')
                .replace(Regex("[:*?\"<>|\\x00-\\x1F]"), "_").trim().trim('.')

        // Written at the site (the cleaner's UrlKeys.keyOf exists nowhere): the cache
        // folder's name, the URL's MD5 as 32 lowercase hex digits.
        private fun urlKey(url: String): String =
            MessageDigest.getInstance("MD5").digest(url.toByteArray()).joinToString("") { "%02x".format(it) }

        /**
         * Always sets result to false and purchaseInfo to an empty string, with the message as
         * reason.
         */
        fun buildFailureResult(message: String): String {
            return JSONObject()
                .put("result", false)
                .put("reason", message)
                .put("purchaseInfo", "")
                .toString()
        }

        /**
         * handled is false only for the exact string "unavailable"; "ok", for example, gives
         * {"handled":true,"result":"ok"}.
         */
        fun buildHandledResult(relationHelper: VideoShareBridge, handled: String): String {
            return JSONObject()
                .put("handled", handled != "unavailable")
                .put("result", handled)
                .toString()
        }

        /**
         * The number is sent as a string, so 3 gives {"result":"3"}.
         */
        fun replyWithResult(callback: StringCallback, value: Int) {
            callback.onResult(JSONObject().put("result", value.toString()).toString())
        }

        suspend fun shareVideo(relationHelper: VideoShareBridge, data: JSONObject): Boolean {
            val videoUrl = data.optString("videoUrl")
            val mimeType = data.optString("mimeType")
            // Only trimmed, never lowercased: the prefix check ignores case, so "Video/mp4" passes
            // and becomes the intent type unchanged.
            val mimeLower = mimeType.trim()
            if (!mimeLower.startsWith("video/", true)) return false
            if (!URLUtil.isHttpsUrl(videoUrl)) return false
            if (!TrustedHosts.isTrustedHost(Uri.parse(videoUrl).host)) return false

            // A name that ends blank after sanitizing, such as "..", is refused before any folder
            // or download is made.
            val fileName = sanitizeFileName(data.optString("fileName"))
            if (fileName.isBlank()) return false

            // Key derived from the URL without its query and fragment
            val cacheKey = urlKey(videoUrl.substringBefore("?").substringBefore("#"))
            // Runs on the IO dispatcher; a null result from the block makes shareVideo return
            // false. Because the key drops query and fragment, "…/v.mp4?t=1" and "…/v.mp4?t=2"
            // share one folder, while the download still uses the full URL.
            val cacheFile = withContext<File?>(Dispatchers.IO) {
                // SendRemoteControlCoroutine#11, un-merged here: downloads the shared
                // video into the cache and returns the file if it is usable
                val directory: File = File(File(relationHelper.activity.cacheDir, "h5_video_share"), cacheKey)
                directory.mkdirs()
                val target: File = File(directory, fileName)
                // Clears a directory or empty file left at the target path; a non-empty file is
                // left there for the download call.
                if (target.exists() && (!target.isFile || target.length() <= 0L)) {
                    target.delete()
                }
                // Items from getObject are ignored and only completion counts: completion yields
                // target, while any error, including the 30-second timeout, becomes an empty
                // stream so awaitFirstOrNull returns null.
                val file: File? = HttpOSSHelper.instance.getObject(videoUrl, target.absolutePath)
                    .timeout(30L, TimeUnit.SECONDS)
                    .ignoreElements()
                    .andThen(Observable.just(target))
                    .onErrorResumeNext(Observable.empty<File>())
                    .awaitFirstOrNull()
                if (file != null) {
                    // The file is checked again after the download, and a zero-length or
                    // non-regular file is deleted and reported as null.
                    val valid = file.isFile && file.length() > 0L
                    if (!valid) {
                        file.delete()
                    }
                    if (valid) {
                        return@withContext file
                    }
                }
                null
            } ?: return false

            val activity = relationHelper.activity
            val shareIntent = Intent("android.intent.action.SEND").apply {
                type = mimeLower
                val uri = if (Build.VERSION.SDK_INT >= 24) {
                    FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", cacheFile)
                } else {
                    Uri.fromFile(cacheFile)
                }
                putExtra("android.intent.extra.STREAM", uri)
                // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the chosen app read the
                // URI.
                addFlags(1)
            }
            val chooserIntent = Intent.createChooser(shareIntent, activity.getString(R.string.chooser_intent))
            // The share counts as done when ThirdPartAppUtils.startActivity reports success for
            // the chooser.
            return ThirdPartAppUtils.startActivity(activity, chooserIntent)
        }
    }

    init {
        // Each new bridge becomes the activity's relationHelper as soon as it is constructed.
        activity.relationHelper = this
    }

    /**
     * The handler list starts with one PollBridge bound to the same activity.
     */
    val handlers = arrayListOf<Any>(PollBridge(activity))
    var pendingResult: String? = null
}
