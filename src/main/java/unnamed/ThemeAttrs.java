package unnamed;

public abstract class ThemeAttrs {

    /**
     * Single-entry attribute array for obtaining a styled attribute.
     */
    public static final int[] THEME_ATTRS = {2130969575};
}
