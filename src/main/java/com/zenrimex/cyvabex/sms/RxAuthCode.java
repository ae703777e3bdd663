/*
 * Sends SMS verification codes through one of four providers and later checks the code the user
 * typed. requestImpl asks the backend which provider to use and maps the answer to an integer
 * code. It wraps that code with the caller's inputs in a RequestBean and hands it to
 * request(RequestBean), which dispatches to the per-provider method. Each provider method logs
 * request, success and failure to AuthCodeTracker and emits its own code. verifyAuthCode takes a
 * list of such codes and tries them from the last entry backwards. Two static counters, shared
 * across calls, feed the backend lookup and the MTC send, and the usage strings are fixed once, at
 * class load, from the build channel.
 */
package com.zenrimex.cyvabex.sms;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.zenrimex.cyvabex.events.AuthCodeTracker;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.http.ApiClientHelper;
import com.zenrimex.cyvabex.http.model.AuthCodeTypeResponse;
import com.zenrimex.cyvabex.rx.RxFunction;
import com.zenrimex.cyvabex.rx.RxMtcUe;
import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.sms.firebase.RxFirebaseAuthentication;
import com.zenrimex.cyvabex.sms.mobtech.MobTechManager;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.cyvabex.R;
import com.cyvabex.ui.MtcDelegate;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

@SuppressWarnings({"Convert2Lambda"})
public class RxAuthCode {

    // Sixty seconds expressed in milliseconds (60000).
    public static final long TIMEOUT = TimeUnit.SECONDS.toMillis(60);

    public static final String USAGE_SIGN_UP;
    public static final String USAGE_LOGIN;
    public static final String USAGE_PASSWORD;
    public static final String USAGE_ADD_BIND;
    public static final String USAGE_CHANGE_BIND;
    public static final String USAGE_PASSCODE;

    static {
        // Base usage names. The loop below suffixes each one in place, so the final constants keep
        // this array's order, which the index assignments after the loop depend on.
        final String[] usages = new String[]{
                "signup",
                "login",
                "password",
                "bind",
                "change",
                "passcode"
        };
        for (int i = 0; i < usages.length; i++) {
            String usage = usages[i];
            // Example: "login" becomes "login.phone" on a normal channel and "login.parent" on the
            // kids channel; the CnPro channel then appends ".cn", giving for instance
            // "login.parent.cn".
            usage += ChannelHelper.isKids() ? ".parent" : ".phone";
            if (ChannelHelper.isCnPro()) {
                usage = usage + ".cn";
            }
            usages[i] = usage;
        }
        USAGE_SIGN_UP = usages[0];
        USAGE_LOGIN = usages[1];
        USAGE_PASSWORD = usages[2];
        USAGE_ADD_BIND = usages[3];
        USAGE_CHANGE_BIND = usages[4];
        USAGE_PASSCODE = usages[5];
    }

    // Counts resends and retried lookups for the whole process. requestImpl passes its current
    // value to getAuthCodeType, and nothing in this class resets it.
    public static final AtomicInteger sResendCnt = new AtomicInteger();
    // Attempt number sent with each MTC SMS request. A fresh (non-resend) requestImpl sets it to 0
    // and requestMtc reads then increments it, so the first MTC send of a cycle passes 0.
    public static final AtomicInteger sRequestMtcSmsRetryCnt = new AtomicInteger();

    // Starts a new code request: it leaves sResendCnt unchanged and resets the MTC attempt
    // counter.
    public static Observable<Integer> request(Activity activity, String phone, String usage) {
        return requestImpl(activity, phone, usage, false);
    }

    // Requests again for the same phone, raising sResendCnt by one before the provider lookup.
    public static Observable<Integer> resend(Activity activity, String phone, String usage) {
        return requestImpl(activity, phone, usage, true);
    }

