/*
 * Maps each value passed downstream through a mapper function and fails the stream when the mapper
 * throws or returns null. The push paths onNext and tryOnNext guard on the done flag and route
 * mapper errors to fail. The poll path maps values taken from the shared queue, and errors from
 * the mapper there reach the caller of poll.
 */
package unnamed;

public final class MapSubscriber extends FusedSubscriberBase {
    public final MapperFunction mapper;

    /**
     * Returns 0 for any requested mode.
     */
    @Override
    public final int requestFusion(int mode) {
        return 0;
    }

    public MapSubscriber(ImageEvent downstream, MapperFunction mapper) {
        super(downstream);
        this.mapper = mapper;
    }

    @Override
    public final void onNext(Object value) {
        // Values that arrive after the subscriber has finished are dropped without calling the
        // mapper.
        if (this.done) {
            return;
        }
        Object mapped;
        try {
            mapped = this.mapper.apply(value);
            NullChecks.requireNonNull(mapped, "The mapper function returned a null value.");
        } catch (Throwable error) {
            this.fail(error);
            return;
        }

        this.downstream.onNext(mapped);
    }

    @Override
    public final Object poll() {
        // A null from the queue means it has no value, and that null is returned without calling
        // the mapper.
        Object value = this.queue.poll();
        if (value != null) {
            Object mapped = this.mapper.apply(value);
            NullChecks.requireNonNull(mapped, "The mapper function returned a null value.");
            return mapped;
        }
        return null;
    }

    @Override
    public final boolean tryOnNext(Object value) {
        if (this.done) {
            return false;
        }
        Object mapped;
        try {
            mapped = this.mapper.apply(value);
            NullChecks.requireNonNull(mapped, "The mapper function returned a null value.");
        } catch (Throwable error) {
            this.fail(error);
            // After fail, it returns true, reporting the value as handled, and nothing goes
            // downstream.
            return true;
        }

        return this.downstream.tryOnNext(mapped);
    }
}
