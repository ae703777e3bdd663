/*
 * Declares an empty abstract class with no members or behavior.
 */
package unnamed;

public abstract class BaseMarker {
}
