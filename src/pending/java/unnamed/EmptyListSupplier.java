/*
 * Singleton that returns a new empty ArrayList each time it is called as a Callable or applied as
 * a Function2, ignoring any argument.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public enum EmptyListSupplier implements Callable, Function2 {
    INSTANCE;

    public static <T> Callable<List<T>> asCallable() {
        return INSTANCE;
    }

    public static <T, O> Function2 asFunction() {
        return INSTANCE;
    }

    @Override
    public List<Object> call() throws Exception {
        // A fresh list on each call means callers can change their result without affecting anyone
        // else.
        return new ArrayList<>();
    }

    @Override
    public List<Object> apply(Object obj) throws Exception {
        return new ArrayList<>();
    }
}
