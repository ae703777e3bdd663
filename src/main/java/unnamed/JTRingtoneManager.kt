/*
 * Keeps the app's two bundled ringtone lists and ties each ringtone to a local copy of its remote
 * sound under files/ringtone. The lists are built lazily on first use. A startup job, launched
 * when the object is first touched, walks both lists and points each remote-only ringtone at its
 * local file if one is already on disk. download fetches a file on a supervisor scope, and the
 * downloading set stops the same key from being fetched twice at once. localPathFor is the single
 * mapping from a url to its file, so looking up and downloading agree on the path.
 */
package unnamed

import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.zenrimex.cyvabex.JApplication
import com.zenrimex.cyvabex.helpers.ProHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URL
import java.io.File
import java.util.LinkedHashSet

object JTRingtoneManager {
    /**
     * Ringtone keys whose download is in progress; a key found here makes download skip a second
     * start.
     */
    @JvmField val downloading = LinkedHashSet<Any?>()
    /**
     * primaryState and primary are the same LiveData object under two names, as are secondaryState
     * and secondary.
     */
    @JvmField val primaryState = MutableLiveData<List<RORingtone>>(emptyList())
    @JvmField val primary = primaryState
    @JvmField val secondaryState = MutableLiveData<Any?>()
    @JvmField val secondary = secondaryState

    /**
     * The app's bundled ringtones (ProHelper's): the message sounds and the call ringtones, as their
     * readers take them (RingtoneAdapter and RingtoneSelectionViewModel list getRingtones for type 1,
     * the message sounds, beside the message default).
     */
    @JvmField val ringtonesLazy = lazy { ProHelper.getInstance().getMessageRingtoneList(JApplication.instance) }
    /**
     * Holds the call ringtone list. Like the message list, it is built on first access with the
     * application instance as context.
     */
    @JvmField val customRingtonesLazy = lazy { ProHelper.getInstance().getCallRingtoneList(JApplication.instance) }

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the scope, so a crashed job
     * does not stop later downloads.
     */
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * The init block runs when the object is first initialised. Any first access from anywhere
     * therefore also builds both lazy lists, on the IO dispatcher.
     */
    init {
        // The startup task (its lambda's body is lost, written from its site): on the IO
        // dispatcher, the downloaded ringtones get their local files back.
        appScope.launch {
            redownloadMissing(getRingtones())
            redownloadMissing(getCustomRingtones())
        }
    }

    /** Where a downloaded ringtone of that url is kept: the url's file name under files/ringtone. */
    @JvmStatic
    fun localPathFor(url: String): String =
        File(File(JApplication.instance.filesDir, "ringtone"), url.substringAfterLast('/')).path

    /**
     * For each candidate it only calls resolveLocalUri, which links a file already on disk.
     * Fetching a file that is absent is left to download.
     */
    @JvmStatic
    fun redownloadMissing(ringtones: List<RORingtone>) {
        // Only ringtones with a remote url but no local uri are retried; an empty list leads to no
        // work.
        val missing = ringtones
            .filter { ringtone -> !ringtone.url.isNullOrEmpty() && ringtone.getUriString().isNullOrEmpty() }
            .ifEmpty { null }

        missing?.forEach { ringtone ->
            resolveLocalUri(ringtone)
        }
    }

    /**
     * Runs the refresh on the IO context; any failure is swallowed.
     */
    @JvmStatic
    suspend fun refreshInBackground(ringtone: RORingtone) {
        try {
            withContext(Dispatchers.IO) { resolveLocalUri(ringtone) }
        } catch (e: Throwable) {
            // Failures are ignored
        }
    }

    @JvmStatic
    fun resolveLocalUri(ringtone: RORingtone) {
        val existingPath = ringtone.getUriString()
        // A ringtone that already has a uri is left unchanged; one without a url is also left
        // unchanged.
        if (existingPath.isNullOrEmpty()) {
            // The url, not the stored uri, decides the file path, so the lookup matches where
            // download writes.
            val localPath = ringtone.url ?: return

            // A url ending in /tones/bell.mp3 maps to filesDir/ringtone/bell.mp3. Two urls that
            // end in the same file name share one file.
            var file: File? = File(localPathFor(localPath))
            val isExist = file!!.exists()
            // A missing local file clears the uri rather than pointing at a path that does not
            // exist.
            if (!isExist) {
                file = null
            }

            if (file != null) {
                ringtone.setUriString(Uri.fromFile(file).toString())
            } else {
                // Since existingPath was null or empty, this also turns an empty uri string into
                // null.
                ringtone.setUriString(null)
            }
        }
    }

    @JvmStatic
    fun download(nonNullRingtone: RORingtone) {
        val ringtoneUrl = nonNullRingtone.url

        // A null or empty url logs an error and starts no download.
        if (ringtoneUrl != null && ringtoneUrl.isNotEmpty()) {
            // Downloads are identified by ringtone key, not by url, so two ringtones with the same
            // key block each other even if their urls differ.
            val isDownloading = downloading.contains(nonNullRingtone.getRingtoneKey())
            if (isDownloading) {
                LogUtils.printLog(3, "JTRingtoneManager", "ringtone is already downloading:" + nonNullRingtone.getRingtoneKey())
                return
            }

            // Start the download in the background (its lambda's body is lost, written from its
            // site): the file goes where localPathFor puts it, then the ringtone points at it.
            val key = nonNullRingtone.getRingtoneKey()
            // The key is added before the launch, so a second call made while the coroutine is
            // still queued is already turned away.
            downloading.add(key)
            appScope.launch {
                try {
                    val file = File(localPathFor(ringtoneUrl))
                    file.parentFile?.mkdirs()
                    // use closes both streams even when copyTo throws. An existing file of that
                    // name is truncated and rewritten.
                    URL(ringtoneUrl).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                    // The uri is set only after the copy completes, so a partly written file is
                    // never handed to the ringtone.
                    nonNullRingtone.setUriString(Uri.fromFile(file).toString())
                } catch (e: Exception) {
                    // A failed copy deletes the partial file so that resolveLocalUri will not
                    // later link a truncated sound.
                    File(localPathFor(ringtoneUrl)).delete()
                    LogUtils.e("JTRingtoneManager", "download fail:$ringtoneUrl $e")
                } finally {
                    // finally frees the key on success and failure alike, so the same ringtone can
                    // be downloaded again.
                    downloading.remove(key)
                }
            }
        } else {
            LogUtils.e("JTRingtoneManager", "download fail, no url:$nonNullRingtone")
        }
    }

    /**
     * The first call builds the list; later calls return that same list instance.
     */
    @JvmStatic
    fun getRingtones(): List<RORingtone> = ringtonesLazy.value

    @JvmStatic
    fun getCustomRingtones(): List<RORingtone> = customRingtonesLazy.value
}
