package unnamed;

import ai.velvatro.sdk.VelvaTroEvent;
import ai.velvatro.sdk.EventResponse;

/**
 * Callback for the VelvaTro login event; it only logs the outcome and takes no further action on
 * either path.
 */
public final class LoginEventCallback implements VelvaTroEvent.VelvaTroEventCallback {
    @Override
    public final void onFailure(int i, String str) {
        // The code and message are logged exactly as the SDK delivers them.
        com.zenrimex.cyvabex.utils.LogUtils.e("JTVelvaTroManager", "login onFailure, code:" + i + ", msg:" + str);
    }

    @Override
    public final void onSuccess(EventResponse eventResponse) {
        com.zenrimex.cyvabex.utils.LogUtils.printLog(3, "JTVelvaTroManager", "login onSuccess");
    }
}
