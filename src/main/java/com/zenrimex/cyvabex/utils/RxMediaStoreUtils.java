/*
 * Copies images and videos referenced by Uris into local files and emits the resulting File,
 * reusing an existing non-empty file at the target path instead of copying again. Target paths
 * come from MediaUtils and MediaUtilsKt helpers keyed by the Uri's string form, and the copy
 * itself is delegated to RxFile.copy. The work sits inside flatMap, so nothing runs until
 * subscription.
 */
package com.zenrimex.cyvabex.utils;

import android.content.Context;
import android.net.Uri;

import com.zenrimex.cyvabex.media.MediaUtilsKt;
import com.zenrimex.cyvabex.rx.RxFile;
import com.zenrimex.cyvabex.rx.RxParameter;

import io.reactivex.Observable;

import java.io.File;

public class RxMediaStoreUtils {

    public static Observable<File> copyImage(Context context, Uri uri) {
        return Observable.just(new RxParameter<>(context, uri))
                .flatMap(parameter -> {
                    // Context and Uri come back through getParamX and getParamY; the path derives
                    // from the Uri string, so the same Uri always maps to the same file.
                    File file = new File(MediaUtils.createImageThumbnailPath(parameter.getParamX(), "", parameter.getParamY().toString()));
                    // A zero-length file counts as absent and triggers a fresh copy.
                    if (file.exists() && file.length() > 0) {
                        return Observable.just(file);
                    } else {
                        return RxFile.copy(parameter.getParamY(), file);
                    }
                });
    }

    public static Observable<File> copyVideo(Uri uri) {
        return Observable.just(uri)
                .flatMap(videoUri -> {
                    // Same reuse rule as copyImage, with the path taken from the video Uri's
                    // string.
                    File file = new File(MediaUtilsKt.createVideoFilePath(videoUri.toString()));
                    if (file.exists() && file.length() > 0) {
                        return Observable.just(file);
                    } else {
                        return RxFile.copy(videoUri, file);
                    }
                });
    }
}
