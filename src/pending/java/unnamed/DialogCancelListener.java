/*
 * One cancel listener serves three unrelated dialog owners, chosen by kind at construction, with
 * target cast to the type that kind expects. Kind 0 resumes a CancellableContinuation with null.
 * Kind 1 forwards the cancel to the fragment's own onCancel when its stored dialog is non-null.
 * Any other kind restarts the ad activity's media view if it is not playing and then dismisses the
 * prompt dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

import com.tp.adx.open.TPInnerMediaView;
import com.tp.adx.sdk.ui.InnerActivity;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final int kind;

    public final Object target;

    public DialogCancelListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                CancellableContinuation cancellableContinuation = (CancellableContinuation) obj;
                // Only an active continuation is resumed, so a cancel arriving after it has
                // completed does nothing.
                if (cancellableContinuation.isActive()) {
                    cancellableContinuation.resumeWith(null);
                    return;
                }
                return;
            case 1:
                androidx.fragment.app.g fragment = (androidx.fragment.app.g) obj;
                Dialog dialog = fragment.l;
                if (dialog != null) {
                    fragment.onCancel(dialog);
                    return;
                }
                return;
            default:
                InnerPromptDialog promptDialog = (InnerPromptDialog) obj;
                InnerPromptListener listener = promptDialog.listener;
                if (listener != null) {
                    InnerActivity activity = (InnerActivity) listener.owner;
                    activity.A = false;
                    TPInnerMediaView mediaView = activity.a_2;
                    if (mediaView != null && !mediaView.isPlaying()) {
                        activity.a_2.start();
                    }
                }
                // The dismiss runs whether or not a listener was set.
                promptDialog.dismiss();
                return;
        }
    }
}
