/*
 * Holds one ObservableTask, set at construction and never reassigned.
 */
package unnamed;

public final class ValueHolder9 {
    public final ObservableTask source;

    public ValueHolder9(ObservableTask source) {
        this.source = source;
    }
}
