/*
 * Four indicator kinds; getEntries returns a list of all four values that is built once when the
 * class loads.
 */
package unnamed;

public enum ExpandIndicatorType {
    Visible,
    Clip,
    ExpandIndicator,
    ExpandOrCollapseIndicator;

    private static final EntryList entries = EnumEntryLists.of(values());

    public static EntryList getEntries() {
        return entries;
    }
}
