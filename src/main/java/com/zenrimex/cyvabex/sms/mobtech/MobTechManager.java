/*
 * Requests and checks SMS verification codes through the MobSDK and SMSSDK libraries, exposed as
 * RxJava observables. The SDK is set up once when the class loads. The user's policy grant must be
 * reported to the SDK before a code can be requested. checkPolicyGrant does this one time,
 * retrying on failure, and shares a single result among concurrent callers through the static
 * emitter list. getVerificationCode waits for that grant before asking for a code, while
 * submitVerificationCode only checks the grant flag. SDK results arrive through event handlers
 * registered per call and become either true or an MtcException.
 */
package com.zenrimex.cyvabex.sms.mobtech;

import androidx.annotation.NonNull;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.beust.jcommander.internal.Lists;
import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.rx.RxObservableOnSubscribe;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.cyvabex.R;
import com.mob.MobSDK;
import com.mob.OperationCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;

import java.util.List;

import org.json.JSONObject;

public class MobTechManager {

    private static final String LOG_TAG = "MobTech";

    /**
     * Set to true only after a grant submission succeeds, and never cleared here. Once true,
     * checkPolicyGrant returns at once and submitVerificationCode may proceed.
     */
    public static boolean sPolicyGranted;

    /**
     * Holds the emitters of callers waiting on the current grant submission. The first entry
     * starts the submission, and when it ends every entry is notified and the list is emptied.
     */
    public static final List<ObservableEmitter<Boolean>> sEmitterList = Lists.newArrayList();

    static {
        // Runs when the class is first used, so JApplication.instance must already be set; the app
        // key and secret come from string resources.
        MobSDK.init(JApplication.instance,
                JApplication.instance.getString(R.string.mobtech_app_key),
                JApplication.instance.getString(R.string.mobtech_app_secret));
        LogUtils.d(LOG_TAG, "init sdk");
    }

    /**
     * Reports the policy as accepted to MobSDK and emits true once the SDK confirms. A failure
     * becomes an MtcException that wraps the SDK's Throwable, and each subscription sends a new
     * report.
     */
    public static Observable<Boolean> submitPolicyGrant() {
        return Observable.create(e -> {
            LogUtils.d(LOG_TAG, "submitPolicyGrant");
            MobSDK.submitPolicyGrantResult(true, new OperationCallback<Void>() {
                @Override
                public void onComplete(Void aVoid) {
                    LogUtils.d(LOG_TAG, "submitPolicyGrant onComplete");
                    e.onNext(true);
                    e.onComplete();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    LogUtils.e(LOG_TAG, "submitPolicyGrant onFailure" + throwable);
                    if (!e.isDisposed()) e.onError(new MtcException(throwable));
                }
            });
        });
    }

