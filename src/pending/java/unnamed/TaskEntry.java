/*
 * Immutable triple tying a TaskRecord to its index and a string tag.
 */
package unnamed;

public final class TaskEntry {
    public final int index;
    public final TaskRecord task;
    public final String tag;

    public TaskEntry(int index, TaskRecord task, String tag) {
        this.index = index;
        this.task = task;
        this.tag = tag;
    }
}
