/*
 * Wraps an SQLiteStatement, handing it to the program adapter base class and keeping its own typed
 * reference.
 */
package unnamed;

import android.database.sqlite.SQLiteStatement;

public final class SQLiteStatementAdapter extends SQLiteProgramAdapter implements SqlStatement {

    public final SQLiteStatement statement;

    public SQLiteStatementAdapter(SQLiteStatement delegate) {
        super(delegate);
        this.statement = delegate;
    }
}
