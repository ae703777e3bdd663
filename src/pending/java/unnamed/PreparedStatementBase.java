/*
 * Base class for a statement bound to a transaction and its SQL text, with a closed flag that
 * checkNotClosed tests before use.
 */
package unnamed;

public abstract class PreparedStatementBase implements StatementReader {

    public boolean closed;
    public final SQLiteTransaction connection;
    public final String sql;

    public PreparedStatementBase(SQLiteTransaction connection, String sql) {
        this.connection = connection;
        this.sql = sql;
    }

    @Override
    public final boolean getBoolean() {
        // Any nonzero value in column 0 reads as true.
        return getLong(0) != 0L;
    }

    public final void checkNotClosed() {
        if (closed) {
            SQLiteErrors.fail(21, "statement is closed");
            throw null;
        }
    }
}
