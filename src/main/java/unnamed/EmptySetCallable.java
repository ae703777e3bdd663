/*
 * Hands out a new, empty, mutable HashSet on every call through one enum instance.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

public enum EmptySetCallable implements Callable<Set<Object>> {
    INSTANCE;

    @Override
    public Set<Object> call() throws Exception {
        return new HashSet<>();
    }
}
