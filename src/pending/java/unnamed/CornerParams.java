/*
 * Holds four corner values and a relative flag as an immutable element that creates and updates
 * CornerParamsNode state. createModifier builds a new node from the fields, and applyTo overwrites
 * an existing node with the same five values. Because of this, both methods must change together
 * whenever a field is added. equals and hashCode compare all five values.
 */
package unnamed;

final class CornerParams extends BaseElement {
   public final float cornerTopLeft;
   public final float cornerTopRight;
   public final float cornerBottomRight;
   public final float cornerBottomLeft;
   /**
    * Both constructors set this to true.
    */
   public final boolean relative;

   public CornerParams(float topLeft, float topRight, float bottomRight, float bottomLeft) {
      this.cornerTopLeft = topLeft;
      this.cornerTopRight = topRight;
      this.cornerBottomRight = bottomRight;
      this.cornerBottomLeft = bottomLeft;
      this.relative = true;
   }

   // Unset values (flagged in mask) default to NaN
   public CornerParams(float topLeft, float topRight, float bottomRight, float bottomLeft, int mask) {
      // Bit 1 clears top-left, 2 top-right, 4 bottom-right and 8 bottom-left. For example, mask 5
      // keeps only topRight and bottomLeft and sets the other two corners to NaN.
      this((mask & 1) != 0 ? Float.NaN : topLeft, (mask & 2) != 0 ? Float.NaN : topRight,
            (mask & 4) != 0 ? Float.NaN : bottomRight, (mask & 8) != 0 ? Float.NaN : bottomLeft);
   }

   @Override
   public final CursorState createModifier() {
      CornerParamsNode node = new CornerParamsNode();
      node.topLeft = this.cornerTopLeft;
      node.topRight = this.cornerTopRight;
      node.bottomRight = this.cornerBottomRight;
      node.bottomLeft = this.cornerBottomLeft;
      node.relative = this.relative;
      return node;
   }

   @Override
   public final void applyTo(CursorState state) {
      CornerParamsNode node = (CornerParamsNode) state;
      node.topLeft = this.cornerTopLeft;
      node.topRight = this.cornerTopRight;
      node.bottomRight = this.cornerBottomRight;
      node.bottomLeft = this.cornerBottomLeft;
      node.relative = this.relative;
   }

   @Override
   public final boolean equals(Object other) {
      boolean equal = true;
      if (this == other) {
         return true;
      } else if (!(other instanceof CornerParams)) {
         return false;
      } else {
         CornerParams params = (CornerParams) other;
         // Corners are compared through DimensionMath.areEqual and the flag by ==. A difference in
         // any one of the five makes the result false.
         if (!DimensionMath.areEqual(this.cornerTopLeft, params.cornerTopLeft) || !DimensionMath.areEqual(this.cornerTopRight, params.cornerTopRight) || !DimensionMath.areEqual(this.cornerBottomRight, params.cornerBottomRight) || !DimensionMath.areEqual(this.cornerBottomLeft, params.cornerBottomLeft) || this.relative != params.relative) {
            equal = false;
         }

         return equal;
      }
   }

   @Override
   public final int hashCode() {
      // Starts from the top-left bits times 31, folds in the other three corners with Hashing.mix,
      // then adds 1231 or 1237 for the flag, the same values Boolean.hashCode uses.
      return Hashing.mix(Hashing.mix(Hashing.mix(Float.floatToIntBits(this.cornerTopLeft) * 31, this.cornerTopRight, 31), this.cornerBottomRight, 31), this.cornerBottomLeft, 31) + (this.relative ? 1231 : 1237);
   }
}