    /**
     * Firebase:0
     * MobTech:1
     * YunPian:2
     * MTC:3
     */
    @SuppressWarnings({"unchecked", "ResultOfMethodCallIgnored"})
    public static Observable<Integer> requestImpl(Activity activity, final String phone, final String usage, boolean isResend) {
        // The chain begins from this just() so that retryWhen below resubscribes from here,
        // re-running the counter updates and the backend lookup on each retry.
        return Observable.just(isResend)
                .doOnNext(resend -> {
                    if (!resend) {
                        sRequestMtcSmsRetryCnt.set(0);
                    }
                })
                .map(resend -> resend ? sResendCnt.incrementAndGet() : sResendCnt.get())
                .zipWith(Observable.just(new RxSource<>(activity, phone, usage)), (resendCnt, rxSource) -> rxSource)
                .flatMap(rxSource -> ApiClientHelper.Companion.getINSTANCE()
                        .getAuthCodeType(rxSource.getParamY(), sResendCnt.get(), rxSource.getParamZ())
                        .compose(RxUtilsKt.ioTransformer()))
                .onErrorResumeNext(e -> {
                    // Any lookup error is cast to MtcException here. Reason -156 with a JSON
                    // result of 4015 is turned into the MTC provider, and reason -152 into
                    // MobTech, so the flow still sends a code; every other error passes on to
                    // retryWhen.
                    MtcException reqException = (MtcException) e;
                    int ex = reqException.getReason();
                    if (ex == -156) {
                        JSONObject jsonObject = new JSONObject(reqException.getJson());
                        int result = jsonObject.optInt("result");
                        if (result == 4015) {
                            return Observable.just(AuthCodeTypeResponse.TYPE_MTC);
                        }
                    } else if (ex == -152) {
                        return Observable.just(AuthCodeTypeResponse.TYPE_MOBTECH);
                    }
                    return Observable.error(e);
                })
                .map(new RxFunction<String, Void, String, Integer>(usage) {
                    @Override
                    public Integer apply(@NonNull String type) {
                        // Converts the provider name into the code used by request(RequestBean).
                        // MTC is chosen only when the usage handed to this RxFunction is not
                        // USAGE_PASSWORD; MTC for a password reset, and any unrecognised name,
                        // fall back to MobTech (1).
                        if (AuthCodeTypeResponse.TYPE_FIREBASE.equals(type)) {
                            return 0;
                        } else if (AuthCodeTypeResponse.TYPE_YUNPIAN.equals(type)) {
                            return 2;
                        } else if (AuthCodeTypeResponse.TYPE_MTC.equals(type) && !RxAuthCode.USAGE_PASSWORD.equals(getParamX())) {
                            return 3;
                        }
                        return 1;
                    }
                })
                .zipWith(Observable.just(new RxSource<>(activity, phone, usage)),
                        (integer, rxSource) -> new RequestBean(integer, rxSource.getParamX(), rxSource.getParamY(), rxSource.getParamZ()))
                .flatMap(RxAuthCode::request)
                .retryWhen(new Function<Observable<Throwable>, ObservableSource<Integer>>() {
                    // tryCount lives in this handler instance, which is created once per
                    // requestImpl call. Retries are therefore capped at two per call (three
                    // attempts in total) rather than counted per resubscription.
                    public final int MAX_TRY_COUNT = 2;
                    public int tryCount = 0;

                    @Override
                    public ObservableSource<Integer> apply(Observable<Throwable> observable) {
                        return observable.flatMap(e -> {
                            // Backend result 3002 or 3003 under reason -156 ends the flow at once
                            // with a new MtcException whose reason is that result, so callers can
                            // tell the two apart.
                            if (e instanceof MtcException) {
                                MtcException reqException = (MtcException) e;
                                int ex = reqException.getReason();
                                if (ex == -156) {
                                    JSONObject jsonObject = new JSONObject(reqException.getJson());
                                    int result = jsonObject.optInt("result");
                                    if (result == 3002 || result == 3003) {
                                        return Observable.error(new MtcException(result));
                                    }
                                }
                            }
                            // Reason 4 is never retried.
                            if (e instanceof MtcException && ((MtcException) e).getReason() == 4) {
                                return Observable.error(e);
                            }
                            if (tryCount++ < MAX_TRY_COUNT) {
                                // Each retry bumps sResendCnt before the chain resubscribes.
                                // Starting at 0, the first retry's lookup sees 1 and the second
                                // sees 2, or more when isResend also increments it in the earlier
                                // map.
                                return Observable.just(sResendCnt.getAndIncrement());
                            }
                            return Observable.error(e);
                        });
                    }
                });
    }

    /**
     * Firebase:0
     * MobTech:1
     * YunPian:2
     * MTC: 3
     */
    public static Observable<Integer> request(RequestBean requestBean) {
        return Observable.just(requestBean)
                .flatMap(bean -> {
                    // Dispatches on the provider code. The default branch throws inside flatMap,
                    // so an unknown code reaches subscribers as an error; getMtcUeRequestType also
                    // runs inside this lambda, so an unknown usage surfaces the same way.
                    switch (bean.getType()) {
                        case 0:
                            return requestFirebase(bean.getActivity(), bean.getPhone());
                        case 1:
                            return requestMobTech(bean.getActivity(), bean.getPhone());
                        case 2:
                            return requestYunPian(bean.getPhone());
                        case 3:
                            return requestMtc(bean.getActivity(), bean.getPhone(), getMtcUeRequestType(bean.getUsage()));
                        default:
                            throw Exceptions.propagate(new MtcException("Not implement"));
                    }
                });
    }

