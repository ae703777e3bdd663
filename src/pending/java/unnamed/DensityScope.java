/*
 * Unit-conversion scope that reads density from a DensityProvider and converts by multiplying or
 * dividing by it. It also records brush sizes per stroke point in the provider's StrokeBuffer,
 * whose three parallel arrays (points, values, kinds) share one index and whose count gives the
 * number of slots in use.
 */
package unnamed;

import java.util.Arrays;

public final class DensityScope implements eg2 {
    public boolean hasPendingPoint;
    public long cachedLimit;
    public long cachedPackedSize;
    public final DensityProvider densityProvider;

    public DensityScope(DensityProvider provider) {
        this.densityProvider = provider;
        this.cachedPackedSize = 9223372034707292159L;
        this.cachedLimit = 0L;
    }

    @Override
    public final int s(float sp) {
        return CameraUtils.roundToPx(this, sp);
    }

    @Override
    public final long Q(long sp) {
        return CameraUtils.toPxRawPacked(sp, this);
    }

    @Override
    public final float getDensity() {
        return this.densityProvider.getDensity();
    }

    @Override
    public final float I() {
        return this.densityProvider.I();
    }

    public final void recordStroke(StrokePoint point, float brushSize) {
        DensityProvider provider = this.densityProvider;
        StrokeBuffer buffer = provider.strokeBuffer;
        // The buffer is created lazily and stored on the provider, so every scope sharing that
        // provider writes into the same buffer.
        if (buffer == null) {
            buffer = new StrokeBuffer();
            provider.strokeBuffer = buffer;
        }

        int index = ByteUtil.binarySearch(point, (StrokePoint[]) buffer.points);
        // A negative search result means the point is absent, so it is appended at position count
        // with kind 3.
        if (index < 0) {
            int size = buffer.count;
            StrokePoint[] pts = (StrokePoint[]) buffer.points;
            if (size == pts.length) {
                // All three arrays grow together to keep each index aligned; a full buffer of 8
                // becomes 16.
                int grown = size * 2;
                buffer.points = Arrays.copyOf(pts, grown);
                buffer.values = Arrays.copyOf((float[]) buffer.values, grown);
                buffer.kinds = Arrays.copyOf((byte[]) buffer.kinds, grown);
            }
            ((StrokePoint[]) buffer.points)[size] = point;
            ((byte[]) buffer.kinds)[size] = 3;
            ((float[]) buffer.values)[size] = brushSize;
            buffer.count++;
        } else {
            float[] vs = (float[]) buffer.values;
            // The same size again only turns kind 2 into 0; a different size overwrites the value
            // and sets kind 1.
            if (vs[index] == brushSize) {
                byte[] ks = (byte[]) buffer.kinds;
                if (ks[index] == 2) ks[index] = 0;
            } else {
                vs[index] = brushSize;
                ((byte[]) ((StrokeBuffer) buffer).kinds)[index] = 1;
            }
        }
    }

    @Override
    public final float f(long sp) {
        return Helpers.spToPx(sp, this);
    }

    @Override
    public final float G(int sp) {
        // Divides by density, so 30 at density 3 gives 10.
        return sp / this.densityProvider.getDensity();
    }

    @Override
    public final float H(float sp) {
        return sp / this.densityProvider.getDensity();
    }

    @Override
    public final float u(long sp) {
        return CameraUtils.spToPx(sp, this);
    }

    @Override
    public final float J(float px) {
        return this.densityProvider.getDensity() * px;
    }
}
