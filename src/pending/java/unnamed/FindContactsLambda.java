package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.ui.addfriend.FindContactsSupportFragment;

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
                String rationale = fragment.requireContext().getString(2132018037, fragment.getString(2132018736));
                return PermissionHelper.requestPermissions(fragment, permissions, rationale);
            }
            case 1: {
                PermissionState permission = (JtPermission) o;
                if (!AppPreferences.getBoolean("key_connect_contact_guide_show")) {
                    AppPreferences.putBoolean("key_connect_contact_guide_show", true);
                }
                if (!permission.granted) {
                    PageState pageState = fragment.pageState;
                    pageState.mode = 1;
                    pageState.setStatus(2);
                    fragment.permissionDenied = true;
                }
                return Unit.INSTANCE;
            }
            case 2: {
                BaseQuickAdapter adapter = fragment.adapter;
                adapter.isUseEmpty(false);
                return Unit.INSTANCE;
            }
            case 3: {
                BaseQuickAdapter adapter = fragment.adapter;
                adapter.setNewData(null);
                return Unit.INSTANCE;
            }
            case 4: {
                fragment.getBinding().swipeRefreshLayout.setRefreshing(true);
                return Unit.INSTANCE;
            }
            default: {
                SettingsLauncher.open(fragment.requireContext());
                return Unit.INSTANCE;
            }
        }
    }
}
