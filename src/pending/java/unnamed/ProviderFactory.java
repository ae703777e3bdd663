/*
 * A Supplier whose index picks what get returns from its owner. Index 0 passes the holder's key to
 * the owner's factory and returns the CameraResource it makes; any other index returns the
 * holder's value.
 */
package unnamed;

public final class ProviderFactory implements Supplier {

    public final int index;
    public final ProviderOwner owner;

    public ProviderFactory(final ProviderOwner owner, final int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Object get() {
        switch (this.index) {
            case 0: {
                ProviderOwner owner = this.owner;
                return ((CameraResource) owner.factory.invoke(((ComponentHolder2) owner.holder.getValue()).key));
            }
            default: {
                ProviderOwner owner = this.owner;
                return ((ComponentHolder2) owner.holder.getValue()).value;
            }
        }
    }
}
