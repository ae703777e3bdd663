/*
 * Hands out job scheduler ids from WorkDatabase preferences. It reads the stored counter, writes
 * back its successor, and returns the read value when it lies in [0, maxId]; otherwise it resets
 * the counter to 1 and returns 0.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.concurrent.Callable;

public final class NextJobIdCallable implements Callable {
    public final DoodleStateHolder dbHolder;
    public final int maxId;

    public NextJobIdCallable(final DoodleStateHolder dbHolder, final int maxId) {
        this.dbHolder = dbHolder;
        this.maxId = maxId;
    }

    @Override
    public final Object call() {
        final WorkDatabase workDatabase = (WorkDatabase) this.dbHolder.value;
        final Long longValue = workDatabase.preferenceDao().loadLong("next_job_scheduler_id");
        int intValue;
        // A missing value counts as 0, and a stored long is narrowed to int.
        if (longValue != null) {
            intValue = (int) longValue.longValue();
        }
        else {
            intValue = 0;
        }
        int nextId;
        // The successor wraps to 0 at Integer.MAX_VALUE instead of overflowing.
        if (intValue == Integer.MAX_VALUE) {
            nextId = 0;
        }
        else {
            nextId = intValue + 1;
        }
        final RemoteLongReader u = workDatabase.preferenceDao();
        final LongPreference preference = new LongPreference("next_job_scheduler_id", (long) nextId);
        DatabaseTransactions.performBlocking(u.database, false, true, new DaoTask(29, u, preference));
        // An id outside [0, maxId] restarts the sequence
        int intValue2 = 0;
        // With maxId 100, a stored 5 stores 6 and returns 5, while a stored 101 stores 102, then
        // 1, and returns 0.
        if (intValue >= 0 && intValue <= this.maxId) {
            intValue2 = intValue;
        }
        else {
            final RemoteLongReader u2 = workDatabase.preferenceDao();
            final LongPreference reset = new LongPreference("next_job_scheduler_id", 1L);
            DatabaseTransactions.performBlocking(u2.database, false, true, new DaoTask(29, u2, reset));
        }
        return intValue2;
    }
}
