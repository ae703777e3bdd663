/*
 * Maps one stored point in place through a Matrix carried by a dispatcher.
 */
package unnamed;

import android.graphics.Matrix;

public final class MatrixPointTransformer extends PointArrayBase {
	
	public MatrixPointTransformer(float[] destination) {
		super(destination);
	}
	
	/**
	 * Needs offset + 1 inside the points array and a target scratch array of at least two floats.
	 */
	public final void transformAt(TaggedDispatcher dispatcher, int offset) {
		float xBits = this.points[offset];
		float yBits = this.points[offset + 1];
		float[] target = (float[]) dispatcher.target;
		target[0] = xBits;
		target[1] = yBits;
		((Matrix) dispatcher.extra).mapPoints(target);
		long packed = PointPacker.pack(target[0], target[1]);
		// The upper 32 bits of the packed value become x at offset, and the lower 32 bits become y
		// at offset + 1.
		this.points[offset] = Float.intBitsToFloat((int) (packed >> 32));
		this.points[offset + 1] = Float.intBitsToFloat((int) (packed & 0xffffffff));
	}
	
}
