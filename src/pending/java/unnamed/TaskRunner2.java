package unnamed;

import android.os.Looper;

public final class TaskRunner2 {

    public final OpBuffer delegate = new OpBuffer();

    public static final boolean isMainThread() {
        Looper mainLooper = Looper.getMainLooper();
        Thread mainThread = mainLooper.getThread();
        return mainThread == Thread.currentThread();
    }

    public final void dispatch(EventSink eventSink, sha sharedFlow, q52 callback, ie8 observer) {
        OpBuffer opBuffer = this.delegate;
        opBuffer.run(eventSink, sharedFlow, callback, observer);
    }
}
