/*
 * Holds the state of one recording, keyed by a unique id: its RecordState, an int reason code, a
 * removed flag and a stored sample length. getSampleLength asks MediaRecorderManager.INSTANCE for
 * the live CallRecord only while the state is RECORDING. It falls back to the stored field when no
 * recorder is registered under the id or when recording has stopped.
 */
package unnamed;

public final class MediaRecordFile {

    public long sampleLength;
    public final String uniqueId;
    public RecordState state;
    public int reason;
    public boolean isRemoved;

    public MediaRecordFile(String uniqueId, RecordState state) {
        this.uniqueId = uniqueId;
        this.state = state;
    }

    // While recording, the live recorder's length is preferred over the stored one.
    public final long getSampleLength(){
        if (this.isRecording()) {
            MediaRecorderManager manager = MediaRecorderManager.INSTANCE;
            CallRecord recorder = MediaRecorderManager.INSTANCE.getRecorder(uniqueId);
            if (null == recorder) {
                return this.sampleLength;
            } else {
                return recorder.getSampleLength();
            }
        } else {
            return this.sampleLength;
        }
    }

    /** A recording that ended well and is still kept. */
    public final boolean isCompleted() {
        // All three conditions must hold: an IDLE record that is not removed but has reason 1
        // gives false, so any non-zero reason counts as not completed.
        return this.state == RecordState.IDLE && !this.isRemoved && this.reason == 0;
    }

    public final boolean isRecording() {
        return this.state == RecordState.RECORDING;
    }

    @Override
    public final String toString() {
        RecordState state = this.state;
        int reason = this.reason;
        boolean isRemoved = this.isRemoved;
        long sampleLength = this.sampleLength;
        return "JTMediaRecordFile(uniqueId='" + uniqueId + "', state=" + state + ", reason=" + reason + ", isRemoved=" + isRemoved + ", sampleLength=" + sampleLength + ")";
    }
}
