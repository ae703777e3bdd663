package unnamed;

import kotlin.Triple;

import com.zenrimex.cyvabex.realm.RealmHelper;

import com.zenrimex.cyvabex.bean.ServerBuddyInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import io.realm.Realm;
import kotlin.Pair;

/**
 * Static helpers that send, resend and recall call logs. The shared listener and queue are static
 * state for the whole process.
 */
public abstract class CallLogSender {
    public static SendListener sendListener;
    public static final LinkedList pendingQueue = new LinkedList<>();

    public static void dispatchSend(CallLog callLog) {
        String type = callLog.realmGet$type();
        RxAction noOpAction = DefaultCallbacks.noOpAction;
        OnSubscribeConsumer noOpConsumer = DefaultCallbacks.noOpConsumer;
        // All text-like types go through the same resend pipeline. Only the step that follows
        // differs by type.
        if ("Text".equals(type) || "At".equals(type) || "AtSelf".equals(type) || "AtAll".equals(type) || "Doodle".equals(type) || "Gif".equals(type) || "Sticker".equals(type) || "ConfSchedule".equals(type) || "GroupShare".equals(type)) {
            new DoOnEachObservable(resend(callLog).compose(new IndexedTransformer(8)), new Combiner(20), noOpConsumer, noOpAction).subscribe();
        } else if ("Photo".equals(type)) {
            new DoOnEachObservable(resend(callLog).compose(new IndexedTransformer(8)), new Combiner(21), noOpConsumer, noOpAction).subscribe();
        } else if ("Movie".equals(type)) {
            new DoOnEachObservable(resend(callLog).compose(new IndexedTransformer(8)), new Combiner(14), noOpConsumer, noOpAction).subscribe();
        } else if ("Voice".equals(type)) {
            new DoOnEachObservable(resend(callLog).compose(new IndexedTransformer(8)), new CallLogHandler2(0), noOpConsumer, noOpAction).subscribe();
        } else if ("File".equals(type)) {
            new DoOnEachObservable(resend(callLog).compose(new IndexedTransformer(8)), new Combiner(17), noOpConsumer, noOpAction).subscribe();
        } else {
            new DoOnEachObservable(resend(callLog).compose(new IndexedTransformer(8)), new CallLogHandler2(1), noOpConsumer, noOpAction).subscribe();
        }
    }

    /**
     * Returns null when no server friend is found or created. The realm is closed on both the
     * success and the failure path.
     */
    public static FriendInfo loadFriendInfo(String str) {
        FriendInfo friendInfo;
        Realm realmD = com.zenrimex.cyvabex.realm.CallTypeMapper.openRealm();
        try {
            ServerFriend serverFriendFindOrCreateServerFriend = ServerFriendUtils.findOrCreateServerFriend(realmD, Person.create(null, str, null), false);
            if (serverFriendFindOrCreateServerFriend == null) {
                friendInfo = null;
            } else {
                FriendInfo friendInfo2 = new FriendInfo();
                friendInfo2.uid = serverFriendFindOrCreateServerFriend.getUid();
                friendInfo2.displayName = serverFriendFindOrCreateServerFriend.getDisplayName();
                friendInfo2.nickname = serverFriendFindOrCreateServerFriend.getNickname();
                friendInfo2.phone = serverFriendFindOrCreateServerFriend.getPhone();
                friendInfo2.email = serverFriendFindOrCreateServerFriend.getEmail();
                friendInfo2.avatarUrl = serverFriendFindOrCreateServerFriend.getAvatarUrl();
                friendInfo2.thumbnailUrl = serverFriendFindOrCreateServerFriend.getThumbnailUrl();
                friendInfo2.remark = serverFriendFindOrCreateServerFriend.getRemark();
                friendInfo2.tag = serverFriendFindOrCreateServerFriend.getTag();
                // stored in seconds, kept in milliseconds
                friendInfo2.addTime = serverFriendFindOrCreateServerFriend.getAddTime() * 1000L;
                friendInfo2.relationType = serverFriendFindOrCreateServerFriend.getRelationType();
                friendInfo2.status = serverFriendFindOrCreateServerFriend.getStatus();
                friendInfo2.source = serverFriendFindOrCreateServerFriend.getSource();
                friendInfo2.signature = serverFriendFindOrCreateServerFriend.getSignature();
                friendInfo2.gender = serverFriendFindOrCreateServerFriend.getGender();
                friendInfo2.birthday = serverFriendFindOrCreateServerFriend.getBirthday();
                friendInfo2.region = serverFriendFindOrCreateServerFriend.getRegion();
                friendInfo2.language = serverFriendFindOrCreateServerFriend.getLanguage();
                friendInfo2.groupId = serverFriendFindOrCreateServerFriend.getGroupId();
                friendInfo2.deviceType = serverFriendFindOrCreateServerFriend.getDeviceType();
                friendInfo2.version = serverFriendFindOrCreateServerFriend.getVersion();
                friendInfo2.extra = serverFriendFindOrCreateServerFriend.getExtra();
                friendInfo = friendInfo2;
            }
            realmD.close();
            return friendInfo;
        } catch (Throwable th) {
            try {
                realmD.close();
            } catch (Throwable th2) {
                // A failure in close is attached to the original error, so the first cause is the
                // one thrown.
                th.addSuppressed(th2);
            }
            throw th;
        }
    }

