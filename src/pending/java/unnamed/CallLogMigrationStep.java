/*
 * Per-record data migration for a Realm schema upgrade: an instance is built with a step number,
 * and migrate rewrites one DynamicRealmObject according to that step. Steps fill in or normalize
 * fields (links, empty strings, uppercased keys, file URIs), move temporary columns into their
 * final types, reshape JSON kept in content or userData, and derive counters with queries over the
 * same Realm. JSON steps swallow parse errors, so a malformed record is left as it was instead of
 * failing the migration.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import io.realm.RealmQuery;

import java.io.File;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONObject;

import com.zenrimex.cyvabex.realm.CallTypeMapper;

public final class CallLogMigrationStep implements RealmObjectFunction {
    /**
     * Selects the step; any value outside 0 to 28 runs the default Doodle cleanup.
     */
    public final int version;

    public CallLogMigrationStep(int version2) {
        this.version = version2;
    }

    @Override
    public final void migrate(DynamicRealmObject dynamicRealmObject) {
        switch (this.version) {
            case 0: {
                // Step 0: copy the uid of the linked serverFriend onto this record, then link the
                // first Conversation with exactly that uid; with no friend or an empty uid nothing
                // changes.
                DynamicRealmObject serverFriendObj = dynamicRealmObject.getObject("serverFriend");
                String str;
                if (serverFriendObj != null) {
                    str = serverFriendObj.getString("uid");
                } else {
                    str = null;
                }
                if (!TextUtils.isEmpty(str)) {
                    dynamicRealmObject.setString("uid", str);
                    // The match is case-sensitive, so "AB12" does not find a conversation stored
                    // as "ab12"; with no match the conversation link is left as it was.
                    RealmQuery where = dynamicRealmObject.getRealm().where("Conversation");
                    where.equalTo("uid", str, Case.SENSITIVE);
                    DynamicRealmObject conversationObj = (DynamicRealmObject) where.findFirst();
                    if (conversationObj != null) {
                        dynamicRealmObject.setObject("conversation", conversationObj);
                    }
                }
                return;
            }
            case 1:
                // Step 1: TextUtils.isEmpty is also true for null, so a null content becomes an
                // empty string.
                if (TextUtils.isEmpty(dynamicRealmObject.getString("content"))) {
                    dynamicRealmObject.setString("content", "");
                }
                return;
            case 2: {
                String phone = dynamicRealmObject.getString("phone");
                // Step 2: find() looks for a phone-like run anywhere in the value, so "tel 555
                // 0100" is kept while text with no such run is cleared to an empty string; a null
                // or empty phone is left alone.
                if (!TextUtils.isEmpty(phone) && !Patterns.PHONE.matcher(phone).find()) {
                    dynamicRealmObject.setString("phone", "");
                }
                return;
            }
            case 3:
                try {
                    JSONObject j2 = new JSONObject(dynamicRealmObject.getString("content"));
                    String localPath = j2.optString("localPath");
                    String videoLocalPath = j2.optString("videoLocalPath");
                    if (!TextUtils.isEmpty(localPath)) {
                        j2.put("localPath", Uri.fromFile(new File(localPath)).toString());
                    }
                    if (!TextUtils.isEmpty(videoLocalPath)) {
                        j2.put("videoLocalPath", Uri.fromFile(new File(videoLocalPath)).toString());
                    }
                    dynamicRealmObject.setString("content", j2.toString());
                } catch (Exception e) {
                }
                return;
            case 4:
                // Steps 4 and 6: a type-2 record with null content gets an empty string instead.
                if (((int) dynamicRealmObject.getLong("type")) == 2 && dynamicRealmObject.isNull("content")) {
                    dynamicRealmObject.setString("content", "");
                }
                return;
            case 5:
                // Step 5: for an outgoing record whose state is not 113 and that has no
                // sourceType, the type string is copied into sourceType, except a "Recall" type,
                // which leaves sourceType empty.
                if (!dynamicRealmObject.getBoolean("incoming") && ((int) dynamicRealmObject.getLong("state")) != 113 && TextUtils.isEmpty(dynamicRealmObject.getString("sourceType"))) {
                    String type = dynamicRealmObject.getString("type");
                    if (!"Recall".equals(type)) {
                        dynamicRealmObject.setString("sourceType", type);
                    }
                }
                return;
            case 6:
                if (((int) dynamicRealmObject.getLong("type")) == 2 && dynamicRealmObject.isNull("content")) {
                    dynamicRealmObject.setString("content", "");
                }
                return;
            case 7:
                // Steps 7, 8 and 10 share one pattern: a type-2 record whose userData parses as
                // JSON with a given infoType gets a new numeric type (Gif to 22, Sticker to 32,
                // ConfSchedule to 29); unparsable userData leaves jsonObject null, so the type is
                // kept.
                if (((int) dynamicRealmObject.getLong("type")) == 2 && !dynamicRealmObject.isNull("userData")) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(dynamicRealmObject.getString("userData"));
                    } catch (Throwable th) {
                    }
                    if (jsonObject != null && "Gif".equals(jsonObject.optString("infoType"))) {
                        // setInt and setLong take the value first and the field name second
                        // throughout this method.
                        dynamicRealmObject.setInt(22, "type");
                    }
                }
                return;
            case 8:
                if (((int) dynamicRealmObject.getLong("type")) == 2 && !dynamicRealmObject.isNull("userData")) {
                    JSONObject jsonObject2 = null;
                    try {
                        jsonObject2 = new JSONObject(dynamicRealmObject.getString("userData"));
                    } catch (Throwable th2) {
                    }
                    if (jsonObject2 != null && "Sticker".equals(jsonObject2.optString("infoType"))) {
                        dynamicRealmObject.setInt(32, "type");
                    }
                }
                return;
            case 9: {
                String sortKey = dynamicRealmObject.getString("sortKey");
                if (sortKey != null) {
                    // Step 9: a non-null sortKey is stored uppercased, e.g. "smith" becomes
                    // "SMITH"; a null key stays null.
                    dynamicRealmObject.setString("sortKey", sortKey.toUpperCase());
                }
                return;
            }
            case 10:
                if (((int) dynamicRealmObject.getLong("type")) == 2 && !dynamicRealmObject.isNull("userData")) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(dynamicRealmObject.getString("userData"));
                    } catch (Throwable th3) {
                    }
                    if (jsonObject != null && "ConfSchedule".equals(jsonObject.optString("infoType"))) {
                        dynamicRealmObject.setInt(29, "type");
                    }
                }
                return;
            case 11:
                // Steps 11 and 12: only state 110 is rewritten, to 109; every other state stays.
                if (((int) dynamicRealmObject.getLong("state")) == 110) {
                    dynamicRealmObject.setInt(109, "state");
                }
                return;
            case 12:
                if (((int) dynamicRealmObject.getLong("state")) == 110) {
                    dynamicRealmObject.setInt(109, "state");
                }
                return;
            case 13:
                // Steps 13 to 15 and 17: the numeric tempType column is turned into the string
                // type column through CallTypeMapper.mapType.
                dynamicRealmObject.setString("type", CallTypeMapper.mapType((int) dynamicRealmObject.getLong("tempType")));
                return;
            case 14:
                dynamicRealmObject.setString("type", CallTypeMapper.mapType((int) dynamicRealmObject.getLong("tempType")));
                return;
            case 15:
                dynamicRealmObject.setString("type", CallTypeMapper.mapType((int) dynamicRealmObject.getLong("tempType")));
                return;
            case 16:
                // Step 16: each record gets its own random UUID string, so migrated records do not
                // share a fileKey.
                dynamicRealmObject.setString("fileKey", UUID.randomUUID().toString());
                return;
            case 17:
                dynamicRealmObject.setString("type", CallTypeMapper.mapType((int) dynamicRealmObject.getLong("tempType")));
                return;
            case 18:
                // Steps 18 and 19: a Date column is stored as epoch milliseconds in its long
                // replacement column.
                dynamicRealmObject.setLong(dynamicRealmObject.getDate("tempDate").getTime(), "date");
                return;
            case 19:
                dynamicRealmObject.setLong(dynamicRealmObject.getDate("tempLatestDate").getTime(), "latestDate");
                return;
            case 20:
                // Step 20: for GroupShare records, the keys of the nested JSON held as a string
                // under infoGroupShareUserData move to the top level and the nested entry is
                // removed; e.g. {"a":1,"infoGroupShareUserData":"{\"b\":2}"} becomes
                // {"a":1,"b":2}, and a nested key that already exists at the top level overwrites
                // it.
                if ("GroupShare".equals(dynamicRealmObject.getString("type"))) {
                    try {
                        JSONObject groupShareJson = new JSONObject(dynamicRealmObject.getString("userData"));
                        if (groupShareJson.has("infoGroupShareUserData")) {
                            JSONObject groupShareJson2 = new JSONObject(groupShareJson.optString("infoGroupShareUserData"));
                            Iterator<String> iterator = groupShareJson2.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                groupShareJson.put(key, groupShareJson2.opt(key));
                            }
                            groupShareJson.remove("infoGroupShareUserData");
                            dynamicRealmObject.setString("userData", groupShareJson.toString());
                        }
                    } catch (Throwable th4) {
                    }
                }
                return;
            case 21: {
                // Step 21: the summary fields of the linked lastCallLog (call id, timestamp,
                // direction, state, type, read flag, start and end time, reason, content) are
                // copied onto this record; with no linked log nothing changes.
                DynamicRealmObject lastCallLogObj = dynamicRealmObject.getObject("lastCallLog");
                if (lastCallLogObj != null) {
                    dynamicRealmObject.setString("callId", lastCallLogObj.getString("callId"));
                    dynamicRealmObject.setLong(lastCallLogObj.getLong("timestamp"), "timestamp");
                    dynamicRealmObject.setBoolean("incoming", lastCallLogObj.getBoolean("incoming"));
                    dynamicRealmObject.setInt((int) lastCallLogObj.getLong("state"), "state");
                    dynamicRealmObject.setInt((int) lastCallLogObj.getLong("type"), "type");
                    dynamicRealmObject.setBoolean("read", lastCallLogObj.getBoolean("read"));
                    dynamicRealmObject.setLong(lastCallLogObj.getLong("startTime"), "startTime");
                    dynamicRealmObject.setLong(lastCallLogObj.getLong("endTime"), "endTime");
                    dynamicRealmObject.setInt((int) lastCallLogObj.getLong("reason"), "reason");
                    dynamicRealmObject.setString("content", lastCallLogObj.getString("content"));
                }
                return;
            }
            case 22:
                if ("GroupShare".equals(dynamicRealmObject.getString("type"))) {
                    try {
                        String groupName = new JSONObject(dynamicRealmObject.getString("userData")).optString("groupName");
                        // Step 22: GroupShare content becomes a localized string resource
                        // formatted with the groupName from userData; optString gives an empty
                        // string when the key is absent, and a parse failure keeps the old
                        // content.
                        dynamicRealmObject.setString("content", ActivityThreadHelper.getApplication().getString(2132019257, new Object[]{groupName}));
                    } catch (Throwable th5) {
                    }
                }
                return;
            case 23:
                if ("GroupShare".equals(dynamicRealmObject.getString("type"))) {
                    try {
                        JSONObject groupShareJson3 = new JSONObject(dynamicRealmObject.getString("userData"));
                        // Step 23: when the GroupShare userData JSON has no senderUid, the
                        // record's own senderUid and senderName are written into it as senderUid
                        // and senderDisplayName; an existing senderUid leaves the JSON unchanged.
                        if (TextUtils.isEmpty(groupShareJson3.optString("senderUid"))) {
                            groupShareJson3.put("senderUid", dynamicRealmObject.getString("senderUid"));
                            groupShareJson3.put("senderDisplayName", dynamicRealmObject.getString("senderName"));
                            dynamicRealmObject.setString("userData", groupShareJson3.toString());
                        }
                    } catch (Throwable th6) {
                    }
                }
                return;
            case 24:
                // Step 24: readState is derived with read taking priority: read gives 2, otherwise
                // state 99 gives 1, otherwise 0; e.g. read=false with state=99 yields 1.
                if (dynamicRealmObject.getBoolean("read")) {
                    dynamicRealmObject.setInt(2, "readState");
                } else if (((int) dynamicRealmObject.getLong("state")) == 99) {
                    dynamicRealmObject.setInt(1, "readState");
                } else {
                    dynamicRealmObject.setInt(0, "readState");
                }
                return;
            case 25:
                // Step 25: state 99 is renumbered to 101; other states are unchanged.
                if (((int) dynamicRealmObject.getLong("state")) == 99) {
                    dynamicRealmObject.setInt(101, "state");
                }
                return;
            case 26:
                // Step 26: any orientation other than -1 marks the record as parsed; -1 leaves the
                // parsed flag as it was.
                if (((int) dynamicRealmObject.getLong("orientation")) != -1) {
                    dynamicRealmObject.setBoolean("parsed", true);
                }
                return;
            case 27:
                // Step 27: each temporary double column that is not null is copied into its string
                // column with String.valueOf, e.g. 0.5 becomes "0.5"; null columns leave their
                // target untouched.
                if (!dynamicRealmObject.isNull("tempVipIconWidthPercent")) {
                    dynamicRealmObject.setString("vipIconWidthPercent", String.valueOf(dynamicRealmObject.getDouble("tempVipIconWidthPercent")));
                }
                if (!dynamicRealmObject.isNull("tempVipIconBiasX")) {
                    dynamicRealmObject.setString("vipIconBiasX", String.valueOf(dynamicRealmObject.getDouble("tempVipIconBiasX")));
                }
                if (!dynamicRealmObject.isNull("tempVipIconBiasY")) {
                    dynamicRealmObject.setString("vipIconBiasY", String.valueOf(dynamicRealmObject.getDouble("tempVipIconBiasY")));
                }
                return;
            case 28: {
                // Step 28: two CallLog counts for this record's uid, each narrowed by the h calls
                // on readState (0) and state (101), one for type AtSelf and one for AtAll, are
                // stored as atSelfCount and atAllCount.
                String uid = dynamicRealmObject.getString("uid");
                RealmQuery where2 = dynamicRealmObject.getRealm().where("CallLog");
                Case sensitive = Case.SENSITIVE;
                where2.equalTo("uid", uid, sensitive);
                Integer unreadState = 0;
                where2.h(unreadState, "readState");
                Integer receivedState = 101;
                where2.h(receivedState, "state");
                where2.equalTo("type", "AtSelf", sensitive);
                dynamicRealmObject.setInt((int) where2.count(), "atSelfCount");
                // A new query is built for the second count because where2 already carries the
                // AtSelf condition.
                RealmQuery where3 = dynamicRealmObject.getRealm().where("CallLog");
                where3.equalTo("uid", uid, sensitive);
                where3.h(unreadState, "readState");
                where3.h(receivedState, "state");
                where3.equalTo("type", "AtAll", sensitive);
                dynamicRealmObject.setInt((int) where3.count(), "atAllCount");
                return;
            }
            default:
                // Default step: for Doodle records, a "json" key is dropped from the userData JSON
                // and the record is rewritten; without that key, or with unparsable userData,
                // nothing is written.
                if ("Doodle".equals(dynamicRealmObject.getString("type"))) {
                    try {
                        JSONObject doodleJson = new JSONObject(dynamicRealmObject.getString("userData"));
                        if (doodleJson.has("json")) {
                            doodleJson.remove("json");
                            dynamicRealmObject.setString("userData", doodleJson.toString());
                        }
                    } catch (Throwable th7) {
                    }
                }
                return;
        }
    }
}
