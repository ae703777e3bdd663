/*
 * A singleton that counts audio input users by id and, on API 29 or higher, logs the active
 * recording configurations and registers a recording callback. initialize does its work only when
 * addId reports the id as added, and release only when removeId reports it removed. The two share
 * the static audioManager and recordingCallback, so release relies on initialize having set them.
 * hasActiveRecording says whether voice-communication input is active, using inputState when
 * present and otherwise the system's recording configurations.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.app.Application;
import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;

import java.util.ArrayList;
import java.util.List;

// Tracks audio input users by id and, on API 29+, logs and watches active recording configurations.
public final class AudioInputMonitor extends ConnectedState {
    public static final AudioInputMonitor INSTANCE = new AudioInputMonitor(3, false);
    public static final ArrayList pendingCallbacks = new ArrayList();
    public static int audioSource;
    public static int sampleRateHz;
    public static int channelMask;
    public static int encoding;
    public static int bufferSize;
    /**
     * Set by initialize and cleared by release; while it is null, hasActiveRecording fetches a
     * manager of its own.
     */
    public static AudioManager audioManager;
    public static AudioInputLogger recordingCallback;
    public static AudioInputCallback inputState;
    public static boolean recordingActive;

    public static boolean hasActiveRecording() {
        AudioInputCallback state = inputState;
        if (state != null) {
            // Once inputState is set, only its pendingError and recordingActive count; the system
            // configurations are not consulted at all.
            boolean active = state.pendingError != null && recordingActive;
            return active;
        }
        boolean atLeast = BuildVersion.isAtLeast(29);
        // Without inputState, anything below API 29 reports false.
        if (!atLeast) return false;
        AudioManager manager = audioManager;
        if (manager == null) {
            Application app = ActivityThreadHelper.getApplication();
            app.getClass();
            manager = AudioManagerProvider.provide(app);
        }
        List activeConfigs = AndroidApiCompat3.getActiveRecordingConfigurations(manager);
        activeConfigs.getClass();
        for (Object objConfig : activeConfigs) {
            AudioRecordingConfiguration cfg = (AudioRecordingConfiguration) objConfig;
            int clientSource = AndroidApiCompat3.getClientAudioSource(cfg);
            // 7 is VOICE_COMMUNICATION in sourceName; silenced clients are skipped. For example,
            // with configurations [MIC, VOICE_COMMUNICATION not silenced], the second is logged
            // and true is returned at once.
            if (clientSource == 7 && !cfg.isClientSilenced()) {
                int clientSession = AndroidApiCompat3.getClientAudioSessionId(cfg);
                int recSource = AndroidApiCompat3.getRecordingAudioSource(cfg);
                StringBuilder msg = new StringBuilder();
                msg.append(cfg).append(", ").append(clientSession).append(", ").append(sourceName(recSource));
                // Written as a fixed false because this branch runs only for clients that are not
                // silenced.
                String silenced = ", false";
                AlertShower.appendAndLog(msg, silenced, 3, "JTAudio.Input");
                return true;
            }
        }
        return false;
    }

    /**
     * Maps the platform audio source numbers to their names for logs; 8 and unknown values give
     * the number as text, e.g. 8 gives "8" and 42 gives "42".
     */
    public static String sourceName(int audioSource) {
        switch (audioSource) {
            case 0: return "DEFAULT";
            case 1: return "MIC";
            case 2: return "VOICE_UPLINK";
            case 3: return "VOICE_DOWNLINK";
            case 4: return "VOICE_CALL";
            case 5: return "CAMCORDER";
            case 6: return "VOICE_RECOGNITION";
            case 7: return "VOICE_COMMUNICATION";
            case 8: break;
            case 9: return "UNPROCESSED";
            case 10: return "VOICE_PERFORMANCE";
        }
        return String.valueOf(audioSource);
    }

    public final void initialize(int id, FunctionWrapper callback) {
        // An id that is not newly added gets the callback invoked with TRUE right away and nothing
        // else; a null callback is allowed.
        boolean added = addId(id);
        if (!added) {
            if (callback != null) {
                Boolean trueVal = Boolean.TRUE;
                callback.invoke(trueVal);
            }
            return;
        }
        LogUtils.printLog(3, "JTAudio.Input", "initialize");
        // The callback is posted to AudioHandlers.handler, not run inline, so it runs after
        // initialize returns.
        AudioHandlers.handler.post(new TaskRunnable5(callback, 10));
        boolean atLeast29 = BuildVersion.isAtLeast(29);
        if (!atLeast29) return;
        Application app = ActivityThreadHelper.getApplication();
        app.getClass();
        AudioManager manager = AudioManagerProvider.provide(app);
        // Kept so that release can unregister the callback and hasActiveRecording can reuse the
        // manager.
        audioManager = manager;
        List activeConfigs = AndroidApiCompat3.getActiveRecordingConfigurations(manager);
        activeConfigs.getClass();
        int size = activeConfigs.size();
        LogUtils.logWithCode("activeRecordingConfigurations, size=", size, 3, "JTAudio.Input");
        // Logs session, source name and silenced state for each configuration active at startup.
        for (Object objConfig : activeConfigs) {
            AudioRecordingConfiguration cfg = (AudioRecordingConfiguration) objConfig;
            int session = AndroidApiCompat3.getRecordingSessionId(cfg);
            int source = AndroidApiCompat3.getRecordingAudioSource(cfg);
            String srcName = sourceName(source);
            boolean silenced = cfg.isClientSilenced();
            StringBuilder b = new StringBuilder();
            b.append(cfg).append(", ").append(session).append(", ").append(srcName)
                    .append(", ").append(silenced);
            LogUtils.printLog(3, "JTAudio.Input", b.toString());
        }
        AudioManager manager2 = audioManager;
        manager2.getClass();
        AudioInputLogger logger = new AudioInputLogger();
        recordingCallback = logger;
        // Recording changes are delivered on AudioHandlers.handler.
        AndroidApiCompat3.registerRecordingCallback(manager2, logger, AudioHandlers.handler);
    }

    public final boolean release(int id) {
        boolean removed = removeId(id);
        // Returns false with no side effects when the id was not removed.
        if (!removed) return removed;
        LogUtils.printLog(3, "JTAudio.Input", "release");
        AudioHandlers.handler.post(new DispatchTask4(9));
        boolean atLeast29 = BuildVersion.isAtLeast(29);
        if (!atLeast29) return removed;
        AudioManager manager = audioManager;
        // On API 29 or higher this requires that initialize stored a manager and a callback;
        // otherwise getClass throws NullPointerException.
        manager.getClass();
        AudioInputLogger logger = recordingCallback;
        logger.getClass();
        AndroidApiCompat3.unregisterRecordingCallback(manager, logger);
        // Cleared so that a later initialize registers afresh and hasActiveRecording fetches a
        // current manager.
        audioManager = null;
        recordingCallback = null;
        return removed;
    }

    public AudioInputMonitor(int kind, boolean flag) {
        super(kind, flag);
    }
}
