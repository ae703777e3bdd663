/*
 * Holds one SharedRegistry created when the class is initialized.
 */
package unnamed;

public abstract class SharedInstances {
    public static final SharedRegistry INSTANCE;

    static {
        INSTANCE = new SharedRegistry();
    }
}
