package unnamed;

/** Receives callbacks that each carry a {@link ModelHandle}. */
public interface AsrModelListener extends Lifecycle2 {
  /**
   * Each method receives the handle of the model the callback concerns.
   */
  void onCreated(ModelHandle model);

  void onDownloadStarted(ModelHandle model);

  void onDownloadFinished(ModelHandle model);

  void onFailed(ModelHandle model);

  void onReady(ModelHandle model);

  void onDeleted(ModelHandle model);
}
