/*
 * Process-wide singleton holding push type, app id and token. isEnable is true once a non-empty
 * token is stored. The no-argument updateToken forwards the stored fields to the three-argument
 * form.
 */
package com.zenrimex.cyvabex.push;

import android.text.TextUtils;

public class PushManager {

    /**
     * -1 is the initial value before any type is stored.
     */
    public int pushType = -1;

    public String token;

    public String appId;

    private PushManager() {

    }

    public static PushManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void updateToken(int pushType, String appId, String token) {
    }

    public void updateToken() {
        updateToken(pushType, appId, token);
    }

    public boolean isEnable() {
        return !TextUtils.isEmpty(token);
    }

    public void onMtcNotify(String path, int result, String data) {
    }

    public static class SingletonHolder {
        public static final PushManager INSTANCE = new PushManager();
    }

}
