package unnamed;

import android.graphics.Color;

/** Shared color values. */
public abstract class ThemeColors {

  /** Base transparent color. */
  public static final int TRANSPARENT = Color.TRANSPARENT;

  static {
    // The results of both calls are discarded and no field keeps them.
    Color.argb(230, 255, 255, 255);
    Color.argb(128, 27, 27, 27);
  }
}
