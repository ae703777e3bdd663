/*
 * Three connection states: connectable, not connectable, or a legacy unknown value.
 */
package unnamed;

public enum ConnectionState2 {
    LEGACY_UNKNOWN,
    CONNECTABLE,
    NOT_CONNECTABLE
}
