/*
 * Completes once by atomically swapping an unset value for the shared NULL marker; later calls
 * return false and the argument is ignored.
 */
package unnamed;

public final class TryCompleteSignal extends AtomicCompletable {
    public final boolean trySet(Object obj) {
        if (!AtomicCompletable.ATOMIC_HELPER.casValue(this, null, AtomicCompletable.NULL)) {
            return false;
        }
        AtomicCompletable.complete(this);
        return true;
    }
}
