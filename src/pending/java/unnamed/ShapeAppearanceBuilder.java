/*
 * Builder contract for shape layers with corner sizes and families; every setter returns a
 * DrawableLayer.
 */
package unnamed;

public interface ShapeAppearanceBuilder {
    boolean isRounded();
    DrawableLayer setAllCornerSizes(float cornerSize);
    DrawableLayer build();

    DrawableLayer setCornerFamily(FractionOfMinDimension cornerSize);

    DrawableLayer setCornerFamilies(int[] cornerFamily);

    DrawableLayer[] getAllCorners();

}
