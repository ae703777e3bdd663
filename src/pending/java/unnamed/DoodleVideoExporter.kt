/*
 * Builds an MP4 from a JSON list of doodle actions, or returns one already cached, and reports it
 * to a listener on the main thread. `export` validates the input and derives a cache key from the
 * doodle, the bundled player script and the display settings. On a cache miss it calls `loadScene`
 * to rebuild the doodle layout and a player, then has `DoodleVideoRecorder` encode into a temp
 * file that the cache commits. An HEVC encoder failure on the first attempt triggers one retry
 * with H.264. `cleanOldVideos` and `doodleVideoFile` share the cache directory and its
 * `doodle_video_` naming.
 */
package unnamed

import com.cyvabex.R
import android.graphics.BitmapFactory
import android.os.SystemClock
import android.util.Size
import androidx.fragment.app.FragmentActivity
import com.zenrimex.cyvabex.doodle.DoodleLayout
import java.io.File
import java.nio.ByteBuffer
import java.security.MessageDigest
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class DoodleVideoExporter(
    private val doodleJson: String,
    private val videoSize: Size,
    private val hostActivity: FragmentActivity,
    private val formatVersion: Int,
    private val backgroundBytes: ByteArray?,
    private val layoutHolder: ValueHolder11,
    private val resultListener: DoodleVideoListener,
    private val repository: DoodleRepository
) {

    suspend fun export() {
        // The character count is checked first as a quick bound. A string within that limit can
        // still encode to more UTF-8 bytes: 20 million two-byte characters become 40 million
        // bytes, which the second check rejects.
        if (doodleJson.length > 33_554_432) {
            Logger4.throwIllegalArgument("doodle json exceeds 32 MiB")
            return
        } else if (doodleJson.toByteArray(Charsets.UTF_8).size > 33_554_432) {
            Logger4.throwIllegalArgument("doodle json exceeds 32 MiB")
            return
        }
        val actionsArray = try {
            JSONArray(doodleJson)
        } catch (e: JSONException) {
            throw ApiException("invalid doodle json")
        }
        if (actionsArray.length() > 10_000) {
            Logger4.throwIllegalArgument("too many doodle actions")
            return
        }
        val codecName = (ConfigProvider.instance as DebugLogger).getString("mediaFileVideoCodecConfig")
        var codecSpec = CodecSelector.select(videoSize, false, codecName)
        // Progress starts at -1 so that a first report of 0 still counts as an increase.
        val encoderInfo = EncoderInfo(1).apply { lastProgress = -1 }
        val doodlePlayerJs = hostActivity.resources.openRawResource(R.raw.doodle_player).use { stream ->
            stream.readBytes()
        }
        val doodleHash = doodleJson.toByteArray(Charsets.UTF_8)
        // This part ties the key to the format version, the output size and the current resource
        // configuration, so changing any of them produces a new cache entry.
        val templateHash = "1|${formatVersion}|${videoSize}|${hostActivity.resources.configuration}".toByteArray(Charsets.UTF_8)
        val digest = MessageDigest.getInstance("SHA-256")
        // Each part is prefixed with its length as 4 big-endian bytes, so moving bytes between
        // neighbouring parts changes the digest. Because the player script is hashed, replacing
        // the bundled resource also invalidates old videos.
        arrayOf(doodleHash, doodlePlayerJs, templateHash).forEach { part ->
            digest.update(ByteBuffer.allocate(4).putInt(part.size).array())
            digest.update(part)
        }
        val cacheKey = digest.digest().joinToString("", transform = ConfigReader(1))
        val cacheDir = hostActivity.cacheDir
        cleanOldVideos(cacheDir)

        // A video recorded earlier with the H.264 fallback also counts as cached.
        val cachedFile = DoodleVideoCache.findValid(doodleVideoFile(cacheDir, cacheKey, codecSpec))
            ?: if (codecSpec.mimeType == "video/hevc") {
                val h264Spec = try {
                    CodecSelector.select(videoSize, true, codecName)
                } catch (e: ApiException) {
                    null
                }
                h264Spec?.let { DoodleVideoCache.findValid(doodleVideoFile(cacheDir, cacheKey, it)) }
            } else {
                null
            }
        if (cachedFile != null) {
            // `true` marks a cache hit, while a freshly recorded file is reported with `false`.
            withContext(Dispatchers.Main.immediate) { resultListener.onVideoReady(cachedFile, true) }
            return
        }

        // The start notification is sent only when a recording will actually be made.
        withContext(Dispatchers.Main.immediate) { repository.onExportStarted() }

        val (layout, player) = loadScene(actionsArray) ?: return
        coroutineContext.ensureActive()

        val outputHolder = ValueHolder11(0)
        var attempt = 0
        // At most two passes are made. A second pass happens only after the first HEVC attempt
        // failed and `codecSpec` was switched to H.264.
        while (attempt < 2) {
            coroutineContext.ensureActive()
            val targetFile = doodleVideoFile(cacheDir, cacheKey, codecSpec)
            // The cache is checked again for the current codec, so a file made with the fallback
            // codec is reused instead of being recorded again.
            val existingFile = DoodleVideoCache.findValid(targetFile)
            if (existingFile != null) {
                outputHolder.value = existingFile
            }
            if (outputHolder.value != null) {
                break
            }
            val parentFile = targetFile.parentFile
            if (parentFile == null) {
                CoroutineStateErrors.throwIllegalState("Required value was null.")
                return
            }
            if (!parentFile.isDirectory && !parentFile.mkdirs()) {
                CoroutineStateErrors.throwIllegalState("cannot create output directory")
                return
            }
            val videoRecorder = DoodleVideoRecorder(hostActivity, layout, player, videoSize, codecSpec)
            // The temp file is created in the target directory so the commit step works within one
            // directory. The `finally` block deletes it after success or failure.
            val tempFile = File.createTempFile("doodle-", ".recording.mp4", parentFile)
            try {
                withContext(Dispatchers.Main.immediate) { player.prepare() }
                // Only strictly increasing values reach the repository, so repeated or decreasing
                // progress reports are dropped.
                videoRecorder.record(tempFile) { progress ->
                    if (progress > encoderInfo.lastProgress) {
                        encoderInfo.lastProgress = progress
                        repository.onExportProgress(progress)
                    }
                }
                coroutineContext.ensureActive()
                // The result is stored only after a final cancellation check, so a cancelled
                // export does not commit a file.
                outputHolder.value = DoodleVideoCache.commit(tempFile, targetFile)
                break
            } catch (e: VideoEncoderException) {
                // Only the first HEVC attempt may fall back to H.264.
                if (codecSpec.mimeType != "video/hevc" || attempt != 0) {
                    throw e
                }
                coroutineContext.ensureActive()
                AppLogger.warn("JTDoodleVideoRecorder", "HEVC unavailable; restarting doodle video with H.264", e)
                // The next pass uses this spec, which also changes the target file name through
                // `doodleVideoFile`.
                codecSpec = CodecSelector.select(videoSize, true, codecName)
            } finally {
                tempFile.delete()
            }
            attempt++
        }

        coroutineContext.ensureActive()
        val outputFile = outputHolder.value
        if (outputFile == null) {
            CoroutineStateErrors.throwIllegalState("Required value was null.")
            return
        }
        // The stored value is cast to `File` before it is handed back to the listener on the main
        // thread.
        val recordedFile = outputFile as File
        withContext(Dispatchers.Main.immediate) { resultListener.onVideoReady(recordedFile, false) }
    }

    /**
     * Turns the action array into a built `DoodleLayout` plus a `DoodlePlayer`. It returns null
     * only after `throwIllegalState` when no action groups remain or the layout holder stays
     * empty. Both the layout build and the action loading run on the main thread.
     */
    private suspend fun loadScene(actionsArray: JSONArray): Pair<DoodleLayout, DoodlePlayer>? {
        val maxDimension = maxOf(videoSize.width, videoSize.height)
        val recordedActions = ArrayList<JSONObject>()

        for (i in 0 until actionsArray.length()) {
            coroutineContext.ensureActive()
            val actionObj = actionsArray.optJSONObject(i)
            if (actionObj != null) {
                val actionType = actionObj.optString("action")
                // Background-image actions are dropped because the background comes from
                // `backgroundBytes` instead. Entries that are not JSON objects are skipped.
                if (actionType != "doodle_backgroundImage") {
                    recordedActions.add(actionObj)
                }
            }
        }

        val doodleManager = DoodleManager(hostActivity, maxDimension)
        // Actions pass through `restoreSnapshot` and `snapshot` so that playback uses the
        // manager's grouped form rather than the raw list.
        doodleManager.restoreSnapshot(DoodleModel(recordedActions))

        val doodleModel = doodleManager.snapshot()

        if (doodleModel.actionGroups.isEmpty()) {
            CoroutineStateErrors.throwIllegalState("no playable doodle actions")
            return null
        }

        val stickerImages = HashMap<String, StickerImage>()

        for (actionList in doodleModel.actionGroups) {
            coroutineContext.ensureActive()
            val firstModel = actionList.firstOrNull()
            val iconName = firstModel?.iconName
            // Each group is keyed by its first model's icon name, and each name is decoded at most
            // once. An icon whose resource id is not positive, or whose decode yields no image, is
            // left out of the map.
            if (iconName != null && iconName.isNotEmpty() && !stickerImages.containsKey(iconName)) {
                val stickerId = StickerResources.getStickerRawId(hostActivity, iconName)
                if (stickerId > 0) {
                    val sizes = DoodleHelper.decodeBounds(hostActivity, stickerId)
                    val loadedSticker = DoodleHelper.decode(hostActivity, stickerId, sizes)
                    loadedSticker.image?.let { stickerImages[iconName] = it }
                }
            }
        }

        val backgroundBitmap = backgroundBytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }

        // The bitmap is recycled in `finally`, so its memory is freed even if building the layout
        // throws.
        try {
            withContext(Dispatchers.Main.immediate) {
                DoodleLayout.build(
                    hostActivity,
                    maxDimension,
                    formatVersion,
                    layoutHolder,
                    backgroundBitmap
                )
            }
        } finally {
            backgroundBitmap?.recycle()
        }

        // `DoodleLayout.build` puts its result into `layoutHolder`, which is read here after the
        // build has finished.
        val currentLayout = layoutHolder.value
        if (currentLayout == null) {
            CoroutineStateErrors.throwIllegalState("Required value was null.")
            return null
        }
        val layout = currentLayout as DoodleLayout
        val frames = withContext(Dispatchers.Main.immediate) { layout.loadActions(doodleModel) }
        return Pair(layout, DoodlePlayer(layout, frames, stickerImages))
    }

    // Runs at most once per hour and removes exported videos older than seven days.
    private fun cleanOldVideos(dir: File) {
        // Locking on the cache object stops concurrent exports from scanning the directory at the
        // same time. The hour is measured with monotonic `elapsedRealtime`, while file age uses
        // wall-clock `lastModified`. The timestamp is stored before the listing, so a failed
        // listing still waits an hour before the next try.
        synchronized(DoodleVideoCache) {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val lastCleanup = DoodleVideoCache.lastCleanupAt
            if (lastCleanup == null || elapsedRealtime - lastCleanup >= 3_600_000L) {
                DoodleVideoCache.lastCleanupAt = elapsedRealtime
                val currentTimeMillis = System.currentTimeMillis()
                val files = dir.listFiles() ?: return

                for (file in files) {
                    val name = file.name
                    // Only regular `.mp4` files with the `doodle_video_` prefix are removed, which
                    // leaves temp recordings and other cache files alone.
                    if (name.startsWith("doodle_video_") && file.extension == "mp4" && file.isFile && currentTimeMillis - file.lastModified() >= 604_800_000L) {
                        file.delete()
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun doodleVideoFile(file: File, cacheKey: String, codecSpec: CodecSpec): File {
            val doodleHash = cacheKey.toByteArray(Charsets.UTF_8)
            val codecHash = codecSpec.toString().toByteArray(Charsets.UTF_8)
            val digest = MessageDigest.getInstance("SHA-256")
            arrayOf(doodleHash, codecHash).forEach { part ->
                digest.update(ByteBuffer.allocate(4).putInt(part.size).array())
                digest.update(part)
            }
            val hash = digest.digest().joinToString("", transform = ConfigReader(1))
            return File(file, "doodle_video_$hash.mp4")
        }
    }
}
