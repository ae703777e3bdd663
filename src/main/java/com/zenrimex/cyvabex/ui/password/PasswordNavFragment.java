/*
 * Runs the set-password page: it optionally shows a username field filled for the platform
 * autofill service, marks the password rule as met while typing, and sends throttled submit clicks
 * to a PasswordSetCallback built with this fragment. onViewCreatedNav reads the "arg_from"
 * argument into from, which then steers back handling, the toolbar icon and the routing in
 * submitPassword together with the hosting activity's type. savedText records the username field's
 * Editable right after filling, and submitPassword compares against it before committing autofill.
 * The window is marked secure from onStart to onStop, and the text watcher is attached in
 * onViewCreatedNav and removed in onDestroyView.
 */
package com.zenrimex.cyvabex.ui.password;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.rx.JTRxView;
import com.zenrimex.cyvabex.utils.ExtendFragmentKt;
import com.zenrimex.cyvabex.utils.ToastUtils;
import androidx.core.content.ContextCompat;
import android.os.Build;
import io.reactivex.Observable;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.LazyKt;
import kotlin.Lazy;
import com.zenrimex.cyvabex.events.Tracker;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.utils.LogUtils;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.autofill.AutofillManager;

import androidx.appcompat.widget.Toolbar;

import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.ui.login.JTLoginSupportActivity;
import com.zenrimex.cyvabex.ui.signup.JTSignUpSupportActivity;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.cloud.lemon.MtcUeDb;

import java.util.HashMap;

import unnamed.Api26Compat;
import unnamed.BaseLoginNavFragment;
import com.zenrimex.cyvabex.base.BaseNavFragment;
import unnamed.DrawableUtils2;
import unnamed.BuildFlags;
import unnamed.FragmentNavPasswordBinding;
import unnamed.Helpers;
import kotlin.reflect.KProperty;
import unnamed.LogUploader;
import unnamed.SignUpViewModel;
import androidx.lifecycle.ViewModelProvider;
import unnamed.PasswordChecker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.PasswordSetCallback;
import io.reactivex.internal.functions.Functions;
import unnamed.SignUpAnalytics;
import me.yokeyword.fragmentation.ISupportFragment;
import com.zenrimex.cyvabex.utils.CyvaBexIdUtils;
import unnamed.ViewBindingDelegate;
import unnamed.ViewCompatInsets;
import com.cyvabex.R;

public final class PasswordNavFragment extends BaseNavFragment {

    /**
     * Supplies the "binding" property to the delegate's getValue; getBinding20 always passes
     * element 0.
     */
    public static final KProperty[] bindingProperties = {
            new PropertyReference1Impl(PasswordNavFragment.class, "binding", "getBinding()Lunnamed/FragmentNavPasswordBinding;", 0)
    };

