/*
 * A bounded queue for one producer thread and one consumer thread, stored in a power-of-two ring.
 * Each side advances only its own index. A null slot means free, so the element itself tells the
 * consumer that data is ready.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SpscArrayQueue extends AtomicReferenceArray implements SimpleQueue {
    public static final Integer MAX_LOOKAHEAD_STEP;
    public final AtomicLong consumerIndex;
    public final int lookAheadStep;
    public final int mask;
    public long producerLookAhead;
    public final AtomicLong producerIndex;
    static {
        MAX_LOOKAHEAD_STEP = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);
    }

    public SpscArrayQueue(int capacity) {
        // capacity rounded up to the next power of two
        super(1 << (32 - Integer.numberOfLeadingZeros(capacity - 1)));
        // For capacity 10, numberOfLeadingZeros(9) is 28, so there are 16 slots and the mask is
        // 15, and index 17 lands in slot 1.
        this.mask = length() - 1;
        this.producerIndex = new AtomicLong();
        this.consumerIndex = new AtomicLong();
        // The step uses the requested capacity: 10 gives min(2, 4096) = 2. The cap is read from a
        // system property that defaults to 4096.
        int lookAheadStep = Math.min(capacity / 4, MAX_LOOKAHEAD_STEP);
        this.lookAheadStep = lookAheadStep;
    }

    @Override
    public void clear() {
        while (poll() != null || !isEmpty()) {
        }
    }

    @Override
    public boolean isEmpty() {
        return this.producerIndex.get() == this.consumerIndex.get();
    }

    @Override
    public boolean offer(Object e) {
        if (e == null) {
            CaseDispatcher.throwNullPointer("Null is not a valid element");
            return false;
        }
        long currProducerIndex = this.producerIndex.get();
        int offset = ((int) currProducerIndex) & this.mask;
        if (currProducerIndex >= this.producerLookAhead) {
            int step = this.lookAheadStep;
            long lookAheadElementOffset = ((int) (currProducerIndex + step)) & this.mask;
            // If the slot step positions ahead is empty, the producer may write up to
            // producerLookAhead without further checks. Otherwise only the current slot is
            // checked, and an occupied slot means the queue is full.
            if (get((int) lookAheadElementOffset) == null) {
                this.producerLookAhead = step + currProducerIndex;
            } else if (get(offset) != null) {
                return false;
            }
        }
        lazySet(offset, e);
        this.producerIndex.lazySet(currProducerIndex + 1);
        return true;
    }

    @Override
    public Object poll() {
        long currConsumerIndex = this.consumerIndex.get();
        int offset = ((int) currConsumerIndex) & this.mask;
        Object e = get(offset);
        if (e == null) {
            return null;
        }
        // The slot is nulled after the index advances, and that null is what lets the producer
        // reuse the slot.
        this.consumerIndex.lazySet(currConsumerIndex + 1);
        lazySet(offset, null);
        return e;
    }
}
