/*
 * Android recording-configuration callback that, on each change, finds the first configuration
 * whose session id equals AudioInputMonitor.bufferSize and stores in
 * AudioInputMonitor.recordingActive whether that client is silenced, then logs every configuration
 * in the list. Matching and logging are two separate passes over the same list.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;

import java.util.Iterator;
import java.util.List;

public final class AudioInputLogger extends AudioManager.AudioRecordingCallback {
    public final void onRecordingConfigChanged(List list) {
        // Throws on a null list before any state changes.
        list.getClass();
        AudioInputMonitor audioInputMonitor = AudioInputMonitor.INSTANCE;
        Iterator it = list.iterator();
        Object found;
        // Linear search; found stays null when no session id matches, including for an empty list.
        while (true) {
            if (it.hasNext()) {
                Object next = it.next();
                if (AndroidApiCompat3.getRecordingSessionId((AudioRecordingConfiguration) next) == AudioInputMonitor.bufferSize) {
                    found = next;
                    break;
                }
            } else {
                found = null;
                break;
            }
        }
        boolean z = false;
        // The flag is true only when a match exists and is silenced; no match resets it to false.
        if (((AudioRecordingConfiguration) found) != null && ((AudioRecordingConfiguration) found).isClientSilenced()) {
            z = true;
        }
        AudioInputMonitor.recordingActive = z;
        // Logs each entry at level 3 with its session id, source name and silenced state, whether
        // or not it matched.
        Iterator it2 = list.iterator();
        while (it2.hasNext()) {
            AudioRecordingConfiguration audioRecordingConfiguration = (AudioRecordingConfiguration) it2.next();
            int recordingSessionId = AndroidApiCompat3.getRecordingSessionId(audioRecordingConfiguration);
            AudioInputMonitor audioInputMonitor2 = AudioInputMonitor.INSTANCE;
            int recordingAudioSource = AndroidApiCompat3.getRecordingAudioSource(audioRecordingConfiguration);
            audioInputMonitor2.getClass();
            String audioSourceName = AudioInputMonitor.sourceName(recordingAudioSource);
            boolean isClientSilenced = audioRecordingConfiguration.isClientSilenced();
            LogUtils.printLog(3, "JTAudio.Input", audioRecordingConfiguration + ", " + recordingSessionId + ", " + audioSourceName + ", " + isClientSilenced);
        }
    }
}
