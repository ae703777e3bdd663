/*
 * Pairs a task source with the executor it runs on. A null executor throws at construction, and
 * job and doodleState start null.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class TaskHolder {
    public final TaskSource source;
    public final Executor executor;
    public Job job;
    public DoodleStateHolder doodleState;

    public TaskHolder(TaskSource taskSource, Executor executor) {
        executor.getClass();
        this.source = taskSource;
        this.executor = executor;
    }
}
