/*
 * Routes GSY video playback through an HTTP caching proxy. doCacheLogic swaps remote, non-HLS,
 * non-loopback URLs for the proxy's URL before setting the player's data source, and records
 * whether the video is already cached. All instances share one static proxy, which getProxy
 * rebuilds when another cache folder is requested. toCachePath names every cached file, so
 * getCacheFile and clearCache find the same files the proxy writes. While playing, each manager
 * registers itself with the proxy's per-URL clients as a cache listener and forwards progress in
 * onCacheAvailable; release unregisters it.
 */
package com.zenrimex.cyvabex.video;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.content.Context;

import com.cyvabex.ui.MtcUtils;
import com.zenrimex.cyvabex.JApplication;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.shuyu.gsyvideoplayer.cache.ICacheManager;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import unnamed.AdUtils;
import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.danikula.videocache.HttpProxyCacheServerClients;
import com.danikula.videocache.ProxyCacheException;
import kotlin.text.StringsKt;
import unnamed.UrlNormalizer;
import unnamed.FileUtils;
import kotlin.jvm.internal.Intrinsics;

public final class JTProxyCacheManager implements ICacheManager, CacheListener {

    // AndroidVideoCache's names (R8's ProxyCacheServer, ProxyCacheClients, CacheProxyException,
    // CacheProgressCallback): the library's stand-in in stubs/com/danikula/videocache.
    public static HttpProxyCacheServer proxyServer;

    /**
     * Body lost (R8's VideoProxyProvider.getProxy); written from its sites (cachePreview, doCacheLogic)
     * as GSY's ProxyCacheManager.getProxy: one proxy for the app, made again for another cache folder,
     * its files named by toCachePath.
     */
    private static File proxyDirectory;

    /**
     * Synchronized so that two callers cannot build separate servers at once. A null cacheDir
     * falls back to cacheDirectory, and the old server is shut down before it is replaced.
     */
    public static synchronized HttpProxyCacheServer getProxy(Context context, File cacheDir) {
        File dir = cacheDir == null ? cacheDirectory : cacheDir;
        if (proxyServer == null || !dir.equals(proxyDirectory)) {
            if (proxyServer != null) {
                proxyServer.shutdown();
            }
            proxyDirectory = dir;
            proxyServer = new HttpProxyCacheServer.Builder(context.getApplicationContext())
                    .cacheDirectory(dir).fileNameGenerator(JTProxyCacheManager::toCachePath).build();
        }
        return proxyServer;
    }

    /** Body lost (R8's VideoProxyProvider.getCacheFile); written from its site: the URL's file in the cache folder. */
    public static File getCacheFile(String url) {
        // Uses the folder the current proxy was built for, or the default folder if no proxy
        // exists yet, so the path matches the one getProxy configured.
        return new File(proxyDirectory == null ? cacheDirectory : proxyDirectory, toCachePath(url));
    }
    /**
     * A "video" subfolder of the app cache directory, computed once when the class loads.
     */
    public static File cacheDirectory = new File(MtcUtils.getCacheDir(JApplication.instance), "video");
    /**
     * True when the last doCacheLogic found the video fully cached or local; hadCached returns it.
     */
    public boolean cached;
    public ICacheManager.ICacheAvailableListener cacheListener;

    /**
     * The cached file name of a video URL (R8 had put it in CallLogHandler, a merged class, as its
     * file-name cache's toCachePath): drops the fromUid query of "/file/v3" URLs, strips the
     * extension and appends ".mp4".
     */
    public static String toCachePath(String s) {
        // Throws NullPointerException at once for a null URL.
        s.getClass();
        String path = UrlNormalizer.normalizeUrl(s);
        // For "/file/v3" URLs everything from "?fromUid=" onward is cut, so URLs that differ only
        // there share one cache file.
        if (StringsKt.contains(path, "/file/v3", false)) {
            int i = StringsKt.indexOf(path, "?fromUid=", 0, false);
            if (i != -1) {
                path = path.substring(0, i);
            }
        }
        // The file name and its extension, as utils.FileUtils.getFileNameWithoutSuffix takes them.
        String name = com.zenrimex.cyvabex.utils.FileUtils.getFileNameWithSuffix(path);
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        if (!TextUtils.isEmpty(extension)) {
            int lastIndexOf = name.lastIndexOf(extension);
            // Example: name "clip.mkv" with extension "mkv" gives index 5, which drops to 4 to
            // remove the dot, so the result is "clip" and then "clip.mp4". A name with no
            // extension simply gets ".mp4" appended.
            if (lastIndexOf > 0) {
                lastIndexOf--;
                name = name.substring(0, lastIndexOf);
            }
        }
        return name.concat(".mp4");
    }

