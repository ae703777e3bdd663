/*
 * Memberless implementation of ConfigHolder6; it adds nothing beyond the interface.
 */
package unnamed;

public final class EmptyBridge implements ConfigHolder6 {
}
