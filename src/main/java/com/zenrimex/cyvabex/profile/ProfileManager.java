package com.zenrimex.cyvabex.profile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's profile: the uid, and the profile properties and app settings kept with it
 * as JSON by key.
 */
public class ProfileManager {

    private static final ProfileManager INSTANCE = new ProfileManager();

    /** The signed-in user's uid; ueUid is the same uid under the name the engine gives it. */
    public String uid;
    public String ueUid;
    public final JSONObject json = new JSONObject();

    public static ProfileManager getInstance() {
        return INSTANCE;
    }

    public String getUid() {
        return uid;
    }

    public String getUeUid() {
        return ueUid;
    }

    public String getDisplayName() {
        return json.optString("Basic.NickName");
    }

    /** Sets one property; a null value removes it. */
    public void put(Object value, String key) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }
}
