/*
 * Holds a session provider, a call session and its listener together as three final references,
 * each set once by the constructor.
 */
package unnamed;

public final class SessionBundle {
    public final SessionProvider provider;
    public final CallSession session;
    public final SessionListener listener;

    public SessionBundle(SessionProvider provider, CallSession session, SessionListener listener) {
        this.provider = provider;
        this.session = session;
        this.listener = listener;
    }
}
