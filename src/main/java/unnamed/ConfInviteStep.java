/*
 * Runs one step of the call-log message pipeline, picked by the integer variant given at
 * construction. The steps build conference-invite logs from a Triple of the conference and its
 * invitees. They store logs through CallLogRealm.updateMessage in a Realm that each step opens and
 * closes itself, and they download attached doodle, sticker, voice, video and image files, zipping
 * the finished response back with the log. Others send logs through ImSendManager and report
 * tracker events. Steps chain by building new instances inside flatMap, such as 12 to 1 to 7, 16
 * to 0, 9 to 19, 20 and 11, and 27 to 8. Any throwable, checked ones included, leaves apply
 * unwrapped.
 */
package unnamed;

import kotlin.Triple;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import com.zenrimex.cyvabex.loader.GlideRequests;
import com.zenrimex.cyvabex.loader.GlideRequest;
import com.zenrimex.cyvabex.realm.RealmHelper;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.events.ImTracker;
import com.zenrimex.cyvabex.events.Tracker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.cyvabex.R;

public final class ConfInviteStep implements io.reactivex.functions.Function {
    /**
     * Selects the branch apply runs and never changes, so an instance always performs the same
     * step and can be reused by many subscriptions.
     */
    public final int variant;

    public ConfInviteStep(int i) {
        this.variant = i;
    }

