/*
 * Enumerates five value kinds: boolean, integer, floating point, string and raw bytes.
 */
package unnamed;

public enum ValueType {
    BOOL,
    INT,
    FLOAT,
    STRING,
    BYTES
}
