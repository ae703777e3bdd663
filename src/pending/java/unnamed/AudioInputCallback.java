/*
 * Watches audio-engine callbacks and turns input errors into a delayed recovery pass over active
 * calls. A qualifying error is stored in pendingError, and run is posted on the main handler for
 * 3000 ms later. If audio resumes before then, the post is cancelled and each listener refreshes
 * its input instead. When run fires it tears down or refreshes each call and may copy the error
 * into lastError, which finalize reports once and clears. The three fields are shared between
 * these callbacks and the posted run.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.cyvabex.cloud.zmf.ZmfAudio;

import java.util.ArrayList;
import kotlin.text.StringsKt;

public final class AudioInputCallback implements ZmfAudio.Callback, Runnable {
    /**
     * Set only by run, when no recording is active, audio is enabled and the screen is
     * interactive; finalize resets it to an empty string after reporting.
     */
    public String lastError;
    /**
     * True from posting until run executes, so a burst of errors schedules only one delayed pass.
     */
    public boolean retryScheduled;
    /**
     * Latest qualifying error; non-null means a recovery pass is pending.
     */
    public String pendingError;

    @Override
    public final void audioDidResume(String mediaType) {
        // A null media type throws NullPointerException here, before anything is logged.
        mediaType.getClass();
        LogUtils.printLog(3, "JTAudio.Input", "audioDidResume:" + mediaType);
        // Acts only when an error is pending; a resume with no prior error just logs.
        if (this.pendingError != null) {
            this.pendingError = null;
            this.retryScheduled = false;
            MtcDelegate.mainHandler.removeCallbacks(this);
            LogUtils.printLog(3, "JTAudio.Input", "audioDidResume.callback");
            ArrayList listeners = AudioInputMonitor.pendingCallbacks;
            int size = listeners.size();
            int i = 0;
            // Each listener is cast to JTCall, so a listener of another class fails here with
            // ClassCastException.
            while (i < size) {
                Object o = listeners.get(i);
                i++;
                ((JTCall) (AudioInputListener) o).refreshAudioInput();
            }
        }
    }

    @Override
    public final void audioErrorOccurred(String mediaType) {
        mediaType.getClass();
        LogUtils.e("JTAudio.Input", "audioErrorOccurred:" + mediaType);
        // The match is case-sensitive: "audio input failed" qualifies, while "input invalid ms"
        // and "output failed" do not. A later qualifying error overwrites pendingError but does
        // not restart the 3000 ms delay.
        if (StringsKt.contains(mediaType, "input", false) && !StringsKt.contains(mediaType, "invalid ms", false)) {
            this.pendingError = mediaType;
            if (!this.retryScheduled) {
                this.retryScheduled = true;
                MtcDelegate.mainHandler.postDelayed(this, 3000);
            }
        }
    }

    @Override
    public final void finalize() {
        // Cancels any posted run, then reports lastError once, and only when it is non-empty.
        this.pendingError = null;
        this.retryScheduled = false;
        MtcDelegate.mainHandler.removeCallbacks(this);
        if (this.lastError != null && this.lastError.length() > 0) {
            DiagnosticsHandler.report("audio_error_occurred:" + this.lastError, "audio_error_occurred", false);
            this.lastError = "";
        }
    }

    @Override
    public final void inputDidStart(String mediaType, int i, int i2) {
        mediaType.getClass();
        LogUtils.printLog(3, "JTAudio.Input", "inputDidStart");
        ArrayList listeners = AudioInputMonitor.pendingCallbacks;
        int size = listeners.size();
        int i3 = 0;
        // This loop only null-checks each listener through getClass and notifies none of them.
        while (i3 < size) {
            Object o = listeners.get(i3);
            i3++;
            ((AudioInputListener) o).getClass();
        }
    }

    @Override
    public final void inputRequestStart(String mediaType, int i, int i2, int i3, int i4) {
    }

    @Override
    public final void inputRequestStop(String mediaType) {
    }

    @Override
    public final void inputVolume(String mediaType, int i, int i2, int i3, int i4) {
    }

    @Override
    public final void outputDidStart(String mediaType, int i, int i2) {
    }

    @Override
    public final void outputRequestStart(String mediaType, int i, int i2) {
    }

    @Override
    public final void outputRequestStop(String mediaType) {
    }

    @Override
    public final void outputVolume(String mediaType, int i, int i2, int i3, int i4) {
    }

    @Override
    public final void run() {
        boolean audioEnabled = false;
        // Cleared first so that an error arriving during or after this pass can schedule another
        // run.
        this.retryScheduled = false;
        String str = this.pendingError;
        if (str != null) {
            LogUtils.e("JTAudio.Input", "audioErrorOccurred.callback:" + str);
            ArrayList listeners = AudioInputMonitor.pendingCallbacks;
            int size = listeners.size();
            int i = 0;
            while (i < size) {
                Object o = listeners.get(i);
                i++;
                JTCall call = (JTCall) (AudioInputListener) o;
                int state = call.state;
                // A call whose state is below 8 is destroyed when its media never started or its
                // state is 6 or 7. For example, state 7 with media started is destroyed, state 5
                // with media started is refreshed, and state 8 or above is always refreshed. The
                // destroy is posted, so it runs after this loop ends.
                if (state < 8 && (!call.mediaStarted || state >= 6)) {
                    MtcDelegate.mainHandler.post(new RunnableComponentDestroy(call, 7));
                } else {
                    call.refreshAudioInput();
                }
            }
            // The error is kept for reporting only when no recording is active, a route controller
            // exists with audio enabled, and the screen is interactive. A missing controller
            // leaves audioEnabled false.
            if (!AudioInputMonitor.recordingActive) {
                AudioRouteManager.INSTANCE.getClass();
                AudioManagerController controller = AudioRouteManager.commandSender;
                if (controller != null) {
                    audioEnabled = controller.settings.audio.enabled;
                }
                if (audioEnabled && ScreenUtils.isInteractive()) {
                    str = this.pendingError;
                    str.getClass();
                    this.lastError = str;
                }
            }
        }
    }
}
