/*
 * Hosts the phone-verification navigation graph, giving its base activity the graph resource, the
 * tracking source "verifyPhone" and a class tag.
 */
package com.zenrimex.cyvabex.ui.account;

import unnamed.NavHostBaseActivity;
import com.cyvabex.R;

public final class VerifyPhoneNavActivity extends NavHostBaseActivity {
    @Override
    public final int getNavGraphId() {
        return R.navigation.nav_verify_phone;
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
