/*
 * A single Function1 whose op code picks one of many small operations, each driven by the same
 * string parameter. The operations are log and analytics events for moments, purchases, uploads
 * and parent-account binding; Realm transactions that change status fields on moment and comment
 * records; rendering a QR code bitmap; a membership request; and a preference lookup through a
 * prepared SQL statement. The argument given to invoke means something different for each op (a
 * Throwable, Boolean, Integer, String, statement, connection or call session), so a caller must
 * pass the type its op code casts to. Op 13 creates a second instance with op 16 and the same
 * string to run the database write, and every throwable leaves invoke unchanged through
 * sneakyThrow.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.graphics.Bitmap;

import com.zenrimex.cyvabex.http.model.MembershipBody;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.ui.account.PickCyvaBexIdNavFragment;
import com.zenrimex.cyvabex.ui.login.PhoneLoginNavFragment;
import com.zenrimex.cyvabex.ui.password.PasswordNavFragment;
import com.zenrimex.cyvabex.ui.qrcode.MyQRActivity;
import com.cyvabex.cloud.lemon.MtcCli;

import io.realm.RealmQuery;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function1;
import io.reactivex.internal.functions.Functions;
import io.realm.Realm;
import kotlin.Unit;

/**
 * One function object per operation; opCode picks the branch and param is the string each branch
 * acts on (product id, moment id, comment uuid, phone, key and so on).
 */
public final class MomentActionFunction implements Function1 {
    /**
     * Codes 0 to 28 have their own branch; any other value falls through to the default preference
     * lookup, so a mistyped code reads the database instead of failing.
     */
    public final int opCode;
    /**
     * The one string every branch reads. Ops 21 to 24 read this.param rather than the local copy,
     * which is the same value. Nothing checks it for null before it is concatenated, queried or
     * bound.
     */
    public final String param;

    /**
     * Argument order is string then op code.
     */
    public MomentActionFunction(String str, int i10) {
        this.opCode = i10;
        this.param = str;
    }

