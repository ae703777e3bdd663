package com.zenrimex.cyvabex.manager;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.cyvabex.R;
import com.zenrimex.cyvabex.bean.ImSystemInfo;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.bean.ServerBuddyInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.ConversationManagerKt;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.im.MessageStorage;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.oss.OSSIMManager;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.realm.RealmRunnable;
import com.zenrimex.cyvabex.realm.RealmTask;
import com.zenrimex.cyvabex.rx.RxMtcBuddy;
import com.zenrimex.cyvabex.rx.RxMtcIm;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MtcExtUtils;

import java.io.File;
import java.util.List;
import java.util.UUID;

import io.reactivex.Observable;
import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityThreadHelper;
import unnamed.FileUrlChecker;
import unnamed.ServerFriendUtils;

/**
 * The program's message sender and user queries over the engine. A message is a chat entry
 * (CallLog): it is stored as outgoing (state 100) and shown in its conversation, then sent as a
 * text or an info message of its type to its uid; the engine's answer moves it on (104 sent with
 * the message id the engine gave it, 109 failed, or 112/111 for a recall) through MessageStorage.
 * Photos and videos are uploaded first and travel as their file's url. The user data each message
 * carries: the sender's name (its member name in a group), the entry's imdn id and its own user
 * data.
 */
public class MtcUserManager {

    private static final String TAG = "MtcUserManager";

    /** The public properties read for a user (queryMtcUserProp). */
    private static final String USER_PROPS = "Basic.NickName,Basic.Gender,Basic.Birthday";

    /**
     * The types sent with Mtc_ImSendText: the four names here and any "Text."-prefixed subtype.
     * Every other type goes out as an info message under its own type name.
     */
    private static boolean isText(CallLog log) {
        switch (log.getType()) {
            case "Text":
            case "At":
            case "AtSelf":
            case "AtAll":
                return true;
            default:
                return log.getType().startsWith("Text.");
        }
    }

    // region sending

    public static void sendText(CallLog log) {
        storeAndSend(log);
    }

    public static void sendImInfo(CallLog log) {
        storeAndSend(log);
    }

    /** A link card (cover, title, summary, link) to the person. */
    public static void sendLink(Person person, ImSystemInfo.MtcImParametersKeyBean link) {
        sendImInfo(CallLog.newOutCallLog(person, "Link", JSONHelper.toJson(link)));
    }

    /** Forwarded media: the content is the file's url as it was received, nothing is uploaded. */
    public static void forwardPhoto(CallLog log) {
        forwardFile(log);
    }

    public static void forwardVideo(CallLog log) {
        forwardFile(log);
    }

    public static void forwardVoice(CallLog log) {
        forwardFile(log);
    }

    private static void forwardFile(CallLog log) {
        // The content is the received file's JSON. When it gives no ROFileUrl, the entry keeps the
        // file url it already has and is still stored and sent.
        ROFileUrl fileUrl = JSONHelper.fromJson(log.getContent(), ROFileUrl.class);
        if (fileUrl != null) {
            log.realmSet$fileUrl(fileUrl);
        }
        storeAndSend(log);
    }

    public static void sendPhoto(Context context, CallLog log, Uri uri) {
        // Only photos are measured, and only a photo's content is replaced by its file JSON after
        // upload.
        sendFile(log, uri, true, 0);
    }

    public static void sendVideo(Context context, CallLog log, Uri uri) {
        sendFile(log, uri, false, 0);
    }

    /** A recorded voice message: sent as a file, with its length in seconds. */
    public static void sendVoice(Context context, CallLog log, Uri uri, long durationSeconds) {
        sendFile(log, uri, false, durationSeconds);
    }

