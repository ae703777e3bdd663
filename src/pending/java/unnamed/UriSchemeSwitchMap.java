/*
 * Maps each UriScheme constant's ordinal to a case number from 1 to 7, so a switch can branch on a
 * plain int. Slots for constants not listed stay 0.
 */
package unnamed;

public abstract class UriSchemeSwitchMap {
    /**
     * Sized from values().length, so indexing with any current constant's ordinal stays in range.
     */
    public static final int[] $SwitchMap$unnamed$UriScheme = new int[UriScheme.values().length];

    static {
        // Each assignment sits in its own try block, so a constant missing from UriScheme leaves
        // its slot at 0 and class initialization continues.
        try {
            $SwitchMap$unnamed$UriScheme[UriScheme.HTTP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$UriScheme[UriScheme.HTTPS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$UriScheme[UriScheme.FILE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$UriScheme[UriScheme.CONTENT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$UriScheme[UriScheme.ASSETS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$UriScheme[UriScheme.DRAWABLE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$UriScheme[UriScheme.UNKNOWN.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
