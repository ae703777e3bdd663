/*
 * Declares one callback, release, for implementers to supply.
 */
package unnamed;

public interface Releasable3 {
    void release();
}