    public static MappedObservable buildInviteRequest(ServerFriend serverFriend, String str, String str2, String str3) {
        return new MappedObservable(new DeferredSingle(new BridgeTask(15, new Pair(serverFriend.getUid(), Integer.valueOf(13)), new Pair(JsonHelper.toJson(new ServerBuddyInviteInfo(str, str2, str3)), new Pair(ServerFriendUtils.friendToTagJson(serverFriend), serverFriend.getInviteNote()))), 6).map(new CallLogSyncFunction(6)), new CallLogSyncFunction(7), 1);
    }

    /**
     * Malformed JSON is ignored and yields an empty Person. Missing keys become empty strings,
     * since optString is used.
     */
    public static Person parsePerson(String str) {
        Person person = new Person();
        try {
            JSONObject jSONObject = new JSONObject(str);
            person.uri = jSONObject.optString("Uri");
            person.uid = jSONObject.optString("Uid");
            person.displayName = jSONObject.optString("DisplayName");
            person.thumbnailUrl = jSONObject.optString("ThumbnailUrl");
        } catch (JSONException unused) {
        }
        return person;
    }

    public static RxObservable prepareSend(CallLog callLog) {
        RxObservable singleV = RxObservable.just(callLog);
        // Logs with parental control 2 or 5 skip the content check completely.
        if (callLog.getParentalControl() == 2 || callLog.getParentalControl() == 5) {
            return singleV;
        }
        // The extra check runs only when the flag is on, and only for Photo, Movie, ChatHistory
        // and Sticker. Other types pass through unchanged.
        return !FeatureFlags3.contentCheckEnabled ? singleV : ("Photo".equals(callLog.realmGet$type()) || "Movie".equals(callLog.realmGet$type()) || "ChatHistory".equals(callLog.realmGet$type()) || "Sticker".equals(callLog.realmGet$type())) ? RxObservable.zip(singleV.flatMap(new ConfInviteStep(18)), RxObservable.just(callLog), new Combiner(28)).flatMap(new CallLogResultMapper(callLog, 1)) : singleV;
    }

    public static RxObservable queryBuddy(String str) {
        return new DoOnEachObservable(RxObservable.just(str), new CallLogHandler2(11), DefaultCallbacks.noOpConsumer, DefaultCallbacks.noOpAction).flatMap(new CallLogSyncFunction(5));
    }

    public static void sendConfInfo(ConfInfo confInfo, List list) {
        RxObservable.just(new Triple(confInfo, list, null)).map(new ConfInviteStep(5)).flatMap(new CallLogSyncFunction(19)).flatMap(new ConfInviteStep(6)).subscribe();
    }

    public static void sendFile(CallLog callLog) {
        LogHelper.log(3, "MtcUserManager", "sendImplFile:" + callLog.getUid() + ", " + callLog.getImdnId());
        // The upload step is bounded by a 300000 ms (5 minute) timeout. The steps after it are
        // not.
        subscribeSend(callLog, RxObservable.just(callLog).flatMap(new CallLogSyncFunction(1)).flatMap(new CallLogSyncFunction(2)).compose(new TimeoutTransformer(300000L)).flatMap(new CallLogSyncFunction(3)).doOnError(new ActionConsumer(callLog, null, 21)));
    }

