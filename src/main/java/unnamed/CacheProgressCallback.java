package unnamed;

import java.io.File;

/**
 * Told by the video proxy cache how many percent of the video at url are stored in cacheFile
 * (JTProxyCacheManager registers for the videos it plays).
 */
public interface CacheProgressCallback {

    /**
     * percentsAvailable runs from 0 to 100; at 100 the whole video is in cacheFile.
     */
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
