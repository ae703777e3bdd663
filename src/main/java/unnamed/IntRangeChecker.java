/*
 * Single-method callback that decides whether an int value is accepted.
 */
package unnamed;

public interface IntRangeChecker {

    boolean isInRange(int value);

}
