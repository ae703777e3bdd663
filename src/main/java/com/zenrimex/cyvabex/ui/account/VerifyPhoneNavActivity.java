package com.zenrimex.cyvabex.ui.account;

import unnamed.NavHostBaseActivity;

/**
 * Host activity whose navigation graph starts the phone verification flow.
 */
public final class VerifyPhoneNavActivity extends NavHostBaseActivity {
    @Override
    public final int getNavGraphId() {
        return 2131820557;
    }

    @Override
    public final String getTrackFrom() {
        return "verifyPhone";
    }

    @Override
    public final String getClassTag() {
        return "VerifyPhoneNavActivity";
    }
}
