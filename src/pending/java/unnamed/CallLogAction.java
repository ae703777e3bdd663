/*
 * Turns one call log entry into a one-argument callback whose behavior is fixed by an integer mode
 * given at construction, with the entry and mode held in final fields and no other state. Each
 * invoke call first casts its argument to the type that mode expects, so an argument of the wrong
 * type fails with ClassCastException before any work is done. Modes 0 and 3 compute a value from
 * the entry (an audio Uri and an id match), and mode 10 and the default branch build an
 * AsyncSingle. The remaining modes run side effects, such as sending a reaction, queueing Realm
 * tasks, scheduling work or uploading parental-control analytics, and then return Unit. Modes 6,
 * 7, 11 and 12 share one shape: they resolve a source value, look up the friend's VIP type,
 * measure the seconds since the entry's timestamp and send a parentControlResult log.
 */
package unnamed;

import kotlin.collections.MapsKt;

import kotlin.Pair;

import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.realm.RealmHelper;

import android.net.Uri;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager$JTKidsParentControlFrom;

import java.util.LinkedHashMap;
import java.util.LinkedList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

// Runs one of several actions on a call log entry; mode selects which.
public final class CallLogAction implements Function1 {
    /**
     * Fixed at construction and read once per invoke call, it decides both the argument type
     * invoke expects and the kind of value it returns.
     */
    public final int mode;

    /**
     * Every branch reads this entry and none reassigns it. Branches read different parts of it:
     * file URL, IMDN id, log id, rich content, rich payload, sender uid or timestamp.
     */
    public final CallLog callLog;

    /**
     * mode selects the branch in invoke. It runs from 0 through 12, and any other value falls to
     * the parental-control record branch.
     */
    public CallLogAction(CallLog callLog, int i) {
        this.mode = i;
        this.callLog = callLog;
    }

    /**
     * The fragment argument is not stored, and this constructor always uses mode 2, the reaction
     * sender.
     */
    public CallLogAction(ChatSupportFragment chatSupportFragment, CallLog callLog) {
        this.mode = 2;
        this.callLog = callLog;
    }

