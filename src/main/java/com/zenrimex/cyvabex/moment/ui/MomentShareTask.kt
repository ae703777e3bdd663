package com.zenrimex.cyvabex.moment.ui

import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import androidx.core.os.bundleOf
import com.cyvabex.R
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.moment.db.MomentLink
import com.zenrimex.cyvabex.realm.media.MediaFile
import com.zenrimex.cyvabex.utils.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.SupportHelper
import java.util.concurrent.atomic.AtomicLong

/*
 * MomentShareActivity's share coroutine, the branch that R8 had merged into the shared suspend
 * lambda (CoroutineTaskLambda kind 4) and its IO step (ActionContinuation's last case).
 */

private const val TAG = "MomentShareActivity"

/**
 * Process-wide counter: shared media ids start at 0 and are unique only within this process.
 */
private val shareMediaIds = AtomicLong()

/**
 * Resolves the shared files on IO, then asks for moment access; a null file list or a null
 * grant reports an "others" exit and finishes the activity.
 */
suspend fun shareMoment(activity: MomentShareActivity, photo: Uri?, video: Uri?, description: String?, link: MomentLink?) {
    // Opening descriptors and reading headers runs off the main thread.
    val files = withContext(Dispatchers.IO) { loadSharedFiles(activity, photo, video) }
    if (files == null) {
        reportShareExit("others")
        activity.finish()
        return
    }
    val request = ProHelper.getInstance().requestMoment(activity, activity.supportFragmentManager)
    // A failing request throws out of shareMoment; only null counts as no grant, and false still
    // goes on to publish.
    val granted = request.await() as Boolean?
    val list = if (granted != null) files else null
    if (list != null) {
        val fragment = MomentPublishSupportFragment()
        // The extra is absent for most callers, so the default is to jump to the moment list.
        val autoJump = activity.intent.getBooleanExtra("arg_auto_jump_to_moment_list", true)
        val bundle = bundleOf(
            "arg_description" to description,
            "arg_file_list" to list,
            "arg_link" to link,
            "arg_auto_jump_to_moment_list" to autoJump,
        )
        fragment.arguments = bundle
        // The arguments serve a new fragment; the new bundle reaches an existing publish
        // fragment's onNewBundle when SINGLETASK brings that one to the top instead.
        fragment.putNewBundle(bundle)
        // The first publish fragment is shown directly; when one already exists, the new one
        // is pushed through the navigator's transitions instead.
        if (SupportHelper.findFragment(activity.supportFragmentManager, MomentPublishSupportFragment::class.java) == null) {
            activity.loadRootFragment(R.id.create_content, fragment)
        } else {
            activity.helper.start(fragment, ISupportFragment.SINGLETASK)
        }
    } else {
        reportShareExit("others")
        activity.finish()
    }
}

private fun reportShareExit(reason: String) {
    LogUtils.printLog(Log.INFO, TAG, "share exit: $reason")
}

/**
 * If both are present, the image Uri is used and the video Uri is ignored. If neither is present,
 * the result is an empty list; any failure while reading gives null.
 */
private fun loadSharedFiles(activity: MomentShareActivity, imageUri: Uri?, videoUri: Uri?): ArrayList<MediaFile>? {
    if (imageUri != null) {
        // A failed image read gives null; the video Uri is then not tried.
        val media = try {
            activity.contentResolver.openAssetFileDescriptor(imageUri, "r")?.use { descriptor ->
                val options = BitmapFactory.Options()
                // Only the bounds are decoded, to get the MIME type and size without loading the
                // pixels.
                options.inJustDecodeBounds = true
                // Returns no bitmap in this mode; if the data cannot be decoded, outMimeType is
                // null and outWidth and outHeight are -1.
                BitmapFactory.decodeFileDescriptor(descriptor.fileDescriptor, null, options)
                MediaFile().apply {
                    id = shareMediaIds.getAndIncrement()
                    mediaType = 1
                    data = imageUri.toString()
                    // AssetFileDescriptor.UNKNOWN_LENGTH (-1) when the provider does not know the
                    // length.
                    size = descriptor.length
                    mimeType = options.outMimeType
                    width = options.outWidth
                    height = options.outHeight
                }
            }
        } catch (th: Throwable) {
            null
        }
        // Also null when the provider returned no descriptor.
        return if (media != null) arrayListOf(media) else null
    }
    if (videoUri == null) {
        // Neither Uri: an empty list, not null, so the flow still asks for access and opens the
        // publish screen.
        return ArrayList()
    }
    val media = try {
        activity.contentResolver.openAssetFileDescriptor(videoUri, "r")?.use { descriptor ->
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(descriptor.fileDescriptor)
                MediaFile().apply {
                    id = shareMediaIds.getAndIncrement()
                    mediaType = 3
                    data = videoUri.toString()
                    // A missing value becomes 0.
                    mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
                    // A non-numeric value throws NumberFormatException, which the outer catch
                    // turns into a null list.
                    width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 0
                    height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0
                    orientation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)?.toInt() ?: 0
                    duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
                    size = descriptor.length
                }
            } finally {
                try {
                    // A failing release is dropped so it does not replace the result or the
                    // exception being thrown.
                    retriever.release()
                } catch (ignored: Exception) {
                }
            }
        }
    } catch (th: Throwable) {
        null
    }
    return if (media != null) arrayListOf(media) else null
}
