/*
 * Holds a single shared AtomicFlagHolder built with 0, reachable without any instance.
 */
package unnamed;

public abstract class ZeroHolder {
    public static final AtomicFlagHolder ZERO = new AtomicFlagHolder(0);
}
