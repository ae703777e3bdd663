/*
 * Callback that receives either a failure Throwable or a successful result object.
 */
package unnamed;

public interface ResultCallback3 {
    void onFailure(Throwable th);

    void onSuccess(Object obj);
}
