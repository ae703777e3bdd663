/*
 * Point sink that forwards each point to the delegate with offset subtracted from y, leaving x and
 * z unchanged. For example, offset 5 turns y 12 into 7.
 */
package unnamed;

public final class VerticalOffsetSink extends VideoEffectsDialog {
    public final ArcShape delegate;
    public final float offset;

    public VerticalOffsetSink(ArcShape delegate, float verticalOffset) {
        super(0);
        this.delegate = delegate;
        this.offset = verticalOffset;
    }

    @Override
    public final boolean isDelegating() {
        return true;
    }

    @Override
    public final void addPoint(float x, float y, float z, PointConsumer sink) {
        this.delegate.addPoint(x, y - this.offset, z, sink);
    }
}
