/*
 * Fetches a whole video URL into the shared ExoPlayer cache and can then copy it out as a
 * standalone file. preloadExoVideoCache emits at once when the cache already covers the content
 * length. Otherwise it registers a per-URL listener on JusExoDownloadService and queues a
 * download, then emits or errors when the download reaches a terminal state. mergeExoVideoCache
 * reuses an existing output file, or preloads and then writes every cached span at its byte offset
 * into a temp file that is renamed into place. Lookups depend on buildCacheKey producing the same
 * key the downloader used.
 */
package com.zenrimex.cyvabex.video

import android.net.Uri
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory
import com.google.android.exoplayer2.upstream.cache.CacheSpan
import com.google.android.exoplayer2.upstream.cache.ContentMetadata
import com.zenrimex.cyvabex.JApplication
import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.media.createVideoFilePath
import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.RandomAccessFile

fun preloadExoVideoCache(url: String): Observable<Boolean> =
    Observable.create {
        // A fully cached URL emits true and completes without starting a download.
        if (isCached(getExoCache(), url)) {
            it.onNext(true)
            it.onComplete()
            return@create
        }
        // The listener is registered before the request is sent, so no state change for this URL
        // is missed.
        JusExoDownloadService.addDownloadListener(url, object : DownloadManager.Listener {
            override fun onDownloadChanged(
                downloadManager: DownloadManager,
                download: Download,
                finalException: Exception?
            ) {
                // Terminal means completed or failed; the listener is removed first so it fires
                // only once.
                if (download.isTerminalState) {
                    JusExoDownloadService.removeDownloadListener(url)
                    if (download.state == Download.STATE_COMPLETED) {
                        it.onNext(true)
                        it.onComplete()
                    } else {
                        if (!it.isDisposed) {
                            // The error is skipped if the subscriber has already disposed.
                            it.onError(finalException!!)
                        }
                    }
                }
            }
        })
        // The URL doubles as the download id, so repeated preloads of one URL target the same
        // download.
        val downloadRequest = DownloadRequest.Builder(url, Uri.parse(url)).build()
        // false means the service is not started in the foreground.
        DownloadService.sendAddDownload(
            JApplication.instance, JusExoDownloadService::class.java,
            downloadRequest, false
        )
    }

fun mergeExoVideoCache(url: String): Observable<String> =
    Observable.just(true)
        .flatMap {
            val videoPath = createVideoFilePath(url)
            val videoFile = File(videoPath)
            // An existing output file is returned as-is, with no check against the cache.
            if (videoFile.exists()) {
                return@flatMap Observable.just(videoPath)
            }
            videoPath.let { path ->
                val tempFile = File("$path.temp")
                // RandomAccessFile in "rw" mode does not truncate, so stale trailing bytes from an
                // old temp file would survive without this delete.
                if (tempFile.exists()) tempFile.delete()
                preloadExoVideoCache(url).map {
                    // Spans are read only after the preload has emitted, when every span is in the
                    // cache.
                    val key = buildCacheKey(url)
                    getExoCache().getCachedSpans(key)
                }.doOnNext {
                    // Writing to a temp file and then renaming keeps a partial file from ever
                    // appearing at videoPath.
                    RandomAccessFile(tempFile, "rw").use { randomAccessFile ->
                        transferCacheSpan2File(randomAccessFile, it)
                    }
                    if (!tempFile.renameTo(videoFile)) {
                        tempFile.delete()
                        // propagate wraps the exception as unchecked, so throwing it here turns
                        // into onError downstream.
                        throw Exceptions.propagate(MtcException("rename fail when merge exo video cache"))
                    }
                }.map { path }
            }
        }

/**
 * Each span is copied to its own content offset, so the order of the spans does not matter.
 */
@Throws(IOException::class)
fun transferCacheSpan2File(randomAccessFile: RandomAccessFile, cacheSpanSet: Collection<CacheSpan>) {
    val buffer = ByteArray(4096)
    for (cacheSpan: CacheSpan in cacheSpanSet) {
        val cacheFile: File = cacheSpan.file!!
        FileInputStream(cacheFile).use {
            // With a 4096-byte buffer, a 10000-byte span file is written as 4096, 4096 and 1808
            // bytes starting at span.position.
            randomAccessFile.seek(cacheSpan.position)
            var len = it.read(buffer)
            while (len != -1) {
                randomAccessFile.write(buffer, 0, len)
                len = it.read(buffer)
            }
        }
    }
}

fun buildCacheKey(url: String): String  {
    // With no custom key on the DataSpec, the default factory keys by the URI string.
    return CacheKeyFactory.DEFAULT.buildCacheKey(DataSpec(Uri.parse(url)))
}

fun isCached(cache: Cache, url: String): Boolean {
    val cacheKey = buildCacheKey(url)
    val cachedBytesSet = cache.getCachedSpans(cacheKey)
    // No spans at all means nothing is cached, whatever the metadata says.
    if (cachedBytesSet.isEmpty()) return false
    // Example: content length 1000 with spans 0–600 and 600–1000 sums to 1000, and 1000 >= 1000
    // returns true.
    val contentLength = ContentMetadata.getContentLength(cache.getContentMetadata(cacheKey))
    var cachedBytes = 0L
    for (span: CacheSpan in cachedBytesSet) {
        cachedBytes += cache.getCachedLength(cacheKey, span.position, span.length)
    }
    return cachedBytes >= contentLength
}
