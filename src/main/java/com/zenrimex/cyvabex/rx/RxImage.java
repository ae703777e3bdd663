/*
 * Decodes an image Uri to a Bitmap through the app's Glide request API, optionally at a fixed
 * size, and writes a Bitmap to a JPEG file. Each method returns an Observable from
 * Observable.create whose subscribe blocks in ImageLoader.getGlideBitmapInBackground or in file
 * I/O, hence the background-thread rule in the class doc. A result arrives as one onNext followed
 * by onComplete, and failures are wrapped in MtcException.
 */
package com.zenrimex.cyvabex.rx;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.zenrimex.cyvabex.loader.GlideRequest;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.loader.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;

/**
 * 仅限子线程调用
 *
 */
public class RxImage {

    /**
     * @param context Context
     * @param uri uri
     */
    public static Observable<Bitmap> uri2Bitmap(Context context, Uri uri) {
        // paramX is the Context given to GlideApp.with and paramY the Uri to load.
        return Observable.create(new RxObservableOnSubscribe<Bitmap, Context, Uri>(context, uri) {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) {
                Bitmap bitmap = null;
                try {
                    GlideRequest<Bitmap> bitmapRequestBuilder = GlideApp.with(getParamX()).asBitmap().load(getParamY());
                    // Blocks until ImageLoader returns; anything it throws is caught below. If it
                    // returned null, an RxJava 2 emitter would turn onNext(null) into a
                    // NullPointerException error.
                    bitmap = ImageLoader.getGlideBitmapInBackground(bitmapRequestBuilder);
                } catch (Throwable e) {
                    // Skipping onError once disposed keeps RxJava from passing the error to its
                    // global RxJavaPlugins handler.
                    if (!emitter.isDisposed()) {
                        emitter.onError(new MtcException(e));
                    }
                    return;
                }
                emitter.onNext(bitmap);
                emitter.onComplete();
            }
        });
    }

    /**
     * @param context Context
     * @param uri uri
     * @param width 图片的宽
     * @param height 图片的高
     *
     */
    public static Observable<Bitmap> uri2Bitmap(Context context, Uri uri, int width, int height) {
        // width and height are captured directly from the method parameters; only Context and Uri
        // go through the param fields.
        return Observable.create(new RxObservableOnSubscribe<Bitmap, Context, Uri>(context, uri) {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) {
                Bitmap bitmap = null;
                try {
                    // override makes Glide size the decoded bitmap to width by height instead of
                    // the source dimensions.
                    GlideRequest<Bitmap> bitmapRequestBuilder = GlideApp.with(getParamX()).asBitmap().override(width, height).load(getParamY());
                    bitmap = ImageLoader.getGlideBitmapInBackground(bitmapRequestBuilder);
                } catch (Throwable e) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new MtcException(e));
                    }
                    return;
                }
                emitter.onNext(bitmap);
                emitter.onComplete();
            }
        });
    }

    /**
     * @param bitmap bitmap
     * @param path 文件绝对路径
     *
     */
    public static Observable<String> bitmap2File(Bitmap bitmap, String path) {
        // paramX is the bitmap to encode and paramY the absolute output path.
        return Observable.create(new RxObservableOnSubscribe<String, Bitmap, String>(bitmap, path) {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                // FileOutputStream creates or truncates the file at that path; try-with-resources
                // closes the buffered stream after the flush.
                try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(getParamY()))) {
                    // JPEG at quality 100 keeps maximum detail, but the format stores no alpha
                    // channel.
                    getParamX().compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    bos.flush();
                } catch (Throwable e) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new MtcException(e));
                    }
                    return;
                }
                // Emits the same path that was written.
                emitter.onNext(getParamY());
                emitter.onComplete();
            }
        });
    }

}
