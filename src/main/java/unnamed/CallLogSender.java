package unnamed;

import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.cloud.lemon.MtcBuddy;
import com.cyvabex.ui.MtcNotify;
import kotlin.Triple;

import com.zenrimex.cyvabex.realm.RealmHelper;

import com.zenrimex.cyvabex.bean.ServerBuddyInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.events.ImTracker;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import io.realm.Realm;
import io.reactivex.Observable;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.utils.LogUtils;
import io.reactivex.ObservableTransformer;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;
import java.util.concurrent.TimeUnit;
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
        // All text-like types go through the same resend pipeline. Only the step that follows
        // differs by type.
        if ("Text".equals(type) || "At".equals(type) || "AtSelf".equals(type) || "AtAll".equals(type) || "Doodle".equals(type) || "Gif".equals(type) || "Sticker".equals(type) || "ConfSchedule".equals(type) || "GroupShare".equals(type)) {
            resend(callLog).subscribeOn(Schedulers.io()).doOnNext(log -> sendByType((CallLog) log)).subscribe();
        } else if ("Photo".equals(type)) {
            resend(callLog).subscribeOn(Schedulers.io()).doOnNext(log -> sendImplPhoto((CallLog) log)).subscribe();
        } else if ("Movie".equals(type)) {
            resend(callLog).subscribeOn(Schedulers.io()).doOnNext(log -> sendImplMovie((CallLog) log)).subscribe();
        } else if ("Voice".equals(type)) {
            resend(callLog).subscribeOn(Schedulers.io()).doOnNext(new CallLogHandler2(0)).subscribe();
        } else if ("File".equals(type)) {
            resend(callLog).subscribeOn(Schedulers.io()).doOnNext(log -> sendFile((CallLog) log)).subscribe();
        } else {
            resend(callLog).subscribeOn(Schedulers.io()).doOnNext(new CallLogHandler2(1)).subscribe();
        }
    }

    /**
     * Returns null when no server friend is found or created. The realm is closed on both the
     * success and the failure path.
     */
    public static FriendInfo loadFriendInfo(String str) {
        FriendInfo friendInfo;
        Realm realmD = RealmHelper.getInstance();
        try {
            ServerFriend serverFriendFindOrCreateServerFriend = ServerFriendUtils.findOrCreateServerFriend(realmD, Person.create(null, str, null), false);
            if (serverFriendFindOrCreateServerFriend == null) {
                friendInfo = null;
            } else {
                FriendInfo friendInfo2 = new FriendInfo();
                // the stored friend's copy of the server's property fields (CallLogSyncFunction#22
                // writes them); times are already in milliseconds there
                friendInfo2.uid = serverFriendFindOrCreateServerFriend.uid;
                friendInfo2.nickName = serverFriendFindOrCreateServerFriend.nickName;
                friendInfo2.birthday = serverFriendFindOrCreateServerFriend.birthday;
                friendInfo2.gender = serverFriendFindOrCreateServerFriend.gender;
                friendInfo2.avatarUrl = serverFriendFindOrCreateServerFriend.avatarUrl;
                friendInfo2.version = serverFriendFindOrCreateServerFriend.version;
                friendInfo2.loginCountry = serverFriendFindOrCreateServerFriend.loginCountry;
                friendInfo2.cyvabexId = serverFriendFindOrCreateServerFriend.cyvabexId;
                friendInfo2.suspect = serverFriendFindOrCreateServerFriend.suspect;
                friendInfo2.banEndTime = serverFriendFindOrCreateServerFriend.banEndTime;
                friendInfo2.packageName = serverFriendFindOrCreateServerFriend.packageName;
                friendInfo2.accountType = serverFriendFindOrCreateServerFriend.accountType;
                friendInfo2.outPhone = serverFriendFindOrCreateServerFriend.outPhone;
                friendInfo2.parentPhone = serverFriendFindOrCreateServerFriend.parentPhone;
                friendInfo2.familyDue = serverFriendFindOrCreateServerFriend.familyDue;
                friendInfo2.platinumFamilyOwnerDue = serverFriendFindOrCreateServerFriend.platinumFamilyOwnerDue;
                friendInfo2.platinumFamilyMemberDue = serverFriendFindOrCreateServerFriend.platinumFamilyMemberDue;
                friendInfo2.premiumDue = serverFriendFindOrCreateServerFriend.premiumDue;
                friendInfo2.kidsPremiumDue = serverFriendFindOrCreateServerFriend.kidsPremiumDue;
                friendInfo2.educationDue = serverFriendFindOrCreateServerFriend.educationDue;
                friendInfo2.plusDue = serverFriendFindOrCreateServerFriend.plusDue;
                friendInfo2.requireOrgInvite = serverFriendFindOrCreateServerFriend.requireOrgInvite;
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

    public static Observable buildInviteRequest(ServerFriend serverFriend, String str, String str2, String str3) {
        // BridgeTask#15 in DeferredSingle(…, 6), un-merged here: the engine's relation
        // request to the friend (relation type 13, the invite info, the friend's tags and note),
        // answered by its notification as MtcNotificationHandler#9 handles it.
        String subjectId = serverFriend.getUid();
        int relationType = 13;
        String inviteInfo = JsonHelper.toJson(new ServerBuddyInviteInfo(str, str2, str3));
        String tagJson = ServerFriendUtils.friendToTagJson(serverFriend);
        String note = serverFriend.getInviteNote();
        Observable request = Observable.create(emitter -> {
            int callbackId = MtcNotify.addCallback((name, cookie, info) -> {
                MtcNotify.removeCallback(cookie);
                if ("MtcBuddyApplyRelationOkNotification".equals(name)) {
                    emitter.onNext(info);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    emitter.onError(ResultFactory3.parseReason(info));
                }
            });
            if (MtcBuddy.Mtc_BuddyApplyRelation(callbackId, subjectId, relationType, inviteInfo, tagJson, note) != MtcConstants.ZOK) {
                MtcNotify.removeCallback(callbackId);
                if (!emitter.isDisposed()) {
                    emitter.onError(new ApiException(-102, null));
                }
            }
        });
        // CallLogSyncFunction#6/#7's lines, un-merged here: a sent request answers ZOK;
        // a failure goes on as the ApiException's result (MappedObservable kind 1, onErrorResumeNext).
        return request.map(o -> MtcConstants.ZOK)
                .onErrorResumeNext((io.reactivex.functions.Function<Throwable, ObservableSource>) e -> Observable.just(((ApiException) e).code));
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
            person.avatarSmall = jSONObject.optString("ThumbnailUrl");
        } catch (JSONException unused) {
        }
        return person;
    }

    // Combiner #28 and CallLogResultMapper #1 (bodies lost), written from their site: the checked
    // log goes on to the send.
    public static Observable prepareSend(CallLog callLog) {
        Observable singleV = Observable.just(callLog);
        // Logs with parental control 2 or 5 skip the content check completely.
        if (callLog.getParentalControl() == 2 || callLog.getParentalControl() == 5) {
            return singleV;
        }
        // The extra check runs only when the flag is on, and only for Photo, Movie, ChatHistory
        // and Sticker. Other types pass through unchanged.
        return !BuildFlags.contentCheckEnabled ? singleV : ("Photo".equals(callLog.realmGet$type()) || "Movie".equals(callLog.realmGet$type()) || "ChatHistory".equals(callLog.realmGet$type()) || "Sticker".equals(callLog.realmGet$type())) ? Observable.zip(singleV.flatMap(new ConfInviteStep(18)), Observable.just(callLog), (BiFunction) (checked, log) -> log).flatMap(log -> Observable.just(log)) : singleV;
    }

    public static Observable queryBuddy(String str) {
        return Observable.just(str).doOnNext(new CallLogHandler2(11)).flatMap(CallLogSender::queryFriendInfo);
    }

    public static void sendConfInfo(ConfInfo confInfo, List list) {
        Observable.just(new Triple(confInfo, list, null)).map(new ConfInviteStep(5)).flatMap(logs -> Observable.fromArray((CallLog[]) logs)).flatMap(new ConfInviteStep(6)).subscribe();
    }

    public static void sendFile(CallLog callLog) {
        LogUtils.printLog(3, "MtcUserManager", "sendImplFile:" + callLog.getUid() + ", " + callLog.getImdnId());
        // The upload step is bounded by a 300000 ms (5 minute) timeout. The steps after it are
        // not.
        subscribeSend(callLog, Observable.just(callLog).flatMap(CallLogSender::downloadFileLog).flatMap(CallLogSender::storeAndSchedule).compose((ObservableTransformer) upstream -> upstream.timeout(300000L, TimeUnit.MILLISECONDS)).flatMap(log -> ImSendManager.send((CallLog) log, "im", true)).doOnError(e -> ImTracker.trackSendResult(callLog, false, ((ApiException) e).code, ImTracker.getErrorMessage((ApiException) e), null)));
    }

    public static void sendFileUrl(CallLog callLog) {
        // A log without a file URL is reported and not sent.
        if (callLog.realmGet$fileUrl() == null) {
            LogUtils.post("ROFileUrl must not be null");
        } else {
            CallLogSyncHelper.getCallLogAsync(callLog).doOnNext(log -> sendFile(log)).subscribe();
        }
    }

    // BooleanSetter #1 (body lost), written from its site and ConfInviteStep #17/#24: the send with z9.
    public static void sendImplInfo(CallLog callLog, boolean z9) {
        LogUtils.printLog(3, "MtcUserManager", "sendImplInfo" + callLog.realmGet$type() + ":" + callLog.getUid() + ", " + callLog.getImdnId());
        subscribeSend(callLog, Observable.just(callLog).flatMap(new ConfInviteStep(11)).compose((ObservableTransformer) upstream -> upstream.timeout(300000L, TimeUnit.MILLISECONDS)).flatMap(log -> ImSendManager.send((CallLog) log, "im", z9)));
    }

    // Combiner #26/#27 (bodies lost), written from their twin sendImplPhoto (CallLogHandler2 #9/#13):
    // the upload's progress at 0 before and 100 after the send.
    public static void sendImplMovie(CallLog callLog) {
        LogUtils.printLog(3, "MtcUserManager", "sendImplMovie:" + callLog.getUid() + ", " + callLog.getImdnId());
        // The preparation steps run first, and only the sending part is under the 5 minute
        // timeout.
        Observable prepared = Observable.just(callLog).doOnNext(log -> PercentOption.register(0, log.getImdnId())).flatMap(new ConfInviteStep(14)).flatMap(new ConfInviteStep(15)).flatMap(new ConfInviteStep(16)).flatMap(new ConfInviteStep(11));
        Observable sent = prepared.compose((ObservableTransformer) upstream -> upstream.timeout(300000L, TimeUnit.MILLISECONDS)).flatMap(new ConfInviteStep(17));
        subscribeSend(callLog, sent.doOnNext(log -> PercentOption.register(100, ((CallLog) log).getImdnId())).doOnError(e -> { PercentOption.register(-1, callLog.getImdnId()); ImTracker.trackSendResult(callLog, false, ((ApiException) e).code, ImTracker.getErrorMessage((ApiException) e), null); }));
    }

    public static void sendImplPhoto(CallLog callLog) {
        LogUtils.printLog(3, "MtcUserManager", "sendImplPhoto:" + callLog.getUid() + ", " + callLog.getImdnId());
        Observable first = Observable.just(callLog).doOnNext(new CallLogHandler2(9)).flatMap(new ConfInviteStep(26));
        Observable second = first.doOnNext(new CallLogHandler2(10)).flatMap(new ConfInviteStep(27)).flatMap(new ConfInviteStep(28)).flatMap(new ConfInviteStep(29));
        Observable third = second.doOnNext(new CallLogHandler2(12)).flatMap(new ConfInviteStep(11));
        Observable sent = third.compose((ObservableTransformer) upstream -> upstream.timeout(300000L, TimeUnit.MILLISECONDS)).flatMap(log -> ImSendManager.send((CallLog) log, "im", true));
        subscribeSend(callLog, sent.doOnNext(new CallLogHandler2(13)).doOnError(e -> { PercentOption.register(-1, callLog.getImdnId()); ImTracker.trackSendResult(callLog, false, ((ApiException) e).code, ImTracker.getErrorMessage((ApiException) e), null); }));
    }

    public static void sendImplVoice(CallLog callLog, String str) {
        LogUtils.printLog(3, "MtcUserManager", "sendImplVoice:" + callLog.getUid() + ", " + callLog.getImdnId());
        subscribeSend(callLog, Observable.just(callLog).flatMap(new ConfInviteStep(12)).compose((ObservableTransformer) upstream -> upstream.timeout(300000L, TimeUnit.MILLISECONDS)).flatMap(log -> ImSendManager.send((CallLog) log, str, true)).doOnError(new CallLogErrorHandler(callLog, str, 1)));
    }

    // In sendLocalFile, sendLocalThumb and sendWithUrl: Combiner #12/#18/#22 (a step on the file
    // url before it joins its log) are lost and no site shows them; IndexedTransformer #4 is the
    // chain's scheduler (the io thread).
    public static void sendLocalFile(CallLog callLog, String str) {
        ROFileUrl rOFileUrl = new ROFileUrl();
        rOFileUrl.setLocalUriString(str);
        Observable zipped = Observable.zip(Observable.just(rOFileUrl), Observable.just(callLog), (BiFunction) (fileUrl, log) -> {
            ((CallLog) log).realmSet$fileUrl((ROFileUrl) fileUrl);
            return log;
        });
        zipped.subscribeOn(Schedulers.io()).flatMap(log -> CallLogSyncHelper.getCallLogAsync((CallLog) log)).doOnNext(log -> sendImplMovie((CallLog) log)).subscribe();
    }

    public static void sendLocalThumb(CallLog callLog, String str) {
        ROFileUrl rOFileUrl = new ROFileUrl();
        rOFileUrl.setLocalUriString(str);
        Observable zipped = Observable.zip(Observable.just(rOFileUrl), Observable.just(callLog), (BiFunction) (fileUrl, log) -> {
            ((CallLog) log).realmSet$fileUrl((ROFileUrl) fileUrl);
            return log;
        });
        zipped.subscribeOn(Schedulers.io()).flatMap(log -> CallLogSyncHelper.getCallLogAsync((CallLog) log)).doOnNext(log -> sendImplPhoto((CallLog) log)).subscribe();
    }

    public static void sendWithUrl(CallLog callLog, ROFileUrl rOFileUrl, String str) {
        Observable zipped = Observable.zip(Observable.just(rOFileUrl), Observable.just(callLog), (BiFunction) (fileUrl, log) -> {
            ((CallLog) log).realmSet$fileUrl((ROFileUrl) fileUrl);
            return log;
        });
        zipped.subscribeOn(Schedulers.io()).flatMap(log -> CallLogSyncHelper.getCallLogAsync((CallLog) log)).doOnNext(log -> CallLogSender.sendImplVoice((CallLog) log, str)).subscribe();
    }

    /**
     * The common tail of every send. All send paths funnel through here so errors, release and the
     * IM tagging are handled in one place. The send keeps the device awake under the name
     * "subscribeIM" (the merged stages' start and stop steps named by it, with the io scheduler, are
     * the program's RxUtilsKt.keepWakeUpTransformer). R8's operator objects as RxJava's calls: the
     * error resume (MappedObservable kind 1) and the release on dispose (doOnLifecycle with the
     * empty consumer, which is doOnDispose).
     */
    public static void subscribeSend(CallLog callLog, Observable single) {
        // SendCoroutine #25, ReleaseTask #1 and Mapper #1 are lost and no site shows them: the
        // failure, already handled by SendFailureHandler, ends the chain.
        single.flatMap(new ConfInviteStep(13)).doOnError(new SendFailureHandler(callLog)).onErrorResumeNext((io.reactivex.functions.Function<Throwable, ObservableSource>) e -> Observable.empty()).compose(RxUtilsKt.keepWakeUpTransformer("subscribeIM")).subscribe();
    }

    public static Observable syncFriend(ServerFriend serverFriend) {
        Observable loaded = Observable.just(serverFriend).doOnNext(new CallLogHandler2(25)).map(CallLogSender::saveFriend);
        Observable zipped = Observable.zip(loaded.subscribeOn(Schedulers.io()).compose(DisposableRegistry.createDefaultTimeout()).flatMap(CallLogSender::updateRelation), Observable.just(serverFriend), new CallLogHandler2(27));
        Observable synced = zipped.doOnNext(new CallLogHandler2(28)).map(o -> Boolean.TRUE);
        // Any failure in the sync chain becomes FALSE instead of an error. Only code 2007 is
        // recovered from: the server holds no relation to update, so the friend is saved again and
        // its relation added instead (request 11 for step 13's request 12, as the relation changes
        // in ServerFriendUtils do); every other error is passed on.
        return synced.onErrorResumeNext((io.reactivex.functions.Function<Throwable, ObservableSource>) error -> {
            if (!(error instanceof ApiException) || ((ApiException) error).code != 2007) {
                return Observable.error(error);
            }
            Observable added = Observable.just(serverFriend).doOnNext(new CallLogHandler2(25)).map(CallLogSender::saveFriend)
                    .subscribeOn(Schedulers.io())
                    .flatMap(friend -> ServerFriendUtils.sendRelation((ServerFriend) friend, false));
            return Observable.zip(added, Observable.just(serverFriend), new CallLogHandler2(27))
                    .doOnNext(new CallLogHandler2(28)).map(o -> Boolean.TRUE);
        }).onErrorReturnItem(Boolean.FALSE);
    }

    public static void updatePersonInfo(Person person, String str) {
        RealmHelper.getInstance().executeTransactionAsync(realm -> {
            CallLog callLog = CallLog.createFromPerson(person, str, "");
            callLog.state = 104;
            CallLogSyncHelper.syncCallLogBody(realm, callLog);
        });
    }

    public static void forwardRecord(CallLog callLog) {
        Observable zipped = Observable.zip(CallLogSyncHelper.getCallLogAsync(callLog), Observable.just(callLog), new CallLogHandler2(26));
        // RecordConsumer #0 (body lost), written from its site: the stored record sent as an info, as
        // dispatchSend sends the other info types (CallLogHandler2 #1).
        zipped.doOnNext(log -> sendImplInfo((CallLog) log, true)).subscribe();
    }

    public static void recall(CallLog callLog) {
        LogUtils.printLog(3, "MtcUserManager", "recall:" + callLog.getUid() + ", " + callLog.getImdnId());
        // The recall event is posted before the async recall runs, so listeners see it even if the
        // recall later fails.
        RxBus.getInstance().post(new RecallEvent(callLog.getImdnId()));
        // ObserveSensitiveCoroutine #2 (body lost), written from its site and its twin
        // MtcUserManager.recallIm: the entry marked recalling (110), and a "Recall" info naming
        // it goes on; a failure ends the chain (ByteUtil3's fallback is lost).
        Observable recalled = Observable.defer(() -> {
            CallLog recall = buildRecallLog(callLog);
            return recall == null ? Observable.empty() : Observable.just(recall);
        }).subscribeOn(Schedulers.io()).onErrorResumeNext(Observable.empty());
        recalled.doOnNext(new CallLogHandler2(17)).subscribe();
    }

    private static CallLog buildRecallLog(CallLog callLog) {
        try (Realm realm = RealmHelper.getInstance()) {
            CallLog stored = com.zenrimex.cyvabex.im.MessageStorage.setMessageRecalling(realm, callLog);
            if (stored == null) {
                return null;
            }
            CallLog recall = realm.copyFromRealm(stored);
            String type = recall.realmGet$type();
            recall.realmSet$type("Recall");
            try {
                recall.setUserData(new JSONObject().put("infoType", type).toString());
            } catch (JSONException ignored) {
            }
            return recall;
        }
    }

    public static Observable resend(CallLog callLog) {
        LogUtils.printLog(3, "MtcUserManager", "resend:" + callLog.getUid() + ", " + callLog.getImdnId());
        // Errors are logged by the handler first and then replaced by a fallback value, so callers
        // never receive onError. (ByteUtil3's fallback value is lost: the chain ends instead.)
        return Observable.just(callLog).doOnNext(new CallLogHandler2(16)).doOnError(e -> LogUtils.d("MtcUserManager", "resend cancelled:" + callLog.getUid() + ", " + callLog.getImdnId())).onErrorResumeNext((io.reactivex.functions.Function<Throwable, ObservableSource>) e -> Observable.empty());
    }

    public static void resendFile(CallLog callLog) {
        CallLogSyncHelper.getCallLogAsync(callLog).doOnNext(log -> sendByType(log)).subscribe();
    }

    // Combiner #15/#16 (bodies lost), written from their site (its error step resets a doodle's
    // progress) and sendImplPhoto's twin steps: a doodle's progress at 0 before and 100 after.
    public static void sendByType(CallLog callLog) {
        LogUtils.printLog(3, "MtcUserManager", "sendImpl" + callLog.realmGet$type() + ":" + callLog.getUid() + ", " + callLog.getImdnId() + ", " + callLog.getContent());
        Observable prepared = Observable.just(callLog).doOnNext(log -> { if ("Doodle".equals(log.realmGet$type())) { PercentOption.register(0, log.getImdnId()); } }).flatMap(new ConfInviteStep(9));
        Observable sent = prepared.compose((ObservableTransformer) upstream -> upstream.timeout(300000L, TimeUnit.MILLISECONDS)).flatMap(new ConfInviteStep(10));
        subscribeSend(callLog, sent.doOnNext(log -> { if ("Doodle".equals(((CallLog) log).realmGet$type())) { PercentOption.register(100, ((CallLog) log).getImdnId()); } }).doOnError(e -> { if ("Doodle".equals(callLog.realmGet$type())) { PercentOption.register(-1, callLog.getImdnId()); ImTracker.trackSendResult(callLog, false, ((ApiException) e).code, ImTracker.getErrorMessage((ApiException) e), null); } }));
    }

    public static void setSendFlag(CallLog callLog, boolean z9) {
        // SendFlagHandler #3 (body lost), written from its site and CallLogHandler2 #1/#17: the stored
        // log sent as an info with z9.
        CallLogSyncHelper.getCallLogAsync(callLog).doOnNext(log -> sendImplInfo(log, z9)).subscribe();
    }

    public static Observable updatePerson(Person person, String str, String str2) {
        // Only the server call is under the 5 minute timeout. Any failure yields FALSE.
        return Observable.just(new Triple(person, str, str2)).map(new ConfInviteStep(22)).map(new ConfInviteStep(23)).compose((ObservableTransformer) upstream -> upstream.timeout(300000L, TimeUnit.MILLISECONDS)).flatMap(new ConfInviteStep(24)).map(new ConfInviteStep(25)).onErrorReturnItem(Boolean.FALSE);
    }

    // CallLogSyncFunction's branches that only this sender used, un-merged here.

    /** CallLogSyncFunction#5: a friend's info, cached while recent, else fetched through the send queue. */
    public static Observable queryFriendInfo(Object object) {
        // The cached FriendInfo is used only while ThrottleGuard reports the uid as
        // recent. Otherwise a background fetch is created.
        FriendInfo friendInfo = ThrottleGuard.isRecent((String) object) ? CallLogSender.loadFriendInfo((String) object) : null;
        if (friendInfo != null) {
            return Observable.just(friendInfo);
        }
        // BackgroundActionTask#24, un-merged here: the fetch joins the
        // sender's queue; requests are handled one at a time in arrival order, and a
        // non-null sendListener means one is in flight and will take the next.
        String uid = (String) object;
        io.reactivex.ObservableOnSubscribe<Object> task = emitter -> {
            QueuedSend queued = new QueuedSend(emitter, uid);
            LinkedList<QueuedSend> queue = CallLogSender.pendingQueue;
            queue.offer(queued);
            if (CallLogSender.sendListener == null) {
                QueuedSend next = queue.poll();
                if (next != null) {
                    CallLogSender.sendListener = new SendListener(next);
                    CallLogSender.sendListener.run();
                }
            }
        };
        return Observable.create(task);
    }

    /** CallLogSyncFunction#1: the file downloaded, then combined with its log. */
    public static Observable downloadFileLog(Object object) {
        CallLog callLog = (CallLog) object;
        Observable download = DownloadUtils.downloadFile("im_file", callLog.realmGet$fileUrl(), null, "", callLog.getUid());
        // The download result and the log are combined by the handler. The log is
        // emitted alongside the download, not in place of it.
        // x58 #4 (R8's operator, body lost), written from its site: the zip pairs the log with the
        // finished download (the response with its uri), not with a progress update.
        Observable finished = download.filter(r -> ((com.zenrimex.cyvabex.oss.OSSResponse) r).uriString != null);
        return Observable.zip(finished, Observable.just(callLog), new CallLogHandler2(18));
    }

    /** CallLogSyncFunction#2 with its #15: the log stored and its entry saved, then rescheduled. */
    public static Observable storeAndSchedule(Object object) {
        Observable single = Observable.just((CallLog) object).flatMap(CallLogSender::storeLog);
        return single.compose(RxUtilsKt.realmTransformer());
    }

    /** CallLogSyncFunction#15: the message updated in the realm and its conversation entry saved. */
    public static Observable storeLog(Object object) {
        CallLog callLog = (CallLog) object;
        Realm realm = RealmHelper.getInstance();
        Observable result = Observable.empty();
        try {
            CallLog stored = CallLogRealm.updateMessage(realm, callLog);
            if (stored != null) {
                CallFriendSync.saveLogEntry(realm, stored);
                result = Observable.just(callLog);
            }
        } catch (Throwable throwable) {
            try {
                realm.close();
            } catch (Throwable suppressed) {
                throwable.addSuppressed(suppressed);
            }
            throw throwable;
        }
        realm.close();
        return result;
    }

    /** CallLogSyncFunction#12: the friend prepared and saved, with its call logs' names. */
    public static Object saveFriend(Object object) {
        ServerFriend friend = (ServerFriend) object;
        Realm realm = RealmHelper.getInstance();
        try {
            realm.beginTransaction();
            try {
                // prepare runs inside the transaction, before the friend is copied
                // into the realm.
                friend.prepare(realm);
                CallLogUtils.updateCallLogNames(realm, realm.copyToRealmOrUpdate(friend));
                realm.commitTransaction();
            } catch (Throwable throwable) {
                // A failed write is rolled back and swallowed. The friend object is
                // returned either way.
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
            }
        } catch (Throwable throwable) {
            try {
                realm.close();
            } catch (Throwable suppressed) {
                throwable.addSuppressed(suppressed);
            }
            throw throwable;
        }
        realm.close();
        return friend;
    }

    /**
     * CallLogSyncFunction#13 with BridgeTask#12 and its MtcNotificationHandler#6 answer: the
     * friend's relation data updated on the engine.
     */
    public static Observable updateRelation(Object object) {
        // The engine's UpdateRelation for the friend, sent as ServerFriendUtils' relation changes
        // are (the add branch in syncFriend uses the same function).
        return ServerFriendUtils.sendRelation((ServerFriend) object, true);
    }
}
