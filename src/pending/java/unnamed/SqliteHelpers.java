package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;

public abstract class SqliteHelpers {
    /**
     * Returns a size whose area is at most i3 pixels, with roughly the input's aspect ratio; an
     * input already within budget comes back unchanged. A non-positive dimension or budget goes to
     * throwIllegalArgument, and the null after that call is returned only if it does not throw.
     */
    public static FrameSize computeScaledSize(int i, int i2, int i3) {
        if (i > 0 && i2 > 0) {
            if (i3 <= 0) {
                CaseDispatcher.throwIllegalArgument("Maximum processing pixels must be positive");
                return null;
            }
            long j = i3;
            // Multiplied as long so large frames such as 50000x50000 do not overflow int.
            long j2 = (long) i * i2;
            if (j2 <= j) {
                return new FrameSize(i, i2);
            }
            // Both sides are scaled by sqrt(budget/area) so that the area scales by budget/area.
            // For example, 4000x3000 with a budget of 3,000,000 gives a factor of sqrt(0.25) =
            // 0.5, which yields 2000x1500 exactly on budget, so the loop is skipped.
            double dSqrt = Math.sqrt((double) i3 / j2);
            double d = i;
            int iG = MathRounding.roundToInt(d * dSqrt);
            if (iG < 1) {
                iG = 1;
            }
            double d2 = i2;
            int iG2 = MathRounding.roundToInt(dSqrt * d2);
            if (iG2 < 1) {
                iG2 = 1;
            }
            // Shrink the side that is relatively larger until the pixel budget is met.
            while ((long) iG * iG2 > j) {
                // Rounding can overshoot, so each pass decrements whichever side keeps the larger
                // share of its original length, with ties going to width. Width is never
                // decremented below 1, and height is chosen when width is 1. For example, 3x3 with
                // a budget of 8 gives a factor of about 0.943, which rounds back to 3x3 = 9. The
                // ratios tie, so width drops to 2, and 2x3 = 6 fits.
                if (iG2 <= 1 || (iG > 1 && iG / d >= iG2 / d2)) {
                    iG--;
                    if (iG < 1) {
                        iG = 1;
                    }
                } else {
                    iG2--;
                    if (iG2 < 1) {
                        iG2 = 1;
                    }
                }
            }
            return new FrameSize(iG, iG2);
        }
        CaseDispatcher.throwIllegalArgument("Frame dimensions must be positive");
        return null;
    }

    /**
     * Expects a cursor with id, seq, from and to columns and turns each remaining row into a
     * ForeignKeyInfo. The result is returned as a sorted copy. The cursor is stepped to its end
     * but not closed here.
     */
    public static final List readForeignKeys(RowCursor rowCursor) {
        int iA = CursorUtils.columnIndex(rowCursor, "id");
        int iA2 = CursorUtils.columnIndex(rowCursor, "seq");
        int iA3 = CursorUtils.columnIndex(rowCursor, "from");
        int iA4 = CursorUtils.columnIndex(rowCursor, "to");
        GrowableList listBuilder = CollectionsKt.createListBuilder();
        while (rowCursor.step()) {
            listBuilder.add(new ForeignKeyInfo(rowCursor.getText(iA3), (int) rowCursor.getLong(iA), (int) rowCursor.getLong(iA2), rowCursor.getText(iA4)));
        }
        return CollectionUtils.sortedCopy(CollectionsKt.build(listBuilder));
    }

    public static final IndexInfo readIndexInfo(DatabaseHolderBase databaseHolderBase, String str, boolean z) {
        IndexInfo indexInfo;
        // The index name is wrapped in backticks, SQLite's identifier quoting.
        RowCursor rowCursor = databaseHolderBase.prepare("PRAGMA index_xinfo(`" + str + "`)");
        try {
            int iA = CursorUtils.columnIndex(rowCursor, "seqno");
            int iA2 = CursorUtils.columnIndex(rowCursor, "cid");
            int iA3 = CursorUtils.columnIndex(rowCursor, "name");
            int iA4 = CursorUtils.columnIndex(rowCursor, "desc");
            // If any expected column reports -1, the method returns null rather than partial
            // information.
            if (iA == -1 || iA2 == -1 || iA3 == -1 || iA4 == -1) {
                indexInfo = null;
            } else {
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                LinkedHashMap linkedHashMap2 = new LinkedHashMap();
                while (rowCursor.step()) {
                    // In index_xinfo, a negative cid marks the rowid or an expression rather than
                    // a table column, and those rows are skipped.
                    if (((int) rowCursor.getLong(iA2)) < 0) {
                        continue;
                    }
                    int i2 = (int) rowCursor.getLong(iA);
                    String strX = rowCursor.getText(iA3);
                    // A positive desc value marks a descending column; zero means ascending.
                    String str2 = rowCursor.getLong(iA4) > 0 ? "DESC" : "ASC";
                    // Both maps are keyed by seqno, so once each is sorted and reduced to its
                    // values, names and sort orders form parallel lists.
                    linkedHashMap.put(Integer.valueOf(i2), strX);
                    linkedHashMap2.put(Integer.valueOf(i2), str2);
                }
                Iterable iterableY = CollectionUtils.sortWithComparator(linkedHashMap.entrySet(), new SortComparator2(14));
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterableY, 10));
                Iterator it = iterableY.iterator();
                while (it.hasNext()) {
                    arrayList.add((String) ((Map.Entry) it.next()).getValue());
                }
                List listG0 = CollectionUtils.copyToList(arrayList);
                Iterable iterableY2 = CollectionUtils.sortWithComparator(linkedHashMap2.entrySet(), new SortComparator2(15));
                ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterableY2, 10));
                Iterator it2 = iterableY2.iterator();
                while (it2.hasNext()) {
                    arrayList2.add((String) ((Map.Entry) it2.next()).getValue());
                }
                // The flag z is passed through unchanged as IndexInfo's second argument.
                indexInfo = new IndexInfo(str, z, listG0, CollectionUtils.copyToList(arrayList2));
            }
        } catch (Throwable th) {
            // On failure the cursor is closed with the original throwable handed to closeFinally,
            // and that throwable then propagates. On success it is closed below with null.
            try {
                throw th;
            } finally {
                SessionCloser.closeFinally(rowCursor, th);
            }
        }
        SessionCloser.closeFinally(rowCursor, null);
        return indexInfo;
    }
}
