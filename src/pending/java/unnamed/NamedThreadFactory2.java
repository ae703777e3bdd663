/*
 * Thread factory in which kind picks the thread class, the wrapper and the name for each new
 * thread.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory2 implements ThreadFactory {
    public final int kind;

    public NamedThreadFactory2(int i) {
        this.kind = i;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 3 wrap the task in WrappedRunnable, with variant 0 and variant 1
                // respectively.
                return new Thread(new WrappedRunnable(0, runnable), "glide-active-resources");
            case 1:
                return new WorkerThread(runnable);
            case 2:
                Thread thread = new Thread(runnable);
                // 10 is Thread.MAX_PRIORITY, the highest priority Java allows.
                thread.setPriority(10);
                thread.setName("CameraX-camerax_high_priority");
                return thread;
            case 3:
                return Executors.defaultThreadFactory().newThread(new WrappedRunnable(1, runnable));
            case 4:
                return new ExecutorThread(runnable);
            case 5:
                return new Thread(runnable, "UpdateListenerExecutor");
            // Any kind outside 0 to 5, negative values included, ends up here.
            default:
                return new Thread(runnable, "AssetPackBackgroundExecutor");
        }
    }
}
