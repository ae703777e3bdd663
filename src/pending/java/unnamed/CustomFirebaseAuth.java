/*
 * Adds nothing to FirebaseAuth: its constructor passes the app, auth provider, executors and
 * scheduled executor to the superclass in the order received.
 */
package unnamed;

import com.google.firebase.auth.FirebaseAuth;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class CustomFirebaseAuth extends FirebaseAuth {
    public CustomFirebaseAuth(AppInstance app, AuthProvider authProvider, Executor executor, Executor executor2, ScheduledExecutorService scheduledExecutorService, Executor executor3) {
        super(app, authProvider, executor, executor2, scheduledExecutorService, executor3);
    }
}
