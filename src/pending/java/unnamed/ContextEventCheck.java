/*
 * Runs one of two event queries for a context against the EventRepository held in holder.store,
 * picked by kind. Kind 0 answers whether any event row exists for the context. Every other kind
 * hands a RepositoryTask(14) to runInTransaction and returns its result as an Iterable.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class ContextEventCheck implements TaskResult {
    public final int kind;
    public final DataHolder holder;
    public final EventContext argument;

    public ContextEventCheck(DataHolder holder, EventContext argument, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.argument = argument;
    }

    @Override
    public final Object execute() {
        int kind = this.kind;
        EventContext context = this.argument;
        DataHolder holder = this.holder;
        switch(kind) {
            case 0: {
                EventRepository repo = (EventRepository)holder.store;
                SQLiteDatabase database = repo.getDatabase();
                // If the lookup or the query throws, setTransactionSuccessful is skipped and
                // endTransaction rolls the transaction back.
                database.beginTransaction();

                Boolean hasEvents;
                try {
                    Long contextId = EventRepository.getContextId(database, context);
                    // A context with no stored id can have no events, so FALSE is returned without
                    // querying.
                    if(contextId == null) {
                        hasEvents = Boolean.FALSE;
                    } else {
                        Cursor cursor = repo.getDatabase().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()});

                        try {
                            // With LIMIT 1, moveToNext is true exactly when at least one event row
                            // matches.
                            hasEvents = Boolean.valueOf(cursor.moveToNext());
                        } finally {
                            cursor.close();
                        }
                    }

                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }

                return hasEvents;
            }
            default: {
                EventRepository repo = (EventRepository)holder.store;
                return (Iterable)repo.runInTransaction(new RepositoryTask(14, repo, context));
            }
        }
    }
}
