/*
 * Mirrors device images and videos from MediaStore into a Realm database and serves Realm queries
 * over them. Loading this file starts queryAndSyncFiles on an IO coroutine. That function reads
 * the MediaStore cursor, drops rows with bad dimensions or missing files, and hands growing
 * batches to syncBatch on the main thread, where each batch is written by an async Realm
 * transaction. When the scan ends, the set of kept ids is sent on batchChannel. All Realm access
 * goes through getRealm, which lazily takes the instance from RealmHelper.
 */
@file:JvmName("MediaFileManagerKt")

package unnamed

import com.zenrimex.cyvabex.utils.LogUtils
import android.provider.MediaStore
import android.util.Log
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.realm.media.MediaFileManager
import com.zenrimex.cyvabex.realm.media.MediaFile
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val TAG = "JTMediaFileManager"

/**
 * Conflated, so send never suspends and a receiver only sees the most recent id set.
 */
@JvmField
val batchChannel = Channel<Set<Long>>(Channel.CONFLATED)

/**
 * Reading this forces realmLazy through getRealm, so the Realm instance is created first.
 */
@JvmField
val realmConfigLazy = lazy { getRealm().configuration }

@JvmField
val realmLazy = lazy { RealmHelper.getInstance() }

/**
 * As a top-level initializer, this launches the scan once, the first time anything in this file is
 * touched, and runs it on an IO thread.
 */
private val startupJob = CoroutineScope(Dispatchers.IO).launch {
    queryAndSyncFiles()
}

/**
 * Projection for the MediaStore query; every column looked up with getColumnIndexOrThrow must be
 * listed here, or the scan throws and ends in its catch.
 */
@JvmField
val mediaStoreColumns = arrayOf(
    "_id", "media_type", "_display_name", "_data", "_size", "mime_type", "date_added",
    "date_modified", "width", "height", "orientation", "duration", "bucket_id", "bucket_display_name"
)

fun clearMediaFiles() {
    MediaFileManager.clearSelectedAndEditMediaFiles()
}

fun deleteMediaFile(model: MediaFile) {
    try {
        // The id is read here because the managed model belongs to the calling thread's Realm and
        // cannot be read inside the background transaction.
        val copyId = model.getId()
        getRealm().executeTransactionAsync({ realm ->
            realm.where(MediaFile::class.java).equalTo("id", copyId).findAll().deleteAllFromRealm()
        }, null, null)
    } catch (e: Throwable) {
    }
}

fun getRealm(): Realm {
    return realmLazy.value as Realm
}

/**
 * Returns an unmanaged copy that stays usable after the Realm closes or on other threads.
 */
fun queryMediaFile(model: MediaFile): MediaFile {
    return getRealm().copyFromRealm(model) as MediaFile
}

/**
 * mediaType is a bit mask where bit 1 adds images and bit 2 adds videos, so 3 selects both;
 * results are sorted newest first.
 */
