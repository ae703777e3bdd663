/*
 * Base for service clients that takes its scopes from the client settings, reports no account, and
 * shares one bind-service executor across all instances. The constructor passes the context,
 * looper, supervisor and service id up, and wraps both listeners in adapters before handing them
 * over.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Scope;

import java.util.Set;
import java.util.concurrent.Executor;

public abstract class ScopedGmsClient extends ServiceClient {
    /**
     * Static and volatile, so a value assigned once is seen by every instance. It stays null until
     * something assigns it.
     */
    public static volatile HandlerExecutor bindServiceExecutor;
    public final Set scopes;

    public ScopedGmsClient(Context context, Looper looper, int serviceId, VoiceTask clientSettings, ConnectionListener connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener, int flags) {
        super(context, looper, ClientSupervisors.get(context), com.google.android.gms.common.a.e, serviceId, new ConnectionListenerAdapter(connectionCallbacks, 1), new FailureListenerAdapter(onConnectionFailedListener, 1), (String) clientSettings.clientName);
        // Both listeners must be non-null.
        NullChecks.checkNotNull(connectionCallbacks);
        NullChecks.checkNotNull(onConnectionFailedListener);
        Set requestedScopes = (Set) clientSettings.requestedScopes;
        for (Scope scope : (Set<Scope>) requestedScopes) {
            if (!requestedScopes.contains(scope)) {
                ErrorHelper.fail("Expanding scopes is not permitted, use implied scopes instead");
                throw null;
            }
        }
        // getScopes later returns this same set object.
        this.scopes = requestedScopes;
    }

    @Override
    public final Account getAccount() {
        return null;
    }

    @Override
    public final Executor getBindServiceExecutor() {
        return bindServiceExecutor;
    }

    @Override
    public final Set getScopes() {
        return this.scopes;
    }
}
