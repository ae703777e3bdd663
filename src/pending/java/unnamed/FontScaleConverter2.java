package unnamed;

import java.util.Arrays;

public final class FontScaleConverter2 implements FontScaleConverter {
  public final float[] fromSpValues;
  public final float[] toDpValues;

  public FontScaleConverter2(float[] fromSpValues, float[] toDpValues) {
    if (fromSpValues.length != toDpValues.length || fromSpValues.length == 0) {
      CaseDispatcher.throwIllegalArgument("Array lengths must match and be nonzero");
    }
    this.fromSpValues = fromSpValues;
    this.toDpValues = toDpValues;
  }

  @Override
  public float convertSpToDp(float sp) {
    // Switch the sign to positive before searching for a scale value, and switch back before
    // returning. Results should have the same magnitude but opposite sign.
    float spAbs = Math.abs(sp);
    float sign = Math.signum(sp);
    // binarySearch returns (-(insertionPoint) - 1) if the value is absent.
    int index = Arrays.binarySearch(fromSpValues, spAbs);
    if (index >= 0) {
      return sign * toDpValues[index];
    } else {
      // Calculate the linear approximation between the two closest values (lower and upper).
      //  -(insertionPoint) - 1 = index
      //  -index - 1 = insertionPoint
      int insertionPoint = -index - 1;
      int lower = insertionPoint - 1;
      int upper = insertionPoint;

      // Past the last value, scale linearly by the ratio of the last pair.
      if (lower >= fromSpValues.length - 1) {
        float maxSp = fromSpValues[fromSpValues.length - 1];
        float convertedMaxSp = toDpValues[fromSpValues.length - 1];
        return maxSp != 0 ? convertedMaxSp / maxSp * sp : 0;
      }

      float lowerSp, upperSp, lowerDp, upperDp;
      if (lower == -1) {
        // If the insertion point was at 0 we set the lower boundary to a fixed (0, 0) value.
        lowerSp = 0;
        lowerDp = 0;
        upperSp = fromSpValues[0];
        upperDp = toDpValues[0];
      } else {
        lowerSp = fromSpValues[lower];
        upperSp = fromSpValues[upper];
        lowerDp = toDpValues[lower];
        upperDp = toDpValues[upper];
      }

      // Linear interpolation between the lower and upper bounds of the truncated input float.
      float proportion = lowerSp == upperSp ? 0 : (spAbs - lowerSp) / (upperSp - lowerSp);
      // Clamp to the range [0, 1].
      proportion = Math.max(0, Math.min(1, proportion));
      float convertedDp = lowerDp + proportion * (upperDp - lowerDp);

      // After performing interpolation and clamping, assign the result to the opposite sign.
      return sign * convertedDp;
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof FontScaleConverter2)) {
      return false;
    }
    FontScaleConverter2 other = (FontScaleConverter2) obj;
    return Arrays.equals(this.fromSpValues, other.fromSpValues)
        && Arrays.equals(this.toDpValues, other.toDpValues);
  }

  @Override
  public int hashCode() {
    int result = Arrays.hashCode(fromSpValues);
    result = 31 * result + Arrays.hashCode(toDpValues);
    return result;
  }

  @Override
  public String toString() {
    return "FontScaleConverter{"
        + "fromSpValues="
        + Arrays.toString(fromSpValues)
        + ", toDpValues="
        + Arrays.toString(toDpValues)
        + "}";
  }
}
