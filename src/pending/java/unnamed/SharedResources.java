/*
 * Holds a shared SharedGate built with 7 and makes sure SharedRegistry is initialized whenever
 * this class is.
 */
package unnamed;

public abstract class SharedResources {
    public static final SharedGate sharedGate = new SharedGate(7);

    static {
        // Forces SharedRegistry class initialization.
        SharedRegistry registry = SharedRegistry.DEFAULT;
    }
}