    public static void sendFileUrl(CallLog callLog) {
        // A log without a file URL is reported and not sent.
        if (callLog.realmGet$fileUrl() == null) {
            Logger4.reportError("ROFileUrl must not be null");
        } else {
            new DoOnEachObservable(CallLogSyncHelper.getCallLogAsync(callLog), new Combiner(17), DefaultCallbacks.noOpConsumer, DefaultCallbacks.noOpAction).subscribe();
        }
    }

    public static void sendImplInfo(CallLog callLog, boolean z9) {
        LogHelper.log(3, "MtcUserManager", "sendImplInfo" + callLog.realmGet$type() + ":" + callLog.getUid() + ", " + callLog.getImdnId());
        subscribeSend(callLog, RxObservable.just(callLog).flatMap(new ConfInviteStep(11)).compose(new TimeoutTransformer(300000L)).flatMap(new BooleanSetter(1, z9)));
    }

    public static void sendImplMovie(CallLog callLog) {
        LogHelper.log(3, "MtcUserManager", "sendImplMovie:" + callLog.getUid() + ", " + callLog.getImdnId());
        OnSubscribeConsumer noOpConsumer = DefaultCallbacks.noOpConsumer;
        RxAction noOpAction = DefaultCallbacks.noOpAction;
        // The preparation steps run first, and only the sending part is under the 5 minute
        // timeout.
        RxObservable prepared = new DoOnEachObservable(RxObservable.just(callLog), new Combiner(26), noOpConsumer, noOpAction).flatMap(new ConfInviteStep(14)).flatMap(new ConfInviteStep(15)).flatMap(new ConfInviteStep(16)).flatMap(new ConfInviteStep(11));
        RxObservable sent = prepared.compose(new TimeoutTransformer(300000L)).flatMap(new ConfInviteStep(17));
        subscribeSend(callLog, new DoOnEachObservable(sent, new Combiner(27), noOpConsumer, noOpAction).doOnError(new ActionConsumer(callLog, null, 19)));
    }

    public static void sendImplPhoto(CallLog callLog) {
        LogHelper.log(3, "MtcUserManager", "sendImplPhoto:" + callLog.getUid() + ", " + callLog.getImdnId());
        OnSubscribeConsumer noOpConsumer = DefaultCallbacks.noOpConsumer;
        RxAction noOpAction = DefaultCallbacks.noOpAction;
        RxObservable first = new DoOnEachObservable(RxObservable.just(callLog), new CallLogHandler2(9), noOpConsumer, noOpAction).flatMap(new ConfInviteStep(26));
        RxObservable second = new DoOnEachObservable(first, new CallLogHandler2(10), noOpConsumer, noOpAction).flatMap(new ConfInviteStep(27)).flatMap(new ConfInviteStep(28)).flatMap(new ConfInviteStep(29));
        RxObservable third = new DoOnEachObservable(second, new CallLogHandler2(12), noOpConsumer, noOpAction).flatMap(new ConfInviteStep(11));
        RxObservable sent = third.compose(new TimeoutTransformer(300000L)).flatMap(new CallLogSyncFunction(0));
        subscribeSend(callLog, new DoOnEachObservable(sent, new CallLogHandler2(13), noOpConsumer, noOpAction).doOnError(new ActionConsumer(callLog, null, 18)));
    }

    public static void sendImplVoice(CallLog callLog, String str) {
        LogHelper.log(3, "MtcUserManager", "sendImplVoice:" + callLog.getUid() + ", " + callLog.getImdnId());
        subscribeSend(callLog, RxObservable.just(callLog).flatMap(new ConfInviteStep(12)).compose(new TimeoutTransformer(300000L)).flatMap(log -> ImSendManager.buildSendChain((CallLog) log, str, true)).doOnError(new CallLogErrorHandler(callLog, str, 1)));
    }

    public static void sendLocalFile(CallLog callLog, String str) {
        ROFileUrl rOFileUrl = new ROFileUrl();
        rOFileUrl.setLocalUriString(str);
        OnSubscribeConsumer noOpConsumer = DefaultCallbacks.noOpConsumer;
        RxAction noOpAction = DefaultCallbacks.noOpAction;
        RxObservable zipped = RxObservable.zip(new DoOnEachObservable(RxObservable.just(rOFileUrl), new Combiner(12), noOpConsumer, noOpAction), RxObservable.just(callLog), new Combiner(13));
        new DoOnEachObservable(zipped.compose(new IndexedTransformer(4)).flatMap(log -> CallLogSyncHelper.getCallLogAsync((CallLog) log)), new Combiner(14), noOpConsumer, noOpAction).subscribe();
    }

