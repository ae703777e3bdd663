/*
 * Adapts an ObserverOwner to ChangeListener2, forwarding each change's data and ignoring the
 * registry argument.
 */
package unnamed;

public final class ObserverWrapper implements ChangeListener2 {
    public final ObserverOwner observer;

    public ObserverWrapper(ObserverOwner observer) {
        this.observer = observer;
    }

    @Override
    public final boolean equals(Object obj) {
        // Two wrappers are equal only when they wrap the same observer instance, and hashCode uses
        // that observer's hash, so such wrappers hash alike.
        if (obj instanceof ObserverWrapper) {
            return observer == ((ObserverWrapper) obj).observer;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return observer.hashCode();
    }

    @Override
    public final void onChange(Object data, BufferLayout registry) {
        observer.onChanged(data);
    }
}
