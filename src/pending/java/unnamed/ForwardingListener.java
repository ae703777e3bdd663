/*
 * Adapts an ObserverOwner to CameraEventListener by passing each event's OptionalRow to onChanged
 * and ignoring the policy argument. Two wrappers are equal only when they wrap the very same
 * listener instance. hashCode reuses that listener's own hash, which keeps it consistent with
 * equals.
 */
package unnamed;

public final class ForwardingListener implements CameraEventListener {
    public final ObserverOwner listener;

    public ForwardingListener(ObserverOwner listener) {
        // A null listener is rejected before any field is assigned.
        if (listener == null) {
            Checks.nullPointer("Listener should not be null");
            throw null;
        }
        this.listener = listener;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ForwardingListener) {
            if (this.listener == ((ForwardingListener) obj).listener) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.listener.hashCode();
    }

    @Override
    public final void onEvent(OptionalRow optionalRow, AppCameraPolicy appCameraPolicy) {
        this.listener.onChanged(optionalRow);
    }
}
