/*
 * Single-method predicate: true when the given FilterEntry is accepted.
 */
package unnamed;

public interface ItemFilter
{
    boolean matches( FilterEntry item );
}
