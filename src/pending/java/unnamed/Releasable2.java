/*
 * Two-method contract: attach takes an InputFrame, release takes no arguments.
 */
package unnamed;

public interface Releasable2 {
    void attach(InputFrame frame);

    void release();
}
