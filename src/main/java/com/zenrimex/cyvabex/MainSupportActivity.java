package com.zenrimex.cyvabex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyvabex.R;
import com.zenrimex.cyvabex.ui.home.HomeSupportFragment;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;
import com.zenrimex.cyvabex.utils.AppLinkUtils;

import unnamed.BaseSwipeFragment;

/**
 * The main screen: hosts the home (HomeSupportFragment) with its tabs, opened on the tab the intent
 * names ("extra_tab").
 */
public class MainSupportActivity extends BaseSwipeFragment {

    // The home tabs' menu item ids, as the first commit's callers give them: the recents tab
    // (IntermediateJumpEmptyActivity, CallActivity), the chats tab (CompositeHelper's default tab) and
    // the discover tab (TabDiscoverSupportFragment.getTab()) and the friends tab (AppLinkRouter's
    // family link, FriendsTabFragment.getTab()); menu_main_navigation holds them, pinned in public.xml.
    public static final int TAB_CALLS = 2131363105;
    /**
     * TAB_FRIENDS alone takes its id from R; the fixed values depend on those ids staying pinned.
     */
    public static final int TAB_CHATS = 2131363106;
    public static final int TAB_DISCOVER = 2131363107;
    public static final int TAB_FRIENDS = R.id.tab_friends;
    public static final int DEFAULT_TAB = TAB_CHATS;
    /**
     * An alias of DEFAULT_TAB, so both names open the chats tab.
     */
    public static final int TAB_DEFAULT = DEFAULT_TAB;

    /** The link the app was opened with ("extra_from_uri"), for the screen that handles it. */
    public static Uri launchUri;

    /**
     * CLEAR_TOP with SINGLE_TOP reuses a running main screen: activities above it close and
     * onNewIntent gets this intent instead of a new instance.
     */
    public static Intent newIntent(Context context, int tab) {
        return new Intent(context, MainSupportActivity.class)
                .putExtra("extra_tab", tab)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    public static Intent getShowIntent(Context context) {
        return newIntent(context, DEFAULT_TAB);
    }

    public static Intent getShowIntent(Context context, int tab) {
        return newIntent(context, tab);
    }

    /**
     * Opens the main screen on the tab from a way into the app (a link, a notification, a
     * shortcut): through the splash while none has run in this process, which passes the tab and
     * the link on, else straight (the launcher statics R8 moved into unnamed.CompositeHelper).
     */
    public static Intent getLaunchIntent(Context context, int tab, Uri uri, String from) {
        // The splash is started as the launcher would start it, with the tab and the link as
        // extras for it to pass on.
        if (SplashActivity.shouldShowSplash()) {
            return SplashActivity.getSplashIntent(context, from)
                    .setAction(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER)
                    .putExtra("extra_tab", tab)
                    .putExtra("extra_from_uri", uri);
        }
        return newIntent(context, tab).putExtra("extra_from_uri", uri);
    }

    public static void start(Activity activity, String from, int tab, Uri uri) {
        activity.startActivity(getLaunchIntent(activity, tab, uri, from));
    }

    public static void switchTab(Fragment fragment, int tab) {
        fragment.startActivity(newIntent(fragment.requireContext(), tab));
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_single_fragment;
    }

    @Override
    public void onCreateContent(@Nullable Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        // Read on every creation, recreations included, so the static follows the current intent.
        launchUri = getIntent().getParcelableExtra("extra_from_uri");
        // After a recreation the fragment manager has already restored the home fragment; loading
        // another would stack a second one.
        if (getHomeFragment() == null) {
            // All extras go to the home fragment, so it also sees the navigation arguments the
            // intent carries.
            Bundle extras = getIntent().getExtras();
            int tab = getIntent().getIntExtra("extra_tab", DEFAULT_TAB);
            loadRootFragment(R.id.create_content,
                    HomeSupportFragment.Companion.newInstance(tab, JTUtilsKt.isPad(this), extras));
        }
        // Only on the first creation: a restored screen has already handled its link, and handling
        // it again would open it twice.
        if (savedInstanceState == null) {
            handleLaunchUri();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent() calls then see this intent, not the one the activity was created with.
        setIntent(intent);
        launchUri = intent.getParcelableExtra("extra_from_uri");
        // Body lost; written from its sites (utils.ExtendNavigation's secondaryNavTo* start this screen with
        // arg_nav_class and arg_nav_data, which HomeSupportFragment.setNavigation opens): the page asked for opens.
        if (getHomeFragment() != null && intent.getExtras() != null) {
            getHomeFragment().setNavigation(intent.getExtras());
        }
        // launchUri was just replaced, so an intent without a link handles nothing.
        handleLaunchUri();
    }

    /** The link the screen was opened with goes to the app's link router; one it doesn't know is ignored. */
    private void handleLaunchUri() {
        if (launchUri != null) {
            AppLinkUtils.handleLink(this, launchUri, "link");
        }
    }

    public HomeSupportFragment getHomeFragment() {
        // Looked up by its class name as tag; null until loadRootFragment has added it.
        return (HomeSupportFragment) getSupportFragmentManager().findFragmentByTag(HomeSupportFragment.class.getName());
    }
}
