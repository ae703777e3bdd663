/*
 * Adapts a pending result's Status callback to one of two actions, picked by which constructor set
 * kind. With a TaskCompletionSource, kind 0 either finishes the task or fails it with an exception
 * built from the status. With an EnumConverter, kind 1 drops the pending result from the
 * converter's protoByEnum map.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class PendingResultCallback {
    public final int kind;
    public final BasePendingResult pendingResult;
    /**
     * Holds a TaskCompletionSource when kind is 0 and an EnumConverter when kind is 1; onResult
     * casts by kind.
     */
    public final Object callback;

    public PendingResultCallback(EnumConverter converter, BasePendingResult pendingResult) {
        // kind 1 routes onResult to the default branch.
        kind = 1;
        this.pendingResult = pendingResult;
        Objects.requireNonNull(converter);
        this.callback = converter;
    }

    public final void onResult(Status status) {
        switch (kind) {
            case 0:
                // The result is only read when status.A() is true; otherwise the task gets the
                // exception from RxErrors.toException.
                if (status.A()) {
                    BasePendingResult pendingResult = this.pendingResult;
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    // The result can be consumed once; a second success here fails this state
                    // check.
                    Preconditions.checkState(!pendingResult.i, "Result has already been consumed.");
                    try {
                        // A zero-millisecond wait returns at once, so this check never blocks the
                        // caller.
                        if (!pendingResult.c.await(0L, unit)) {
                            pendingResult.e(Status.m);
                        }
                    } catch (InterruptedException e) {
                        pendingResult.e(Status.k);
                    }
                    // The task is given null only after the result is confirmed ready.
                    Preconditions.checkState(pendingResult.g(), "Result is not ready.");
                    pendingResult.j();
                    ((TaskCompletionSource) callback).setResult(null);
                } else {
                    ((TaskCompletionSource) callback).setException(RxErrors.toException(status));
                }
                return;
            // Reached for kind 1, the EnumConverter case.
            default:
                {
                    ((EnumConverter) callback).protoByEnum.remove(this.pendingResult);
                    return;
                }
        }
    }

    public PendingResultCallback(BasePendingResult pendingResult, TaskCompletionSource callback, TinkPrimitiveAdapter adapter) {
        kind = 0;
        this.pendingResult = pendingResult;
        this.callback = callback;
    }
}