    /**
     * The proxy returns a local file URL once the whole file is on disk and an http URL otherwise,
     * so a non-http result means the video is fully cached.
     */
    @Override
    public boolean cachePreview(Context context, File cacheDir, String url) {
        Context appContext = context.getApplicationContext();
        //noinspection ConstantConditions
        return !getProxy(appContext, cacheDir).getProxyUrl(url).startsWith("http");
    }

    @Override
    public void clearCache(Context context, File cacheDir, String url) {
        context.getClass();
        File targetDir = cacheDir == null ? cacheDirectory : cacheDir;
        // A null or empty url wipes the whole folder instead of a single file.
        if (url == null || url.length() == 0) {
            AdUtils.deleteFiles(targetDir);
            return;
        }
        String fileName = toCachePath(url);
        String filePath = targetDir.getAbsolutePath() + File.separator + fileName;
        // Deletes both the partial ".download" file and the finished file for this URL.
        FileUtils.deleteRecursively(new File(filePath + ".download"));
        FileUtils.deleteRecursively(new File(filePath));
    }

    @Override
    public void doCacheLogic(Context context, IMediaPlayer mediaPlayer, String originUrl, Map<String, String> header, File cacheDir) {
        String url = originUrl;
        // Remote URLs that are neither local proxy URLs nor HLS playlists are served through the caching proxy
        if (url.startsWith("http") && !url.contains("127.0.0.1") && !url.contains(".m3u8")) {
            Context appContext = context.getApplicationContext();
            HttpProxyCacheServer proxy = getProxy(appContext, cacheDir);
            url = proxy.getProxyUrl(originUrl);
            // Until the file is complete, the proxy hands back an http URL to its local server.
            boolean notCached = url.startsWith("http");
            cached = !notCached;
            if (notCached) {
                // Taken under clientsLock, the same lock release holds while removing listeners,
                // so adding and removing never interleave.
                synchronized (proxy.clientsLock) {
                    try {
                        // If registration fails, the failure is only logged and playback still
                        // goes through the proxy URL.
                        proxy.getClients(originUrl).listeners.add(this);
                    } catch (ProxyCacheException e) {
                        String message = e.getMessage();
                        if (message != null && !TextUtils.isEmpty(message)) {
                            Log.w("Error registering cache listener", message);
                        }
                    }
                }
            }
        } else if (!url.startsWith("http") && !url.startsWith("rtmp") && !url.startsWith("rtsp")
                && !url.contains(".m3u8")) {
            cached = true;
        }
        try {
            // A failure here is only logged, so the player is left without a source.
            mediaPlayer.setDataSource(context, Uri.parse(url), null);
        } catch (IOException e) {
            LogUtils.e("JTProxyCacheManager", "setDataSource fail", e);
        }
    }

    @Override
    public boolean hadCached() {
        return cached;
    }

    @Override
    public void release() {
        // Copied into a local so that a concurrent getProxy swap cannot change the server during
        // the loop.
        HttpProxyCacheServer server = proxyServer;
        if (server != null) {
            synchronized (server.clientsLock) {
                for (HttpProxyCacheServerClients clients : server.clientsMap.values()) {
                    clients.listeners.remove(this);
                }
            }
        }
    }

    @Override
    public void setCacheAvailableListener(ICacheManager.ICacheAvailableListener listener) {
        cacheListener = listener;
    }

    @Override
    public void onCacheAvailable(File file, String url, final int percentsAvailable) {
        // Progress is pushed only when a listener is set.
        if (cacheListener != null) {
            cacheListener.onCacheAvailable(file, url, percentsAvailable);
        }
        // At 100% the completion is logged only when the reported file is the one getCacheFile
        // computes for the url. Intrinsics.areEqual treats two nulls as equal.
        if (percentsAvailable == 100) {
            if (Intrinsics.areEqual(url != null ? getCacheFile(url).getAbsolutePath() : null, file == null ? null : file.getAbsolutePath())) {
                LogUtils.printLog(Log.DEBUG, "JTProxyCacheManager", "cache complete, url:" + url + ", cacheFile:" + (file == null ? null : file.getAbsolutePath()));
            }
        }
    }
}
