/*
 * Declares one no-argument method, dispose, with no return value.
 */
package unnamed;

public interface Disposable2 {
    void dispose();
}
