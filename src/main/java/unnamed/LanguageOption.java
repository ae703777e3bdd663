package unnamed;

/**
 * One entry of the app's language list (ContactLocaleUtils.buildLanguageOptions): its code,
 * "auto" or "language;country", and the name the settings show. Written from its callers.
 */
public final class LanguageOption {
    public final String code;
    public final String name;

    /**
     * There are no checks: either value may be null or any string.
     */
    public LanguageOption(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
