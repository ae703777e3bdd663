/*
 * Wraps the MTC client's open, start, account and login calls into RxJava chains that emit a
 * Boolean or fail with an MtcException. Each login variant merges the RxBus ConnectOkEvent and
 * ConnectFailEvent streams, keeps the first event, and zips it with a chain that ends in
 * MtcDelegate.login. Zip subscribes its sources in order, so the bus listeners are attached before
 * login is requested. mtcCallbackTransform holds the start of the sign-up and login chains for 500
 * ms and moves it to the main thread, where cliOpen and cliStart then run.
 */
package com.zenrimex.cyvabex.rx;

import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.cyvabex.event.ConnectFailEvent;
import com.zenrimex.cyvabex.event.ConnectOkEvent;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.cloud.lemon.MtcProf;
import com.cyvabex.cloud.lemon.MtcUeDb;
import com.cyvabex.ui.MtcDelegate;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.exceptions.Exceptions;

import java.util.concurrent.TimeUnit;

public class RxMtcDelegate {

    // MtcUe sign up.
    public static Observable<Boolean> signUp(final Context context, final String realNumber, final String password) {
        // The carried value changes along the chain: (context, "username", realNumber) for
        // cliOpen, then (context, password) for cliStart, then (realNumber, password) for
        // Mtc_UeCreate. Each zip against a one-item Observable.just only swaps the value, because
        // both sides emit once.
        return Observable.just(new RxSource<>(context, "username", realNumber))
                .compose(RxMtcDelegate.<RxSource<Context, String, String>>mtcCallbackTransform())
                .doOnNext(source -> {
                    // An empty result from cliOpen counts as failure; the throw becomes onError,
                    // so cliStart and Mtc_UeCreate never run.
                    if (TextUtils.isEmpty(MtcDelegate.cliOpen(source.getParamX(), source.getParamY(), source.getParamZ()))) {
                        throw Exceptions.propagate(new MtcException(
                                -151,
                                "mtc cliOpen fail:" + source.getParamY() + "@" + source.getParamZ()));
                    }
                })
                .zipWith(Observable.just(password), (source, pwd) -> new RxSource<>(source.getParamX(), pwd))
                .doOnNext(source -> {
                    // Any non-zero return aborts the chain with -142.
                    if (MtcDelegate.cliStart(source.getParamX()) != 0) {
                        throw Exceptions.propagate(new MtcException(-142,
                                "mtc cliStart fail:" + source.getParamY() + "@" + source.getParamZ()));
                    }
                })
                .zipWith(Observable.just(new RxSource<>(realNumber, password)), (source, source1) -> source1)
                .flatMap(source -> RxMtcUe.Mtc_UeCreate(source.getParamX(), source.getParamY()));
    }

    // Starts login and waits for the first connect result.
    public static Observable<Boolean> login(final Context context) {
        // Only the next connect result counts: ConnectOkEvent gives true, and ConnectFailEvent
        // becomes an MtcException with its status code. If neither event arrives, nothing is
        // emitted.
        return Observable.merge(RxBus.getInstance().toObservable(ConnectOkEvent.class).map(connectOkEvent -> true),
                RxBus.getInstance().toObservable(ConnectFailEvent.class).map(connectFailEvent -> {
                    throw Exceptions.propagate(new MtcException(connectFailEvent.getStatCode()));
                }))
                .firstElement()
                .toObservable()
                .zipWith(Observable
                                .just(context)
                                .doOnNext(context1 -> MtcDelegate.login(context1, 1)),
                        (_t, _c) -> true);
    }

