package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Value holder for drawing state: density, layout direction, canvas and a packed long size.
 * Equality and hashing use all four fields, and the printed form formats size through SizeUtil.
 */
public final class DrawParams {
    public Density density;
    public LayoutAlignment layoutDirection;
    public CanvasHandle canvas;
    public long size;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof DrawParams) {
            DrawParams drawParams = (DrawParams) obj;
            // Density and canvas are compared with null-tolerant equality. The layout direction is
            // compared by reference.
            return Intrinsics.areEqual(this.density, drawParams.density) && this.layoutDirection == drawParams.layoutDirection && Intrinsics.areEqual(this.canvas, drawParams.canvas) && this.size == drawParams.size;
        }
        return false;
    }

    public final int hashCode() {
        int hashCode = this.canvas.hashCode();
        int hashCode2 = ((this.density.hashCode() * 31) + this.layoutDirection.hashCode()) * 31;
        // hashCode needs non-null density, layoutDirection and canvas. The 64-bit size is folded
        // to an int by XOR-ing its high and low halves.
        return (int) (this.size ^ (this.size >>> 32)) + ((hashCode2 + hashCode) * 31);
    }

    public final String toString() {
        return "DrawParams(density=" + this.density + ", layoutDirection=" + this.layoutDirection + ", canvas=" + this.canvas + ", size=" + SizeUtil.formatSize(this.size) + ')';
    }
}
