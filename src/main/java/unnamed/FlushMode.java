/*
 * Enumerates three flush modes, ordered IMMEDIATE, BOUNDARY, then END by ordinal.
 */
package unnamed;

public enum FlushMode {
    IMMEDIATE,
    BOUNDARY,
    END;
}
