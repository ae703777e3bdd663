/*
 * Callback contract with a success path, an error path taking a SurfaceInput, and a release step.
 */
package unnamed;

public interface ResultCallback2 {

    void onSuccess(OutputResult result);

    void onError(SurfaceInput surfaceInput);

    void release();
}