    /**
     * The argument type depends on mode: Boolean for most branches, CharSequence for 2,
     * VoiceResult for 3, Integer for 4, SubscriptionHandle for 9 and ParentControlRecord for the
     * default branch.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.mode;
        // Branches that only cause side effects return this shared Unit instance so that callers
        // get a non-null result.
        Unit unit = Unit.INSTANCE;
        CallLog callLog = this.callLog;
        switch (i) {
            case 0: {
                ((Boolean) obj).getClass();
                // The Boolean argument is only null-checked and has no effect on the result.
                // Uri.parse does not validate its input, so a non-null but malformed string still
                // yields a Uri instead of reaching the catch.
                try {
                    // Any failure while reading the local file URI, including a missing value,
                    // becomes an "Invalid audio uri" error.
                    String localUriString = callLog.realmGet$fileUrl().getLocalUriString();
                    localUriString.getClass();
                    return Uri.parse(localUriString);
                } catch (Exception e) {
                    throw AbstractKey.wrapError("Invalid audio uri");
                }
            }
            case 1: {
                // When the argument is false, nothing is queued and the branch returns Unit at
                // once. A null IMDN id throws at the getClass check only on the true path.
                Boolean bool = (Boolean) obj;
                if (bool.booleanValue()) {
                    String imdnId = callLog.getImdnId();
                    imdnId.getClass();
                    MainThreadCheck.isMainThread();
                    // This runs only when the callback argument is true. The target is the
                    // message's IMDN id.
                    RealmHelper.getInstance().executeAsync(new KidsFriendTask(imdnId, 14), null, null);
                }
                return unit;
            }
            case 2: {
                CharSequence charSequence = (CharSequence) obj;
                // The reaction text is the argument passed through toString, so any CharSequence,
                // such as styled text, is sent as a plain string.
                ChatSupportFragment.sendReaction(callLog, charSequence.toString());
                return unit;
            }
            case 3: {
                // A null voice result throws at the getClass check. Intrinsics.areEqual is
                // null-safe, so when both ids are null they count as a match rather than throwing.
                VoiceResultBase voiceResult = (VoiceResult) obj;
                voiceResult.getClass();
                // This returns whether the voice result belongs to this call log, by matching its
                // message id against the log's IMDN id.
                return Intrinsics.areEqual(voiceResult.messageId, callLog.getImdnId());
            }
            case 4: {
                // A null code throws NullPointerException at the getClass check below, before the
                // comparison unboxes it.
                Integer code = (Integer) obj;
                code.getClass();
                // Only status code 6 schedules work for this log, and other codes are ignored.
                if (code.intValue() == 6) {
                    ChatMessageHelper.scheduleWork(callLog.getLogId());
                }
                return unit;
            }
            case 5: {
                Boolean bool2 = (Boolean) obj;
                LinkedList pendingRequests = KidsControlState.pendingRequests;
                MainThreadCheck.isMainThread();
                // The target id comes from the rich content, not from the rich payload that later
                // branches read. For a target u1, the log line reads deny:u1.
                String targetId = callLog.getRichContent().getTargetId();
                LogUtils.printLog(3, "JTKidsFriendControlManager", "deny:" + targetId);
                // A deny queues three async tasks for the target, kinds 15, 16 and 17, and then
                // records the "deny" outcome.
                RealmHelper.getInstance().executeAsync(new KidsFriendTask(targetId, 15), new KidsFriendTask(targetId, 16), new KidsFriendTask(targetId, 17));
                StatEvents.track("newKidsFriendControl_Result", "result", "deny");
                return unit;
            }
            case 6: {
                // The Boolean argument is not consulted. This branch sends a deny result whatever
                // value it is given.
                Boolean bool3 = (Boolean) obj;
                // The source is always the FriendControl constant here, unlike modes 11 and 12,
                // which parse it from the payload.
                String fromValue = ParentControlTrackValues.fromValue(JTKidsParentControlManager$JTKidsParentControlFrom.FriendControl);
                String friendVipType = VipUtils.getFriendVipType(ServerFriendUtils.findOrCreateServerFriend(RealmHelper.getInstance(), Person.fromCallLog(callLog), false));
                // This is the time since the log's timestamp in whole seconds, using server time.
                // For example, a gap of 90500 ms gives 90.
                long duration = (ServerTimeSync.getServerTimeMillis() - callLog.getTimestamp()) / 1000L;
                fromValue.getClass();
                Pair fromPair = new Pair("from", fromValue);
                String vipType = ParentControlTrackValues.vipTypeValue(friendVipType);
                Pair vipTypePair = new Pair("kidVipType", vipType);
                Pair resultPair = new Pair("result", "deny");
                Long durationValue = duration;
                // The event carries the keys from, kidVipType, result and controlDuration, in that
                // order, because Kotlin mapOf keeps insertion order. The duration is sent boxed as
                // a Long.
                LogUploader.sendLog(12, "parentControlResult", MapsKt.mapOf(fromPair, vipTypePair, resultPair, new Pair("controlDuration", durationValue)));
                return unit;
            }
            case 7: {
                Boolean bool4 = (Boolean) obj;
                // Identical to mode 6 except that the result value is approve.
                String fromValue = ParentControlTrackValues.fromValue(JTKidsParentControlManager$JTKidsParentControlFrom.FriendControl);
                String friendVipType = VipUtils.getFriendVipType(ServerFriendUtils.findOrCreateServerFriend(RealmHelper.getInstance(), Person.fromCallLog(callLog), false));
                // Java long division truncates toward zero. A timestamp 1500 ms ahead of server
                // time gives -1, and one 999 ms behind gives 0.
                long duration = (ServerTimeSync.getServerTimeMillis() - callLog.getTimestamp()) / 1000L;
                fromValue.getClass();
                Pair fromPair = new Pair("from", fromValue);
                String vipType = ParentControlTrackValues.vipTypeValue(friendVipType);
                Pair vipTypePair = new Pair("kidVipType", vipType);
                Pair resultPair = new Pair("result", "approve");
                Long durationValue = duration;
                LogUploader.sendLog(12, "parentControlResult", MapsKt.mapOf(fromPair, vipTypePair, resultPair, new Pair("controlDuration", durationValue)));
                return unit;
            }
            case 8: {
                if (((Boolean) obj).booleanValue()) {
                    String controlFrom = callLog.getRichPayload().getControlFrom();
                    controlFrom.getClass();
                    JTKidsParentControlManager$JTKidsParentControlFrom parentControlFrom;
                    // valueOf matches enum constant names exactly and is case sensitive.
                    // FriendControl resolves, while friendControl falls to Unknown. A null
                    // controlFrom has already thrown at the getClass check above, outside this
                    // try.
                    try {
                        // An unknown or malformed control-from name maps to Unknown, so tracking
                        // never fails on bad payload text.
                        parentControlFrom = JTKidsParentControlManager$JTKidsParentControlFrom.valueOf(controlFrom);
                    } catch (Throwable th) {
                        parentControlFrom = JTKidsParentControlManager$JTKidsParentControlFrom.Unknown;
                    }
                    String trackValue = ParentControlTrackValues.fromValue(parentControlFrom);
                    boolean blur = callLog.getRichPayload().isBlur();
                    trackValue.getClass();
                    Pair fromPair = new Pair("from", trackValue);
                    String trackValue2 = ParentControlTrackValues.blurValue(blur);
                    // Only a true argument reaches this upload. The event has just the from and
                    // isBlur keys, with no VIP type or duration.
                    LogUploader.sendLog(12, "parentControlPurchaseOK", MapsKt.mapOf(fromPair, new Pair("isBlur", trackValue2)));
                }
                return unit;
            }
            case 9: {
                SubscriptionHandle subscription = (SubscriptionHandle) obj;
                // The argument is not consulted, and this branch runs on every call. Three reports
                // go out in order: a stat track and an uploaded log, both named
                // parentalControlNonVipAction (the log has no parameters), then
                // parentControlPurchase with the same from and isBlur keys as mode 8.
                StatEvents.track("parentalControlNonVipAction");
                LogUploader.sendLog(14, "parentalControlNonVipAction", null);
                String controlFrom = callLog.getRichPayload().getControlFrom();
                controlFrom.getClass();
                JTKidsParentControlManager$JTKidsParentControlFrom parentControlFrom;
                try {
                    parentControlFrom = JTKidsParentControlManager$JTKidsParentControlFrom.valueOf(controlFrom);
                } catch (Throwable th2) {
                    parentControlFrom = JTKidsParentControlManager$JTKidsParentControlFrom.Unknown;
                }
                String trackValue3 = ParentControlTrackValues.fromValue(parentControlFrom);
                boolean blur = callLog.getRichPayload().isBlur();
                trackValue3.getClass();
                Pair fromPair = new Pair("from", trackValue3);
                String trackValue4 = ParentControlTrackValues.blurValue(blur);
                LogUploader.sendLog(12, "parentControlPurchase", MapsKt.mapOf(fromPair, new Pair("isBlur", trackValue4)));
                return unit;
            }
            case 10: {
                // A null argument throws at the getClass check, and the if statement below unboxes
                // it.
                Boolean enabled = (Boolean) obj;
                enabled.getClass();
                AsyncSingle v;
                if (enabled) {
                    callLog.getClass();
                    MainThreadCheck.isMainThread();
                    String targetUid = callLog.getRichPayload().getTargetUid();
                    // The uid is checked before the accepted flag, so a payload with no target uid
                    // fails with NullPointerException even when it is already accepted.
                    targetUid.getClass();
                    // If the payload is already marked accepted, this gives true at once without a
                    // status query.
                    if (Intrinsics.areEqual(callLog.getRichPayload().getAcceptedFlag(), "true")) {
                        v = AsyncSingle.just(Boolean.TRUE);
                    } else {
                        // The accepted flag must equal the exact string true. A value such as TRUE
                        // or 1, or a null flag, takes this query path instead.
                        KidsStatusCallable statusCallable = new KidsStatusCallable(targetUid, 3);
                        // The status query runs on the IO scheduler, and its result is delivered
                        // on the scheduler from SchedulerHolder.
                        AsyncSingle pending = new CallableSingle(statusCallable).subscribeOn(IoSchedulerProvider.get()).observeOn(SchedulerHolder.getScheduler());
                        KidsStatusConsumer statusConsumer = new KidsStatusConsumer(targetUid, 19);
                        v = pending.doOnSubscribe(new ConsumerAdapter(statusConsumer, 22));
                    }
                } else {
                    // When disabled, this gives false without touching the payload.
                    v = AsyncSingle.just(Boolean.FALSE);
                }
                return v;
            }
            case 11: {
                // This works like mode 7, with result approve, but the source is parsed from the
                // payload as in mode 8. Mode 12 is the deny counterpart, so here approve comes
                // before deny, the reverse of modes 6 and 7.
                Boolean bool5 = (Boolean) obj;
                String controlFrom = callLog.getRichPayload().getControlFrom();
                controlFrom.getClass();
                JTKidsParentControlManager$JTKidsParentControlFrom parentControlFrom;
                try {
                    parentControlFrom = JTKidsParentControlManager$JTKidsParentControlFrom.valueOf(controlFrom);
                } catch (Throwable th3) {
                    parentControlFrom = JTKidsParentControlManager$JTKidsParentControlFrom.Unknown;
                }
                String value = ParentControlTrackValues.fromValue(parentControlFrom);
                String friendVipType = VipUtils.getFriendVipType(ServerFriendUtils.findOrCreateServerFriend(RealmHelper.getInstance(), Person.fromCallLog(callLog), false));
                // A malformed source name still produces a result event, with the source resolved
                // to Unknown, and the duration follows the same whole-second formula as mode 6.
                long duration = (ServerTimeSync.getServerTimeMillis() - callLog.getTimestamp()) / 1000L;
                value.getClass();
                Pair fromPair = new Pair("from", value);
                String vipType = ParentControlTrackValues.vipTypeValue(friendVipType);
                Pair vipTypePair = new Pair("kidVipType", vipType);
                Pair resultPair = new Pair("result", "approve");
                Long durationValue = duration;
                LogUploader.sendLog(12, "parentControlResult", MapsKt.mapOf(fromPair, vipTypePair, resultPair, new Pair("controlDuration", durationValue)));
                return unit;
            }
            case 12: {
                // This is the same as mode 11 except that the result value is deny.
                Boolean bool6 = (Boolean) obj;
                String controlFrom = callLog.getRichPayload().getControlFrom();
                controlFrom.getClass();
                JTKidsParentControlManager$JTKidsParentControlFrom parentControlFrom;
                try {
                    parentControlFrom = JTKidsParentControlManager$JTKidsParentControlFrom.valueOf(controlFrom);
                } catch (Throwable th4) {
                    parentControlFrom = JTKidsParentControlManager$JTKidsParentControlFrom.Unknown;
                }
                String value2 = ParentControlTrackValues.fromValue(parentControlFrom);
                String friendVipType = VipUtils.getFriendVipType(ServerFriendUtils.findOrCreateServerFriend(RealmHelper.getInstance(), Person.fromCallLog(callLog), false));
                long duration = (ServerTimeSync.getServerTimeMillis() - callLog.getTimestamp()) / 1000L;
                value2.getClass();
                Pair fromPair = new Pair("from", value2);
                String vipType = ParentControlTrackValues.vipTypeValue(friendVipType);
                Pair vipTypePair = new Pair("kidVipType", vipType);
                Pair resultPair = new Pair("result", "deny");
                Long durationValue = duration;
                LogUploader.sendLog(12, "parentControlResult", MapsKt.mapOf(fromPair, vipTypePair, resultPair, new Pair("controlDuration", durationValue)));
                return unit;
            }
            // Any mode outside 0 to 12 ends up here, including negative values. A null record
            // throws at the getClass check.
            default: {
                ParentControlRecord parentControlRecord = (ParentControlRecord) obj;
                parentControlRecord.getClass();
                // A null action compares unequal through Intrinsics.areEqual and so takes the path
                // that returns true at once.
                AsyncSingle v2;
                // Only a "RemoveTalkiePods" action sends a hearing-settings update for this sender
                // and Bluetooth MAC. Every other action gives true at once.
                if (Intrinsics.areEqual(parentControlRecord.getAction(), "RemoveTalkiePods")) {
                    // The sender uid and Bluetooth MAC are required only on this path. If either
                    // is null, the code throws before any request is built.
                    String senderUid = callLog.getSenderUid();
                    senderUid.getClass();
                    String bluetoothMac = parentControlRecord.realmGet$bluetoothMac();
                    bluetoothMac.getClass();
                    // The final 248 is a bitmask telling which trailing defaults to apply.
                    AsyncSingle updateHearingSettings = ApiRequests.updateHearingSettings(senderUid, bluetoothMac, Boolean.FALSE, null, null, null, null, null, 248);
                    LinkedHashMap disposablesByKey = DisposableRegistry.disposablesByKey;
                    // The request single passes through Helpers.withLimit before it is returned,
                    // so the caller gets the wrapped single, not the raw request.
                    v2 = Helpers.withLimit(updateHearingSettings);
                } else {
                    v2 = AsyncSingle.just(Boolean.TRUE);
                }
                return v2;
            }
        }
    }
}
