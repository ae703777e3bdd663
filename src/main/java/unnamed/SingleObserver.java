package unnamed;

public interface SingleObserver {
    void onSubscribe(Disposable disposable);

    void onError(Throwable throwable);

    void onSuccess(Object value);
}
