/*
 * A minimal string-keyed store of StoredValue entries.
 */
package unnamed;

public interface KeyValueStore {
    StoredValue get(String key);

    void put(String key, StoredValue value);
}
