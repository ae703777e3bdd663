package unnamed;

import com.cyvabex.R;
import android.content.Context;

import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.MyQRActivity;
import com.zenrimex.cyvabex.WebViewActivity;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.dialog.rx.RxEditTextDialog;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.ui.account.ChangePasswordNavFragment;
import com.zenrimex.cyvabex.ui.usercenter.AccountNavFragment;
import com.zenrimex.cyvabex.utils.CyvaBexIdUtils;
import com.zenrimex.cyvabex.utils.ToastUtils;

import androidx.core.os.BundleKt;
import kotlin.jvm.functions.Function1;
import kotlin.Pair;
import kotlin.Unit;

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
        Unit unitObject = Unit.INSTANCE;
        AccountNavFragment accountNavFragment = this.fragment;
        switch (i) {
            case 0:
                String nickName = (String) obj;
                // (The fragment's lazy name filter is in no source: its bad and reserved words are the
                // ones CyvaBexIdUtils checks an ID against.)
                Context context = accountNavFragment.requireContext();
                // The nickname is saved only when the filter reports it neither blocked nor
                // reserved; otherwise the user sees a toast and nothing is written.
                if (!CyvaBexIdUtils.hasBadWords(context, nickName) && !CyvaBexIdUtils.hasReservedWords(context, nickName)) {
                    ProfileManager.getInstance().updateValue(nickName, "Basic.NickName");
                } else {
                    ToastUtils.fail(context, R.string.nickname_invalid);
                }
                return unitObject;
            case 1:
                Boolean it = (Boolean) obj;
                Context requireContext = accountNavFragment.requireContext();
                requireContext.getClass();
                MyQRActivity.start(requireContext);
                return unitObject;
            case 2:
                ((Boolean) obj).getClass();
                RxBasicConfirmDialog.Builder alertBuilder = new RxBasicConfirmDialog.Builder(accountNavFragment);
                alertBuilder.title = accountNavFragment.getString(R.string.account_confirm_logout);
                alertBuilder.message = accountNavFragment.getString(R.string.account_confirm_logout_message);
                alertBuilder.confirmText = accountNavFragment.getString(R.string.logout);
                // (The confirm's AccountNavFragment$confirmLogout$1$1 waits for lost classes: the engine's
                // log-out, as the web page's log-out runs it.)
                // Unlike the other branches, this returns the stream from the confirmation dialog
                // rather than Unit, so callers must not assume a Unit result.
                return alertBuilder.build().request().filter(confirmed -> confirmed).doOnNext(confirmed -> MtcDelegate.sHandler.post(MtcDelegate::logout));
            case 3:
                ((Boolean) obj).getClass();
                RxEditTextDialog.Builder actionDialogBuilder = new RxEditTextDialog.Builder(accountNavFragment.requireActivity());
                actionDialogBuilder.title = accountNavFragment.getString(R.string.account_change_nickname);
                actionDialogBuilder.summary = accountNavFragment.getString(R.string.account_change_nickname_message);
                actionDialogBuilder.hint = accountNavFragment.getString(R.string.nickname_40_character_limit);
                actionDialogBuilder.cancelText = accountNavFragment.getString(android.R.string.cancel);
                // The input allows 32 characters, while the hint string's name mentions a
                // 40-character limit; the hint text alone does not set the cap.
                actionDialogBuilder.maxLength = 32;
                actionDialogBuilder.defaultText = ProfileManager.getInstance().getDisplayName();
                // The dialog is made from the configured builder, so the settings above must be in
                // place before this line.
                return new RxEditTextDialog(actionDialogBuilder).request();
            case 4:
                Boolean it2 = (Boolean) obj;
                // Users who already have a valid password go to change it, tagged as coming from
                // "setting"; users without one go to the set-password screen instead.
                if (!ChangePasswordNavFragment.isPasswordNotSet()) {
                    accountNavFragment.navigate(R.id.action_account_to_changePassword, BundleKt.bundleOf(new Pair("arg_from", "setting")));
                } else {
                    accountNavFragment.navigate(R.id.action_account_to_setPassword, null);
                }
                return unitObject;
            default:
                Boolean it3 = (Boolean) obj;
                Context requireContext2 = accountNavFragment.requireContext();
                requireContext2.getClass();
                // (The H5 host's setting, HostSettings and SettingsEnvironment, and WebPageLauncher are in
                // no source: the deletion page opens in the app's web page on the production host.)
                WebViewActivity.launch(requireContext2, "https://h5.service.example/delete/");
                return unitObject;
        }
    }
}
