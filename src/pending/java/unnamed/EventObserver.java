/*
 * Observer callbacks for a subscription, each emitted item, completion and errors.
 */
package unnamed;

public interface EventObserver {
    void onComplete();

    void onError(Throwable th);

    void onNext(Object obj);

    void onSubscribe(Subscription subscription);
}
