/*
 * Executor-backed task that always reports the fixed priority 7 to anything ordering Prioritized
 * work.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class PriorityTask extends ExecutorTask implements Prioritized {
    @Override
    public final int getPriority() {
        return 7;
    }

    public PriorityTask(TaskSource source, Executor executor) {
        super(source, executor);
    }
}
