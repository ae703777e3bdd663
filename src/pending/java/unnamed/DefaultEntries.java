/*
 * Holds one shared map-entry prototype, built once when the class loads, with string keys and
 * message values whose default is the MapValueMessage default instance.
 */
package unnamed;

public abstract class DefaultEntries {
    public static final MapEntryPrototype defaultEntry;

    static {
        defaultEntry = new MapEntryPrototype(WireFieldType.STRING, "", WireFieldType.MESSAGE, MapValueMessage.getDefaultInstance());
    }
}
