@file:JvmName("VideoParser")

package com.zenrimex.cyvabex.video

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileOutputStream

/**
 * Writes the picked video at [uri] into [file] for upload, as it is (no transcoder runs here);
 * false when the video can't be read or the file can't be written.
 */
fun parseVideo(context: Context, uri: Uri, file: File): Boolean {
    return try {
        // openInputStream returns null when the provider can't open the uri.
        val input = context.contentResolver.openInputStream(uri) ?: return false
        input.use { inp -> FileOutputStream(file).use { out -> inp.copyTo(out) } }
        // An empty copy counts as a failure, and the empty file stays at the path.
        file.length() > 0L
    } catch (e: Exception) {
        false
    }
}
