package unnamed;

/**
 * What the chat's voice record view (im.view.JTIMVoiceRecordView and its touch listeners) asks of
 * its host: start recording (true when started by a long press; returns whether it started),
 * cancel it (released over the cancel button), abort it (released over the lock button or the
 * gesture was cancelled), finish and send it, or pause and resume a locked recording.
 */
public interface RecordDelegate {
    /**
     * Returns false when recording did not start; longPress is false for any other kind of start.
     */
    boolean onStart(boolean longPress);

    void onCancel();

    void onAbort();

    void onFinish();

    void pauseRecording();

    void resumeRecording();
}
