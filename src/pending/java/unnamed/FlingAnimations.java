/*
 * Places a placeable inside a measured box by bias alignment, and builds a map from nine
 * alignments to AlignedMeasurePolicy instances. applyFlingOffset packs both sizes into longs and
 * takes half the free space on each axis. It scales that half by one plus the bias, mirroring the
 * horizontal bias for non-Ltr directions, then packs the rounded offset for
 * AbstractDensity.placeAtPacked. createDecaySpec supplies DEFAULT_SPEC.
 */
package unnamed;

public abstract class FlingAnimations {
    public static final AlignmentPolicyMap DEFAULT_SPEC;

    public static final void applyFlingOffset(final AbstractDensity rootMeasureResult, final LayoutItem2 placeable, final Measurable measurable, LayoutAlignment layoutDirection, int i, int i2, final BiasAlignment alignment) {

        // The measurable is prepared before the sizes are read and the offset is computed.
        measurable.prepare();
        // Sizes are packed as width in the high 32 bits and height in the low 32 bits.
        final long placeableSize = (long) placeable.width << 32 | placeable.height & 0xffffffffL;
        // The box size uses the same packing: i is the width and i2 is the height.
        final long myMeasuredSize = i2 & 0xffffffffL | (long) i << 32;
        // biasY starts as the free vertical space, that is, box height minus placeable height.
        float biasHorizontal, biasY = (int) (myMeasuredSize & 0xffffffffL) - (int) (placeableSize & 0xffffffffL);
        biasY /= 2.0f;
        if (layoutDirection == LayoutAlignment.Ltr) {
            biasHorizontal = alignment.horizontalBias;
        }
        else {
            // Outside Ltr the horizontal bias is negated, so start and end swap sides.
            biasHorizontal = ((-1.0f) * alignment.horizontalBias);
        }
        biasHorizontal = (biasHorizontal + 1.0f);
        // Example: box width 100, placeable width 40, so half the free space is 30; bias -1 gives
        // 0, bias 0 gives 30, and bias 1 gives 60.
        float biasX = (((int) (myMeasuredSize >> 32) - (int) (placeableSize >> 32)) / 2.0f) * biasHorizontal;
        biasY = (1.0f + alignment.verticalBias) * biasY;
        final int biasXInt = Math.round(biasX);
        // The x offset goes in the high 32 bits and y in the low 32 bits, the same packing as the
        // sizes.
        final long myOffset = Math.round(biasY) & 0xffffffffL | (long) biasXInt << 32;
        AbstractDensity.placeAtPacked(rootMeasureResult, placeable, myOffset);
    }

    public static final AlignmentPolicyMap createDecaySpec(final boolean bl) {
        final AlignmentPolicyMap hashMap;
        // Capacity 9 matches the nine alignment entries added below.
        hashMap = new AlignmentPolicyMap(9);
        BiasAlignment biasAlignment = ConstantsHolder.topStart;
        // Each policy is built from its own alignment key and the shared flag.
        AlignedMeasurePolicy flingDecayAnimationSpec = new AlignedMeasurePolicy(biasAlignment, bl);
        hashMap.put(biasAlignment, flingDecayAnimationSpec);
        biasAlignment = ConstantsHolder.topCenter;
        flingDecayAnimationSpec = new AlignedMeasurePolicy(biasAlignment, bl);
        hashMap.put(biasAlignment, flingDecayAnimationSpec);
        biasAlignment = ConstantsHolder.topEnd;
        flingDecayAnimationSpec = new AlignedMeasurePolicy(biasAlignment, bl);
        hashMap.put(biasAlignment, flingDecayAnimationSpec);
        biasAlignment = ConstantsHolder.centerStart;
        flingDecayAnimationSpec = new AlignedMeasurePolicy(biasAlignment, bl);
        hashMap.put(biasAlignment, flingDecayAnimationSpec);
        biasAlignment = ConstantsHolder.center;
        flingDecayAnimationSpec = new AlignedMeasurePolicy(biasAlignment, bl);
        hashMap.put(biasAlignment, flingDecayAnimationSpec);
        biasAlignment = ConstantsHolder.centerEnd;
        flingDecayAnimationSpec = new AlignedMeasurePolicy(biasAlignment, bl);
        hashMap.put(biasAlignment, flingDecayAnimationSpec);
        biasAlignment = ConstantsHolder.bottomStart;
        flingDecayAnimationSpec = new AlignedMeasurePolicy(biasAlignment, bl);
        hashMap.put(biasAlignment, flingDecayAnimationSpec);
        biasAlignment = ConstantsHolder.bottomCenter;
        flingDecayAnimationSpec = new AlignedMeasurePolicy(biasAlignment, bl);
        hashMap.put(biasAlignment, flingDecayAnimationSpec);
        biasAlignment = ConstantsHolder.bottomEnd;
        flingDecayAnimationSpec = new AlignedMeasurePolicy(biasAlignment, bl);
        hashMap.put(biasAlignment, flingDecayAnimationSpec);
        return hashMap;
    }

    static {
        FlingAnimations.createDecaySpec(true);
        // DEFAULT_SPEC holds the map built with the flag set to false.
        DEFAULT_SPEC = FlingAnimations.createDecaySpec(false);
    }
}
