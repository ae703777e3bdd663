/*
 * Reads one style resource into immutable fields. The constructor resolves the style against
 * AvatarViewStyleable.STYLEABLE and copies one fixed index per field, using false or 0 as the
 * default, or 1 for maxLines, when the style leaves an attribute out. The TypedArray is recycled
 * in a finally block, so it is released even when a getter throws.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;

public final class StyleAttributes {
  public final String label;

  public final boolean enabled;

  public final int type;

  public final int color;

  public final int iconResId;

  public final int backgroundResId;

  public final int dividerResId;

  public final int leftIconResId;

  public final int rightIconResId;

  public final int titleResId;

  public final int subtitleResId;

  public final int badgeResId;

  public final int startResId;

  public final int endResId;

  public final int footerResId;

  public final boolean clickable;

  public final int maxLines;

  public final int styleResId;

  public StyleAttributes(Context context, int styleResId) {
    this.styleResId = styleResId;
    // STYLEABLE must have more than 620 entries, since the largest index read below is 620.
    TypedArray array = context.obtainStyledAttributes(styleResId, AvatarViewStyleable.STYLEABLE);
    try {
      this.label = array.getString(612);
      this.enabled = array.getBoolean(569, false);
      this.type = array.getInt(611, 0);
      this.color = array.getColor(610, 0);
      this.iconResId = array.getResourceId(615, 0);
      this.backgroundResId = array.getResourceId(609, 0);
      this.dividerResId = array.getResourceId(619, 0);
      this.leftIconResId = array.getResourceId(367, 0);
      this.rightIconResId = array.getResourceId(366, 0);
      this.titleResId = array.getResourceId(496, 0);
      this.subtitleResId = array.getResourceId(522, 0);
      this.badgeResId = array.getResourceId(523, 0);
      this.startResId = array.getResourceId(537, 0);
      this.endResId = array.getResourceId(538, 0);
      this.footerResId = array.getResourceId(539, 0);
      this.clickable = array.getBoolean(534, false);
      this.maxLines = array.getInteger(620, 1);
    } finally {
      array.recycle();
    }
  }

  /**
   * Equality depends on type alone: two instances built from different styles with the same type
   * compare equal.
   */
  @Override
  public final boolean equals(Object other) {
    if (this == other)
      return true;
    if (other instanceof StyleAttributes) {
      StyleAttributes that = (StyleAttributes)other;
      if (this.type == that.type)
        return true;
    }
    return false;
  }
}
