/*
 * One-argument function whose behavior is chosen by kind. Kinds 0 and 1 hand the argument off to a
 * handler and return Unit at once. Kind 2 calls the wrapped callback and also records the id of
 * the entry it returns. Any other kind forwards the argument to the callback directly.
 */
package unnamed;

import android.os.Handler;

import kotlin.jvm.functions.Function1;

public final class FunctionWrapper
implements Function1 {
    public final int kind;
    public final Function1 callback;

    public FunctionWrapper(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object object) {
        int kind = this.kind;
        Function1 callback = this.callback;
        switch (kind) {
            case 0: {
                boolean booleanValue = (Boolean) object;
                // The boolean is posted to the main handler together with the callback, so this
                // returns before anything on the main thread runs.
                MtcDelegate.mainHandler.post(new CallbackRunnable(4, callback, booleanValue));
                return UnitResult.INSTANCE;
            }
            // The event reaches the callback later, on the camera event bus handler, not on the
            // calling thread.
            case 1: {
                ChangeEvent event = (ChangeEvent) object;
                ((Handler) CameraEventBus.handler.getValue()).post(() -> callback.invoke(event));
                return UnitResult.INSTANCE;
            }
            case 2: {
                SnapshotEntry entry = (SnapshotEntry) callback.invoke((SnapshotParent) object);
                // Holding the registry lock makes reading openIds and storing the extended set one
                // step under that lock.
                synchronized (SnapshotRegistry.lock) {
                    SnapshotRegistry.openIds = SnapshotRegistry.openIds.plus(entry.getId());
                }
                return entry;
            }
            // Any kind above 2, or below 0, expects a Long and returns the callback's result
            // unchanged.
            default: {
                Long value = (Long) object;
                return callback.invoke(value);
            }
        }
    }
}
