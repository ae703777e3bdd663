/*
 * Immutable holder that ties a TaskOwner and a MediaCodecApi source to an int index.
 */
package unnamed;

public final class TaskRecord {
    public final TaskOwner owner;
    public final MediaCodecApi source;
    public final int index;

    public TaskRecord(TaskOwner taskOwner, MediaCodecApi mediaCodecApi, int i, long j) {
        this.owner = taskOwner;
        this.source = mediaCodecApi;
        this.index = i;
    }
}
