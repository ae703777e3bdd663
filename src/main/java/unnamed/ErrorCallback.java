/*
 * A single-method callback that receives the Throwable when an error is reported.
 */
package unnamed;

public interface ErrorCallback {
    void onError(Throwable throwable);
}