    @Override
    public final Object apply(Object obj) {
        // The whole switch sits in one try so that checked exceptions, such as JSONException from
        // the JSON steps, reach the caller unchanged through sneakyThrow.
        try {
            switch (this.variant) {
                case 0: {
                    CallLog callLog = (CallLog) obj;
                    // The step opens its own Realm instance and closes it on both the success path
                    // and the failure path.
                    Realm realm = RealmHelper.getInstance();
                    Observable result;
                    try {
                        // Emits the input log only when updateMessage returned a stored record. A
                        // null result gives an empty Observable, so a downstream flatMap sees no
                        // item and the chain just completes.
                        result = CallLogRealm.updateMessage(realm, callLog) != null
                                ? Observable.just(callLog)
                                : Observable.empty();
                    } catch (Throwable th) {
                        try {
                            realm.close();
                        } catch (Throwable th2) {
                            // If closing also fails, that error is attached as suppressed so the
                            // update's own failure is the one that propagates.
                            th.addSuppressed(th2);
                        }
                        throw th;
                    }
                    // Closing before returning is possible because the result Observable holds
                    // only the input log, not the Realm.
                    realm.close();
                    return result;
                }
                case 1: {
                    // Runs variant 7 (store plus friend entry) in a fresh Observable, so the write
                    // happens on realmTransformer's schedulers and not on the caller's thread.
                    Observable mapped = Observable.just((CallLog) obj).flatMap(new ConfInviteStep(7));
                    return mapped.compose(com.zenrimex.cyvabex.rx.RxUtilsKt.realmTransformer() /* R8's StepTransformer #8, the shared transformer: the Realm write's schedulers */);
                }
                // Identical to variant 0; variant 14 flatMaps into this one after materializeFile.
                case 2: {
                    CallLog callLog3 = (CallLog) obj;
                    Realm realm2 = RealmHelper.getInstance();
                    Observable result;
                    try {
                        result = CallLogRealm.updateMessage(realm2, callLog3) != null
                                ? Observable.just(callLog3)
                                : Observable.empty();
                    } catch (Throwable th) {
                        try {
                            realm2.close();
                        } catch (Throwable th3) {
                            th.addSuppressed(th3);
                        }
                        throw th;
                    }
                    realm2.close();
                    return result;
                }
                case 3: {
                    // The Triple's first item is the conference and its second the invitees; its
                    // third is not read here.
                    Triple triple = (Triple) obj;
                    ConfInfo confInfo = (ConfInfo) triple.getFirst();
                    List list = (List) triple.getSecond();
                    JSONObject jSONObject = new JSONObject();
                    // The flag is stored as the string "true", not as a JSON boolean.
                    jSONObject.put("ignore", Boolean.TRUE.toString());
                    jSONObject.put("GroupName", confInfo.getName());
                    jSONObject.put("GroupUid", confInfo.getUid());
                    jSONObject.put("MtcConfNumberKey", confInfo.getConfNumber());
                    // Video is written as the string "1" or "0", not as a boolean.
                    jSONObject.put("confVideo", confInfo.isVideo() ? "1" : "0");
                    JSONArray jSONArray = new JSONArray();
                    // The candidate array holds the current participants first, then the invitees.
                    // For members A and B inviting C it holds A, B, C, and every invite carries
                    // that whole roster.
                    for (ConfParticipant confParticipant : confInfo.getConfParticipantList()) {
                        JSONObject jSONObject2 = new JSONObject();
                        jSONObject2.put("MtcConfInfoUserIdKey", confParticipant.person.uid);
                        jSONObject2.put("MtcConfDisplayNameKey", confParticipant.person.displayName);
                        jSONArray.put(jSONObject2);
                    }
                    for (ConfParticipant confParticipant2 : (List<ConfParticipant>) list) {
                        JSONObject jSONObject3 = new JSONObject();
                        jSONObject3.put("MtcConfInfoUserIdKey", confParticipant2.person.uid);
                        jSONObject3.put("MtcConfDisplayNameKey", confParticipant2.person.displayName);
                        jSONArray.put(jSONObject3);
                    }
                    jSONObject.put("MtcConfCandListKey", jSONArray);
                    String string = jSONObject.toString();
                    // The video flag picks the description string, and the chairman's name is its
                    // format argument.
                    String string2 = ActivityThreadHelper.getApplication().getString(confInfo.isVideo() ? R.string.describe_conf_call_call_log_sync_function_2 : R.string.describe_conf_call_call_log_sync_function, confInfo.getChairmanName());
                    ArrayList arrayList = new ArrayList<>();
                    // Only invitees get a log, one each. An empty invitee list returns an empty
                    // array.
                    for (ConfParticipant confParticipant3 : (List<ConfParticipant>) list) {
                        CallLog callLogH = CallLog.newOutCallLog(confParticipant3.person, "ConfInvite", string2);
                        // Every log in the batch shares the conference's imdnId and the same
                        // userData JSON string.
                        callLogH.imdnId = confInfo.getImdnId();
                        callLogH.userData = string;
                        arrayList.add(callLogH);
                    }
                    return (CallLog[]) arrayList.toArray(new CallLog[0]);
                }
                case 4:
                    // onErrorResumeNext(empty) turns a send error into a plain completion with no
                    // item, so a failed log does not end the surrounding stream.
                    return ImSendManager.send((CallLog) obj, "im", false).onErrorResumeNext(Observable.empty());
                case 5: {
                    // Group form of variant 3: one log for the whole conference instead of one per
                    // invitee.
                    Triple triple2 = (Triple) obj;
                    ConfInfo confInfo2 = (ConfInfo) triple2.getFirst();
                    List list2 = (List) triple2.getSecond();
                    JSONObject jSONObject4 = new JSONObject();
                    jSONObject4.put("ignore", Boolean.TRUE.toString());
                    jSONObject4.put("GroupName", confInfo2.getName());
                    jSONObject4.put("GroupUid", confInfo2.getUid());
                    jSONObject4.put("MtcConfNumberKey", confInfo2.getConfNumber());
                    jSONObject4.put("confVideo", confInfo2.isVideo() ? "1" : "0");
                    // Each uid is followed by ";", members first and then invitees. Members u1 and
                    // u2 inviting u3 give "u1;u2;u3;", with a trailing separator.
                    StringBuilder sb = new StringBuilder();
                    for (ConfParticipant confParticipant : confInfo2.getConfParticipantList()) {
                        sb.append(confParticipant.person.uid);
                        sb.append(";");
                    }
                    for (ConfParticipant confParticipant : (List<ConfParticipant>) list2) {
                        sb.append(confParticipant.person.uid);
                        sb.append(";");
                    }
                    jSONObject4.put("uid", sb);
                    String string3 = jSONObject4.toString();
                    String string4 = ActivityThreadHelper.getApplication().getString(confInfo2.isVideo() ? R.string.describe_conf_call_call_log_sync_function_2 : R.string.describe_conf_call_call_log_sync_function, confInfo2.getChairmanName());
                    // The log is addressed to a Person built from the conference's uid and name,
                    // so the invite goes to the group as a single recipient.
                    CallLog callLogH2 = CallLog.newOutCallLog(Person.create("", confInfo2.getUid(), confInfo2.getName()), "ConfInvite", string4);
                    callLogH2.imdnId = confInfo2.getImdnId();
                    callLogH2.userData = string3;
                    ArrayList arrayList2 = new ArrayList<>();
                    arrayList2.add(callLogH2);
                    return (CallLog[]) arrayList2.toArray(new CallLog[0]);
                }
                case 6:
                    return ImSendManager.send((CallLog) obj, "im", false).onErrorResumeNext(Observable.empty());
                case 7: {
                    // Like variant 0, but when updateMessage returns a record, the friend entry is
                    // saved from that returned record and not from the input. The emitted item is
                    // still the input log.
                    CallLog callLog6 = (CallLog) obj;
                    Realm realm3 = RealmHelper.getInstance();
                    // Starts empty, so a null update emits nothing.
                    Observable result = Observable.empty();
                    try {
                        CallLog callLogUpdateMessage = CallLogRealm.updateMessage(realm3, callLog6);
                        if (callLogUpdateMessage != null) {
                            CallFriendSync.saveLogEntry(realm3, callLogUpdateMessage);
                            result = Observable.just(callLog6);
                        }
                    } catch (Throwable th) {
                        try {
                            realm3.close();
                        } catch (Throwable th4) {
                            th.addSuppressed(th4);
                        }
                        throw th;
                    }
                    realm3.close();
                    return result;
                }
                case 8: {
                    // Returns the absolute path of the log's file as fetched through Glide. The
                    // path is an empty string when the resolved URL is empty, when the load
                    // throws, or when Glide yields null.
                    String strResolveUrl = FileUrlChecker.resolveUrl(((CallLog) obj).realmGet$fileUrl());
                    String path = "";
                    if (!TextUtils.isEmpty(strResolveUrl)) {
                        try {
                            // Integer.MIN_VALUE for both sizes is Glide's original-size request,
                            // and get() blocks until the load ends. This variant must therefore
                            // run off the main thread, as variant 27 arranges with
                            // subscribeOn(io).
                            File fileH = (File) ((GlideRequest) ((GlideRequests) Glide.with(ActivityThreadHelper.getApplication())).asFile().load(UrlNormalizer.normalizeUrl(strResolveUrl)))
                                    .skipMemoryCache(true).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                            if (fileH != null) {
                                path = fileH.getAbsolutePath();
                            }
                        } catch (Throwable unused) {
                        }
                    }
                    return path;
                }
                case 9: {
                    CallLog callLog7 = (CallLog) obj;
                    // Only doodles and stickers are prepared here; every other type, and every
                    // case not matched below, passes through unchanged at the end.
                    if ("Doodle".equals(callLog7.realmGet$type())) {
                        ROFileUrl rOFileUrlRealmGet$fileUrl = callLog7.realmGet$fileUrl();
                        // A doodle is downloaded only when it has no url2 and either has no
                        // encrypted URL or has an md5. Otherwise it falls through to the
                        // pass-through.
                        if (TextUtils.isEmpty(rOFileUrlRealmGet$fileUrl.getUrl2())
                                && (TextUtils.isEmpty(rOFileUrlRealmGet$fileUrl.getEncryptedUrl()) || !TextUtils.isEmpty(rOFileUrlRealmGet$fileUrl.getMd5()))) {
                            Observable download = DownloadUtils.downloadFile("im", rOFileUrlRealmGet$fileUrl, null, "json", callLog7.getUid());
                            // Pairs the first finished download response with the log.
                            // CallLogHandler2(3) then runs on the pair's result before variant 19
                            // stores it.
                            Observable zipped = Observable.zip(download.filter(r -> ((com.zenrimex.cyvabex.oss.OSSResponse) r).uriString != null) /* R8's SingleCombiner #4: only the finished file goes on, as DownloadCallbacks #0 filters it */, Observable.just(callLog7), new CallLogHandler2(2));
                            return zipped.doOnNext(new CallLogHandler2(3)).flatMap(new ConfInviteStep(19));
                        }
                    } else if ("Sticker".equals(callLog7.realmGet$type()) && callLog7.realmGet$fileUrl() != null
                            && !TextUtils.isEmpty(callLog7.realmGet$fileUrl().getMd5())) {
                        try {
                            // Malformed userData raises JSONException. The catch below skips to
                            // the file checks.
                            JSONObject jSONObject5 = new JSONObject(callLog7.getUserData());
                            String strOptString = jSONObject5.optString("stickerType");
                            // Store stickers are passed on as they are, with no download.
                            if ("store".equals(strOptString)) {
                                return Observable.just(callLog7);
                            }
                            // A sticker with no stickerType, whose file URL has a fileUrl that
                            // userData lacks, is handled by CallLogHandler2(4) on the io scheduler
                            // instead of being downloaded.
                            if (TextUtils.isEmpty(strOptString) && (!TextUtils.isEmpty(callLog7.realmGet$fileUrl().getFileUrl())
                                    && TextUtils.isEmpty(jSONObject5.optString("fileUrl")))) {
                                Observable scheduled = Observable.just(callLog7).subscribeOn(Schedulers.io());
                                return scheduled.doOnNext(new CallLogHandler2(4)).subscribeOn(Schedulers.io()); // R8's CallbackScheduler (lost): the inner subscribeOn(io) already places the work, as the comment above says
                            }
                        } catch (JSONException unused2) {
                        }
                        // Reached after the JSON checks, or after a parse failure. A sticker that
                        // already has a fileUrl needs no download.
                        if (!TextUtils.isEmpty(callLog7.realmGet$fileUrl().getFileUrl())) {
                            return Observable.just(callLog7);
                        }
                        String strAbsolutePath = null;
                        if (!TextUtils.isEmpty(callLog7.realmGet$fileUrl().getEncryptedUrl())) {
                            try {
                                File fileH2 = (File) ((GlideRequest) ((GlideRequests) Glide.with(ActivityThreadHelper.getApplication())).asFile()
                                        .load("encrypted://".concat(callLog7.realmGet$fileUrl().getEncryptedUrl())))
                                        .skipMemoryCache(true).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                                if (fileH2 != null) {
                                    strAbsolutePath = fileH2.getAbsolutePath();
                                }
                            } catch (Throwable unused3) {
                            }
                        }
                        Observable download = DownloadUtils.downloadFile("stickers", callLog7.realmGet$fileUrl(), strAbsolutePath, "webp", callLog7.getUid());
                        Observable zipped = Observable.zip(download.filter(r -> ((com.zenrimex.cyvabex.oss.OSSResponse) r).uriString != null) /* R8's SingleCombiner #4: only the finished file goes on, as DownloadCallbacks #0 filters it */, Observable.just(callLog7), new CallLogHandler2(5));
                        // The downloaded sticker is stored through variant 20, then handled by
                        // CallLogHandler2(7), then prepared for sending through variant 11.
                        Observable singleMap = zipped.doOnNext(new CallLogHandler2(6)).flatMap(new ConfInviteStep(20));
                        return singleMap.doOnNext(new CallLogHandler2(7)).flatMap(new ConfInviteStep(11));
                    }
                    return Observable.just(callLog7);
                }
                case 10: {
                    // Sends through the queue and waits for a message id. logImSend records the
                    // attempt, and a PendingSend holding the emitter is enqueued. The id and the
                    // log are zipped through stampSent, which sets the id and moves the log to
                    // state 104.
                    CallLog callLog8 = (CallLog) obj;
                    Observable zipped = Observable.zip(
                            Observable.just(callLog8).doOnNext(ConfInviteStep::logImSend).flatMap(log -> Observable.create(emitter -> {
                                // BackgroundActionTask#18's lines, un-merged here (its
                                // CallLogTask is the PendingSend ImSendManager.enqueue takes).
                                PendingSend item = new PendingSend(emitter, log, false);
                                ImSendManager.enqueue(item, true);
                            })) /* BranchingMapper#28, un-merged */,
                            Observable.just(callLog8), ConfInviteStep::stampSent);
                    // On success the result event is reported with a null from. On error the log
                    // moves to state 109 and the failure is reported with the ApiException's code
                    // and message.
                    return zipped.doOnNext(log -> logImSendResult(log, null))
                            .doOnError(e -> callLog8.setState(109)).doOnError(e -> {
                                // R8's ActionConsumer #11 and #10 (its error steps), un-merged here.
                                ApiException apiException = (ApiException) e;
                                String msgType = ImTracker.getMessageType(callLog8);
                                Person person = ImTracker.getPerson(callLog8);
                                String errorMsg = ImTracker.getErrorMessage(apiException);
                                // A null login country is reported as "none".
                                String country = person.loginCountry;
                                // The event's from field is always "im" here, whatever path
                                // reported it.
                                Tracker.track("imSendResult", "type", msgType, "to", ImTracker.person2value(person), "country", country == null ? "none" : country, "from", "im",
                                        "result", "fail", "error", errorMsg);
                                ImTracker.trackSendResult(callLog8, false, apiException.code, errorMsg, null);
                                ImTracker.reportFailure(errorMsg, msgType, callLog8.getUid());
                            });
                }
                case 11:
                    // Hands the log to CallLogSender.prepareSend; variant 9 reaches this after
                    // storing a sticker.
                    return CallLogSender.prepareSend((CallLog) obj);
                case 12: {
                    CallLog callLog9 = (CallLog) obj;
                    // Voice message: the file is downloaded as m4a. The combiner takes the log
                    // first and the response second, then variant 1 stores the updated log.
                    Observable singleJust = Observable.just(callLog9);
                    Observable download = DownloadUtils.downloadFile("im", callLog9.realmGet$fileUrl(), null, "m4a", callLog9.getUid());
                    return Observable.zip(singleJust, download.filter(r -> ((com.zenrimex.cyvabex.oss.OSSResponse) r).uriString != null) /* R8's SingleCombiner #4: only the finished file goes on, as DownloadCallbacks #0 filters it */, (log, response) -> {
                        // Body lost (Combiner #10, R8-merged); written from its site: the voice file is downloaded, so the
                        // log's file URL points at the local copy before #1 stores it.
                        ((CallLog) log).realmGet$fileUrl().setLocalUriString(((com.zenrimex.cyvabex.oss.OSSResponse) response).uriString);
                        return log;
                    }).flatMap(new ConfInviteStep(1));
                }
                case 13: {
                    CallLog callLog10 = (CallLog) obj;
                    // Logs the log's uid, imdnId and msgId under the MtcUserManager tag before the
                    // two handlers run on the log.
                    LogUtils.printLog(3, "MtcUserManager", "sendImplOk:" + callLog10.getUid() + ", " + callLog10.getImdnId() + ", " + callLog10.getMsgId());
                    Observable deferredTaskAction5 = Observable.just(callLog10).doOnNext(new CallLogHandler2(22)).doOnNext(new CallLogHandler2(23));
                    // R8's AppendHelper.append, the shared transformer after a Realm write (#22 stores the sent state), as
                    // StepTransformer #8 is here: the Realm thread, then main.
                    return deferredTaskAction5.compose(com.zenrimex.cyvabex.rx.RxUtilsKt.realmTransformer());
                }
                case 14: {
                    CallLog callLog11 = (CallLog) obj;
                    // An encrypted file URL means the file is already in usable form, so the log
                    // passes through.
                    if (!TextUtils.isEmpty(callLog11.realmGet$fileUrl().getEncryptedUrl())) {
                        return Observable.just(callLog11);
                    }
                    // A resolvable remote URL or a positive size also means there is nothing to
                    // prepare.
                    if (!TextUtils.isEmpty(FileUrlChecker.resolveUrl(callLog11.realmGet$fileUrl())) || callLog11.realmGet$fileUrl().getSize() > 0L) {
                        return Observable.just(callLog11);
                    }
                    // CallLogSyncFunction#10 and #11's lines: the file made local, then
                    // its metadata fetched.
                    Observable singleSingle = Observable.just(callLog11).map(ConfInviteStep::materializeFile).compose(com.zenrimex.cyvabex.rx.RxUtilsKt.ioTransformer() /* R8's StepTransformer #4, the shared transformer: the file work's schedulers */)
                            .flatMap(log -> Observable.just((CallLog) log).flatMap(new ConfInviteStep(2)).compose(com.zenrimex.cyvabex.rx.RxUtilsKt.realmTransformer()));
                    return singleSingle.doOnNext(new CallLogHandler2(24));
                }
                case 15: {
                    CallLog callLog12 = (CallLog) obj;
                    // Video download: when the URL resolves, the proxy cache's file for it is
                    // offered to downloadFile as a local path.
                    String strResolveUrl = FileUrlChecker.resolveUrl(callLog12.realmGet$fileUrl());
                    String absolutePath;
                    if (!TextUtils.isEmpty(strResolveUrl)) {
                        // A proxy-cached copy is reused only if the file exists; otherwise the
                        // download starts with no local path.
                        // R8's ProxyCacheFiles.getCacheFile: the video proxy cache's file of the URL, as JTProxyCacheManager names it.
                        File fileA = new File(com.zenrimex.cyvabex.video.JTProxyCacheManager.cacheDirectory, com.zenrimex.cyvabex.video.JTProxyCacheManager.toCachePath(strResolveUrl));
                        absolutePath = fileA.exists() ? fileA.getAbsolutePath() : null;
                    } else {
                        absolutePath = null;
                    }
                    Observable singleDownloadFile = DownloadUtils.downloadFile("im", callLog12.realmGet$fileUrl(), absolutePath, "mp4", callLog12.getUid());
                    // Progress is scaled by 0.99 and truncated, so a full download registers 99
                    // and 50 percent registers 49. The value is keyed by the log's imdnId.
                    Observable deferredTaskAction = singleDownloadFile.doOnNext(r -> PercentOption.register((int) (((com.zenrimex.cyvabex.oss.OSSResponse) r).percent * 0.99f), callLog12.getImdnId()));
                    // Only the finished response is zipped with the log, through
                    // CallLogHandler2(14).
                    return Observable.zip(deferredTaskAction.filter(r -> ((com.zenrimex.cyvabex.oss.OSSResponse) r).uriString != null) /* R8's SingleCombiner #4: only the finished file goes on, as DownloadCallbacks #0 filters it */, Observable.just(callLog12), new CallLogHandler2(14));
                }
                case 16: {
                    // Runs variant 0 (store without the friend entry) on realmTransformer's
                    // schedulers.
                    Observable mapped = Observable.just((CallLog) obj).flatMap(new ConfInviteStep(0));
                    return mapped.compose(com.zenrimex.cyvabex.rx.RxUtilsKt.realmTransformer() /* R8's StepTransformer #8, the shared transformer: the Realm write's schedulers */);
                }
                case 17:
                    // Unlike variants 4, 6 and 24, this send passes true as the third argument,
                    // and unlike 4 and 6 its errors are not swallowed.
                    return ImSendManager.send((CallLog) obj, "im", true);
                case 18:
                {
                    // SensitiveCallLogKt.check is the file's suspend checkSensitiveLog (the server's verdict, stored as the
                    // log's parental-control level), run here as an Rx source for the send chain (kotlinx-coroutines-rx2).
                    CallLog checkedLog = (CallLog) obj;
                    // rxSingle runs the suspend check in a coroutine. With an empty context it
                    // uses Dispatchers.Default, and it emits the check's result as one item;
                    // toObservable lets it sit in a flatMap chain.
                    return kotlinx.coroutines.rx2.RxSingleKt.rxSingle(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                            (scope, continuation) -> SensitiveCallLogKt.checkSensitiveLog(checkedLog, (kotlin.coroutines.Continuation) continuation)).toObservable();
                }
                case 19: {
                    // Variants 19, 20 and the default branch are the same: storeMessage under
                    // realmTransformer. Variant 9 uses 19 for doodles and 20 for stickers.
                    Observable mapped = Observable.just((CallLog) obj).flatMap(ConfInviteStep::storeMessage);
                    return mapped.compose(com.zenrimex.cyvabex.rx.RxUtilsKt.realmTransformer() /* R8's StepTransformer #8, the shared transformer: the Realm write's schedulers */);
                }
                case 20: {
                    Observable mapped = Observable.just((CallLog) obj).flatMap(ConfInviteStep::storeMessage);
                    return mapped.compose(com.zenrimex.cyvabex.rx.RxUtilsKt.realmTransformer() /* R8's StepTransformer #8, the shared transformer: the Realm write's schedulers */);
                }
                case 21: {
                    CallLog callLog16 = (CallLog) obj;
                    Observable deferred = Observable.just(callLog16).doOnNext(ConfInviteStep::logImSend);
                    // The combiner keeps only the log, so unlike variant 10 the message id and
                    // state are not written here. The PendingSend is built with true and enqueued
                    // with false, the reverse of variant 10.
                    Observable zipped = Observable.zip(deferred.compose(upstream -> upstream.timeout(300000L, java.util.concurrent.TimeUnit.MILLISECONDS)) /* R8's DriftEvent(300000): the send chain's five-minute timeout, as CallLogSender writes it */.flatMap(log -> Observable.create(emitter -> {
                        // BackgroundActionTask#19's lines, un-merged here.
                        PendingSend item = new PendingSend(emitter, (CallLog) log, true);
                        ImSendManager.enqueue(item, false);
                    })) /* BranchingMapper#27, un-merged */, Observable.just(callLog16), (id, log) -> log);
                    // Success is reported with from "im", and errors go to ImTracker.handleError
                    // as ApiException.
                    return zipped.doOnNext(log -> logImSendResult(log, "im")).doOnError(e -> ImTracker.handleError(callLog16, "im", (ApiException) e));
                }
                case 22: {
                    Triple triple3 = (Triple) obj;
                    // Parses the Triple's third item as JSON, adds the ignore flag and writes it
                    // back, leaving the first two items unchanged. A third item of {"a":1} becomes
                    // {"a":1,"ignore":"true"}.
                    JSONObject jSONObject6 = new JSONObject((String) triple3.getThird());
                    jSONObject6.put("ignore", Boolean.TRUE.toString());
                    return new Triple(triple3.getFirst(), triple3.getSecond(), jSONObject6.toString());
                }
                case 23: {
                    Triple triple4 = (Triple) obj;
                    // Builds an outgoing log from (Person, type, userData) with empty text.
                    CallLog callLogH3 = CallLog.newOutCallLog((Person) triple4.getFirst(), (String) triple4.getSecond(), "");
                    callLogH3.userData = (String) triple4.getThird();
                    return callLogH3;
                }
                case 24:
                    return ImSendManager.send((CallLog) obj, "im", false);
                case 25:
                    // Ignores its input and always yields true.
                    return Boolean.TRUE;
                case 26: {
                    CallLog callLog19 = (CallLog) obj;
                    // An encrypted file URL or an existing preview path means the preview step is
                    // skipped.
                    if (!TextUtils.isEmpty(callLog19.realmGet$fileUrl().getEncryptedUrl())) {
                        return Observable.just(callLog19);
                    }
                    if (!TextUtils.isEmpty(callLog19.realmGet$fileUrl().getPreviewFilePath())) {
                        return Observable.just(callLog19);
                    }
                    // Otherwise CallLogHandler2(19) runs on the log under ioTransformer.
                    Observable deferred = Observable.just(callLog19).doOnNext(new CallLogHandler2(19));
                    return deferred.compose(com.zenrimex.cyvabex.rx.RxUtilsKt.ioTransformer() /* R8's StepTransformer #4, the shared transformer: the file work's schedulers */);
                }
                case 27: {
                    CallLog callLog20 = (CallLog) obj;
                    // Variant 8 computes the file path on the io scheduler, and the result is
                    // observed on SchedulerHolder's scheduler. Because variant 8 returns an empty
                    // string on failure rather than erroring, the zip still emits and
                    // CallLogHandler2(29) combines the path with the log.
                    return Observable.zip(Observable.just(callLog20).flatMap(log -> Observable.just((CallLog) log).map(new ConfInviteStep(8)).compose(upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(SchedulerHolder.getScheduler()))),
                            Observable.just(callLog20), new CallLogHandler2(29));
                }
                case 28: {
                    Triple triple5 = (Triple) obj;
                    // The Triple holds a local path first and the log second. The path is passed
                    // to downloadFile for a jpg download, and the finished response is zipped with
                    // the log through CallLogHandler2(15).
                    Observable download = DownloadUtils.downloadFile("im", ((CallLog) triple5.getSecond()).realmGet$fileUrl(), (String) triple5.getFirst(), "jpg",
                            ((CallLog) triple5.getSecond()).getUid());
                    return Observable.zip(download.filter(r -> ((com.zenrimex.cyvabex.oss.OSSResponse) r).uriString != null) /* R8's SingleCombiner #4: only the finished file goes on, as DownloadCallbacks #0 filters it */, Observable.just((CallLog) triple5.getSecond()), new CallLogHandler2(15));
                }
                default: {
                    // Any variant outside 0 to 28 lands here and stores through storeMessage.
                    Observable mapped = Observable.just((CallLog) obj).flatMap(ConfInviteStep::storeMessage);
                    return mapped.compose(com.zenrimex.cyvabex.rx.RxUtilsKt.realmTransformer() /* R8's StepTransformer #8, the shared transformer: the Realm write's schedulers */);
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns. The throw keyword only satisfies the compiler that this
            // path ends.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as-is and never
        // wrapped.
        throw (T) thrown;
    }

    /** CallLogHandler#1/#5's lines: the "imSend" event, and "ImUsed" once per process. */
    private static void logImSend(Object obj) {
        CallLog log = (CallLog) obj;
        Person person = ImTracker.getPerson(log);
        String type = ImTracker.getMessageType(log);
        String to = ImTracker.person2value(person);
        // A null login country is reported as "none".
        String country = person.loginCountry;
        Tracker.track("imSend", "type", type, "to", to, "country", country == null ? "none" : country, "from", "im");
        // imUsedReported is a static flag, so "ImUsed" is tracked only while it is false and the
        // flag is then set for the rest of the process.
        if (!ImTracker.imUsedReported) {
            Tracker.track("ImUsed");
            ImTracker.imUsedReported = true;
        }
    }

    /** CallLogHandler#3/#7's lines: the "imSendResult" event; from is "im" for #3, null for #7. */
    private static void logImSendResult(Object obj, String from) {
        CallLog log = (CallLog) obj;
        Person person = ImTracker.getPerson(log);
        String type = ImTracker.getMessageType(log);
        String to = ImTracker.person2value(person);
        String country = person.loginCountry;
        // The event's from field is always "im". The from parameter only reaches trackSendResult,
        // with code 0 and no error message.
        Tracker.track("imSendResult", "type", type, "to", to, "country", country == null ? "none" : country, "from", "im",
                "result", "ok");
        ImTracker.trackSendResult(log, true, 0, null, from);
    }

    /** CallLogHandler#6's lines: the message id stamped and the log moved to state 104. */
    private static CallLog stampSent(Object id, Object obj) {
        CallLog log = (CallLog) obj;
        // The id is the first zipped item, the value the queued send emitted, and must be an
        // Integer.
        log.setMsgId((Integer) id);
        log.setState(104);
        return log;
    }

    /**
     * CallLogSyncFunction#4/#8/#16's lines: the log stored through updateMessage and its friend's
     * entry saved; empty when nothing was stored.
     */
    private static Observable storeMessage(Object obj) {
        CallLog callLog = (CallLog) obj;
        Realm realm = RealmHelper.getInstance();
        Observable result = Observable.empty();
        try {
            // The friend entry is saved from the record updateMessage returned, and only when it
            // is not null.
            CallLog stored = CallLogRealm.updateMessage(realm, callLog);
            if (stored != null) {
                CallFriendSync.saveLogEntry(realm, stored);
                result = Observable.just(callLog);
            }
        } finally {
            // The finally block closes the Realm whether the update returns or throws.
            realm.close();
        }
        return result;
    }

    /** CallLogSyncFunction#10's lines: the log's file made local and its sizes written back. */
    private static CallLog materializeFile(Object obj) {
        CallLog callLog = (CallLog) obj;
        ROFileUrl fileUrl = callLog.realmGet$fileUrl();
        // R8's FileUtils3.getPath: the local URI's file path, as media.MediaUtils resolves one.
        String path = com.zenrimex.cyvabex.media.MediaUtilsKt.getRealFilePath(android.net.Uri.parse(fileUrl.getLocalUriString()));
        File file;
        // The path is used directly when the URL is encrypted, or when the path already lies
        // inside the IM file cache directory. In every other case the content is brought into a
        // cache file first.
        if (!TextUtils.isEmpty(fileUrl.getEncryptedUrl()) || !TextUtils.isEmpty(path) && path.startsWith(com.zenrimex.cyvabex.utils.MediaUtils.getImFileCacheDir(ActivityThreadHelper.getApplication()))) {
            file = new File(path);
        } else {
            android.net.Uri uri = android.net.Uri.parse(fileUrl.getLocalUriString());
            // Body lost (LogFileFactory.getRootPath/getFilePathForUri); written from its site: the IM files' cache
            // directory and a file there named after the URI, as MediaUtils.createImDownloadFilePath names one.
            file = new File(com.zenrimex.cyvabex.utils.MediaUtils.createImDownloadFilePath(ActivityThreadHelper.getApplication(), uri.toString()));
            // Only an empty target is filled. convertVideoFile is tried first, and the copy runs
            // only when it returns false.
            if (file.length() == 0L && !VideoTranscodeUtils.convertVideoFile(uri, file)) {
                try {
                    // R8's FileCopier.copy: the app's copy of a content URI into a file (RxFile), run here.
                    com.zenrimex.cyvabex.rx.RxFile.copy(uri, file).blockingFirst();
                } catch (RuntimeException iOException) {
                    // a failed copy leaves the file as it is
                }
            }
        }
        // The file is optimized for streaming before its size is read, so the sizes written below
        // are those after optimization.
        VideoTranscodeUtils.optimizeForStreaming(file);
        fileUrl.setLocalUriString(android.net.Uri.fromFile(file).toString());
        // Size and length both take the file's byte count, which is 0 if nothing could be written.
        fileUrl.setSize(file.length());
        fileUrl.setLength(file.length());
        // R8's SizeUtils.formatSize and StickerFileUtils.toJsonWithOptions(fileUrl, defaults): the app's size text
        // (as VideoMessageHolder shows a movie's) and the file URL's JSON (as ChatMessageHelper writes it).
        fileUrl.setMovieSize(com.zenrimex.cyvabex.format.JtFormatter.formatFileSize(file.length()));
        // The log's content becomes the JSON of the updated file URL, local URI and sizes
        // included.
        callLog.setContent(com.zenrimex.cyvabex.bean.JSONHelper.toJson(fileUrl));
        return callLog;
    }
}
