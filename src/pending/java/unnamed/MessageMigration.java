/*
 * Upgrades one stored record by one schema step, chosen when the object is built. migrate switches
 * on mVersion and rewrites only the fields that step covers on the DynamicRealmObject passed in.
 * Steps read and write fields by name and parse JSON held in string fields. Some steps query or
 * create ROFileUrl, ServerMember or CallLog objects through the record's own realm. The only state
 * kept between calls is the final mVersion, so one instance can be applied to each record in turn.
 * Many cases return early and leave the record untouched when their conditions are not met.
 */
package unnamed;

import com.cyvabex.R;
import android.net.Uri;
import android.text.TextUtils;

import io.realm.RealmQuery;

import java.io.File;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import io.realm.Case;
import io.realm.Sort;

/**
 * Applies one schema step, picked by mVersion, to a single record. Each case touches only its own
 * fields.
 */
public final class MessageMigration implements MigrationFunction {

    /**
     * Set once in the constructor and never changed. It picks the single case that migrate runs,
     * and any value outside 0 to 28 falls to the default branch.
     */
    public final int mVersion;

    public MessageMigration(int version) {
        mVersion = version;
    }

    @Override
    public void migrate(DynamicRealmObject obj) {
        // Nothing follows the switch, so a case ending in return behaves like one ending in break.
        // Cases 9 and 10 share one body, and so do 16, 17 and 18.
        switch (mVersion) {
            case 0:
                // Location messages become text with a placeholder string, and the original JSON
                // is kept in userData tagged as hiddenInfoType. A bad JSON payload still gets
                // converted.
                if ("Location".equals(obj.getString("type"))) {
                    try {
                        JSONObject locationJson = new JSONObject(obj.getString("content"));
                        locationJson.put("hiddenInfoType", "Location");
                        obj.setString("userData", locationJson.toString());
                    } catch (Throwable ignored) {
                    }
                    obj.setString("type", "Text");
                    // The content becomes the resource string wrapped in square brackets. The
                    // original JSON was copied into userData just above. This line runs after the
                    // try, so it also runs when parsing failed.
                    obj.setString("content", "[" + ActivityThreadHelper.getApplication().getString(2132019367) + "]");
                }
                return;
            case 1:
                // A message with no conversation link is left unchanged.
                DynamicRealmObject conversation = obj.getObject("conversation");
                if (conversation != null) {
                    // The message is marked read only when its conversation has no unread
                    // messages.
                    obj.setBoolean((int) conversation.getLong("unreadCount") == 0, "read");
                }
                break;
            case 2:
                String uid = obj.getString("uid");
                // The uid falls back to serverFriend's uid only when the record's own uid is null
                // or empty. If serverFriend is also missing, the empty value is still checked, so
                // registered is written in every case.
                if (TextUtils.isEmpty(uid)) {
                    DynamicRealmObject realmObject = obj.getObject("serverFriend");
                    if (realmObject != null) uid = realmObject.getString("uid");
                }
                obj.setBoolean("registered", MtcExtUtils.isNineNineUnderscoreId(uid));
                break;
            case 3:
                RealmList<DynamicRealmObject> accountInfos = obj.getList("accountInfos");
                StringBuilder phones = new StringBuilder();
                // Builds a comma-terminated list, so two phones give "a,b,". With no phone
                // accounts the result is "".
                for (DynamicRealmObject accountInfo : accountInfos) {
                    String accountType = accountInfo.getString("accountType");
                    String accountId = accountInfo.getString("accountId");
                    if (TextUtils.equals(accountType, "phone")) {
                        phones.append(accountId);
                        phones.append(",");
                    }
                }
                // The phones field is overwritten even when the list is empty.
                obj.setString("phones", phones.toString());
                // relationType is set to 13 for every record, whatever its accounts hold.
                obj.setInt(13, "relationType");
                break;
            case 4:
                // Every record gets the same hint text in message, replacing whatever was there.
                obj.setString("message", ActivityThreadHelper.getApplication().getString(R.string.cyvabex_nine_three_version_hint));
                break;
            case 5:
                DynamicRealmObject serverFriend = obj.getObject("serverFriend");
                if (serverFriend == null) return;
                // invited is only ever set to true, never cleared. A relationType other than 13
                // keeps the earlier value.
                if ((int) serverFriend.getLong("relationType") == 13) obj.setBoolean("invited", true);
                break;
            case 6:
                // Only a null uid is replaced. An empty uid is left as it is.
                if (obj.getString("uid") == null) {
                    obj.setString("uid", "");
                }
                break;
            case 7:
                // Folds old states into two: 3 and 5 become unread, 4, 6 and 90 become read. Any
                // other state keeps its value and is marked read.
                int state = (int) obj.getLong("state");
                // Traced example: state 5 becomes state 2 with readState false. State 90 becomes 2
                // with readState true.
                if (state == 3) {
                    obj.setInt(1, "state");
                    obj.setBoolean("readState", false);
                } else if (state == 4) {
                    obj.setInt(1, "state");
                    obj.setBoolean("readState", true);
                } else if (state == 5) {
                    obj.setInt(2, "state");
                    obj.setBoolean("readState", false);
                } else if (state == 6 || state == 90) {
                    obj.setInt(2, "state");
                    obj.setBoolean("readState", true);
                } else {
                    obj.setBoolean("readState", true);
                }
                break;
            case 8:
                // Runs only for states 100 to 109 that do not yet have a fileUrl, so running it
                // again does not create duplicates.
                if (obj.getObject("fileUrl") != null || (int) obj.getLong("state") < 100 || (int) obj.getLong("state") > 109) return;
                String fileType = obj.getString("type");
                // With kids mode on, a Stranger record is classified by its sourceType. A Stranger
                // whose sourceType is File therefore takes the File path below.
                if (BuildFlags.kidsEnabled && "Stranger".equals(fileType)) {
                    fileType = obj.getString("sourceType");
                }
                if ("File".equals(fileType)) {
                    JSONObject fileJson;
                    try {
                        // If userData can't be parsed, the step ends and fileUrl stays unset.
                        fileJson = new JSONObject(obj.getString("userData"));
                    } catch (Throwable ignored) {
                        return;
                    }
                    // optString returns an empty string for a missing key, so a File record
                    // without filePath gets no fileUrl.
                    String filePath = fileJson.optString("filePath");
                    if (!TextUtils.isEmpty(filePath)) {
                        // File entries are shared by filePath, so an existing ROFileUrl is reused
                        // rather than created again.
                        RealmQuery<DynamicRealmObject> fileUrlQuery = obj.getDynamicRealm().where("ROFileUrl");
                        fileUrlQuery.equalTo("filePath", filePath, Case.SENSITIVE);
                        DynamicRealmObject fileUrlObj = fileUrlQuery.findFirst();
                        if (fileUrlObj == null) {
                            fileUrlObj = obj.getDynamicRealm().createObject(filePath, "ROFileUrl");
                            fileUrlObj.setString("filePath", filePath);
                            fileUrlObj.setString("encryptedUrl", fileJson.optString("encryptedUrl"));
                            fileUrlObj.setString("md5", fileJson.optString("md5"));
                            fileUrlObj.setString("suffix", fileJson.optString("suffix"));
                            // A missing numeric key gives 0.0 through optDouble, and a missing
                            // string key gives "".
                            fileUrlObj.setDouble("length", fileJson.optDouble("length", 0.0));
                        }
                        obj.setObject("fileUrl", fileUrlObj);
                    }
                } else if ("Photo".equals(fileType) || "Movie".equals(fileType) || "Doodle".equals(fileType)) {
                    JSONObject mediaJson;
                    try {
                        if ("Doodle".equals(fileType)) {
                            mediaJson = new JSONObject(obj.getString("userData"));
                        } else {
                            mediaJson = new JSONObject(obj.getString("content"));
                        }
                    } catch (Throwable ignored) {
                        return;
                    }
                    // Media always gets a new ROFileUrl keyed by a random UUID. Doodles read their
                    // data from userData, other media from content.
                    DynamicRealmObject mediaFileUrl = obj.getDynamicRealm().createObject(UUID.randomUUID().toString(), "ROFileUrl");
                    mediaFileUrl.setString("encryptedUrl", mediaJson.optString("encryptedUrl"));
                    mediaFileUrl.setString("localPath", mediaJson.optString("localPath"));
                    mediaFileUrl.setString("thumbnailLocalPath", mediaJson.optString("thumbnailLocalPath"));
                    mediaFileUrl.setDouble("size", mediaJson.optDouble("size", 0.0));
                    // optLong gives 0 when duration is missing from the JSON.
                    mediaFileUrl.setLong(mediaJson.optLong("duration"), "duration");
                    mediaFileUrl.setString("transcript", mediaJson.optString("transcript"));
                    mediaFileUrl.setString("md5", mediaJson.optString("md5"));
                    mediaFileUrl.setString("suffix", mediaJson.optString("suffix"));
                    mediaFileUrl.setDouble("width", mediaJson.optDouble("width", 0.0));
                    mediaFileUrl.setDouble("height", mediaJson.optDouble("height", 0.0));
                    mediaFileUrl.setDouble("length", mediaJson.optDouble("length", 0.0));
                    mediaFileUrl.setDouble("thumbnailWidth", mediaJson.optDouble("thumbnailWidth", 0.0));
                    mediaFileUrl.setDouble("thumbnailHeight", mediaJson.optDouble("thumbnailHeight", 0.0));
                    mediaFileUrl.setString("movieTime", mediaJson.optString("movieTime"));
                    mediaFileUrl.setString("movieSize", mediaJson.optString("movieSize"));
                    mediaFileUrl.setString("movieUrl", mediaJson.optString("movieUrl"));
                    mediaFileUrl.setString("originalUrl", mediaJson.optString("originalUrl"));
                    mediaFileUrl.setDouble("fileExpiryDate", mediaJson.optDouble("fileExpiryDate", 0.0));
                    mediaFileUrl.setString("url", mediaJson.optString("url"));
                    mediaFileUrl.setString("infoType", mediaJson.optString("infoType"));
                    // The record is linked to the new object whatever its fields hold, including
                    // when all of them are defaults.
                    obj.setObject("fileUrl", mediaFileUrl);
                }
                break;
            case 9:
            case 10:
                // Only state 105 changes, to 104. Running the step again does nothing, because 104
                // no longer matches.
                if ((int) obj.getLong("state") != 105) {
                    return;
                }
                obj.setInt(104, "state");
                break;
            case 11:
                String id = obj.getString("id");
                RealmQuery<DynamicRealmObject> memberQuery = obj.getDynamicRealm().where("ServerMember");
                // Links every ServerMember whose id starts with this id followed by ".". Uses like
                // with a "*" wildcard.
                memberQuery.like("id", StringHelper.concat(id, ".*"), Case.SENSITIVE);
                // addAll appends the matches to the existing serverMembers list. For id "g1", a
                // member "g1.u7" matches "g1.*" and is linked.
                obj.getList("serverMembers").addAll(memberQuery.findAll());
                break;
            case 12:
                // createTime is copied into serverCreateTime as is.
                obj.setLong(obj.getLong("createTime"), "serverCreateTime");
                break;
            case 13:
                // Each record gets its own fresh random UUID, so migrated records do not share a
                // momentUuid.
                obj.setString("momentUuid", UUID.randomUUID().toString());
                break;
            case 14:
                // Only records with an empty momentId and a userStatus of 0 go on. Moment.Text
                // records are skipped on the next check.
                if (!TextUtils.isEmpty(obj.getString("momentId")) || (int) obj.getLong("userStatus") != 0) return;
                String type = obj.getString("type");
                if ("Moment.Text".equals(type)) return;
                RealmList<DynamicRealmObject> fileList = obj.getList("fileList");
                for (DynamicRealmObject fileInfo : fileList) {
                    // Every file entry gets video/mp4 when the type is Moment.Movie, and
                    // image/jpeg for any other non-text type.
                    fileInfo.setString("mimeType", "Moment.Movie".equals(type) ? "video/mp4" : "image/jpeg");
                }
                break;
            case 15:
                // Only type 3 changes, to 6. Every other type returns untouched.
                if ((int) obj.getLong("type") != 3) return;
                obj.setInt(6, "type");
                break;
            case 16:
            case 17:
            case 18:
                String type17 = obj.getString("type");

                // Only AudioCall, VideoCall and MinCall records get a duration. All others return
                // without a write.
                if (!"AudioCall".equals(type17) && !"VideoCall".equals(type17) && !"MinCall".equals(type17))
                    return;

                long startTime = obj.getLong("startTime");
                long endTime = obj.getLong("endTime");
                // Duration is endTime minus startTime, so start 1000 and end 61000 give 60000. A
                // missing end time can make it negative.
                obj.setLong(endTime - startTime, "duration");
                break;
            case 19:
                // Uses the same 100 to 109 range as the file step. Records outside it return.
                if ((int) obj.getLong("state") < 100 || (int) obj.getLong("state") > 109) return;
                // 补充本地缩略图信息
                type = obj.getString("type");
                if (BuildFlags.kidsEnabled && "Stranger".equals(type)) {
                    type = obj.getString("sourceType");
                }
                if ("Photo".equals(type) || "Movie".equals(type)) {
                    DynamicRealmObject fileUrl = obj.getObject("fileUrl");
                    // Only fills in the thumbnail when the fileUrl exists and has no thumbnail
                    // path yet.
                    if (fileUrl == null || !TextUtils.isEmpty(fileUrl.getString("thumbnailLocalPath")))
                        return;
                    JSONObject contentJson;
                    try {
                        // If content can't be parsed, the fileUrl keeps its empty thumbnail path.
                        contentJson = new JSONObject(obj.getString("content"));
                    } catch (Throwable ignored) {
                        return;
                    }
                    String thumbnailLocalPath = contentJson.optString("thumbnailLocalPath");
                    // A missing or empty thumbnailLocalPath in content leaves the fileUrl as it
                    // was.
                    if (TextUtils.isEmpty(thumbnailLocalPath)) return;
                    fileUrl.setString("thumbnailLocalPath", thumbnailLocalPath);
                }
                break;
            case 20:
                obj.setString("momentSource", "moment");
                break;
            case 21:
                // Only outgoing Photo records go on to the rewrite.
                if (obj.getBoolean("incoming")) {
                    return;
                }
                if (!"Photo".equals(obj.getString("type"))) {
                    return;
                }
                // The JSON read and rewritten here is the content field.
                String userData = obj.getString("content");
                try {
                    JSONObject userDataJson = new JSONObject(userData);
                    String compressedPath = userDataJson.optString("compressedPath");
                    if (!TextUtils.isEmpty(compressedPath)) {
                        Uri compressedPathUri = Uri.fromFile(new File(compressedPath));
                        userDataJson.put("localPath", compressedPathUri.toString());
                        userDataJson.remove("compressedPath");
                        obj.setString("content", userDataJson.toString());
                    }
                } catch (Throwable ignored) {
                }
                break;
            case 22:
                // Rotates states 102→100, 100→101, 101→102. Any other value is left unchanged.
                int state1 = (int) obj.getLong("state");
                // Zero marks "no change", since every mapped target is above zero. For example,
                // state 103 keeps its value.
                int targetState = 0;
                if (state1 == 102) {
                    targetState = 100;
                } else if (state1 == 100) {
                    targetState = 101;
                } else if (state1 == 101) {
                    targetState = 102;
                }
                if (targetState > 0) {
                    obj.setInt(targetState, "state");
                }
                return;
            case 23:
                type = obj.getString("type");
                // Records with no type, or with type None, get no callLog link.
                if (TextUtils.isEmpty(type) || "None".equals(type)) return;

                RealmQuery<DynamicRealmObject> rq = obj.getDynamicRealm().where("CallLog");
                rq.equalTo("uid", obj.getString("uid"), Case.SENSITIVE);
                // Links the newest CallLog with the same uid and state 110.
                rq.equalTo(110, "state");
                rq.sort("timestamp", Sort.DESCENDING);
                // Because of the descending sort, findFirst returns the matching log with the
                // highest timestamp. With no match, callLog is left as it was.
                DynamicRealmObject callLog = rq.findFirst();

                if (callLog == null) return;
                obj.setObject("callLog", callLog);
                break;
            case 24:
                // Only incoming messages after the cutoff timestamp are processed. Any parse error
                // leaves userData unchanged.
                if (!obj.getBoolean("incoming") || obj.getLong("timestamp") <= 1652371200000L) return; // 2022-05-12 16:00 UTC
                type = obj.getString("type");
                if (!"At".equals(type) && !"AtSelf".equals(type) && !"AtAll".equals(type)) return;
                try {
                    String userData2 = obj.getString("userData");
                    JSONObject userData2Json = new JSONObject(userData2);
                    // Each item in the data array loses its beginIndex key. userData is rewritten
                    // only when at least one item had that key, so records without it are not
                    // written.
                    JSONArray userDataArr = userData2Json.getJSONArray("data");
                    boolean update = false;
                    for (int i = 0; i < userDataArr.length(); i++) {
                        JSONObject userDataItem = userDataArr.getJSONObject(i);
                        if (userDataItem.has("beginIndex")) {
                            userDataItem.remove("beginIndex");
                            update = true;
                        }
                    }
                    if (update) {
                        obj.setString("userData", userData2Json.toString());
                    }
                } catch (Throwable ignored) {
                }
                break;
            case 25:
                type = obj.getString("type");
                if (!"Recall".equals(type)) return;
                // Every Recall record is set to state 108, whatever its earlier state.
                obj.setInt(108, "state");
                break;
            case 26:
                // sortKey is derived from the name field by SortKeyUtils, so it reflects whatever
                // name holds at this step.
                obj.setString("sortKey", SortKeyUtils.getSortKey(obj.getString("name")));
                break;
            case 27:
                // Each state is read once and moved at most one step, so 110→113 is not applied
                // after 99→110.
                int state27 = (int) obj.getLong("state");
                // For example, 108 becomes 112, while a record already at 112 becomes 111. Each
                // branch tests only the state read above.
                if (state27 == 99) {
                    obj.setInt(110, "state");
                } else if (state27 == 112) {
                    obj.setInt(111, "state");
                } else if (state27 == 108) {
                    obj.setInt(112, "state");
                } else if (state27 == 110) {
                    obj.setInt(113, "state");
                } else if (state27 == 111) {
                    obj.setInt(114, "state");
                }
                break;
            case 28:
                // isEmpty is true for both null and "". So a null name becomes "", and a non-empty
                // name is left alone.
                if (!TextUtils.isEmpty(obj.getString("name"))) return;
                obj.setString("name", "");
                break;
            default:
                // Any other version only changes kids-group stranger records, restoring their
                // sourceType as the type.
                if (!BuildFlags.kidsEnabled || !"Stranger".equals(obj.getString("type"))) {
                    return;
                }
                // The kidsGroupStranger flag keeps a record of the former Stranger status once the
                // type is replaced by sourceType.
                obj.setString("type", obj.getString("sourceType"));
                obj.setBoolean("kidsGroupStranger", true);
                return;
        }
    }
}