    public static Observable<Integer> requestFirebase(Activity activity, String phone) {
        // Emits 0 once Firebase reports the code as sent, with tracker events recorded around the
        // attempt.
        return Observable.just(new RxSource<>(activity, phone))
                .doOnNext(rxSource -> AuthCodeTracker.request("firebase", rxSource.getParamY()))
                .flatMap(rxSource -> RxFirebaseAuthentication.requestAuthCode(rxSource.getParamX(), rxSource.getParamY()))
                .doOnNext(s -> AuthCodeTracker.requestOk("firebase"))
                .doOnError(error -> AuthCodeTracker.requestFail("firebase", MtcException.getErrorMsg(error)))
                .map(aBoolean -> 0);
    }

    // MobTech needs the number split: transferCountryCodeNumber yields (country code, national
    // number), which is rebuilt with the context as X, Y, Z so getVerificationCode receives the
    // two parts. Results are delivered on the main thread and mapped to 1.
    public static Observable<Integer> requestMobTech(Context context, String phone) {
        return Observable.just(phone)
                .doOnNext(s -> AuthCodeTracker.request("mobtech", s))
                .flatMap(RxAuthCode::transferCountryCodeNumber)
                .zipWith(Observable.just(context),
                        (stringStringObjectRxSource, context1) -> new RxSource<>(context1, stringStringObjectRxSource.getParamX(), stringStringObjectRxSource.getParamY()))
                .flatMap(rxSource -> MobTechManager.getVerificationCode(rxSource.getParamY(), rxSource.getParamZ()))
                .observeOn(RxSchedulers.Companion.mainThread())
                .doOnNext(s -> AuthCodeTracker.requestOk("mobtech"))
                .doOnError(error -> AuthCodeTracker.requestFail("mobtech", MtcException.getErrorMsg(error)))
                .map(rxSource -> 1);
    }

    // Asks the backend to send a YunPian SMS to the unsplit phone, then emits 2.
    public static Observable<Integer> requestYunPian(String phone) {
        return Observable.just(phone)
                .doOnNext(s -> AuthCodeTracker.request("yunpian", s))
                .flatMap(s -> ApiClientHelper.Companion.getINSTANCE()
                        .sendSMSCode(s, AuthCodeTypeResponse.TYPE_YUNPIAN)
                        .compose(RxUtilsKt.ioTransformer()))
                .doOnNext(s -> AuthCodeTracker.requestOk("yunpian"))
                .doOnError(error -> AuthCodeTracker.requestFail("yunpian", MtcException.getErrorMsg(error)))
                .map(s -> 2);
    }

    // Maps a usage constant to the MTC request type: sign-up gives 2, login, password and
    // change-bind give 0, and add-bind gives 3. USAGE_PASSCODE and any other string throw, which
    // inside request(RequestBean) becomes an error on the stream.
    public static int getMtcUeRequestType(String usage) {
        if (USAGE_SIGN_UP.equals(usage)) {
            return 2;
        } else if (USAGE_LOGIN.equals(usage) || USAGE_PASSWORD.equals(usage) || USAGE_CHANGE_BIND.equals(usage)) {
            return 0;
        } else if (USAGE_ADD_BIND.equals(usage)) {
            return 3;
        }
        throw Exceptions.propagate(new MtcException("Unknown usage:" + usage));
    }

    public static Observable<Integer> requestMtc(Context context, String phone, int reuestType) {
        // The RxSource holds context, phone and request type as X, Y, Z. The message template is
        // formatted with "%s" as its first argument, so a literal %s stays in the text while the
        // app name fills the second slot. The attempt counter is read and incremented once per
        // send, and the request's own emission is discarded in favour of 3.
        return Observable.just(new RxSource<>(context, phone, reuestType))
                .doOnNext(rxSource -> AuthCodeTracker.request("mtc", rxSource.getParamY()))
                .flatMap(rxSource -> RxMtcUe.Mtc_UeRequestAuthCodeX(
                        rxSource.getParamZ(),
                        "phone",
                        rxSource.getParamY(),
                        2000,
                        sRequestMtcSmsRetryCnt.getAndIncrement(),
                        "sms",
                        rxSource.getParamX().getString(R.string.Verification_code_received_description_format, "%s", MtcDelegate.getAppName(rxSource.getParamX())),
                        MtcDelegate.getAppName(rxSource.getParamX())))
                .zipWith(Observable.just(context), (reqId, context1) -> context1)
                .doOnNext(s -> AuthCodeTracker.requestOk("mtc"))
                .doOnError(error -> AuthCodeTracker.requestFail("mtc", MtcException.getErrorMsg(error)))
                .map(s -> 3);
    }

