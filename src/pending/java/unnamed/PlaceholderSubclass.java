/*
 * Adds no members to PlaceholderBase; it only makes a final concrete subtype.
 */
package unnamed;

public final class PlaceholderSubclass extends PlaceholderBase {
}
