/*
 * Turns image URL models into load data that pairs a cache key with a fetcher, which runs its
 * requests through the given OkHttp call factory.
 */
package unnamed;

import okhttp3.Call;
import okhttp3.HttpUrl;

public final class OkHttpUrlLoader implements ImageModelLoader {
    public final Call.Factory callFactory;

    public OkHttpUrlLoader(Call.Factory callFactory) {
        this.callFactory = callFactory;
    }

    /**
     * Claims every model, so buildLoadData must only see ImageUrlModel instances or its cast
     * throws.
     */
    @Override // unnamed.ImageModelLoader
    public final boolean handles(Object obj) {
        return true;
    }

    @Override // unnamed.ImageModelLoader
    public final LoadData buildLoadData(Object obj, int i, int i2, FilterParams options) {
        ImageUrlModel model = (ImageUrlModel) obj;
        CacheKey cacheKey = model;
        HttpUrl httpUrl = null;
        String d = model.getUrl();
        // If c throws IllegalArgumentException, httpUrl stays null and the model itself remains
        // the cache key.
        try {
            httpUrl = HttpUrl.Companion.c(d);
        } catch (IllegalArgumentException unused) {
        }
        // Only parsed URLs that UrlKeys flags get a key built from UrlKeys.stableKey instead of
        // the model.
        if (httpUrl != null && UrlKeys.needsStableKey(httpUrl)) {
            String d2 = model.getUrl();
            cacheKey = new UrlCacheKey(UrlKeys.stableKey(d2));
        }
        Call.Factory factory = this.callFactory;
        CallFetcher fetcher = new CallFetcher(factory, model);
        return new LoadData(cacheKey, fetcher);
    }
}
