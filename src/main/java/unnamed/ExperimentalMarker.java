/*
 * Declares an annotation type with no elements; it has no retention annotation, so it keeps the
 * default class-file retention and is not visible through reflection at run time.
 */
package unnamed;

public @interface ExperimentalMarker {
}
