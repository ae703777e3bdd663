/*
 * Runnable that reports a surface event to a consumer. The constructor's type picks the result
 * code: 0 sends 2, 1 sends 3, and any other type sends 4, each paired with the same surface.
 */
package unnamed;

import android.view.Surface;

public final class SurfaceEventTask implements Runnable {

    public final int type;
    public final ResultConsumer consumer;
    public final Surface surface;

    public SurfaceEventTask(ResultConsumer consumer, Surface surface, int type) {
        this.type = type;
        this.consumer = consumer;
        this.surface = surface;
    }

    @Override
    public final void run() {
        // Each run builds a new SurfaceResult, so running the task twice delivers two results.
        switch (this.type) {
            case 0:
                consumer.accept(new SurfaceResult(2, surface));
                return;
            case 1:
                consumer.accept(new SurfaceResult(3, surface));
                return;
            default:
                consumer.accept(new SurfaceResult(4, surface));
                return;
        }
    }
}
