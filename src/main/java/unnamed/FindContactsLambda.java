/*
 * Kotlin Function1 whose caseId picks one action to run against a FindContactsSupportFragment.
 * Case 0 asks for READ_CONTACTS with a rationale message. Case 1 takes the permission result and
 * updates the guide flag and the empty view. Cases 2 to 4 change the adapter or the refresh
 * layout. Any other id opens the app's settings screen.
 */
package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvabex.R;
import com.zenrimex.cyvabex.JTUtilsKt;
import com.zenrimex.cyvabex.ui.addfriend.FindContactsSupportFragment;
import com.zenrimex.cyvabex.utils.JTPermissions;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class FindContactsLambda implements Function1 {
    public final int caseId;
    public final FindContactsSupportFragment fragment;

    public FindContactsLambda(final FindContactsSupportFragment fragment, final int n) {
        this.caseId = n;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(final Object o) {
        switch (caseId) {
            case 0: {
                String[] permissions = {"android.permission.READ_CONTACTS"};
                // The rationale string takes the app name as its format argument.
                String rationale = fragment.requireContext().getString(R.string.rationale_find_contacts_lambda, fragment.getString(R.string.app_name));
                // Unlike the other cases, this returns whatever requestPermission returns rather
                // than Unit.
                return JTPermissions.Companion.requestPermission(fragment, permissions,
                        fragment.getString(R.string.Permission_contacts), rationale);
            }
            case 1: {
                // Case 1 expects a JTPermission argument; any other type fails this cast with
                // ClassCastException.
                JTPermissions.JTPermission permission = (JTPermissions.JTPermission) o;
                // The guide-shown flag is set to true on the first result, whether or not
                // permission was granted; the read skips a redundant write.
                if (!AppPrefs.getBoolean("key_connect_contact_guide_show", false)) {
                    AppPrefs.putBoolean("key_connect_contact_guide_show", true);
                }
                if (!permission.granted) {
                    // The empty view's guide state 1 (as updateEmptyView sets it once the guide
                    // was shown), and the permission is checked again when the page is back.
                    ContactGuideHelper emptyState = fragment.emptyState;
                    emptyState.state = 1;
                    emptyState.notifyPropertyChanged(2);
                    fragment.pendingPermissionCheck = true;
                }
                return Unit.INSTANCE;
            }
            case 2: {
                BaseQuickAdapter adapter = fragment.adapter;
                // Turns off the adapter's empty view.
                adapter.isUseEmpty(false);
                return Unit.INSTANCE;
            }
            case 3: {
                BaseQuickAdapter adapter = fragment.adapter;
                // Passing null to setNewData clears the list.
                adapter.setNewData(null);
                return Unit.INSTANCE;
            }
            case 4: {
                fragment.getBinding().refreshLayout.setRefreshing(true);
                return Unit.INSTANCE;
            }
            // Any caseId outside 0 to 4, for example 5, lands here, and the invoke argument is
            // ignored.
            default: {
                JTUtilsKt.startApplicationSettingsActivity(fragment.requireContext());
                return Unit.INSTANCE;
            }
        }
    }
}
