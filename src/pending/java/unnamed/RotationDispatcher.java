/*
 * Forwards rotation values to an executor as runnables that carry this dispatcher and the
 * rotation, but only while the active flag is set.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

/** Runs rotation callbacks on the given executor while active. */
public final class RotationDispatcher {

    public final CaptureConfig rotationSource;

    public final Executor executor;

    public final AtomicBoolean active;

    public RotationDispatcher(CaptureConfig rotationSource, Executor executor) {
        Objects.requireNonNull(rotationSource);
        Objects.requireNonNull(executor);

        this.rotationSource = rotationSource;
        this.executor = executor;
        // Starts active, so rotations are dispatched from construction on.
        this.active = new AtomicBoolean(true);
    }

    public final void dispatchRotation(int rotation) {

        if (this.active.get()) {

            try {
                this.executor.execute(new DispatchRunnable11(this, rotation, 18));
            } catch (RejectedExecutionException e) {
                // A rejecting executor, such as one that has been shut down, only causes a
                // warning; the rotation is dropped and the caller sees no exception.
                CameraLog.warn("RotationProvider", "Failed to execute the command. "
                                + "Maybe the executor has been shutdown.");
            }

        }
    }
}
