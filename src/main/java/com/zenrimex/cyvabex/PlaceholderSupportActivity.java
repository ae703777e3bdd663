/*
 * Hosts a single fragment whose class arrives in the arg_nav_class extra: Companion.loadFragment
 * starts the screen with that class, and onCreateContent creates it by reflection and loads it as
 * root in fragment_container unless the fragment manager already holds one. popToRoot pops within
 * the screen while there is more than one back stack entry or a login navigation graph is off its
 * start destination, and closes the screen otherwise.
 */
package com.zenrimex.cyvabex;

import com.cyvabex.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import java.util.List;
import java.util.Objects;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportHelper;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import unnamed.BaseSwipeFragment;
import unnamed.BaseLoginNavFragment;

public final class PlaceholderSupportActivity extends BaseSwipeFragment {
    public static final int NONE = 0;

    public static final Companion Companion = new Companion();

    /** Opens the host with the fragment class to show. */
    public static final class Companion {
        private Companion() {
        }

        public void loadFragment(Context context, Class<? extends ISupportFragment> fragmentClass) {
            Intent intent = new Intent(context, PlaceholderSupportActivity.class).putExtra("arg_nav_class", fragmentClass);
            // Starting an activity from a context that is not an Activity, such as the application
            // context, requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public final String getClassTag() {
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
    public final void onCreateContent(Bundle savedInstanceState) {
        // checked exceptions of newInstance() are rethrown unchanged
        try {
            super.onCreateContent(savedInstanceState);

            final Intent intent = getIntent();
            @SuppressWarnings("unchecked")
            final Class<? extends ISupportFragment> fragmentClass = (Class<? extends ISupportFragment>)
                    Objects.requireNonNull(intent.getSerializableExtra("arg_nav_class"));
            // Skipped when the fragment is already present, as after the activity is recreated and
            // its fragments restored, so it is not added twice.
            if (SupportHelper.findFragment(getSupportFragmentManager(), fragmentClass) == null) {
                // newInstance needs an accessible no-argument constructor; its checked exceptions
                // pass through rethrow.
                ISupportFragment fragment = fragmentClass.newInstance();
                loadRootFragment(R.id.fragment_container, fragment);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.layout_single_fragment;
    }

    @Override
    public final String getToolbarTitle() {
        return "";
    }

    @Override
    public final void popToRoot() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            super.popToRoot();
        } else {
            final List<Fragment> fragments = getSupportFragmentManager().getFragments();
            final Fragment fragment = fragments.isEmpty() ? null : fragments.get(0);
            // A sole login-navigation fragment that is off its graph's start destination is
            // handled by super.popToRoot; at the start destination, or with any other fragment or
            // none, the screen finishes.
            if (fragment instanceof BaseLoginNavFragment) {
                final NavController navController = NavHostFragment.findNavController(fragment);
                final NavBackStackEntry currentEntry = navController.getCurrentBackStackEntry();
                if (currentEntry.getDestination().getId() != navController.getGraph().getStartDestination()) {
                    super.popToRoot();
                    return;
                }
            }

            finish();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
