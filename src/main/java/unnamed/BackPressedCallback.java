package unnamed;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

import com.zenrimex.cyvabex.ui.login.JTLoginSupportActivity;

/**
 * Back presses of the sign-in screens: on the log-in screen (6) back goes to the first page of its
 * stack, or closes it; on the launch screen (7) the app goes to the background instead of closing
 * its first screen.
 */
public final class BackPressedCallback extends OnBackPressedCallback {

    public final Activity activity;
    public final int kind;

    public BackPressedCallback(Activity activity, int kind) {
        // Enabled from the start, so it takes every back press while it is registered.
        super(true);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        // Kind 6 needs a JTLoginSupportActivity; any other activity throws ClassCastException
        // here.
        if (kind == 6) {
            ((JTLoginSupportActivity) activity).popToRoot();
        } else {
            // With true, the task goes back even when this activity is not its root.
            activity.moveTaskToBack(true);
        }
    }
}
