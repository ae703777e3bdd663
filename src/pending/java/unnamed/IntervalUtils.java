/*
 * Tests whether two half-open int ranges intersect; an empty range also counts when both ranges
 * share a start.
 */
package unnamed;

public abstract class IntervalUtils {
    public static final int DEFAULT;

    public static final boolean rangesOverlap(int start1, int end1, int start2, int end2) {
        return (start1 < end2 & start2 < end1)
                | (start1 == end1 | start2 == end2) & (start1 == start2);
    }

    static {
        DEFAULT = 0;
        new Interval("", null);
    }
}
