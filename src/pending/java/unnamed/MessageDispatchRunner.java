/*
 * Runs a background thread that feeds queued messages to a target. Kind 0 drains a LazyHolder into
 * a ToastQueue and stops when it is empty. Kind 1 takes yd3 requests from a blocking queue forever
 * and passes their four fields to zd3.a. start2 launches a thread only when none is marked
 * running.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;

public final class MessageDispatchRunner implements Runnable {
	public final int kind;

	public final Object target;
	public volatile boolean running;
	public final Object queue;

	public MessageDispatchRunner(ToastQueue toastQueue) {
		this.kind = 0;
		this.target = toastQueue;
		this.queue = new LazyHolder(4, false);
	}

	private final void drainQueue() {
		try {
			while (true) {
				rl8 message = ((LazyHolder) queue).w();
				// When the first fetch finds nothing, a second fetch and the clearing of running
				// happen under the monitor start2 uses, so a concurrent start2 cannot slip in
				// between the check and the flag change.
				if (message == null) {
					synchronized (this) {
						message = ((LazyHolder) queue).v();
						if (message == null) {
							running = false;
							return;
						}
					}
				}
				((ToastQueue) target).c(message);
			}
		} catch (InterruptedException e) {
			((ToastQueue) target).p.e(Level.WARNING, Thread.currentThread().getName() + " was interruppted", e);
			return;
		} finally {
			// Clears the flag on interruption too, so a later start2 can launch a fresh worker.
			running = false;
		}
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0:
				drainQueue();
				return;
			default:
				try {
					while (true) {
						yd3 request = (yd3) ((LinkedBlockingQueue) queue).take();
						if (request == null) {
							return;
						}
						zd3.a((zd3) target, request.a, request.b, request.c, request.d);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
					synchronized (this) {
						running = false;
					}
				}
				return;
		}
	}

	public void start2() {
		synchronized (this) {
			// The worker clears running under this same monitor when it finds the queue empty, so
			// it cannot do so between starting the thread and setting the flag.
			if (!running) {
				new Thread(this).start();
				running = true;
				return;
			}
		}
	}

	public MessageDispatchRunner(zd3 dispatcher) {
		this.kind = 1;
		this.target = dispatcher;
		this.queue = new LinkedBlockingQueue<>();
	}
}
