/*
 * Function2 whose kind picks one of two steps of a reactive chain built around a TokenLoader. Kind
 * 0 starts from a source of true, flat-maps it through a kind-1 instance, then wraps that in two
 * DeferredTaskAction stages and a final RxDispatchFunction flat-map. Kind 1, and any other kind,
 * yields SuspendMarker.INSTANCE when a CallSession is found under the owner's tag, and otherwise a
 * source of a session created once and kept in the owner's holder.
 */
package unnamed;

public final class TokenLoaderFunction implements Function2 {
    public final int kind;
    public final TokenLoader owner;

    public TokenLoaderFunction(TokenLoader owner, int kind) {
    	this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object object) {
    	switch (this.kind) {

        case 0:
            // The incoming object is not used here; the kind-1 function applied to true does the
            // session lookup.
            final ReactiveSource source = ReactiveSource.just(Boolean.TRUE).flatMap(new TokenLoaderFunction(this.owner, 1));
            final DeferredTaskAction withCallback = new DeferredTaskAction(source,
                                                                           new CallbackDispatcher(2),
                                                                           EmptyHandlers.EMPTY_CONSUMER,
                                                                           EmptyHandlers.EMPTY_ACTION);
            // The outer stage wraps the callback stage, so ExpiryFunction runs around a source
            // that already carries CallbackDispatcher.
            return new DeferredTaskAction(withCallback,
                                          new ExpiryFunction(this.owner, 29),
                                          EmptyHandlers.EMPTY_CONSUMER,
                                          EmptyHandlers.EMPTY_ACTION
                                         ).flatMap(new RxDispatchFunction(10));
        case 1:
        default:
            final Boolean b = (Boolean)object;
            final CallSession session = (CallSession) ((androidx.fragment.app.w) this.owner.fragmentManager)
                                             .D((String) this.owner.tag);
            final ReactiveSource just;
            // A non-null lookup short-circuits to the marker without touching the holder or
            // creating anything.
            if (session != null) {
                just = SuspendMarker.INSTANCE;
            } else {
                // Lazily creates the session once, guarded by its holder.
                final LazyHolder holder = (LazyHolder) this.owner.sessionHolder;
                final CallSession created;
                synchronized (holder) {
                    // The null check sits inside the lock, so createSession runs at most once per
                    // holder even if several calls race here.
                    if (holder.value == null) {
                        holder.value = TokenLoader.createSession((TokenLoader) holder.owner);
                    }
                    // Read while still holding the lock, so a value stored by another thread is
                    // seen.
                    created = (CallSession) holder.value;
                }
                just = ReactiveSource.just(created);
            }
            return just;
        }
    }
}
