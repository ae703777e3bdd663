/*
 * Restarts the call's audio streams. doInBackground tries up to three times, stopping all streams
 * and pausing one second between failures. onPostExecute, on the UI thread, then falls back to the
 * normal audio mode and to default rates. If those attempts also fail, it shows an error dialog
 * and reports the failure. Any success leads to completeRestart with the flag given at
 * construction.
 */
package com.zenrimex.cyvabex;

import android.os.AsyncTask;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.zenrimex.cyvabex.analytics.Analytics3;
import com.cyvabex.cloud.zmf.ZmfAudio;
import com.cyvabex.ui.ErrorReporter;
import com.tencent.bugly.crashreport.CrashReport;

final class CallActivity$18 extends AsyncTask {

    final boolean val$restart;
    final CallActivity this$0;

    private Integer retryAudioRestart() {
        int rc = 0;
        int retry = 0;
        // rc stays 0 when not in a call, so the loop exits at once as a success. For example, two
        // failures and then a success cost two one-second sleeps. Three failures leave rc nonzero.
        do {
            if (retry < 3) {
                // The in-call check and the stream start both happen under the activity's lock, so
                // other code locking the activity cannot interleave between them.
                synchronized(this$0) {
                    if(this$0.isInCall()) {
                        rc = this$0.startAudioStreams(this$0.getPlaybackRate(), this$0.getRecordRate());
                    }
                }
                if (rc == 0) {
                    break;
                }
                
                // All input and output streams are stopped before the next attempt.
                ZmfAudio.inputStopAll();
                ZmfAudio.outputStopAll();
                retry++;
                try {
                    Thread.sleep(1000);
                } catch (Exception ex) {
                    ThrowableExtension.printStackTrace(ex);
                }
            } else {
                break;
            }
        } while (true);
        
        // Only the final failure code from the retry loop is logged.
        if (rc != 0) {
            Analytics3.logAudioStartFailed(this$0, String.valueOf(rc));
        }
        
        return Integer.valueOf(rc);
    }
    
    @Override
    protected final Object doInBackground(Object aobj[]) {
        return retryAudioRestart();
    }

    @Override
    protected final void onPostExecute(Object result) {
        int rc = ((Integer) result).intValue();
        
        if (rc != 0) {
            // If audio is no longer active, the method returns and completeRestart is not called.
            if (!this$0.isAudioActive()) {
                return;
            }
            if (this$0.audioManager != null) {
                try {
                    // Mode 0 is the normal audio mode. Exceptions from the audio manager are
                    // reported and do not stop the retry below.
                    if (this$0.audioManager.getMode() != 0) {
                        this$0.audioManager.setMode(0);
                    }
                } catch (Exception ex) {
                    CrashReport.postCatchedException(ex);                    
                }
            }
            
            // Rates 0 and 0 are tried first. If that fails, all streams are stopped and the device
            // playback and record rates are tried.
            rc = this$0.startAudioStreams(0, 0);
            if (rc != 0) {
                ZmfAudio.inputStopAll();
                ZmfAudio.outputStopAll();
                rc = this$0.startAudioStreams(this$0.getPlaybackRate(), this$0.getRecordRate());
            }
            // When both fallbacks fail, the streams are stopped, the microphone error dialog is
            // shown, and the code, device model, errorCount and callMode are reported.
            if (rc != 0) {
                ZmfAudio.inputStopAll();
                ZmfAudio.outputStopAll();
                this$0.showMicrophoneErrorDialog();
                
                Analytics3.logAudioRestartFailed(this$0, String.valueOf(rc));

                String msg = "call_audio_restart_failed" + ":" + rc;
                msg += CallActivity.getDeviceModel() + " outputFailed:" + this$0.errorCount + " inputFailed:" + this$0.callMode;
                ErrorReporter.report(0, false, msg, "call_audio_restart_failed");
                return;
            }
        }
        
        this$0.completeRestart(val$restart);
    }

    CallActivity$18(CallActivity callactivity, boolean flag) {
        this$0 = callactivity;
        val$restart = flag;
    }
}
