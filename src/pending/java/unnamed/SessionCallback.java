/*
 * Kotlin callback whose behaviour is chosen by mode. Mode 0 marks the owning capture session
 * closed, notifies its listener, completes its closed signal and cancels its scope. Any other mode
 * returns whether the session is already closed, read under the session lock.
 */
package unnamed;

import android.util.Log;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class SessionCallback implements Function1 {
    public final int mode;
    public final CaptureSession owner;

    public SessionCallback(CaptureSession session, int mode) {
        this.mode = mode;
        this.owner = session;
    }

    private final Object handleClose(Object u) {
        CaptureSession session = this.owner;
        Throwable cause = (Throwable) u;
        // Only the state change happens under the lock; the listener, signal and scope are handled
        // after the lock is released.
        synchronized (session.lock) {
            session.state = ClosedState.INSTANCE;
            Log.d("", session + " is closed");
        }

        session.listener.onClosed(session);
        session.closedSignal.complete(Unit.INSTANCE);
        ScopeFactory.cancel(session.scope, null);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object u) {
        switch (mode) {
            case 0:
                return handleClose(u);
            default:
                CaptureSession session = this.owner;
                ((Unit) u).getClass();

                boolean closed;
                synchronized (session.lock) {
                    closed = session.closed;
                }

                return closed;
        }
    }
}
