/*
 * Holds one scheduled conference with its member list and converts it to and from a JSON string.
 * fromJson builds a new instance, turning 0/1 integers into booleans, reading memberList from
 * either an array or a string, and filling creatorName from the members when it is absent. toJson
 * writes the same 0/1 encoding, with the local user as creator and the conference id under a
 * different key. The two methods do not write and read the same key set, so a round trip does not
 * restore every field.
 */
package unnamed;

import android.text.TextUtils;

import com.cyvabex.cloud.lemon.MtcConfDb;
import com.cyvabex.cloud.lemon.MtcUe;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类封装了会议数据
 */
public final class ScheduledConfInfo {

    public String confUuid;
    public String confId;
    public String title;
    public String password;
    public String creatorIdentity;
    public String creatorName;
    public int memberCount;

    /**
     * Read with optLong, so a missing key gives 0; toJson writes it back as a decimal string.
     */
    public long startTime;
    public int keepDuration;
    public int mediaType;
    public int confStatus;
    public boolean chairmanVideoOpened;
    public boolean memberVideoOpened;
    public boolean joinBeforeChairman;
    public boolean allMute;
    public boolean allVideo = true;

    /**
     * Never null; fromJson appends in memberList order and toJson writes in the same order.
     */
    public ArrayList<MemberInfo> members = new ArrayList<>();

    /**
     * Returns null for null or empty input and for malformed JSON. Flags are true only when the
     * field is exactly 1; absent fields fall back to the optJson defaults.
     */
    public static ScheduledConfInfo fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jo = new JSONObject(json);
            ScheduledConfInfo data = new ScheduledConfInfo();
            data.chairmanVideoOpened = jo.optInt("isOpenedChairmanVideo") == 1;
            data.memberVideoOpened = jo.optInt("isOpenedMemberVideo") == 1;
            data.joinBeforeChairman = jo.optInt("isJoinConferenceBeforeChairman") == 1;
            data.allMute = jo.optInt("isAllMute", 0) == 1;
            // Unlike the other flags, a missing isAllVideo counts as enabled, matching the field
            // default of true.
            data.allVideo = jo.optInt("isAllVideo", 1) == 1;
            data.password = jo.optString("password", "");
            // There is no fallback here, so a missing key gives an empty string, and the
            // creatorName lookup below can then match only a member whose userIdentity is also
            // missing or empty.
            data.creatorIdentity = jo.optString("createUserIdentity");
            data.creatorName = jo.optString("creatorName", "");

            // memberList is read as a string and parsed again, so it works whether the value is a
            // nested array or a JSON-encoded string.
            String memberString = jo.optString("memberList");
            if (!TextUtils.isEmpty(memberString)) {
                // Throws JSONException when the text is not an array, which makes fromJson return
                // null for the whole object.
                JSONArray ja = new JSONArray(memberString);
                for (int i = 0; i < ja.length(); i++) {
                    // A non-object element throws JSONException, which discards the whole result
                    // rather than skipping the member.
                    JSONObject memberJo = ja.getJSONObject(i);
                    MemberInfo m = new MemberInfo();
                    m.userIdentity = memberJo.optString("userIdentity");
                    m.memberName = memberJo.optString("memberName", "");
                    m.memberExpand = memberJo.optString("memberExpand", "");
                    m.chairman = memberJo.optInt("isChairman") == 1;
                    data.members.add(m);
                    // Falls back to the first member whose identity matches the creator, only
                    // while no creatorName was given or found.
                    if (TextUtils.isEmpty(data.creatorName) && TextUtils.equals(data.creatorIdentity, m.userIdentity)) {
                        // Example: creatorName is missing, createUserIdentity is "u2", and the
                        // members are u1, then u2 named "Bo". The loop sets creatorName to "Bo" at
                        // index 1. Later matches are ignored because the name is no longer empty,
                        // unless the matched memberName was itself empty.
                        data.creatorName = m.memberName;
                    }
                }
            }

            // 设置所需信息
            data.startTime = jo.optLong("startTime");
            data.keepDuration = jo.optInt("keepDuration");
            data.title = jo.optString("title");
            data.mediaType = jo.optInt("mediaType");
            // The value is read and discarded.
            jo.optInt("modifiedTime");
            data.confStatus = jo.optInt("confStatus");
            data.confUuid = jo.optString("confUuid");
            data.confId = jo.optString("confId");
            data.memberCount = jo.optInt("memberCount");

            return data;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns an empty string if any put fails. Only a subset of fields is written; confStatus,
     * confUuid and creatorName are not.
     */
    public final String toJson() {
        try {
            JSONObject jo = new JSONObject();
            jo.put("isOpenedChairmanVideo", chairmanVideoOpened ? 1 : 0);
            jo.put("isOpenedMemberVideo", memberVideoOpened ? 1 : 0);
            jo.put("isJoinConferenceBeforeChairman", joinBeforeChairman ? 1 : 0);
            jo.put("isAllVideo", allVideo ? 1 : 0);
            jo.put("isAllMute", allMute ? 1 : 0);

            // An empty or null confId is sent as "0".
            jo.put("ownerConfId", TextUtils.isEmpty(confId) ? "0" : confId);
            // A null title or password removes the key instead of writing null, because
            // JSONObject.put with a null value drops the mapping.
            jo.put("title", title);
            jo.put("password", password);
            // The creator is always the local user, not creatorIdentity, picking uid or uri by the
            // conf database setting.
            jo.put("createUserIdentity", MtcConfDb.Mtc_ConfDbGetUseUid() ? MtcUe.Mtc_UeGetUid() : MtcUe.Mtc_UeGetUri());
            jo.put("memberCount", memberCount);

            // memberList is omitted entirely when there are no members, so fromJson yields an
            // empty list.
            if (!members.isEmpty()) {
                JSONArray ja = new JSONArray();
                for (MemberInfo member : members) {
                    JSONObject jo1 = new JSONObject();
                    jo1.put("userIdentity", member.userIdentity);
                    jo1.put("memberName", member.memberName);
                    jo1.put("memberExpand", member.memberExpand);
                    jo1.put("isChairman", member.chairman ? 1 : 0);
                    ja.put(jo1);
                }
                // Stored as a nested array; fromJson's optString turns it back into text before
                // parsing it again.
                jo.put("memberList", ja);
            }

            // 设置所需信息
            jo.put("startTime", String.valueOf(startTime));
            jo.put("keepDuration", keepDuration);
            jo.put("mediaType", mediaType);
            String result = jo.toString();

            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }
}
