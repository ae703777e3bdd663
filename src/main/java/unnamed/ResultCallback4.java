package unnamed;

/**
 * Exactly one of the two callbacks is expected for each call.
 */
public interface ResultCallback4 {
  /** Called when the call succeeds. */
  void onSuccess(Object result);

  /** Called when the call fails. */
  void onFailure(Throwable t);
}
