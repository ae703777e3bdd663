/*
 * Declares two shared, separately constructed static instances, UNSET and EMPTY.
 */
package unnamed;

public final class PlaceholderState extends DurationBase {
    public static final PlaceholderState UNSET = new PlaceholderState();

    public static final PlaceholderState EMPTY = new PlaceholderState();
}
