/*
 * Kotlin Function1 adapter that captures a cancellation signal, an executor and a callback. When
 * invoked, it passes them, together with its Void argument, to a static helper of
 * CredentialProviderPlayServicesImpl.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function1;

public final class CredentialFetchFunction implements Function1 {

    public final CancellationSignal cancellationSignal;

    public final Executor executor;

    public final Callback2 callback;

    public CredentialFetchFunction(CancellationSignal cancellationSignal, Executor executor, Callback2 callback) {
        this.cancellationSignal = cancellationSignal;
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to Void, so any non-null argument fails with ClassCastException.
        // The helper's result is returned unchanged.
        return CredentialProviderPlayServicesImpl.$r8$lambda$CkXA6uyZF5r3Uy4uE_kF2MrG3TY(this.cancellationSignal, this.executor, this.callback, (Void) obj);
    }
}
