/*
 * Two-valued enum with the constants CONTAINED and UNCONTAINED.
 */
package unnamed;

public enum Containment {
    CONTAINED,
    UNCONTAINED
}
