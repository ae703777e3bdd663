/*
 * Mutable box for one int; callers read and write value directly.
 */
package unnamed;

public final class IntHolder3 {
    public int value;
}