fun queryMediaFiles(mediaType: Int, showDirCount: Int, showVideoOnly: Boolean, isDistinct: Boolean): RealmResults<MediaFile> {
    val fileTypes = mutableListOf<Int>()
    if (mediaType and 1 == 1) {
        fileTypes.add(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
    }
    if (mediaType and 2 == 2) {
        fileTypes.add(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
    }
    val query = getRealm().where(MediaFile::class.java)
    query.`in`("mediaType", fileTypes.toTypedArray())
    query.sort("dateAdded", Sort.DESCENDING)
    // -1 and -2 select no single bucket
    if (showDirCount != -1 && showDirCount != -2) {
        query.equalTo("bucketId", showDirCount)
    }
    if (showVideoOnly) {
        query.or()
        query.equalTo("mediaType", -1)
    }
    // findAllAsync returns results that fill in later, while findAll loads them before returning.
    return if (isDistinct) {
        query.findAllAsync()
    } else {
        query.findAll()
    }
}

suspend fun queryAndSyncFiles() {
    try {
        val allFileIds = mutableSetOf<Long>()
        // Multiplier for the flush threshold, which is capacity times 100.
        var capacity = 1
        val contentResolver = ActivityThreadHelper.getApplication().contentResolver
        val queryUri = MediaStore.Files.getContentUri("external")
        val queryProjection = mediaStoreColumns
        val querySelection = "${MediaStore.Files.FileColumns.MEDIA_TYPE} = ${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE} OR ${MediaStore.Files.FileColumns.MEDIA_TYPE} = ${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO}"
        val cursor = contentResolver.query(queryUri, queryProjection, querySelection, null, MediaStore.Files.FileColumns.DATE_ADDED + " DESC")
        cursor?.use() {
            val idIndex = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
            val mediaTypeIndex = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE)
            val previewUriIndex = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
            val dataPathIndex = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
            val sizeIndex = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)
            val mimeTypeIndex = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE)
            val dateAddedIndex = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED)
            val dateModifiedIndex = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED)
            val widthIndex = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.WIDTH)
            val heightIndex = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.HEIGHT)
            val orientationIndex = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.ORIENTATION)
            val durationIndex = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DURATION)
            val bucketIdIndex = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_ID)
            val bucketDisplayNameIndex = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME)
            val batchFiles = mutableListOf<MediaFile>()
            // Skipped rows never reach allFileIds, so the final set holds only files that passed
            // both checks below.
            while (it.moveToNext()) {
                val width = it.getInt(widthIndex)
                val height = it.getInt(heightIndex)
                val size = it.getLong(sizeIndex)
                val dataPath = it.getString(dataPathIndex)
                val fileId = it.getLong(idIndex)
                if (size <= 0 || width <= 0 || height <= 0) {
                    LogUtils.e(TAG, "media store params invalid, fileId:" + fileId + ", size:" + size + ", width:" + width + ", height:" + height + ", data:" + dataPath)
                    continue
                }
                if (dataPath.isNullOrEmpty() || !File(dataPath).exists()) {
                    LogUtils.e(TAG, "media store file not exist, fileId:" + fileId + ", data:" + dataPath)
                    continue
                }
                allFileIds.add(fileId)
                val model = MediaFile().apply {
                    this.id = fileId
                    this.mediaType = it.getInt(mediaTypeIndex)
                    this.previewPath = it.getString(previewUriIndex)
                    this.data = dataPath
                    this.size = it.getLong(sizeIndex)
                    this.mimeType = it.getString(mimeTypeIndex)
                    this.dateAdded = it.getLong(dateAddedIndex)
                    this.dateModified = it.getLong(dateModifiedIndex)
                    this.width = width
                    this.height = height
                    this.orientation = it.getInt(orientationIndex)
                    this.duration = it.getLong(durationIndex)
                    this.bucketId = it.getInt(bucketIdIndex)
                    this.bucketDisplayName = it.getString(bucketDisplayNameIndex)
                }
                batchFiles.add(model)
                // Batch size grows from 100 up to 6400 files
                if (batchFiles.size >= capacity * 100) {
                    if (capacity < 64) {
                        capacity *= 2
                    }
                    LogUtils.printLog(Log.DEBUG, TAG, "syncing batch files:${batchFiles.size}/${allFileIds.size}")
                    // Switches to the main thread so the Realm from getRealm is used on one
                    // thread, and the scan resumes only after the transaction is queued.
                    withContext(Dispatchers.Main) {
                        // The list is copied because batchFiles is cleared right after, while the
                        // async transaction reads it later.
                        syncBatch(ArrayList(batchFiles))
                    }
                    batchFiles.clear()
                }
            }
            // Writes the last batch, which holds fewer rows than the current threshold.
            if (batchFiles.isNotEmpty()) {
                LogUtils.printLog(Log.DEBUG, TAG, "syncing batch files:${batchFiles.size}/${allFileIds.size}")
                withContext(Dispatchers.Main) {
                    syncBatch(ArrayList(batchFiles))
                }
            }
            LogUtils.printLog(Log.DEBUG, TAG, "query and sync completed, total files:${allFileIds.size}")
        }
        // Sent even when the cursor is null, in which case the set is empty; an exception above
        // skips this send.
        withContext(Dispatchers.Main) {
            batchChannel.send(allFileIds)
        }
    } catch (ex: Throwable) {
        LogUtils.e(TAG, "query and sync media files fail:" + ex.message)
    }
}

fun syncBatch(files: ArrayList<MediaFile>) {
    try {
        // The write itself is done by RealmTransactionTask; with null callbacks, no success or
        // error is reported back here, and only exceptions thrown while queuing are logged.
        getRealm().executeTransactionAsync(RealmTransactionTask(3, files), null, null)
    } catch (exception: RuntimeException) {
        LogUtils.e(TAG, "batch sync media fail:" + exception.message)
    }
}
