/*
 * Abstract base that keeps an int type and a bit mask of flags, with abstract hooks for measuring
 * a view, laying it out, transforming its rectangles, and writing and reading state through an
 * SQLiteTransaction, either whole or by range. Subclasses supply the geometry and the
 * serialization. The base only manages the flags and, for type 2, prints them as a four-character
 * code. A static helper deletes a database file by path unless that path is ":memory:" or blank.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractLayoutHelper {
    public final int type;
    public int flags;

    /**
     * Arguments come flags first, then type, the reverse of the field order.
     */
    public AbstractLayoutHelper(int flags, int type) {
        this.type = type;
        this.flags = flags;
    }

    /**
     * Both type and flags stay 0.
     */
    public AbstractLayoutHelper() {
        this.type = 0;
    }

    public abstract int getWidthWithPadding();

    public abstract int getHeightWithPadding();

    public abstract int getMinWidth();

    public abstract int getMinHeight();

    public abstract int getMaxScroll();

    public abstract void layoutChild(View view, int width, int height);

    public abstract RectF computeRect(float left, float top, float right, float bottom);

    public abstract void transformRects(RectF start, RectF end, RectF result);

    public abstract void applyTransform(View view, Rect rect, float x, float y);

    public abstract void interpolateRects(RectF start, RectF end, RectF result);

    public abstract void write(SQLiteTransaction supportSQLiteStatement) throws IOException;

    public abstract void writeRange(SQLiteTransaction supportSQLiteStatement, int start, int end) throws IOException;

    public abstract void read(SQLiteTransaction supportSQLiteStatement) throws IOException;

    public abstract void readRange(SQLiteTransaction supportSQLiteStatement, int start, int end) throws IOException;

    /**
     * True only when every bit of flag is set, so hasFlags(0) is always true; with flags 0b0110,
     * hasFlags(0b0100) is true and hasFlags(0b0101) is false.
     */
    public boolean hasFlags(int flag) {
        return (flags & flag) == flag;
    }

    public void applyOptions(SQLiteTransaction supportSQLiteStatement) {
    }

    /**
     * Only ORs bits in; nothing in this class ever clears a flag.
     */
    public void addFlags(int flag) {
        this.flags = flag | this.flags;
    }

    public static void deleteDatabaseFile(String str) {
        // ":memory:" in any letter case has no file on disk, so it is skipped.
        if (!str.equalsIgnoreCase(":memory:")) {
            int end = str.length() - 1;
            int start = 0;
            int startFound = 0;
            // trim whitespace from both ends
            while (start <= end) {
                // Scans from the front until the first non-blank char, then from the back,
                // treating any char with code 32 or below as blank; for "  a.db " this ends with
                // start 2 and end 5.
                int index = startFound == 0 ? start : end;
                boolean whitespace = Intrinsics.compare(str.charAt(index), 32) <= 0;
                if (startFound == 0) {
                    if (!whitespace) {
                        startFound = 1;
                    } else {
                        start++;
                    }
                } else if (!whitespace) {
                    break;
                } else {
                    end--;
                }
            }
            // An empty or all-blank path leaves start past end, so the trimmed text is empty and
            // nothing is deleted.
            if (str.subSequence(start, end + 1).toString().length() == 0) {
                return;
            }
            Log.w("SupportSQLite", "deleting the database file: " + str);
            try {
                SQLiteDatabase.deleteDatabase(new File(str));
                return;
            } catch (Exception e) {
                Log.w("SupportSQLite", "delete failed: ", e);
                return;
            }
        }
    }

    @Override
    public String toString() {
        // Only type 2 renders flags as a four-character code; every other type uses Object's
        // default text.
        switch (this.type) {
            case 2:
                return fourCcToString(this.flags);
            default:
                return super.toString();
        }
    }

    /**
     * Takes the highest byte first, so 0x41424344 becomes "ABCD"; each byte 0–255 maps to one
     * char, even when that char is not printable.
     */
    public static String fourCcToString(int fourCc) {
        return "" + ((char) ((fourCc >> 24) & 255)) + ((char) ((fourCc >> 16) & 255)) + ((char) ((fourCc >> 8) & 255)) + ((char) (fourCc & 255));
    }
}
