/*
 * Root snapshot of the snapshot system, which never applies itself: apply, applyAndCheck and
 * applyNested all fail, and changes are published by advancing the global snapshot instead. Nested
 * snapshots, mutable or read-only, are built by factories run through Snapshots.runInGlobal.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/** The global snapshot; it cannot be applied directly. */
public final class GlobalSnapshot extends MutableSnapshot {

    @Override
    public final MutableSnapshot takeNestedMutableSnapshot(Function1 readObserver, Function1 writeObserver) {
        // The factory captures both observers, and runInGlobal runs it to take the nested mutable
        // snapshot.
        ObserversLambda factory = new ObserversLambda(0, readObserver, writeObserver);
        return (MutableSnapshot) Snapshots.runInGlobal(new SnapshotTaskLambda(2, factory));
    }

    @Override
    public final void dispose() {
        // Release is done under Snapshots.lock so it is serialized with other code holding that
        // lock.
        synchronized (Snapshots.lock) {
            releaseLocked();
        }
    }

    @Override
    public final void applyAndCheck() {
        SnapshotErrors.unsupported();
        throw null;
    }

    @Override
    public final void applyNested() {
        SnapshotErrors.unsupported();
        throw null;
    }

    @Override
    public final void advanceGlobalSnapshot() {
        Snapshots.advanceGlobalSnapshot();
    }

    @Override
    public final Snapshot takeNestedSnapshot(Function1 readObserver) {
        ObserverLambda factory = new ObserverLambda(readObserver, 4);
        return (ReadOnlyNestedSnapshot) Snapshots.runInGlobal(new SnapshotTaskLambda(2, factory));
    }

    @Override
    public final SnapshotApplyResult apply() {
        throw new IllegalStateException("Cannot apply the global snapshot directly. Call Snapshot.advanceGlobalSnapshot");
    }

    public GlobalSnapshot(long id, BitmaskSource modified, Function1 readObserver, Function1 writeObserver) {
        super(id, modified, readObserver, writeObserver);
    }
}
