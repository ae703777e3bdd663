/*
 * Watches audio recording configuration changes and passes the owner's silenced state to it. Only
 * the configuration whose client session id matches the owner's AudioRecord is used.
 */
package unnamed;

import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;

import java.util.List;

public final class RecordingConfigCallback extends AudioManager.AudioRecordingCallback {
    public final SilenceAwareRecorder owner;

    public RecordingConfigCallback(SilenceAwareRecorder recorder) {
        this.owner = recorder;
    }

    @Override
    public final void onRecordingConfigChanged(List configs) {
        // The platform hands over a raw list, so it is cast to configurations here.
        for (AudioRecordingConfiguration configuration : (List<AudioRecordingConfiguration>) configs) {
            int sessionId = AudioRecordingCompat.getClientAudioSessionId(configuration);
            SilenceAwareRecorder owner = this.owner;
            // Matching by session id ignores other apps' recordings. The loop stops at the first
            // match, so duplicate matches are not reported.
            if (sessionId == owner.audioRecord.getAudioSessionId()) {
                owner.onClientSilenceChanged(CompatApi.isClientSilenced(configuration));
                break;
            }
        }
    }
}
