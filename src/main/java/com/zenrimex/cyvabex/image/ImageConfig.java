package com.zenrimex.cyvabex.image;

import okhttp3.OkHttpClient;

/** The image loader's set-up: the HTTP client images are fetched with and the memory cache. */
public final class ImageConfig {

    /**
     * An eagerly built singleton: every caller shares one client and one cache.
     */
    private static final ImageConfig INSTANCE = new ImageConfig();

    public final OkHttpClient httpClient = new OkHttpClient();

    public final ImageMemoryCache memoryCache = new ImageMemoryCache();

    private ImageConfig() {
    }

    public static ImageConfig getInstance() {
        return INSTANCE;
    }
}
