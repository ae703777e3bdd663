/*
 * Converts a CallbackToFutureAdapter completer into a result object of any type.
 */
package unnamed;

public interface ResultTransformer {
    Object transform(androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer);
}
