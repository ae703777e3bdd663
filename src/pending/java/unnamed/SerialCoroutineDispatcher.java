/*
 * Coroutine dispatcher that runs blocks through one serial queue. When the main immediate
 * dispatcher needs no dispatch and the queue is open and active, a block is queued and drained
 * inline. Otherwise it is wrapped together with the queue and handed to that immediate dispatcher.
 */
package unnamed;

import java.util.ArrayDeque;

public final class SerialCoroutineDispatcher extends CoroutineDispatcher2 {
    public final SerialQueue serialQueue = new SerialQueue(0);

    @Override
    public final void dispatchRunnable(CoroutineContext2 context, Runnable block) {
        SerialQueue queue = this.serialQueue;
        DispatcherMainImmediate immediate = MainDispatcherLoader.MAIN_DISPATCHER.immediate;
        if (!immediate.isDispatchNeeded(context) && !queue.closed && queue.active) {
            if (((ArrayDeque) queue.queue).offer(block)) {
                queue.drain();
                return;
            }
            Logger4.fail("cannot enqueue any more runnables");
            return;
        }
        immediate.dispatchRunnable(context, new DrainRunnable(2, queue, block));
    }

    @Override
    public final boolean isDispatchNeeded(CoroutineContext2 context) {
        if (MainDispatcherLoader.MAIN_DISPATCHER.immediate.isDispatchNeeded(context)) {
            return true;
        }
        SerialQueue queue = this.serialQueue;
        // True here only when the queue is open and active.
        return !(queue.closed || !queue.active);
    }
}
