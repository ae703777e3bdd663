/*
 * Bundles a background executor, a task scheduler and a UI executor, all fixed at construction, so
 * they travel together.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class ExecutorHolder {
    public final ExecutorService backgroundExecutor;
    public final TaskScheduler scheduler;
    public final ExecutorService uiExecutor;

    public ExecutorHolder(ExecutorService backgroundExecutor, TaskScheduler scheduler, ExecutorService uiExecutor) {
        this.backgroundExecutor = backgroundExecutor;
        this.scheduler = scheduler;
        this.uiExecutor = uiExecutor;
    }
}