    // MtcUe login validate phone number and password.
    public static Observable<Boolean> login(final Context context, final String realNumber, final String password) {
        // The second zip source checks the credentials before login. After the 500 ms hop it opens
        // and starts the client with realNumber and password, requests an auth code of type 0,
        // bundles the code with both values, and fetches the password with them.
        return Observable.merge(RxBus.getInstance().toObservable(ConnectOkEvent.class).map(connectOkEvent -> true),
                RxBus.getInstance().toObservable(ConnectFailEvent.class).map(connectFailEvent -> {
                    throw Exceptions.propagate(new MtcException(connectFailEvent.getStatCode()));
                }))
                .firstElement()
                .toObservable()
                .zipWith(Observable.just(new RxSource<>(context, realNumber, password))
                                .compose(RxMtcDelegate.<RxSource<Context, String, String>>mtcCallbackTransform())
                                .doOnNext(source -> {
                                    if (TextUtils.isEmpty(MtcDelegate.cliOpen(source.getParamX(), source.getParamY(), source.getParamZ()))) {
                                        throw Exceptions.propagate(new MtcException(
                                                -151,
                                                "mtc cliOpen fail:" + source.getParamY() + "@" + source.getParamZ()));
                                    }
                                })
                                .doOnNext(source -> {
                                    if (MtcDelegate.cliStart(source.getParamX()) != 0) {
                                        throw Exceptions.propagate(new MtcException(-142,
                                                "mtc cliStart fail:" + source.getParamY() + "@" + source.getParamZ()));
                                    }
                                })
                                .flatMap(source -> RxMtcUe.Mtc_UeRequestClientAuthCodeX(
                                        0,
                                        source.getParamY(),
                                        source.getParamZ()))
                                .zipWith(Observable.just(new RxSource<>(realNumber, password)), (code, source) -> new RxSource<>(code, source.getParamX(), source.getParamY()))
                                .compose(RxUtilsKt.provisionOkTransformer())
                                .flatMap(source -> {
                                    // Reached only for items that provisionOkTransformer passes
                                    // on; what this emits is dropped by the next zip, which
                                    // substitutes the context.
                                    return RxMtcUe.Mtc_UeFetchPasswordX(source.getParamX(), source.getParamY(), source.getParamZ());
                                })
                                .zipWith(Observable.just(context), (_t, _c) -> _c)
                                .doOnNext(context1 -> {
                                    // An error in any earlier step reaches zip and ends the
                                    // returned Observable without this login request.
                                    MtcDelegate.login(context1, 1);
                                }),
                        (_t, _c) -> true);
    }

    /**
     * Logs in with a token instead of an auth code. After the 500 ms hop and the cliOpen check, it
     * stores the token through Mtc_UeDbSetPassword, saves the provision, then requests
     * MtcDelegate.login, without calling cliStart or RxMtcUe. Emits true on the first
     * ConnectOkEvent.
     */
    public static Observable<Boolean> login(final Context context, final String realNumber, final String password, final String token, final String imToken) {
        return Observable.merge(RxBus.getInstance().toObservable(ConnectOkEvent.class).map(connectOkEvent -> true),
                RxBus.getInstance().toObservable(ConnectFailEvent.class).map(connectFailEvent -> {
                    throw Exceptions.propagate(new MtcException(connectFailEvent.getStatCode()));
                }))
                .firstElement()
                .toObservable()
                .zipWith(Observable.just(new RxSource<>(context, realNumber, password))
                                .compose(RxMtcDelegate.<RxSource<Context, String, String>>mtcCallbackTransform())
                                .doOnNext(source -> {
                                    if (TextUtils.isEmpty(MtcDelegate.cliOpen(source.getParamX(), source.getParamY(), source.getParamZ()))) {
                                        throw Exceptions.propagate(new MtcException(-151, "cliOpen fail"));
                                    }
                                })
                                .zipWith(Observable.just(new RxSource<>(token, imToken)), (source, source1) -> source1)
                                .zipWith(Observable.just(context), (source, _c) -> new RxSource<>(_c, source.getParamX(), source.getParamY()))
                                .doOnNext(source -> {
                                    // paramY is the token from the RxSource built just above.
                                    MtcUeDb.Mtc_UeDbSetPassword(source.getParamY());
                                    MtcProf.Mtc_ProfSaveProvision();
                                })
                                .doOnNext(source -> MtcDelegate.login(source.getParamX(), 1)),
                        (_t, _c) -> true);
    }

    /**
     * Binds a phone-number MD5 in two requests: an auth code of type 3 for "phonemd5", then
     * Mtc_UeBindRelationshipX with that code and the MD5. JTProfileManager is updated and true
     * emitted only after the bind emits, so a failed step leaves the stored MD5 untouched.
     */
    public static Observable<Boolean> bindPhoneMd5(final String realNumberMd5) {
        return RxMtcUe
                .Mtc_UeRequestClientAuthCodeX(
                        3,
                        "phonemd5",
                        realNumberMd5)
                .zipWith(Observable.just(realNumberMd5), RxSource::new)
                .flatMap(source -> RxMtcUe
                        .Mtc_UeBindRelationshipX(
                                source.getParamX(),
                                "phonemd5",
                                source.getParamY()))
                .zipWith(Observable.just(realNumberMd5), (_t, _md5) -> _md5)
                .doOnNext(_md5 -> JTProfileManager.getInstance().setPhoneMD5(_md5))
                .map(_md5 -> true);
    }

    // Delays each item by 500 ms and delivers it on the main thread.
    public static <T> ObservableTransformer<T, T> mtcCallbackTransform() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Each item gets its own timer through flatMap, so items are not queued: items
                // arriving at 0 ms and 100 ms come out near 500 ms and 600 ms. The zip replaces
                // the timer's tick with the item.
                return upstream.flatMap(t -> Observable.timer(500, TimeUnit.MILLISECONDS)
                        .observeOn(RxSchedulers.Companion.mainThread())
                        .zipWith(Observable.just(t), (aLong, _t) -> _t)
                );
            }
        };
    }

}
