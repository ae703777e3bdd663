package unnamed;

/** Bridges a callback to a coroutine continuation. */
public final class ContinuationCallback implements Callback2 {
  /**
   * Resumes only while the continuation is active, so a callback that comes after cancellation or
   * completion is dropped.
   */
  public final CancellableContinuation continuation;

  /** Creates a new {@link ContinuationCallback} with a target continuation. */
  public ContinuationCallback(CancellableContinuation continuation) {
    this.continuation = continuation;
  }

  @Override
  public void onError(Object error) {
    ValidationException2 exception = (ValidationException2) error;

    if (continuation.isActive()) {
      // Failures are wrapped in FailedResult2 rather than thrown.
      continuation.resumeWith(new FailedResult2(exception));
    }
  }

  @Override
  public void onResult(Object result) {
    ResultValue loadedAdResult = (ResultValue) result;

    if (continuation.isActive()) {
      continuation.resumeWith(loadedAdResult);
    }
  }
}
