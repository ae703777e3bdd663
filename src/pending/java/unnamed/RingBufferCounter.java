/*
 * A ring buffer used as an integer counter: getValue reads the last stored element and addToTail
 * stores that value plus a delta, both under the instance lock so reads and updates don't
 * interleave.
 */
package unnamed;

public final class RingBufferCounter extends RingBuffer implements ValueHolder4 {
    @Override
    public final Object getValue() {
        synchronized(RingBufferCounter.this) {
            Object[] buffer = this.buffer;
            // last stored element of the ring buffer
            return ((Number) buffer[(int) (tail + (int) (currentCount() + bufferSize - tail) - 1L) & buffer.length - 1]).intValue();
        }
    }

    public final void addToTail(final int delta) {
        synchronized(RingBufferCounter.this) {
            Object[] buffer = this.buffer;
            // Adding 3 to a last value of 5 stores 8 through setLastValue.
            setLastValue(((Number) buffer[(int) (tail + (int) (currentCount() + bufferSize - tail) - 1L) & buffer.length - 1]).intValue() + delta);
        }
    }

    public RingBufferCounter(int replay, int capacity, OverflowStrategy onBufferOverflow) {
        super(replay, capacity, onBufferOverflow);
    }
}
