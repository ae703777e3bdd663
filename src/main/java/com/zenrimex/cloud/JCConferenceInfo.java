/*
 * Holds one conference's state for the SDK. updatePropertyWithJson merges the engine's conference
 * JSON key by key, so repeated calls overwrite only what each JSON carries. The has* flags record
 * which on/off properties were present, and updateWithCommandInfo copies only those flagged
 * properties, plus a non-null title, from a command's partial info onto this one. Participants
 * live in a list matched by user id or uri; pending operations live in a cookie list matched by
 * their int cookie.
 */
package com.zenrimex.cloud;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A conference as the SDK knows it: the engine's conference id, the properties the engine sends as
 * the "conference" JSON (confId number, confUuid, title, creator, lock, all-mute, join before
 * chairman, times), its participants with self among them, and the operations waiting for a
 * result.
 */
public class JCConferenceInfo {

    /**
     * The engine's int handle, set only by the one-argument constructor. The JSON never touches
     * it, so an instance from jsonToConferenceInfo keeps 0.
     */
    private int confId;
    /**
     * Filled from the JSON key "confId", the conference number as a string, which is separate from
     * the int confId above.
     */
    private String confNumber;
    private String uuid;
    private String title;
    private String creator;
    private String creatorName;
    private String password;
    private long startTime;
    private long createTime;
    private boolean allMute;
    private boolean allowJoinBeforeChairman;
    /**
     * These are set once the JSON carried the matching key. They let a partial command info say
     * which of lock, allMute and allowJoinBeforeChairman it changes, since a false value alone
     * can't tell an "off" from a key that was never sent.
     */
    private boolean hasLock;
    private boolean hasAllMute;
    private boolean hasJoinBeforeChairman;
    /** The app's own data its creator put on the conference (start config "confExpand"). */
    private String confExpand;

    public boolean lock;
    public boolean jsmsJoinOk;
    public boolean msgJoinOk;
    public boolean spkMute;
    public boolean deliveryExist;
    public boolean mUploadAudio;
    public boolean mUploadVideo;
    public boolean mSubscribeAudio = true;
    public int capacity;
    public int resolution;
    public int mCdnState;
    public int mRecordState;
    public String mCdnUri;
    public String mRecordParam;
    public String mDeliveryUri;
    public String mScreenUserId;
    public String mScreenRenderId;
    public String userData;
    public JCConferenceParticipant mSelf;
    /**
     * getParticipants hands out this list itself, not a copy, so a caller's changes change this
     * conference.
     */
    public final List<JCConferenceParticipant> mParticipants = new ArrayList<>();
    /**
     * Operations waiting for a result; getCookie finds one by its int cookie and removeCookie
     * drops it.
     */
    private final List<JCConferenceCookie> mCookies = new ArrayList<>();

    public JCConferenceInfo() {
    }

    /** A conference being started or joined: the id is what the engine's start/join returned. */
    public JCConferenceInfo(int confId) {
        this.confId = confId;
    }

    /** Reads the "conference" JSON the engine sends; null when it is no JSON object. */
    public static JCConferenceInfo jsonToConferenceInfo(String json) {
        // Null or empty input returns null without building an instance.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JCConferenceInfo info = new JCConferenceInfo();
        return info.updatePropertyWithJson(json) ? info : null;
    }

