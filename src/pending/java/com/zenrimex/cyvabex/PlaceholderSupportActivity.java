package com.zenrimex.cyvabex;

import com.cyvabex.R;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.Objects;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import unnamed.SupportFragment;
import unnamed.BaseSwipeFragment;
import unnamed.FragmentUtils;
import unnamed.FragmentTransactionHelper;
import unnamed.NavigationUtils;
import unnamed.xv7;
import unnamed.BaseLoginNavFragment;

/**
 * Hosts a single root fragment whose class is passed in the "arg_nav_class" extra.
 */
public final class PlaceholderSupportActivity extends BaseSwipeFragment {
    public static final int NONE = 0;

    @Override
    public final String getLogTag() {
        return "PlaceholderSupportActivity";
    }

    @Override
    public final String getTrackFrom() {
        return "";
    }

    @Override
    public final FragmentAnimator createFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    @Override
    public final void onActivityReady(Bundle savedInstanceState) {
        // checked exceptions of newInstance() are rethrown unchanged
        try {
            super.onActivityReady(savedInstanceState);

            final Intent intent = getIntent();
            @SuppressWarnings("unchecked")
            final Class<? extends SupportFragment> fragmentClass = (Class<? extends SupportFragment>)
                    Objects.requireNonNull(intent.getSerializableExtra("arg_nav_class"));
            // The fragment is created only when one of that class is not already present, so a
            // recreated activity keeps its restored instance.
            if (FragmentUtils.findFragment(getSupportFragmentManager(), fragmentClass) == null) {
                SupportFragment fragment = fragmentClass.newInstance();
                loadRootFragment(R.id.fragment_container, fragment);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public final int getLayoutId() {
        return 2131558808;
    }

    @Override
    public final String getPageTitle() {
        return "";
    }

    @Override
    public final void popToRoot() {
        // With more than one back-stack entry, popping to root is left to the parent class.
        if (getSupportFragmentManager().F() > 1) {
            super.popToRoot();
        } else {
            final SupportFragment fragment = FragmentUtils.findFragmentAt(0, getSupportFragmentManager());
            if (fragment instanceof BaseLoginNavFragment) {
                final xv7 navController = NavigationUtils.findNavController((Fragment) fragment);
                final FragmentTransactionHelper currentEntry = navController.b.f();
                // A login nav fragment that is not at its start destination pops inside its own
                // navigation. Otherwise the lone root closes the activity.
                if (currentEntry.b.b != navController.b.g().g.a) {
                    super.popToRoot();
                    return;
                }
            }

            finish();
        }
    }

    /**
     * Relies on generic erasure to throw any Throwable unchecked; the return type only lets
     * callers write "throw".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
