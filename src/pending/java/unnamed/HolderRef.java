/*
 * Holds a reference to an OwnerHolder given at construction.
 */
package unnamed;

public final class HolderRef {
    public final OwnerHolder owner;

    public HolderRef(OwnerHolder owner, OwnerArgs args) {
        this.owner = owner;
    }
}
