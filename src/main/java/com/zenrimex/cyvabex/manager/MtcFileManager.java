/*
 * Uploads a profile image in two forms and rewrites media URLs that begin with retired server
 * addresses. uploadAvatar runs two streams. One decodes the file to a 162 by 162 bitmap, saves it
 * as a temporary JPEG and uploads it. The other uploads the original file. A zip pairs the two
 * resulting URLs into a ServerFriend, and the whole chain is composed with keepWakeUpTransformer.
 */
package com.zenrimex.cyvabex.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.loader.ImageLoader;
import com.zenrimex.cyvabex.oss.OSSResponse;
import com.zenrimex.cyvabex.oss.mtc.MtcOSSHelperImpl;
import com.zenrimex.cyvabex.rx.RxParameter;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.utils.FileUtils;
import com.zenrimex.cyvabex.utils.MediaUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;

import java.io.File;

public class MtcFileManager {

    /**
     * checkUrl scans these from the last entry to the first, and only a URL that starts with one
     * of them is rewritten.
     */
    public static final String[] sOldIps = new String[]{"203.0.113.10", "203.0.113.11"};

    // Uploads a scaled-down thumbnail and the original image, returning both URLs.
    public static Observable<ServerFriend> uploadAvatar(Context context, String path) {
        Observable<RxParameter<String, String>> avatar = Observable.just(new RxParameter<>(context, path))
                .flatMap((Function<RxParameter<Context, String>, ObservableSource<String>>) rx -> {
                    // Glide loads straight from the file with memory and disk caching turned off,
                    // so each upload decodes the file as it is now.
                    Bitmap result = ImageLoader.getGlideBitmapInBackground(GlideApp.with(rx.getParamX())
                            .asBitmap()
                            .load(new File(rx.getParamY()))
                            .override(162, 162)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE));
                    if (result != null) {
                        return Observable.just(FileUtils.saveBitmap(MediaUtils.createImageJpgTempPath(), result));
                    } else {
                        // A null bitmap is reported as an MtcException wrapping OutOfMemoryError.
                        // It is thrown through Exceptions.propagate, so the stream ends with an
                        // error.
                        throw Exceptions.propagate(new MtcException(new OutOfMemoryError()));
                    }
                })
                .compose(RxUtilsKt.ioTransformer())
                .flatMap((Function<String, ObservableSource<RxParameter<String, String>>>) s -> Observable.zip(Observable.just(s), Observable.just(s)
                        .compose(RxUtilsKt.connectTransformer())
                        .flatMap((Function<String, ObservableSource<OSSResponse>>) path1 -> MtcOSSHelperImpl.Companion.upload(path1, "avatar", -1))
                        .lastElement().toObservable(), (c, d) -> new RxParameter<>(c, d.getUriString())));

        // The original path is uploaded unchanged with the same arguments as the thumbnail, and
        // only its last response is kept.
        Observable<RxParameter<String, String>> photo = Observable.zip(Observable.just(path), Observable.just(path)
                .compose(RxUtilsKt.connectTransformer())
                .flatMap((Function<String, ObservableSource<OSSResponse>>) path1 -> MtcOSSHelperImpl.Companion.upload(path1, "avatar", -1)).lastElement().toObservable(), (a, b) -> new RxParameter<>(a, b.getUriString()));

        // zip needs one value from each stream. If either upload fails, the result errors; if
        // either emits nothing, the result completes without a ServerFriend.
        Observable<ServerFriend> zip = Observable.zip(avatar, photo, (avatarRx, photoRx) -> {
            ServerFriend friend = new ServerFriend();
            friend.setThumbnailUrl(avatarRx.getParamY());
            friend.setAvatarUrl(photoRx.getParamY());
            return friend;
        });
        return zip.compose(RxUtilsKt.keepWakeUpTransformer("uploadAvatar"));
    }

    // Rewrites URLs that still start with a retired server address.
    public static String checkUrl(String url) {
        // Null and empty strings are returned as they are.
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        int length = sOldIps.length;
        // The pre-decrement visits indices from length - 1 down to 0. String.replace changes every
        // occurrence of the matched address, not only the prefix, and the loop stops after the
        // first match.
        while (--length >= 0) {
            String ip = sOldIps[length];
            if (url.startsWith(ip)) {
                url = url.replace(ip, "media-host.example");
                break;
            }
        }
        return url;
    }
}
