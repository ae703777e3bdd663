package unnamed;

/** The state of a recording (MediaRecordFile's and its recorder's). */
public enum RecordState {
    /**
     * IDLE means nothing is recording or paused.
     */
    IDLE,
    RECORDING,
    PAUSED
}
