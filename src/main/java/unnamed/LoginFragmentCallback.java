/*
 * Packs four callbacks for the id login screen into one Function1, with the branch chosen by the
 * integer stored in jidAccount at construction. Selector 0 starts an email login for the stored
 * account, 1 and 2 turn a failed login into an error message or dialog, and any other value routes
 * a forgot-password choice to another screen. Every branch reads the same fragment and account
 * fields.
 */
package unnamed;

import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.login.CyvaBexIdLoginNavFragment;

import kotlin.jvm.functions.Function1;
import kotlin.Pair;
import androidx.core.os.BundleKt;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.utils.ExtendFragmentKt;
import com.cyvabex.R;
import kotlin.Unit;

public final class LoginFragmentCallback implements Function1 {
    public final String account;
    public final CyvaBexIdLoginNavFragment fragment;
    /**
     * Chooses the branch of invoke: 0, 1 and 2 pick their own cases and every other value falls to
     * the default navigation branch.
     */
    public final int jidAccount;

    public LoginFragmentCallback(CyvaBexIdLoginNavFragment fragment, String account, int i9) {
        this.jidAccount = i9;
        this.fragment = fragment;
        this.account = account;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unitObject = Unit.INSTANCE;
        String account = this.account;
        CyvaBexIdLoginNavFragment fragment = this.fragment;
        switch (this.jidAccount) {
            case 0:
                // The Boolean argument is not read; the login uses only the stored account.
                Boolean it = (Boolean) obj;
                // The email login runs on the io scheduler and delivers its result on the main
                // scheduler.
                // SingleHelper.loginRequest (lost) has the shape of SocialLoginApi.login (the log-in with
                // an id type and its id, CyvaBexIdLoginAction #17; part-start's, answering refused while
                // the server's exchange is in no source): the email log-in runs there.
                io.reactivex.Single loginFlow = SocialLoginApi.login(fragment.requireContext(), "email", account);
                // A successful login result is passed to a CyvaBexIdLoginAction made with selector
                // 3 for the same fragment, wrapped as an Rx Consumer on the next line.
                CyvaBexIdLoginAction loginAction = new CyvaBexIdLoginAction(fragment, 3);
                io.reactivex.functions.Consumer<Object> callbackAdapter = value -> loginAction.invoke(value);
                // Unlike the other branches, this one returns the Observable rather than Unit, and
                // does not subscribe to it here.
                return loginFlow.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnSuccess(callbackAdapter).toObservable();
            case 1:
                Throwable it2 = (Throwable) obj;
                // The failure is reported for analytics before any message is shown.
                SignUpAnalytics.trackLoginIdFail(it2);
                // The error code is taken from the throwable converted to an ApiException.
                int errorCode = ApiException.from(it2).code;
                // Code 57604 opens a confirm dialog that names the account; all other codes go to
                // showLoginError.
                if (errorCode != 57604) {
                    fragment.showLoginError(errorCode);
                } else {
                    // The app's confirm dialog (the cleaner's AlertBuilder/AlertShower names).
                    new RxBasicConfirmDialog.Builder(fragment)
                            .setTitle(fragment.getString(R.string.login_fragment_callback_2))
                            .setMessage(account + " " + fragment.getString(R.string.phone_confirm_dialog_phone_login_nav_fragment_2))
                            .setPositiveButtonText(fragment.getString(R.string.positive_text_feedback_nav_fragment))
                            .setBtnColor(ExtendFragmentKt.getAttrColor(fragment, R.attr.attr_positive_text_color_cyva_bex_id_login_nav_fragment))
                            .build()
                            .request()
                            .subscribe();
                }
                return unitObject;
            case 2:
                Throwable it3 = (Throwable) obj;
                // This branch expects an ApiException: the throwable is cast directly rather than
                // converted as in case 1, so another Throwable type fails with ClassCastException.
                int errorCode2 = ((ApiException) it3).code;
                // Codes -122 and 1 each show a dialog whose text includes the account, using
                // different strings; other codes go to showLoginError.
                if (errorCode2 == -122) {
                    String string = fragment.getString(R.string.login_fragment_callback, account);
                    fragment.showErrorDialog(string);
                } else if (errorCode2 != 1) {
                    fragment.showLoginError(errorCode2);
                } else {
                    String string2 = fragment.getString(R.string.login_fragment_callback_3, account);
                    fragment.showErrorDialog(string2);
                }
                return unitObject;
            default:
                // The value is compared with enum ordinals, so reordering ParentLoginType
                // changes the routing.
                Integer num = (Integer) obj;
                Integer num2 = ParentLoginType.ParentAccount.ordinal();
                // A null value matches neither ordinal, so nothing is navigated.
                if (num != null && num.intValue() == num2) {
                    Pair typeArg = new Pair("arg_type", "parentAccountForgotPassword");
                    // The forgot-password route passes a Person built from a username URI of the
                    // account, with cyvaBexId also set to the raw account.
                    Person person = Person.create(MtcExtUtils.formatUserUri("username", account), null, null);
                    person.cyvaBexId = account;
                    fragment.navigate(R.id.arg_self_person, BundleKt.bundleOf(typeArg, new Pair("arg_self_person", person)));
                } else {
                    Integer num3 = ParentLoginType.ParentPhone.ordinal();
                    if (num != null && num.intValue() == num3) {
                        // The phone route passes only the account string.
                        fragment.navigate(R.id.arg_cyvabex_id, BundleKt.bundleOf(new Pair("arg_cyvabex_id", account)));
                    }
                }
                return unitObject;
        }
    }
}
