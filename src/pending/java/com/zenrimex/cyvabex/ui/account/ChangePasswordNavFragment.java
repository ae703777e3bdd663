package com.zenrimex.cyvabex.ui.account;

import android.os.Build;
import io.reactivex.Observable;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.PropertyReference1Impl;
import io.reactivex.functions.Consumer;
import com.cyvabex.databinding.FragmentNavChangePasswordBinding;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.Editable;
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

import java.util.concurrent.TimeUnit;

import unnamed.AutofillUtils;
import com.zenrimex.cyvabex.base.BaseNavFragment;
import unnamed.CardBackgrounds;
import unnamed.ChangePasswordAction;
import unnamed.DoOnNextStream;
import unnamed.DrawableLoader;
import unnamed.DrawableTint;
import unnamed.EmptyAction;
import unnamed.EmptyConsumer;
import unnamed.FocusChangeListener;
import unnamed.LazyValue;
import unnamed.MultiTextWatcher;
import unnamed.NameChecker;
import unnamed.NavCompanion;
import unnamed.ReceiverlessPropertyReference;
import unnamed.StreamDefaults;
import unnamed.ThemeAttrs;
import unnamed.ThrottleFirstStream;
import unnamed.ValueChecks;
import unnamed.ValueFactory;
import unnamed.ViewBindingDelegate;
import unnamed.ViewClicks;
import unnamed.ViewPredicate;

/**
 * Password change screen, kept out of screenshots and recents while it is started.
 */
public final class ChangePasswordNavFragment extends BaseNavFragment {

    public static final KProperty[] PROPERTIES;
    public static final NavCompanion COMPANION;
    public boolean pendingAutofill;
    public Editable usernameText;
    /**
     * Binding is resolved lazily through PROPERTIES[0]; getBinding must only be used between view
     * creation and view destruction.
     */
    public final ViewBindingDelegate bindingDelegate = new ViewBindingDelegate(7);
    public final LazyValue lazyAccountStore;
    public final boolean showOldPasswordField;
    public final boolean showNewPasswordField;
    public final boolean showConfirmPasswordField;
    /**
     * stateSelected and stateDisabled are the only special values for updateButtonState; any other
     * int means enabled and not selected.
     */
    public final int stateSelected;
    public final int stateDisabled;

