package unnamed;

import com.cyvabex.R;
import android.content.Context;

import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.settings.SettingsEnvironment;
import com.zenrimex.cyvabex.ui.account.ChangePasswordNavFragment;
import com.zenrimex.cyvabex.ui.qrcode.MyQRActivity;
import com.zenrimex.cyvabex.ui.usercenter.AccountNavFragment;
import com.zenrimex.cyvabex.ui.usercenter.AccountNavFragment$confirmLogout$1$1;

import kotlin.jvm.functions.Function1;
import kotlin.Pair;

/**
 * One Function1 serves several account-screen actions; the action code picks the branch, and any
 * code outside 0 to 4 opens the deletion page.
 */
public final class AccountActionHandler implements Function1 {
    public final int action;
    public final AccountNavFragment fragment;

    public AccountActionHandler(AccountNavFragment accountNavFragment, int i) {
        this.action = i;
        this.fragment = accountNavFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.action;
        UnitObject unitObject = UnitObject.INSTANCE;
        AccountNavFragment accountNavFragment = this.fragment;
        switch (i) {
            case 0:
                String nickName = (String) obj;
                SynchronizedLazy2 delegate = accountNavFragment.delegate;
                // The nickname is saved only when the filter reports it neither blocked nor
                // reserved; otherwise the user sees a toast and nothing is written.
                if (!((NameFilter) delegate.getValue()).isBlocked(nickName) && !((NameFilter) delegate.getValue()).isReserved(nickName)) {
                    ProfileManager.getInstance().updateValue(nickName, "Basic.NickName");
                } else {
                    ToastHelper.showToast(R.string.nickname_invalid);
                }
                return unitObject;
            case 1:
                Boolean it = (Boolean) obj;
                int i2 = MyQRActivity.stableFlags;
                Context requireContext = accountNavFragment.requireContext();
                requireContext.getClass();
                MultiRoleHelper.startQrActivity(requireContext, null);
                return unitObject;
            case 2:
                ((Boolean) obj).getClass();
                AlertBuilder alertBuilder = new AlertBuilder(accountNavFragment);
                alertBuilder.title = accountNavFragment.getString(R.string.account_confirm_logout);
                alertBuilder.message = accountNavFragment.getString(R.string.account_confirm_logout_message);
                alertBuilder.positiveText = accountNavFragment.getString(R.string.logout);
                alertBuilder.positiveListener = new AccountNavFragment$confirmLogout$1$1();
                // Unlike the other branches, this returns the stream from the confirmation dialog
                // rather than Unit, so callers must not assume a Unit result.
                return AbstractKey.convertToStream(alertBuilder).subscribeTo(EmptyCompletable.INSTANCE);
            case 3:
                ((Boolean) obj).getClass();
                ActionDialogBuilder actionDialogBuilder = new ActionDialogBuilder(accountNavFragment.requireActivity());
                actionDialogBuilder.title = accountNavFragment.getString(R.string.account_change_nickname);
                actionDialogBuilder.message = accountNavFragment.getString(R.string.account_change_nickname_message);
                actionDialogBuilder.hint = accountNavFragment.getString(R.string.nickname_40_character_limit);
                actionDialogBuilder.negativeText = accountNavFragment.getString(R.string.logout);
                // The input allows 32 characters, while the hint string's name mentions a
                // 40-character limit; the hint text alone does not set the cap.
                actionDialogBuilder.maxLength = 32;
                actionDialogBuilder.defaultText = ProfileManager.getInstance().getCurrentUserName();
                // A second builder is made from the configured one and built, so the settings
                // above must be in place before this line.
                return new ActionDialogBuilder(actionDialogBuilder).build();
            case 4:
                Boolean it2 = (Boolean) obj;
                ChangePasswordNavFragment.bindingHelper.getClass();
                // Users who already have a valid password go to change it, tagged as coming from
                // "setting"; users without one go to the set-password screen instead.
                if (PlatformHelper.hasValidPassword(true)) {
                    accountNavFragment.navigate(R.id.action_account_to_changePassword, BundleUtils2.toBundle(new Pair("arg_from", "setting")));
                } else {
                    accountNavFragment.navigate(R.id.action_account_to_setPassword, null);
                }
                return unitObject;
            default:
                Boolean it3 = (Boolean) obj;
                Context requireContext2 = accountNavFragment.requireContext();
                requireContext2.getClass();
                // The H5 host is picked once per environment and cached
                String h5Host = HostSettings.h5Host;
                // The host is resolved only while the cached value is null, so switching between
                // test and production servers later has no effect within the same process.
                if (h5Host == null) {
                    if (SettingsEnvironment.isTestServer()) {
                        h5Host = "test.h5.service.example";
                    } else {
                        h5Host = "h5.service.example";
                    }
                    HostSettings.h5Host = h5Host;
                }
                WebPageLauncher.open(requireContext2, StringUtils.concat("https://", h5Host, "/delete/"), null, null, null, null, 124);
                return unitObject;
        }
    }
}
