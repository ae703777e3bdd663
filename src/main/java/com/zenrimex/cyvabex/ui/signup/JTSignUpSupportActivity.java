/*
 * Hosts the sign-up fragments in one container and loads SignUpSupportFragment as the root only
 * when none is present yet. Back is passed on unless the host was opened with "arg_can_go_back"
 * false and only one entry is on the back stack. onGuideFinished only forwards to
 * returnPathAndFinish, which sets the result and finishes.
 */
package com.zenrimex.cyvabex.ui.signup;

import android.content.Intent;
import android.os.Bundle;

import me.yokeyword.fragmentation.SupportHelper;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;
import unnamed.BaseSwipeFragment;
import com.cyvabex.R;

/**
 * Hosts the sign-up pages, as JTLoginSupportActivity hosts the log-in ones: one root
 * SignUpSupportFragment with the sign-up graph. The flow ends with returnPathAndFinish, which
 * hands the path back with RESULT_OK. Opened with "arg_can_go_back" false, back does not leave the
 * first page.
 */
public final class JTSignUpSupportActivity extends BaseSwipeFragment {

    @Override
    public int getLayoutId() {
        return R.layout.layout_single_fragment;
    }

    @Override
    public String getToolbarTitle() {
        return "";
    }

    @Override
    public String getClassTag() {
        return "JTSignUpSupportActivity";
    }

    @Override
    public String getTrackFrom() {
        return "signup";
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        // The check keeps a root restored by the fragment manager from being loaded a second time.
        if (SupportHelper.findFragment(getSupportFragmentManager(), SignUpSupportFragment.class) == null) {
            loadRootFragment(R.id.create_content, new SignUpSupportFragment());
        }
    }

    @Override
    public FragmentAnimator createFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    @Override
    public void onBackPressedSupport() {
        // Example: opened with "arg_can_go_back" false on the first page (one entry), back is
        // ignored; after a second page is pushed (two entries) it pops as usual. When the extra is
        // absent it counts as true.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1
                || getIntent().getBooleanExtra("arg_can_go_back", true)) {
            super.onBackPressedSupport();
        }
    }

    /** Ends the sign-up: RESULT_OK with the path under "arg_from_path". */
    public void returnPathAndFinish(String path) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("arg_from_path", path);
        // -1 is Activity.RESULT_OK.
        setResult(-1, resultIntent);
        finish();
    }

    /** The last guide of the sign-up is done. */
    public void onGuideFinished(String path) {
        returnPathAndFinish(path);
    }
}
