/*
 * Callback that receives either a result object or a failure.
 */
package unnamed;

public interface ResultCallback9 {
    void onError(Throwable th);

    void onResult(Object obj);
}
