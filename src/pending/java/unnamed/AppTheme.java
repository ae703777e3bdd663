package unnamed;

/**
 * App color scheme.
 */
public enum AppTheme {

    /**
     * Classic theme.
     */
    CLASSIC(2132018515),

    /**
     * Halloween theme.
     */
    HALLOWEEN(2132017250),

    /**
     * Christmas theme.
     */
    CHRISTMAS(2132017344),

    /**
     * Colors theme.
     */
    COLORS(2132017249);

    /**
     * Lists every theme in declaration order, built once from values() when the class loads.
     */
    public static final EnumEntryList getEntries() {
        return entries;
    }

    /**
     * Title resource ID for this theme.
     */
    public final int getTitleResId() {
        return titleResId;
    }

    private static final EnumEntryList entries;

    private final int titleResId;
    
    static {
        // Reordering the constants changes the order getEntries returns.
        entries = EnumEntryLists.fromArray(values());
    }
    
    /**
     * titleResId is a resource ID; its value is kept as given.
     */
    private AppTheme(final int titleResId) {
        this.titleResId = titleResId;
    }
}