    /**
     * The entry shows at once with the local file; the file is uploaded, and the message goes out
     * with its url when the upload has finished. A failed upload fails the message (109).
     */
    private static void sendFile(CallLog log, Uri uri, boolean photo, long durationSeconds) {
        // This path is used for the local file, its name, suffix and size, and the upload.
        String path = uri.getPath();
        File file = new File(path);
        ROFileUrl fileUrl = new ROFileUrl();
        fileUrl.setFilePath(path);
        fileUrl.setLocalUriString(uri.toString());
        fileUrl.setFileName(file.getName());
        // "/x/clip.mp4" gives suffix "mp4". A path without a dot gives "".
        int dot = path.lastIndexOf('.');
        fileUrl.setSuffix(dot < 0 ? "" : path.substring(dot + 1));
        // File.length() is 0 when the file does not exist.
        fileUrl.setSize(file.length());
        // Duration is set only for a positive length. Photos and videos pass 0.
        if (durationSeconds > 0) {
            fileUrl.setDuration(durationSeconds);
        }
        if (photo) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes only the dimensions, with no bitmap allocated. A failed decode leaves -1,
            // which is clamped to 0.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            fileUrl.setWidth(Math.max(options.outWidth, 0));
            fileUrl.setHeight(Math.max(options.outHeight, 0));
        }
        // Set before storing, so the stored entry shows the local file before the upload ends.
        log.realmSet$fileUrl(fileUrl);
        RealmTask.execute(new RealmRunnable<CallLog>(log) {
            @Override
            public void run(Realm realm, CallLog value) {
                // Null means the entry was already stored. Then nothing is uploaded or sent.
                if (store(realm, value) == null) {
                    return;
                }
                // Answers without a url are dropped. The last one with a url is taken; when none
                // has one, the Maybe completes empty and the entry fails (109).
                OSSIMManager.Companion.upload(path)
                        .filter(response -> !TextUtils.isEmpty(response.getUriString()))
                        .lastElement()
                        .subscribe(response -> {
                            fileUrl.setFileUrl(response.getUriString());
                            // A photo's entry keeps its file's JSON as its content (sharing and forwarding read it).
                            if (photo) {
                                value.setContent(FileUrlChecker.toJson(fileUrl));
                                // A separate Realm task, since this callback runs after the first
                                // task has ended.
                                RealmTask.execute(new RealmRunnable<CallLog>(value) {
                                    @Override
                                    public void run(Realm realm, CallLog uploaded) {
                                        MessageStorage.updateMessage(realm, uploaded);
                                    }
                                });
                            }
                            send(value);
                        }, t -> {
                            LogUtils.e(TAG, "upload fail:" + value.getImdnId(), t);
                            onSendFailed(value);
                        }, () -> {
                            if (TextUtils.isEmpty(fileUrl.getFileUrl())) {
                                onSendFailed(value);
                            }
                        });
            }
        });
    }

    /** A failed message (109) goes out again with a new time. */
    public static void resendImInfo(CallLog log) {
        RealmTask.execute(new RealmRunnable<CallLog>(log) {
            @Override
            public void run(Realm realm, CallLog value) {
                // Null from setMessageResending means nothing is sent again.
                if (MessageStorage.setMessageResending(realm, value) != null) {
                    send(value);
                }
            }
        });
    }

    /**
     * Takes a sent message back: the peer gets a "Recall" info naming it (its imdn and message
     * ids); the entry goes to 110 while that is under way, then 112, or 111 when it failed.
     */
    public static void recallIm(CallLog log) {
        RealmTask.execute(new RealmRunnable<CallLog>(log) {
            @Override
            public void run(Realm realm, CallLog value) {
                CallLog stored = MessageStorage.setMessageRecalling(realm, value);
                // Nothing is recalled when the entry is not in a state setMessageRecalling
                // accepts.
                if (stored == null) {
                    return;
                }
                // A detached copy, so turning its type into "Recall" leaves the stored entry's
                // type unchanged.
                CallLog recall = realm.copyFromRealm(stored);
                String type = recall.getType();
                recall.setType("Recall");
                try {
                    recall.setUserData(new JSONObject().put("infoType", type).toString());
                } catch (JSONException ignored) {
                }
                // The copy keeps the recalled entry's imdn and msg ids. userData() puts them into
                // the recall's user data.
                send(recall);
            }
        });
    }

    /** A system entry of the type in the chat with the person, kept on this device only. */
    public static Observable<Boolean> rxSendLocalInfo(Person person, String type) {
        return Observable.fromCallable(() -> {
            CallLog log = CallLog.newOutCallLog(person, type, "");
            // Stored as already sent, since it never goes to the engine. It still emits true when
            // store gives null.
            log.setState(104);
            // The Realm instance is closed again on the subscribing thread.
            try (Realm realm = RealmHelper.getInstance()) {
                store(realm, log);
            }
            return true;
        });
    }

    /** A group's notice (created, members added, owner changed...) for the members. */
    public static void sendGroupInfoMessage(Context context, CallLog log) {
        storeAndSend(log);
    }

    /** A group's notice shown in this device's chat only. */
    public static void sendLocalGroupInfoMessage(Context context, CallLog log) {
        RealmTask.execute(new RealmRunnable<CallLog>(log) {
            @Override
            public void run(Realm realm, CallLog value) {
                // Stored and shown only. Nothing is sent.
                store(realm, value);
            }
        });
    }

    /** The chairman's start of a group conference, in the group's chat (confStart). */
    public static void confCreate(ConfInfo confInfo) {
        // On a JSON error nothing goes out, and the error is only logged.
        try {
            JSONObject body = new JSONObject()
                    .put("MtcConfInfoContentKey", "confStart")
                    .put("MtcConfNumberKey", confInfo.getConfNumber())
                    .put("MtcConfDisplayNameKey", confInfo.getName())
                    .put("confVideo", confInfo.isVideo() ? "1" : "0")
                    .put("confImdnId", confInfo.getImdnId())
                    .put("MtcConfCandListKey", candidates(confInfo.getConfParticipantList()));
            ConfManager.handleConfOutIm(confInfo.getUid(), confInfo.getName(), -1, confInfo.getImdnId(), body.toString());
        } catch (JSONException e) {
            LogUtils.e(TAG, "confCreate", e);
        }
    }

    /** The group is told who has been invited into its conference ("ConfInvite", not shown). */
    public static void confInvite(ConfInfo confInfo, List<ConfParticipant> invited) {
        try {
            // Current participants first, then the invited, each followed by ';': "u1;u2;u3;".
            // Duplicates stay.
            StringBuilder uids = new StringBuilder();
            for (ConfParticipant p : confInfo.getConfParticipantList()) {
                uids.append(p.getUid()).append(';');
            }
            for (ConfParticipant p : invited) {
                uids.append(p.getUid()).append(';');
            }
            JSONObject userData = new JSONObject()
                    .put("ignore", Boolean.TRUE.toString())
                    .put("GroupName", confInfo.getName())
                    .put("GroupUid", confInfo.getUid())
                    .put("MtcConfNumberKey", confInfo.getConfNumber())
                    .put("confVideo", confInfo.isVideo() ? "1" : "0")
                    .put("uid", uids.toString());
            String text = ActivityThreadHelper.getApplication().getString(R.string.conf_invite, confInfo.getChairmanName());
            CallLog log = CallLog.newOutCallLog(Person.create(null, confInfo.getUid(), confInfo.getName()), "ConfInvite", text);
            // Carries the conference's imdn id rather than a new one.
            log.setImdnId(confInfo.getImdnId());
            log.setUserData(userData.toString());
            // Sent without being stored, so the chat here gets no entry. userData() adds
            // Notify.Uids for it.
            log.visible = false;
            send(log);
        } catch (JSONException e) {
            LogUtils.e(TAG, "confInvite", e);
        }
    }

    /**
     * Each participant as {MtcConfInfoUserIdKey, MtcConfDisplayNameKey}. An empty list gives [].
     */
    private static org.json.JSONArray candidates(List<ConfParticipant> list) throws JSONException {
        org.json.JSONArray array = new org.json.JSONArray();
        for (ConfParticipant p : list) {
            array.put(new JSONObject().put("MtcConfInfoUserIdKey", p.getUid()).put("MtcConfDisplayNameKey", p.getName()));
        }
        return array;
    }

    /**
     * After the friends are refreshed: when this account has just registered, its friends are told
     * ("Registered"), so that their chats show the new user.
     */
    public static void fetchSuggestedContacts(String from, boolean tellImRegistered) {
        LogUtils.d(TAG, "fetchSuggestedContacts from " + from + ", tell=" + tellImRegistered);
        // "from" is only logged.
        if (!tellImRegistered) {
            return;
        }
        try (Realm realm = RealmHelper.getInstance()) {
            // Each stored friend with a valid uid gets a hidden, unstored "Registered" message.
            for (ServerFriend friend : realm.where(ServerFriend.class).findAll()) {
                if (!MtcExtUtils.Mtc_UserIsValidUid(friend.getUid())) {
                    continue;
                }
                CallLog log = CallLog.newOutCallLog(Person.create(friend), "Registered", "");
                log.visible = false;
                send(log);
            }
        }
    }

    /**
     * Stored first, so the engine's answer finds the entry to update. An entry already stored is
     * not sent again.
     */
    private static void storeAndSend(CallLog log) {
        RealmTask.execute(new RealmRunnable<CallLog>(log) {
            @Override
            public void run(Realm realm, CallLog value) {
                if (store(realm, value) != null) {
                    send(value);
                }
            }
        });
    }

    /** Stores the entry (it gets its log id) and puts it in its conversation; null if it is there already. */
    private static CallLog store(Realm realm, CallLog log) {
        CallLog stored = MessageStorage.addMessage(realm, log);
        if (stored != null) {
            ConversationManagerKt.updateToConversation(realm, stored);
        }
        return stored;
    }

    /** Sends the entry as a text or an info message; the answer updates its stored state. */
    private static void send(CallLog log) {
        LogUtils.d(TAG, "send" + log.getType() + ":" + log.getUid() + ", " + log.getImdnId());
        Observable<Integer> request;
        try {
            // A JSONException while building content or user data fails the entry (109) through
            // the same path as a send error.
            String content = RxMtcIm.getCallLogContent(log);
            String userData = userData(log);
            request = isText(log)
                    ? RxMtcIm.Mtc_ImSendText(log.getUid(), content, userData)
                    : RxMtcIm.Mtc_ImSendInfo(log.getUid(), log.getType(), content, userData);
        } catch (JSONException e) {
            request = Observable.error(e);
        }
        request.compose(RxUtilsKt.connectTransformer())
                .subscribe(msgId -> {
                    // A recall keeps the msg id of the message it takes back.
                    if (!"Recall".equals(log.getType())) {
                        log.setMsgId(msgId);
                    }
                    RealmTask.execute(new RealmRunnable<CallLog>(log) {
                        @Override
                        public void run(Realm realm, CallLog value) {
                            MessageStorage.setMessageSendOk(realm, value);
                        }
                    });
                }, t -> {
                    LogUtils.e(TAG, "send fail:" + log.getUid() + ", " + log.getImdnId(), t);
                    onSendFailed(log);
                });
    }

    private static void onSendFailed(CallLog log) {
        RealmTask.execute(new RealmRunnable<CallLog>(log) {
            @Override
            public void run(Realm realm, CallLog value) {
                MessageStorage.setMessageSendFailed(realm, value);
            }
        });
    }

    /**
     * The sender's name (in a group the member name there), the entry's imdn id (a recall's own
     * one) and the entry's user data; a recall carries the ids of the message it takes back.
     */
    private static String userData(CallLog log) throws JSONException {
        JSONObject json = new JSONObject();
        // The profile's name, replaced in a group by this account's member name there when that is
        // not empty.
        String displayName = JTProfileManager.getInstance().getDisplayName();
        if (MtcExtUtils.Mtc_GroupIsValidGroupId(log.getUid())) {
            try (Realm realm = RealmHelper.getInstance()) {
                ServerMember member = realm.where(ServerMember.class)
                        .equalTo("id", ServerMember.joinWithDot(log.getUid(), JTProfileManager.getInstance().getUeUid()))
                        .findFirst();
                if (member != null && !TextUtils.isEmpty(member.getName())) {
                    displayName = member.getName();
                }
            }
        }
        json.put("MtcImDisplayNameKey", displayName);
        if ("Recall".equals(log.getType())) {
            // The recall gets a fresh imdn id. The recalled message's imdn and msg ids travel
            // inside its user data.
            json.put("MtcImImdnIdKey", UUID.randomUUID().toString());
            json.put("MtcImUserDataKey", new JSONObject().put("MtcImImdnIdKey", log.getImdnId())
                    .put("MtcImMsgIdKey", log.getMsgId()).toString());
        } else {
            json.put("MtcImImdnIdKey", log.getImdnId());
            // Null user data is sent as "".
            json.put("MtcImUserDataKey", log.getUserData() == null ? "" : log.getUserData());
        }
        if (!log.visible) {
            // Set only for entries with visible false ("Registered", "ConfInvite").
            json.put("Notify.Uids", ";");
        }
        return json.toString();
    }

    // endregion

    // region name cards

    public static String nameCardPerson2Json(Person person) {
        try {
            // Null fields become "", so every key is present. "{}" from the catch reads back as a
            // Person with all four fields "".
            return new JSONObject()
                    .put("Uri", person.uri == null ? "" : person.uri)
                    .put("Uid", person.uid == null ? "" : person.uid)
                    .put("DisplayName", person.displayName == null ? "" : person.displayName)
                    .put("ThumbnailUrl", person.avatarUrl == null ? "" : person.avatarUrl)
                    .toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /** A card that doesn't parse gives an empty Person; missing keys are empty. */
    public static Person nameCardJson2Person(String json) {
        Person person = new Person();
        try {
            // optString gives "" for a missing key.
            JSONObject card = new JSONObject(json);
            person.uri = card.optString("Uri");
            person.uid = card.optString("Uid");
            person.displayName = card.optString("DisplayName");
            person.avatarUrl = card.optString("ThumbnailUrl");
        } catch (JSONException ignored) {
        }
        return person;
    }

    // endregion

    // region users

    /**
     * Reads the user's public properties from the engine; a stored friend of that uid takes them
     * over.
     */
    public static Observable<MtcUserInfo> queryMtcUserProp(String uid) {
        return Observable.just(uid)
                .compose(RxUtilsKt.connectTransformer())
                .flatMap(u -> RxMtcBuddy.Mtc_BuddyQueryProperty(u, USER_PROPS))
                .map(info -> {
                    // The answer holds the properties under MtcBuddyPropertyKey (bean.UserPropQueryInfo).
                    JSONObject json = new JSONObject(info).optJSONObject("MtcBuddyPropertyKey");
                    if (json == null) {
                        json = new JSONObject();
                    }
                    MtcUserInfo userInfo = new MtcUserInfo();
                    userInfo.setUid(uid);
                    userInfo.setNickName(json.optString("Basic.NickName", null));
                    userInfo.setGender(json.optString("Basic.Gender", null));
                    // optLong gives 0 when the key is missing or not a number.
                    userInfo.setBirthday(json.optLong("Basic.Birthday"));
                    try (Realm realm = RealmHelper.getInstance()) {
                        ServerFriend friend = realm.where(ServerFriend.class).equalTo("uid", uid).findFirst();
                        if (friend != null) {
                            // A failed write is cancelled and swallowed. The read user info is
                            // emitted either way.
                            realm.beginTransaction();
                            try {
                                friend.setMtcUserInfo(userInfo);
                                realm.commitTransaction();
                            } catch (Throwable t) {
                                if (realm.isInTransaction()) {
                                    realm.cancelTransaction();
                                }
                            }
                        }
                    }
                    return userInfo;
                });
    }

    /**
     * Accepts a friend request: content is the FriendRequestV2 log's, a bean.ServerBuddyInviteInfo
     * whose applyId names the request; the relation is accepted for uid with the friend's tags
     * (tagJson). Emits the engine's code: ZOK on success, else the server's reason from the failed
     * notification (MtcBuddyReasonKey; 2025 is an accepted one, the caller takes it as success).
     */
    public static Observable<Integer> acceptFriendInvite(String content, String uid, String displayName, String tagJson) {
        ServerBuddyInviteInfo invite = JSONHelper.fromJson(content, ServerBuddyInviteInfo.class);
        return RxMtcBuddy.Mtc_BuddyAcceptRelation(invite.getApplyId(), uid, tagJson)
                .map(info -> MtcConstants.ZOK)
                .onErrorReturn(t -> {
                    LogUtils.e("MtcUserManager", "acceptFriendInvite fail:" + uid + ", " + displayName, t);
                    // The failure reason is MtcBuddyReasonKey from the message JSON, falling back
                    // to the exception's reason. Other errors give -1, so this never errors.
                    if (t instanceof MtcException && t.getMessage() != null) {
                        try {
                            return new JSONObject(t.getMessage()).optInt("MtcBuddyReasonKey", ((MtcException) t).reason);
                        } catch (JSONException e) {
                            return ((MtcException) t).reason;
                        }
                    }
                    return -1;
                });
    }

    /**
     * Saves the friend (name, mute, sticky...) here, then its tag on the server; emits whether the
     * server took it.
     */
    public static Observable<Boolean> updateServerFriendImpl(ServerFriend friend) {
        // Saved locally first, even when the server update fails. A failed local save is swallowed
        // and the server update still goes out.
        return Observable.just(friend)
                .doOnNext(f -> {
                    try (Realm realm = RealmHelper.getInstance()) {
                        realm.beginTransaction();
                        try {
                            realm.copyToRealmOrUpdate(f);
                            realm.commitTransaction();
                        } catch (Throwable t) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                        }
                    }
                })
                .compose(RxUtilsKt.connectTransformer())
                .flatMap(f -> RxMtcBuddy.Mtc_BuddyUpdateRelation(JTProfileManager.getInstance().getUeUid(),
                        f.getRelationType(), f.getUid(), "Tag", ServerFriendUtils.friendToTagJson(f)))
                .map(s -> true)
                .onErrorReturnItem(false);
    }

    // endregion
}
