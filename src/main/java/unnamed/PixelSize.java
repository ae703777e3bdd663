/*
 * Gives a fixed size in pixels: measure ignores the reference rectangle and always returns the
 * stored value. Equality and hashing use only the pixel value, and toString appends "px", so 12f
 * prints as "12.0px".
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class PixelSize implements RectMeasurer {
  public final float pixels;

  public PixelSize(float pixels) {
    this.pixels = pixels;
  }

  @Override
  public final float measure(RectF reference) {
    return pixels;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (!(obj instanceof PixelSize)) {
      return false;
    } else {
      PixelSize other = (PixelSize) obj;
      return pixels == other.pixels;
    }
  }

  @Override
  public final int hashCode() {
    return Arrays.hashCode(new Object[] {pixels});
  }

  @Override
  public final String toString() {
    return pixels + "px";
  }
}
