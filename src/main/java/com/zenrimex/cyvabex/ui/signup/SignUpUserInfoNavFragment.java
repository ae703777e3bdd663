/*
 * Reads the typed name and stores it both as the account's "Basic.NickName" property and in
 * ProfileManager. It then sets a -1 result and closes the page. Views are found by tag, and the
 * toolbar lookup returns null before the view exists. Back is always reported as handled and pops
 * only when the arguments allow it.
 */
package com.zenrimex.cyvabex.ui.signup;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.cloud.lemon.MtcUe;
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.cyvabex.R;

/**
 * The sign-up user info page: the account's name, typed and saved as the "Basic.NickName" property.
 * Body lost; written from its sites (UserCenterNameConfirm.confirmAndRefreshName, VoidAction case 24:
 * opened with "arg_can_go_back" false for request 100, an OK result (-1) means the display name is
 * set) and its layout fragment_nav_sign_up_set_name (the name field and the continue button).
 */
public final class SignUpUserInfoNavFragment extends BaseSupportFragmentKt {

    public SignUpUserInfoNavFragment() {
        super(R.layout.fragment_nav_sign_up_set_name);
    }

    @Override
    public String getClassName() {
        return "SignUpUserInfoNavFragment";
    }

    @Override
    public boolean getSupportHideSoftInput() {
        return true;
    }

    @Override
    public Toolbar getSupportToolbar() {
        View view = getView();
        return view == null ? null : (Toolbar) view.findViewWithTag("binding_5");
    }

    @Override
    public String getTrackFrom() {
        return "signup";
    }

    @Override
    public boolean onBackPressedSupport() {
        // Opened with "arg_can_go_back" false, back does not leave the page (as JTSignUpSupportActivity).
        Bundle args = getArguments();
        // Returning true in both cases keeps the host from handling back itself. With no
        // arguments, back pops.
        if (args == null || args.getBoolean("arg_can_go_back", true)) {
            pop();
        }
        return true;
    }

    @Override
    public void onViewCreatedSupport(View view, Bundle bundle) {
        super.onViewCreatedSupport(view, bundle);
        final EditText nameInput = (EditText) view.findViewWithTag("binding_3");
        View continueButton = view.findViewWithTag("binding_4");
        continueButton.setOnClickListener(v -> {
            // Example: "  Ann " is saved as "Ann"; a blank field makes the button do nothing.
            String name = nameInput.getText().toString().trim();
            if (name.isEmpty()) {
                return;
            }
            // ProfileManager is updated only after the property call returns ZOK. Any other code
            // leaves the page open.
            if (MtcUe.Mtc_UeSetProperty(0, "Basic.NickName", name) != MtcConstants.ZOK) {
                return;
            }
            ProfileManager.getInstance().update(name, "Basic.NickName");
            // The result is set before pop so the caller receives -1 when the page closes.
            setFragmentResult(-1, null);
            pop();
        });
    }
}
