package com.zenrimex.cyvabex.profile;

/** The profile under the name the JT screens give it: the same ProfileManager. */
public final class JTProfileManager {

    private JTProfileManager() {
    }

    public static ProfileManager getInstance() {
        return ProfileManager.getInstance();
    }
}
