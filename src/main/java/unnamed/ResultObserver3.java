/*
 * A callback contract for a single-result source: subscription, success, error or completion.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

public interface ResultObserver3<T> {
    void onSubscribe(Disposable disposable);

    void onComplete();

    void onError(Throwable th);

    void onSuccess(T t);
}
