package unnamed;

/**
 * Callback that receives a ResultData when a result is delivered.
 */
public interface ResultListener {
    void onResult(ResultData resultData);
}
