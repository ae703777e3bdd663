/*
 * Captures the arguments for starting a session and starts it when invoked with no arguments. The
 * node passed to startSession is found from the cursor by the options' flag inside invoke, not in
 * the constructor, so the lookup is done again on every call.
 */
package unnamed;

import kotlin.Unit;

public final class SessionStarter extends AbstractLambda implements NullaryFunction {
    public final ContactSource session;
    public final CursorState cursor;
    public final SessionOptions options;
    public final long timestamp;
    public final SessionListener listener;
    public final int flags;
    public final boolean enabled;
    public final float ratio;

    public SessionStarter(ContactSource session, CursorState cursor, SessionOptions options, long timestamp, SessionListener listener, int flags, boolean enabled, float ratio) {
        super(0);
        this.session = session;
        this.cursor = cursor;
        this.options = options;
        this.timestamp = timestamp;
        this.listener = listener;
        this.flags = flags;
        this.enabled = enabled;
        this.ratio = ratio;
    }

    @Override
    public final Object invoke() {
        // The last argument is always false. The options, timestamp, listener, flags, enabled and
        // ratio fields are forwarded unchanged.
        this.session.startSession(ApplicationSingletons.findNodeWithFlag(this.cursor, this.options.getFlag()), this.options, this.timestamp, this.listener, this.flags, this.enabled, this.ratio, false);
        // The result of startSession is ignored; the unit instance is always returned.
        return Unit.INSTANCE;
    }
}
