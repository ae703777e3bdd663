/*
 * Runnable that acts on a SurfaceRequest using the action code fixed at construction. Each run
 * either completes the request or cancels the request's future with true.
 */
package unnamed;

public final class CancelOrRunTask implements Runnable {

    public final int action;
    public final SurfaceRequest request;

    public CancelOrRunTask(SurfaceRequest request, int action) {
        this.action = action;
        this.request = request;
    }

    @Override
    public final void run() {
        // action 0 completes the request, any other value cancels its future
        switch (this.action) {
            case 0: {
                this.request.complete();
                break;
            }
            default: {
                this.request.future.cancel(true);
            }
        }
    }
}
