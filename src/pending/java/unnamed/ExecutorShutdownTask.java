package unnamed;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Mode 0 hands the list to {@link BatchRunner}; any other mode shuts down every
 * {@linkplain ExecutorService ExecutorService} in the list and waits for each to terminate.
 */


public final class ExecutorShutdownTask implements Runnable {

    public final int mode;
    public final ArrayList executors;

    public ExecutorShutdownTask(int mode, ArrayList executors) {
        this.mode = mode;
        this.executors = executors;
    }

    @Override
    public final void run() {
        try {
            int i = this.mode;
            ArrayList arrayList = this.executors;
            switch (i) {
                case 0:
                    BatchRunner.run(4, arrayList);
                    return;
                default:
                    int size = arrayList.size();
                    // All executors are shut down first, so waiting on one does not delay stopping
                    // the others. Each wait is capped at 1 second.
                    for (int index = 0; index < size; index++) {
                        ((ExecutorService) arrayList.get(index)).shutdownNow();
                    }
                    int size2 = arrayList.size();
                    for (int index = 0; index < size2; index++) {
                        ((ExecutorService) arrayList.get(index)).awaitTermination(1L, TimeUnit.SECONDS);
                    }
                    return;
            }
        } catch (Throwable th) {
            // Checked exceptions such as InterruptedException pass through run() without being
            // wrapped.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions such as InterruptedException unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
