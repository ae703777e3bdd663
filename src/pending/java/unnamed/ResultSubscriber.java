/*
 * Subscriber that casts each received item to DetectionResult and passes it to
 * ConnectionManager.terminate; errors and completion are ignored.
 */
package unnamed;

public final class ResultSubscriber extends DisposableHolder2 {
    public final ConnectionManager handler;

    public ResultSubscriber(ConnectionManager onCompletionGroup) {
        this.handler = onCompletionGroup;
    }

    @Override
    public final void onNext(Object obj) {
        // An item of any other type fails this cast with a ClassCastException.
        DetectionResult name = (DetectionResult) obj;
        handler.terminate(name);
    }

    @Override
    public final void onError(Throwable th) {
    }

    @Override
    public final void onComplete() {
    }
}
