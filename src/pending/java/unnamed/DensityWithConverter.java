/*
 * Implements Density from a density, a font scale and a FontScaleConverter: dp values are pixels
 * divided by density, pixels are dp times density, and Sp values go through the converter. Packed,
 * rounding and text-unit conversions are delegated to CameraUtils with this object as the Density,
 * and equality and hashing cover all three fields.
 */
package unnamed;

public final class DensityWithConverter implements Density {
    public final float density;
    public final float fontScale;
    public final FontScaleConverter converter;

    public DensityWithConverter(float density, float fontScale, FontScaleConverter converter) {
        this.density = density;
        this.fontScale = fontScale;
        this.converter = converter;
    }

    @Override
    public final float intToDp(int i) {
        // E.g. with density 2.0, intToDp(10) returns 5.0 and dpToPx(5.0) returns 10.0.
        return i / this.getDensity();
    }

    @Override
    public final float floatToDp(float f) {
        return f / this.getDensity();
    }

    @Override
    public final float getFontScale() {
        return this.fontScale;
    }

    @Override
    public final float dpToPx(float f) {
        return this.getDensity() * f;
    }

    @Override
    public final long packedToPx(long v) {
        return CameraUtils.toPxRawPacked(v, this);
    }

    @Override
    public final boolean equals(Object object0) {
        if(this != object0) {
            if(object0 instanceof DensityWithConverter) {
                return Float.compare(this.density, ((DensityWithConverter)object0).density) == 0 ? Float.compare(this.fontScale, ((DensityWithConverter)object0).fontScale) == 0 && this.converter.equals(((DensityWithConverter)object0).converter) : false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final float spToDp(long v) {
        // 4294967296L is the Sp unit type
        if(TextUnitType.isSameType(TextUnit.unitOf(v), 4294967296L)) {
            return this.converter.convert(TextUnit.floatValue(v));
        }
        // Any other unit is reported through CoroutineStateErrors.fail; 0.0f is returned only if
        // that call returns.
        CoroutineStateErrors.fail("Only Sp can convert to Px");
        return 0.0f;
    }

    @Override
    public final float getDensity() {
        return this.density;
    }

    @Override
    public final int hashCode() {
        // 0x1F is 31: the density's bits times 31 are folded with fontScale by
        // ObjectUtils.hashFloat, then the converter's hash is added, matching the fields that
        // equals compares.
        return this.converter.hashCode() + ObjectUtils.hashFloat(Float.floatToIntBits(this.density) * 0x1F, this.fontScale, 31);
    }

    @Override
    public final int roundToPx(float f) {
        return CameraUtils.roundToPx(this, f);
    }

    @Override
    public final String toString() {
        return "DensityWithConverter(density=" + this.density + ", fontScale=" + this.fontScale + ", converter=" + this.converter + ')';
    }

    @Override
    public final float textUnitToPx(long v) {
        return CameraUtils.textUnitToPx(v, this);
    }
}
