/*
 * Provides the RxJava mapping steps that sync friend profiles and call logs, one step per value of
 * id, chosen by a switch inside apply. The profile steps have matching types: a JSON string
 * becomes a UserPropQueryInfo (26), then a FriendInfo (27), and step 21 runs a FriendInfo through
 * 22, which checks Realm for changes and writes them, and then 23, which passes a friend whose
 * name was just filled to 24 for syncing. The call-log steps write messages to Realm (4, 8, 15,
 * 16), build conference invites (18, 19), prepare attachment files (10) and start sends (0, 3,
 * 20). Each step that uses Realm opens and closes its own instance. Step 5 shares a static queue
 * and listener held by CallLogSender.
 */
package unnamed;

import com.zenrimex.cyvabex.realm.RealmHelper;

import android.net.Uri;
import android.text.TextUtils;

import com.zenrimex.cyvabex.bean.UserPropQueryInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.cyvabex.cloud.lemon.MtcConstants;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import io.realm.Case;
import io.reactivex.Observable;
import kotlin.Pair;

/**
 * apply casts its input to whatever the selected branch expects, so an input of the wrong type
 * raises ClassCastException, which reaches the stream as an error.
 */
public final class CallLogSyncFunction implements io.reactivex.functions.Function {
    /**
     * Read on every apply call; the values 0 to 28 each have a branch, and any other value falls
     * to the default.
     */
    public final int id;

    public CallLogSyncFunction(int n) {
        this.id = n;
    }

