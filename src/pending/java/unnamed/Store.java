/*
 * Keyed storage of StoredValue entries: get2 reads by string key, and put2 writes.
 */
package unnamed;

public interface Store {
    StoredValue get2(String key);
    void put2(String key, StoredValue value);
}
