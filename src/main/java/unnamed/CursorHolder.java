/*
 * Mutable holder with a single public Cursor field, null until assigned.
 */
package unnamed;

import android.database.Cursor;

public final class CursorHolder {
    public Cursor cursor;
}