    @Override
    public final Object apply(Object object) {
        try {
            // Created on every call and returned by several branches to mean no result: the stream
            // completes without emitting.
            Observable empty = Observable.empty();
            switch (this.id) {
                case 28: {
                    return ((ValueHolder5) object).value;
                }
                case 27: {
                    // The variable object is reused to hold the new FriendInfo, while object2
                    // first holds the source query result and later the birthday string.
                    Object object2 = (UserPropQueryInfo) object;
                    object = new FriendInfo();
                    ((FriendInfo) object).uid = ((UserPropQueryInfo) object2).getRid();
                    UserPropQueryInfo.MtcBuddyPropertyKeyBean mtcBuddyPropertyKeyBean = ((UserPropQueryInfo) object2).getMtcBuddyPropertyKey();
                    ((FriendInfo) object).nickName = mtcBuddyPropertyKeyBean.getNickName();
                    object2 = mtcBuddyPropertyKeyBean.getBirthday();
                    // An empty birthday or 1900-01-01 leaves the birthday unassigned. Any other
                    // value is parsed as yyyy-MM-dd at midnight in the device's default time zone,
                    // so 2000-01-15 becomes that day's epoch milliseconds, and an unparseable
                    // value stores -1.
                    if (!TextUtils.isEmpty((CharSequence) object2) && !((String) object2).equals("1900-01-01")) {
                        long l = -1L;
                        if (!TextUtils.isEmpty((CharSequence) object2)) {
                            try {
                                l = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse((String) object2).getTime();
                            }
                            catch (ParseException parseException) {
                                // an unparseable date stays -1
                            }
                        }
                        ((FriendInfo) object).birthday = l;
                    }
                    ((FriendInfo) object).gender = mtcBuddyPropertyKeyBean.getGender();
                    ((FriendInfo) object).avatarUrl = mtcBuddyPropertyKeyBean.getAvatarLarge();
                    ((FriendInfo) object).version = mtcBuddyPropertyKeyBean.getVersion();
                    ((FriendInfo) object).loginCountry = mtcBuddyPropertyKeyBean.getLoginCountry();
                    ((FriendInfo) object).cyvabexId = mtcBuddyPropertyKeyBean.getCyvaBexId();
                    ((FriendInfo) object).suspect = mtcBuddyPropertyKeyBean.getSuspect();
                    ((FriendInfo) object).banEndTime = mtcBuddyPropertyKeyBean.getBanEndTime() * 1000L;
                    ((FriendInfo) object).packageName = mtcBuddyPropertyKeyBean.getPackageName();
                    ((FriendInfo) object).accountType = mtcBuddyPropertyKeyBean.getAccountType();
                    ((FriendInfo) object).outPhone = mtcBuddyPropertyKeyBean.getOutPhone();
                    ((FriendInfo) object).parentPhone = mtcBuddyPropertyKeyBean.getParentPhone();
                    ((FriendInfo) object).familyDue = mtcBuddyPropertyKeyBean.getFamilyDue();
                    ((FriendInfo) object).platinumFamilyOwnerDue = mtcBuddyPropertyKeyBean.getPlatinumFamilyOwnerDue();
                    ((FriendInfo) object).platinumFamilyMemberDue = mtcBuddyPropertyKeyBean.getPlatinumFamilyMemberDue();
                    ((FriendInfo) object).premiumDue = mtcBuddyPropertyKeyBean.getPremiumDue();
                    ((FriendInfo) object).kidsPremiumDue = mtcBuddyPropertyKeyBean.getKidsPremiumDue();
                    ((FriendInfo) object).educationDue = mtcBuddyPropertyKeyBean.getEducationDue();
                    ((FriendInfo) object).plusDue = mtcBuddyPropertyKeyBean.getPlusDue();
                    ((FriendInfo) object).sessionsStatus = mtcBuddyPropertyKeyBean.getSessionsStatus();
                    ((FriendInfo) object).requireOrgInvite = mtcBuddyPropertyKeyBean.getRequireOrgInvite();
                    // Every other field is copied across unchanged except banEndTime, which is
                    // multiplied by 1000, so 1700000000 becomes 1700000000000; the FriendInfo is
                    // returned without being stored.
                    return object;
                }
                case 26: {
                    // Turns a profile JSON string into the UserPropQueryInfo type that branch 27
                    // takes as input.
                    return (UserPropQueryInfo) JsonHelper.fromJsonClass((String) object, UserPropQueryInfo.class);
                }
                case 25: {
                    // A null lookup result becomes a wrapped ApiException thrown out of apply, so
                    // the stream fails instead of emitting null, which RxJava rejects.
                    object = CallLogSender.loadFriendInfo((String) object);
                    if (object != null) {
                        return object;
                    }
                    throw ExceptionUtils.wrapRuntime(new ApiException());
                }
                case 24: {
                    object = (ServerFriend) object;
                    // Only an entry that represents a person friend is synced; any other entry
                    // yields a single false, and syncFriend is not called.
                    if (((ServerFriend) object).isFriendPeople()) {
                        return CallLogSender.syncFriend((ServerFriend) object);
                    }
                    return Observable.just(Boolean.FALSE);
                }
                case 23: {
                    object = (Pair) object;
                    // For a Pair shaped like the one branch 22 builds, the second element is
                    // non-null only for a person friend whose name was just filled. Only then is
                    // that friend synced through branch 24, with the outcome zipped with the
                    // FriendInfo by FriendZipper(2); otherwise the FriendInfo is emitted alone.
                    if (((Pair) object).getSecond() != null) {
                        return Observable.zip(Observable.just((FriendInfo) ((Pair) object).getFirst()), Observable.just((ServerFriend) ((Pair) object).getSecond()).flatMap(new CallLogSyncFunction(24)), new FriendZipper(2));
                    }
                    return Observable.just((FriendInfo) ((Pair) object).getFirst());
                }
                case 22: {
                    // Compares a fetched profile with the stored ServerFriend that has the same
                    // uid and writes only what changed. The fields are copied into locals first,
                    // so the query and the update below use the same values.
                    FriendInfo friendInfo = (FriendInfo) object;
                    String uid = friendInfo.uid;
                    String nickName = friendInfo.nickName;
                    long birthday = friendInfo.birthday;
                    String gender = friendInfo.gender;
                    String avatarUrl = friendInfo.avatarUrl;
                    String version = friendInfo.version;
                    String loginCountry = friendInfo.loginCountry;
                    String cyvabexId = friendInfo.cyvabexId;
                    String suspect = friendInfo.suspect;
                    long banEndTime = friendInfo.banEndTime;
                    String packageName = friendInfo.packageName;
                    String accountType = friendInfo.accountType;
                    String outPhone = friendInfo.outPhone;
                    String parentPhone = friendInfo.parentPhone;
                    long familyDue = friendInfo.familyDue;
                    long platinumFamilyOwnerDue = friendInfo.platinumFamilyOwnerDue;
                    long platinumFamilyMemberDue = friendInfo.platinumFamilyMemberDue;
                    long premiumDue = friendInfo.premiumDue;
                    long kidsPremiumDue = friendInfo.kidsPremiumDue;
                    long educationDue = friendInfo.educationDue;
                    long plusDue = friendInfo.plusDue;
                    int requireOrgInvite = friendInfo.requireOrgInvite;
                    int onlineState;
                    long lastOnlineTime;
                    // a status of 0 ends the scan with state 3; values above 2 are times in seconds
                    try {
                        // Missing or non-numeric values are read as 2 and ignored. Because the
                        // loop breaks only on 0, a 0 under any key wins whatever the key order.
                        // For example, {"a":5,"b":1700000000} gives state 2 and time
                        // 1700000000000, {"a":1} gives state 2 with time 0, and {"a":2} gives
                        // state 1. A null or invalid string makes the constructor throw, which
                        // falls back to state 1 and time 0.
                        JSONObject sessions = new JSONObject(friendInfo.sessionsStatus);
                        Iterator<String> keys = sessions.keys();
                        long latest = 0L;
                        boolean hasSession = false;
                        boolean stopped = false;
                        while (keys.hasNext()) {
                            long status = sessions.optLong(keys.next(), 2L);
                            if (status == 0L) {
                                stopped = true;
                                break;
                            }
                            if (status > 2L) {
                                latest = Math.max(latest, status * 1000L);
                                hasSession = true;
                            } else {
                                int state = (int) status;
                                if (state != 0 && state != 2) {
                                    hasSession = true;
                                }
                            }
                        }
                        if (stopped) {
                            onlineState = 3;
                            try {
                                // A stopped session takes the current server time as its
                                // last-online time, or 0 if reading that time throws.
                                lastOnlineTime = ServerTimeSync.getServerTimeMillis();
                            } catch (Throwable throwable) {
                                lastOnlineTime = 0L;
                            }
                        } else if (hasSession) {
                            onlineState = 2;
                            lastOnlineTime = latest;
                        } else {
                            onlineState = 1;
                            lastOnlineTime = 0L;
                        }
                    } catch (Throwable throwable) {
                        onlineState = 1;
                        lastOnlineTime = 0L;
                    }
                    // The query matches the stored friend only when at least one compared field
                    // differs from the fetched value or the stored name is empty, so an unchanged
                    // profile finds nothing and nothing is written.
                    Realm realm = RealmHelper.getInstance();
                    ServerFriend friend;
                    try {
                        RealmQuery query = realm.where(ServerFriend.class);
                        Case sensitive = Case.SENSITIVE;
                        query.equalTo("uid", uid, sensitive);
                        query.beginGroup();
                        query.notEqualTo("avatarUrl", avatarUrl, sensitive);
                        query.or();
                        query.notEqualTo("version", version, sensitive);
                        query.or();
                        query.notEqualTo("loginCountry", loginCountry, sensitive);
                        query.or();
                        query.notEqualTo("nickName", nickName, sensitive);
                        query.or();
                        query.notEqualTo("birthday", birthday);
                        query.or();
                        query.notEqualTo("gender", gender, sensitive);
                        query.or();
                        // A null cyvabexId is compared as an empty string and without regard to
                        // case. Every other string field is compared case-sensitively.
                        query.notEqualTo("cyvabexId", cyvabexId != null ? cyvabexId : "", Case.INSENSITIVE);
                        query.or();
                        query.notEqualTo("suspect", suspect, sensitive);
                        query.or();
                        query.notEqualTo("banEndTime", banEndTime);
                        query.or();
                        query.notEqualTo("packageName", packageName, sensitive);
                        query.or();
                        query.notEqualTo("accountType", accountType, sensitive);
                        query.or();
                        query.notEqualTo("outPhone", outPhone, sensitive);
                        query.or();
                        query.notEqualTo("parentPhone", parentPhone, sensitive);
                        query.or();
                        query.notEqualTo("familyDue", familyDue);
                        query.or();
                        query.notEqualTo("platinumFamilyOwnerDue", platinumFamilyOwnerDue);
                        query.or();
                        query.notEqualTo("platinumFamilyMemberDue", platinumFamilyMemberDue);
                        query.or();
                        query.notEqualTo("premiumDue", premiumDue);
                        query.or();
                        query.notEqualTo("kidsPremiumDue", kidsPremiumDue);
                        query.or();
                        query.notEqualTo("educationDue", educationDue);
                        query.or();
                        query.notEqualTo("plusDue", plusDue);
                        query.or();
                        // onlineState and lastOnlineTime are compared too, so a change in session
                        // status alone is enough to select the row.
                        query.notEqualTo("onlineState", onlineState);
                        query.or();
                        query.notEqualTo("lastOnlineTime", lastOnlineTime);
                        query.or();
                        query.notEqualTo("requireOrgInvite", requireOrgInvite);
                        query.or();
                        // An empty stored name also selects the row, so the name can be filled
                        // from the nickname even when no other field changed.
                        query.isEmpty("name");
                        query.endGroup();
                        ServerFriend found = (ServerFriend) query.findFirst();
                        if (found != null) {
                            // A detached copy is edited so that the setters run outside a
                            // transaction; the changes reach the database only through
                            // copyToRealmOrUpdate.
                            friend = (ServerFriend) realm.copyFromRealm(found);
                            // Computed before the name is set below, so it records whether a
                            // nickname existed while the stored name was still empty.
                            boolean nameFilled = !TextUtils.isEmpty(nickName) && TextUtils.isEmpty(friend.getName());
                            if (!TextUtils.isEmpty(nickName)) {
                                friend.setNickName(nickName);
                                // Only a person friend gets the nickname as its name, together
                                // with a sort key that toPinyin derives from it.
                                if (TextUtils.isEmpty(friend.getName()) && friend.isFriendPeople()) {
                                    friend.setName(nickName);
                                    friend.setSortKey(com.zenrimex.cyvabex.utils.StringUtils.toPinyin(nickName));
                                }
                            }
                            friend.setAvatarUrl(avatarUrl);
                            friend.setVersion(version);
                            friend.setLoginCountry(loginCountry);
                            friend.setCyvaBexId(cyvabexId);
                            friend.setPackageName(packageName);
                            friend.setAccountType(accountType);
                            friend.setParentPhone(parentPhone);
                            friend.setBirthday(birthday);
                            friend.setGender(gender);
                            friend.setSuspect(suspect);
                            friend.setBanEndTime(banEndTime);
                            friend.setOutPhone(outPhone);
                            friend.setFamilyDue(familyDue);
                            friend.setPlatinumFamilyOwnerDue(platinumFamilyOwnerDue);
                            friend.setPlatinumFamilyMemberDue(platinumFamilyMemberDue);
                            friend.setPremiumDue(premiumDue);
                            friend.setKidsPremiumDue(kidsPremiumDue);
                            friend.setEducationDue(educationDue);
                            friend.setPlusDue(plusDue);
                            friend.setRequireOrgInvite(requireOrgInvite);
                            friend.setOnlineState(onlineState);
                            // lastOnlineTime only moves forward: a stored 5000 is kept when the
                            // new value is 3000 or 0, while onlineState is always overwritten.
                            if (friend.getLastOnlineTime() < lastOnlineTime) {
                                friend.setLastOnlineTime(lastOnlineTime);
                            }
                            // only a friend whose name was just filled in is passed on for syncing
                            if (!nameFilled || !friend.isFriendPeople()) {
                                realm.beginTransaction();
                                try {
                                    CallLogUtils.updateCallLogNames(realm, (ServerFriend) realm.copyToRealmOrUpdate(friend));
                                    realm.commitTransaction();
                                } catch (Throwable throwable) {
                                    if (realm.isInTransaction()) {
                                        realm.cancelTransaction();
                                    }
                                }
                                friend = null;
                            }
                        } else {
                            friend = null;
                        }
                    } catch (Throwable throwable) {
                        // On any error the Realm instance is still closed, a failure to close is
                        // attached as suppressed, and the original throwable is rethrown.
                        try {
                            realm.close();
                        } catch (Throwable suppressed) {
                            throwable.addSuppressed(suppressed);
                        }
                        throw throwable;
                    }
                    // The detached friend copy stays usable after the Realm closes.
                    realm.close();
                    return Observable.just(new Pair(friendInfo, friend));
                }
                case 21: {
                    // Runs branch 22, applies the GroupSyncTask(8) transformer, and then runs
                    // branch 23 to sync any friend whose name was just filled.
                    Observable single = Observable.just((FriendInfo) object).flatMap(new CallLogSyncFunction(22));
                    return single.compose(new GroupSyncTask(8)).flatMap(new CallLogSyncFunction(23));
                }
                case 20: {
                    // Unlike branches 0 and 3, this send passes false and replaces any error with
                    // an empty stream, so a failed send completes without emitting.
                    return ImSendManager.buildSendChain((CallLog) object, "im", false).onErrorResumeNext(empty);
                }
                case 19: {
                    // Emits each CallLog of an array, such as the one branch 18 builds, in array
                    // order.
                    return Observable.fromArray((CallLog[]) object);
                }
                case 18: {
                    ConfInfo confInfo = (ConfInfo) object;
                    // One userData string is shared by all invites. Its candidate list holds the
                    // uid and display name of every participant, including the local user, and the
                    // video flag is stored as 1 or 0.
                    JSONObject json = new JSONObject();
                    json.put("ignore", Boolean.TRUE.toString());
                    json.put("GroupName", confInfo.name);
                    json.put("GroupUid", confInfo.uid);
                    json.put("MtcConfNumberKey", confInfo.number);
                    json.put("confVideo", confInfo.video ? "1" : "0");
                    JSONArray candidates = new JSONArray();
                    for (ConfParticipant confParticipant : (List<ConfParticipant>) confInfo.participants) {
                        JSONObject candidate = new JSONObject();
                        candidate.put("MtcConfInfoUserIdKey", confParticipant.person.uid);
                        candidate.put("MtcConfDisplayNameKey", confParticipant.person.displayName);
                        candidates.put(candidate);
                    }
                    json.put("MtcConfCandListKey", candidates);
                    String userData = json.toString();
                    // The text is one of two string resources, chosen by confInfo.video and
                    // formatted with the host's display name.
                    String message = ActivityThreadHelper.getApplication().getString(confInfo.video ? 2132019326 : 2132019325, confInfo.host.person.displayName);
                    ArrayList<CallLog> logs = new ArrayList<>();
                    for (ConfParticipant confParticipant : (List<ConfParticipant>) confInfo.participants) {
                        // The local participant gets no invite, so a conference of four that
                        // includes self yields three CallLogs; an empty participant list yields an
                        // empty array.
                        if (confParticipant.isSelf) {
                            continue;
                        }
                        CallLog callLog = CallLog.createFromPerson(confParticipant.person, "ConfInvite", message);
                        // All invites carry the conference's imdnId and the same userData.
                        callLog.imdnId = confInfo.imdnId;
                        callLog.userData = userData;
                        logs.add(callLog);
                    }
                    return logs.toArray(new CallLog[0]);
                }
                case 17: {
                    // Maps the CallLog through ConfInviteStep(8) and then applies the
                    // GroupSyncTask(10) transformer.
                    Observable single = Observable.just((CallLog) object).map(new ConfInviteStep(8));
                    return single.compose(new GroupSyncTask(10));
                }
                case 16: {
                    // When updateMessage returns a stored row, a log entry is saved from that row
                    // and the input CallLog, not the stored one, is emitted; otherwise the stream
                    // ends empty.
                    CallLog callLog = (CallLog) object;
                    Realm realm = RealmHelper.getInstance();
                    Observable result = empty;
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
                case 15: {
                    // Same steps as branch 16: the input is emitted only when updateMessage
                    // returns a stored row.
                    CallLog callLog = (CallLog) object;
                    Realm realm = RealmHelper.getInstance();
                    Observable result = empty;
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
                case 14: {
                    object = (String) object;
                    // triggers static initialisation
                    LinkedList queue = CallLogSender.pendingQueue;
                    return Boolean.TRUE;
                }
                case 13: {
                    ServerFriend friendUpdate = (ServerFriend) object;
                    // The work is deferred: each subscription creates and dispatches a new
                    // BridgeTask with the friend and 12, so subscribing twice dispatches twice.
                    return Observable.create(emitter -> new BridgeTask(friendUpdate, 12).dispatch(emitter));
                }
                case 12: {
                    // Saves the friend in one transaction: prepare runs with the open Realm, then
                    // the upsert, then the call-log names are updated from the managed copy. An
                    // error is cancelled and swallowed, so the input friend is returned whether or
                    // not it was saved.
                    ServerFriend friend = (ServerFriend) object;
                    Realm realm = RealmHelper.getInstance();
                    try {
                        realm.beginTransaction();
                        try {
                            friend.prepare(realm);
                            CallLogUtils.updateCallLogNames(realm, (ServerFriend) realm.copyToRealmOrUpdate(friend));
                            realm.commitTransaction();
                        } catch (Throwable throwable) {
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
                case 11: {
                    // Flat-maps through ConfInviteStep(2) and then applies the GroupSyncTask(8)
                    // transformer.
                    Observable single = Observable.just((CallLog) object).flatMap(new ConfInviteStep(2));
                    return single.compose(new GroupSyncTask(8));
                }
                case 10: {
                    // Makes sure the attachment has a local file, then rewrites the CallLog's
                    // fileUrl and content to describe that file.
                    CallLog callLog = (CallLog) object;
                    ROFileUrl fileUrl = callLog.realmGet$fileUrl();
                    String path = FileUtils3.getPath(fileUrl.getLocalUriString());
                    File file;
                    // Because && binds tighter than ||, the path is used directly when the
                    // encrypted URL is set, or when the path is non-empty and lies under the
                    // log-file root; otherwise the content URI is written into a file of its own.
                    if (!TextUtils.isEmpty(fileUrl.getEncryptedUrl()) || !TextUtils.isEmpty(path) && path.startsWith(LogFileFactory.getRootPath())) {
                        file = new File(path);
                    } else {
                        Uri uri = Uri.parse(fileUrl.getLocalUriString());
                        file = new File(LogFileFactory.getFilePathForUri(uri));
                        // A file that already has content is reused as it is. An empty one is
                        // filled by video conversion, and if the conversion returns false, by a
                        // plain copy of the URI's bytes.
                        if (file.length() == 0L && !VideoTranscodeUtils.convertVideoFile(uri, file)) {
                            try {
                                FileCopier.copy(uri, file);
                            }
                            catch (IOException iOException) {
                                // a failed copy leaves the file as it is
                            }
                        }
                    }
                    // The local URI, size, length and formatted movie size are all read from the
                    // file after this step, so they describe the optimised file.
                    VideoTranscodeUtils.optimizeForStreaming(file);
                    fileUrl.setLocalUriString(Uri.fromFile(file).toString());
                    fileUrl.setSize(file.length());
                    fileUrl.setLength(file.length());
                    fileUrl.setMovieSize(SizeUtils.formatSize(file.length()));
                    // The content is rebuilt from the updated fileUrl, so it carries the new path
                    // and sizes.
                    callLog.setContent(StickerFileUtils.toJsonWithOptions(fileUrl, null, 7));
                    return callLog;
                }
                case 9: {
                    object = (CallLog) object;
                    // triggers static initialisation
                    LinkedList queue = CallLogSender.pendingQueue;
                    return empty;
                }
                case 8: {
                    // Same steps as branch 16: the stored row feeds saveLogEntry and the input
                    // CallLog is emitted.
                    CallLog callLog = (CallLog) object;
                    Realm realm = RealmHelper.getInstance();
                    Observable result = empty;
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
                case 7: {
                    return Observable.just(((ApiException) object).result);
                }
                case 6: {
                    object = (String) object;
                    // Any String input maps to MtcConstants.ZOK; input of another type fails the
                    // cast.
                    return MtcConstants.ZOK;
                }
                case 5: {
                    object = (String) object;
                    // A cached FriendInfo is used only when ThrottleGuard reports the uid as
                    // recent and the lookup returns non-null; otherwise the fetch is queued.
                    FriendInfo friendInfo = ThrottleGuard.isRecent((String) object) ? CallLogSender.loadFriendInfo((String) object) : null;
                    if (friendInfo != null) {
                        return Observable.just(friendInfo);
                    }
                    // BackgroundActionTask#24, un-merged here: the fetch joins the
                    // sender's queue; requests are handled one at a time in arrival order, and a
                    // non-null sendListener means one is in flight and will take the next.
                    String uid = (String) object;
                    // Runs once per subscription and emits nothing itself; the emitter is stored
                    // with the uid in a QueuedSend.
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
                case 4: {
                    // Same steps as branch 16; when updateMessage returns null, the stream ends
                    // empty.
                    CallLog callLog = (CallLog) object;
                    Realm realm = RealmHelper.getInstance();
                    Observable result = empty;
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
                case 3: {
                    // Same call as branch 0; errors are not caught here and reach the subscriber.
                    return ImSendManager.buildSendChain((CallLog) object, "im", true);
                }
                case 2: {
                    // Writes the message through branch 15 and then applies the GroupSyncTask(8)
                    // transformer.
                    Observable single = Observable.just((CallLog) object).flatMap(new CallLogSyncFunction(15));
                    return single.compose(new GroupSyncTask(8));
                }
                case 1: {
                    CallLog callLog = (CallLog) object;
                    // Downloads the attachment as im_file for the log's uid, then zips it with the
                    // CallLog through CallLogHandler2(18). Because the second source emits once,
                    // the result emits at most once.
                    Observable download = RxAttachmentDownloadHelper.downloadFile("im_file", callLog.realmGet$fileUrl(), null, "", callLog.getUid());
                    return Observable.zip(new x58(download, 4), Observable.just(callLog), new CallLogHandler2(18));
                }
                case 0: {
                    return ImSendManager.buildSendChain((CallLog) object, "im", true);
                }
                default: {
                    // getClass is called only so that a null input throws NullPointerException;
                    // any other input yields true.
                    object.getClass();
                    return Boolean.TRUE;
                }
            }
        } catch (Throwable throwable) {
            // Every failure, checked or not, leaves apply through sneakyThrow with its original
            // type.
            throw sneakyThrow(throwable);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
