package unnamed;

import android.os.Handler;
import android.os.Looper;
import kotlin.jvm.functions.Function0;
import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class MainThreads {

    // The main looper's handler, made on first use. (The file's other two lazies, singleIO and
    // diskIO, were built and never read; R8's property records for the three are not needed.)
    public static final Lazy mainHandler$delegate =
            LazyKt.lazy(() -> new Handler(Looper.getMainLooper()));

    /**
     * Runs the block inline when already on the main looper's thread, so it executes synchronously
     * before returning; otherwise it is queued on the main handler and runs later.
     */
    public static final void runOnMainThread(final Function0 function0) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            function0.invoke();
        } else {
            // DisposableWrapper#5 / RefreshRunnable#4: R8's wrappers of the block's invoke.
            ((Handler) mainHandler$delegate.getValue()).post(function0::invoke);
        }
    }

    /** Queues the runnable on the main handler (the chat's deferred tasks). */
    public static final void post(Runnable runnable) {
        ((Handler) mainHandler$delegate.getValue()).post(runnable);
    }
}
