package com.zenrimex.cyvabex.rx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenrimex.cyvabex.exception.MtcException;
import com.cyvabex.cloud.lemon.MtcConstants;

import io.reactivex.Observable;

import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

/**
 * One asynchronous engine request as an Observable. The engine answers a request with a
 * notification under the request's cookie; it reaches the app as a local broadcast named after
 * the notification, with the cookie in the "cookie" extra and the JSON in "info". The success
 * notification emits its JSON; any other answer fails with the reason its JSON gives under
 * reasonKey, else -103; a request the engine refuses at once fails with -102.
 */
final class RxMtcRequest {

    interface Call {
        int invoke(long cookie);
    }

    /**
     * Starts at 1 so that no request gets cookie 0. 0 is what getLongExtra returns when the extra
     * is absent, so a broadcast without a cookie matches no request.
     */
    private static final AtomicLong sCookie = new AtomicLong(1);

    private RxMtcRequest() {
    }

    static Observable<String> request(Context context, String okName, String failName, String reasonKey, Call call) {
        return Observable.create(emitter -> {
            // Taken per subscription. Each subscribe sends a new request with its own cookie.
            final long cookie = sCookie.getAndIncrement();
            final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context.getApplicationContext());
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    // Every pending request receives both actions. Only the receiver holding this
                    // cookie reacts.
                    if (intent.getLongExtra("cookie", 0) != cookie) {
                        return;
                    }
                    // Unregistered before emitting, so a request takes one answer and ignores any
                    // repeat.
                    manager.unregisterReceiver(this);
                    String info = intent.getStringExtra("info");
                    if (okName.equals(intent.getAction())) {
                        emitter.onNext(info == null ? "" : info);
                        emitter.onComplete();
                    } else if (!emitter.isDisposed()) {
                        // -103 stays when info is null or not JSON, when reasonKey is null, or
                        // when the JSON lacks reasonKey.
                        int reason = -103;
                        try {
                            JSONObject json = new JSONObject(info);
                            if (reasonKey != null && json.has(reasonKey)) {
                                reason = json.optInt(reasonKey);
                            }
                        } catch (Exception ignored) {
                        }
                        emitter.onError(new MtcException(reason, info));
                    }
                }
            };
            IntentFilter filter = new IntentFilter(okName);
            filter.addAction(failName);
            // Registered before invoke, so an answer to this cookie cannot arrive while no
            // receiver is in place.
            manager.registerReceiver(receiver, filter);
            // Disposing the stream before an answer comes removes the receiver.
            emitter.setCancellable(() -> manager.unregisterReceiver(receiver));
            // Any result other than ZOK means the engine refused the request at once. No
            // notification follows, so the stream fails with -102.
            if (call.invoke(cookie) != MtcConstants.ZOK) {
                manager.unregisterReceiver(receiver);
                if (!emitter.isDisposed()) {
                    emitter.onError(new MtcException(-102));
                }
            }
        });
    }
}
