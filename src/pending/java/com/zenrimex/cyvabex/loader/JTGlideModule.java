/*
 * Configures Glide to fetch images over the OkHttp client held by ImageLoader2 and to reuse that
 * loader's bitmap pool. applyOptions also lowers the default decode format on low-RAM devices and
 * places the disk cache under the app's files directory.
 */
package com.zenrimex.cyvabex.loader;

import android.app.ActivityManager;
import android.content.Context;

import com.bumptech.glide.a;

import java.io.InputStream;

import unnamed.AudioManagerProvider;
import unnamed.BitmapDecodeFormat;
import unnamed.DecodeOptions;
import unnamed.DefaultOptionsFactory;
import unnamed.DiskCacheFactory;
import unnamed.DownsampleOptions;
import unnamed.FilesDirSupplier;
import unnamed.GlideModuleBase;
import unnamed.GlideRegistry;
import unnamed.GlideRequestOptions;
import unnamed.GlideSetup;
import unnamed.ImageLoader2;
import unnamed.OkHttpGlideFactory;
import unnamed.OkHttpStreamFactory;
import unnamed.Preconditions5;
import unnamed.RequestOptionsBase;

/**
 * Glide module that loads through the app's shared HTTP client and keeps its disk cache in the files directory.
 */
public class JTGlideModule extends GlideModuleBase {

    @Override
    public final void registerComponents(Context context, a glide, GlideRegistry registry) {
        // The general loader factory and the String-to-InputStream loader both use the same
        // client, so image requests share its settings.
        registry.register(new OkHttpGlideFactory(ImageLoader2.from(context).okHttpClient));
        registry.append(String.class, InputStream.class, new OkHttpStreamFactory(ImageLoader2.from(context).okHttpClient));
    }

    @Override
    public final void applyOptions(Context context, GlideSetup builder) {
        final ImageLoader2 loader = ImageLoader2.from(context);
        // Shares the bitmap pool with ImageLoader2, so Glide and that loader reuse the same bitmap
        // memory.
        builder.bitmapPool = loader.bitmapPool;

        final ActivityManager m = AudioManagerProvider.getActivityManager(context);
        // Devices that ActivityManager reports as low-RAM prefer RGB_565 at 2 bytes per pixel;
        // others keep the default format.
        final BitmapDecodeFormat format = m.isLowRamDevice() ? BitmapDecodeFormat.PREFER_RGB_565 : BitmapDecodeFormat.DEFAULT;
        final RequestOptionsBase options = new GlideRequestOptions();
        Preconditions5.checkNotNull(format);
        // The chosen format is checked for null and then set on the request options that become
        // Glide's defaults below.
        final GlideRequestOptions requestOptions = (GlideRequestOptions) options.set(DownsampleOptions.STRATEGY, format).set(DecodeOptions.FORMAT, format);
        builder.defaultRequestOptionsFactory = new DefaultOptionsFactory(requestOptions, 3);

        // 10 GiB disk cache under the app's files directory
        final String absolutePath = context.getFilesDir().getAbsolutePath();
        builder.diskCacheFactory = new DiskCacheFactory(new FilesDirSupplier(absolutePath, 4), 10737418240L, 2);
    }

}
