/*
 * Runs the change-password screen. On API 26 and up it first fills or hides the username field for
 * autofill. A text watcher sets the rule text's selected state from PasswordChecker's verdict on
 * the new password, and a state-list drawable shows that state as an icon. Clicks on the submit
 * and forgot-password buttons pass through JTRxView.throttleClicks into ChangePasswordAction, and
 * each subscription ends when the view is destroyed. The window is marked secure from onStart to
 * onStop. The static helpers test the profile's stored password for being empty or failing any of
 * four rules.
 */
package com.zenrimex.cyvabex.ui.account;

import androidx.core.content.ContextCompat;
import com.zenrimex.cyvabex.rx.JTRxView;
import com.zenrimex.cyvabex.utils.CyvaBexIdUtils;
import unnamed.DrawableUtils2;
import android.os.Build;
import io.reactivex.Observable;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.PropertyReference1Impl;
import io.reactivex.functions.Consumer;
import unnamed.FragmentNavChangePasswordBinding;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.ui.password.PasswordNavFragmentKt;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.cloud.lemon.MtcUeDb;


import com.zenrimex.cyvabex.base.BaseNavFragment;
import unnamed.CardBackgrounds;
import unnamed.ChangePasswordAction;
import unnamed.PasswordChecker;
import android.util.TypedValue;
import unnamed.ViewBindingDelegate;
import com.cyvabex.R;

public final class ChangePasswordNavFragment extends BaseNavFragment {

    /**
     * Holds the one property reference that keys the binding delegate; getBinding always reads
     * index 0.
     */
    public static final KProperty[] PROPERTIES;
    /**
     * Holds PasswordChecker's latest verdict on the new password; it is rewritten on every text
     * change and decides whether the rule text is selected.
     */
    public boolean pendingAutofill;
    // The letter and number rules' flags: nothing sets them (as PasswordNavFragment's).
    public final boolean flagAllowEdit = true;
    public final boolean flagShowHint = true;
    public final boolean flagShowIcon = true;
    /**
     * Set only on API 26 and up, after initUsername has filled the field; below that it stays
     * null.
     */
    public Editable usernameText;
    public final ViewBindingDelegate bindingDelegate = new ViewBindingDelegate(7);
    public final boolean showOldPasswordField;
    public final boolean showNewPasswordField;
    public final boolean showConfirmPasswordField;
    /**
     * Codes read by updateButtonState: stateSelected (1) selects the view and stateDisabled (2)
     * disables it; any other value, such as the 0 passed for an invalid password, leaves the view
     * enabled and unselected.
     */
    public final int stateSelected;
    public final int stateDisabled;

    static {
        // Reference to the getBinding property, used as the delegate's lookup key.
        KProperty binding = new PropertyReference1Impl(ChangePasswordNavFragment.class, "binding", "getBinding()Lunnamed/FragmentNavChangePasswordBinding;", 0);
        PROPERTIES = new KProperty[]{binding};
    }

    public ChangePasswordNavFragment() {
        super(R.layout.fragment_nav_change_password);
        showOldPasswordField = true;
        showNewPasswordField = true;
        showConfirmPasswordField = true;
        stateSelected = 1;
        stateDisabled = 2;
    }

    /** The account has no password (it signed up with a code). */
    public static boolean isPasswordNotSet() {
        // TextUtils.isEmpty treats both null and "" as empty, so either counts as no password.
        return TextUtils.isEmpty(ProfileManager.getInstance().getPassword());
    }

    /** The account's password misses one of the password screen's rules. */
    public static boolean isPasswordWeak() {
        String password = ProfileManager.getInstance().getPassword();
        // The password is weak as soon as one regex finds no match anywhere in it; for example, a
        // long mixed-case password with no digit fails only getRegNumber and still counts as weak.
        return !PasswordNavFragmentKt.getRegAtLeastLength().containsMatchIn(password)
                || !PasswordNavFragmentKt.getRegUpperCaseLetter().containsMatchIn(password)
                || !PasswordNavFragmentKt.getRegLowerCaseLetter().containsMatchIn(password)
                || !PasswordNavFragmentKt.getRegNumber().containsMatchIn(password);
    }

