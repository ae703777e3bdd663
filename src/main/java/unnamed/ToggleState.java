/*
 * Mutable checked flag paired with a capacity fixed at construction.
 */
package unnamed;

public final class ToggleState {
    public boolean checked;
    public final int capacity;

    public ToggleState(int capacity) {
        this.capacity = capacity;
    }
}
