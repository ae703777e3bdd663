/*
 * Pairs an int value fixed at construction with a mutable dirty flag that starts out false.
 */
package unnamed;

public final class StateHolder5 {
    public final int value;
    public boolean dirty;

    public StateHolder5(int value) {
        this.value = value;
    }
}
