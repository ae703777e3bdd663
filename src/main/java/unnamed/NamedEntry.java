/*
 * Abstract base that pairs a fixed key with a changeable label, an active flag and two long time
 * values.
 */
package unnamed;

public abstract class NamedEntry {
    public final String key;
    public String label;
    public boolean active;
    public long startMs;
    public long endMs;

    public NamedEntry(String key, String label) {
        this.key = key;
        this.label = label;
    }
}
