/*
 * Holds one cached thread pool, created when the class loads and shared by all callers, plus a
 * per-instance executor field that starts null.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorHolder3 {
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    public ExecutorService executor;
}
