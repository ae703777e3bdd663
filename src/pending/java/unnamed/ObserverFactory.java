package unnamed;

/** Supplies an {@link EventObserver} when called. */
public interface ObserverFactory {
  /**
   * Each call should return an observer for the caller to use.
   */
  EventObserver call();
}
