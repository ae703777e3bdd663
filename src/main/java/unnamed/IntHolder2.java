/*
 * Immutable holder for a single int, fixed when the object is built.
 */
package unnamed;

public final class IntHolder2 {
    public final int value;
    public IntHolder2(int x) {
        this.value = x;
    }
}
