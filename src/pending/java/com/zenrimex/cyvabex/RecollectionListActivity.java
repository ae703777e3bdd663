/*
 * Shows a RecollectionListFragment within the base navigation screen. When the activity becomes
 * ready with no saved state, it creates the fragment, attaches the launching intent's extras if
 * there are any, and passes it with the content_frame id to the fragment manager; the remaining
 * overrides return constant strings, a layout id and an empty title.
 */
package com.zenrimex.cyvabex;

import com.cyvabex.R;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a;

import unnamed.RecollectionListFragment;
import unnamed.BaseNavigationActivity;

public class RecollectionListActivity extends BaseNavigationActivity {
    public static final int NONE = 0;

    @Override
    public final String getLogTag() {
        return "RecollectionListActivity";
    }

    @Override
    public final String getTrackFrom() {
        return "recollectionList";
    }

    @Override
    public final void onActivityReady(Bundle savedInstanceState) {
        // Base setup runs first, before this activity adds its own content.
        super.onActivityReady(savedInstanceState);

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it.
        if (savedInstanceState == null) {
            final FragmentManager fm = getSupportFragmentManager();
            final a fragmentTransaction = new a(fm);
            // Extras are forwarded as fragment arguments only when present.
            final Bundle args = getIntent().getExtras();
            // Arguments are set before the fragment is handed to the manager, since Android
            // rejects setArguments once a fragment's state has been saved.
            final Fragment mfragment = new RecollectionListFragment();
            if (args != null) {
                mfragment.setArguments(args);
            }

            fragmentTransaction.k(R.id.content_frame, mfragment, null);
            fragmentTransaction.e(true);
        }
    }

    @Override
    public final int getLayoutId() {
        return 2131558446;
    }

    @Override
    public final String getPageTitle() {
        return "";
    }
}
