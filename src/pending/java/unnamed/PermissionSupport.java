/*
 * Whether a permission feature is unsupported, or supported and either allowed or denied.
 */
package unnamed;

public enum PermissionSupport {
    UNSUPPORTED,
    SUPPORTED_ALLOWED,
    SUPPORTED_DENIED;

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.entriesOf(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
