package unnamed;

public interface DeferredValue extends CancellableJob {
    Object await(Continuation2 await);

    AwaitClause getOnAwait();

    Object getCompleted();

    Throwable getCompletionExceptionOrNull();
}
