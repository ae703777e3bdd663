package unnamed;

/**
 * Receives one result per call.
 */
public interface ResultCallback {
    void onResult(ResultData result);
}
