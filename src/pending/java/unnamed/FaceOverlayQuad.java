/*
 * Immutable value type holding a face overlay's four corner coordinates plus its effect, built
 * through either constructor and compared field by field. equals and hashCode both work from the
 * exact bits of every float and from the effect, so two quads that are equal always hash alike and
 * can serve as map keys.
 */
package unnamed;

/**
 * The four corner points of a face overlay, together with its effect.
 */
public final class FaceOverlayQuad {

  /**
   * Coordinates are stored as given, with no check that the corners form a rectangle or lie in any
   * range.
   */
  public final float topLeftX;
  public final float topLeftY;
  public final float topRightX;
  public final float topRightY;
  public final float bottomLeftX;
  public final float bottomLeftY;
  public final float bottomRightX;
  public final float bottomRightY;
  /**
   * Never null, since the full constructor rejects null before assigning any field.
   */
  public final OverlayType effect;

  /**
   * @param topLeftX     Left of the face
   * @param topLeftY     Top of the face
   * @param topRightX    Right of the face
   * @param topRightY    Top of the face
   * @param bottomLeftX  Left of the face
   * @param bottomLeftY  Bottom of the face
   * @param bottomRightX Right of the face
   * @param bottomRightY Bottom of the face
   * @param effect       type of effect
   */
  public FaceOverlayQuad(
      float topLeftX,
      float topLeftY,
      float topRightX,
      float topRightY,
      float bottomLeftX,
      float bottomLeftY,
      float bottomRightX,
      float bottomRightY,
      OverlayType effect) {
    // A null effect throws NullPointerException here, which keeps hashCode from failing later on
    // effect.hashCode().
    if (effect == null) {
      throw new NullPointerException();
    }
    this.topLeftX = topLeftX;
    this.topLeftY = topLeftY;
    this.topRightX = topRightX;
    this.topRightY = topRightY;
    this.bottomLeftX = bottomLeftX;
    this.bottomLeftY = bottomLeftY;
    this.bottomRightX = bottomRightX;
    this.bottomRightY = bottomRightY;
    this.effect = effect;
  }

  /**
   * Creates a quad with the default {@link OverlayType#FACE_QUADRILATERAL} effect.
   */
  public FaceOverlayQuad(
      float topLeftX,
      float topLeftY,
      float topRightX,
      float topRightY,
      float bottomLeftX,
      float bottomLeftY,
      float bottomRightX,
      float bottomRightY) {
    // Delegates to the full constructor so the null check and the assignments live in one place.
    this(
        topLeftX,
        topLeftY,
        topRightX,
        topRightY,
        bottomLeftX,
        bottomLeftY,
        bottomRightX,
        bottomRightY,
        OverlayType.FACE_QUADRILATERAL);
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }

    if (!(other instanceof FaceOverlayQuad)) {
      return false;
    }

    // Float.compare is used instead of == so NaN equals NaN and 0.0f differs from -0.0f, matching
    // the bit-based hashCode.
    if (Float.compare(this.topLeftX, ((FaceOverlayQuad) other).topLeftX) != 0) {
      return false;
    }

    if (Float.compare(this.topLeftY, ((FaceOverlayQuad) other).topLeftY) != 0) {
      return false;
    }

    if (Float.compare(this.topRightX, ((FaceOverlayQuad) other).topRightX) != 0) {
      return false;
    }

    if (Float.compare(this.topRightY, ((FaceOverlayQuad) other).topRightY) != 0) {
      return false;
    }

    if (Float.compare(this.bottomLeftX, ((FaceOverlayQuad) other).bottomLeftX) != 0) {
      return false;
    }

    if (Float.compare(this.bottomLeftY, ((FaceOverlayQuad) other).bottomLeftY) != 0) {
      return false;
    }

    if (Float.compare(this.bottomRightX, ((FaceOverlayQuad) other).bottomRightX) != 0) {
      return false;
    }

    if (Float.compare(this.bottomRightY, ((FaceOverlayQuad) other).bottomRightY) != 0) {
      return false;
    }

    // Reached only when all eight coordinates match, so the effect alone decides the result.
    return this.effect == ((FaceOverlayQuad) other).effect;
  }

  @Override
  public int hashCode() {
    // Folds the eight coordinate bit patterns with a multiplier of 31 and adds the effect hash
    // last without multiplying; int overflow wraps silently. With every coordinate 0.0f each bit
    // pattern is 0, so the result is just effect.hashCode().
    int result = Float.floatToIntBits(this.topLeftX) * 31;
    result = (Float.floatToIntBits(this.topLeftY) + result) * 31;
    result = (Float.floatToIntBits(this.topRightX) + result) * 31;
    result = (Float.floatToIntBits(this.topRightY) + result) * 31;
    result = (Float.floatToIntBits(this.bottomLeftX) + result) * 31;
    result = (Float.floatToIntBits(this.bottomLeftY) + result) * 31;
    result = (Float.floatToIntBits(this.bottomRightX) + result) * 31;
    result = (Float.floatToIntBits(this.bottomRightY) + result) * 31;
    return result + this.effect.hashCode();
  }

  @Override
  public String toString() {
    // Prints each field as name=value in declaration order, for example
    // FaceOverlayQuad(topLeftX=1.0, topLeftY=2.0, ... followed by effect= and the effect's own
    // toString.
    return "FaceOverlayQuad(topLeftX="
           + this.topLeftX
           + ", "
           + "topLeftY="
           + this.topLeftY
           + ", "
           + "topRightX="
           + this.topRightX
           + ", "
           + "topRightY="
           + this.topRightY
           + ", "
           + "bottomLeftX="
           + this.bottomLeftX
           + ", "
           + "bottomLeftY="
           + this.bottomLeftY
           + ", "
           + "bottomRightX="
           + this.bottomRightX
           + ", "
           + "bottomRightY="
           + this.bottomRightY
           + ", "
           + "effect="
           + this.effect
           + ")";
  }
}
