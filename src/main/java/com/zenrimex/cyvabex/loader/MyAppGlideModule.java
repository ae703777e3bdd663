/*
 * Configures Glide at startup from ImageLoader's singleton, sharing its bitmap pool and OkHttp
 * client so Glide and the app's own helpers reuse one pool and one network stack. It also picks
 * the decode format by memory state, sets the disk cache size and adds a String loader.
 */
package com.zenrimex.cyvabex.loader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.zenrimex.cyvabex.JTUtilsKt;

import java.io.InputStream;

@GlideModule
public class MyAppGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Sharing the pool lets getBitmapFromGlideBitmapPool hand out bitmaps that Glide has
        // released.
        builder.setBitmapPool(ImageLoader.getInstance(context).getBitmapPool());
        // default decode format: RGB_565 for lowMemory else ARGB_8888.
        builder.setDefaultRequestOptions(
                RequestOptions.formatOf(JTUtilsKt.isLowMemory(context) ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.DEFAULT));
        // The long literal makes the 10 GiB product long; in int arithmetic the value would
        // overflow.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 10 * 1024 * 1024 * 1024L));
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // Replacing the default GlideUrl loader routes fetches through the client with the
        // cache-header interceptor.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(ImageLoader.getInstance(context).getClient()));
        // append places this loader after any String loaders already registered, so those are
        // tried first.
        registry.append(String.class, InputStream.class, new EncryptedUriLoader.Factory(ImageLoader.getInstance(context).getClient()));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false means Glide reads no GlideModule entries from the manifest, only this
        // annotated module.
        return false;
    }
}
