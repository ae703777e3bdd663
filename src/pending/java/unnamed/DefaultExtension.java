/*
 * A concrete ExtensionBase that adds no members, so it behaves exactly like its base.
 */
package unnamed;

public final class DefaultExtension extends ExtensionBase
{
}
