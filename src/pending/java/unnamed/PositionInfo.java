/*
 * Immutable record of a start offset, an end offset and a PositionKind, which the constructor
 * takes in that order.
 */
package unnamed;

public final class PositionInfo {
    public final int endOffset;
    public final PositionKind kind;
    public final int startOffset;

    public PositionInfo(int i, int i2, PositionKind positionKind) {
        this.startOffset = i;
        this.endOffset = i2;
        this.kind = positionKind;
    }
}
