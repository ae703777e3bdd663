package unnamed;

public interface AsyncTaskHandler {
    void attach(TaskCallback taskCallback);

    boolean isActive();

    Object resolve(Continuation2 continuation2, Object obj);

    boolean shouldRetry(Throwable th);

    Object transform(Object obj);
}
