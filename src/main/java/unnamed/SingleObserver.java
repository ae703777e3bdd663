/*
 * Callbacks a single-value source calls: a subscription handle, an error, or a success value.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

public interface SingleObserver {
    void onSubscribe(Disposable disposable);

    void onError(Throwable throwable);

    void onSuccess(Object value);
}
