/*
 * Declares a final ReferenceVariant subtype that adds no members of its own.
 */
package unnamed;

public final class DefaultReferenceVariant extends ReferenceVariant {
}
