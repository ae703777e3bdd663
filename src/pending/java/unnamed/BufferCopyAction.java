/*
 * Wraps a deferred buffer copy as a Kotlin Function0. When shouldCopy is set, invoke writes the
 * remaining bytes of holder.buffer into target; it always returns Unit.
 */
package unnamed;

import java.nio.ByteBuffer;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class BufferCopyAction implements Function0 {
    public final boolean shouldCopy;
    public final ByteBuffer target;
    public final CompositeResult holder;

    public BufferCopyAction(boolean shouldCopy, ByteBuffer target, CompositeResult holder) {
        this.shouldCopy = shouldCopy;
        this.target = target;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        if (this.shouldCopy) {
            // The duplicate shares the bytes but has its own position, so put advances target
            // while holder.buffer's position stays unchanged.
            ByteBuffer copy = (this.holder.buffer).duplicate();
            this.target.put(copy);
        }
        return Unit.INSTANCE;
    }
}
