/*
 * Wraps asynchronous buddy and relation requests as Observables. Each subscribe registers a
 * listener with MtcNotify that removes itself when called, passes the returned id to the matching
 * MtcBuddy function, and waits for a notification. The listener compares the notification name
 * with the expected success name and then either emits the payload and completes, or errors with
 * MtcException(-103). A return other than MtcConstants.ZOK removes the listener by its id and
 * errors with -102. Mtc_BuddySetTransientStatus and Mtc_BuddySetRelations emit a Boolean instead
 * and report failure as false.
 */
package com.zenrimex.cyvabex.rx;

import com.zenrimex.cyvabex.exception.MtcException;
import com.cyvabex.cloud.lemon.MtcBuddy;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.ui.MtcNotify;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxMtcBuddy {

    /**
     * {@link com.cyvabex.cloud.lemon.MtcBuddy#Mtc_BuddyRefresh}
     * {@code MtcBuddyRefreshOkNotification}
     *
     * @param userId 刷新用户的userId
     */
    public static Observable<String> Mtc_BuddyRefresh(long userId) {
        // The long userId is boxed into paramX; the Void type slot marks paramY as unused.
        return Observable.create(new RxObservableOnSubscribe<String, Long, Void>(userId) {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                // The listener is registered first because its id must be passed to
                // Mtc_BuddyRefresh. param1 is the notification name, param2 is what removeCallback
                // receives, and param3 is the payload.
                long mCallId = MtcNotify.addCallback((param1, param2, param3) -> {
                    // Unregisters before emitting, on both the success and the failure branch.
                    MtcNotify.removeCallback(param2);
                    if ("MtcBuddyRefreshOkNotification".equals(param1)) {
                        // The payload string is emitted without parsing.
                        emitter.onNext(param3);
                        emitter.onComplete();
                    } else {
                        if (!emitter.isDisposed()) {
                            // -103 marks a failure notification, and its payload travels inside
                            // the exception.
                            emitter.onError(new MtcException(-103, param3));
                        }
                    }
                });
                // getParamX() unboxes the stored Long back to long for the call.
                int ret = MtcBuddy.Mtc_BuddyRefresh(mCallId, getParamX());
                // A non-ZOK return is a rejection at call time, so the listener registered above
                // is removed by its own id.
                if (ret != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(mCallId);
                    if (!emitter.isDisposed()) {
                        // -102 marks that rejection and carries no payload.
                        emitter.onError(new MtcException(-102));
                    }
                }
            }
        });
    }

    /**
     * {@link com.cyvabex.cloud.lemon.MtcBuddy#Mtc_BuddySetTransientStatus}
     * {@code MtcBuddySetMyStatusOkNotification}
     *
     * @param userId     本端用户
     * @param statusName 状态名和值
     * @param extra      附加信息
     */
    public static Observable<Boolean> Mtc_BuddySetTransientStatus(String userId, String statusName, String extra) {
        // statusName and extra are paired in an RxParameter as paramY and read back with
        // getParamY().getParamX() and getParamY().getParamY().
        return Observable.create(new RxObservableOnSubscribe<Boolean, String, RxParameter<String, String>>(userId, new RxParameter<>(statusName, extra)) {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                // Any notification completes this Observable. Only its name decides between true
                // and false, and param3 is ignored.
                long mCallId = MtcNotify.addCallback((param1, param2, param3) -> {
                    MtcNotify.removeCallback(param2);
                    // A non-matching name yields false rather than onError.
                    emitter.onNext("MtcBuddySetMyStatusOkNotification".equals(param1));
                    emitter.onComplete();
                });
                int ret = MtcBuddy.Mtc_BuddySetTransientStatus(mCallId, getParamX(), getParamY().getParamX(), getParamY().getParamY());
                // A rejected call also reports false and completes after the listener is removed.
                if (ret != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(mCallId);
                    emitter.onNext(false);
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * {@link com.cyvabex.cloud.lemon.MtcBuddy#Mtc_BuddySetRelations}
     * {@code MtcBuddySetRelationsOkNotification}
     *
     * @param userId 本端用户的userId
     */
    public static Observable<Boolean> Mtc_BuddySetRelations(String userId) {
        // Follows the same Boolean pattern as Mtc_BuddySetTransientStatus, with userId as the only
        // argument.
        return Observable.create(new RxObservableOnSubscribe<Boolean, String, Void>(userId) {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                long mCallId = MtcNotify.addCallback((param1, param2, param3) -> {
                    MtcNotify.removeCallback(param2);
                    // Only MtcBuddySetRelationsOkNotification gives true; every other name gives
                    // false.
                    emitter.onNext("MtcBuddySetRelationsOkNotification".equals(param1));
                    emitter.onComplete();
                });
                int ret = MtcBuddy.Mtc_BuddySetRelations(mCallId, getParamX());
                // A rejection at call time is also reported as false.
                if (ret != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(mCallId);
                    emitter.onNext(false);
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * {@link com.cyvabex.cloud.lemon.MtcBuddy#Mtc_BuddyAddRelation}
     * {@code MtcBuddyAddRelationOkNotification}
     *
     * @param userId     本端用户的userId
     * @param relation   自定义关系
     * @param remoteUser 被加用户
     * @param extra      附加信息
     */
    public static Observable<String> Mtc_BuddyAddRelation(String userId, int relation, String remoteUser, String extra) {
        // userId and relation form paramX, and remoteUser and extra form paramY. relation is boxed
        // to Integer here and unboxed at the call.
        return Observable.create(new RxObservableOnSubscribe<String, RxParameter<String, Integer>, RxParameter<String, String>>(new RxParameter<>(userId, relation), new RxParameter<>(remoteUser, extra)) {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                long mCallId = MtcNotify.addCallback((param1, param2, param3) -> {
                    MtcNotify.removeCallback(param2);
                    if ("MtcBuddyAddRelationOkNotification".equals(param1)) {
                        emitter.onNext(param3);
                        emitter.onComplete();
                    } else {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new MtcException(-103, param3));
                        }
                    }
                });
                // The order differs from this method's signature because relation
                // (getParamX().getParamY()) precedes userId. The call receives (callId, relation,
                // userId, remoteUser, extra, "") with a fixed empty string last.
                int ret = MtcBuddy.Mtc_BuddyAddRelation(mCallId, getParamX().getParamY(), getParamX().getParamX(), getParamY().getParamX(), getParamY().getParamY(), "");
                if (ret != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(mCallId);
                    if (!emitter.isDisposed()) {
                        emitter.onError(new MtcException(-102));
                    }
                }
            }
        });
    }

    /**
     * {@link com.cyvabex.cloud.lemon.MtcBuddy#Mtc_BuddyUpdateRelation}
     * {@code MtcBuddyUpdateRelationOkNotification}
     *
     * @param userId     本端用户的userId
     * @param relation   自定义关系
     * @param remoteUser 被加用户
     * @param nKey       新的key
     * @param nValue     新的value
     */
    public static Observable<String> Mtc_BuddyUpdateRelation(String userId, int relation, String remoteUser, String nKey, String nValue) {
        // The first RxSource holds userId, relation and remoteUser as paramX, paramY and paramZ.
        // The second carries nKey and nValue, and its third slot is typed Void.
        return Observable.create(new RxObservableOnSubscribe<String, RxSource<String, Integer, String>, RxSource<String, String, Void>>(new RxSource<>(userId, relation, remoteUser), new RxSource<>(nKey, nValue)) {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                long mCallId = MtcNotify.addCallback((param1, param2, param3) -> {
                    MtcNotify.removeCallback(param2);
                    if ("MtcBuddyUpdateRelationOkNotification".equals(param1)) {
                        emitter.onNext(param3);
                        emitter.onComplete();
                    } else {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new MtcException(-103, param3));
                        }
                    }
                });
                // As in the add wrapper, relation goes before userId: (callId, relation, userId,
                // remoteUser, nKey, nValue).
                int ret = MtcBuddy.Mtc_BuddyUpdateRelation(mCallId, getParamX().getParamY(), getParamX().getParamX(), getParamX().getParamZ(), getParamY().getParamX(), getParamY().getParamY());
                if (ret != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(mCallId);
                    if (!emitter.isDisposed()) {
                        emitter.onError(new MtcException(-102));
                    }
                }
            }
        });
    }

    /**
     * {@link com.cyvabex.cloud.lemon.MtcBuddy#Mtc_BuddyQueryUserId}
     * {@code MtcBuddyQueryUserIdOkNotification}
     *
     * @param userAccount 账号
     */
    public static Observable<String> Mtc_BuddyQueryUserId(String userAccount) {
        // Takes the account string alone; a success emits param3 as the looked-up result.
        return Observable.create(new RxObservableOnSubscribe<String, String, Void>(userAccount) {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                long mCallId = MtcNotify.addCallback((param1, param2, param3) -> {
                    MtcNotify.removeCallback(param2);
                    if ("MtcBuddyQueryUserIdOkNotification".equals(param1)) {
                        emitter.onNext(param3);
                        emitter.onComplete();
                    } else {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new MtcException(-103, param3));
                        }
                    }
                });
                // The account is passed unchanged as paramX.
                int ret = MtcBuddy.Mtc_BuddyQueryUserId(mCallId, getParamX());
                if (ret != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(mCallId);
                    if (!emitter.isDisposed()) {
                        emitter.onError(new MtcException(-102));
                    }
                }
            }
        });
    }

    /**
     * {@link com.cyvabex.cloud.lemon.MtcBuddy#Mtc_BuddyGetRelationStatus}
     * {@code MtcBuddyGetRelationStatusOkNotification}
     *
     * @param userId 本端用户的userId
     */
    public static Observable<String> Mtc_BuddyGetRelationStatus(String userId) {
        return Observable.create(new RxObservableOnSubscribe<String, String, Void>(userId) {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                long mCallId = MtcNotify.addCallback((param1, param2, param3) -> {
                    MtcNotify.removeCallback(param2);
                    // Each wrapper checks for its own success name, and a notification with any
                    // other name counts as failure.
                    if ("MtcBuddyGetRelationStatusOkNotification".equals(param1)) {
                        emitter.onNext(param3);
                        emitter.onComplete();
                    } else {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new MtcException(-103, param3));
                        }
                    }
                });
                int ret = MtcBuddy.Mtc_BuddyGetRelationStatus(mCallId, getParamX());
                if (ret != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(mCallId);
                    if (!emitter.isDisposed()) {
                        emitter.onError(new MtcException(-102));
                    }
                }
            }
        });
    }

    /**
     * {@link com.cyvabex.cloud.lemon.MtcBuddy#Mtc_BuddyQueryProperty}
     * {@code MtcBuddyQueryPropertyOkNotification}
     *
     * @param userId   列表查询属性用户的userId
     * @param property 所有按如下定义的属性集合，以逗号分隔，例如{"remark","company"}
     */
    public static Observable<String> Mtc_BuddyQueryProperty(String userId, String property) {
        // Both params are plain Strings, the user id and the comma-separated property list, passed
        // through unchanged.
        return Observable.create(new RxObservableOnSubscribe<String, String, String>(userId, property) {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                long mCallId = MtcNotify.addCallback((param1, param2, param3) -> {
                    MtcNotify.removeCallback(param2);
                    if ("MtcBuddyQueryPropertyOkNotification".equals(param1)) {
                        emitter.onNext(param3);
                        emitter.onComplete();
                    } else {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new MtcException(-103, param3));
                        }
                    }
                });
                int ret = MtcBuddy.Mtc_BuddyQueryProperty(mCallId, getParamX(), getParamY());
                if (ret != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(mCallId);
                    if (!emitter.isDisposed()) {
                        emitter.onError(new MtcException(-102));
                    }
                }
            }
        });
    }

    /**
     * {@link com.cyvabex.cloud.lemon.MtcBuddy#Mtc_BuddyApplyRelation}
     * {@code MtcBuddyApplyRelationOkNotification}
     *
     * @param userId     本端用户的userId
     * @param relation   自定义关系
     * @param remoteUser 被加用户
     * @param reason     申请理由
     * @param extra      附加信息
     */
    public static Observable<String> Mtc_BuddyApplyRelation(String userId, int relation, String remoteUser, String reason, String extra) {
        // Five inputs are packed into nested RxParameter pairs: (userId, relation) and
        // (remoteUser, (reason, extra)).
        return Observable.create(new RxObservableOnSubscribe<String, RxParameter<String, Integer>, RxParameter<String, RxParameter<String, String>>>(new RxParameter<>(userId, relation), new RxParameter<>(remoteUser, new RxParameter<>(reason, extra))) {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                long mCallId = MtcNotify.addCallback((param1, param2, param3) -> {
                    MtcNotify.removeCallback(param2);
                    if ("MtcBuddyApplyRelationOkNotification".equals(param1)) {
                        emitter.onNext(param3);
                        emitter.onComplete();
                    } else {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new MtcException(-103, param3));
                        }
                    }
                });
                // Unlike the add and update wrappers, the arguments keep the signature order:
                // userId, relation, remoteUser, reason, extra.
                int ret = MtcBuddy.Mtc_BuddyApplyRelation(mCallId, getParamX().getParamX(), getParamX().getParamY(), getParamY().getParamX(), getParamY().getParamY().getParamX(), getParamY().getParamY().getParamY());
                if (ret != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(mCallId);
                    if (!emitter.isDisposed()) {
                        emitter.onError(new MtcException(-102));
                    }
                }
            }
        });
    }

    /**
     * {@link com.cyvabex.cloud.lemon.MtcBuddy#Mtc_BuddyAcceptRelation}
     * {@code MtcBuddyAcceptRelationOkNotification}
     *
     * @param id         申请关系通知中的id
     * @param remoteUser 申请关系通知中的用户
     * @param reason     理由
     */
    public static Observable<String> Mtc_BuddyAcceptRelation(long id, String remoteUser, String reason) {
        // id is boxed to Long as paramX, and remoteUser and reason travel together as paramY.
        return Observable.create(new RxObservableOnSubscribe<String, Long, RxParameter<String, String>>(id, new RxParameter<>(remoteUser, reason)) {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                long mCallId = MtcNotify.addCallback((param1, param2, param3) -> {
                    MtcNotify.removeCallback(param2);
                    if ("MtcBuddyAcceptRelationOkNotification".equals(param1)) {
                        emitter.onNext(param3);
                        emitter.onComplete();
                    } else {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new MtcException(-103, param3));
                        }
                    }
                });
                // Passes (callId, id, remoteUser, reason) in signature order.
                int ret = MtcBuddy.Mtc_BuddyAcceptRelation(mCallId, getParamX(), getParamY().getParamX(), getParamY().getParamY());
                if (ret != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(mCallId);
                    if (!emitter.isDisposed()) {
                        emitter.onError(new MtcException(-102));
                    }
                }
            }
        });
    }

    /**
     * {@link com.cyvabex.cloud.lemon.MtcBuddy#Mtc_BuddyCheckRelation}
     * {@code MtcBuddyCheckRelationOkNotification}
     *
     * @param userId userId
     */
    public static Observable<String> Mtc_BuddyCheckRelation(String userId) {
        return Observable.create(new RxObservableOnSubscribe<String, String, Void>(userId) {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                long mCallId = MtcNotify.addCallback((param1, param2, param3) -> {
                    MtcNotify.removeCallback(param2);
                    // A success emits the raw payload, and any other notification name errors with
                    // -103 and that payload.
                    if ("MtcBuddyCheckRelationOkNotification".equals(param1)) {
                        emitter.onNext(param3);
                        emitter.onComplete();
                    } else {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new MtcException(-103, param3));
                        }
                    }
                });
                // userId is passed unchanged as paramX.
                int ret = MtcBuddy.Mtc_BuddyCheckRelation(mCallId, getParamX());
                if (ret != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(mCallId);
                    if (!emitter.isDisposed()) {
                        emitter.onError(new MtcException(-102));
                    }
                }
            }
        });
    }

}
