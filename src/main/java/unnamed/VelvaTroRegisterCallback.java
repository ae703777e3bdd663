/*
 * Logs how an SDK event registration turned out: failures with their code and message, and success
 * as a single line.
 */
package unnamed;

import ai.velvatro.sdk.VelvaTroEvent;
import ai.velvatro.sdk.EventResponse;

public final class VelvaTroRegisterCallback implements VelvaTroEvent.VelvaTroEventCallback {
    @Override
    public final void onFailure(int i, String str) {
        // getClass() throws if the message is null, so no log line is written in that case.
        str.getClass();
        com.zenrimex.cyvabex.utils.LogUtils.e("JTVelvaTroManager", "register onFailure, code:" + i + ", msg:" + str);
    }

    @Override
    public final void onSuccess(EventResponse eventResponse) {
        eventResponse.getClass();
        com.zenrimex.cyvabex.utils.LogUtils.printLog(3, "JTVelvaTroManager", "register onSuccess");
    }
}
