package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Hands out a shared MulticastObserver held in an AtomicReference and connects it to the parent
 * source once. S reuses the current observer unless it is missing or disposed, in which case it
 * installs a fresh one by compare-and-set. H forwards observers to the delegate.
 */
public final class CachedDisposableSubscriber extends zt1 {
	public final i78 delegate;
	public final s48 parent;
	public final AtomicReference current;

	public CachedDisposableSubscriber(i78 delegate, s48 parent, AtomicReference current) {
		this.delegate = delegate;
		this.parent = parent;
		this.current = current;
	}

	@Override
	public final void H(z88 observer) {
		this.delegate.c(observer);
	}

	@Override
	public final void S(vw1 consumer) {
		MulticastObserver multicastObserver;
		outer:
		while (true) {
			AtomicReference atomicReference = this.current;
			multicastObserver = (MulticastObserver) atomicReference.get();
			if (multicastObserver != null && !multicastObserver.isDisposed()) {
				break;
			}
			MulticastObserver freshObserver = new MulticastObserver(atomicReference);
			// Retry the swap while the slot still holds the value read. If another thread replaced
			// it, restart the outer loop so its observer is checked and possibly reused.
			do {
				if (atomicReference.compareAndSet(multicastObserver, freshObserver)) {
					multicastObserver = freshObserver;
					break outer;
				}
			} while (atomicReference.get() == multicastObserver);
		}
		AtomicBoolean done = multicastObserver.done;
		boolean connect = false;
		// Only the caller that flips done from false to true connects, so parent.c runs at most
		// once per observer.
		if (!done.get() && done.compareAndSet(false, true)) {
			connect = true;
		}
		try {
			consumer.accept(multicastObserver);
		} catch (Throwable th) {
			e2g.b(th);
			throw ExceptionUtils.wrapRuntime(th);
		}
		// Connecting after the consumer has run lets the consumer see the observer before any
		// events flow; if the consumer throws, no connection is made.
		if (connect) {
			this.parent.c(multicastObserver);
		}
	}
}