    static {
        ReceiverlessPropertyReference binding = new PropertyReference1Impl(ChangePasswordNavFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/FragmentNavChangePasswordBinding;", 0);
        PROPERTIES = new KProperty[]{binding};
        COMPANION = new NavCompanion(15);
    }

    public ChangePasswordNavFragment() {
        super(2131558548);
        ValueFactory factory = new ValueFactory(13);
        lazyAccountStore = new LazyValue(factory);
        showOldPasswordField = true;
        showNewPasswordField = true;
        showConfirmPasswordField = true;
        stateSelected = 1;
        stateDisabled = 2;
    }

    /** The account has no password (it signed up with a code). */
    public static boolean isPasswordNotSet() {
        return TextUtils.isEmpty(ProfileManager.getInstance().getPassword());
    }

    /** The account's password misses one of the password screen's rules. */
    public static boolean isPasswordWeak() {
        String password = ProfileManager.getInstance().getPassword();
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
        // Autofill hints need API 26, so the username field is set up and captured only on 26 and
        // later; below that usernameText stays null.
        if ((Build.VERSION.SDK_INT >= 26)) {
            initUsername();
            usernameText = getBinding().u.getText();
        }

        getBinding().s.setOnFocusChangeListener(new FocusChangeListener(this, 0));
        // End icons start matching the current focus; the focus listeners keep them in step after
        // that.
        getBinding().x.setEndIconVisible(getBinding().t.hasFocus());
        TextView newPasswordInput = getBinding().t;
        newPasswordInput.addTextChangedListener(new MultiTextWatcher(this, 0));
        getBinding().t.setOnFocusChangeListener(new FocusChangeListener(this, 1));
        getBinding().y.setEndIconVisible(getBinding().t.hasFocus());

        VectorCompatTextView hintView = getBinding().A;
        Drawable dNormal = DrawableLoader.load(requireContext(), 2131231603);
        DrawableTint.tint(ThemeAttrs.getColor(this, android.R.attr.textColorSecondary), dNormal);
        Drawable dSelected = DrawableLoader.load(requireContext(), 2131231603);
        DrawableTint.tint(ThemeAttrs.getColor(this, 2130969397), dSelected);
        Drawable dDisabled = DrawableLoader.load(requireContext(), 2131231602);
        DrawableTint.tint(ThemeAttrs.getColor(this, 2130969396), dDisabled);
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable takes the first matching state, so disabled must come before selected,
        // and the empty catch-all must be last.
        drawable.addState(new int[]{-android.R.attr.state_enabled}, dDisabled);
        drawable.addState(new int[]{android.R.attr.state_selected}, dSelected);
        drawable.addState(new int[]{}, dNormal);
        hintView.setDrawableStart(drawable);

        getBinding().r.setOnFocusChangeListener(new FocusChangeListener(this, 2));
        getBinding().w.setEndIconVisible(getBinding().r.hasFocus());

        ProgressLoadingButton linkButton = getBinding().v;
        CardBackgrounds.applyRippleBackground(linkButton);

        ProgressLoadingButton submitButton = getBinding().E;
        Observable submitClicks = ViewClicks.clicks(submitButton, submitButton)
                .filter(new ViewPredicate(submitButton, 23));
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // Only the first click in each 500 ms window gets through, so a double tap cannot submit
        // twice.
        ThrottleFirstStream throttledSubmit = submitClicks.throttleFirst(500L, unit);
        ChangePasswordAction submitAction = new ChangePasswordAction(this, 7);
        Consumer<Object> submitCallback = submitAction::invoke;
        EmptyConsumer onError = StreamDefaults.EMPTY_CONSUMER;
        EmptyAction onComplete = StreamDefaults.EMPTY_ACTION;
        Observable submitStream = new DoOnNextStream(throttledSubmit, submitCallback, onError, onComplete);
        FragmentEvent event = FragmentEvent.DESTROY_VIEW;
        // The subscription ends at DESTROY_VIEW, so a click handler never touches a binding that
        // is gone.
        submitStream.compose(bindUntilEvent(event)).subscribe();

        ProgressLoadingButton linkButton1 = getBinding().v;
        ThrottleFirstStream throttledLink = ViewClicks.clicks(linkButton1, linkButton1)
                .filter(new ViewPredicate(linkButton1, 23))
                .throttleFirst(500L, unit);
        ChangePasswordAction linkAction = new ChangePasswordAction(this, 0);
        Consumer<Object> linkCallback = linkAction::invoke;
        new DoOnNextStream(throttledLink, linkCallback, onError, onComplete)
                .compose(bindUntilEvent(event)).subscribe();
    }

    /**
     * Disabled wins over selected only in the sense that a disabled view is never enabled;
     * selected is set independently.
     */
    public final void updateButtonState(VectorCompatTextView button, int state) {
        button.setSelected(state == stateSelected);
        button.setEnabled(state != stateDisabled);
    }

    /**
     * The identity type picks the hint: "username" or "phone" ids are shown directly; otherwise
     * the profile id is used if valid, else the field is hidden.
     */
    public final void initUsername() {
        String idType = MtcUeDb.Mtc_UeDbGetIdTypeX();
        String identity = MtcUeDb.Mtc_UeDbGetId();
        // 1. Init username according to id type:
        if (ValueChecks.areEqual(idType, "username")) {
            getBinding().u.setAutofillHints("username");
            getBinding().u.setText(identity);
            getBinding().u.setVisibility(View.VISIBLE);
            return;
        }
        if (ValueChecks.areEqual(idType, "phone")) {
            getBinding().u.setAutofillHints("phone");
            getBinding().u.setText(identity);
            getBinding().u.setVisibility(View.VISIBLE);
            return;
        }

        // 2. Init username according to Profile
        // Default CyvaBexId
        final String accountName = ProfileManager.getInstance().getCyvaBexId();
        // A check result of 0 is taken as an acceptable account name; any other result falls
        // through to hiding the field.
        if (((NameChecker) lazyAccountStore.getValue()).check(accountName, false) == 0) {
            getBinding().u.setAutofillHints("username");
            getBinding().u.setText(accountName);
            getBinding().u.setVisibility(View.VISIBLE);
            return;
        }

        // "Hide account" accounts
        getBinding().u.setAutofillHints(new String[]{null});
        // The hidden field still gets the autofill importance call, so it is set before it is
        // hidden.
        AutofillUtils.setAutofillImportant(getBinding().u);
        getBinding().u.setVisibility(View.GONE);
    }

    public final FragmentNavChangePasswordBinding getBinding() {
        KProperty property = PROPERTIES[0];
        return (FragmentNavChangePasswordBinding) bindingDelegate.getValue(this, property);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // FLAG_SECURE is added in onStart and cleared in onStop, so it is set exactly while the
        // screen is visible.
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public final void onStop() {
        super.onStop();
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public final Toolbar getNavToolbar() {
        Toolbar toolbar = getBinding().z;
        return toolbar;
    }
}
