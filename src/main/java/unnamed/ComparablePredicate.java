/*
 * Declares a two-argument test on Comparable values that is also a ClosedRange.
 */
package unnamed;

public interface ComparablePredicate extends ClosedRange {

    boolean matches(Comparable first, Comparable second);
}
