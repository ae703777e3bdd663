/*
 * Reads every byte of a RopeByteString in order by chaining per-leaf iterators. The PieceIterator
 * supplies leaves, and current holds the iterator for the leaf being read; it is replaced when
 * that leaf runs out.
 */
package unnamed;

public final class ByteStringIterator extends AbstractListBase {
    public final PieceIterator pieces;
    public AbstractListBase current;

    public ByteStringIterator(RopeByteString rope) {
        super(9);
        this.pieces = new PieceIterator(rope);
        // Set here so hasNext works before the first read; it is null when the rope yields no
        // leaves.
        this.current = this.nextIterator();
    }

    public final LeafByteIterator nextIterator() {
        return this.pieces.hasNext() ? new LeafByteIterator(this.pieces.nextLeaf()) : null;
    }

    @Override
    public final boolean hasNext() {
        return this.current != null;
    }

    @Override
    public final byte nextByte() {
        if (this.current != null) {
            byte byte0 = this.current.nextByte();
            // Moving to the next leaf right after a leaf's last byte lets hasNext just test
            // current for null.
            if (!this.current.hasNext()) {
                this.current = this.nextIterator();
            }

            return byte0;
        } else {
            IteratorErrors.throwNoSuchElement();
            return 0;
        }
    }
}
