/*
 * Interface that adds no members to MessageAccessor.
 */
package unnamed;

public interface Pending extends MessageAccessor
{
}
