/*
 * Holds one ExecutorFactory, created when the class is initialised.
 */
package unnamed;

public abstract class ExecutorHolder2 {
    public static final ExecutorFactory INSTANCE = new ExecutorFactory();
}
