/*
 * Starts the native cloud SDK in a fixed order, gated on privacy consent. init does nothing until
 * the privacy policy is agreed, while onPrivacyPolicyAgreed and initialize run the chain at once.
 * The chain loads the library, initializes MtcDelegate, starts MtcCallDelegate's phone-state
 * listener and resolves the JApplication. It then registers callbacks and logs in, but only when
 * no forced update is needed and MtcDelegate.openLast() returns true.
 */
package com.cyvabex.ui;

import android.content.Context;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.model.VersionChecker;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.ui.PrivacyUtilsKt;
import com.zenrimex.cyvabex.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;

public class MtcDelegateHelper {

    public static void init(Context context) {
        if (!PrivacyUtilsKt.isPrivacyPolicyAgreed()) {
            return;
        }
        initialize(context);
    }

    public static void initialize(Context context) {
        // Each step runs only if the previous one emitted. A false from loadLibrary or init
        // becomes an MtcException, which is logged and swallowed, ending the chain without login.
        // Each zipWith with Observable.just(context) swaps the Boolean result back for the context
        // that the next step needs.
        Observable.just(context)
                .map(MtcDelegate::loadLibrary)
                .compose(RxUtilsKt.ioTransformer())
                .map(ret -> {
                    if (!ret) {
                        throw Exceptions.propagate(new MtcException("load cloud library fail"));
                    }
                    return Boolean.TRUE;
                })
                .zipWith(Observable.just(context), (ret, c) -> c)
                .map(MtcDelegate::init)
                .map(ret -> {
                    if (!ret) {
                        throw Exceptions.propagate(new MtcException("init mtc delegate fail"));
                    }
                    return Boolean.TRUE;
                })
                .zipWith(Observable.just(context), (ret, c) -> c)
                .doOnNext(MtcCallDelegate::init)
                .map(c -> {
                    // Accepts the application itself or any context whose application context is a
                    // JApplication, such as an Activity; anything else ends the chain with an
                    // error.
                    if (c instanceof JApplication) {
                        return (JApplication) c;
                    } else if (c.getApplicationContext() instanceof JApplication) {
                        return (JApplication) c.getApplicationContext();
                    }
                    throw Exceptions.propagate(new MtcException("context can not cast to App"));
                })
                .doOnNext(MtcDelegate::registerCallback)
                .doOnNext(MtcDelegate::initCallbacks)
                .filter(c -> !VersionChecker.needForcedUpdate(c))
                .filter(c -> MtcDelegate.openLast())
                .doOnNext(c -> JTProfileManager.getInstance().refreshLocal())
                .doOnNext(c -> MtcDelegate.login(c, 0))
                .doOnError(err -> LogUtils.e("JusApp", "init cloud config fail", err))
                .onErrorResumeNext(Observable.empty())
                .subscribe();

    }

    public static void onPrivacyPolicyAgreed(Context context) {
        initialize(context);
    }
}
