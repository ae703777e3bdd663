/*
 * One class serves two jobs, set up by its two constructors. schedule wraps the payload as a
 * runnable task for kind 0, or as a callable task for any other kind, and hands it to the owner's
 * scheduler with delayMillis in the unit held in extra. For kind 2, execute updates event attempt
 * counts in one database transaction and then stores the transport's next allowed call time.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

// Kinds 0 and 1 schedule a runnable or callable on a scheduler; kind 2 records failed upload attempts.
public final class RetryableTask implements FutureResolver, TaskResult {
    public final Object owner;
    public final Object payload;
    public final Object extra;
    public final long delayMillis;
    public final int kind;

    @Override
    public ScheduledFuture schedule(AppStateHolder completer) {
        switch (this.kind) {
            case 0:
                // The default branch covers every kind except 0, including 2.
                return ((DelegatingScheduler) this.owner).scheduler.schedule(new ScheduledRunnableTask((DelegatingScheduler) this.owner, (Runnable) this.payload, completer, 1), this.delayMillis, (TimeUnit) this.extra);
            default:
                return ((DelegatingScheduler) this.owner).scheduler.schedule(new ScheduledCallableTask((DelegatingScheduler) this.owner, (Callable) this.payload, completer, 0), this.delayMillis, (TimeUnit) this.extra);
        }
    }

    @Override
    public Object execute() {
        DataHolder holder = (DataHolder) this.owner;
        Iterable events = (Iterable) this.payload;
        TransportContext diff = (TransportContext) this.extra;
        EventRepository repository = (EventRepository) holder.eventStore;
        Objects.requireNonNull(repository);
        // An empty event list skips all of the SQL, but the next call time below is still written.
        if (events.iterator().hasNext()) {
            StringBuilder sb = new StringBuilder();
            sb.append("UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in ");
            sb.append(EventRepository.toInClause(events));
            String stm = sb.toString();
            SQLiteDatabase db = repository.getDatabase();
            db.beginTransaction();
            try {
                db.compileStatement(stm).execute();
                // The count runs after the increment, so an event at 15 attempts before this call
                // reaches 16 here and is both counted and deleted.
                Cursor cursor = db.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name", null);
                while(true) {
                    try {
                        if (!cursor.moveToNext()) break;
                        repository.recordDropped(cursor.getInt(0), DropReason.MAX_RETRIES_REACHED, cursor.getString(1));
                    }
                    catch (Throwable error) {
                        cursor.close();
                        // On an error, the cursor is closed before the error propagates; on normal
                        // exit, it is closed after the loop.
                        throw error;
                    }
                }
                cursor.close();
                db.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                // Without this mark, endTransaction rolls back the increment and the delete
                // together.
                db.setTransactionSuccessful();
            }
            finally {
                db.endTransaction();
            }
        }

        // The next call time is the clock's time plus delayMillis, for example 10000 + 500 =
        // 10500. It is written in its own transaction, after the first transaction has ended.
        repository.inTransaction(new NextCallTimeUpdate(((Clock) holder.clock).getTime() + this.delayMillis, diff));
        return null;
    }

    public RetryableTask(DelegatingScheduler executor, Object task, long delay, TimeUnit unit, int kind) {
        this.kind = kind;
        this.owner = executor;
        this.payload = task;
        this.delayMillis = delay;
        this.extra = unit;
    }

    /**
     * Fixes kind at 2. execute casts owner, payload and extra to the types given here, so it works
     * only on objects built by this constructor.
     */
    public RetryableTask(DataHolder owner, Iterable events, TransportContext diff, long delay) {
        this.kind = 2;
        this.owner = owner;
        this.payload = events;
        this.extra = diff;
        this.delayMillis = delay;
    }
}
