package unnamed;

/**
 * Compose's layout-coordinates geometry (bounds in the root, the root coordinates), which R8 had merged
 * into the toast library's Toaster; its lines moved here whole, beside their one caller
 * (ViewInteropMeasurePolicy). ObjectVector21, BoundsRect and ContactSource are Compose's
 * LayoutCoordinates, Rect and NodeCoordinator under shrunk names and exist in no form here.
 */
public final class LayoutBounds {
    private LayoutBounds() {
    }

    /**
     * Without a next object, bounds run from 0,0 to the size packed in the output data: width in
     * the high 32 bits, height in the low.
     */
    public static final BoundsRect getBounds(ObjectVector21 coords) {
        // With a next object, the bounds come from it, measured relative to coords with clipping
        // on.
        ObjectVector21 parent = coords.next();
        if (parent != null) {
            return parent.getField(coords, true);
        }
        // The mask keeps the low 32 bits. For example, output data 0x0000006400000032 gives width
        // 100 and height 50.
        return new BoundsRect(0.0f, 0.0f, (int) (coords.getOutputData() >> 32), (int) (coords.getOutputData() & 4294967295L));
    }

    /**
     * With validate set, each edge is clamped to the root size; a rectangle with zero width or
     * height returns EMPTY.
     */
    public static final BoundsRect computeBounds(ObjectVector21 coords, boolean validate) {
        // Sizes come from the root rather than coords, so clamping is against the root's packed
        // width and height.
        ObjectVector21 root = findRoot(coords);
        float xMax = (float) ((int) (root.getOutputData() >> 32));
        float yMax = (float) ((int) (root.getOutputData() & 4294967295L));
        BoundsRect r = root.getField(coords, validate);
        BoundsRect r2 = r;
        float xMin = r2.left;
        // Each edge is clamped to 0..size. With root width 100, a left of -5 becomes 0 and a right
        // of 130 becomes 100.
        if (validate) {
            if (xMin < 0.0f) {
                xMin = 0.0f;
            }
            if (xMin > xMax) {
                xMin = xMax;
            }
        }
        float yMin = r2.top;
        if (validate) {
            if (yMin < 0.0f) {
                yMin = 0.0f;
            }
            if (yMin > yMax) {
                yMin = yMax;
            }
        }
        float xMax2 = r2.right;
        if (validate) {
            if (xMax2 < 0.0f) {
                xMax2 = 0.0f;
            }
            if (xMax2 > xMax) {
                xMax2 = xMax;
            }
        }
        float yMax2 = r2.bottom;
        if (validate) {
            if (yMax2 < 0.0f) {
                yMax2 = 0.0f;
            }
            if (yMax2 > yMax) {
                yMax2 = yMax;
            }
        }
        // The check runs after clamping. With validate, a rectangle lying fully outside the root
        // collapses to EMPTY: left 120 and right 150 both become 100. Without validate, only an
        // exact zero width or height does.
        if (xMin == xMax2 || yMin == yMax2) {
            return BoundsRect.EMPTY;
        }
        // Each corner is packed as x in the high 32 bits and y in the low; all four are mapped,
        // since a transform can rotate or flip the rectangle.
        long dstXY0 = root.truncate((((long) Float.floatToRawIntBits(xMin)) << 32) | (((long) Float.floatToRawIntBits(yMin)) & 4294967295L));
        long dstXY1 = root.truncate((((long) Float.floatToRawIntBits(xMax2)) << 32) | (((long) Float.floatToRawIntBits(yMin)) & 4294967295L));
        long dstXY2 = root.truncate((((long) Float.floatToRawIntBits(xMax2)) << 32) | (((long) Float.floatToRawIntBits(yMax2)) & 4294967295L));
        // This is the bottom-left corner (xMin, yMax2). The operands are swapped, but the packing
        // is the same.
        long dstXY3 = root.truncate((((long) Float.floatToRawIntBits(yMax2)) & 4294967295L) | (((long) Float.floatToRawIntBits(xMin)) << 32));
        // The high 32 bits of each mapped corner hold its x. min and max over the four give left
        // and right.
        float f19 = Float.intBitsToFloat((int) (dstXY0 >> 32));
        float f20 = Float.intBitsToFloat((int) (dstXY1 >> 32));
        float f21 = Float.intBitsToFloat((int) (dstXY3 >> 32));
        float f22 = Float.intBitsToFloat((int) (dstXY2 >> 32));
        // The result is the axis-aligned box around the four mapped corners.
        float left = Math.min(f19, Math.min(f20, Math.min(f21, f22)));
        float right = Math.max(f19, Math.max(f20, Math.max(f21, f22)));
        // The low 32 bits hold the mapped y. min and max over the four give top and bottom.
        float f23 = Float.intBitsToFloat((int) (dstXY0 & 4294967295L));
        float f24 = Float.intBitsToFloat((int) (dstXY1 & 4294967295L));
        float f25 = Float.intBitsToFloat((int) (dstXY3 & 4294967295L));
        float f26 = Float.intBitsToFloat((int) (dstXY2 & 4294967295L));
        return new BoundsRect(left, Math.min(f23, Math.min(f24, Math.min(f25, f26))), right, Math.max(f23, Math.max(f24, Math.max(f25, f26))));
    }

    /**
     * Follows next to the last object, then, for a ContactSource, climbs parent links to the top.
     */
    public static final ObjectVector21 findRoot(ObjectVector21 value) {
        // If next is null and value is not a ContactSource, value itself is returned.
        ObjectVector21 current = value;
        ObjectVector21 m = value.next();
        while (true) {
            ObjectVector21 previous = m;
            if (previous == null) {
                break;
            }
            current = previous;
            m = previous.next();
        }
        ObjectVector21 top = current;
        ContactSource os = top instanceof ContactSource ? (ContactSource) top : null;
        if (os == null) {
            return top;
        }
        ContactSource last = os;
        // The loop stops at the first ContactSource whose parent is null.
        for (ContactSource p = last.parent; p != null; p = p.parent) {
            last = p;
        }
        return last;
    }
}
