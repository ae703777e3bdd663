package com.danikula.videocache;

/** Stand-in for AndroidVideoCache's listener (com.danikula:videocache, not served): told how many percent of the video at url are stored in cacheFile. */

import java.io.File;

public interface CacheListener {

    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
