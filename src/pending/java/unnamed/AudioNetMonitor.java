/*
 * Keeps the lowest audio network status read for callId and queues handler message 1 a second
 * later.
 */
package unnamed;

import com.cyvabex.cloud.lemon.MtcCall;

public final class AudioNetMonitor {
    public int callId = -1;
    public final AudioNetHandler handler = new AudioNetHandler(this);
    public int netLevel = 2;

    public final void pollAudioNetState() {
        int i = MtcCall.Mtc_CallGetAudioNetSta(this.callId);
        // Starting from 2, readings 3, 1, 2 leave netLevel at 1.
        if (this.netLevel > i) {
            this.netLevel = i;
        }
        this.handler.sendEmptyMessageDelayed(1, 1000L);
    }
}