    public final ViewBindingDelegate bindingDelegate = new ViewBindingDelegate(7);
    // PasswordNavLazyProvider#0 (body lost, written from its site): the sign-up flow's view model,
    // scoped to the activity as the other sign-up pages reach it; outside the sign-up activity there
    // is none, and the page reads the account from the local database instead.
    public final Lazy loginViewModel = LazyKt.lazy(() -> getActivity() instanceof JTSignUpSupportActivity
            ? new ViewModelProvider(requireActivity()).get(SignUpViewModel.class) : null);
    // PasswordNavLazyProvider#1 (body lost, written from its site): the support fragment that owns
    // the fragmentation delegate, two parents up (the nav host, then its owner), as the ID log-in
    // page reaches its LoginSupportFragment.
    public final Lazy guideHost = LazyKt.lazy(() -> requireParentFragment().getParentFragment());
    /**
     * Set only on API 26 and up, after fillAutofillUsername has run; submitPassword refills the
     * field when its text no longer equals this.
     */
    public Editable savedText;
    /**
     * Comes from the required "arg_from" argument; the value "changePassword" allows back
     * navigation outside the sign-up activity and makes submit pop back with a success toast.
     */
    public String from;
    /**
     * Holds the latest PasswordChecker verdict and is recomputed on every edit, so it never lags
     * the field's text.
     */
    public boolean passwordEdited;
    public final boolean hasToolbar = true;
    public final boolean hasAutofill = true;
    public final boolean hasFooter = true;
    // MultiTextWatcher#3's lines: the rule text follows the password.
    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            passwordEdited = PasswordChecker.INSTANCE.isValid(String.valueOf(editable));
            VectorCompatTextView ruleText = getBinding20().passwordRuleText;
            // A valid password selects the rule text, which picks the selected icon; otherwise
            // state 0 leaves it enabled and unselected, which shows the default icon.
            applyTextState(ruleText, passwordEdited ? selectedState : 0);
        }
    };
    /**
     * State codes for applyTextState: 1 selects the view, 2 disables it, and any other value such
     * as 0 leaves it enabled and unselected.
     */
    public final int selectedState = 1;
    public final int disabledState = 2;

    public PasswordNavFragment() {
        super(R.layout.fragment_nav_password);
    }

    @Override
    public final String getTrackFrom() {
        return "setPassword";
    }

    @Override
    public final boolean handleBackPressed() {
        // Outside the sign-up activity, and when not opened from "changePassword", back is
        // consumed with no navigation, so the page cannot be left this way.
        if (!(getActivity() instanceof JTSignUpSupportActivity) && !"changePassword".equals(from)) {
            return true;
        }
        // While the submit button is loading, back is swallowed; otherwise the result of
        // navigateUp decides whether it was handled.
        return getBinding20().submitButton.isLoading() || navigateUp();
    }

    @Override
    public final Toolbar getNavToolbar() {
        return getBinding20().toolbar;
    }

    public final FragmentNavPasswordBinding getBinding20() {
        return (FragmentNavPasswordBinding) bindingDelegate.getValue(this, bindingProperties[0]);
    }

    /**
     * Returns null outside the sign-up activity, and fillAutofillUsername then reads the id from
     * the local database.
     */
    public final SignUpViewModel getLoginViewModel() {
        return (SignUpViewModel) loginViewModel.getValue();
    }

    @Override
    public final void onViewCreatedNav(View view, Bundle savedInstanceState) {
        // requireArguments throws if the fragment was created without arguments.
        from = requireArguments().getString("arg_from");
        LogUtils.printLog(3, "JTSignUpLogin", "setPasswordCreate: from=".concat(from));
        Tracker.track("newSetPasswordCreate", new String[]{"from", from});
        // Autofill hints and AutofillManager need API 26. savedText is taken after the fill, so it
        // holds the filled-in text.
        if ((Build.VERSION.SDK_INT >= 26)) {
            fillAutofillUsername();
            savedText = getBinding20().usernameEdit.getText();
        }
        ViewCompatInsets.applyInsetsPadding(getBinding20().contentView, true, true, true, true);
        // Same test as handleBackPressed, so the navigation icon is hidden exactly when back is
        // blocked.
        if ((!(getActivity() instanceof JTSignUpSupportActivity)) && !"changePassword".equals(from)) {
            getBinding20().toolbar.setNavigationIcon(null);
        }
        getBinding20().passwordEdit.addTextChangedListener(textWatcher);
        // The end icon shows only while its field has focus; the next line sets the starting
        // state, because the listener fires only on later focus changes.
        getBinding20().passwordEdit.setOnFocusChangeListener((v, hasFocus)
                -> getBinding20().passwordInputLayout.setEndIconVisible(hasFocus));
        getBinding20().passwordInputLayout.setEndIconVisible(getBinding20().passwordEdit.hasFocus());
        VectorCompatTextView vcTextView = getBinding20().passwordRuleText;
        Drawable drawableLight = ContextCompat.getDrawable(requireContext(), R.drawable.ic_d_normal);
        DrawableUtils2.tintDrawable(ExtendFragmentKt.getAttrColor(this, android.R.attr.textColorSecondary), drawableLight);
        Drawable drawableSelect = ContextCompat.getDrawable(requireContext(), R.drawable.ic_d_normal);
        DrawableUtils2.tintDrawable(ExtendFragmentKt.getAttrColor(this, R.attr.attr_normal_color), drawableSelect);
        Drawable drawableDisabled = ContextCompat.getDrawable(requireContext(), R.drawable.ic_d_disabled);
        DrawableUtils2.tintDrawable(ExtendFragmentKt.getAttrColor(this, R.attr.attr_profile_preferences_social_accounts_setting_nav_fragment), drawableDisabled);
        // A StateListDrawable uses the first state set that matches, so the order matters:
        // not-enabled wins first, then selected, and the empty set matches everything else. For
        // example, a view that is both disabled and selected gets the disabled icon.
        StateListDrawable sdlDrawable = new StateListDrawable();
        sdlDrawable.addState(new int[]{-android.R.attr.state_enabled}, drawableDisabled);
        sdlDrawable.addState(new int[]{android.R.attr.state_selected}, drawableSelect);
        sdlDrawable.addState(new int[]{}, drawableLight);
        vcTextView.setDrawableStart(sdlDrawable);
        getBinding20().confirmPasswordEdit.setOnFocusChangeListener((v, hasFocus)
                -> getBinding20().confirmPasswordInputLayout.setEndIconVisible(hasFocus));
        getBinding20().confirmPasswordInputLayout.setEndIconVisible(getBinding20().confirmPasswordEdit.hasFocus());
        ProgressLoadingButton button = getBinding20().submitButton;
        // The subscription is disposed at DESTROY_VIEW, so clicks stop reaching the callback once
        // the view and its binding are gone.
        Observable clicks = JTRxView.Companion.throttleClicks(button);
        clicks.doOnNext(new PasswordSetCallback(this, 12)::invoke)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    /**
     * Takes the id type and id from the sign-up view model, or else from the local database.
     * "username" and "phone" show the stored id with the matching hint. Otherwise the profile id
     * is shown only when one exists (Helpers.currentLength() > 0) and checkCyvaBexIdStandard
     * returns 0. In every other case the field is emptied, loses its hint and is removed from
     * layout.
     */
    public final void fillAutofillUsername() {
        String autofillUsername = Helpers.currentLength() > 0 ? ProfileManager.getInstance().getCyvaBexId() : null;
        String usernameFinal;
        String type;
        if (getLoginViewModel() != null) {
            type = getLoginViewModel().idType.getValue();
            usernameFinal = getLoginViewModel().id.getValue();
        } else {
            type = MtcUeDb.Mtc_UeDbGetIdTypeX();
            usernameFinal = MtcUeDb.Mtc_UeDbGetId();
        }
        if (type.equals("username")) {
            getBinding20().usernameEdit.setAutofillHints("username");
            getBinding20().usernameEdit.setText(usernameFinal);
            getBinding20().usernameEdit.setVisibility(View.VISIBLE);
        } else if (type.equals("phone")) {
            getBinding20().usernameEdit.setAutofillHints("phone");
            getBinding20().usernameEdit.setText(usernameFinal);
            getBinding20().usernameEdit.setVisibility(View.VISIBLE);
        } else if (CyvaBexIdUtils.checkCyvaBexIdStandard(requireContext(), autofillUsername, false) == 0) {
            getBinding20().usernameEdit.setAutofillHints("username");
            getBinding20().usernameEdit.setText(autofillUsername);
            getBinding20().usernameEdit.setVisibility(View.VISIBLE);
        } else {
            getBinding20().usernameEdit.setAutofillHints((String) null);
            // Api26Compat.clearText (lost, written from its site): the hidden field emptied.
            getBinding20().usernameEdit.setText(null);
            getBinding20().usernameEdit.setVisibility(View.GONE);
        }
    }

    /**
     * Both flags are set on every call, so a call with state 0 clears any earlier selection or
     * disabling.
     */
    public final void applyTextState(VectorCompatTextView tv, int state) {
        tv.setSelected(state == selectedState);
        tv.setEnabled(!(state == disabledState));
    }

    /**
     * The returned Observable is whatever request() yields for the built dialog, with only a
     * positive button configured here.
     */
    public final Observable<Boolean> buildAlertDialog(String text) {
        // The app's confirm dialog (the cleaner's AlertBuilder/AlertDialogHelper names).
        return new RxBasicConfirmDialog.Builder(this)
                .setTitle(getString(R.string.build_alert_dialog))
                .setMessage(text)
                .setPositiveButtonText(getString(R.string.positive_text_feedback_nav_fragment))
                .setBtnColor(ExtendFragmentKt.getAttrColor(this, R.attr.attr_positive_text_color_cyva_bex_id_login_nav_fragment))
                .build()
                .request();
    }

    public final void submitPassword() {
        // Before routing, the username is made current and the autofill session is committed, so
        // the platform's save prompt sees both fields. requestAutofill runs only when the service
        // is enabled, but commit runs whenever a manager exists.
        if ((Build.VERSION.SDK_INT >= 26)) {
            // Refill the username when the field no longer holds the filled-in text.
            if (!Intrinsics.areEqual(getBinding20().usernameEdit.getText(), savedText)) {
                fillAutofillUsername();
            }
            AutofillManager afm = requireContext().getSystemService(AutofillManager.class);
            if (afm != null) {
                if (afm.isEnabled()) {
                    afm.requestAutofill(getBinding20().usernameEdit);
                }
                afm.commit();
            }
        }
        if (getActivity() instanceof JTSignUpSupportActivity) {
            // The guide fragment is made by reflection from its class name and started on the
            // support fragment two parents up, which must be a BaseLoginNavFragment or the cast
            // throws.
            if (BuildFlags.familyGuideEnabled) {
                BaseLoginNavFragment host = (BaseLoginNavFragment) guideHost.getValue();
                ISupportFragment guide;
                try {
                    guide = (ISupportFragment) Class.forName("com.zenrimex.cyvabex.guide.JTFamilySignUpCreateOrJoinGuideSupportFragment")
                            .newInstance();
                } catch (ReflectiveOperationException e) {
                    // Rethrows the checked reflection failure unchanged instead of wrapping it.
                    throw sneakyThrow(e);
                }
                host.delegate.start(guide, 1);
            } else if (BuildFlags.returnAfterSignUp) {
                // In the sign-up activity only one of three routes runs, in this priority: the
                // family guide, returning to the caller and finishing, or the submit_password
                // navigation action.
                JTSignUpSupportActivity activity = (JTSignUpSupportActivity) getActivity();
                activity.returnPathAndFinish(getTrackFromPath());
            } else {
                navigate(R.id.submit_password, null);
            }
        } else if (getActivity() instanceof JTLoginSupportActivity) {
            JTLoginSupportActivity activity = (JTLoginSupportActivity) getActivity();
            activity.verifyAndFinish(getTrackFromPath());
        } else if ("changePassword".equals(from)) {
            navigateBack(R.id.mtrl_motion_snapshot_view, true);
            ToastUtils.success(requireContext(), R.string.submit_password);
        } else {
            // The first non-graph entry below this page (NavController's previous entry, whose
            // back-stack walk R8 had inlined) receives passwordSet = true in its saved state
            // before navigating up, so that screen can react when it resumes.
            NavBackStackEntry previousEntry = NavHostFragment.findNavController(this).getPreviousBackStackEntry();
            // There is no previous entry when this page is the first one on the stack; then only
            // navigateUp runs.
            if (previousEntry != null) {
                previousEntry.getSavedStateHandle().set("passwordSet", Boolean.TRUE);
            }
            navigateUp();
        }
    }

    @Override
    public final String getClassName() {
        return "PasswordNavFragment";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the page-show event with the sign-up trace id, and only inside the sign-up
        // activity.
        if (getActivity() instanceof JTSignUpSupportActivity) {
            HashMap map = new HashMap();
            map.put("traceId", SignUpAnalytics.getTraceId());
            LogUploader.sendLog(8, "signUpPasswordPageShow", map);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays while the
        // password page is visible.
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Clearing the flag in onStop restores normal capture for other screens of the same
        // activity.
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public final void onDestroyView() {
        // Removed before super.onDestroyView, while the binding can still be reached, so the
        // watcher does not keep a dead view alive.
        getBinding20().passwordEdit.removeTextChangedListener(textWatcher);
        super.onDestroyView();
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
