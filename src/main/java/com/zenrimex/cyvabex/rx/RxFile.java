/*
 * Copies bytes between a content Uri and a local file in either direction, and deletes a local
 * file by path. Each copy returns an Observable whose subscribe does blocking I/O on whatever
 * thread subscribes, which is why the class doc limits it to background threads. The Uri and the
 * file are stored through RxObservableOnSubscribe and read back with getParamX and getParamY.
 * Success emits the destination once and completes, and a caught failure becomes onError with an
 * MtcException.
 */
package com.zenrimex.cyvabex.rx;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.text.TextUtils;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.exception.MtcException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 仅限子线程调用
 */
public class RxFile {

    /**
     * @param uri uri
     * @param dest 目标文件
     */
    public static Observable<File> copy(Uri uri, File dest) {
        // paramX is the source Uri and paramY the destination File; nothing is opened until a
        // subscriber arrives.
        return Observable.create(new RxObservableOnSubscribe<File, Uri, File>(uri, dest) {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) {
                // Resources close in reverse order: output stream, input stream, then descriptor.
                // A null descriptor makes createInputStream throw NullPointerException, which the
                // Throwable catch turns into onError.
                try (AssetFileDescriptor assetFileDescriptor = JApplication.instance.getContentResolver().openAssetFileDescriptor(getParamX(), "r");
                     @SuppressWarnings("ConstantConditions") InputStream inputStream = assetFileDescriptor.createInputStream();
                     OutputStream outputStream = new FileOutputStream(getParamY())
                ) {
                    byte[] buffer = new byte[1024];
                    int length = -1;
                    // Copies in 1024-byte chunks until read returns -1; a 2500-byte source gives
                    // writes of 1024, 1024 and 452 bytes.
                    while ((length = inputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, length);
                    }
                } catch (Throwable e) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new MtcException(e));
                    }
                    // Returning here keeps onNext and onComplete from following the error.
                    return;
                }
                // Reached only after every resource has closed, so the file is complete when
                // subscribers receive it.
                emitter.onNext(getParamY());
                emitter.onComplete();
            }
        });
    }

    /**
     * @param uri uri
     * @param src 源文件
     */
    public static Observable<Uri> copy(File src, Uri uri) {
        return Observable.create(new RxObservableOnSubscribe<Uri, File, Uri>(src, uri) {
            @Override
            public void subscribe(ObservableEmitter<Uri> emitter) {
                // Mode "wt" opens the Uri for writing with truncation, so old content longer than
                // the new file does not remain.
                try (InputStream inputStream = new FileInputStream(getParamX());
                     AssetFileDescriptor assetFileDescriptor = JApplication.instance.getContentResolver().openAssetFileDescriptor(getParamY(), "wt")
                ) {
                    // The output stream has its own try, so it closes before the input stream and
                    // descriptor.
                    try (@SuppressWarnings("ConstantConditions") OutputStream outputStream = assetFileDescriptor.createOutputStream()) {
                        byte[] buffer = new byte[1024];
                        int length = -1;
                        while ((length = inputStream.read(buffer)) > 0) {
                            outputStream.write(buffer, 0, length);
                        }
                    }
                } catch (Exception e) {
                    // Only Exception is caught and wrapped here, unlike the other copy.
                    if (!emitter.isDisposed()) {
                        emitter.onError(new MtcException(e));
                    }
                    return;
                }
                // Emits the target Uri, not the source file.
                emitter.onNext(getParamY());
                emitter.onComplete();
            }
        });
    }

    /**
     * @param path 本地路径
     */
    public static void delete(String path) {
        // TextUtils.isEmpty treats both null and "" as nothing to delete.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The delete result is discarded, so a missing file gives no signal.
        File file = new File(path);
        //noinspection ResultOfMethodCallIgnored
        file.delete();
    }
}
