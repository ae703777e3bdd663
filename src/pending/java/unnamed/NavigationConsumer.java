/*
 * Reacts to each emitted value, which it ignores, by asking the host activity's homeFragment to
 * navigate to a newly created fragment chosen by the mode fixed at construction.
 */
package unnamed;

import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.ui.addfriend.FindContactsSupportFragment;
import io.reactivex.functions.Consumer;

public final class NavigationConsumer implements Consumer {
    public final int mode;
    public final AddFriendEntryFragment fragment;

    /**
     * Mode 0 opens contact search; every other mode opens NextStepFragment.
     */
    public NavigationConsumer(AddFriendEntryFragment entryFragment, int i) {
        this.mode = i;
        this.fragment = entryFragment;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.mode;
        // requireActivity throws IllegalStateException when the fragment is not attached, so
        // accept must run while it is attached.
        androidx.fragment.app.Fragment fragment = this.fragment;
        switch (i) {
            // Requires the host activity to be MainSupportActivity, otherwise the cast throws.
            case 0:
                ((MainSupportActivity) fragment.requireActivity()).homeFragment.navigateTo(new FindContactsSupportFragment());
                return;
            // Every mode other than 0 lands here, and each call creates a fresh fragment instance.
            default:
                ((MainSupportActivity) fragment.requireActivity()).homeFragment.navigateTo(new NextStepFragment());
                return;
        }
    }
}
