/*
 * Runnable that performs one step of an audio stream's lifecycle, chosen by taskId, on whichever
 * executor runs it. The stop and release steps both clear the recorder's started flag, drop its
 * pending tasks and null its scheduled task under its lock. Stop halts the AudioRecord and, on one
 * device quirk, replaces it, while release unregisters the recording callback and frees the
 * record. Start opens the stream and begins recording only when started goes from false to true.
 */
package unnamed;

import android.os.Build;

import androidx.camera.video.internal.compat.quirk.AudioTimestampFramePositionIncorrectQuirk;

public final class AudioStreamTask implements Runnable {
    public final int taskId;
    public final AudioStreamRecorder stream;

    public AudioStreamTask(AudioStreamRecorder audioStreamRecorder, int taskId) {
        this.taskId = taskId;
        this.stream = audioStreamRecorder;
    }

    private final void stopAndRelease() {
        AudioStreamRecorder stream = this.stream;
        stream.started.set(false);
        AudioRecordStream audioStream = stream.audioStream;
        audioStream.checkNotReleased();
        // The AudioRecord is stopped only if this call flips started from true to false, so a
        // second stop leaves the record alone.
        if (audioStream.started.getAndSet(false)) {
            audioStream.audioRecord.stop();
            // 1 is AudioRecord.RECORDSTATE_STOPPED; any other state after stop is only logged, not
            // thrown.
            if (audioStream.audioRecord.getRecordingState() != 1) {
                Logs.warn("AudioStreamImpl", "Failed to stop AudioRecord with state: " + audioStream.audioRecord.getRecordingState());
            }
            // On devices with this quirk the stopped record is released and replaced by a fresh
            // one with the same buffer size and settings, ready for the next start.
            if (DeviceQuirkStore.quirks.get(AudioTimestampFramePositionIncorrectQuirk.class) != null) {
                audioStream.audioRecord.release();
                audioStream.audioRecord = AudioRecordStream.createAudioRecord(audioStream.bufferSize, audioStream.settings, null);
            }
        }
        stream.pendingTasks.clear();
        synchronized (stream.lock) {
            stream.scheduledTask = null;
        }
    }

    // 0: stop, 1: start, 2: start recording, other: release.
    @Override
    public final void run() {
        switch(this.taskId) {
            case 0: {
                this.stopAndRelease();
                return;
            }
            case 1: {
                AudioStreamRecorder stream = this.stream;
                try {
                    stream.audioStream.start();
                    // getAndSet lets only the call that turns started to true go on to
                    // startRecording, so repeated starts do not record twice.
                    if(!stream.started.getAndSet(true)) {
                        stream.startRecording();
                    }
                }
                catch(AudioStreamException e) {
                    // If audioStream.start throws, getAndSet is never reached and started keeps
                    // its old value.
                    Failures.report(e);
                }
                return;
            }
            case 2: {
                this.stream.startRecording();
                return;
            }
            default: {
                AudioStreamRecorder stream = this.stream;
                stream.started.set(false);
                AudioRecordStream audioStream = stream.audioStream;
                // The released flag keeps the AudioRecord from being released twice; the
                // bookkeeping below still runs either way.
                if(!audioStream.released.getAndSet(true)) {
                    // Recording callbacks exist only from API 29, so only there is one
                    // unregistered before release.
                    if(Build.VERSION.SDK_INT >= 29) {
                        RecordingStateCallback recordingCallback = audioStream.recordingCallback;
                        if(recordingCallback != null) {
                            CompatApi.unregisterRecordingCallback(audioStream.audioRecord, recordingCallback);
                        }
                    }

                    audioStream.audioRecord.release();
                }

                stream.pendingTasks.clear();
                synchronized (stream.lock) {
                    stream.scheduledTask = null;
                }
                return;
            }
        }
    }
}
