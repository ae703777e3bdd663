/*
 * Immutable holder for a single OwnerHolder reference fixed at construction.
 */
package unnamed;

public final class ValueHolder7 {

    public final OwnerHolder value;

    public ValueHolder7(OwnerHolder value) {
        this.value = value;
    }

}
