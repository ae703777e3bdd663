/*
 * Hosts a MemoryPagerFragment in the base navigation screen and records when the enter transition
 * has finished. When the activity becomes ready with no saved state, it creates the fragment, sets
 * the launching intent's extras (possibly null) as its arguments, and passes it with the
 * content_frame id to the fragment manager. The animationComplete flag starts false, as Java
 * boolean fields do, and is set by onEnterAnimationComplete.
 */
package com.zenrimex.cyvabex;

import com.cyvabex.R;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a;

import unnamed.MemoryPagerFragment;
import unnamed.BaseNavigationActivity;

public class RecollectionPagerActivity extends BaseNavigationActivity {
    public static final int NONE = 0;

    /**
     * Turns true once the enter transition ends and is never reset afterwards.
     */
    public boolean animationComplete;

    @Override
    public final String getLogTag() {
        return "RecollectionPagerActivity";
    }

    @Override
    public final void onActivityReady(Bundle savedInstanceState) {
        super.onActivityReady(savedInstanceState);

        // Without this check, recreation would add a second pager fragment on top of the one the
        // fragment manager restores.
        if (savedInstanceState == null) {
            final FragmentManager fm = getSupportFragmentManager();
            final a fragmentTransaction = new a(fm);
            final Bundle args = getIntent().getExtras();
            final Fragment mFragment = new MemoryPagerFragment();
            // Extras are set as arguments even when null, so the fragment must handle missing
            // arguments.
            mFragment.setArguments(args);

            fragmentTransaction.k(R.id.content_frame, mFragment, null);
            fragmentTransaction.e(true);
        }
    }

    @Override
    public final int getLayoutId() {
        return 2131558447;
    }

    @Override
    public final String getPageTitle() {
        return "";
    }

    @Override
    public final String getTrackFrom() {
        return "recollectionPager";
    }

    @Override
    public final void onEnterAnimationComplete() {
        // The superclass handler runs before the flag is set, so the flag turns true only after
        // that call returns.
        super.onEnterAnimationComplete();
        animationComplete = true;
    }
}
