package unnamed;

import android.util.Log;

import ai.velvatro.sdk.events.VelvaTroEvent;
import ai.velvatro.sdk.request.response.EventResponse;

/**
 * Logs the result of a VelvaTro logout.
 */
public final class VelvaTroLogoutCallback implements VelvaTroEvent.VelvaTroEventCallback {
    /**
     * Logs only; a successful logout needs no further action.
     */
    @Override
    public final void onSuccess(EventResponse result) {
        CyvaBexLog.printLog(Log.DEBUG, "JTVelvaTroManager", "logout onSuccess");
    }

    @Override
    public final void onFailure(int code, String errorMessage) {
        // Logs the failure with its code and message; nothing is retried.
        CyvaBexLog.logError("JTVelvaTroManager",
                "logout onFailure, code:" + code + ", msg:" + errorMessage);
    }
}
