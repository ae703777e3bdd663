/*
 * Bundles an input frame, its configuration and a release callback with a completion flag that
 * starts false, and gives the bundle field-by-field equality, hashing and a readable string form.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Intrinsics;

/**
 * Equality and hashing include the AtomicBoolean instance, which compares by identity, so two
 * requests are equal only if they share one completion flag.
 */
public final class FrameRequest {
    public final InputFrame frame;
    public final FrameConfiguration configuration;
    public final Releasable2 callback;
    public final AtomicBoolean completed;

    public FrameRequest(InputFrame inputFrame, FrameConfiguration configuration, Releasable2 releasable2) {
        // The flag is created here and not passed in, so each request gets its own completion
        // state starting at false.
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        this.frame = inputFrame;
        this.configuration = configuration;
        this.callback = releasable2;
        this.completed = atomicBoolean;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FrameRequest)) {
            return false;
        }
        FrameRequest frameRequest = (FrameRequest) obj;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the first
        // value, so a null field never throws here.
        if (!Intrinsics.areEqual(this.frame, frameRequest.frame) || !Intrinsics.areEqual(this.configuration, frameRequest.configuration) || !Intrinsics.areEqual(this.callback, frameRequest.callback) || !Intrinsics.areEqual(this.completed, frameRequest.completed)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier combination in field order: frame, configuration, callback,
        // completed.
        return this.completed.hashCode() + ((this.callback.hashCode() + ((this.configuration.hashCode() + (this.frame.hashCode() * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // The completed part prints the flag's current true or false value at the time of the
        // call.
        return "Media3FrameRequest(frame=" + this.frame + ", configuration=" + this.configuration + ", callback=" + this.callback + ", completed=" + this.completed + ")";
    }
}
