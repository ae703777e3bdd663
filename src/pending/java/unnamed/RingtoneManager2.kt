@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone
import android.net.Uri
import java.io.File
import java.util.LinkedHashSet
import kotlin.Unit

object RingtoneManager2 {
    /**
     * Ringtone keys whose download is in progress; a key found here makes download skip a second
     * start.
     */
    @JvmField val downloading = LinkedHashSet<Any?>()
    @JvmField val primaryState = MutableLiveValue(EmptyListHolder.INSTANCE)
    @JvmField val primary = primaryState
    @JvmField val secondaryState = MutableLiveValue()
    @JvmField val secondary = secondaryState

    @JvmField val ringtonesLazy = LazyValue(ListFactory(21))
    @JvmField val customRingtonesLazy = LazyValue(ListFactory(22))

    init {
        // Start the background startup task
        val defaultDispatcher = DispatcherRegistry.DEFAULT
        CoroutineBuilders.launch(
            CoroutineScopes.createScope(IoDispatcherHolder.io),
            null,
            null,
            StartupLambda(2, null, 9),
            3
        )
    }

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
     * Runs the refresh on the IO context; any failure, at start or on resumption, is swallowed and
     * Unit is returned.
     */
    @JvmStatic
    fun refreshInBackground(ringtone: RORingtone, completion: ResumableContinuation): Any? {
        // Reuse the continuation when resuming
        val continuation: DownloadContinuation
        // A set sign bit in label marks a resumption of this frame; the bit is cleared to recover
        // the state number.
        if (completion is DownloadContinuation && (completion.label and Int.MIN_VALUE) != 0) {
            completion.label -= Int.MIN_VALUE
            continuation = completion
        } else {
            continuation = DownloadContinuation(completion)
        }
        val result = continuation.result
        val suspended = COROUTINE_SUSPENDED
        when (continuation.label) {
            0 -> {
                Result<Any?>(result).getOrThrow()
                try {
                    val context = AppCoroutines.ioContext()
                    val block = RingtoneLambda(ringtone, null, 22)
                    continuation.label = 1
                    if (CoroutineBuilders.withContext(context, block, continuation) === suspended) {
                        return suspended
                    }
                } catch (e: Throwable) {
                    // Failures are ignored
                }
            }
            1 -> {
                try {
                    Result<Any?>(result).getOrThrow()
                } catch (e: Throwable) {
                    // Failures are ignored
                }
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        return Unit
    }

    @JvmStatic
    fun resolveLocalUri(ringtone: RORingtone) {
        val existingPath = ringtone.getUriString()
        // A ringtone that already has a uri is left unchanged; one without a url is also left
        // unchanged.
        if (existingPath.isNullOrEmpty()) {
            val localPath = ringtone.url ?: return

            var file: File? = File(FilePaths.localPathFor(localPath))
            val isExist = file!!.exists()
            // A missing local file clears the uri rather than pointing at a path that does not
            // exist.
            if (!isExist) {
                file = null
            }

            if (file != null) {
                ringtone.setUriString(Uri.fromFile(file).toString())
            } else {
                ringtone.setUriString(null)
            }
        }
    }

    @JvmStatic
    fun download(nonNullRingtone: RORingtone) {
        val ringtoneUrl = nonNullRingtone.url

        // A null or empty url logs an error and starts no download.
        if (ringtoneUrl != null && ringtoneUrl.isNotEmpty()) {
            val isDownloading = downloading.contains(nonNullRingtone.getRingtoneKey())
            if (isDownloading) {
                LogUtils.printLog(3, "JTRingtoneManager", "ringtone is already downloading:" + nonNullRingtone.getRingtoneKey())
                return
            }

            val scope = AppCoroutines.appScope()

            // Start the download in the background
            CoroutineBuilders.launch(scope, null, null, DownloadLambda(nonNullRingtone, ringtoneUrl, null, 26), 3)
        } else {
            LogUtils.e("JTRingtoneManager", "download fail, no url:$nonNullRingtone")
        }
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun getRingtones(): List<RORingtone> {
        return (ringtonesLazy.getValue() as List<RORingtone>)
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun getCustomRingtones(): List<RORingtone> {
        return (customRingtonesLazy.getValue() as List<RORingtone>)
    }
}
