package com.danikula.videocache;

import java.io.File;

/** Told how many percent of the video at url are stored in cacheFile. */
public interface CacheListener {

    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
