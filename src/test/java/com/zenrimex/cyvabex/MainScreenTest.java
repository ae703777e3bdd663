/*
 * Seeds storage as a logged-in account would leave it, then opens the launcher and checks the main
 * screen. Order matters: MMKV and Realm are initialised, then the logged user, the password, a
 * friend and a missed call from that friend are stored, and settle drains Realm's queue after each
 * call-log step, all before the launcher runs. The loop then selects each bottom-bar item and
 * records the visible tab fragment's class and texts, and the assertions use the friends-tab and
 * calls-tab texts collected along the way.
 */
package com.zenrimex.cyvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.zenrimex.cyvabex.AppSteps.settle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyvabex.cloud.lemon.MtcUeDb;
import com.google.android.material.navigation.NavigationBarView;
import com.tencent.mmkv.MMKV;
import com.zenrimex.cyvabex.call.bean.CallItem;
import com.zenrimex.cyvabex.calllog.CallLogManager;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.ui.tab.call.TabCallsSupportFragment;
import com.zenrimex.cyvabex.ui.tab.chat.TabChatsSupportFragment;
import com.zenrimex.cyvabex.ui.tab.discover.TabDiscoverSupportFragment;
import com.zenrimex.cyvabex.ui.tab.friend.TabFriendsSupportFragment;

import com.zenrimex.cyvabex.realm.RealmHelper;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * With an account stored, the launcher opens the main screen: its bottom bar holds the four tabs, each tab's
 * fragment shows when its item is chosen, a stored friend is a row of the friends tab and her missed call one of
 * the calls tab. Saves
 * target/screenshots/main-tab0..3.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

    @Test
    public void storedAccountOpensTheMainScreenWithItsFourTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both stores are initialised before anything below is written to them.
        MMKV.initialize(app);
        Realm.init(app);
        // What the engine's log-in leaves: the logged user and the account's password.
        MMKVUtils.setLoggedUser("me@example", "u-me");
        MtcUeDb.Mtc_UeDbSetPassword("Abcdef12");
        // try-with-resources closes this Realm instance once the call log has been written.
        try (Realm realm = RealmHelper.getInstance()) {
            realm.executeTransaction(r -> {
                ServerFriend friend = new ServerFriend();
                friend.setUid("u-a");
                friend.sortKey = "alice";
                friend.setRelationType(13);
                friend.setName("Alice");
                ServerFriend.add2RealmInTransaction(r, friend);
            });
            // A call from her that she cancels before it is answered, logged as CallManager logs it.
            CallItem missed = new CallItem(realm.copyFromRealm(
                    realm.where(ServerFriend.class).equalTo("uid", "u-a").findFirst()), true, false);
            missed.setServerCallId("sc-1");
            // settle follows each call-log step, so the init record is written before termination
            // updates it, and the update lands before the launcher runs.
            CallLogManager.onCallInit(missed);
            settle();
            CallLogManager.onCallTermed(missed, 1100);
            settle();
        }

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class),
                launcher).setup();
        // Idling lets the launcher start its next screen, which must be the main screen when a
        // user is stored.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainSupportActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity main = Robolectric.buildActivity(MainSupportActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        NavigationBarView bar = main.findViewById(com.cyvabex.R.id.bottom_navigation_bar);
        // Exactly four items are required before each one is selected.
        assertEquals(4, bar.getMenu().size());
        List<Class<?>> shown = new ArrayList<>();
        List<String> friendsTabTexts = null;
        List<String> callsTabTexts = null;
        for (int i = 0; i < bar.getMenu().size(); i++) {
            MenuItem item = bar.getMenu().getItem(i);
            // setSelectedItemId runs the bar's selection listener as a tap would; the idle that
            // follows lets the fragment change finish before the screen is read.
            bar.setSelectedItemId(item.getItemId());
            shadowOf(Looper.getMainLooper()).idle();
            List<String> texts = LaunchTest.show("main-tab" + i, main);
            // If no tab fragment is visible, this is null and getClass throws, which fails the
            // test.
            Fragment visible = visibleTab(main.getSupportFragmentManager().getFragments());
            shown.add(visible.getClass());
            if (visible instanceof TabFriendsSupportFragment) {
                friendsTabTexts = texts;
            } else if (visible instanceof TabCallsSupportFragment) {
                callsTabTexts = texts;
            }
        }
        // containsAll ignores order and repeats, so each of the four classes only needs to appear
        // in at least one selection.
        assertTrue(shown.toString(), shown.containsAll(List.of(TabChatsSupportFragment.class,
                TabFriendsSupportFragment.class, TabDiscoverSupportFragment.class, TabCallsSupportFragment.class)));
        assertTrue(String.valueOf(friendsTabTexts), friendsTabTexts.contains("Alice"));
        // The missed call is a row of the calls tab, under her name, with its count of missed calls.
        assertTrue(String.valueOf(callsTabTexts), callsTabTexts.contains("Alice"));
        // The missed count must appear as the exact text "1" among the collected texts.
        assertTrue(String.valueOf(callsTabTexts), callsTabTexts.contains("1"));
    }

    /** The tab fragment that is shown, found under the home screen's fragments. */
    private static Fragment visibleTab(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            // Only visible fragments under the tab package are returned; any other fragment,
            // visible or not, is passed through to its children, and the first match in
            // depth-first order wins.
            if (fragment.isVisible() && fragment.getClass().getPackage().getName().startsWith(
                    "com.zenrimex.cyvabex.ui.tab")) {
                return fragment;
            }
            Fragment child = visibleTab(fragment.getChildFragmentManager().getFragments());
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
