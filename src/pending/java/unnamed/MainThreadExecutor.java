package unnamed;

import java.util.concurrent.Executor;

/** Posts runnables to the shared handler. */
public enum MainThreadExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        ((MainHandler) LazyCollection.getInstance().handler).post(command);
    }
}
