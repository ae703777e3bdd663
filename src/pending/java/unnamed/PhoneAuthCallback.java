/*
 * Adapts several callback styles onto one ResultEmitter. A finished phone sign-in emits a bean
 * holding the verified number, or reports an error code. Upload progress emits a percentage.
 * onSuccess and onError emit TRUE or FALSE and then complete the stream, while a failed sign-in
 * reports an error without completing it.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuthException;
import com.zenrimex.cyvabex.firebase.FirebaseBean;

public final class PhoneAuthCallback implements OSSProgressCallback, OSSSuccessCallback, OSSFailureCallback, OnCompleteListener {
    public final ResultEmitter callback;

    public PhoneAuthCallback(ResultEmitter resultEmitter) {
        this.callback = resultEmitter;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        boolean successful = task.isSuccessful();
        ResultEmitter resultEmitter = this.callback;
        // Code 3 survives only for an expired session; other failures overwrite it below.
        int i = 3;
        if (successful) {
            // A successful task can still lack a result or user; that case is reported with -105.
            if (task.getResult() != null && ((AuthResult) task.getResult()).getUser() != null) {
                LogUtils.printLog(3, "FirebasePhoneAuth", "verify ok, getPhoneNumber:" + ((AuthResult) task.getResult()).getUser().getPhoneNumber());
                String str = ((AuthResult) task.getResult()).getUser().getPhoneNumber();
                // The bean holds the verified phone number as its one value.
                FirebaseBean firebaseBean = new FirebaseBean(str);
                resultEmitter.onNext(firebaseBean);
                resultEmitter.onComplete();
                return;
            }
            LogUtils.e("FirebasePhoneAuth", "verify fail, FirebaseUser is null");
            // Nothing is emitted once the subscriber has disposed; the same check guards the error
            // report below.
            if (!resultEmitter.isDisposed()) {
                Helpers.emitEvent(-105, null, resultEmitter);
                return;
            }
        } else {
            int fallbackCode = -199;
            if (task.getException() instanceof FirebaseAuthException) {
                String str2 = ((FirebaseAuthException) task.getException()).getErrorCode();
                LogUtils.e("FirebasePhoneAuth", "verify fail, errorCode:" + str2);
                // ERROR_INVALID_VERIFICATION_CODE gives 2, ERROR_SESSION_EXPIRED keeps 3, and any
                // other auth code or non-auth exception gives -199.
                if (str2.equals("ERROR_INVALID_VERIFICATION_CODE")) {
                    fallbackCode = 2;
                }
                if (!str2.equals("ERROR_SESSION_EXPIRED")) {
                    i = fallbackCode;
                }
            } else {
                i = fallbackCode;
            }
            if (!resultEmitter.isDisposed()) {
                // Falls back to "Unknown Error" when the task carries no exception.
                String message = task.getException() == null ? "Unknown Error" : task.getException().getMessage();
                resultEmitter.reportError(new ApiException(i, message));
            }
        }
    }

    @Override
    public void onError(Throwable th) {
        // Reports failure as a FALSE value, not as an error, and then ends the stream.
        this.callback.onNext(Boolean.FALSE);
        this.callback.onComplete();
    }

    @Override // com.alibaba.sdk.android.oss.callback.OSSProgressCallback
    public void onProgress(Object request, long j, long j2) {
        ((PutObjectRequest) request).getClass();
        // Computes the percentage in long so 100*j cannot overflow int; for example, j 512 and j2
        // 2048 give 25.
        UploadProgress progress = new UploadProgress((int) (100L * j / j2));
        this.callback.onNext(progress);
    }

    @Override
    public void onSuccess() {
        this.callback.onNext(Boolean.TRUE);
        this.callback.onComplete();
    }
}
