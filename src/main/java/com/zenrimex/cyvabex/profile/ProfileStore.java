package com.zenrimex.cyvabex.profile;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/** Profile properties set together: set() collects them, commit() puts them in the profile. */
public final class ProfileStore {

    private final JSONObject pending = new JSONObject();

    private ProfileStore() {
    }

    public static ProfileStore getInstance() {
        // Each call returns a new, empty batch, so values set on one instance are never seen by
        // another.
        return new ProfileStore();
    }

    /** The country of the profile's phone number, or "" when it has none. */
    public String getPhoneCountry() {
        return ProfileManager.getInstance().getPhoneCountry();
    }

    public ProfileStore set(String key, String value) {
        try {
            pending.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
        return this;
    }

    public void commit() {
        for (Iterator<String> keys = pending.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Each key is put on its own, giving one save and one ProfileChangedEvent per key.
            // Nothing clears the pending values, so a second commit puts them all again.
            ProfileManager.getInstance().put(pending.opt(key), key);
        }
    }
}
