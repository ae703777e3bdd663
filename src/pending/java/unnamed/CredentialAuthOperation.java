/*
 * Runs one credential-based auth request in a mode set by operationType. The one-argument
 * constructor always sets 0, and the three-argument one takes any value. e() sends the prepared
 * request: mode 0 through the current user's token and client.l, other modes through service.a.
 * g() then builds the resulting user, hands it to the c3f held in e and completes with a zzx. The
 * names from a() are linkFederatedCredential for 0, reauthenticateWithCredentialWithData for 1 and
 * signInWithCredential otherwise.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzajg;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.internal.zzad;
import com.google.firebase.auth.internal.zzx;

public final class CredentialAuthOperation extends z8d {
    public final zzajg credentialRequest;
    public final int operationType;

    public CredentialAuthOperation(AuthCredential authCredential) {
        super(2);
        this.operationType = 0;
        boe.j(authCredential, "credential cannot be null");
        // Mode 0 builds the request with null data and leaves its o flag as built.
        this.credentialRequest = uv.g(authCredential, null);
    }

    public CredentialAuthOperation(AuthCredential authCredential, String data, int operationType) {
        super(2);
        this.operationType = operationType;
        // Type 2 keeps the request as built, while every other type, 0 and 1 included, sets
        // request.o to false.
        switch (operationType) {
            case 2:
                boe.j(authCredential, "credential cannot be null");
                this.credentialRequest = uv.g(authCredential, data);
                return;
            default:
                boe.j(authCredential, "credential cannot be null");
                zzajg request = uv.g(authCredential, data);
                request.o = false;
                this.credentialRequest = request;
                return;
        }
    }

    @Override
    public final String a() {
        switch (this.operationType) {
            case 0:
                return "linkFederatedCredential";
            case 1:
                return "reauthenticateWithCredentialWithData";
            default:
                return "signInWithCredential";
        }
    }

    @Override
    public final void e(TaskCompletionSource taskCompletionSource, g8d service) {
        // Each branch first installs a new q3d for the task, so the completion source is set
        // before the request goes out.
        int type = this.operationType;
        j9b callbackHolder = this.b;
        zzajg request = this.credentialRequest;
        switch (type) {
            case 0:
                this.g = new q3d(this, taskCompletionSource, false, 5);
                // Mode 0 needs the current user's token from d and sends the request with it
                // through client.l; a d that is not a zzad throws ClassCastException here.
                String token = ((zzad) this.d).f.A();
                service.getClass();
                boe.f(token);
                boe.i(request);
                boe.i(callbackHolder);
                y8b client = service.a;
                h8d callbackWrapper = new h8d(callbackHolder, g8d.c);
                boe.f(token);
                client.l(token, new b2a(client, request, callbackWrapper));
                return;
            case 1:
                this.g = new q3d(this, taskCompletionSource, false, 5);
                // Mode 1 and the default branch send the same way; only g() treats them
                // differently.
                service.a(request, callbackHolder);
                return;
            default:
                this.g = new q3d(this, taskCompletionSource, false, 5);
                service.a(request, callbackHolder);
                return;
        }
    }

    @Override
    public final void g() {
        switch (this.operationType) {
            case 0: {
                zzad user = q3d.h(this.c, this.k);
                ((c3f) this.e).b(this.j, user);
                h(new zzx(user));
                return;
            }
            case 1: {
                zzad user = q3d.h(this.c, this.k);
                // Mode 1 compares the returned user's g.f with the current user's, ignoring case.
                // A mismatch fails with status 17024, and the user is neither stored nor returned.
                if (!((zzad) this.d).g.f.equalsIgnoreCase(user.g.f)) {
                    d(new Status(17024, null, null, null));
                    return;
                } else {
                    ((c3f) this.e).b(this.j, user);
                    h(new zzx(user));
                    return;
                }
            }
            default: {
                zzad user = q3d.h(this.c, this.k);
                ((c3f) this.e).b(this.j, user);
                h(new zzx(user));
                return;
            }
        }
    }
}
