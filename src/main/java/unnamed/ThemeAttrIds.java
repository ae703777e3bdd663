package unnamed;

public abstract class ThemeAttrIds {
  /**
   * Order matters: indexes into this array select attributes.
   */
  public static final int[] themeAttrs = {
      2130970414,
      2130970415,
      2130970416,
      2130970417,
      2130970418
  };
}
