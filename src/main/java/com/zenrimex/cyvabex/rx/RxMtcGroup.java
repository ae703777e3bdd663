/*
 * Turns MtcGroup's cookie-and-notification calls into RxJava Observables. On subscription, each
 * wrapper registers a one-shot MtcNotify callback, passes its cookie to the matching MtcGroup
 * call, and finishes when that callback fires. The expected Ok notification emits a value and
 * completes; any other notification emits an MtcException, most of them built by
 * createExceptionFromErrorInfo from the notification's JSON. A call that does not return ZOK
 * removes the callback and fails with -102. Request arguments are stored in
 * RxObservableOnSubscribe, so every subscription repeats the call with the same values.
 */
package com.zenrimex.cyvabex.rx;

import com.zenrimex.cyvabex.exception.MtcException;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.cloud.lemon.MtcGroup;
import com.cyvabex.ui.MtcNotify;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import org.json.JSONException;
import org.json.JSONObject;

public class RxMtcGroup {

    /**
     * Builds the fixed property JSON passed to Mtc_GroupCreate:
     * {"Permission":2,"PropertyControl":2}.
     */
    public static String createGroupProp() throws JSONException {
        JSONObject propJson = new JSONObject();
        propJson.put("Permission", 2);
        propJson.put("PropertyControl", 2);
        return propJson.toString();
    }

    /**
     * Converts an error notification's JSON into an MtcException, with ReasonCode as the reason
     * and ReasonDetail as the text. Null or unparsable input is read as an empty object; because
     * optInt and optString fall back to their defaults, this gives reason -103 and an empty
     * detail.
     */
    public static MtcException createExceptionFromErrorInfo(String errInfo) {
        JSONObject json;
        try {
            json = errInfo == null ? new JSONObject() : new JSONObject(errInfo);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        MtcException mtcException = new MtcException(json.optInt("ReasonCode", -103), json.optString("ReasonDetail"));
        // Keep the Rid for reason 2004
        if (mtcException.getReason() == 2004) {
            try {
                // For {"ReasonCode":2004,"ReasonDetail":"x","Rid":"r1"}, the exception carries
                // reason 2004, detail "x" and JSON {"Rid":"r1"}; a missing Rid is stored as an
                // empty string.
                JSONObject extJson = new JSONObject();
                extJson.put("Rid", json.optString("Rid"));
                mtcException.setJson(extJson.toString());
            } catch (JSONException ignore) {
            }
        }
        return mtcException;
    }

    public static Observable<String> Mtc_GroupCreate(final String groupName, final String uri) {
        // The anonymous subclass captures groupName and uri as paramX and paramY; the context
        // stored alongside them comes from JApplication.instance and is not read here.
        return Observable.create(new RxObservableOnSubscribe<String, String, String>(groupName, uri) {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws JSONException {
                // The callback removes itself by cookie on its first notification, so each
                // subscription handles at most one notification, success or failure.
                final long i = MtcNotify.addCallback((name, cookie, param) -> {
                    MtcNotify.removeCallback(cookie);
                    if ("MtcGroupCreateOkNotification".equals(name)) {
                        // onNext and onComplete need no guard because the create emitter drops
                        // them after disposal. onError is guarded because an error after disposal
                        // would otherwise go to the global RxJavaPlugins handler.
                        e.onNext(param);
                        e.onComplete();
                    } else if (!e.isDisposed()) {
                        e.onError(createExceptionFromErrorInfo(param));
                    }
                });
                // The arguments are the cookie, the constant 1, groupName, the createGroupProp
                // JSON and uri. A JSONException from createGroupProp leaves subscribe, and
                // Observable.create delivers it as onError.
                if (MtcGroup.Mtc_GroupCreate(i,
                        1,
                        getParamX(),
                        createGroupProp(),
                        getParamY()) != MtcConstants.ZOK) {
                    // The callback is removed here because its cleanup otherwise happens only when
                    // a notification arrives.
                    MtcNotify.removeCallback(i);
                    if (!e.isDisposed()) {
                        e.onError(new MtcException(-102));
                    }
                }
            }
        });
    }

    /**
     * Only groupId is passed, so paramY stays null; the Ok notification's parameter is emitted as
     * is.
     */
    public static Observable<String> Mtc_GroupRemove(final String groupId) {
        return Observable.create(new RxObservableOnSubscribe<String, String, Void>(groupId) {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                final long i = MtcNotify.addCallback((name, cookie, param) -> {
                    MtcNotify.removeCallback(cookie);
                    if ("MtcGroupRemoveOkNotification".equals(name)) {
                        e.onNext(param);
                        e.onComplete();
                    } else if (!e.isDisposed()) {
                        e.onError(createExceptionFromErrorInfo(param));
                    }
                });
                if (MtcGroup.Mtc_GroupRemove(i, getParamX()) != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(i);
                    if (!e.isDisposed()) {
                        e.onError(new MtcException(-102));
                    }
                }
            }
        });
    }

