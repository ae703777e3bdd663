/*
 * Holds five theme attribute resource ids in a fixed order.
 */
package unnamed;

import com.cyvabex.R;

public abstract class ThemeAttrIds {
  public static final int[] themeAttrs = {
      R.attr.attr_theme_attr_ids,
      R.attr.attr_theme_attr_ids_2,
      R.attr.attr_theme_attr_ids_3,
      R.attr.attr_theme_attr_ids_4,
      R.attr.attr_theme_attr_ids_5
  };
}
