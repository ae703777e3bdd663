/*
 * Base for flows that buffer through a channel, holding a context, a capacity and an overflow
 * policy that subclasses turn into a new instance through withContext. fuse merges a requested
 * context, capacity and policy into these three values and returns either this flow or a copy from
 * withContext. collect runs a ProfileUploadTask block, built from the collector and this flow,
 * inside coroutineScope. produceIn instead creates a channel and starts a producer coroutine over
 * it. Subclasses must supply collectTo and withContext; additionalInfo and produceChannel return
 * null unless overridden.
 */
package unnamed;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

/**
 * Capacity -3 means "unspecified" and -2 means "buffered default", as the checks below treat them.
 */
public abstract class ChannelFlow implements FusibleFlow {
    public final CoroutineContext2 context;
    public final int capacity;
    public final BufferOverflow onBufferOverflow;

    public ChannelFlow(CoroutineContext2 context, int capacity, BufferOverflow onBufferOverflow) {
        this.context = context;
        this.capacity = capacity;
        this.onBufferOverflow = onBufferOverflow;
    }

    @Override
    public final BaseEvent fuse(CoroutineContext2 context, int capacity, BufferOverflow onBufferOverflow) {
        // Built before the overflow branch so that the context is combined for every request,
        // whatever its overflow policy.
        CoroutineContext2 combined = context.plus(this.context);
        BufferOverflow suspend = BufferOverflow.SUSPEND;
        BufferOverflow currentOverflow = this.onBufferOverflow;
        int currentCapacity = this.capacity;
        // Only a suspending request is merged with this flow's own capacity and overflow policy
        if (onBufferOverflow == suspend) {
            // Worked cases with a suspending request: this capacity 64 and request -3 gives 64; 64
            // and -2 gives 64; 64 and 16 gives 80. If this capacity is -3, or if it is -2 with a
            // concrete request, the requested capacity is kept unchanged.
            if (currentCapacity != -3) {
                if (capacity == -3) {
                    capacity = currentCapacity;
                } else if (currentCapacity != -2) {
                    if (capacity == -2) {
                        capacity = currentCapacity;
                    } else {
                        // An overflowing sum saturates to Integer.MAX_VALUE. For example,
                        // MAX_VALUE plus 1 wraps negative and is clamped.
                        int sum = capacity + currentCapacity;
                        capacity = sum < 0 ? Integer.MAX_VALUE : sum;
                    }
                }
            }
            // With a suspending request the result takes this flow's own policy. Any other policy
            // replaces both capacity and policy with the requested values.
            onBufferOverflow = currentOverflow;
        }
        // Returns this unchanged when nothing differs, so repeated fusion does not create new
        // flows.
        return (Intrinsics.areEqual(combined, this.context) && capacity == currentCapacity && onBufferOverflow == currentOverflow) ? this : withContext(combined, capacity, onBufferOverflow);
    }

    /**
     * The default null adds no leading entry to toString.
     */
    public String additionalInfo() {
        return null;
    }

    @Override
    public Object collect(FlowCollector flowCollector, Continuation continuation) {
        // The collector and this flow are handed to the block that runs inside the new scope.
        Object result = ScopeFactory.coroutineScope(new ProfileUploadTask(flowCollector, this, null, 6), continuation);
        // The suspension marker is passed back unchanged so the caller suspends; a completed
        // scope's value is discarded and Unit returned instead.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public BaseEvent produceChannel() {
        return null;
    }

    public ReceiveChannel produceIn(CoroutineScope scope) {
        int capacity = this.capacity;
        // An unspecified capacity becomes the buffered default when creating the channel.
        int channelCapacity = capacity == -3 ? -2 : capacity;
        // Passed to start below together with the block and the coroutine.
        CoroutineStart start = CoroutineStart.ATOMIC;
        SuspendWorker block = new SuspendWorker(this, null, 9);
        // Uses the adjusted capacity and this flow's overflow policy.
        Channel2 channel = StreamUtils.createChannel$default(channelCapacity, this.onBufferOverflow, null, 4);
        CoroutineContext2 scopeContext = CoroutineContexts.newCoroutineContext(scope, this.context);
        ProducerCoroutine coroutine = new ProducerCoroutine(scopeContext, channel);
        start.invoke(block, coroutine, coroutine);
        // The producer coroutine itself is returned as the ReceiveChannel the caller reads from.
        return coroutine;
    }

    public String toString() {
        ArrayList parts = new ArrayList(4);
        String info = additionalInfo();
        if (info != null) {
            parts.add(info);
        }
        EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;
        CoroutineContext2 context = this.context;
        if (context != empty) {
            parts.add("context=" + context);
        }
        int capacity = this.capacity;
        // toString lists only values that differ from the defaults.
        if (capacity != -3) {
            parts.add("capacity=" + capacity);
        }
        BufferOverflow suspend = BufferOverflow.SUSPEND;
        BufferOverflow overflow = this.onBufferOverflow;
        if (overflow != suspend) {
            parts.add("onBufferOverflow=" + overflow);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append('[');
        // For example, a subclass named Foo with an empty context, capacity 16, SUSPEND policy and
        // no extra info prints as Foo[capacity=16].
        return Helpers.appendAndBuild(sb, CollectionUtils.joinToString(parts, ", ", null, null, 0, null, 62), ']');
    }

    public abstract Object collectTo(ProducerScope scope, Continuation continuation);

    public abstract ChannelFlow withContext(CoroutineContext2 context, int capacity, BufferOverflow onBufferOverflow);
}
