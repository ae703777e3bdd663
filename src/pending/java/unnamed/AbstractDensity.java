/*
 * A density base class. It converts between px, dp and sp by dividing or multiplying by
 * getDensity, and hands sp sizing and px rounding to helper classes. Its static placement helpers
 * first copy the enabled flag onto styleable items, then place each item at a packed x/y offset
 * added to the item's own offset. Right-to-left layouts are mirrored horizontally only when the
 * width is known.
 */
package unnamed;

public abstract class AbstractDensity implements Density
{
    /**
     * Copied onto every StyleableLayoutItem by applyStyle before each placement done through these
     * helpers.
     */
    public boolean enabled;

    public abstract int getWidth();

    @Override
    public final float toDpFromInt(final int intPx) {
        return intPx / this.getDensity();
    }

    @Override
    public final float toDpFromPx(final float px) {
        return px / this.getDensity();
    }

    @Override
    public final float toSpFromPx(final float px) {
        // Multiplies rather than divides; for example, density 2 and px 3 give 6.
        return this.getDensity() * px;
    }

    @Override
    public final long roundToSpSize(final long spSize) {
        return DensityConversions.convertSpSize(spSize, this);
    }

    /**
     * Returns NaN unless a subclass overrides it.
     */
    public float getFontScale(final FontScaleInput input) {
        return Float.NaN;
    }

    @Override
    public final float toDpFromSp(final long sp) {
        return SpConversions.spToDp(sp, this);
    }

    @Override
    public final int roundToPx(final float px) {
        return DensityConversions.roundPx(this, px);
    }

    @Override
    public final float toPxFromSp(final long sp) {
        return DensityConversions.spToPx(sp, this);
    }

    public abstract LayoutAlignment getLayoutDirection();

    /**
     * Items that are not StyleableLayoutItem are placed without any style change.
     */
    public static final void applyStyle(final AbstractDensity abstractDensity, final LayoutItem2 layoutItem2) {
        if (layoutItem2 instanceof StyleableLayoutItem) {
            ((StyleableLayoutItem)layoutItem2).setStyled(abstractDensity.enabled);
        }
    }

    // Positions are packed with x in the high 32 bits and y in the low 32 bits.
    public static void placeAt(final AbstractDensity abstractDensity, final LayoutItem2 layoutItem2, final int n, final int n2) {
        applyStyle(abstractDensity, layoutItem2);
        // n2 is masked so a negative y does not sign-extend into the x half. For example, x 3 and
        // y -1 pack to 0x00000003FFFFFFFF.
        layoutItem2.place(OffsetMath.add(n2 & 0xffffffffL | (long) n << 32, layoutItem2.offset), 0.0f, null);
    }

    public static void placeAtPacked(final AbstractDensity abstractDensity, final LayoutItem2 layoutItem2, final long n) {
        applyStyle(abstractDensity, layoutItem2);
        layoutItem2.place(OffsetMath.add(n, layoutItem2.offset), 0.0f, null);
    }

    // Mirrors the x position for right-to-left layouts when the width is known.
    public static void placeRelative(final AbstractDensity density, final LayoutItem2 placeable, final int n, final int n2) {
        final long p3 = (long) n << 32 | n2 & 0xffffffffL;
        // A width of 0 skips mirroring. Otherwise x becomes width - item width - x, so width 100,
        // item width 20 and x 10 give x 70; y is unchanged.
        if (!(density.getLayoutDirection() == LayoutAlignment.Ltr) && density.getWidth() != 0) {
            placeAtPacked(density, placeable, (long) (density.getWidth() - placeable.width - (int)(p3 >> 32)) << 32 | (int)(p3 & 0xffffffffL) & 0xffffffffL);
            return;
        }
        placeAtPacked(density, placeable, p3);
    }

    /**
     * Same mirroring as placeRelative, but the item is placed with LayerBlock.DEFAULT instead of a
     * null layer.
     */
    public static void placeRelativeWithLayer(final AbstractDensity density, final LayoutItem2 placeable, final int n, final int n2) {
        final int layerFlag = PlaceableDefaults.layerFlag;
        final LayerBlock layerBlock = LayerBlock.DEFAULT;
        final long p3 = (long) n << 32 | n2 & 0xffffffffL;
        if (!(density.getLayoutDirection() == LayoutAlignment.Ltr) && density.getWidth() != 0) {
            final long p4 = (long) (density.getWidth() - placeable.width - (int)(p3 >> 32)) << 32 | (int)(p3 & 0xffffffffL) & 0xffffffffL;
            applyStyle(density, placeable);
            placeable.place(OffsetMath.add(p4, placeable.offset), 0.0f, layerBlock);
            return;
        }
        final long n3 = p3;
        final LayerBlock block = layerBlock;
        applyStyle(density, placeable);
        placeable.place(OffsetMath.add(n3, placeable.offset), 0.0f, block);
    }
}
