/*
 * Holds one shared ViewBindingDelegate built from four font attribute key strings.
 */
package unnamed;

public abstract class FontAttributeKeys
{
    public static final ViewBindingDelegate FONT_KEYS;
    
    static {
        FONT_KEYS = ViewBindingDelegate.of("fFamily", "fName", "fStyle", "ascent");
    }
}
