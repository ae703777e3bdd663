/*
 * Three signing modes: default, signed and fixed.
 */
package unnamed;

public enum SigningMode {
    DEFAULT,
    SIGNED,
    FIXED
}
