package unnamed;

/** A {@link TimeoutConfigHolder} that overrides the timeout of a delegate. */
public final class TimeoutDecorator implements TimeoutConfigHolder {

  public final long timeoutMillis;
  public final TimeoutConfigHolder delegate;

  public TimeoutDecorator(long timeoutMillis, TimeoutConfigHolder delegate) {
    SmsRetrieverFeatures.checkArgumentWithMessage(
        timeoutMillis >= 0, "Timeout must be non-negative.");
    this.timeoutMillis = timeoutMillis;
    this.delegate = delegate;
  }

  @Override
  public final long timeoutMillis() {
    return timeoutMillis;
  }

  @Override
  public final RetrySession newSession(RetryBackoffPolicy backoff) {
    RetrySession session = delegate.newSession(backoff);
    // Stop once the next attempt would end past the timeout.
    if (timeoutMillis > 0
        && backoff.backoffUntilMillis >= timeoutMillis - session.delayMillis) {
      return RetrySession.STOP;
    }
    return session;
  }
}
