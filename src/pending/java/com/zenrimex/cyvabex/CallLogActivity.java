/*
 * Shows the call log screen, with a CallLogFragment in the layout's content container; the
 * toolbar's home item goes back.
 */
package com.zenrimex.cyvabex;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.zenrimex.cyvabex.common.BaseActionBarActivity;
import com.cyvabex.R;
import com.cyvabex.ui.UiUtils;

public class CallLogActivity extends BaseActionBarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);
        UiUtils.setupToolbar(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.a("CallLogs");
        }

        // A fragment is created only on a fresh launch. After recreation savedInstanceState is
        // non-null and the fragment manager restores the one already added, so no second fragment
        // is stacked.
        if (savedInstanceState == null) {
            getSupportFragmentManager().a().a(R.id.content, new CallLogFragment()).b();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
