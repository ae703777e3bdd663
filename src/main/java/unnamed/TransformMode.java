/*
 * Three-valued mode: source, transformed, or none.
 */
package unnamed;

public enum TransformMode {
    SOURCE,
    TRANSFORMED,
    NONE;

}
