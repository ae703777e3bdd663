package unnamed;

import android.os.Handler;
import android.os.Looper;
import kotlin.jvm.functions.Function0;

public abstract class MainThreads {

    public static final KProperty[] delegates;
    public static final SynchronizedLazy2 mainHandler$delegate;

    static {
        // Reflection records for the three lazily built values; only the main handler's lazy is
        // kept in a field, the other two are constructed and discarded.
        PropertyRef mainHandlerProperty = new PropertyRef(ReflectionSupport.getPackage(MainThreads.class, "ironbranch_release"), "mainHandler", "getMainHandler()Landroid/os/Handler;");
        delegates = new KProperty[]{mainHandlerProperty, new PropertyRef(ReflectionSupport.getPackage(MainThreads.class, "ironbranch_release"), "singleIO", "getSingleIO()Ljava/util/concurrent/ExecutorService;"), new PropertyRef(ReflectionSupport.getPackage(MainThreads.class, "ironbranch_release"), "diskIO", "getDiskIO()Ljava/util/concurrent/ExecutorService;")};
        mainHandler$delegate = new SynchronizedLazy2(LocalDefaults.MAIN_HANDLER);
        new SynchronizedLazy2(LocalDefaults.DISK_IO);
        new SynchronizedLazy2(LocalDefaults.FIXED_THREAD_POOL);
    }

    /**
     * Runs the block inline when already on the main looper's thread, so it executes synchronously
     * before returning; otherwise it is queued on the main handler and runs later.
     */
    public static final void runOnMainThread(final Function0 function0) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            function0.invoke();
        } else {
            DisposableWrapper wrapper = new DisposableWrapper(function0, 5);
            ((Handler) mainHandler$delegate.getValue()).post(new RefreshRunnable(wrapper, 4));
        }
    }
}
