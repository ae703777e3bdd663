/*
 * Mutable holder for a single boolean flag that callers read and write directly.
 */
package unnamed;

public final class FlagHolder2 {
    public boolean enabled;
}
