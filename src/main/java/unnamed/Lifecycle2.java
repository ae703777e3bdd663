/*
 * Declares a two-call contract, start and stop, for lifecycle objects.
 */
package unnamed;

public interface Lifecycle2 {
    void start();

    void stop();
}
