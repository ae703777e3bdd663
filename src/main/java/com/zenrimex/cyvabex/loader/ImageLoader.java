/*
 * Keeps one shared OkHttp client and one bitmap pool in a lazily created singleton, and offers
 * static helpers for loading images and sizing them for display. The client's network interceptor
 * rewrites request cache headers, and MyAppGlideModule reads both the client and the pool, so
 * Glide's network loads and bitmap reuse go through them. The sizing helpers scale thumbnails,
 * moment videos, GIFs and full-screen previews between dimension resources or screen-derived
 * bounds. The full-screen helpers also cap height at the GL max texture size, which is queried
 * through a short-lived EGL context. The loaders either bind Glide requests to views or targets,
 * or block on a Glide future from a background thread.
 */
package com.zenrimex.cyvabex.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLES10;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.fix.FixBitmapPoolAdapter;
import com.zenrimex.cyvabex.fix.FixLruBitmapPool;
import com.zenrimex.cyvabex.http.HttpUtilsKt;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MediaUtils;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.cyvabex.R;
import com.cyvabex.ui.BitmapUtil;
import com.cyvabex.ui.MtcUtils;

import java.io.File;
import java.util.concurrent.Executors;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import okhttp3.OkHttpClient;

public class ImageLoader {

    /**
     * Written only inside the synchronized getInstance, and read through that method by the
     * helpers in this class and by MyAppGlideModule.
     */
    public static volatile ImageLoader singleton;

    /**
     * MyAppGlideModule registers this client for GlideUrl and String loads, so Glide image fetches
     * pass through the interceptor below.
     */
    public final OkHttpClient client;
    public final BitmapPool bitmapPool;