    /** Takes the properties the JSON has; returns whether it was a JSON object. */
    public boolean updatePropertyWithJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            // The constructor throws before any field is touched, so a string that is not a JSON
            // object leaves this instance unchanged and returns false. The opt* reads below never
            // throw.
            JSONObject o = new JSONObject(json);
            if (o.has("confId")) {
                confNumber = o.optString("confId");
            }
            if (o.has("confUuid")) {
                uuid = o.optString("confUuid");
            }
            if (o.has("title")) {
                title = o.optString("title");
            }
            if (o.has("createUserIdentity")) {
                // The creator arrives as a user uri and is stored as the engine's user id.
                creator = MtcEngine.getInstance().userUriToUserId(o.optString("createUserIdentity"));
            }
            if (o.has("creatorName")) {
                creatorName = o.optString("creatorName");
            }
            if (o.has("password")) {
                password = o.optString("password");
            }
            if (o.has("startTime")) {
                startTime = o.optLong("startTime");
            }
            if (o.has("createTime")) {
                createTime = o.optLong("createTime");
            }
            if (o.has("isLock")) {
                // Only the number 1 means true; 0, any other number or a non-number reads as
                // false. For {"isLock":0}, lock becomes false and hasLock becomes true, so a
                // command built from it can unlock.
                lock = o.optInt("isLock") == 1;
                hasLock = true;
            }
            if (o.has("isAllMute")) {
                allMute = o.optInt("isAllMute") == 1;
                hasAllMute = true;
            }
            if (o.has("confExpand")) {
                confExpand = o.optString("confExpand");
            }
            if (o.has("isJoinConferenceBeforeChairman")) {
                allowJoinBeforeChairman = o.optInt("isJoinConferenceBeforeChairman") == 1;
                hasJoinBeforeChairman = true;
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /** A command changes the conference's properties: its changedConfInfo carries the new ones. */
    public void updateWithCommandInfo(JCConferenceCommandInfo commandInfo) {
        JCConferenceInfo changed = commandInfo.changedConfInfo;
        // Returns with no change when the command carried no properties.
        if (changed == null) {
            return;
        }
        if (changed.hasLock) {
            lock = changed.lock;
        }
        if (changed.hasAllMute) {
            allMute = changed.allMute;
        }
        if (changed.hasJoinBeforeChairman) {
            allowJoinBeforeChairman = changed.allowJoinBeforeChairman;
        }
        // Title has no flag. An absent title stays null after parsing, while an empty string from
        // the JSON still replaces the current title.
        if (changed.title != null) {
            title = changed.title;
        }
    }

    public int getConfId() {
        return confId;
    }

    public String getConfNumber() {
        return confNumber;
    }

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public String getCreator() {
        return creator;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getPassword() {
        return password;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getConfExpand() {
        return confExpand;
    }

    public boolean getLock() {
        return lock;
    }

    public boolean getAllMute() {
        return allMute;
    }

    public boolean getAllowJoinBeforeChairman() {
        return allowJoinBeforeChairman;
    }

    public String getScreenUserId() {
        return mScreenUserId;
    }

    public String getScreenRenderId() {
        return mScreenRenderId;
    }

    public JCConferenceParticipant getSelf() {
        return mSelf;
    }

    public List<JCConferenceParticipant> getParticipants() {
        return mParticipants;
    }

    /**
     * A linear search where the first participant with an equal userId wins. With
     * TextUtils.equals, a null userId matches a participant whose userId is null.
     */
    public JCConferenceParticipant getParticipant(String userId) {
        for (JCConferenceParticipant p : mParticipants) {
            if (TextUtils.equals(p.userId, userId)) {
                return p;
            }
        }
        return null;
    }

    public JCConferenceParticipant getParticipantWithUri(String uri) {
        for (JCConferenceParticipant p : mParticipants) {
            if (TextUtils.equals(p.uri, uri)) {
                return p;
            }
        }
        return null;
    }

    /** Adds a participant, or takes the new one in place of the one with its user id. */
    public void addOrUpdateParticipant(JCConferenceParticipant participant) {
        // Replacing keeps the participant's place in the list. The old object is swapped out
        // whole, so nothing is carried over from it.
        for (int i = 0; i < mParticipants.size(); i++) {
            if (TextUtils.equals(mParticipants.get(i).userId, participant.userId)) {
                mParticipants.set(i, participant);
                return;
            }
        }
        mParticipants.add(participant);
    }

    public void addCookie(JCConferenceCookie cookie) {
        mCookies.add(cookie);
    }

    public void removeCookie(JCConferenceCookie cookie) {
        mCookies.remove(cookie);
    }

    /**
     * Returns the first pending operation with that cookie number, or null when none is waiting.
     */
    public JCConferenceCookie getCookie(int cookie) {
        for (JCConferenceCookie c : mCookies) {
            if (c.cookie == cookie) {
                return c;
            }
        }
        return null;
    }
}
