/*
 * One RxJava Consumer whose actionKind picks the behaviour on the host FriendsHeaderView: 0 looks
 * up a ProgressDialogFragment, 1 acts on a cu9 triple, and any other kind calls
 * MultiRoleHelper2.showInChildFragment without using its Boolean argument.
 */
package unnamed;

import com.cyvabex.R;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenrimex.cyvabex.conf.bean.ConfQuery;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.ui.group.UiGroupDialogs;
import io.reactivex.functions.Consumer;

public final class FragmentActionConsumer implements Consumer {
    public final int actionKind;
    public final FriendsHeaderView hostFragment;

    public FragmentActionConsumer(FriendsHeaderView host, int actionKind) {
        this.actionKind = actionKind;
        this.hostFragment = host;
    }

    @Override
    public final void accept(Object q) {
        int actionKind = this.actionKind;
        FriendsHeaderView hostFragment = this.hostFragment;
        switch (actionKind) {
            case 0: {
                androidx.fragment.app.g dialog = null;
                cu9 triple = (cu9) q;
                int requestCode = FriendsHeaderView.requestCode;
                try {
                    FragmentManager fragmentManager = hostFragment.getChildFragmentManager();
                    // The fragment is looked up with its class name as the tag; the instanceof
                    // check covers both a missing fragment and one of another type, and an
                    // IllegalStateException from the manager or the call is swallowed.
                    Fragment fragment = fragmentManager.findFragmentByTag(ProgressDialogFragment.class.getName());
                    if (fragment instanceof ProgressDialogFragment) {
                        dialog = (ProgressDialogFragment) fragment;
                    }
                    if (dialog != null) {
                        dialog.Z();
                    }
                } catch (IllegalStateException e) {}
                break;
            }
            case 1: {
                cu9 triple = (cu9) q;
                int requestCode = FriendsHeaderView.requestCode;
                Boolean canJoin = (Boolean) triple.a;
                // Order of checks: a false first element shows a toast, otherwise a non-null
                // second element opens the calling dialog, and only then is the third element used
                // as the group for the picker.
                if (!canJoin) {
                    ToastHelper.showToast(R.string.cyvabex_setting_new_group_call_not_join_call_toast);
                } else if (triple.b != null) {
                    MultiTypeHelper.showCallingDialog(hostFragment.getChildFragmentManager(), (ConfQuery) triple.b);
                } else {
                    // The picker's stream is bound to the host until its DESTROY_VIEW event.
                    UiGroupDialogs.showGroupCallPicker(hostFragment, (ServerGroup) triple.c, 6)
                            .f(hostFragment.bindUntilEvent(LifecycleEvent2.DESTROY_VIEW)).G();
                }
                break;
            }
            default: {
                Boolean visible = (Boolean) q;
                int requestCode = FriendsHeaderView.requestCode;
                MultiRoleHelper2.showInChildFragment(6, hostFragment, null);
                break;
            }
        }
    }
}