    // Splits the phone as requestMobTech does and nests (country code, national number, code)
    // inside an RxSource with the context. It submits those to MobTech and emits true on the main
    // thread on success.
    public static Observable<Boolean> verifyMobTech(final Context context, final String phone, final String authCode) {
        return Observable.just(phone)
                .flatMap(RxAuthCode::transferCountryCodeNumber)
                .zipWith(Observable.just(new RxSource<>(context, authCode)), (stringStringObjectRxSource, rxSource) ->
                        new RxSource<>(rxSource.getParamX(), new RxSource<>(stringStringObjectRxSource.getParamX(),
                                stringStringObjectRxSource.getParamY(), rxSource.getParamY())))
                .flatMap(rxSource -> MobTechManager.submitVerificationCode(rxSource.getParamY().getParamX(), rxSource.getParamY().getParamY(), rxSource.getParamY().getParamZ()))
                .observeOn(RxSchedulers.Companion.mainThread())
                .map(rxSource -> true);
    }

    @SuppressWarnings({"UnusedReturnValue", "ResultOfMethodCallIgnored"})
    public static Observable<Boolean> verifyAuthCode(Activity activity, String phone, String authCode, List<Integer> types) {
        // An empty list names no provider to check, so it fails with reason 2 at once.
        if (types.isEmpty()) {
            return Observable.error(new MtcException(2));
        }
        // Starts at the last provider in the list. retryWhen lowers this same counter, and because
        // the RxSource below holds it, each resubscription reads the next earlier entry.
        AtomicInteger index = new AtomicInteger(types.size() - 1);
        return Observable.just(new RxSource<>(activity, new RxSource<>(phone, authCode, types), index))
                .flatMap(rxSource -> {
                    // Picks the verifier for types[index]: 0 is Firebase and 1 is MobTech. Any
                    // other value, 3 included, is checked as YunPian by the backend.
                    int type = rxSource.getParamY().getParamZ().get(rxSource.getParamZ().get());
                    if (type == 0) {
                        /*
                         * Firebase
                         */
                        if (RxFirebaseAuthentication.getVerificationEvent() == null) {
                            // Without a pending Firebase verification there is nothing to check
                            // the code against. Reason 2 lets retryWhen move on to an earlier
                            // provider.
                            return Observable.error(new MtcException(2));
                        } else {
                            // If Firebase has already completed verification on its own, the typed
                            // code is not checked.
                            if (RxFirebaseAuthentication.getVerificationEvent().isCompleted()) {
                                return Observable.just(true);
                            } else {
                                return Observable.just(rxSource)
                                        .doOnNext(rxSource2 -> AuthCodeTracker.verify("firebase", rxSource2.getParamY().getParamX(), rxSource2.getParamY().getParamY()))
                                        .flatMap(rxSource2 -> RxFirebaseAuthentication.verifySmsCode(rxSource2.getParamX(), rxSource2.getParamY().getParamY()))
                                        .map(stringStringStringBean -> true)
                                        .doOnNext(s -> AuthCodeTracker.verifyOk("firebase"))
                                        .doOnError(error -> AuthCodeTracker.verifyFail("firebase", MtcException.getErrorMsg(error)));
                            }
                        }
                    } else if (type == 1) {
                        /*
                         * MobTech
                         */
                        return Observable.just(rxSource)
                                .doOnNext(rxSource2 -> AuthCodeTracker.verify("mobtech", rxSource2.getParamY().getParamX(), rxSource2.getParamY().getParamY()))
                                .flatMap(rxSource2 -> verifyMobTech(rxSource2.getParamX(), rxSource2.getParamY().getParamX(), rxSource2.getParamY().getParamY()))
                                .doOnNext(s -> AuthCodeTracker.verifyOk("mobtech"))
                                .doOnError(error -> AuthCodeTracker.verifyFail("mobtech", MtcException.getErrorMsg(error)));
                    } else {
                        /*
                         * YunPian
                         */
                        return Observable.just(rxSource)
                                .doOnNext(rxSource2 -> AuthCodeTracker.verify("yunpian", rxSource2.getParamY().getParamX(), rxSource2.getParamY().getParamY()))
                                .flatMap(rxSource2 -> ApiClientHelper.Companion.getINSTANCE()
                                        .verifySMSCode(rxSource2.getParamY().getParamX(), AuthCodeTypeResponse.TYPE_YUNPIAN, rxSource2.getParamY().getParamY())
                                        .compose(RxUtilsKt.ioTransformer()))
                                .doOnNext(result -> AuthCodeTracker.verifyOk("yunpian"))
                                .doOnError(error -> AuthCodeTracker.verifyFail("yunpian", MtcException.getErrorMsg(error)));
                    }
                })
                .onErrorResumeNext(e -> {
                    // Normalises errors: anything that is not an MtcException with reason 2 or 3
                    // becomes reason 2. As a result, only reason 3 stops the fallback below, and
                    // every other failure can try the next provider.
                    if (!(e instanceof MtcException)) {
                        return Observable.error(new MtcException(2));
                    }
                    MtcException reqException = (MtcException) e;
                    if (reqException.getReason() != 2 &&
                            reqException.getReason() != 3) {
                        return Observable.error(new MtcException(2));
                    }
                    return Observable.error(e);
                })
                .retryWhen(new RxFunction<AtomicInteger, Void, Observable<Throwable>, ObservableSource<?>>(index) {
                    @Override
                    public ObservableSource<?> apply(@NonNull Observable<Throwable> observable) {
                        return observable.flatMap(e -> {
                            // Retries while the shared index stays at or above 0 after
                            // decrementing. Example: types [0, 1, 2] tries YunPian at index 2,
                            // then MobTech at 1, then Firebase at 0; a further failure drops the
                            // index to -1 and the error is emitted.
                            if (((MtcException) e).getReason() == 2 &&
                                    getParamX().decrementAndGet() >= 0) {
                                return Observable.just(true);
                            }
                            return Observable.error(e);
                        });
                    }
                });
    }

