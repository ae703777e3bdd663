/*
 * Two tracking modes, each carrying a string value identical to its constant name.
 */
package unnamed;

public enum TrackingMode {
    BASE("BASE"),
    REALTIME("REALTIME");
    
    private final String value;

    TrackingMode(String str) {
        this.value = str;
    }

    public String getValue() {
        return this.value;
    }
}
