/*
 * Records onNext, onError and onComplete events as a linked chain of nodes and replays them to
 * each subscriber passed to onSubscribe. The reference held by this object is the node that replay
 * starts after. tail is the last appended node and size counts value nodes. onNext drops the
 * oldest node once size exceeds capacity, which the constructor fixes at 1, so only the latest
 * value stays replayable.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class BoundedReplayBuffer extends AtomicReference implements EventObserver {
    public final int capacity;
    public int size;
    public w78 tail;

    public BoundedReplayBuffer() {
        w78 head = new w78(null);
        this.tail = head;
        set(head);
        this.capacity = 1;
    }

    @Override
    public final void onSubscribe(v78 subscriber) {
        int i = 1;
        // Only the call that moves the counter off 0 drains; concurrent calls just raise it so the
        // running loop goes around again.
        if (subscriber.getAndIncrement() != 0) {
            return;
        }
        while (true) {
            w78 node = (w78) subscriber.c;
            // subscriber.c holds the node last delivered; null means start from the current head.
            if (node == null) {
                node = (w78) get();
                subscriber.c = node;
            }
            while (!subscriber.d) {
                w78 next = (w78) node.get();
                if (next == null) {
                    subscriber.c = node;
                    // Subtracts the passes already handled; a nonzero result means more
                    // onSubscribe calls arrived meanwhile.
                    i = subscriber.addAndGet(-i);
                    if (i == 0) {
                        return;
                    }
                } else {
                    // A true result from r28.accept ends replay for this subscriber and clears its
                    // saved position.
                    if (r28.accept(next.a, subscriber.b)) {
                        subscriber.c = null;
                        return;
                    }
                    node = next;
                }
            }
            subscriber.c = null;
            return;
        }
    }

    @Override
    public final void onError(Throwable error) {
        Object notification = r28.error(error);
        w78 node = new w78(notification);
        this.tail.set(node);
        this.tail = node;
        this.size++;
        w78 head = (w78) get();
        // After a trim the head node carries an old payload, so a fresh node with a null payload
        // is linked to the same successor and becomes the head.
        if (head.a != null) {
            w78 newHead = new w78(null);
            newHead.lazySet(head.get());
            set(newHead);
        }
    }

    @Override
    public final void onComplete() {
        Object complete = r28.complete();
        w78 node = new w78(complete);
        this.tail.set(node);
        this.tail = node;
        this.size++;
        w78 head = (w78) get();
        if (head.a != null) {
            w78 newHead = new w78(null);
            newHead.lazySet(head.get());
            set(newHead);
        }
    }

    @Override
    public final void onNext(Object value) {
        Object next = r28.next(value);
        w78 node = new w78(next);
        this.tail.set(node);
        this.tail = node;
        int i = this.size + 1;
        this.size = i;
        // With capacity 1: after A the chain is head, A; after B it is head, A, B with size 2, so
        // A becomes the head, size drops to 1 and only B is replayed.
        if (i > this.capacity) {
            w78 newHead = (w78) ((w78) get()).get();
            this.size--;
            set(newHead);
        }
    }
}
