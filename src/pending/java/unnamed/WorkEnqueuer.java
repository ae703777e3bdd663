/*
 * Wraps a single work item in a one-element list and has a new WorkContinuationImplementation
 * enqueue it. Both methods cast this to WorkManagerImplementation, so any subclass must be one.
 */
package unnamed;

import java.util.List;

public abstract class WorkEnqueuer {
    public final void enqueue(WorkItem work) {
        List list = ListUtils.listOf(work);
        WorkManagerImplementation workManager = (WorkManagerImplementation) this;
        if (!list.isEmpty()) {
            new WorkContinuationImplementation(workManager, list).enqueue();
            return;
        }
        Requirements.fail("enqueue needs at least one WorkRequest.");
    }

    public final void enqueueUniqueWork(String uniqueWorkName, UniqueWorkPolicy existingWorkPolicy, WorkItem work) {
        List list = ListUtils.listOf(work);
        WorkManagerImplementation workManager = (WorkManagerImplementation) this;
        // Unlike enqueue, this has no empty-list check; it passes the unique name, the policy, the
        // list and null to the continuation.
        new WorkContinuationImplementation(workManager, uniqueWorkName, existingWorkPolicy, list, null).enqueue();
    }
}
