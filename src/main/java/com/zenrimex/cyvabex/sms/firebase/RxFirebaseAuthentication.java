/*
 * Signs in with a phone number through Firebase in two steps, as RxJava observables.
 * requestAuthCode checks that Google Play services are available and starts Firebase phone
 * verification. It emits true once a code is sent or the number is verified automatically, and
 * keeps the result in the static sVerificationEvent. verifySmsCode reads the verification ID from
 * that event, pairs it with the user's code and signs in, then emits the verified number as a
 * FirebaseBean. A request must therefore succeed before verifySmsCode is subscribed, and each new
 * request replaces the stored event.
 */
package com.zenrimex.cyvabex.sms.firebase;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.zenrimex.cyvabex.event.FirebaseVerificationEvent;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.firebase.FirebaseBean;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.rx.RxObservableOnSubscribe;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.sms.AutoSmsCodeVerifiedEvent;
import com.zenrimex.cyvabex.sms.RxAuthCode;
import com.zenrimex.cyvabex.utils.GoogleApi;
import com.zenrimex.cyvabex.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.exceptions.Exceptions;

import java.util.concurrent.TimeUnit;

public class RxFirebaseAuthentication {

    private static final String LOG_TAG = "FirebasePhoneAuth";

    /**
     * Shared by the request and verify steps; each request that passes the Play services check
     * clears it, and the Firebase callbacks fill it in, so it reflects only the latest request.
     */
    public static FirebaseVerificationEvent sVerificationEvent;

