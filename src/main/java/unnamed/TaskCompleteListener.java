package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.zenrimex.cyvabex.push.PushManager;

/**
 * What JusHelper does when a Firebase Messaging task ends: kind 8, the registration token was
 * fetched (PushManager takes it and hands it on); kind 9, the token was deleted (PushManager
 * drops it).
 */
public final class TaskCompleteListener implements OnCompleteListener {

    public final int kind;

    public TaskCompleteListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onComplete(Task task) {
        PushManager pushManager = PushManager.getInstance();
        // kind picks which task this is; any other value does nothing.
        switch (kind) {
            case 8:
                if (!task.isSuccessful()) {
                    Log.w("JTPush.GCM", "fetchingRegToken failed", task.getException());
                    // On failure the stored token is left as it was and updateToken is not called.
                    return;
                }
                // A successful token fetch has the token string as its result.
                pushManager.token = (String) task.getResult();
                pushManager.updateToken();
                break;
            case 9:
                if (!task.isSuccessful()) {
                    Log.w("JTPush.GCM", "deleteToken failed", task.getException());
                    return;
                }
                // The token is cleared first, so updateToken sees that none is held.
                pushManager.token = null;
                pushManager.updateToken();
                break;
            default:
                break;
        }
    }
}