    /**
     * The result depends on the op. Side-effect ops return Unit. Ops 13 and 27 return a
     * SingleTask, op 19 a Bitmap, op 20 a Boolean, op 26 the ResultFactory value, and the default
     * a Long or null. A wrong argument type fails at the cast with ClassCastException.
     */
    @Override
    public final Object invoke(Object obj) {
        // Catches every Throwable from every branch and rethrows the same object. As a result,
        // checked exceptions can escape a Function1 that declares none.
        try {
            int opCode = this.opCode;
            // Stays null except in op 19, which stores the bitmap here, and the default branch,
            // where it is the value returned when no long is found.
            Object result = null;
            Unit unitObject = Unit.INSTANCE;
            String str = this.param;
            switch (opCode) {
                case 0:
                    // Writes to a static field, so each call overwrites the product id left by the
                    // previous one.
                    VipPurchaseManager.pendingProductId = str;
                    return unitObject;
                case 1:
                    // Op 1 requires obj to be the Throwable from the failed order, which is passed
                    // to the logger with the reason string.
                    LogUtils.e("JTVipStripePurchase", "StripeFallback createOrder failed, reason:" + str, (Throwable) obj);
                    return unitObject;
                case 2:
                    // The upload start is reported under the fixed name "linode" with param as the
                    // second value.
                    FileUploadTracker.reportUploadStart("linode", str);
                    return unitObject;
                case 3: {
                    // Disposes any cached in-flight request for this key; no entry means nothing
                    // to cancel.
                    DisposableTask disposable = (DisposableTask) MomentRealmHelper.requestCache.get(str);
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    return unitObject;
                }
                case 4:
                    // Ops 4, 6, 7 and 9 share this call shape and the "JTMoment" tag. They differ
                    // only in the suffix text, with param placed between the brackets.
                    Helpers.logConcatThree("\u3010Moment\u3011\u3010", 3, str, "\u3011delete ok", "JTMoment");
                    return unitObject;
                case 5:
                    // Ops 5 and 8 cast obj to Throwable. If it has no message, Java string
                    // concatenation writes "null" into the log line.
                    LogUtils.e("JTMoment", "\u3010Moment\u3011\u3010" + str + "\u3011delete fail:" + ((Throwable) obj).getMessage());
                    return unitObject;
                case 6:
                    Helpers.logConcatThree("\u3010Moment\u3011\u3010", 3, str, "\u3011delete", "JTMoment");
                    return unitObject;
                case 7:
                    Helpers.logConcatThree("\u3010Moment\u3011\u3010", 3, str, "\u3011like ok", "JTMoment");
                    return unitObject;
                case 8:
                    LogUtils.e("JTMoment", "\u3010Moment\u3011\u3010" + str + "\u3011like fail:" + ((Throwable) obj).getMessage());
                    return unitObject;
                case 9:
                    Helpers.logConcatThree("\u3010Moment\u3011\u3010", 3, str, "\u3011like", "JTMoment");
                    return unitObject;
                case 10: {
                    Throwable th2 = (Throwable) obj;
                    String message;
                    // The failure reason is "not_connected" when logged out or reconnecting,
                    // otherwise the error message, or "none" when it has none.
                    if (MtcDelegate.isLoggedIn() && !MtcCli.Mtc_CliIsReconning()) {
                        message = th2.getMessage();
                        if (message == null) {
                            message = "none";
                        }
                    } else {
                        message = "not_connected";
                    }
                    List actionPages = MomentsAnalytics.ACTION_PAGE_MAP;
                    // param is used as the key into the post-page map, giving the "from" value of
                    // the event.
                    String from = (String) MapUtils.lookup(str, MomentsAnalytics.POST_PAGE_MAP);
                    // A page missing from the post-page map is reported as "none".
                    EventTracker.track("newMomentsPost_result", "from", from == null ? "none" : from, "action", "post", "result",
                            "fail", "reason", message, "type", "moments");
                    return unitObject;
                }
                case 11:
                    // Ops 11 and 12 pass param with the action name "post", to the action and the
                    // result reporters respectively.
                    MomentsAnalytics.reportPostAction(str, "post");
                    return unitObject;
                case 12:
                    MomentsAnalytics.reportPostResult(str, "post");
                    return unitObject;
                case 13: {
                    // Unboxing in the following if throws NullPointerException when obj is null.
                    Boolean bool = (Boolean) obj;
                    SingleTask single;
                    // On true, the moment is marked deleted (status 10) through op 16 before
                    // emitting true; on false, false is emitted with no database change.
                    if (bool) {
                        LinkedHashSet linkedHashSet = MomentRealmHelper.pendingLikeKeys;
                        JustSingle just = SingleTask.just(Boolean.TRUE);
                        // Op 16 with the same string is the Realm write that sets the moment's
                        // status to 10. The bridge wraps it so that it becomes part of the single
                        // returned for the true case.
                        MomentActionFunction deleteOk = new MomentActionFunction(str, 16);
                        FunctionBridge bridge = new FunctionBridge(deleteOk, 23);
                        DeferredTaskAction action = new DeferredTaskAction(just, bridge, Functions.emptyConsumer(), Functions.EMPTY_ACTION);
                        LinkedHashMap entries = RequestRegistry.entries;
                        single = SingleHooks.wrap(action);
                    } else {
                        single = SingleTask.just(Boolean.FALSE);
                    }
                    return single;
                }
                case 14: {
                    // Ops 14 to 18 share one pattern: open a realm, query, write inside a
                    // transaction that catches its own failures, then close. Only errors from the
                    // open, the query or the cast reach the outer catch.
                    Realm realm = RealmProvider.open();
                    try {
                        RealmQuery query = realm.where(CommentRecord.class);
                        // Exact, case-sensitive match of the comment uuid against param.
                        query.l("commentUuid", str, CaseSensitivity.SENSITIVE);
                        // Only comments whose user status is 0 match, so an already handled
                        // comment is left alone.
                        query.h(0, "userStatus");
                        // Takes a single record or null. The null case is handled by the check
                        // just below.
                        CommentRecord comment = (CommentRecord) query.o();
                        if (comment != null) {
                            realm.beginTransaction();
                            try {
                                // Removes the comment from its parent moment's list before
                                // flagging it, when both exist.
                                MomentRecord moment = (MomentRecord) comment.getLinkedMoments().firstOrNull();
                                if (moment != null) {
                                    RecordList comments = moment.getComments();
                                    if (comments != null) {
                                        // Detaches the comment from the moment's comment list
                                        // inside the same transaction, so the removal and the
                                        // status change commit or cancel together.
                                        comments.remove(comment);
                                    }
                                }
                                // Writes status 1 only when it differs, avoiding a needless field
                                // change.
                                if (comment.getUserStatus() != 1) {
                                    comment.setUserStatus(1);
                                }
                                // A failed transaction is cancelled and logged, not rethrown, so
                                // callers still receive the unit result.
                                realm.commitTransaction();
                            } catch (Throwable e) {
                                if (realm.isInTransaction()) {
                                    realm.cancelTransaction();
                                }
                                LogUtils.e("JTMoment", "onMomentCommentDeleteObservable fail", e);
                            }
                        }
                    } catch (Throwable e) {
                        // Errors outside the transaction close the realm and then propagate; the
                        // normal path closes it below.
                        try {
                            throw e;
                        } finally {
                            CloseUtils.closeFinally(realm, e);
                        }
                    }
                    // The normal path closes here, and the error path closes through CloseUtils
                    // before rethrowing, so on either path the realm is closed once.
                    realm.close();
                    return unitObject;
                }
                case 15: {
                    Realm realm = RealmProvider.open();
                    try {
                        // Looks the moment up by param. A missing moment skips the write entirely.
                        MomentRecord moment = MomentRealmHelper.findMoment(realm, str);
                        // Statuses 10, 30 and 1000 are left unchanged; any other status becomes
                        // 1000.
                        if (moment != null && moment.getUserStatus() != 10 && moment.getUserStatus() != 30
                                && moment.getUserStatus() != 1000) {
                            realm.beginTransaction();
                            try {
                                // Example: a moment with user status 0 becomes 1000, while one
                                // already at 30 is not touched, because the condition above
                                // excludes it.
                                moment.setUserStatus(1000);
                                realm.commitTransaction();
                            } catch (Throwable e) {
                                if (realm.isInTransaction()) {
                                    realm.cancelTransaction();
                                }
                                LogUtils.e("JTMoment", "onMomentReportOkObservable fail", e);
                            }
                        }
                    } catch (Throwable e) {
                        try {
                            throw e;
                        } finally {
                            CloseUtils.closeFinally(realm, e);
                        }
                    }
                    realm.close();
                    return unitObject;
                }
                case 16: {
                    Realm realm = RealmProvider.open();
                    try {
                        RealmQuery query = realm.where(MomentRecord.class);
                        // This op matches on "momentId", while op 18 matches on "momentUuid". The
                        // param must therefore be the kind of id each op expects.
                        query.l("momentId", str, CaseSensitivity.SENSITIVE);
                        // The query excludes moments already at status 10, so the write only runs
                        // when the status really changes.
                        query.H(10, "status");
                        // Null here means either no such moment or one already at status 10. Both
                        // cases skip the transaction.
                        MomentRecord moment = (MomentRecord) query.o();
                        if (moment != null) {
                            realm.beginTransaction();
                            try {
                                moment.setStatus(10);
                                realm.commitTransaction();
                            } catch (Throwable e) {
                                if (realm.isInTransaction()) {
                                    realm.cancelTransaction();
                                }
                                LogUtils.e("JTMoment", "onMomentDeleteOkObservable fail", e);
                            }
                        }
                    } catch (Throwable e) {
                        try {
                            throw e;
                        } finally {
                            CloseUtils.closeFinally(realm, e);
                        }
                    }
                    realm.close();
                    return unitObject;
                }
                case 17: {
                    Realm realm = RealmProvider.open();
                    try {
                        RealmQuery query = realm.where(CommentRecord.class);
                        query.l("commentUuid", str, CaseSensitivity.SENSITIVE);
                        // Takes the first match or null. The cast below happens only after the
                        // null check.
                        RealmRecord record = query.o();
                        // Unlike op 14, a missing comment here throws instead of being skipped.
                        Objects.requireNonNull(record);
                        CommentRecord comment = (CommentRecord) record;
                        realm.beginTransaction();
                        try {
                            // Unlike ops 14 and 18, the current value is not checked first. Status
                            // 2 is written even when it is already set.
                            comment.setUserStatus(2);
                            realm.commitTransaction();
                        } catch (Throwable e) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                            LogUtils.e("JTMoment", "onMomentCommentDeleteOkObservable fail", e);
                        }
                    } catch (Throwable e) {
                        try {
                            throw e;
                        } finally {
                            CloseUtils.closeFinally(realm, e);
                        }
                    }
                    realm.close();
                    return unitObject;
                }
                case 18: {
                    Realm realm = RealmProvider.open();
                    try {
                        RealmQuery query = realm.where(MomentRecord.class);
                        // Matches the moment by its uuid, not by "momentId" as op 16 does.
                        query.l("momentUuid", str, CaseSensitivity.SENSITIVE);
                        // Moments whose user status is already 10 are excluded from the match.
                        query.H(10, "userStatus");
                        MomentRecord moment = (MomentRecord) query.o();
                        if (moment != null) {
                            realm.beginTransaction();
                            try {
                                // Sets "userStatus", whereas op 16 sets "status". These two ops
                                // change different fields to the same value 10.
                                moment.setUserStatus(10);
                                realm.commitTransaction();
                            } catch (Throwable e) {
                                if (realm.isInTransaction()) {
                                    realm.cancelTransaction();
                                }
                                LogUtils.e("JTMoment", "onMomentDeleteObservable fail", e);
                            }
                        }
                    } catch (Throwable e) {
                        try {
                            throw e;
                        } finally {
                            CloseUtils.closeFinally(realm, e);
                        }
                    }
                    realm.close();
                    return unitObject;
                }
                case 19: {
                    // obj is the requested side length in pixels; a null Integer would throw when
                    // unboxed on the next lines.
                    Integer sizeInPixel = (Integer) obj;
                    int defaultInt = MyQRActivity.DEFAULT_INT;
                    int intValue = sizeInPixel;
                    QrErrorLevel level = QrErrorLevel.H;
                    // Zero margin, UTF-8 and the highest error correction level; the same hints
                    // drive both the sizing pass and the final encode.
                    HashMap hints = new HashMap<>();
                    hints.put(QrHint.MARGIN, 0);
                    hints.put(QrHint.CHARACTER_SET, "utf-8");
                    hints.put(QrHint.ERROR_CORRECTION, level);
                    // A first encode with the same content and hints is done only to learn how
                    // many modules wide the QR matrix is.
                    int moduleWidth = ((ModuleMatrix) ActivityScopes.encodeQrCode(str, level, hints).matrix).width;
                    // round the requested size down to a whole number of modules
                    int size = intValue / moduleWidth * moduleWidth;
                    // A second encode at the rounded size yields the grid whose width and height
                    // are read for the pixel buffer.
                    BitGrid grid = BarcodeEncoder.encode(str, CodeFormat.QR_CODE, size, size, hints);
                    int width = grid.width;
                    int height = grid.height;
                    // The buffer is row-major: the pixel at column x, row y sits at index y *
                    // width + x, matching the stride of width passed to setPixels.
                    int[] pixels = new int[width * height];
                    for (int x = 0; x < width; x++) {
                        for (int y = 0; y < height; y++) {
                            if (grid.get(x, y)) {
                                // Sets set modules to opaque black; the rest stay 0, which is
                                // fully transparent.
                                pixels[y * width + x] = -16777216;
                            }
                        }
                    }
                    try {
                        // An OutOfMemoryError while allocating or filling the bitmap is caught
                        // below, which leaves result null.
                        Bitmap bitmap = ServerFriendUtils.createBitmapSafely(width, height);
                        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                        result = bitmap;
                    } catch (OutOfMemoryError e) {
                        // no bitmap; reported as an error below
                    }
                    // A null result here means no bitmap was produced, and it is turned into a
                    // propagated ApiException rather than returned as null.
                    if (result == null) {
                        throw Exceptions.propagate(new ApiException());
                    }
                    return result;
                }
                case 20: {
                    // Op 20 expects a DbStatement and returns a boxed Boolean, true when param is
                    // among its result values.
                    DbStatement dbStatement = (DbStatement) obj;
                    // True when the statement's result values contain the param.
                    return dbStatement.result.values.contains(str);
                }
                case 21: {
                    String event = (String) obj;
                    // Op 21 casts obj to the event name and reports it against param, with offset
                    // 0 and null extras.
                    ParentAccountHelper.reportParentEvent(this.param, event, 0, null, null, null, 60);
                    return unitObject;
                }
                case 22: {
                    // Reports the scan with an offset of base offset plus 60.
                    int offset = ParentAccountHelper.baseOffset + 60;
                    Boolean bool = Boolean.TRUE;
                    // Ops 22, 23 and 24 each report a fixed parent event for param. A successful
                    // scan carries TRUE, an unsupported one FALSE, and the invalid-address case a
                    // "cancel" with "fail".
                    ParentAccountHelper.reportParentEvent(this.param, "scanned", offset, bool, null, null, 48);
                    return unitObject;
                }
                case 23:
                    ParentAccountHelper.reportParentEvent(this.param, "cancel", 0, null, "fail", null, 44);
                    LogUtils.e("ParentAccount", "bind parent account error: invalid bluetoothMac for talkiePodsReward");
                    return unitObject;
                case 24: {
                    LogUtils.e("ParentAccount", "bind parent account error:not support");
                    Boolean bool = Boolean.FALSE;
                    ParentAccountHelper.reportParentEvent(this.param, "scanned", 0, bool, null, null, 52);
                    return unitObject;
                }
                case 25: {
                    PropertyRef[] properties = PasswordNavFragment.delegatedProperties;
                    // Logs at level 3 and then tracks the alert event, both carrying param as the
                    // "from" value.
                    LogUtils.printLog(3, "JTSignUpLogin", "setPasswordAlert: from=".concat(str));
                    EventTracker.track("newSetPasswordAlert", "from", str);
                    return unitObject;
                }
                case 26: {
                    PropertyRef[] properties = PhoneLoginNavFragment.delegatedProperties;
                    // Returns a result built from the single name "phone" paired with param,
                    // without touching obj.
                    return ResultFactory.fromNames("phone", str);
                }
                case 27: {
                    CallSession callSession = (CallSession) obj;
                    SingleTask single;
                    // Numbers starting with "+86" resolve to true right away; any other number
                    // hides the call session and goes through the membership request.
                    if (StringExtensions.startsWith(str, "+86", false)) {
                        single = SingleTask.just(Boolean.TRUE);
                    } else {
                        // The session is made inactive and hidden before the request starts. The
                        // request path does not restore either flag here.
                        callSession.setActive(false);
                        callSession.setVisible(false);
                        String userId = AccountInfo.userId;
                        // Needs a logged-in user id; without one this throws.
                        Objects.requireNonNull(userId);
                        // The request body pairs param, used as the phone number, with the
                        // logged-in user id, and leaves the cyvabex id null.
                        SingleTask request = ApiCalls.call(false, SingleTask.just(new MembershipBody(str, userId).setCyvabexId(null)));
                        ResponseMapper firstMapper = new ResponseMapper(15);
                        // The response passes through two mapping stages: first a single-to-single
                        // step, then a single-to-many step that yields an Observable.
                        SingleTask mapped = request.then(new MapperFunction(6, firstMapper));
                        ResponseMapper secondMapper = new ResponseMapper(16);
                        io.reactivex.Observable observable = mapped.thenMany(new MapperFunction(7, secondMapper));
                        LinkedHashMap entries = RequestRegistry.entries;
                        // The Observable from the mapping chain is run through the API helper and
                        // converted back into a single, so both branches return the same type.
                        single = Helpers.asSingle(ApiCalls.callMany(observable));
                    }
                    return single;
                }
                case 28: {
                    PropertyRef[] properties = PickCyvaBexIdNavFragment.delegatedProperties;
                    // Stores param under the profile key "cyvabexId".
                    ProfileManager.getInstance().setValue(str, "cyvabexId");
                    return unitObject;
                }
                default: {
                    // Fallback op: reads a preference's long value by key; it returns null when no
                    // row exists or the value is SQL NULL.
                    DbConnection connection = (DbConnection) obj;
                    // The default op expects obj to be a DbConnection, and it prepares a lookup
                    // keyed by param.
                    SqlStatement statement = connection.prepare("SELECT long_value FROM Preference where `key`=?");
                    try {
                        // SQL parameter indices start at 1, so this binds param to the single
                        // placeholder.
                        statement.bindText(1, str);
                        // step() is false when no row matches. Column indices start at 0 here, so
                        // 0 is long_value. Either miss returns the null held in result.
                        return statement.step() && !statement.isNull(0) ? Long.valueOf(statement.getLong(0)) : result;
                    } finally {
                        // The statement is closed both after the return value is computed and when
                        // binding or reading throws.
                        statement.close();
                    }
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the caught throwable itself, unwrapped, through the generic helper below.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is. The
        // RuntimeException return type is never produced; it only lets a caller write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
