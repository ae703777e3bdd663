/*
 * Immutable holder of one int value, set once when constructed.
 */
package unnamed;

public final class IntHolder5 {
    public final int value;

    public IntHolder5(int value) {
        this.value = value;
    }
}