    // Verifies the code, then exchanges the request type, username and password for a client auth
    // code string from MTC.
    public static Observable<String> verifyAuthCode(Activity activity, String phone, String authCode, List<Integer> types,
                                                    int requestType, String username, String password) {
        if (types.isEmpty()) {
            return Observable.error(new MtcException(2));
        }
        // Only the last entry decides the path. If the newest provider is MTC (3), the typed code
        // itself is emitted with no verification here; otherwise the list is verified as above.
        int index = new AtomicInteger(types.size() - 1).get();
        if (types.get(index) == 3) {
            return Observable.just(authCode);
        }

        // The boolean from verification is dropped. zipWith only holds back the MTC call until
        // verification emits, and a verification error skips the call.
        return verifyAuthCode(activity, phone, authCode, types)
                .zipWith(Observable.just(new RxSource<>(requestType, username, password)), (aBoolean, objectObjectObjectRxSource) -> objectObjectObjectRxSource)
                .flatMap(objectObjectObjectRxSource -> RxMtcUe.Mtc_UeRequestClientAuthCodeX(
                        objectObjectObjectRxSource.getParamX(),
                        objectObjectObjectRxSource.getParamY(),
                        objectObjectObjectRxSource.getParamZ()));
    }

    // Parses with a null region, so the input must be in international form starting with "+";
    // otherwise parse throws and the error is emitted. Example: "+441234567890" yields ("44",
    // "1234567890").
    public static Observable<RxSource<String, String, Object>> transferCountryCodeNumber(String phone) {
        return Observable.just(phone)
                .map(s -> {
                    PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                    PhoneNumber phoneNumber = phoneUtil.parse(s, null);
                    String nCC = String.valueOf(phoneNumber.getCountryCode());
                    String nPN = String.valueOf(phoneNumber.getNationalNumber());
                    return new RxSource<>(nCC, nPN);
                })
                .compose(RxUtilsKt.ioTransformer());
    }

    // Carries the chosen provider code, using the same 0 to 3 values, together with the inputs
    // request(RequestBean) needs for dispatch.
    public static class RequestBean {
        public int type;
        public Activity activity;
        public String phone;
        public String usage;

        public RequestBean(int type, Activity activity, String phone, String usage) {
            this.type = type;
            this.activity = activity;
            this.phone = phone;
            this.usage = usage;
        }

        public int getType() {
            return type;
        }

        public Activity getActivity() {
            return activity;
        }

        public String getPhone() {
            return phone;
        }

        public String getUsage() {
            return usage;
        }
    }

}
