/*
 * Holds one ThemeManager shared process-wide, created when this class initializes.
 */
package unnamed;

public abstract class ThemeManagerHolder {
    public static final ThemeManager DEFAULT = new ThemeManager();
}
