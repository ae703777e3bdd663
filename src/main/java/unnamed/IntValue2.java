/*
 * Immutable box around one int value, set once in the constructor.
 */
package unnamed;

public final class IntValue2 {
    public final int value;
    public IntValue2(int x) {
        this.value = x;
    }
}