    public static void sendLocalThumb(CallLog callLog, String str) {
        ROFileUrl rOFileUrl = new ROFileUrl();
        rOFileUrl.setLocalUriString(str);
        OnSubscribeConsumer noOpConsumer = DefaultCallbacks.noOpConsumer;
        RxAction noOpAction = DefaultCallbacks.noOpAction;
        RxObservable zipped = RxObservable.zip(new DoOnEachObservable(RxObservable.just(rOFileUrl), new Combiner(18), noOpConsumer, noOpAction), RxObservable.just(callLog), new Combiner(19));
        new DoOnEachObservable(zipped.compose(new IndexedTransformer(4)).flatMap(log -> CallLogSyncHelper.getCallLogAsync((CallLog) log)), new Combiner(21), noOpConsumer, noOpAction).subscribe();
    }

    public static void sendWithUrl(CallLog callLog, ROFileUrl rOFileUrl, String str) {
        OnSubscribeConsumer noOpConsumer = DefaultCallbacks.noOpConsumer;
        RxAction noOpAction = DefaultCallbacks.noOpAction;
        RxObservable zipped = RxObservable.zip(new DoOnEachObservable(RxObservable.just(rOFileUrl), new Combiner(22), noOpConsumer, noOpAction), RxObservable.just(callLog), new Combiner(23));
        new DoOnEachObservable(zipped.compose(new IndexedTransformer(4)).flatMap(log -> CallLogSyncHelper.getCallLogAsync((CallLog) log)), new MomentFileHandler(str, 1), noOpConsumer, noOpAction).subscribe();
    }

    /**
     * The common tail of every send. All send paths funnel through here so errors, release and the
     * IM tagging are handled in one place.
     */
    public static void subscribeSend(CallLog callLog, RxObservable single) {
        new LifecycleObservable(new MappedObservable(single.flatMap(new ConfInviteStep(13)).doOnError(new ActionConsumer(callLog, null, 16)), new SendCoroutine(25, callLog, null), 1), DefaultCallbacks.noOpConsumer, new ReleaseTask(callLog, 1), 2).compose(new Mapper(1, callLog.getImdnId(), null)).compose(new MomentFileHandler("subscribeIM", 4)).subscribe();
    }

    public static MappedObservable syncFriend(ServerFriend serverFriend) {
        OnSubscribeConsumer noOpConsumer = DefaultCallbacks.noOpConsumer;
        RxAction noOpAction = DefaultCallbacks.noOpAction;
        RxObservable loaded = new DoOnEachObservable(RxObservable.just(serverFriend), new CallLogHandler2(25), noOpConsumer, noOpAction).map(new CallLogSyncFunction(12));
        RxObservable zipped = RxObservable.zip(loaded.compose(new IndexedTransformer(8)).compose(DisposableRegistry.createDefaultTimeout()).flatMap(new CallLogSyncFunction(13)), RxObservable.just(serverFriend), new CallLogHandler2(27));
        MappedObservable synced = new DoOnEachObservable(zipped, new CallLogHandler2(28), noOpConsumer, noOpAction).map(new CallLogSyncFunction(14));
        // Any failure in the sync chain becomes FALSE instead of an error.
        return new MappedObservable(synced, value -> {
            ServerFriend friend = serverFriend;
            Throwable error = (Throwable) value;
            Stream result;
            // Only code 2007 is recovered from; every other error is passed on unchanged as an error
            // stream.
            if(((ServerException)error).code == 2007) {
               JustStream just = Stream.just(friend);
               CallLogHandler2 onNext = new CallLogHandler2(25);
               ErrorConsumer onError = StreamFunctions.EMPTY_ERROR_CONSUMER;
               EmptyAction onComplete = StreamFunctions.EMPTY_ACTION;
               // The mapped friend, computed on the io scheduler, is zipped with the original friend
               // so later steps see both.
               ZipStream zipped = Stream.zip(new PeekStream(just, onNext, onError, onComplete).map(new MapperSwitch(28)).subscribeOn(WorkSchedulers.io()).map(new MapperSwitch(29)),
                     Stream.just(friend), new ZipperSwitch(9));
               CallLogHandler2 afterZip = new CallLogHandler2(28);
               result = new PeekStream(zipped, afterZip, onError, onComplete).flatMap(new FlatMapperSwitch(14));
            } else {
               result = Stream.error(error);
            }
            return result;
        }, 1).onErrorReturnItem(Boolean.FALSE);
    }

