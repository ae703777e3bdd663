/*
 * cancelWorkRecursively walks a work item and every work that depends on it, transitively, through
 * the database, then cancels the root in the processor and in each scheduler. getParentPackage
 * strips the last dot-separated segment from a class name.
 */
package unnamed;

import android.text.TextUtils;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.collections.CollectionsKt;

public abstract class WorkCancelHelper {

    public static final void cancelWorkRecursively(WorkerWrapper runner, String workSpecId) {
        WorkDatabase workDatabase = runner.workDatabase;
        WorkSpecDao workSpecDao = workDatabase.workSpecDao();
        DependencyDao dependencyDao = workDatabase.dependencyDao();

        // Used as a stack: the last id added is handled next, so the walk is depth-first; for
        // example, A with dependents B and C is handled as A, C and C's dependents, then B.
        ArrayList arrayList = CollectionsKt.arrayListOf(new String[]{workSpecId});
        while (!arrayList.isEmpty()) {
            String id = (String) Lists2.removeLast(arrayList);

            WorkInfoState r = workSpecDao.getState(id);
            // Work already in SUCCEEDED or FAILED is left as it is, but its dependents are still
            // queued.
            if (r != WorkInfoState.SUCCEEDED && r != WorkInfoState.FAILED) {
                ((Number) WorkTaskExecutor.performBlocking(workSpecDao.database, false, true, new StringArgTask(id, 9))).intValue();
            }
            // A work reachable through two parents is queued, and visited, once for each path.
            arrayList.addAll((Collection) dependencyDao.getDependentWorkIds(id));
        }

        Processor processor = runner.processor;
        processor.getClass();
        WorkRunner workRunner;
        // The log, the cancelled mark and the worker removal happen together under the processor's
        // lock; interrupt runs after the lock is released.
        synchronized (processor.lock) {
            Logger2.get().debug(Processor.TAG, "Processor cancelling " + workSpecId);
            processor.cancelledIds.add(workSpecId);
            workRunner = processor.removeWorker(workSpecId);
        }
        Processor.interrupt(workSpecId, workRunner, 1);
        // Only the root id is cancelled in the processor and the schedulers; dependents are
        // reached only by the database walk above.
        for (Scheduler scheduler : (List<Scheduler>) runner.schedulers) {
            scheduler.cancel(workSpecId);
        }
    }

    /**
     * A null or empty name returns the empty string, a name without a dot comes back unchanged,
     * and a.b.C gives a.b.
     */
    public static String getParentPackage(String className) {
        if (TextUtils.isEmpty(className)) {
            return "";
        }
        int lastIndex = className.lastIndexOf(".");
        if (lastIndex == -1) {
            return className;
        }
        return className.substring(0, lastIndex);
    }

}
