/*
 * Subclass of rla that declares no members and inherits everything.
 */
package unnamed;

public final class NoOpExtension extends rla {
}
