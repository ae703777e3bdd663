package com.danikula.videocache;

/**
 * Stand-in for AndroidVideoCache's proxy server (com.danikula:videocache, not served here): no local
 * proxy is run and nothing is downloaded; a URL whose cache file exists plays from that file, any
 * other URL is played as it is.
 */

import android.content.Context;
import android.net.Uri;

import com.danikula.videocache.file.FileNameGenerator;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HttpProxyCacheServer {
    public final Object clientsLock = new Object();
    public final Map<String, HttpProxyCacheServerClients> clientsMap = new ConcurrentHashMap<>();
    private final File cacheRoot;
    private final FileNameGenerator fileNameGenerator;

    private HttpProxyCacheServer(File cacheRoot, FileNameGenerator fileNameGenerator) {
        this.cacheRoot = cacheRoot;
        this.fileNameGenerator = fileNameGenerator;
    }

    public String getProxyUrl(String url) {
        File cacheFile = new File(cacheRoot, fileNameGenerator.generate(url));
        // For an uncached URL the library returns a local proxy URL that caches while playing;
        // this stub returns the URL unchanged.
        return cacheFile.exists() ? Uri.fromFile(cacheFile).toString() : url;
    }

    public HttpProxyCacheServerClients getClients(String url) throws ProxyCacheException {
        synchronized (clientsLock) {
            HttpProxyCacheServerClients clients = clientsMap.get(url);
            if (clients == null) {
                clients = new HttpProxyCacheServerClients(url);
                clientsMap.put(url, clients);
            }
            return clients;
        }
    }

    public void shutdown() {
        synchronized (clientsLock) {
            clientsMap.clear();
        }
    }

    public static final class Builder {
        private File cacheRoot;
        private FileNameGenerator fileNameGenerator = url -> Integer.toHexString(url.hashCode());

        public Builder(Context context) {
            this.cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            this.cacheRoot = file;
            return this;
        }

        public Builder fileNameGenerator(FileNameGenerator generator) {
            this.fileNameGenerator = generator;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(cacheRoot, fileNameGenerator);
        }
    }
}
