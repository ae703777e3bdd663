/*
 * Declares density and font-scale conversions between pixels, dp and sp, including rounding to
 * whole pixels and converting sizes held as long values.
 */
package unnamed;

public interface Density {
    public float getDensity();

    public float getFontScale();

    public float toDpFromPx(float px);

    public float toDpFromInt(int px);

    public float toDpFromSp(long sp);

    public float toSpFromPx(float px);

    public int roundToPx(float dp);

    public float toPxFromSp(long sp);

    public long roundToSpSize(long size);
}
