/*
 * Click listener for the signup invite dialog whose type picks the action. Type 0 only calls Z on
 * the dialog. Any other type opens the relation details activity for the dialog's person and then
 * calls Z.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import kotlin.jvm.internal.Intrinsics;

public final class RelationDetailsClickListener implements View.OnClickListener {
    public final int type;
    public final SignupInviteDialog dialog;

    public RelationDetailsClickListener(SignupInviteDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        SignupInviteDialog dialog = this.dialog;
        switch (i) {
            case 0:
                dialog.Z();
                return;
            default:
                // The flag is cleared before Z runs, so this dismissal goes through with
                // reportOnDismiss false; the detail-action tracking event is sent first.
                dialog.reportOnDismiss = false;
                EventTracker.track("newSignupInviteSignup_action", "action", "detail");
                Activity activity = dialog.requireActivity();
                Person person = dialog.person;
                // person is a late-initialised property; if it is unset the Kotlin helper throws
                // before any intent is built.
                if (person == null) {
                    Intrinsics.throwUninitializedProperty("person");
                    throw null;
                }
                Intent intent = new Intent(activity,
                        JTRelationDetailsSupportFragment.JTRelationDetailsSupportActivity.class);
                // The person goes under the key_relation extra, so Person must be storable as an
                // intent extra.
                intent.putExtra("key_relation", person);
                activity.startActivity(intent);
                dialog.Z();
                return;
        }
    }
}
