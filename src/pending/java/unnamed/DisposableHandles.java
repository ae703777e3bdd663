/*
 * When b is called with any Throwable, calls dispose() on the f handle of each node in handles, in
 * array order.
 */
package unnamed;

// Disposes the handle of every given node when cancelled.
public final class DisposableHandles implements x21 {
    public final f60[] handles;

    public DisposableHandles(f60[] handles) {
        this.handles = handles;
    }

    public final void disposeAll() {
        for (f60 node : handles) {
            fl2 handle = node.f;
            // A null handle ends the loop with a NullPointerException from throw null, so the
            // later handles are not disposed.
            if (handle == null) {
                py4.g("handle");
                throw null;
            }
            handle.dispose();
        }
    }

    @Override
    public final void b(Throwable th) {
        disposeAll();
    }

    @Override
    public final String toString() {
        // Concatenating an array prints its type and identity hash, not the handles.
        return "DisposeHandlersOnCancel[" + handles + ']';
    }
}
