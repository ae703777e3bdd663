/*
 * An Executor that posts every task to a Handler. The no-argument constructor uses a Handler on
 * the main looper and the other uses the given Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    /**
     * Records which constructor ran, 0 or 1, but both branches of execute post the same way.
     */
    public final int mode;
    public final Handler mHandler;

    public MainThreadExecutor() {
        this.mode = 0;
        this.mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                // Posting queues the task on the handler's looper and never runs it inline, even
                // when called from that looper's thread.
                this.mHandler.post(runnable);
                return;
            default:
                this.mHandler.post(runnable);
                return;
        }
    }

    public MainThreadExecutor(Handler handler) {
        this.mode = 1;
        this.mHandler = handler;
    }
}