    /**
     * The offset travels boxed as the Long paramY; the Ok notification's parameter is emitted.
     */
    public static Observable<String> Mtc_GroupRefresh(final String groupId, final long offset) {
        return Observable.create(new RxObservableOnSubscribe<String, String, Long>(groupId, offset) {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                final long i = MtcNotify.addCallback((name, cookie, param) -> {
                    MtcNotify.removeCallback(cookie);
                    if ("MtcGroupRefreshOkNotification".equals(name)) {
                        e.onNext(param);
                        e.onComplete();
                    } else if (!e.isDisposed()) {
                        e.onError(createExceptionFromErrorInfo(param));
                    }
                });
                if (MtcGroup.Mtc_GroupRefresh(i, getParamX(), getParamY()) != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(i);
                    if (!e.isDisposed()) {
                        e.onError(new MtcException(-102));
                    }
                }
            }
        });
    }

    /**
     * Emits true on success. Failures here do not parse the notification: they carry reason -103
     * with the raw parameter as text. The arguments are held as two RxParameter pairs, (groupId,
     * groupPwd) and (rs, r), and unpacked in that order for the call.
     */
    public static Observable<Boolean> Mtc_GroupInviteRelation(final String groupId, final String groupPwd, final int rs, final String r) {
        return Observable.create(new RxObservableOnSubscribe<Boolean, RxParameter<String, String>, RxParameter<Integer, String>>(new RxParameter<>(groupId, groupPwd), new RxParameter<>(rs, r)) {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) {
                final long i = MtcNotify.addCallback((name, cookie, param) -> {
                    MtcNotify.removeCallback(cookie);
                    if ("MtcGroupInviteRelationOkNotification".equals(name)) {
                        e.onNext(true);
                        e.onComplete();
                    } else if (!e.isDisposed()) {
                        e.onError(new MtcException(-103, param));
                    }
                });
                if (MtcGroup.Mtc_GroupInviteRelation(i, getParamX().getParamX(), getParamX().getParamY(), getParamY().getParamX(), getParamY().getParamY()) != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(i);
                    if (!e.isDisposed()) {
                        e.onError(new MtcException(-102));
                    }
                }
            }
        });
    }

    /**
     * Same true-or-(-103) result as the invite; the call receives rs first, then groupId, groupPwd
     * and r from the RxSource.
     */
    public static Observable<Boolean> Mtc_GroupAcceptRelation(final long rs, final String groupId, final String groupPwd, final String r) {
        return Observable.create(new RxObservableOnSubscribe<Boolean, Long, RxSource<String, String, String>>(rs, new RxSource<>(groupId, groupPwd, r)) {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) {
                final long i = MtcNotify.addCallback((name, cookie, param) -> {
                    MtcNotify.removeCallback(cookie);
                    if ("MtcGroupAcceptRelationOkNotification".equals(name)) {
                        e.onNext(true);
                        e.onComplete();
                    } else if (!e.isDisposed()) {
                        e.onError(new MtcException(-103, param));
                    }
                });
                if (MtcGroup.Mtc_GroupAcceptRelation(i, getParamX(), getParamY().getParamX(), getParamY().getParamY(), getParamY().getParamZ()) != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(i);
                    if (!e.isDisposed()) {
                        e.onError(new MtcException(-102));
                    }
                }
            }
        });
    }

    /**
     * Sends groupId, rs, relationNumber and expireTime, followed by two fixed empty strings that
     * callers cannot set, and emits the Ok notification's parameter.
     */
    public static Observable<String> Mtc_GroupUpdateRelation(final String groupId, final int rs, final String relationNumber, final String expireTime) {
        return Observable.create(new RxObservableOnSubscribe<String, RxParameter<String, Integer>, RxParameter<String, String>>(new RxParameter<>(groupId, rs), new RxParameter<>(relationNumber, expireTime)) {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                final long i = MtcNotify.addCallback((name, cookie, param) -> {
                    MtcNotify.removeCallback(cookie);
                    if ("MtcGroupUpdateRelationOkNotification".equals(name)) {
                        e.onNext(param);
                        e.onComplete();
                    } else if (!e.isDisposed()) {
                        e.onError(createExceptionFromErrorInfo(param));
                    }
                });
                if (MtcGroup.Mtc_GroupUpdateRelation(i, getParamX().getParamX(), getParamX().getParamY(), getParamY().getParamX(), getParamY().getParamY(), "", "") != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(i);
                    if (!e.isDisposed()) {
                        e.onError(new MtcException(-102));
                    }
                }
            }
        });
    }

    /**
     * relations comes before groupId, both in this signature and in the native call.
     */
    public static Observable<String> Mtc_GroupSetRelations(final String relations, final String groupId) {
        return Observable.create(new RxObservableOnSubscribe<String, String, String>(relations, groupId) {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                final long i = MtcNotify.addCallback((name, cookie, param) -> {
                    MtcNotify.removeCallback(cookie);
                    if ("MtcGroupSetRelationsOkNotification".equals(name)) {
                        e.onNext(param);
                        e.onComplete();
                    } else if (!e.isDisposed()) {
                        e.onError(createExceptionFromErrorInfo(param));
                    }
                });
                if (MtcGroup.Mtc_GroupSetRelations(i, getParamX(), getParamY()) != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(i);
                    if (!e.isDisposed()) {
                        e.onError(new MtcException(-102));
                    }
                }
            }
        });
    }

    public static Observable<String> Mtc_GroupSetProperties(final String properties, final String groupId) {
        return Observable.create(new RxObservableOnSubscribe<String, String, String>(properties, groupId) {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                final long i = MtcNotify.addCallback((name, cookie, param) -> {
                    MtcNotify.removeCallback(cookie);
                    if ("MtcGroupSetPropertiesOkNotification".equals(name)) {
                        // Emits the properties string that was sent, not the notification
                        // parameter, so a subscriber gets its own input back on success.
                        e.onNext(getParamX());
                        e.onComplete();
                    } else if (!e.isDisposed()) {
                        e.onError(createExceptionFromErrorInfo(param));
                    }
                });
                if (MtcGroup.Mtc_GroupSetProperties(i, getParamX(), getParamY()) != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(i);
                    if (!e.isDisposed()) {
                        e.onError(new MtcException(-102));
                    }
                }
            }
        });
    }

    /**
     * Four strings are packed into two-value RxSource objects and passed in declaration order:
     * relations, nickname, updateNicknameWithRelationNumber, groupId.
     */
    public static Observable<String> Mtc_GroupUpdateIndividualRelation(final String relations, final String nickname, final String updateNicknameWithRelationNumber, final String groupId) {
        return Observable.create(new RxObservableOnSubscribe<String, RxSource<String, String, Void>, RxSource<String, String, Void>>(new RxSource<>(relations, nickname), new RxSource<>(updateNicknameWithRelationNumber, groupId)) {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                final long i = MtcNotify.addCallback((name, cookie, param) -> {
                    MtcNotify.removeCallback(cookie);
                    if ("MtcGroupUpdateIndividualRelationOkNotification".equals(name)) {
                        e.onNext(param);
                        e.onComplete();
                    } else if (!e.isDisposed()) {
                        e.onError(createExceptionFromErrorInfo(param));
                    }
                });
                if (MtcGroup.Mtc_GroupUpdateIndividualRelation(i, getParamX().getParamX(), getParamX().getParamY(), getParamY().getParamX(), getParamY().getParamY()) != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(i);
                    if (!e.isDisposed()) {
                        e.onError(new MtcException(-102));
                    }
                }
            }
        });
    }

    /**
     * Emits the Ok notification's parameter unparsed.
     */
    public static Observable<String> Mtc_GroupGetProperties(final String groupId) {
        return Observable.create(new RxObservableOnSubscribe<String, String, Void>(groupId) {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                final long i = MtcNotify.addCallback((name, cookie, param) -> {
                    MtcNotify.removeCallback(cookie);
                    if ("MtcGroupGetPropertiesOkNotification".equals(name)) {
                        e.onNext(param);
                        e.onComplete();
                    } else if (!e.isDisposed()) {
                        e.onError(createExceptionFromErrorInfo(param));
                    }
                });
                if (MtcGroup.Mtc_GroupGetProperties(i, getParamX()) != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(i);
                    if (!e.isDisposed()) {
                        e.onError(new MtcException(-102));
                    }
                }
            }
        });
    }

    /**
     * Passes groupId and the boolean flag; like the relation invite and accept calls, failures
     * carry -103 with the raw parameter.
     */
    public static Observable<String> Mtc_GroupImPush(final String groupId, final boolean subscribe) {
        return Observable.create(new RxObservableOnSubscribe<String, String, Boolean>(groupId, subscribe) {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                final long i = MtcNotify.addCallback((name, cookie, param) -> {
                    MtcNotify.removeCallback(cookie);
                    if ("MtcGroupImPushOkNotification".equals(name)) {
                        e.onNext(param);
                        e.onComplete();
                    } else if (!e.isDisposed()) {
                        e.onError(new MtcException(-103, param));
                    }
                });
                if (MtcGroup.Mtc_GroupImPush(i, getParamX(), getParamY()) != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(i);
                    if (!e.isDisposed()) {
                        e.onError(new MtcException(-102));
                    }
                }
            }
        });
    }

}
