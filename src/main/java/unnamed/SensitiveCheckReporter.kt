package unnamed

import com.zenrimex.cyvabex.bean.JSONHelper
import com.zenrimex.cyvabex.db.ROFileUrl

/**
 * The server's sensitivity verdict for a message's file (SensitiveCallLog.checkSensitiveLog; lost under R8's
 * name, written from its caller): the file named by the message's file url JSON (the sticker's userData, the
 * other files' content) is looked up by its key on the scan-result request (ApiRequests.updateByString, GET
 * /file/scanResult/{key}). True or false as the server gives it; null when the JSON names no file, the server
 * has no verdict yet or the request fails. Blocking: the caller runs it on the IO dispatcher.
 */
object SensitiveCheckReporter {
    @JvmStatic
    fun checkSensitive(type: String?, fileUrlJson: String?, logId: Int): Boolean? {
        // A JSON that fails to parse, or parses to nothing, is treated like a JSON that names no
        // file.
        val fileKey = runCatching { JSONHelper.fromJson(fileUrlJson, ROFileUrl::class.java)?.fileKey }.getOrNull()
        if (fileKey.isNullOrEmpty()) return null
        // A failed request, or an answer that is not a String, becomes null rather than an
        // exception.
        val sensitive = runCatching { ApiRequests.updateByString(fileKey).blockingFirst() as String }.getOrNull()
        // An empty value is no verdict, as FileUrlChecker.parseSensitive reads the stored one.
        if (sensitive.isNullOrEmpty()) return null
        // Only "true" in any letter case reads as true; any other text reads as false.
        return sensitive.toBoolean()
    }
}
