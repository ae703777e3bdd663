/*
 * Watches the device's external image and video media collections and, after changes settle,
 * starts MediaIntentService. register adds one content observer per collection whose every change
 * posts a MediaStoreDataChangedEvent on RxBus, and a subscription debounces those events before
 * starting the service. register and unRegister act only when the superclass's start or stop
 * accepts the given code. unRegister reuses the observer fields that register filled, so it
 * depends on a prior successful register.
 */
package com.zenrimex.cyvabex.manager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.MediaIntentService;
import com.zenrimex.cyvabex.event.MediaStoreDataChangedEvent;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.utils.JTPermissions;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.cyvabex.ui.MtcUtils;

import java.util.concurrent.TimeUnit;

public class MediaObserverManager extends CounterManager {

    public ContentObserver mImageObserver;
    public ContentObserver mVideoObserver;

    /**
     * The nested holder class is initialised on the first getInstance call, so INSTANCE is created
     * lazily and exactly once under the JVM's class-initialisation rules.
     */
    public static class SingletonHolder {
        public static final MediaObserverManager INSTANCE = new MediaObserverManager();
    }

    public static MediaObserverManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @SuppressLint("MissingPermission")
    public void register(Context context, Integer code) {
        // Without this permission the method returns before super.start, so the code is never
        // passed to start.
        if (!JTPermissions.Companion.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }
        // When start returns false, no observers or subscription are created.
        if (!super.start(code)) {
            return;
        }

        LogUtils.d("JusMediaStore", "Observer.register");
        // A no-argument Handler binds to the calling thread's Looper, so register must run on a
        // Looper thread, and onChange is delivered there.
        mImageObserver = new ImageObserver(new Handler());
        // Passing true also reports changes to individual item URIs below the collection URI.
        context.getApplicationContext().getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mImageObserver);
        mVideoObserver = new VideoObserver(new Handler());
        context.getApplicationContext().getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, mVideoObserver);

        // Bursts of media changes are debounced before the scan service is started.
        RxBus.getInstance().toObservable(MediaStoreDataChangedEvent.class)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(RxSchedulers.Companion.mainThread())
                .doOnNext(mediaStoreDataChangedEvent -> MtcUtils.startService(JApplication.instance, MediaIntentService.class))
                .compose(bindToLifecycle())
                .subscribe();
        // Posts one event so a scan runs once right after registering.
        RxBus.getInstance().post(new MediaStoreDataChangedEvent());
    }

    public void unRegister(Context context, Integer code) {
        if (!super.stop(code)) {
            return;
        }

        LogUtils.d("JusMediaStore", "Observer.unRegister");
        // Unregisters the same instances that register stored.
        context.getApplicationContext().getContentResolver().unregisterContentObserver(mImageObserver);
        mImageObserver = null;
        context.getApplicationContext().getContentResolver().unregisterContentObserver(mVideoObserver);
        mVideoObserver = null;
        // Called only when the last code leaves, after both observers are unregistered.
        MtcUtils.stopService(context, new Intent(context, MediaIntentService.class));
    }

    public static class ImageObserver extends ContentObserver {

        public ImageObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            // Ignores selfChange and uri; every change feeds the debounced subscription.
            RxBus.getInstance().post(new MediaStoreDataChangedEvent());
        }
    }

    public static class VideoObserver extends ContentObserver {
        public VideoObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            RxBus.getInstance().post(new MediaStoreDataChangedEvent());
        }
    }
}