    public static void updatePersonInfo(Person person, String str) {
        RealmHelper.getInstance().executeTransactionAsync(realm -> {
            CallLog callLog = CallLog.createFromPerson(person, str, "");
            callLog.state = 104;
            CallLogSyncHelper.syncCallLogBody(realm, callLog);
        });
    }

    public static void forwardRecord(CallLog callLog) {
        RxObservable zipped = RxObservable.zip(CallLogSyncHelper.getCallLogAsync(callLog), RxObservable.just(callLog), new CallLogHandler2(26));
        new DoOnEachObservable(zipped, new RecordConsumer(0), DefaultCallbacks.noOpConsumer, DefaultCallbacks.noOpAction).subscribe();
    }

    public static void recall(CallLog callLog) {
        LogHelper.log(3, "MtcUserManager", "recall:" + callLog.getUid() + ", " + callLog.getImdnId());
        // The recall event is posted before the async recall runs, so listeners see it even if the
        // recall later fails.
        EventBus2.INSTANCE.post(new RecallEvent(callLog.getImdnId()));
        MappedObservable recalled = CoroutineBridge.toObservable(Defaults5.INSTANCE, new ObserveSensitiveCoroutine(callLog, null, 2)).onErrorReturn(ByteUtil3.INSTANCE);
        new DoOnEachObservable(recalled, new CallLogHandler2(17), DefaultCallbacks.noOpConsumer, DefaultCallbacks.noOpAction).subscribe();
    }

    public static MappedObservable resend(CallLog callLog) {
        LogHelper.log(3, "MtcUserManager", "resend:" + callLog.getUid() + ", " + callLog.getImdnId());
        // Errors are logged by the handler first and then replaced by a fallback value, so callers
        // never receive onError.
        return new DoOnEachObservable(RxObservable.just(callLog), new CallLogHandler2(16), DefaultCallbacks.noOpConsumer, DefaultCallbacks.noOpAction).doOnError(new ActionConsumer(callLog, null, 22)).onErrorReturn(ByteUtil3.INSTANCE);
    }

    public static void resendFile(CallLog callLog) {
        new DoOnEachObservable(CallLogSyncHelper.getCallLogAsync(callLog), new Combiner(20), DefaultCallbacks.noOpConsumer, DefaultCallbacks.noOpAction).subscribe();
    }

    public static void sendByType(CallLog callLog) {
        LogHelper.log(3, "MtcUserManager", "sendImpl" + callLog.realmGet$type() + ":" + callLog.getUid() + ", " + callLog.getImdnId() + ", " + callLog.getContent());
        OnSubscribeConsumer noOpConsumer = DefaultCallbacks.noOpConsumer;
        RxAction noOpAction = DefaultCallbacks.noOpAction;
        RxObservable prepared = new DoOnEachObservable(RxObservable.just(callLog), new Combiner(15), noOpConsumer, noOpAction).flatMap(new ConfInviteStep(9));
        RxObservable sent = prepared.compose(new TimeoutTransformer(300000L)).flatMap(new ConfInviteStep(10));
        subscribeSend(callLog, new DoOnEachObservable(sent, new Combiner(16), noOpConsumer, noOpAction).doOnError(new ActionConsumer(callLog, null, 17)));
    }

    public static void setSendFlag(CallLog callLog, boolean z9) {
        new DoOnEachObservable(CallLogSyncHelper.getCallLogAsync(callLog), new SendFlagHandler(3, z9), DefaultCallbacks.noOpConsumer, DefaultCallbacks.noOpAction).subscribe();
    }

    public static MappedObservable updatePerson(Person person, String str, String str2) {
        // Only the server call is under the 5 minute timeout. Any failure yields FALSE.
        return RxObservable.just(new Triple(person, str, str2)).map(new ConfInviteStep(22)).map(new ConfInviteStep(23)).compose(new TimeoutTransformer(300000L)).flatMap(new ConfInviteStep(24)).map(new ConfInviteStep(25)).onErrorReturnItem(Boolean.FALSE);
    }
}
