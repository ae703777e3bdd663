/*
 * Packs four small callbacks for the new-friends screen into one Function1, and the type index
 * fixed at construction picks which one runs. Type 0 maps a friend request to an Observable of
 * true that passes through the connect transformer. Type 1 dismisses the progress dialog held by
 * the fragment's child fragment manager, and type 2 shows that dialog when handed a Disposable,
 * which fits an Rx subscribe hook. Any other type builds a confirm dialog and returns its request
 * result. Each branch casts the argument to the type it expects, so each handler must only be
 * invoked with that type.
 */
package unnamed;

import com.zenrimex.cyvabex.db.ROFriendRequest;
import com.zenrimex.cyvabex.ui.friends.NewFriendsSupportFragment;

import kotlin.jvm.functions.Function1;
import io.reactivex.disposables.Disposable;
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.cyvabex.R;
import kotlin.Unit;

public final class NewFriendsActionHandler implements Function1 {
    /**
     * Picks the branch in invoke; every value above 2 falls to the confirm-dialog branch.
     */
    public final int type;
    public final NewFriendsSupportFragment fragment;

    public NewFriendsActionHandler(NewFriendsSupportFragment newFriendsSupportFragment, int i) {
        this.type = i;
        this.fragment = newFriendsSupportFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.type;
        Unit unitObject = Unit.INSTANCE;
        ProgressDialogFragment progressDialogFragment = null;
        NewFriendsSupportFragment newFriendsSupportFragment = this.fragment;
        switch (i) {
            case 0:
                // A wrong argument type fails here with ClassCastException, and the getClass call
                // throws on a null request before anything else runs.
                ROFriendRequest p0 = (ROFriendRequest) obj;
                p0.getClass();
                // Body lost (ImMessageHandler.createFriendRequestObservable); written from its sites (the accept chain, and
                // InfoFragment.acceptFriendRequest's twin): the check passes once the engine is logged in and connected.
                return io.reactivex.Observable.just(Boolean.TRUE).compose(com.zenrimex.cyvabex.rx.RxUtilsKt.connectTransformer());
            case 1:
                Boolean isShowing = (Boolean) obj;
                try {
                    androidx.fragment.app.FragmentManager fragmentManager = newFriendsSupportFragment.getChildFragmentManager();
                    fragmentManager.getClass();
                    // The dialog is looked up with its class name as the tag, so only a dialog
                    // shown under that tag is found; a missing or differently typed fragment
                    // leaves the local null and nothing is dismissed.
                    androidx.fragment.app.Fragment found = fragmentManager.findFragmentByTag(ProgressDialogFragment.class.getName());
                    if (found instanceof ProgressDialogFragment) {
                        progressDialogFragment = (ProgressDialogFragment) found;
                    }
                    if (progressDialogFragment != null) {
                        progressDialogFragment.dismiss();
                    }
                    return unitObject;
                } catch (IllegalStateException e) {
                    return unitObject;
                }
            case 2:
                Disposable d = (Disposable) obj;
                // The Disposable itself is not read; receiving it only marks the moment to show
                // the progress dialog.
                ProgressDialogFragment.Companion.show(newFriendsSupportFragment);
                return unitObject;
            default:
                Integer n = (Integer) obj;
                n.getClass();
                // Title and confirm button use the same string resource; the Integer argument is
                // checked for null but its value is never read.
                RxBasicConfirmDialog.Builder alertBuilder = new RxBasicConfirmDialog.Builder(newFriendsSupportFragment);
                alertBuilder.title = newFriendsSupportFragment.getString(R.string.confirm_text_group_delete_message_function);
                alertBuilder.message = newFriendsSupportFragment.getString(R.string.positive_text_feedback_nav_fragment);
                alertBuilder.confirmText = newFriendsSupportFragment.getString(R.string.confirm_text_group_delete_message_function);
                alertBuilder.cancelText = newFriendsSupportFragment.getString(R.string.negative_text_group_delete_message_function);
                return alertBuilder.build().request();
        }
    }
}
