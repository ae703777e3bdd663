/*
 * Stores an activity, option, resolution, name, byte data and callback for one save job. On
 * subscribe it hands them, with a fresh single-thread dispatcher and the subscriber's emitter, to
 * a doodle video save coroutine launched on the main dispatcher.
 */
package unnamed;

import android.util.Size;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;

public final class FrameEncoderTask implements ResultSource {
    public final androidx.fragment.app.r activity;
    public final int option;
    public final Size resolution;
    public final String name;
    public final byte[] data;
    public final ActionFunction2 callback;

    public FrameEncoderTask(androidx.fragment.app.r activity, int option, Size resolution, String name, byte[] data, ActionFunction2 callback) {
        this.activity = activity;
        this.option = option;
        this.resolution = resolution;
        this.name = name;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public final void subscribe(ResultEmitter resultEmitter) {
        // A new executor is created per subscription, so each save gets its own thread.
        ExecutorService service = Executors.newSingleThreadExecutor(new NamedThreadFactory5(8));
        ExecutorDispatcher dispatcher = new ExecutorDispatcher(service);
        DispatcherBase defaultDispatcher = DefaultDispatchers.DEFAULT;
        // Launched lazily so the completion handler and the cancellable are attached before any
        // work can run or finish.
        CoroutineJob job = BuildersKt.launch(ScopeFactory.create(MainDispatcherHolder.INSTANCE.dispatcher), EmptyCoroutineContext.INSTANCE, StartMode.LAZY, new DoodleVideoSaveCoroutine(this.activity, this.option, this.resolution, dispatcher, resultEmitter, this.name, this.data, this.callback, null));
        job.invokeOnCompletion(new ActionFunction4(dispatcher, 2));
        // Cancelling the emitter's subscription is routed to the coroutine job.
        resultEmitter.setCancellable(new JobCancellable(job, 0));
        job.start();
    }
}
