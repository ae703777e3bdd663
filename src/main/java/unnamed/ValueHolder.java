/*
 * Marker interface that adds no members to ImmutableProtoList.
 */
package unnamed;

public interface ValueHolder extends ImmutableProtoList {
}
