/*
 * Completes a task with a token result when a reCAPTCHA token request finishes. Success wraps the
 * token. A failure fails the task only for an unauthorized-domain error; otherwise the task
 * completes with an all-null result, so the caller goes on without a token.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Listener for following recaptcha token request.
 */
public final class RecaptchaTokenListener implements
    OnFailureListener,
    OnSuccessListener<String> {

  public final TaskCompletionSource<RecaptchaTokenResult> completionSource;

  public RecaptchaTokenListener(AuthService firebaseAuth,
                                TaskCompletionSource<RecaptchaTokenResult> tcs) {
    this.completionSource = tcs;
  }

  @Override
  public void onSuccess(String recaptchaToken) {
    RecaptchaTokenResult verifyTokenResponse =
        new RecaptchaTokenResult(recaptchaToken, null, null);
    completionSource.setResult(verifyTokenResponse);
  }

  @Override
  public void onFailure(Exception e) {
    AuthService instance = AuthService.instance;
    Log.e("me",
        "Failed " + "to get reCAPTCHA token with error [" + e.getMessage()
            + "]- calling backend without app verification");
    // Only a NamedThrowable whose tag ends with UNAUTHORIZED_DOMAIN fails the task; every other
    // failure, including other tags, resolves with a null token.
    if (e instanceof NamedThrowable
        && ((NamedThrowable) e).tag.endsWith("UNAUTHORIZED_DOMAIN")) {
        completionSource.setException(e);
    } else {
        RecaptchaTokenResult verifyTokenResponse =
          new RecaptchaTokenResult(null, null, null);
        completionSource.setResult(verifyTokenResponse);
    }
  }
}