    /**
     * Emits one true and completes when Firebase reports the code sent or the number verified. If
     * Play services are unavailable it errors with code -157 before Firebase is contacted, and a
     * Firebase failure becomes an MtcException that carries only Firebase's message. Each
     * subscription starts a new verification.
     */
    public static Observable<Boolean> requestAuthCode(Activity context, String phone) {
        return Observable.just(new RxSource<>(context, phone))
                .doOnNext(r -> LogUtils.d(LOG_TAG, "request, phone:" + r.getParamY()))
                .map(r -> {
                    int availableCode = GoogleApi.getAvailableCode(r.getParamX());
                    if (availableCode != ConnectionResult.SUCCESS) {
                        // Exceptions.propagate lets the lambda throw MtcException whether or not
                        // it is checked, so the stream ends with this error and never reaches
                        // flatMap.
                        throw Exceptions.propagate(new MtcException(-157, "gms not available"));
                    }
                    return r;
                })
                .doOnError(e -> LogUtils.e(LOG_TAG, "request fail", e))
                .flatMap(r -> {
                    // The Activity becomes the subscriber's context and the phone its first
                    // parameter, as getContext() and getParamX() use them below.
                    return Observable.create(new RxObservableOnSubscribe<Boolean, String, Void>(r.getParamX(), r.getParamY(), null) {
                        @Override
                        public void subscribe(ObservableEmitter<Boolean> e) {
                            // Cleared first so that a verification ID from an earlier request
                            // cannot reach verifySmsCode if this attempt fails.
                            sVerificationEvent = null;
                            // The timeout constant is passed in milliseconds, and Firebase
                            // requires the Activity set here for its verification flow.
                            PhoneAuthOptions phoneAuthOptions = PhoneAuthOptions.newBuilder(FirebaseAuth.getInstance())
                                    .setPhoneNumber(getParamX())
                                    .setTimeout(RxAuthCode.TIMEOUT, TimeUnit.MILLISECONDS)
                                    .setActivity((Activity) getContext())
                                    .setCallbacks(new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                                        @Override
                                        public void onCodeSent(@NonNull String verificationId, @NonNull PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                                            LogUtils.d(LOG_TAG, "request ok, onCodeSent");
                                            sVerificationEvent = new FirebaseVerificationEvent();
                                            sVerificationEvent.setVerificationId(verificationId);
                                            e.onNext(true);
                                            e.onComplete();
                                        }

                                        // Runs when Firebase verifies the number without the user
                                        // typing the code. If onCodeSent has not run, the event is
                                        // created here and has no verification ID. If onCodeSent
                                        // has already emitted and completed, the emitter drops the
                                        // onNext and onComplete below.
                                        @Override
                                        public void onVerificationCompleted(@NonNull PhoneAuthCredential credential) {
                                            LogUtils.d(LOG_TAG, "request ok, onVerificationCompleted");
                                            if (sVerificationEvent == null) {
                                                sVerificationEvent = new FirebaseVerificationEvent();
                                            }
                                            sVerificationEvent.setCompleted(true);
                                            sVerificationEvent.setSmsCode(credential.getSmsCode());
                                            // Sends the completed event with its SMS code to RxBus
                                            // subscribers, and the same object stays in
                                            // sVerificationEvent.
                                            RxBus.getInstance().post(sVerificationEvent);
                                            e.onNext(true);
                                            e.onComplete();

                                            // 1.5秒后发送自动验证事件
                                            RxUtilsKt.runDelayInMainThread(1500, new AutoSmsCodeVerifiedEvent(getParamX(), 0, credential.getSmsCode()), event -> {
                                                RxBus.getInstance().post(event);
                                            });
                                        }

                                        @Override
                                        public void onVerificationFailed(@NonNull FirebaseException ex) {
                                            LogUtils.e(LOG_TAG, "request fail", ex);
                                            // The disposed check keeps an error from being
                                            // delivered after the subscriber has gone, which
                                            // RxJava would otherwise pass to its global error
                                            // handler.
                                            if (!e.isDisposed())
                                                e.onError(new MtcException(ex.getMessage()));
                                        }
                                    })
                                    .build();
                            PhoneAuthProvider.verifyPhoneNumber(phoneAuthOptions);
                        }
                    });
                });
    }


    /**
     * Emits the signed-in user's phone number and then completes. This needs an earlier
     * requestAuthCode that stored a verification event, because the code is paired with that
     * event's verification ID to build the credential.
     */
    public static Observable<FirebaseBean> verifySmsCode(Activity context, String smsCode) {
        return Observable.create(new RxObservableOnSubscribe<FirebaseBean, Activity, String>(context, smsCode) {
            @Override
            public void subscribe(ObservableEmitter<FirebaseBean> e) {
                LogUtils.d(LOG_TAG, "verify, smsCode:***");
                String verificationId = sVerificationEvent.getVerificationId();
                PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, getParamY());
                FirebaseAuth.getInstance().signInWithCredential(credential)
                        .addOnCompleteListener(getParamX(), task -> {
                            if (task.isSuccessful()) {
                                FirebaseUser firebaseUser = task.getResult() == null ? null : task.getResult().getUser();
                                if (firebaseUser != null) {
                                    String phoneNumber1 = task.getResult().getUser().getPhoneNumber();
                                    LogUtils.d(LOG_TAG, "verify ok, getPhoneNumber:" + phoneNumber1);
                                    e.onNext(new FirebaseBean(phoneNumber1));
                                    e.onComplete();
                                } else {
                                    LogUtils.e(LOG_TAG, "verify fail, FirebaseUser is null");
                                    if (!e.isDisposed())
                                        e.onError(new MtcException(-108));
                                }
                            } else {
                                // Fallback for any failure not matched below. Example: an
                                // invalid-credentials exception with ERROR_SESSION_EXPIRED gives
                                // code 3, while any other exception type keeps -199 and its own
                                // message.
                                int errCode = -199;
                                if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                    FirebaseAuthInvalidCredentialsException exception = (FirebaseAuthInvalidCredentialsException) task.getException();
                                    String errorCode = exception.getErrorCode();
                                    LogUtils.e(LOG_TAG, "verify fail, errorCode:" + errorCode);
                                    if (errorCode.equals("ERROR_INVALID_VERIFICATION_CODE")) {
                                        errCode = 2;
                                    }
                                    if (errorCode.equals("ERROR_SESSION_EXPIRED")) {
                                        errCode = 3;
                                    }
                                }
                                if (!e.isDisposed())
                                    e.onError(new MtcException(errCode, task.getException() == null ? "Unknown Error" : task.getException().getMessage()));
                            }
                        });
            }
        });
    }

    public static FirebaseVerificationEvent getVerificationEvent() {
        return sVerificationEvent;
    }
}
