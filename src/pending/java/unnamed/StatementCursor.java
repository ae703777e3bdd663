/*
 * Wraps a prepared SQLite statement for SQL that yields no rows. Each bind and step first checks
 * that the cursor is open, then forwards to the statement; step executes it and returns false, so
 * callers see an empty result. Column count is 0 and each column reader fails with a "no row"
 * error. reset does nothing.
 */
package unnamed;

import java.io.IOException;

public final class StatementCursor extends PreparedStatementBase {
    public final SQLiteStatementAdapter statement;

    public StatementCursor(SQLiteTransaction tx, String sql) {
        super(tx, sql);
        this.statement = tx.prepareStatement(sql);
    }

    @Override
    public final void bindBlob(int i, byte[] bArr) {
        checkNotClosed();
        this.statement.bindBlob(i, bArr);
    }

    @Override
    public final void bindLong(int i, long j) {
        checkNotClosed();
        this.statement.bindLong(i, j);
    }

    @Override
    public final void bindNull(int i) {
        checkNotClosed();
        this.statement.bindNull(i);
    }

    @Override
    public final void bindText(int i, String str) {
        checkNotClosed();
        this.statement.bindString(i, str);
    }

    @Override
    public final void close() throws IOException {
        // Closing the underlying statement first means a close that throws leaves the cursor still
        // marked open.
        this.statement.close();
        closed = true;
    }

    @Override
    public final int getColumnCount() {
        checkNotClosed();
        return 0;
    }

    @Override
    public final String getColumnName(int i) {
        checkNotClosed();
        LocaleUtils2.fail(21, "no row");
        throw null;
    }

    @Override
    public final long getLong(int i) {
        checkNotClosed();
        LocaleUtils2.fail(21, "no row");
        throw null;
    }

    @Override
    public final String getText(int i) {
        checkNotClosed();
        LocaleUtils2.fail(21, "no row");
        throw null;
    }

    @Override
    public final boolean isNull(int i) {
        checkNotClosed();
        LocaleUtils2.fail(21, "no row");
        throw null;
    }

    @Override
    public final boolean step() {
        checkNotClosed();
        // Runs through the wrapped statement's inner statement object; returning false means no
        // row is ever available to read.
        this.statement.statement.execute();
        return false;
    }

    @Override
    public final byte[] getBlob(int i) {
        checkNotClosed();
        LocaleUtils2.fail(21, "no row");
        throw null;
    }

    @Override
    public final void reset() {
    }
}
