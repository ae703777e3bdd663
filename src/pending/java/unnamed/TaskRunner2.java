package unnamed;

import android.os.Looper;

public final class TaskRunner2 {

    public static final boolean isMainThread() {
        Looper mainLooper = Looper.getMainLooper();
        Thread mainThread = mainLooper.getThread();
        return mainThread == Thread.currentThread();
    }
}
