/*
 * Queues outgoing IM messages and read marks and passes them to the native MtcIm layer, with at
 * most one message send handed off at a time. send turns a CallLog into an Observable that records
 * the attempt and queues a PendingSend. The emitter of that PendingSend is handed to a
 * SendResultCallback. When the send succeeds, the emitted id is stored on the log and its state
 * becomes 104; any error sets state 109. drainSendQueue builds both payloads with buildMessageData
 * and buildUserData before each native call. markRead allows one request per channel in flight and
 * records each confirmed id in readProgress.
 */
package unnamed;

import com.zenrimex.cyvabex.realm.RealmHelper;

import io.realm.Case;

import io.realm.Realm;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import java.util.concurrent.TimeUnit;
import com.zenrimex.cyvabex.events.ImTracker;
import com.zenrimex.cyvabex.events.Tracker;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.utils.LogUtils;
import android.text.TextUtils;

import com.zenrimex.cyvabex.bean.AtInfo;
import com.zenrimex.cyvabex.bean.ImConfInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.cloud.lemon.MtcIm;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.MtcNotify;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ImSendManager {

    // region 常量

    private static final int MAX_PENDING_TASKS = 200;

    private static final String TAG = "MessageManager";

    // endregion

    // region 开关

    public static final AtomicBoolean sending = new AtomicBoolean(false);

    // endregion

    // region 待发送任务

    public static final LinkedList<PendingSend> pendingSendTasks = new LinkedList<>();

    // endregion

    // region 已读标记

    public static final HashMap<String, Integer> readProgress = new HashMap<>();
    /**
     * Holds, per channel, the highest id that arrived while a mark-read request for that channel
     * was in flight. Only a larger id replaces it. The entry is removed and sent once that request
     * ends.
     */
    public static final HashMap<String, Integer> pendingReadMarks = new HashMap<>();
    /**
     * A channel is added just before its native mark-read call and removed when the callback fires
     * or the call is refused, which keeps one request per channel.
     */
    public static final LinkedHashSet<String> inFlightReadMarks = new LinkedHashSet<>();

    // endregion

    // region 发送

    // Its callers call it send (ConfInviteStep) and buildSendChain (CallLogSender): one chain, named send.
    // The R8 stream classes of its first lines exist in no form; the same chain in RxJava 2, as the
    // un-merged sends of ConfInviteStep read (BackgroundActionTask#19 queues the log as an info, with add as
    // enqueue's cap flag: its callers send info types; the combiner stamps the message id as CallLogHandler#6
    // does; on failure the log goes to 109 as ActionConsumer#12).
    public static Observable<CallLog> send(CallLog callLog, String tag, boolean add) {
        // doOnNext runs trackSend on each subscription before anything is queued, so an imSend
        // attempt is counted even if the send is later rejected or fails.
        Observable<CallLog> source = Observable.just(callLog).doOnNext(log -> trackSend(log, tag));
        // 发送结果在 300000 毫秒后超时
        Observable<CallLog> combined = Observable.zip(
                source.flatMap(log -> Observable.create(emitter -> enqueue(new PendingSend(emitter, log, true), add))).timeout(300000L, TimeUnit.MILLISECONDS),
                Observable.just(callLog),
                (id, log) -> {
                    // The value the send callback emits is cast to Integer and becomes the log's
                    // message id. If no value arrives within 300000 ms (five minutes), timeout
                    // errors the chain, which skips this combiner.
                    log.setMsgId((Integer) id);
                    log.setState(104);
                    return log;
                });
        // Every error sets state 109 on the original log, including the timeout and a
        // JSONException from the builders. Only an ApiException, such as -172 from enqueue's cap
        // or -102 from a refused native send, is also passed to ImTracker.handleError. enqueue
        // runs inside Observable.create, so anything it throws reaches the subscriber as onError.
        return combined.doOnNext(log -> trackSendResult(log, tag))
                .doOnError(e -> callLog.setState(109))
                .doOnError(e -> {
                    if (e instanceof ApiException) {
                        ImTracker.handleError(callLog, tag, (ApiException) e);
                    }
                });
    }

    /**
     * Sends the one-off ImUsed event only while ImTracker.imUsedReported is false, and then sets
     * that flag.
     */
    private static void trackSend(CallLog log, String from) {
        Person person = ImTracker.getPerson(log);
        String country = person.loginCountry;
        Tracker.track("imSend", "type", ImTracker.getMessageType(log), "to", ImTracker.person2value(person), "country", country == null ? "none" : country, "from", from);
        if (!ImTracker.imUsedReported) {
            Tracker.track("ImUsed");
            ImTracker.imUsedReported = true;
        }
    }

    /**
     * Runs only on the success path, so the result is always 'ok' and the call receives true with
     * code 0.
     */
    private static void trackSendResult(CallLog log, String from) {
        Person person = ImTracker.getPerson(log);
        String country = person.loginCountry;
        Tracker.track("imSendResult", "type", ImTracker.getMessageType(log), "to", ImTracker.person2value(person), "country", country == null ? "none" : country, "from", from, "result", "ok");
        ImTracker.trackSendResult(log, true, 0, null, from);
    }

    /**
     * The cap applies only when add is true. With 200 tasks already waiting, such a task throws
     * ApiException -172 and is not queued, while tasks with add false can still push the queue
     * past 200. Each accepted task triggers a drain.
     */
    public static void enqueue(PendingSend task, boolean add) throws JSONException {
        LinkedList<PendingSend> tasks = pendingSendTasks;
        if (add && tasks.size() >= MAX_PENDING_TASKS) {
            throw new ApiException(-172, "pending im send tasks exceed size limit");
        }
        tasks.offer(task);
        drainSendQueue();
    }

    /**
     * When called off the main thread, the native call is posted to MtcDelegate.sHandler and runs
     * after this method returns.
     */
    public static void notifyImEnd(long nativeId, String id) {
        if (MainThreadCheck.isMainThread()) {
            MtcIm.Mtc_ImNotifyEnd(id, nativeId);
        } else {
            MtcDelegate.sHandler.post(() -> MtcIm.Mtc_ImNotifyEnd(id, nativeId));
        }
    }

    // endregion

    // region 内部方法

    public static void drainSendQueue() throws JSONException {
        // While sending is set, tasks stay queued and this method returns at once. A successful
        // hand-off below leaves the flag set, so the next task goes out only after the flag is
        // cleared and this method runs again.
        if (sending.get()) return;
        PendingSend task = pendingSendTasks.poll();
        if (task == null) return;

        sending.set(true);

        ObservableEmitter<Object> result = task.emitter;
        CallLog callLog = task.callLog;

        String messageData;
        String userData;
        // A JSONException from either builder fails only this task, and only if its subscriber has
        // not disposed. The flag is then cleared and the next task is drained, so each further bad
        // task adds one level of recursion.
        try {
            messageData = buildMessageData(callLog);
            userData = buildUserData(callLog);
        } catch (JSONException e) {
            if (!result.isDisposed()) {
                result.onError(e);
            }
            sending.set(false);
            drainSendQueue();
            return;
        }

        int sendResult;
        if (task.info) {
            // The callback is registered first because its cookie goes into the native call. On
            // any result other than ZOK it is unregistered, the subscriber gets ApiException -102,
            // and the queue moves on; the text branch, registered with 1 instead of 0, behaves the
            // same way.
            long callback = MtcNotify.addCallback(new SendResultCallback(result, callLog, 0));
            sendResult = MtcIm.Mtc_ImSendInfo(callback, callLog.getUid(), callLog.realmGet$type(), messageData, userData);
            if (sendResult != MtcConstants.ZOK) {
                MtcNotify.removeCallback(callback);
                if (!result.isDisposed()) {
                    result.onError(new ApiException(-102, null));
                }
                sending.set(false);
                drainSendQueue();
            }
        } else {
            long callback = MtcNotify.addCallback(new SendResultCallback(result, callLog, 1));
            sendResult = MtcIm.Mtc_ImSendText(callback, callLog.getUid(), messageData, userData);
            if (sendResult != MtcConstants.ZOK) {
                MtcNotify.removeCallback(callback);
                if (!result.isDisposed()) {
                    result.onError(new ApiException(-102, null));
                }
                sending.set(false);
                drainSendQueue();
            }
        }
    }

    /**
     * Every Throwable raised while parsing is swallowed, so a reason that is not JSON yields -103
     * and 'failNotification'. Each key missing from valid JSON falls back on its own default. For
     * example, {"MtcImReasonKey":5} gives code 5 with message 'failNotification'.
     */
    public static ApiException parseSendFailure(String reason) {
        int errorCode = -103;
        String errorMessage = "failNotification";
        try {
            JSONObject jsonObject = new JSONObject(reason);
            errorCode = jsonObject.optInt("MtcImReasonKey", -103);
            errorMessage = jsonObject.optString("MtcImReasonDetailKey", "failNotification");
        } catch (Throwable ignore) {

        }

        return new ApiException(errorCode, errorMessage);
    }

    public static String buildMessageData(CallLog callLog) throws JSONException {
        switch (callLog.realmGet$type()) {
            case "Voice": {
                ROFileUrl fileUrl = callLog.realmGet$fileUrl();
                // The serialized description is reparsed only when a transcript exists; otherwise
                // it is sent unchanged.
                String connectTime = FileUrlChecker.toJsonWithOptions(fileUrl, null, 6);
                // transcript 不透传
                if (!TextUtils.isEmpty(fileUrl.getTranscript())) {
                    JSONObject chatJsonObject = new JSONObject(connectTime);
                    chatJsonObject.remove("transcript");
                    connectTime = chatJsonObject.toString();
                }
                return connectTime;
            }
            case "Photo":
            case "Movie": {
                ROFileUrl fileUrl = callLog.realmGet$fileUrl();
                return FileUrlChecker.toJsonWithOptions(fileUrl, null, 6);
            }
            case "ChatHistory": {
                // The substring test skips parsing when the marker cannot be present. The
                // rewritten JSON is sent only when chatList exists and clearParentalControl
                // returns true; otherwise the original content goes out.
                if (callLog.getContent().contains("parentalControl")) {
                    JSONObject templateJsonObject = new JSONObject(callLog.getContent());
                    JSONArray chatList = templateJsonObject.optJSONArray("chatList");
                    // 去除 parentalControl 信息后再发送
                    if (chatList != null && SensitiveCallLogKt.clearParentalControl(chatList)) {
                        templateJsonObject.put("chatList", chatList);
                        return templateJsonObject.toString();
                    }
                    return callLog.getContent();
                }
                return callLog.getContent();
            }
            case "Link": {
                JSONObject jsonObject = new JSONObject(callLog.getContent());
                // optString gives an empty string when toLink is absent, so the content is only
                // reformatted. For example, {"link":"a","toLink":"b"} is sent as {"link":"b"}.
                String link = jsonObject.optString("toLink");
                // 发最终状态的url
                if (!TextUtils.isEmpty(link)) {
                    jsonObject.put("link", link);
                    jsonObject.remove("toLink");
                }
                return jsonObject.toString();
            }
            case "Location": {
                // 只发送位置所需的字段
                JSONObject oldObject = new JSONObject(callLog.getContent());
                JSONObject newObject = new JSONObject();
                // optDouble gives NaN for a missing coordinate, and JSONObject.put rejects NaN
                // with a JSONException, which fails the task. A missing name or address becomes an
                // empty string.
                newObject.put("latitude", oldObject.optDouble("latitude"));
                newObject.put("longitude", oldObject.optDouble("longitude"));
                newObject.put("name", oldObject.optString("name"));
                newObject.put("address", oldObject.optString("address"));
                return newObject.toString();
            }
            case "Recall":
                JSONObject object = new JSONObject();
                object.put("MtcImImdnIdKey", callLog.getImdnId());
                object.put("MtcImMsgIdKey", callLog.getMsgId());
                return object.toString();
            default:
                // Null or empty content is sent as a single space, so this branch never returns an
                // empty string.
                if(!TextUtils.isEmpty(callLog.getContent())){
                    return callLog.getContent();
                }
                return " ";
        }
    }

    /**
     * The nested object stored under MtcImUserDataKey comes from the file description for File
     * logs and from the log's userData otherwise. Any failure while building it leaves an empty
     * object instead of an error. Type-specific keys are added after the common ones.
     */
    public static String buildUserData(CallLog callLog) throws JSONException {
        JSONObject json = new JSONObject();
        JSONObject customJsonObject;
        try {
            if ("File".equals(callLog.realmGet$type())) {
                ROFileUrl fileUrl = callLog.realmGet$fileUrl();
                String chatInfoToJson = FileUrlChecker.toJsonWithOptions(fileUrl, null, 6);
                customJsonObject = new JSONObject(chatInfoToJson);
            } else {
                customJsonObject = new JSONObject(callLog.getUserData());
            }
        } catch (Throwable ignore) {
            customJsonObject = new JSONObject();
        }
        try {
            // 添加昵称，群聊时优先使用群成员名称
            String displayNameKey = "MtcImDisplayNameKey";
            json.put(displayNameKey, ProfileManager.getInstance().getDisplayName());
            String imdnKey = "MtcImImdnIdKey";
            json.put(imdnKey, callLog.getImdnId());
            // 通知扩展字段
            String imKey = "MtcImUserDataKey";
            // The ServerGroup lookup matches the id exactly (case-sensitive) and also adds the
            // group's category to the nested object. The Realm instance is closed by
            // try-with-resources.
            if (MtcExtUtils.isNineNineDashId(callLog.getUid()) && !TextUtils.isEmpty(callLog.getName())) {
                customJsonObject.put("GroupName", callLog.getName());

                try (Realm session = RealmHelper.getInstance()) {
                    String groupId = callLog.getUid();
                    RealmQuery<ServerGroup> query = session.where(ServerGroup.class);
                    query.equalTo("id", groupId, Case.SENSITIVE);
                    ServerGroup serverGroup = query.findFirst();
                    if (serverGroup != null) {
                        customJsonObject.put("category", serverGroup.getCategory());
                        ServerMember serverMember = serverGroup.getMember(ProfileManager.getInstance().uid);
                        if (serverMember != null) {
                            json.put(displayNameKey, serverMember.getName());
                        }
                    }
                }
            }
            // The nested object is written last so that the group fields are included. A
            // JSONException anywhere in this block is only logged.
            json.put(imKey, customJsonObject.toString());
        } catch (JSONException e) {
            LogUtils.e(TAG, "get im info json string fail", e);
        }

        switch (callLog.realmGet$type()) {
            case "Photo":
            case "Movie":
                // 缩略图数据
                ROFileUrl fileUrl = callLog.realmGet$fileUrl();
                JSONArray attachArray = new JSONArray();
                JSONObject attach = new JSONObject();
                String attachFile = "MtcImAttachmentFileKey";
                attach.put(attachFile, fileUrl.getPreviewFilePath());
                String attachTag = "MtcImAttachmentTagKey";
                attach.put(attachTag, "thumbnail");
                attachArray.put(attach);
                String attachKey = "MtcImAttachmentKey";
                json.put(attachKey, attachArray);
                break;
            case "At":
            case "AtSelf":
            case "AtAll":
                json.put("MtcImMsgAtKey", buildAtUids(callLog.getUserData()));
                break;
            case "Recall":
                // A fresh random imdn id replaces the one set above, and the recalled message's
                // ids overwrite MtcImUserDataKey. The At key is added only when the stored
                // userData has infoType 'At'. A missing infoType counts as 'Text', and unparseable
                // data counts as not At.
                json.put("MtcImImdnIdKey", UUID.randomUUID().toString());
                boolean isAt = false;
                String userData = callLog.getUserData();
                if (!TextUtils.isEmpty(userData)) {
                    try {
                        JSONObject jsonObject = new JSONObject(userData);
                        isAt = "At".equals(jsonObject.optString("infoType", "Text"));
                    } catch (Exception ignore) {

                    }
                }
                if (isAt) {
                    json.put("MtcImMsgAtKey", buildAtUids(callLog.getUserData()));
                }
                JSONObject object = new JSONObject();
                object.put("MtcImImdnIdKey", callLog.getImdnId());
                object.put("MtcImMsgIdKey", callLog.getMsgId());
                json.put("MtcImUserDataKey", object.toString());
                break;
            case "Doodle":
            case "Voice":
                ROFileUrl voiceUrl = callLog.realmGet$fileUrl();
                // Replaces the nested data with the serialized file description; unlike the Voice
                // body, no transcript is removed here.
                String encryptJson = FileUrlChecker.toJsonWithOptions(voiceUrl, null, 6);
                json.put("MtcImUserDataKey", encryptJson);
                break;
            case "React":
                // 添加 uid
                String customDataString = json.getString("MtcImUserDataKey");
                JSONObject customData = new JSONObject(customDataString);
                json.put("Notify.Uids", customData.optString("uid") + ";");
                customData.remove("uid");
                json.put("MtcImUserDataKey", customData.toString());
                break;
            case "ConfInvite":
                // requireNonNull throws NullPointerException when parsing gives null. The uid then
                // moves to Notify.Uids as in React, but without a trailing ';'.
                ImConfInviteInfo imConfInviteInfo = JsonHelper.fromJsonClass(json.optString("MtcImUserDataKey"), ImConfInviteInfo.class);
                Objects.requireNonNull(imConfInviteInfo);

                json.put("Notify.OrgName", imConfInviteInfo.getGroupName());
                json.put("Notify.Text", callLog.getContent());

                // 添加 uid
                String data = json.getString("MtcImUserDataKey");
                JSONObject object1 = new JSONObject(data);
                json.put("Notify.Uids", object1.optString("uid"));
                object1.remove("uid");
                json.put("MtcImUserDataKey", object1.toString());
                break;
            default:
                break;
        }

        // Replaces any uid list set by the React or ConfInvite branches.
        if (!callLog.visible) {
            json.put("Notify.Uids", ";");
        }

        return json.toString();
    }

    /**
     * String.replace drops every occurrence of the matched prefix, so 'P2P/a/P2P/b' becomes 'a/b'.
     * Null or empty input is returned as is.
     */
    public static String stripChannelPrefix(String channel) {
        if (TextUtils.isEmpty(channel)) {
            return channel;
        }

        if (channel.startsWith("P2P/")) {
            return channel.replace("P2P/", "");
        } else if (channel.startsWith("Org/")) {
            return channel.replace("Org/", "");
        }

        return channel;
    }

    /**
     * Empty uids are skipped, and the first uid accepted by isNineNineDashId returns 'All' at
     * once, dropping the rest. For example, uids 'a', '' and 'b' give 'a;b;'.
     */
    public static String buildAtUids(String input) {
        AtInfo atInfo = JsonHelper.fromJsonClass(input, AtInfo.class);
        StringBuilder uids = new StringBuilder();
        for (AtInfo.DataBean dataBean : atInfo.getData()) {
            if (TextUtils.isEmpty(dataBean.getUid())) continue;

            if (MtcExtUtils.isNineNineDashId(dataBean.getUid())) {
                return "All";
            }
            uids.append(dataBean.getUid()).append(";");
        }
        return uids.toString();
    }

    // endregion

    // region 已读标记

    public static void markRead(int maxId, String channel) {
        // Ensures markReadInternal runs on the main thread. The callback's retry of a parked id
        // also passes through here.
        if (MainThreadCheck.isMainThread()) {
            markReadInternal(maxId, channel);
        } else {
            MtcDelegate.sHandler.post(() -> markReadInternal(maxId, channel));
        }
    }

    /**
     * Ids at or below the last confirmed id are dropped. For example, with 5 confirmed and 8 in
     * flight, calls with 7, 12 and 10 leave 12 parked. 12 is sent when 8 ends, whether 8 succeeded
     * or not.
     */
    public static void markReadInternal(int maxId, String channel) {
        Integer recent = readProgress.get(channel);
        if (recent == null || recent < maxId) {
            if (inFlightReadMarks.contains(channel)) {
                Integer pending = pendingReadMarks.get(channel);
                if (pending == null || maxId > pending) {
                    pendingReadMarks.put(channel, maxId);
                }
            } else {
                inFlightReadMarks.add(channel);
                // MarkReadCallback (exists nowhere): body lost, written from its site: the answer
                // ends the request; a success records the id as read, and a higher id that waited
                // is sent next.
                long callback = MtcNotify.addCallback((name, cookie, info) -> {
                    // A failure notification leaves readProgress unchanged, so a later call with
                    // the same id is sent again.
                    MtcNotify.removeCallback(cookie);
                    inFlightReadMarks.remove(channel);
                    if ("MtcImMarkReadOkNotification".equals(name)) {
                        readProgress.put(channel, maxId);
                    }
                    Integer pending = pendingReadMarks.remove(channel);
                    if (pending != null) {
                        markRead(pending, channel);
                    }
                });
                // A refused call is undone like a finished request, without recording progress.
                if (MtcIm.Mtc_ImMarkRead(callback, channel, maxId) != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(callback);
                    inFlightReadMarks.remove(channel);
                    Integer pending = pendingReadMarks.remove(channel);
                    if (pending != null) {
                        markRead(pending, channel);
                    }
                }
            }
        }
    }

    // endregion
}
