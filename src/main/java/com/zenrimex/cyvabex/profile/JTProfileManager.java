package com.zenrimex.cyvabex.profile;

import org.json.JSONObject;

/** The profile under the name the JT screens give it: the one ProfileManager, and its events. */
public final class JTProfileManager extends ProfileManager {

    /**
     * Only ProfileManager.INSTANCE calls this constructor, so getInstance's cast to this class
     * always succeeds.
     */
    JTProfileManager() {
    }

    public static JTProfileManager getInstance() {
        return (JTProfileManager) ProfileManager.getInstance();
    }

    /** The year-month a video recording request was first granted in a call. */
    public void setUserPropVideoRecordTimestamp(int yearMonth) {
        // The value comes first and the key second, in the order put takes them.
        put(yearMonth, "userPropVideoRecordTimestamp");
    }

    /** The year-month a voice recording request was first granted in a call. */
    public void setUserPropVoiceRecordTimestamp(int yearMonth) {
        put(yearMonth, "userPropVoiceRecordTimestamp");
    }

    /** The event ProfileManager posts; subscribers of either name get it. */
    public static class ProfileChangedEvent extends ProfileManager.ProfileChangedEvent {
        public ProfileChangedEvent(JSONObject data) {
            super(data);
        }
    }

    /**
     * refreshLocal posts this subclass; subscribers of either name get it.
     */
    public static class ProfileRefreshedEvent extends ProfileManager.ProfileRefreshedEvent {
        public ProfileRefreshedEvent(JSONObject data) {
            super(data);
        }
    }
}