    @Override
    public final String getTrackFrom() {
        return "password";
    }

    @Override
    public final String getClassName() {
        return "ChangePasswordNavFragment";
    }

    @Override
    public final void onViewCreatedNav(View view, Bundle savedInstanceState) {
        // setAutofillHints and setImportantForAutofill exist only from API 26, so username setup
        // is skipped on older devices.
        if ((Build.VERSION.SDK_INT >= 26)) {
            initUsername();
            usernameText = getBinding().usernameEdit.getText();
        }

        // The end icon shows only while its field has focus.
        getBinding().oldPasswordEdit.setOnFocusChangeListener((v, hasFocus) -> getBinding().oldPasswordLayout.setEndIconVisible(hasFocus));
        getBinding().oldPasswordLayout.setEndIconVisible(getBinding().newPasswordEdit.hasFocus());
        TextView newPasswordInput = getBinding().newPasswordEdit;
        // MultiTextWatcher#0's lines: the rule view follows the new password.
        newPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // For example, text that PasswordChecker accepts passes stateSelected (1), so the
                // rule view shows the selected icon; rejected text passes 0, which clears the
                // selection but keeps the view enabled.
                pendingAutofill = PasswordChecker.INSTANCE.isValid(String.valueOf(editable));
                VectorCompatTextView ruleView = getBinding().passwordRuleText;
                updateButtonState(ruleView, pendingAutofill ? stateSelected : 0);
            }
        });
        getBinding().newPasswordEdit.setOnFocusChangeListener((v, hasFocus) -> getBinding().newPasswordLayout.setEndIconVisible(hasFocus));
        getBinding().newPasswordLayout.setEndIconVisible(getBinding().newPasswordEdit.hasFocus());

        // StateListDrawable uses the first state set that matches, in the order added. A disabled
        // view shows dDisabled even when it is selected; an enabled, selected view shows
        // dSelected; and the empty set catches every other case with dNormal.
        VectorCompatTextView hintView = getBinding().passwordRuleText;
        Drawable dNormal = ContextCompat.getDrawable(requireContext(), R.drawable.ic_d_normal);
        // Tints the drawable in place with the resolved theme colour.
        DrawableUtils2.tintDrawable(getThemeColor(android.R.attr.textColorSecondary), dNormal);
        Drawable dSelected = ContextCompat.getDrawable(requireContext(), R.drawable.ic_d_normal);
        DrawableUtils2.tintDrawable(getThemeColor(R.attr.attr_normal_color), dSelected);
        Drawable dDisabled = ContextCompat.getDrawable(requireContext(), R.drawable.ic_d_disabled);
        DrawableUtils2.tintDrawable(getThemeColor(R.attr.attr_profile_preferences_social_accounts_setting_nav_fragment), dDisabled);
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{-android.R.attr.state_enabled}, dDisabled);
        drawable.addState(new int[]{android.R.attr.state_selected}, dSelected);
        drawable.addState(new int[]{}, dNormal);
        hintView.setDrawableStart(drawable);

        getBinding().confirmPasswordEdit.setOnFocusChangeListener((v, hasFocus) -> getBinding().confirmPasswordLayout.setEndIconVisible(hasFocus));
        getBinding().confirmPasswordLayout.setEndIconVisible(getBinding().confirmPasswordEdit.hasFocus());

        ProgressLoadingButton linkButton = getBinding().forgotPasswordButton;
        CardBackgrounds.applyRoundedRipple(linkButton);

        ProgressLoadingButton submitButton = getBinding().submitButton;
        // Only clicks that pass throttleClicks reach the submit action.
        Observable throttledSubmit = JTRxView.Companion.throttleClicks(submitButton);
        // The same action class is built with 7 here and with 0 for the forgot-password button.
        ChangePasswordAction submitAction = new ChangePasswordAction(this, 7);
        Consumer<Object> submitCallback = submitAction::invoke;
        Observable submitStream = throttledSubmit.doOnNext(submitCallback);
        FragmentEvent event = FragmentEvent.DESTROY_VIEW;
        // bindUntilEvent(DESTROY_VIEW) ends the stream when the view is torn down, so no action
        // runs against a released binding.
        submitStream.compose(bindUntilEvent(event)).subscribe();

        ProgressLoadingButton linkButton1 = getBinding().forgotPasswordButton;
        Observable throttledLink = JTRxView.Companion.throttleClicks(linkButton1);
        ChangePasswordAction linkAction = new ChangePasswordAction(this, 0);
        Consumer<Object> linkCallback = linkAction::invoke;
        throttledLink.doOnNext(linkCallback)
                .compose(bindUntilEvent(event)).subscribe();
    }

    /**
     * The selected and enabled flags are set independently: 1 gives selected and enabled, 2 gives
     * unselected and disabled, and 0 gives unselected and enabled.
     */
    public final void updateButtonState(VectorCompatTextView button, int state) {
        button.setSelected(state == stateSelected);
        button.setEnabled(state != stateDisabled);
    }

    /**
     * Tries the sources in priority order and returns at the first match: an engine id of type
     * "username", then one of type "phone", then the profile's id if the non-strict standard check
     * returns 0. If none of these match, the field is cleared of hints, excluded from autofill and
     * hidden.
     */
    public final void initUsername() {
        String idType = MtcUeDb.Mtc_UeDbGetIdTypeX();
        String identity = MtcUeDb.Mtc_UeDbGetId();
        // 1. Init username according to id type:
        if (TextUtils.equals(idType, "username")) {
            getBinding().usernameEdit.setAutofillHints("username");
            getBinding().usernameEdit.setText(identity);
            getBinding().usernameEdit.setVisibility(View.VISIBLE);
            return;
        }
        if (TextUtils.equals(idType, "phone")) {
            getBinding().usernameEdit.setAutofillHints("phone");
            getBinding().usernameEdit.setText(identity);
            getBinding().usernameEdit.setVisibility(View.VISIBLE);
            return;
        }

        // 2. Init username according to Profile
        // Default CyvaBexId
        final String accountName = ProfileManager.getInstance().getCyvaBexId();
        // The third argument false selects the non-strict form of the check; 0 means the id
        // passes.
        if (CyvaBexIdUtils.checkCyvaBexIdStandard(requireContext(), accountName, false) == 0) {
            getBinding().usernameEdit.setAutofillHints("username");
            getBinding().usernameEdit.setText(accountName);
            getBinding().usernameEdit.setVisibility(View.VISIBLE);
            return;
        }

        // "Hide account" accounts
        getBinding().usernameEdit.setAutofillHints(new String[]{null});
        // The hidden field is taken out of autofill before it is hidden (the helper's body is
        // lost; its site: no hints, then hidden).
        getBinding().usernameEdit.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        getBinding().usernameEdit.setVisibility(View.GONE);
    }

    public final FragmentNavChangePasswordBinding getBinding() {
        // The delegate resolves the binding for this fragment, keyed by PROPERTIES[0], and the
        // result is cast to the layout's binding class.
        KProperty property = PROPERTIES[0];
        return (FragmentNavChangePasswordBinding) bindingDelegate.getValue(this, property);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // FLAG_SECURE keeps the window out of screenshots and recent-apps thumbnails while the
        // password screen is visible.
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The flag is cleared on stop so it does not outlast this screen in the shared activity
        // window.
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public final Toolbar getNavToolbar() {
        Toolbar toolbar = getBinding().toolbar;
        return toolbar;
    }

    // (ThemeAttrs.getColor(Fragment, attr): body lost, written from its sites: the theme's color
    // for the attribute, a color resource or state list read through its resource id.)
    private int getThemeColor(int attr) {
        TypedValue value = new TypedValue();
        requireContext().getTheme().resolveAttribute(attr, value, true);
        // If the attribute points to a resource, resourceId is non-zero and the colour is read
        // through ContextCompat. If it holds a literal colour, resourceId is 0 and value.data
        // already holds the ARGB value.
        return value.resourceId != 0 ? ContextCompat.getColor(requireContext(), value.resourceId) : value.data;
    }
}
