/*
 * Runs after a task that yields the Play Integrity project info. On success it records the project
 * number on the client and starts an integrity token request whose nonce is derived from the
 * stored nonce. On failure it logs the error and passes the same exception on as a failed task.
 */
package unnamed;

import android.util.Base64;
import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.integrity.IntegrityManager;
import com.google.android.play.core.integrity.IntegrityTokenRequest;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class IntegrityTokenRequester implements Continuation {
    public final String nonce;
    public final IntegrityManager integrityManager;
    public final IntegrityClient client;

    public IntegrityTokenRequester(IntegrityClient client, String nonce, IntegrityManager integrityManager) {
        this.nonce = nonce;
        this.integrityManager = integrityManager;
        this.client = client;
    }

    @Override
    public final Object then(Task task) throws NoSuchAlgorithmException {
        if (task.isSuccessful()) {
            ProjectInfo projectInfo = (ProjectInfo) task.getResult();
            client.projectNumber = projectInfo.projectNumber;
            // SHA-256 of the UTF-8 nonce gives 32 bytes, which URL-safe Base64 without padding or
            // line breaks turns into a 43-character string.
            String requestHash =
                    new String(
                            Base64.encode(
                                    MessageDigest.getInstance("SHA-256")
                                            .digest(nonce.getBytes(StandardCharsets.UTF_8)),
                                    Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE));
            IntegrityTokenRequest integrityTokenRequest =
                    IntegrityTokenRequest.builder()
                            .setCloudProjectNumber(Long.parseLong(((ProjectInfo) task.getResult()).projectNumber))
                            .setNonce(requestHash)
                            .build();
            return integrityManager.requestIntegrityToken(integrityTokenRequest);
        } else {
            Log.e(
                    "me",
                    "Problem retrieving Play Integrity producer project:  "
                            + task.getException().getMessage());
            // The returned task fails with the original exception, so later continuations see that
            // exception.
            return Tasks.forException(task.getException());
        }
    }
}