    public ImageLoader(Context context) {
        client = HttpUtilsKt.getOkHttpBuilder(context)
                .addNetworkInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "max-age=31536000")
                        .build()))
                .build();

        // The calculator gives Glide's default pool size for this device; a size of 0 or less
        // selects FixBitmapPoolAdapter instead of an LRU pool.
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        int size = calculator.getBitmapPoolSize();
        if (size > 0) {
            bitmapPool = new FixLruBitmapPool(size);
        } else {
            bitmapPool = new FixBitmapPoolAdapter();
        }
    }

    /**
     * Synchronized so that concurrent first calls build only one instance. The application context
     * is stored rather than the caller's, so no Activity is kept alive by the singleton.
     */
    public synchronized static ImageLoader getInstance(Context context) {
        if (singleton == null) {
            singleton = new ImageLoader(context.getApplicationContext());
        }
        return singleton;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public BitmapPool getBitmapPool() {
        return bitmapPool;
    }

    public static void loadLongImagePreview(String localUrl, int sWidth, int sHeight, String serverUrl, final String thumbUrl, final SubsamplingScaleImageView subsamplingScaleImageView, final SubsamplingScaleImageView.OnImageEventListener listener) {
        // The server URL is preferred over the thumbnail, with the thumbnail as the fallback on
        // error (the app's copy of the view had it as ImageSource.setOnErrorResumeUri; the
        // library's view gets it from this listener); a local file, if given, becomes the preview
        // source with its known dimensions.
        final boolean fromServer = !TextUtils.isEmpty(serverUrl) && !TextUtils.isEmpty(thumbUrl);
        // With both URLs present, the wrapper forwards ready and loaded events. On the first error
        // it restores the caller's listener before loading thumbUrl, so a failure of the thumbnail
        // goes straight to the caller instead of retrying again.
        subsamplingScaleImageView.setOnImageEventListener(!fromServer ? listener : new SubsamplingScaleImageView.DefaultOnImageEventListener() {
            @Override
            public void onReady() {
                listener.onReady();
            }

            @Override
            public void onImageLoaded() {
                listener.onImageLoaded();
            }

            @Override
            public void onImageLoadError(Exception e) {
                subsamplingScaleImageView.setOnImageEventListener(listener);
                subsamplingScaleImageView.setImage(ImageSource.uri(thumbUrl));
            }
        });
        // The main source is serverUrl, or thumbUrl when serverUrl is empty. The preview is the
        // local file, declared as sWidth by sHeight so the view need not decode it to learn its
        // size.
        subsamplingScaleImageView.setImage(ImageSource.uri(TextUtils.isEmpty(serverUrl) ? thumbUrl : serverUrl),
                TextUtils.isEmpty(localUrl) ? null : ImageSource.uri(Uri.fromFile(new File(localUrl))).dimensions(sWidth, sHeight));
    }

    /**
     * The scale fits the width to the shorter screen side, and when convertServerFile is set it
     * shrinks further if the scaled height would exceed the texture limit. Example: a 1080 px
     * short side with a 540x10000 image gives a scale of 2.0 and a height of 20000; with a limit
     * of 8192 the scale becomes 8192/10000 = 0.8192.
     */
    public static float getFullScreenPreviewFitScale(Context context, int width, int height, boolean convertServerFile) {
        int min = Math.min(MtcUtils.getScreenWidth(context), MtcUtils.getScreenHeight(context));
        float scale = min * 1.0f / width;
        if (convertServerFile) {
            int glRenderLimitValue = getOpenGLRenderLimitValue();
            if (height * min / width > glRenderLimitValue) {
                scale = glRenderLimitValue * 1.0f / height;
            }
        }
        return scale;
    }

    /**
     * Same rule as getFullScreenPreviewFitScale but returns pixels, in integer arithmetic.
     * Example: w = 1080 with a 540x10000 image gives h = 20000; with a limit of 8192, w becomes
     * 1080*8192/20000 = 442 and h becomes 8192.
     */
    public static int[] getFullScreenPreviewFitSize(Context context, int width, int height, boolean convertServerFile) {
        int w = Math.min(MtcUtils.getScreenWidth(context), MtcUtils.getScreenHeight(context));
        int h = w * height / width;
        if (convertServerFile) {
            int glRenderLimitValue = getOpenGLRenderLimitValue();
            if (h > glRenderLimitValue) {
                w = w * glRenderLimitValue / h;
                h = glRenderLimitValue;
            }
        }
        return new int[]{w, h};
    }

    public static int getOpenGLRenderLimitValue() {
        return getGLESTextureLimitEqualAboveLollipop();
    }

    /**
     * Builds a throwaway 64x64 pbuffer surface and a GLES 1 context only so that glGetIntegerv has
     * a current context to answer from, then tears everything down in reverse order.
     */
    public static int getGLESTextureLimitEqualAboveLollipop() {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl.eglInitialize(display, new int[2]);

        int[] configAttributes = {
                0x303F, 0x308E, // color buffer type: RGB buffer
                EGL10.EGL_LEVEL, 0,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                EGL10.EGL_NONE
        };

        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfig = new int[1];
        // Only the first matching config is requested and used.
        egl.eglChooseConfig(display, configAttributes, configs, 1, numConfig);
        EGLConfig config = configs[0];

        int[] surfaceAttributes = {
                EGL10.EGL_WIDTH, 64,
                EGL10.EGL_HEIGHT, 64,
                EGL10.EGL_NONE
        };

        EGLSurface eglSurface = egl.eglCreatePbufferSurface(display, config, surfaceAttributes);

        // A client version of 1 matches the GLES10 call used for the query.
        final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
        int[] attrib_list = {EGL_CONTEXT_CLIENT_VERSION, 1, EGL10.EGL_NONE};
        EGLContext context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attrib_list);

        egl.eglMakeCurrent(display, eglSurface, eglSurface, context);

        int[] maxSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);

        // The context is unbound before the surface and context are destroyed, and the display is
        // terminated last.
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(display, eglSurface);
        egl.eglDestroyContext(display, context);
        egl.eglTerminate(display);

        int texLimit = maxSize[0];
        // If the query left 0 in maxSize, 4096 is returned instead.
        if (texLimit == 0) {
            texLimit = 4096;
        }

        return texLimit;
    }

    /**
     * The thumbnail request reads only from cache at thumbWidth x thumbHeight with centerCrop, so
     * an already cached small copy shows at once without a fetch. The full request is capped at
     * the screen size.
     */
    public static void loadFullScreenFileUri(Uri uri, int thumbWidth, int thumbHeight, ImageView imageView) {
        GlideApp.with(imageView)
                .load(uri)
                .thumbnail(GlideApp.with(imageView)
                        .load(uri)
                        .override(thumbWidth, thumbHeight)
                        .centerCrop()
                        .onlyRetrieveFromCache(true))
                .override(MtcUtils.getScreenWidth(imageView.getContext()), MtcUtils.getScreenHeight(imageView.getContext()))
                .into(imageView);
    }

    /**
     * If path names a non-empty file, onLoadFinished gets it synchronously and onLoadStart is
     * never called. Otherwise onLoadStart runs first and the background step decodes the URL
     * through Glide. The bitmap is saved at quality 100 to a temp path made from the URL, and
     * onLoadFinished receives that path, or null if any step threw.
     */
    public static void loadImage(final String url, String path, final ImageLoadListener listener) {
        if (!TextUtils.isEmpty(path) && new File(path).length() > 0) {
            listener.onLoadFinished(path);
            return;
        }
        // Runs on a newly created cached thread pool rather than AsyncTask's default serial
        // executor, so this download does not wait behind other tasks.
        new AsyncTask<String, Void, String>() {
            @Override
            public String doInBackground(String... strings) {
                String tempFilePath = MediaUtils.createImageTempPath(strings[0]);
                try {
                    Bitmap bitmap = getGlideBitmapInBackground(GlideApp.with(JApplication.instance)
                            .asBitmap()
                            .load(strings[0]));
                    BitmapUtil.saveBitmapToFile(bitmap, tempFilePath, 100);
                    return tempFilePath;
                } catch (Exception e) {
                }
                return null;
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                listener.onLoadStart();
            }

            @Override
            public void onPostExecute(String path) {
                super.onPostExecute(path);
                listener.onLoadFinished(path);
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), url);
    }

    public interface ImageLoadListener {
        void onLoadStart();

        void onLoadFinished(String path);
    }

    /**
     * Blocks the calling thread until Glide finishes, and returns null for any exception thrown by
     * get, including load failure and interruption.
     */
    public static Bitmap getGlideBitmapInBackground(GlideRequest<Bitmap> glideRequest) {
        FutureTarget<Bitmap> target = glideRequest.submit();
        try {
            return target.get();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * CircleCrop runs before CenterInside when circleCrop is set. IMMEDIATE priority moves the
     * request ahead of queued normal-priority loads.
     */
    public static <T> void applyAvatar(GlideRequest<T> glideRequest, boolean circleCrop, Target<T> target) {
        if (circleCrop) {
            glideRequest = glideRequest.transform(new MultiTransformation<>(new CircleCrop(), new CenterInside()));
        } else {
            glideRequest = glideRequest.transform(new MultiTransformation<>(new CenterInside()));
        }
        glideRequest.priority(Priority.IMMEDIATE)
                .into(target);
    }

    /**
     * Applies the same transforms as applyAvatar, but without the priority or target, and returns
     * the request for the caller to finish.
     */
    public static <T> GlideRequest<T> applyAvatarThumbnail(GlideRequest<T> glideRequest, boolean circleCrop) {
        if (circleCrop) {
            glideRequest = glideRequest.transform(new MultiTransformation<>(new CircleCrop(), new CenterInside()));
        } else {
            glideRequest = glideRequest.transform(new MultiTransformation<>(new CenterInside()));
        }
        // The size is fixed to JApplication.sAvatarSize, so thumbnails share one cache key per transform.
        return glideRequest.override(JApplication.sAvatarSize);
    }

    /**
     * Always circle-crops, blocks until the request ends, and returns null on any failure.
     */
    public static Bitmap getAvatarThumbnailBitmap(GlideRequest<Bitmap> glideRequest) {
        FutureTarget<Bitmap> target = applyAvatarThumbnail(glideRequest, true)
                .submit();
        try {
            return target.get();
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Zero dimensions fall back to 104x140 dp. Images much taller or much wider than the screen
     * get a fixed box of max by screenWidth*max/screenHeight. Other images are first scaled up
     * until both sides reach that smaller bound, then scaled down until neither side exceeds max.
     */
    public static int[] getThumbnailFitSize(Context context, int width, int height) {

        if (width == 0 || height == 0) {
            width = ExtendContextKt.dp2px(context, 104);
            height = ExtendContextKt.dp2px(context, 140);
        }

        int screenHeight = MtcUtils.getScreenHeight(context);
        int screenWidth = MtcUtils.getScreenWidth(context);
        int max = context.getResources().getDimensionPixelSize(R.dimen.im_image_max_size);

        // This cross-multiplication in double compares aspect ratios without dividing. An image
        // counts as tall only when its width/height is below the screen's width/height divided by
        // 1.33; the next branch applies the same margin to wide images.
        if (width * screenHeight * 1.33 < height * screenWidth) {
            width = screenWidth * max / screenHeight;
            height = max;
        } else if (height * screenHeight * 1.33 < width * screenWidth) {
            width = max;
            height = screenWidth * max / screenHeight;
        } else {
            // Example: on a 1080x2340 screen with max 600, min = 648000/2340 = 276. A 100x100
            // image gets factor 2.76, becomes 276x276 and stays under max.
            int min = screenWidth * max / screenHeight;
            if (width < min || height < min) {
                float a = min * 1.0f / width;
                float b = min * 1.0f / height;
                float factor = Math.max(a, b);
                width = (int) (width * factor);
                height = (int) (height * factor);
            }

            if (width > max || height > max) {
                float a = max * 1.0f / width;
                float b = max * 1.0f / height;
                float factor = Math.min(a, b);
                width = (int) (width * factor);
                height = (int) (height * factor);
            }
        }

        return new int[]{width, height};
    }

    /**
     * Sizes come from the min and max dimension resources. When scaling up, each side is clamped
     * to max, and when scaling down, each side is clamped to min, so clamping can change the
     * aspect ratio. Example with min 100 and max 300: 50x400 gets factor 2, so the width becomes
     * 100 and the height, 800, is clamped to 300.
     */
    public static int[] getMomentMovieThumbnailFitSize(Context context, int width, int height) {
        int max = context.getResources().getDimensionPixelSize(R.dimen.moment_post_video_max_size);
        int min = context.getResources().getDimensionPixelSize(R.dimen.moment_post_video_min_size);

        if (width < min || height < min) {
            float a = min * 1.0f / width;
            float b = min * 1.0f / height;
            float factor = Math.max(a, b);
            width = width * factor > max ? max : (int) (width * factor);
            height = height * factor > max ? max : (int) (height * factor);
        }

        if (width > max || height > max) {
            float a = max * 1.0f / width;
            float b = max * 1.0f / height;
            float factor = Math.min(a, b);
            width = width * factor < min ? min : (int) (width * factor);
            height = height * factor < min ? min : (int) (height * factor);
        }

        return new int[]{width, height};
    }

    /**
     * Differs from getThumbnailFitSize only in having no separate wide case: wide images go
     * through the scale-up and scale-down steps instead of a fixed box.
     */
    public static int[] getPreviewThumbnailFitSize(Context context, int width, int height) {

        if (width == 0 || height == 0) {
            width = ExtendContextKt.dp2px(context, 104);
            height = ExtendContextKt.dp2px(context, 140);
        }

        int screenHeight = MtcUtils.getScreenHeight(context);
        int screenWidth = MtcUtils.getScreenWidth(context);
        int max = context.getResources().getDimensionPixelSize(R.dimen.im_image_max_size);

        if (width * screenHeight * 1.33 < height * screenWidth) {
            width = screenWidth * max / screenHeight;
            height = max;
        } else {
            int min = screenWidth * max / screenHeight;
            if (width < min || height < min) {
                float a = min * 1.0f / width;
                float b = min * 1.0f / height;
                float factor = Math.max(a, b);
                width = (int) (width * factor);
                height = (int) (height * factor);
            }

            if (width > max || height > max) {
                float a = max * 1.0f / width;
                float b = max * 1.0f / height;
                float factor = Math.min(a, b);
                width = (int) (width * factor);
                height = (int) (height * factor);
            }
        }
        return new int[]{width, height};
    }

    /**
     * Invalid sizes are logged and return 104x140 dp right away. Valid sizes are only ever scaled
     * down, never up, so that neither side exceeds 180 dp. Example: if max is 540 px, a 1080x720
     * GIF gets factor 0.5 and becomes 540x360.
     */
    public static int[] getGifFitSize(Context context, int width, int height) {

        if (width == 0 || height == 0) {
            LogUtils.e("JusGlide", "invalid gif size, width:" + width + ", height:" + height);
            width = ExtendContextKt.dp2px(context, 104);
            height = ExtendContextKt.dp2px(context, 140);
            return new int[]{width, height};
        }

        int max = ExtendContextKt.dp2px(context, 180);

        if (width > max || height > max) {
            float a = max * 1.0f / width;
            float b = max * 1.0f / height;
            float factor = Math.min(a, b);
            width = (int) (width * factor);
            height = (int) (height * factor);
        }
        return new int[]{width, height};
    }

    /**
     * Catches Throwable, including errors such as OutOfMemoryError, logs it and returns null. The
     * pool is the same one Glide uses, so the bitmap may be one Glide recycled.
     */
    public static Bitmap getBitmapFromGlideBitmapPool(Context context, int width, int height, Bitmap.Config config) {
        try {
            return ImageLoader.getInstance(context).getBitmapPool().get(width, height, config);
        } catch (Throwable e) {
            LogUtils.e("JusGlide", "getBitmapFromGlideBitmapPool(" + width + "x" + height + ") fail", e);
            return null;
        }
    }

    /**
     * Gives a bitmap that Glide did not decode to the shared pool for reuse. The pool may hand it
     * to a later request or recycle it, so the caller should stop using it.
     */
    public static void putNotGlideLoadedBitmap2GlideBitmapPool(Context context, Bitmap bitmap) {
        ImageLoader.getInstance(context).getBitmapPool().put(bitmap);
    }
}
