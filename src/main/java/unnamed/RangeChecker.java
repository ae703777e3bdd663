/*
 * Declares one int predicate, isInRange, for implementers to define.
 */
package unnamed;

public interface RangeChecker {
    boolean isInRange(int i);
}
