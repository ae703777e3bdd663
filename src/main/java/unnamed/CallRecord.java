package unnamed;

import android.media.MediaRecorder;
// the platform constants class, not unnamed.AudioSource (a media metadata entry)
import android.media.MediaRecorder.AudioSource;
import android.net.Uri;
import android.os.SystemClock;

import com.zenrimex.cyvabex.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * One voice recording of a conversation (the chat's voice message, the talkie's): an AAC file in the
 * app's cache, written by MediaRecorder and paused and resumed in place. MediaRecorderManager keeps
 * one per conversation (its uniqueId) and listens to its state.
 */
public final class CallRecord {

    /** Told of each state change of the recorder's current recording. */
    public interface Listener {
        /**
         * reason is 0 for a normal change, 1 when the microphone or file could not be had, and 2
         * when stop found nothing written.
         */
        void onRecordStateChanged(CallRecord recorder, RecordState state, int reason);
    }

    /**
     * Keeps insertion order with no duplicates, so a listener added twice is told once.
     */
    public final LinkedHashSet<Listener> listeners = new LinkedHashSet<>();
    public RecordState state = RecordState.IDLE;
    public String uniqueId;
    /** The current recording's id: the conversation's id and the time it started. */
    public String recordId;
    /** The file being written, and its uri. */
    public String recordPath;
    public Uri recordUri;
    /** Earlier files of this recording; it writes one file, paused and resumed in place. */
    public final List<File> chunks = new ArrayList<>();

    private MediaRecorder mediaRecorder;
    private long runStartedAt;
    /**
     * Milliseconds recorded in earlier runs, up to the last pause.
     */
    private long recordedBefore;

    /**
     * Starts a new recording for uniqueId (when start is true; else only the file is set up).
     * Returns 0 when it runs, 1 when the microphone or the file can't be had.
     */
    public int prepare(String uniqueId, boolean start) {
        // Any earlier recording is dropped first and its unfinished file deleted, so only one
        // recording holds the microphone.
        release(true);
        this.uniqueId = uniqueId;
        File dir = new File(ActivityThreadHelper.getApplication().getCacheDir(), "record");
        // The result is unchecked; a missing folder shows up as a failure when the recorder opens
        // the file.
        dir.mkdirs();
        long now = System.currentTimeMillis();
        // For example conv42 at 1700000000000 gives conv42_1700000000000.m4a. recordId uses the
        // same millis, so the id and the file match.
        File file = new File(dir, uniqueId + "_" + now + ".m4a");
        recordId = uniqueId + "_" + now;
        recordPath = file.getPath();
        recordUri = Uri.fromFile(file);
        recordedBefore = 0;
        if (!start) {
            // Without start there is no recorder: state stays IDLE and no listener is told.
            return 0;
        }
        try {
            MediaRecorder recorder = new MediaRecorder();
            // MediaRecorder requires this order: source, format, encoder, file, prepare, start.
            // Any other order throws IllegalStateException.
            recorder.setAudioSource(AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(recordPath);
            recorder.prepare();
            recorder.start();
            // Kept only once start succeeds.
            mediaRecorder = recorder;
        } catch (Exception e) {
            LogUtils.e("CallRecord", "prepare fail:" + uniqueId, e);
            release(true);
            updateState(recordId, RecordState.IDLE, 1);
            return 1;
        }
        // Start of this run; each pause adds the run's length to recordedBefore.
        runStartedAt = SystemClock.elapsedRealtime();
        updateState(recordId, RecordState.RECORDING, 0);
        return 0;
    }

    /** Pauses the running recording; the caller reports the PAUSED state (updateState). */
    public void pause() {
        // Only a running recording pauses. State isn't changed here, so resume works only after
        // the caller reports PAUSED.
        if (mediaRecorder == null || state != RecordState.RECORDING) {
            return;
        }
        mediaRecorder.pause();
        // For example, a run from 10000 to 13500 ms adds 3500.
        recordedBefore += SystemClock.elapsedRealtime() - runStartedAt;
    }

    /** Goes on with a paused recording: 0, or 1 when there is none to go on with. */
    public int resume() {
        if (mediaRecorder == null || state != RecordState.PAUSED) {
            return 1;
        }
        mediaRecorder.resume();
        runStartedAt = SystemClock.elapsedRealtime();
        updateState(recordId, RecordState.RECORDING, 0);
        return 0;
    }

    /** Ends the recording: the file is complete once this returns. */
    public void stop() {
        if (mediaRecorder == null) {
            return;
        }
        if (state == RecordState.RECORDING) {
            // Only a running stretch adds time, since pause already counted the paused one.
            recordedBefore += SystemClock.elapsedRealtime() - runStartedAt;
        }
        // 0 means a complete file; 2 means stop threw and nothing usable was written.
        int reason = 0;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any sound was written: the file holds nothing.
            reason = 2;
        }
        // Released either way, so the microphone is freed even after a failed stop.
        mediaRecorder.release();
        mediaRecorder = null;
        // Reported under the current recordId, so the listeners are told IDLE.
        updateState(recordId, RecordState.IDLE, reason);
    }

    /** Waits for the recording to end (stops it when it still runs), so its file can be read. */
    public void awaitStop() {
        stop();
    }

    public File getFile() {
        // Null before the first prepare. The file may not exist yet when prepare did not start.
        return recordPath == null ? null : new File(recordPath);
    }

    /** The length recorded so far, in milliseconds. */
    public long getSampleLength() {
        // For example, 3500 ms before plus 2000 ms since the last resume gives 5500.
        return recordedBefore + (state == RecordState.RECORDING ? SystemClock.elapsedRealtime() - runStartedAt : 0);
    }

    /** Sets the state of the recording recordId (an older recording's report is ignored). */
    public void updateState(String recordId, RecordState state, int reason) {
        // Otherwise a late report for an older recording would overwrite the current one's state.
        if (recordId == null || !recordId.equals(this.recordId)) {
            return;
        }
        this.state = state;
        // Copied, so a listener may add or remove listeners while it is being told.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onRecordStateChanged(this, state, reason);
        }
    }

    /**
     * Lets the microphone go. With cancel, a recording still running or paused is dropped (its file
     * deleted); a finished recording's file stays for the message that sends it.
     */
    public void release(boolean cancel) {
        // A live recorder means the recording was never stopped, so its file is incomplete.
        boolean unfinished = mediaRecorder != null;
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException ignored) {
                // nothing was written
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
        // stop() clears the recorder, so a stopped recording never counts as unfinished and its
        // file stays.
        if (cancel && unfinished && recordPath != null) {
            new File(recordPath).delete();
        }
        // Set directly, so listeners are not told of the release.
        state = RecordState.IDLE;
    }
}
