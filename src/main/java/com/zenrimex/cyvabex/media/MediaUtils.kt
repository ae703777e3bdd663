/*
 * Saves media into shared storage and resolves, deletes and names media files. saveMediaFile
 * writes to a MediaStore row on Android Q and later, or to destFile before Q. It copies the source
 * through RxFile and blocks until the copy returns a URI. deleteUri relies on getRealFilePath for
 * URIs that are not content URIs, and the path builders place files under getSaveDirPath or the
 * app cache directory.
 */
package com.zenrimex.cyvabex.media

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.webkit.MimeTypeMap
import com.zenrimex.cyvabex.JApplication
import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.rx.RxFile
import com.zenrimex.cyvabex.utils.FileUtils
import com.zenrimex.cyvabex.utils.MediaUtils
import com.zenrimex.cyvabex.utils.SdkUtils
import com.cyvabex.ui.MtcUtils
import io.reactivex.exceptions.Exceptions
import java.io.File

@JvmOverloads
@SuppressLint("CheckResult")
fun saveMediaFile(srcFile: File, destFile: File, isImage: Boolean = true): Uri {
    // From Q on, the target is a new row in the shared image or video collection; before Q it is
    // destFile itself.
    val destUri = if (SdkUtils.hasQ()) {
        var mime: String? =
            MimeTypeMap.getFileExtensionFromUrl(srcFile.absolutePath).let { if (it.isNullOrBlank()) null else MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) }
        // A missing extension or an unknown type falls back according to isImage, e.g. a source
        // named 'clip' with isImage false is stored as video/mp4.
        if (mime.isNullOrBlank()) mime = if (isImage) "image/jpeg" else "video/mp4"
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, FileUtils.getFileNameWithSuffix(srcFile.absolutePath))
            put(MediaStore.MediaColumns.MIME_TYPE, mime)
            put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis())
        }
        JApplication.instance.contentResolver.insert(
            if (isImage) MediaStore.Images.Media.EXTERNAL_CONTENT_URI else MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            contentValues
        ) ?: throw Exceptions.propagate(MtcException(-108))
    } else {
        Uri.fromFile(destFile)
    }
    // blockingFirst holds the calling thread until the copy emits its first URI, and rethrows any
    // error the copy raises.
    val newUri = RxFile.copy(srcFile, destUri).blockingFirst()
    // Only results with the file scheme trigger a media scan of destFile.
    if (newUri.toString().startsWith("file://")) {
        com.cyvabex.ui.FileUtils.scanMediaFiles(destFile)
    }
    return newUri
}

/**
 * A URI with no scheme or the file scheme returns its path; a content URI returns the DATA column
 * of the first row; every other case returns null.
 */
fun getRealFilePath(uri: Uri): String? {
    val scheme = uri.scheme ?: return uri.path
    if (ContentResolver.SCHEME_FILE == scheme) {
        return uri.path
    } else if (ContentResolver.SCHEME_CONTENT == scheme) {
        JApplication.instance.contentResolver.query(uri, arrayOf(MediaStore.Images.ImageColumns.DATA), null, null, null)
            ?.use {
                if (it.moveToFirst()) {
                    val columnIndex = it.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                    if (columnIndex > -1) {
                        return it.getString(columnIndex)
                    }
                }
            }
    }
    return null
}

fun deleteUri(uri: Uri) {
    when (uri.scheme) {
        ContentResolver.SCHEME_CONTENT -> JApplication.instance.contentResolver.delete(uri, null, null)
        else -> getRealFilePath(uri)?.let { it ->
            val f = File(it)
            // Directories and paths that do not exist are left alone.
            if (f.exists() && f.isFile) {
                f.delete()
            }
        }
    }
}

fun createSaveFilePath(filePath: String, isPic: Boolean): String {
    val file = getSaveDirPath().plus("${File.separator}${FileUtils.getFileNameWithSuffix(filePath)}")
    //append a default extension when the type can't be recognized
    val result = FileUtils.checkUniqueFile(if (TextUtils.isEmpty(MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file)))
    ) {
        // e.g. 'clip' with isPic false becomes 'clip.mp4' before FileUtils.checkUniqueFile
        // receives it.
        file + if (isPic) ".jpg" else ".mp4"
    } else {
        file
    }
)
    return result
}

/**
 * Keeps the stem from FileUtils.getFileNameWithoutSuffix and always forces the .mp4 suffix inside
 * the cache directory.
 */
fun createVideoFilePath(path: String): String =
    MediaUtils.getImFileCacheDir(JApplication.instance) + File.separator + "${FileUtils.getFileNameWithoutSuffix(path)}.mp4"

fun createCameraVideoFilePath(): String =
    createVideoFilePath("VID_${System.currentTimeMillis()}.mp4")

fun getHttpCacheDir(context: Context): File {
    return MediaUtils.getAppCacheDir(context, "httpcache")
}

/**
 * The directory is created as a side effect on every call where it is missing, and the path string
 * is returned either way.
 */
fun getSaveDirPath(): String = MtcUtils.getSavedDir().plus("${File.separator}CyvaBex").apply {
    val fileDir = File(this)
    if (!fileDir.exists()) {
        fileDir.mkdirs()
    }
}
