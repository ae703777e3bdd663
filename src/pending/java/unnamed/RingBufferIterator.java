/*
 * Iterates a RingBuffer from its startIndex for the size it had when the iterator was made,
 * wrapping at its capacity.
 */
package unnamed;

public final class RingBufferIterator extends BaseIterator {
    public final RingBuffer buffer;
    public int remaining;
    public int nextIndex;

    public RingBufferIterator(RingBuffer ring_buffer) {
        this.buffer = ring_buffer;
        this.remaining = ring_buffer.size();
        this.nextIndex = ring_buffer.startIndex;
    }

    @Override
    public final void computeNext() {
        if (this.remaining == 0) {
            this.state = 2;
            return;
        }
        RingBuffer ring_buffer = this.buffer;
        Object[] array = ring_buffer.array;
        int i = this.nextIndex;
        nextValue = array[i];
        this.state = 1;
        // With capacity 4, start 3 and two items, the indexes visited are 3, then 0.
        this.nextIndex = (i + 1) % ring_buffer.capacity;
        this.remaining--;
    }
}
