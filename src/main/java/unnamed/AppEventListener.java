package unnamed;

/** Listener for named app events. */
public interface AppEventListener {
  /**
   * Called when an app event with the given name and info is received.
   */
  public void onAppEvent(String name, String info);
}