    public static Observable<Boolean> checkPolicyGrant() {
        // Fast path once the grant is recorded: no emitter is queued and no SDK call is made.
        if (sPolicyGranted) return Observable.just(true);
        return Observable.create(e -> {
            sEmitterList.add(e);
            // 只有第一个订阅者发起授权提交，其余等待结果
            if (sEmitterList.size() != 1) return;
            // This internal subscription passes its outcome to every queued emitter instead of
            // returning it. The list is cleared in doFinally on both success and failure, so the
            // next caller after a failed run becomes the first entry again and starts a new
            // submission.
            submitPolicyGrant()
                    .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                        // Two retries after the first failure allow at most three submissions. The
                        // counter belongs to this function instance, which is created once for
                        // each submission run.
                        private final int MAX_TRIES = 2;
                        private int tryCount;

                        @Override
                        public ObservableSource<?> apply(@NonNull Observable<Throwable> attempts) {
                            return attempts.flatMap(throwable -> {
                                if (++tryCount <= MAX_TRIES) {
                                    // Each retry waits for the countdown with its first value
                                    // skipped, and the value that gets through makes retryWhen
                                    // resubscribe. Example: the first failure sets tryCount to 1
                                    // and retries; the third sets it to 3, which is above
                                    // MAX_TRIES, so the run ends with that error.
                                    return RxUtilsKt.countDown(2_000L, 2_000L)
                                            .skip(1)
                                            .doOnNext(aLong -> LogUtils.d(LOG_TAG, "retry submitPolicyGrant:" + tryCount));
                                } else {
                                    return Observable.error(throwable);
                                }
                            });
                        }
                    })
                    .doOnNext(aBoolean -> sPolicyGranted = true)
                    .doOnNext(aBoolean -> {
                        // The previous doOnNext has already set sPolicyGranted, so any caller
                        // notified here finds the grant recorded.
                        for (ObservableEmitter<Boolean> emitter : sEmitterList) {
                            emitter.onNext(true);
                            emitter.onComplete();
                        }
                    })
                    .doOnError(throwable -> {
                        // Sends the final error, after retries run out, to each waiting subscriber
                        // still present. The onErrorResumeNext that follows then swallows it,
                        // because the bare subscribe() has no error handler and RxJava would
                        // otherwise send the error to its global handler.
                        for (ObservableEmitter<Boolean> emitter : sEmitterList) {
                            if (!emitter.isDisposed())
                                emitter.onError(new MtcException(throwable));
                        }
                    })
                    .onErrorResumeNext(Observable.empty())
                    .doFinally(sEmitterList::clear)
                    .subscribe();
        });
    }

    /**
     * Emits true once the SDK reports that a code was sent. The zip with checkPolicyGrant holds
     * the request until the grant emits, and a grant error ends the stream before any SMS is
     * requested.
     */
    public static Observable<Boolean> getVerificationCode(@NonNull String countryCode, @NonNull String phone) {
        return Observable.just(new RxSource<String, String, Void>(countryCode, phone))
                .zipWith(checkPolicyGrant(), (r, p) -> r)
                .flatMap(new Function<RxSource<String, String, Void>, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(RxSource<String, String, Void> r) {
                        return Observable.create(new RxObservableOnSubscribe<Boolean, String, String>(r.getParamX(), r.getParamY()) {
                            @Override
                            public void subscribe(ObservableEmitter<Boolean> e) {
                                // The handler is registered before the request is sent so its
                                // result cannot be missed. It ignores other event types and
                                // unregisters itself only on the get-code event.
                                SMSSDK.registerEventHandler(new EventHandler() {
                                    @Override
                                    public void afterEvent(int event, int result, Object data) {
                                        if (event != SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                                            LogUtils.d(LOG_TAG, "request error, event:" + event + ", result:" + result + ", data:" + data);
                                            return;
                                        }
                                        SMSSDK.unregisterEventHandler(this);
                                        if (result == SMSSDK.RESULT_COMPLETE) {
                                            LogUtils.d(LOG_TAG, "request ok, data:" + data);
                                            e.onNext(true);
                                            e.onComplete();
                                        } else {
                                            LogUtils.e(LOG_TAG, "request fail, data:" + data);
                                            int errorCode = -154;
                                            // The failure message is parsed as JSON for its status
                                            // field, and a message that is not JSON or has no such
                                            // field leaves -154. Example: status 462 becomes code
                                            // 4, while status 400 or an unparsable message gives
                                            // -154 with the text of data.
                                            if (data instanceof Throwable) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(((Throwable) data).getMessage());
                                                    errorCode = jsonObject.optInt("status", -154);
                                                } catch (Throwable ignored) {
                                                }
                                            }
                                            if (!e.isDisposed()) {
                                                switch (errorCode) {
                                                    case 462:
                                                    case 463:
                                                    case 464:
                                                    case 465:
                                                    case 472:
                                                    case 477:
                                                    case 478:
                                                        e.onError(new MtcException(4, "request too many times"));
                                                        break;
                                                    default:
                                                        e.onError(new MtcException(-154, String.valueOf(data)));
                                                        break;
                                                }
                                            }
                                        }
                                    }
                                });
                                LogUtils.d(LOG_TAG, "request, phone:+" + getParamX() + getParamY());
                                SMSSDK.getVerificationCode(getParamX(), getParamY());
                            }
                        });
                    }
                });
    }


    /**
     * Emits true when the SDK accepts the code. It does not submit the grant itself, so it fails
     * with "policy is not granted" unless a grant succeeded earlier in this process, for example
     * through getVerificationCode.
     */
    public static Observable<Boolean> submitVerificationCode(@NonNull String countryCode, @NonNull String phone, @NonNull String code) {
        return Observable.just(new RxSource<>(countryCode, phone, code))
                .map(r -> {
                    if (!sPolicyGranted) throw Exceptions.propagate(new MtcException("policy is not granted"));
                    return r;
                })
                .flatMap(new Function<RxSource<String, String, String>, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull RxSource<String, String, String> r) {
                        // The whole RxSource is the only parameter, so getParamX() below returns
                        // it, and its X, Y and Z hold the country code, phone and code.
                        return Observable.create(new RxObservableOnSubscribe<Boolean, RxSource<String, String, String>, Void>(r) {
                            @Override
                            public void subscribe(ObservableEmitter<Boolean> e) {
                                SMSSDK.registerEventHandler(new EventHandler() {
                                    @Override
                                    public void afterEvent(int event, int result, Object data) {
                                        if (event != SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                                            LogUtils.d(LOG_TAG, "verify error, event:" + event + ", result:" + result + ", data:" + data);
                                            return;
                                        }
                                        SMSSDK.unregisterEventHandler(this);
                                        if (result == SMSSDK.RESULT_COMPLETE) {
                                            LogUtils.d(LOG_TAG, "verify ok, data:" + data);
                                            e.onNext(true);
                                            e.onComplete();
                                        } else {
                                            LogUtils.e(LOG_TAG, "verify fail, data:" + data);
                                            int errorCode = -154;
                                            if (data instanceof Throwable) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(((Throwable) data).getMessage());
                                                    errorCode = jsonObject.optInt("status", -154);
                                                } catch (Throwable ignored) {
                                                }
                                            }
                                            if (!e.isDisposed()) {
                                                // These statuses map to the same codes 2 and 3 that
                                                // RxFirebaseAuthentication.verifySmsCode uses for an
                                                // invalid code and an expired session, so both
                                                // providers report these cases the same way.
                                                // Example: status 467 gives code 3.
                                                switch (errorCode) {
                                                    case 466:
                                                    case 468:
                                                        e.onError(new MtcException(2, "sms code error"));
                                                        break;
                                                    case 467:
                                                        e.onError(new MtcException(3, "sms code expired"));
                                                        break;
                                                    default:
                                                        e.onError(new MtcException(-154, String.valueOf(data)));
                                                        break;
                                                }
                                            }
                                        }
                                    }
                                });
                                LogUtils.d(LOG_TAG, "verify, phone:+" + getParamX().getParamX() + getParamX().getParamY() + ", code:***");
                                SMSSDK.submitVerificationCode(getParamX().getParamX(), getParamX().getParamY(), getParamX().getParamZ());
                            }
                        });
                    }
                });
    }
}
