/*
 * Converts a reserved conference between JSON and an object with a member list. The parser reads
 * 0/1 integer flags as booleans, converts user identities to user ids, and fills creatorName from
 * the matching member when the JSON gives none. toJsonString writes the settings back, converting
 * member ids to identities and naming the current local user as creator. The two methods use
 * different key sets, so parsing and writing back does not carry every field across.
 */
package com.zenrimex.cloud;

import android.text.TextUtils;

import com.cyvabex.cloud.lemon.MtcConfDb;
import com.cyvabex.cloud.lemon.MtcUe;
import com.cyvabex.cloud.lemon.MtcUser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JCConferenceReserveInfo {
    public static class ReserveMember {
        public String identify;
        /**
         * toJsonString gives only the value 1 special handling. The parser never sets it, so
         * parsed members keep 0.
         */
        public int identifyType;
        public String displayName;
        public String expandInfo;
        public boolean chairman;
    }

    public List<ReserveMember> members = new ArrayList<>();
    public boolean allMute;
    /**
     * Defaults to true, matching the parser's default of 1 for a missing isAllVideo.
     */
    public boolean allVideo = true;
    public boolean allowJoinBeforeChairman;
    public String password;
    public String creator;
    public String creatorName;
    /**
     * Parsed with optLong but written out as a decimal string.
     */
    public long startTime;
    public int duration;
    public String title;
    public int modifyTime;
    public int mediaType;
    public int state;
    public String uuid;
    public String confNumber;
    public int memberMaxCount;

    public boolean chairmanVideoOpen;
    public boolean memberVideoOpen;

    /**
     * Returns null on empty input or malformed JSON, including a malformed memberList. Missing
     * keys give 0, false or empty values, except isAllVideo, which defaults to true.
     */
    public static JCConferenceReserveInfo jsonStringToReserveInfo(String reserveInfoJsonString) {
        if (TextUtils.isEmpty(reserveInfoJsonString)) {
            return null;
        }
        try {
            JSONObject reserveInfoJsonObject = new JSONObject(reserveInfoJsonString);
            JCConferenceReserveInfo info = new JCConferenceReserveInfo();
            info.chairmanVideoOpen = reserveInfoJsonObject.optInt("isOpenedChairmanVideo") == 1;
            info.memberVideoOpen = reserveInfoJsonObject.optInt("isOpenedMemberVideo") == 1;
            info.allowJoinBeforeChairman = reserveInfoJsonObject.optInt("isJoinConferenceBeforeChairman") == 1;
            info.allMute = reserveInfoJsonObject.optInt("isAllMute", 0) == 1;
            info.allVideo = reserveInfoJsonObject.optInt("isAllVideo", 1) == 1;
            info.password = reserveInfoJsonObject.optString("password", "");
            // The creator goes through the same id conversion as each member's identity, so the
            // comparison below matches like with like.
            info.creator = MtcEngine.getInstance().userUriToUserId(reserveInfoJsonObject.optString("createUserIdentity"));
            info.creatorName = reserveInfoJsonObject.optString("creatorName", "");
            // optString returns the text of a nested array as well as a plain string, and that
            // text is parsed again below.
            String memberListJsonString =  reserveInfoJsonObject.optString("memberList");
            if (!TextUtils.isEmpty(memberListJsonString)) {
                JSONArray memberJsonArray = new JSONArray(memberListJsonString);
                for (int i = 0; i < memberJsonArray.length(); i++) {
                    JSONObject memberJsonObject = memberJsonArray.getJSONObject(i);
                    ReserveMember member = new ReserveMember();
                    member.identify = MtcEngine.getInstance().userUriToUserId(memberJsonObject.optString("userIdentity"));
                    member.displayName = memberJsonObject.optString("memberName", "");
                    member.expandInfo = memberJsonObject.optString("memberExpand", "");
                    member.chairman = memberJsonObject.optInt("isChairman") == 1;
                    info.members.add(member);

                    // Only runs while creatorName is still empty, so the first member matching the
                    // creator that has a non-empty name supplies it.
                    if (TextUtils.isEmpty(info.creatorName) && TextUtils.equals(info.creator, member.identify)) {
                        info.creatorName = member.displayName;
                    }
                }
            }
            info.startTime = reserveInfoJsonObject.optLong("startTime");
            info.duration = reserveInfoJsonObject.optInt("keepDuration");
            info.title = reserveInfoJsonObject.optString("title");
            info.mediaType = reserveInfoJsonObject.optInt("mediaType");
            info.modifyTime = reserveInfoJsonObject.optInt("modifiedTime");
            info.state = reserveInfoJsonObject.optInt("confStatus");
            info.uuid = reserveInfoJsonObject.optString("confUuid");
            info.confNumber = reserveInfoJsonObject.optString("confId");
            info.memberMaxCount = reserveInfoJsonObject.optInt("memberCount");
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns an empty string if a put fails. confNumber goes out under ownerConfId, with "0" when
     * empty. uuid, state, creatorName and modifyTime are not written.
     */
    public String toJsonString() {
        try {
            JSONObject infoJsonObject = new JSONObject();

            infoJsonObject.put("isOpenedChairmanVideo", chairmanVideoOpen ? 1 : 0);
            infoJsonObject.put("isOpenedMemberVideo", memberVideoOpen ? 1 : 0);
            infoJsonObject.put("isJoinConferenceBeforeChairman", allowJoinBeforeChairman ? 1 : 0);
            infoJsonObject.put("isAllVideo", allVideo ? 1 : 0);
            infoJsonObject.put("isAllMute", allMute ? 1 : 0);
            infoJsonObject.put("ownerConfId", TextUtils.isEmpty(confNumber) ? "0" : confNumber);
            infoJsonObject.put("title", title);
            infoJsonObject.put("password", password);
            // The creator is taken from the local user, as uid or uri according to the MtcConfDb
            // setting, not from the creator field.
            infoJsonObject.put("createUserIdentity",
                    MtcConfDb.Mtc_ConfDbGetUseUid() ? MtcUe.Mtc_UeGetUid() : MtcUe.Mtc_UeGetUri());
            infoJsonObject.put("memberCount", memberMaxCount);

            // An empty member list leaves out the memberList key entirely rather than writing an
            // empty array.
            if (members.size() > 0) {
                JSONArray memberArray = new JSONArray();
                for (ReserveMember member : members) {
                    JSONObject memberObject = new JSONObject();
                    String identity = MtcEngine.getInstance().userIdToUserUri(member.identify);
                    // For identifyType 1, the converted identity is replaced by one built with
                    // Mtc_UserFormUri and the constant 2.
                    if (member.identifyType == 1) {
                        identity = MtcUser.Mtc_UserFormUri(2, member.identify);
                    }
                    memberObject.put("userIdentity", identity);
                    memberObject.put("memberName", member.displayName);
                    memberObject.put("memberExpand", member.expandInfo);
                    memberObject.put("isChairman", member.chairman ? 1 : 0);
                    memberArray.put(memberObject);
                }
                infoJsonObject.put("memberList", memberArray);
            }
            // Written as a string, while jsonStringToReserveInfo reads startTime with optLong.
            infoJsonObject.put("startTime", String.valueOf(startTime));
            infoJsonObject.put("keepDuration",duration);
            infoJsonObject.put("mediaType", mediaType);
            return infoJsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
