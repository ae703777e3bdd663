/*
 * Declares a chainable comparison step in which each compare call returns the next result and
 * signum gives the final sign. EQUAL is a pending start, while LESS and GREATER carry the fixed
 * values -1 and 1.
 */
package unnamed;

import java.util.Comparator;

public abstract class ComparatorResult {
    public static final PendingComparatorResult EQUAL = new PendingComparatorResult();
    public static final FixedComparatorResult LESS = new FixedComparatorResult(-1);
    public static final FixedComparatorResult GREATER = new FixedComparatorResult(1);

    public abstract ComparatorResult compareInts(int x, int y);
    public abstract ComparatorResult compareBooleansAscending(boolean x, boolean y);
    public abstract ComparatorResult compareBooleansDescending(boolean x, boolean y);
    public abstract ComparatorResult compareObjects(Object x, Object y, Comparator comparator);
    public abstract int signum();
}
