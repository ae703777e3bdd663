/*
 * Service base that binds nothing, since onBind returns null, and hands every Disposable from
 * addSubscribe to RxUtilsKt keyed by this service, then calls RxUtilsKt.unSubscribe for it in
 * onDestroy.
 */
package com.zenrimex.cyvabex.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.zenrimex.cyvabex.rx.RxUtilsKt;

import io.reactivex.disposables.Disposable;

public class BaseService extends Service {

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxUtilsKt.unSubscribe(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void addSubscribe(Disposable disposable) {
        RxUtilsKt.addSubscribe(this, disposable);
    }
}
