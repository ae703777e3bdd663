/*
 * Applies one data migration step to a single dynamic Realm object, with the step number fixed at
 * construction choosing the rule in migrate. Most steps fill or copy fields, rename message types
 * or delete rows that no longer qualify. Steps 16 to 18 parse stored JSON and create or link
 * related objects. The same class also serves as an Rx consumer, a boolean test and a two-argument
 * function, through methods that do not depend on the step, plus static helpers that throw common
 * runtime errors.
 */
package unnamed;

import android.text.TextUtils;

import com.zenrimex.cyvabex.bean.ServerBuddyInviteInfo;
import com.cyvabex.cloud.lemon.MtcUser;

import io.realm.RealmQuery;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.util.ConcurrentModificationException;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONObject;
import io.realm.Case;
import io.realm.Sort;
import io.reactivex.functions.Consumer;

public final class RealmMigrationStep implements RealmMigration, Handler2, BinaryFunction, Consumer {

    /**
     * Selects a case in migrate. Any value outside 0 to 20 falls to the default, which deletes
     * objects whose uid fails isNineNineUnderscoreId.
     */
    public final int step;

    public RealmMigrationStep(int step) {
        this.step = step;
    }

    public static void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }

    public static void throwAssertionError(Object value, String message) {
        throw new AssertionError(new StringBuilder(message).append(value).toString());
    }

    /**
     * The message is prefix, first, middle and last in that order; e.g. prefix "index ", first 3,
     * middle " of " and last 2 give "index 3 of 2".
     */
    public static void throwIndexOutOfBounds(Object middle, String prefix, int first, int last) {
        String message = new StringBuilder(prefix).append(first).append(middle).append(last).toString();
        throw new IndexOutOfBoundsException(message);
    }

    @Override
    public void migrate(DynamicRealmObject realmObject) {
        switch (step) {
            case 0:
                // TextUtils.isEmpty is also true for null, so null names are rewritten as well.
                if (TextUtils.isEmpty(realmObject.getString("name"))) {
                    realmObject.setString("name", "");
                }
                break;
            case 1:
                String type = realmObject.getString("type");
                if (("VideoCall".equals(type) || "AudioCall".equals(type)) &&
                        (int) realmObject.getLong("state") == 3) {
                    realmObject.setString("senderUid", realmObject.getString("uid"));
                    realmObject.setString("senderName", realmObject.getString("name"));
                }
                break;
            case 2:
                type = realmObject.getString("type");
                if (("Text".equals(type) && "0_1".equals(realmObject.getString("senderUid")))
                        || "StateTips".equals(type)
                        || "Risk".equals(type)) {
                    realmObject.setString("senderUid", realmObject.getString("uid"));
                    realmObject.setString("senderName", realmObject.getString("name"));
                }
                break;
            case 3:
                type = realmObject.getString("type");
                if ("Risk".equals(type)) {
                    realmObject.setString("type", "CallLogAlert");
                    // Unlike setString, setInt and setLong here take the value first and the field
                    // name second, so this writes 9 into reason.
                    realmObject.setInt(9, "reason");
                }
                break;
            case 4:
                type = realmObject.getString("type");
                // Same rename as step 3, but reason is left alone.
                if ("Risk".equals(type)) {
                    realmObject.setString("type", "CallLogAlert");
                }
                break;
            case 5:
                String filePath = realmObject.getString("filePath");
                String filePathN = ResourceScopes.normalizePath(ActivityThreadHelper.getApplication(), filePath);
                // Each path is written back only when normalizePath changed it; TextUtils.equals
                // also treats two nulls as equal.
                if (!TextUtils.equals(filePath, filePathN)) {
                    realmObject.setString("filePath", filePathN);
                }
                String filePathSelf = realmObject.getString("filePathSelf");
                filePathN = ResourceScopes.normalizePath(ActivityThreadHelper.getApplication(), filePathSelf);
                if (!TextUtils.equals(filePathSelf, filePathN)) {
                    realmObject.setString("filePathSelf", filePathN);
                }
                break;
            case 6:
                realmObject.setString("type", "");
                break;
            case 7:
                realmObject.setString("uid", realmObject.getString("likeId"));
                break;
            case 8:
                // The long is narrowed to int before storing, so values outside the int range
                // wrap.
                realmObject.setInt((int) realmObject.getLong("relationType"), "serverRelationType");
                break;
            case 9:
                // Both fields must differ from 10 for the reset; e.g. status 10 with userStatus 3
                // keeps serverUpdateTime as it is.
                if ((int) realmObject.getLong("status") != 10 &&
                        (int) realmObject.getLong("userStatus") != 10) {
                    realmObject.setLong(0L, "serverUpdateTime");
                }
                break;
            case 10:
                String uid = realmObject.getString("uid");
                if (!MtcExtUtils.isNineNineUnderscoreId(uid)) {
                    realmObject.deleteFromRealm();
                }
                break;
            case 11:
                String avatarSmall = realmObject.getString("avatarSmall");
                String avatarLarge = realmObject.getString("avatarLarge");
                // avatarLarge is filled only when it is empty and avatarSmall has a value, so
                // existing large avatars are kept.
                if (TextUtils.isEmpty(avatarLarge) && !TextUtils.isEmpty(avatarSmall)) {
                    realmObject.setString("avatarLarge", avatarSmall);
                }
                break;
            case 12:
                String chairmanName = realmObject.getString("chairmanName");
                if (TextUtils.isEmpty(chairmanName)) {
                    realmObject.setString("chairmanName", "");
                }
                break;
            case 13:
                // The value is narrowed to int before it is written back as a long, so anything
                // beyond the int range wraps.
                int i = (int) realmObject.getLong("");
                realmObject.setLong(i, "tempId");
                break;
            case 14:
                uid = realmObject.getString("uid");
                // Only rows whose uid passes isNineNineUnderscoreId or equals "0_1" get an empty
                // senderName filled from name.
                if (MtcExtUtils.isNineNineUnderscoreId(uid) || "0_1".equals(uid)) {
                    String senderName = realmObject.getString("senderName");
                    if (TextUtils.isEmpty(senderName)) {
                        realmObject.setString("senderName", realmObject.getString("name"));
                    }
                }
                break;
            case 15:
                String content = realmObject.getString("content");
                ServerBuddyInviteInfo serverBuddyInviteInfo = JsonHelper.fromJsonClass(content, ServerBuddyInviteInfo.class);
                // Rows for which fromJsonClass returns null are deleted instead of migrated.
                if (serverBuddyInviteInfo == null) {
                    realmObject.deleteFromRealm();
                } else {
                    realmObject.setLong(serverBuddyInviteInfo.getApplyId(), "applyId");
                    realmObject.setString("from", serverBuddyInviteInfo.getFrom());
                    realmObject.setString("groupName", serverBuddyInviteInfo.getGroupName());
                }
                break;
            case 16:
                type = realmObject.getString("type");
                if ("FriendRequestV2".equals(type)) {
                    content = realmObject.getString("content");
                    // Here a null parse result throws from requireNonNull, rather than deleting
                    // the row as step 15 does.
                    ServerBuddyInviteInfo serverBuddyInviteInfo1 = Objects.requireNonNull(JsonHelper.fromJsonClass(content, ServerBuddyInviteInfo.class));
                    try {
                        DynamicRealmObject requestInfo = realmObject.getDynamicRealm().createObject(realmObject.getString(""), "ROFriendRequestInfo");
                        requestInfo.setString("uid", realmObject.getString("uid"));
                        requestInfo.setLong(serverBuddyInviteInfo1.getApplyId(), "msgIdx");
                        requestInfo.setString("message", serverBuddyInviteInfo1.getMessage());
                        requestInfo.setString("from", serverBuddyInviteInfo1.getFrom());
                        requestInfo.setLong(realmObject.getLong("timestamp"), "timestamp");
                        requestInfo.setString("groupName", serverBuddyInviteInfo1.getGroupName());
                        // read becomes true when readState is 2 or more; e.g. 1 gives false and 3
                        // gives true.
                        requestInfo.setBoolean("read", (int) realmObject.getLong("readState") >= 2);
                    } catch (RealmPrimaryKeyConstraintException ignore) {
                    }
                    // The message row is deleted whether or not the new ROFriendRequestInfo was
                    // created. A primary key clash is swallowed above and leaves the existing
                    // object untouched.
                    realmObject.deleteFromRealm();
                }
                break;
            case 17:
                // Rows without a linked serverFriend are deleted. The rest are linked to the
                // newest ROFriendRequestInfo for that uid, found by sorting on timestamp in
                // descending order.
                DynamicRealmObject serverFriend = realmObject.getObject("serverFriend");
                if (serverFriend == null) {
                    realmObject.deleteFromRealm();
                } else {
                    uid = serverFriend.getString("uid");
                    RealmQuery query = realmObject.getDynamicRealm().where("ROFriendRequestInfo");
                    query.equalTo("uid", uid, Case.SENSITIVE);
                    query.sort("timestamp", Sort.DESCENDING);
                    DynamicRealmObject request = (DynamicRealmObject) query.findFirst();
                    // With no request on record, one is built from the row's own fields under a
                    // random UUID key and marked read.
                    if (request == null) {
                        request = realmObject.getDynamicRealm().createObject(UUID.randomUUID().toString(), "ROFriendRequestInfo");
                        request.setString("uid", uid);
                        request.setLong(realmObject.getLong("applyId"), "msgIdx");
                        request.setString("message", realmObject.getString("message"));
                        request.setString("from", realmObject.getString("from"));
                        request.setLong(realmObject.getLong("timestamp"), "timestamp");
                        request.setString("groupName", realmObject.getString("groupName"));
                        request.setBoolean("read", true);
                    }
                    realmObject.setString("uid", uid);
                    realmObject.setObject("requestInfo", request);
                }
                break;
            case 18:
                type = realmObject.getString("type");
                if ("ParentalControl".equals(type)) {
                    // Any failure while reading the JSON or writing objects, such as a missing
                    // friend or uid key, is swallowed. Writes made before the failure are not
                    // undone by this code.
                    try {
                        String userData = realmObject.getString("userData");
                        JSONObject jo = new JSONObject(userData);
                        String infoType = jo.optString("infoType");
                        if ("SensitivityControl".equals(infoType)) {
                            String subType = jo.optString("type");
                            if ("kidsFriendControl".equals(subType)) {
                                JSONObject friend = jo.getJSONObject("friend");
                                uid = friend.getString("uid");
                                String uri = friend.optString("uri");
                                String nickName = friend.optString("nickName");
                                RealmQuery query = realmObject.getDynamicRealm().where("ServerFriend");
                                query.equalTo("uid", uid, Case.SENSITIVE);
                                serverFriend = (DynamicRealmObject) query.findFirst();
                                // A ServerFriend is created only when none with this uid exists.
                                // Its id field is filled only for a valid uri whose type is phone
                                // or username.
                                if (serverFriend == null) {
                                    serverFriend = realmObject.getDynamicRealm().createObject(uid, "ServerFriend");
                                    serverFriend.setString("nickName", nickName);
                                    if (!TextUtils.isEmpty(uri) && MtcUser.Mtc_UserIsValidUri(uri)) {
                                        String type2 = MtcExtUtils.getUserIdType(uri);
                                        String id = TextUtils.isEmpty(uri) ? null : MtcUser.Mtc_UserGetId(uri);
                                        if ("phone".equals(type2)) {
                                            serverFriend.setString("phone", id);
                                        } else if ("username".equals(type2)) {
                                            serverFriend.setString("cyvabexId", id);
                                        }
                                    }
                                }
                                DynamicRealmObject kidsFriendControl = realmObject.getDynamicRealm().createObject(realmObject.getString(""), "ROKidsFriendControl");
                                kidsFriendControl.setObject("serverFriend", serverFriend);
                                kidsFriendControl.setString("from", jo.optString("from"));
                                kidsFriendControl.setString("groupName", jo.optString("groupName"));
                                realmObject.setObject("kidsFriendControl", kidsFriendControl);
                                // The row is retyped only after the control object is linked, so
                                // an earlier failure leaves the type as ParentalControl.
                                realmObject.setString("type", "kidsFriendControl");
                            }
                        }

                    } catch (Throwable ignore) {
                    }
                }
                break;
            case 19:
                long duration = realmObject.getLong("duration");
                // Zero and negative durations are left as they are; positive ones are rewritten
                // through TimeFormat.toSecondsCeil.
                if (duration > 0) {
                    realmObject.setLong(TimeFormat.toSecondsCeil(duration), "duration");
                }
                break;
            case 20:
                realmObject.setString("serverName", realmObject.getString("name"));
                break;
            default:
                uid = realmObject.getString("uid");
                if (!MtcExtUtils.isNineNineUnderscoreId(uid)) {
                    realmObject.deleteFromRealm();
                }
                break;
        }
    }

    @Override
    public void accept(Object t) {
        // Shows the same toast for every step, whatever value arrives.
        ToastHelper.show(2132017532);
    }

    @Override
    public boolean test(Object aBoolean) {
        switch (step) {
            case 24:
                return (boolean) aBoolean;
            default:
                return (boolean) aBoolean;
        }
    }

    @Override
    public Object apply(Object aBoolean, Object U) {
        return U;
    }

}
