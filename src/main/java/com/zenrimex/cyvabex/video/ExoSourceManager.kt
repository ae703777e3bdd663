/*
 * Builds one shared ExoPlayer media stack from top-level functions whose objects are created on
 * first use and reused after that. A single SimpleCache in the app's exo directory uses no
 * eviction, and it shares a lazily created database provider with the download manager. Playback
 * sources read through a CacheDataSource, which serves cached bytes and fetches misses over HTTP.
 * Downloads write into that same cache, so a URL that was downloaded earlier can later be played
 * from the cache.
 */
package com.zenrimex.cyvabex.video

import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.scheduler.Requirements
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util
import com.zenrimex.cyvabex.JApplication
import com.zenrimex.cyvabex.utils.MediaUtils
import com.cyvabex.R
import java.util.concurrent.Executors

/**
 * Set by the first getExoCache call and returned by every later call.
 */
private var sCache: Cache? = null

private var sDownloadManager: DownloadManager? = null

/**
 * Created on first access and shared by the cache index and the download index.
 */
val sDatabaseProvider: DatabaseProvider by lazy {
    ExoDatabaseProvider(JApplication.instance)
}

/**
 * Progressive means a single media file, not an adaptive manifest; DefaultDataSourceFactory routes
 * http(s) URIs to the cache-backed factory and handles local schemes itself.
 */
fun getExoMediaSource(dataSource: String): MediaSource {
    val mediaItem = MediaItem.fromUri(Uri.parse(dataSource))
    return ProgressiveMediaSource.Factory(
        DefaultDataSourceFactory(JApplication.instance, getCacheDataSourceFactory()),
        DefaultExtractorsFactory()
    ).createMediaSource(mediaItem)
}

fun getExoCache(): Cache {
    if (sCache == null) {
        // NoOpCacheEvictor never removes content, so the cache directory grows until entries are
        // removed explicitly.
        sCache = SimpleCache(
            MediaUtils.getExoDir(JApplication.instance), NoOpCacheEvictor(), sDatabaseProvider
        )
    }
    return sCache!!
}

fun getExoDownloadManager(): DownloadManager {
    if (sDownloadManager == null) {
        // Downloads land in the shared cache, and up to six tasks share the fixed thread pool.
        sDownloadManager = DownloadManager(
            JApplication.instance,
            sDatabaseProvider,
            getExoCache(),
            getHttpDataSourceFactory(),
            Executors.newFixedThreadPool(6)
        )
        // Zero sets no requirement flags, so downloads do not wait for unmetered network, charging
        // or idle.
        sDownloadManager!!.requirements = Requirements(0)
    }
    return sDownloadManager!!
}

/**
 * A cache hit is read through getDataSourceFactory and a miss goes to HTTP; after a cache read
 * error the request bypasses the cache instead of failing.
 */
fun getCacheDataSourceFactory(): DataSource.Factory =
    CacheDataSource.Factory()
        .setCache(getExoCache())
        .setCacheReadDataSourceFactory(getDataSourceFactory())
        .setUpstreamDataSourceFactory(getHttpDataSourceFactory())
        .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)

/**
 * Each call builds a new bandwidth meter, so estimates are not shared between factories.
 */
fun getDataSourceFactory(): DataSource.Factory =
    DefaultDataSourceFactory(JApplication.instance,
        DefaultBandwidthMeter.Builder(JApplication.instance).build(),
        getHttpDataSourceFactory())

/**
 * The user agent is derived from the app_name string, and a fresh bandwidth meter observes each
 * factory's transfers.
 */
fun getHttpDataSourceFactory(): DataSource.Factory =
    DefaultHttpDataSource.Factory()
        .setUserAgent(Util.getUserAgent(JApplication.instance, JApplication.instance.getString(R.string.app_name)))
        .setTransferListener(DefaultBandwidthMeter.Builder(JApplication.instance).build())
