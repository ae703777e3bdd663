/*
 * Binder stub for sign-in callbacks whose mode picks the one transaction it completes. Mode 0
 * accepts opcode 102 and mode 1 accepts opcode 103; each reads a Status and passes it to the
 * callback's h method. Opcode 101 and unknown opcodes return false.
 */
package unnamed;

import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class SignInCallbackStub extends BinderStub implements IInterface {
    public final int mode;
    public final SignInCallbackTarget callback;

    public SignInCallbackStub(SignInCallbackTarget target, int mode) {
        super("com.google.android.gms.auth.api.signin.internal.ISignInCallbacks", 2);
        this.mode = mode;
        callback = target;
    }

    @Override
    public final boolean handleTransaction(int opcode, Parcel request, Parcel reply) {
        // The SignInCallbackTarget is used through its BasePendingResult type here.
        BasePendingResult callback = this.callback;
        int mode = this.mode;
        switch (opcode) {
            case 101:
                // Opcode 101 reads an account and a status, checks the parcel is fully read, calls
                // logUnsupported and returns false.
                GoogleSignInAccount result = (GoogleSignInAccount) ParcelReader.readTypedObject(request, GoogleSignInAccount.CREATOR);
                Status status = (Status) ParcelReader.readTypedObject(request, Status.CREATOR);
                ParcelReader.enforceNoDataAvail(request);
                Logger4.logUnsupported();

                return false;
            case 102:
                status = (Status) ParcelReader.readTypedObject(request, Status.CREATOR);
                ParcelReader.enforceNoDataAvail(request);
                // A Status arriving on the opcode that does not match mode raises
                // UnsupportedOperationException after the parcel has already been consumed.
                switch (mode) {
                    case 0:
                        callback.h(status);
                        reply.writeNoException();
                        return true;
                    default: throw new UnsupportedOperationException();
                }
            case 103:
                status = (Status) ParcelReader.readTypedObject(request, Status.CREATOR);
                ParcelReader.enforceNoDataAvail(request);
                switch (mode) {
                    case 1:
                        callback.h(status);
                        reply.writeNoException();
                        return true;
                    default: throw new UnsupportedOperationException();
                }
            default:
                return false;
        }
    }
}
