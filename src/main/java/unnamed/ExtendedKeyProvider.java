/*
 * Marker interface that declares no members of its own and only extends FixedList.
 */
package unnamed;

public interface ExtendedKeyProvider extends FixedList
{
}
