/*
 * Shows the conference "more" screen as a single hosted ManagerFragment, created for the
 * conference id passed in the launch intent. Callers open it through start. The base activity is
 * told its layout and title, and swipe-back and navigation are switched off.
 */
package com.zenrimex.cyvabex.conf.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.conf.manager.fragment.ManagerFragment;
import com.cyvabex.R;

public class ManagerActivity extends BaseActivity {

    public static void start(Context context, int confInfoId) {
        Intent intent = new Intent(context, ManagerActivity.class);
        // The same key is read back in onCreate, where a missing value becomes -1.
        intent.putExtra("extra_conf_info_id", confInfoId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_single_fragment;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.conf_more);
    }

    @Override
    public String getPageName() {
        // Fixed page name reported to the base activity.
        return "ManagerActivity";
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected boolean isNavigationEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a fresh launch, so a recreated activity does not build another
        // ManagerFragment beside the one restored from its saved state.
        if (savedInstanceState == null) {
            int confInfoId = getIntent().getIntExtra("extra_conf_info_id", -1);
            getSupportFragmentManager().a()
                    .a(R.id.content, ManagerFragment.newInstance(confInfoId))
                    .c();
        }
    }
}
