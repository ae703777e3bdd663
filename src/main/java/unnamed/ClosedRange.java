/*
 * Describes a range with a start, an inclusive end and an emptiness check.
 */
package unnamed;

public interface ClosedRange {
    boolean isEmpty();

    Comparable getStart();

    Comparable getEndInclusive();
}
