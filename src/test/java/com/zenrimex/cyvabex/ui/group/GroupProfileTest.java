package com.zenrimex.cyvabex.ui.group;

import static com.zenrimex.cyvabex.AppSteps.pump;
import static com.zenrimex.cyvabex.AppSteps.pumpUntil;
import static com.zenrimex.cyvabex.AppSteps.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.zenrimex.cyvabex.AppSteps;
import com.zenrimex.cyvabex.LaunchTest;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.dialog.EditTextDialogFragment;
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.infocard.GroupInfoFragment;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.pick.JTPickUserFragment;
import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavFragment;
import com.zenrimex.cyvabex.ui.usercenter.AccountNavFragment;
import com.zenrimex.cyvabex.ui.account.ChangePasswordNavFragment;
import com.zenrimex.cyvabex.ui.account.PickCyvaBexIdNavFragment;
import com.zenrimex.cyvabex.model.PropertyHelper;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.settings.RingtonesActivity;
import com.zenrimex.cyvabex.vip.premium.PremiumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import io.realm.Realm;

/**
 * Groups and the user's own profile, as a user runs them from the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupProfileTest {

    @Test
    public void aGroupOfTwoFriendsTheUserCentresEntriesAndTheAccount() throws Exception {
        // Sends Robolectric's log output to standard out, so a failing step shows the app's own
        // log lines next to the test output.
        ShadowLog.stream = System.out;
        // All three accounts exist before the log-in. Only robin's session drives the screens;
        // Alice and Bob are used only for their uids, as the two friends.
        AppSteps.Account alice = AppSteps.signUp("alice4096", "Alice4096");
        AppSteps.Account bob = AppSteps.signUp("bobby4096", "Bobby4096");
        AppSteps.signUp("robin4096", "Robin4096");
        MainSupportActivity main = AppSteps.logIn("robin4096", "Robin4096");
        // Both friends are written in one transaction, so any list watching Realm sees them
        // together. settle() afterwards lets those lists catch up before the friends tab is
        // opened.
        try (Realm realm = RealmHelper.getInstance()) {
            realm.executeTransaction(r -> {
                ServerFriend.add2RealmInTransaction(r, friend(alice, "Alice"));
                ServerFriend.add2RealmInTransaction(r, friend(bob, "Bob"));
            });
        }
        settle();

        // The friends tab's groups entry opens the group list.
        com.google.android.material.navigation.NavigationBarView bar = main.findViewById(R.id.bottom_navigation_bar);
        // Index 1 is the bar's second menu item. If the bar's menu is reordered, this selects a
        // different tab.
        bar.setSelectedItemId(bar.getMenu().getItem(1).getItemId());
        pump();
        // The search starts at the decor view but skips every subtree that isn't VISIBLE, so a
        // tab_groups view inside a hidden tab's layout can't match.
        View groupsTab = findVisible(main.getWindow().getDecorView(), v -> v.getId() == R.id.tab_groups);
        assertNotNull(groupsTab);
        groupsTab.performClick();
        pump();
        GroupListSupportFragment list = find(main.getSupportFragmentManager(), GroupListSupportFragment.class);
        assertNotNull(list);
        LaunchTest.show("groups-list", main);
        // Calls the menu item's handler directly, so the toolbar needn't be laid out. The next
        // find shows that, here, the item with this id opens the friend picker.
        list.getBinding().toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
        pump();
        JTPickUserFragment picker = find(main.getSupportFragmentManager(), JTPickUserFragment.class);
        assertNotNull(picker);
        // A second pump lets the picker's list bind its rows before clickRow searches them.
        pump();
        // Nothing picked: the button that makes the group is not shown, nor once the one friend picked is unpicked.
        assertEquals(View.GONE, picker.mLoadingBtn.getVisibility());
        // A row tapped twice is unpicked. The third tap picks Alice again, so both friends are
        // picked when the button is pressed.
        clickRow(picker.mRecyclerView, "Alice");
        assertEquals(View.VISIBLE, picker.mLoadingBtn.getVisibility());
        clickRow(picker.mRecyclerView, "Alice");
        assertEquals(View.GONE, picker.mLoadingBtn.getVisibility());
        clickRow(picker.mRecyclerView, "Alice");
        clickRow(picker.mRecyclerView, "Bob");
        assertEquals(View.VISIBLE, picker.mLoadingBtn.getVisibility());
        LaunchTest.show("groups-picker", main);
        picker.mLoadingBtn.performClick();
        pump();
        GroupNewSupportFragment naming = find(main.getSupportFragmentManager(), GroupNewSupportFragment.class);
        assertNotNull(naming);
        naming.getBinding().etGroupName.setText("Weekend");
        naming.getBinding().btnNext.performClick();
        // Each poll opens its own Realm and closes it at the end of the try, so no instance stays
        // open across pumps.
        pumpUntil(() -> {
            try (Realm realm = RealmHelper.getInstance()) {
                return realm.where(ServerGroup.class).equalTo("name", "Weekend").findFirst() != null;
            }
        });
        settle();
        LaunchTest.show("groups-created", main);
        ServerGroup made;
        try (Realm realm = RealmHelper.getInstance()) {
            // The detached copy stays readable after this Realm closes. The later polls only need
            // its id.
            made = realm.copyFromRealm(realm.where(ServerGroup.class).equalTo("name", "Weekend").findFirst());
        }
        // Alice, Bob and the user.
        assertEquals(3, made.getServerMembers().size());
        // The list fragment is still alive behind the flow, so its adapter is checked for the new
        // group.
        assertTrue(list.adapter.getData().stream().anyMatch(g -> "Weekend".equals(g.getName())));

        // The group's info card, as the program opens it for a group (GroupInfoActivity.launch): renamed,
        // a member removed, then left; each goes through the engine stand-in and is stored.
        GroupInfoActivity.Companion.launch(list, Person.fromServerGroup(made));
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        pump();
        GroupInfoFragment card = find(info.getSupportFragmentManager(), GroupInfoFragment.class);
        assertEquals("Weekend", card.getBinding().tvDisplayName.getText().toString());
        card.getBinding().ivMore.performClick();
        pump();
        // The sheet's row is matched by the app's own string, so the match follows the resources
        // the test runs with.
        clickRow(findRecycler(find(info.getSupportFragmentManager(), SingleChoiceBottomSheetDialogFragment.class).getView()), info.getString(R.string.edit_group_name));
        EditTextDialogFragment rename = find(info.getSupportFragmentManager(), EditTextDialogFragment.class);
        rename.etContent.setText("Weekend trips");
        rename.lbOk.performClick();
        // stored() returns a fresh detached copy on every poll, so the loop sees the rename once
        // it is written.
        pumpUntil(() -> "Weekend trips".equals(stored(made.getId()).getName()));
        settle();
        assertEquals("Weekend trips", card.getBinding().tvDisplayName.getText().toString());
        // The card sets no title of its own: its bar shows the app's name.
        List<String> cardTexts = LaunchTest.show("groups-info-renamed", info);
        assertTrue(cardTexts.toString(), cardTexts.contains(info.getString(R.string.app_name)));
        card.getBinding().tvDeleteMembers.performClick();
        pump();
        JTPickUserFragment members = find(info.getSupportFragmentManager(), JTPickUserFragment.class);
        clickRow(members.mRecyclerView, "Bob");
        members.mLoadingBtn.performClick();
        // Three members minus Bob leaves two.
        pumpUntil(() -> stored(made.getId()).getServerMembers().size() == 2);
        assertTrue(stored(made.getId()).getServerMembers().stream().noneMatch(m -> bob.uid.equals(m.getUid())));
        // The card's more button lets one tap through in each half second.
        Thread.sleep(600);
        card.getBinding().ivMore.performClick();
        pump();
        clickRow(findRecycler(find(info.getSupportFragmentManager(), SingleChoiceBottomSheetDialogFragment.class).getView()), info.getString(R.string.leave_group));
        find(info.getSupportFragmentManager(), BasicConfirmDialogFragment.class).lbConfirm.performClick();
        // Leaving removes the stored group, so stored() returns null and the info screen finishes.
        pumpUntil(() -> stored(made.getId()) == null);
        settle();
        assertTrue(info.isFinishing());

        // The home's avatar opens the user centre beside the tabs.
        main.findViewById(R.id.iv_toolbar_avatar).performClick();
        pumpUntil(() -> find(main.getSupportFragmentManager(), UserCenterNavFragment.class) != null);
        pump();
        UserCenterNavFragment center = find(main.getSupportFragmentManager(), UserCenterNavFragment.class);
        LaunchTest.show("user-center", main);
        // Its ringtone tab and membership card open what /sound and /premium open.
        shadowOf(main).clearNextStartedActivities();
        center.getBinding().tabRingtone.performClick();
        pump();
        assertEquals(RingtonesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        center.getBinding().cvMembership.performClick();
        pump();
        assertEquals(PremiumActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The user centre's name opens the account page.
        Thread.sleep(600);
        center.getBinding().tvName.performClick();
        pumpUntil(() -> find(main.getSupportFragmentManager(), AccountNavFragment.class) != null);
        pump();
        AccountNavFragment account = find(main.getSupportFragmentManager(), AccountNavFragment.class);
        LaunchTest.show("groups-account", main);
        // Its name row: a reserved name is refused by the page's check and nothing is stored; then a good one
        // goes to the engine and the profile.
        String before = ProfileManager.getInstance().getDisplayName();
        // The reserved_username array must have at least one entry; its first is used as the
        // refused name.
        String reserved = main.getResources().getStringArray(R.array.reserved_username)[0];
        // A refused name must leave the stored display name as it was.
        typeName(main, account, reserved);
        assertEquals(before, ProfileManager.getInstance().getDisplayName());
        typeName(main, account, "Robin Hood");
        pumpUntil(() -> "Robin Hood".equals(ProfileManager.getInstance().getDisplayName()));
        // A one-element array, so the anonymous listener can write the result. It stays null until
        // one of the callbacks runs.
        String[] onEngine = new String[1];
        PropertyHelper.getProperty("Basic.NickName", new PropertyHelper.GetPropertyListener() {
            @Override
            public void onGetDone(String value) {
                onEngine[0] = value;
            }

            @Override
            public void onGetFailed(int reason) {
                // A failure still writes a value, so the wait ends and the assert shows the
                // reason, e.g. "failed 3".
                onEngine[0] = "failed " + reason;
            }
        });
        pumpUntil(() -> onEngine[0] != null);
        assertEquals("Robin Hood", onEngine[0]);

        // The ID row opens the ID page: an ID with a digit first is refused by its rule, a good one is set.
        clickRow(account.getListView(), "CyvaBex ID");
        pumpUntil(() -> find(main.getSupportFragmentManager(), PickCyvaBexIdNavFragment.class) != null);
        PickCyvaBexIdNavFragment pick = find(main.getSupportFragmentManager(), PickCyvaBexIdNavFragment.class);
        pick.getBinding().etCyvaBexId.setText("4robin");
        // The ID check runs after the text changes. Waiting for the state text keeps the disabled
        // check from reading the button before the check has run.
        pumpUntil(() -> pick.getBinding().tvIdState.getText().length() > 0);
        assertFalse(pick.getBinding().tvContinue.isEnabled());
        LaunchTest.show("groups-account-id-refused", main);
        pick.getBinding().etCyvaBexId.setText("robintrips");
        pumpUntil(() -> pick.getBinding().tvContinue.isEnabled());
        pick.getBinding().tvContinue.performClick();
        pumpUntil(() -> "robintrips".equals(ProfileManager.getInstance().getCyvaBexId()));
        // After a good ID is accepted, the ID page closes itself; the wait covers that close.
        pumpUntil(() -> find(main.getSupportFragmentManager(), PickCyvaBexIdNavFragment.class) == null);

        // The password row opens the change page: a confirmation that differs is refused, then the change
        // goes through the engine.
        account = find(main.getSupportFragmentManager(), AccountNavFragment.class);
        // The row title is read from the preference with key "password", so it follows the
        // resources.
        clickRow(account.getListView(), account.findPreference("password").getTitle().toString());
        pumpUntil(() -> find(main.getSupportFragmentManager(), ChangePasswordNavFragment.class) != null);
        ChangePasswordNavFragment change = find(main.getSupportFragmentManager(), ChangePasswordNavFragment.class);
        change.getBinding().oldPasswordEdit.setText("Robin4096");
        change.getBinding().newPasswordEdit.setText("Robin2027x");
        change.getBinding().confirmPasswordEdit.setText("Robin2027y");
        change.getBinding().submitButton.performClick();
        pump();
        // A confirmation that differs from the new password leaves the stored password at the old
        // one.
        assertEquals("Robin4096", ProfileManager.getInstance().getPassword());
        Thread.sleep(600);
        change.getBinding().confirmPasswordEdit.setText("Robin2027x");
        change.getBinding().submitButton.performClick();
        pumpUntil(() -> "Robin2027x".equals(ProfileManager.getInstance().getPassword()));
        pumpUntil(() -> find(main.getSupportFragmentManager(), ChangePasswordNavFragment.class) == null);
        account = find(main.getSupportFragmentManager(), AccountNavFragment.class);
        LaunchTest.show("groups-account-changed", main);

        // Back on the user centre, the new name shows.
        main.onBackPressed();
        pumpUntil(() -> find(main.getSupportFragmentManager(), AccountNavFragment.class) == null);
        pump();
        center = find(main.getSupportFragmentManager(), UserCenterNavFragment.class);
        assertEquals("Robin Hood", center.getBinding().tvName.getText().toString());
        LaunchTest.show("groups-user-center-renamed", main);
    }

    /**
     * Opens the name row, types the name and confirms. It waits for the dialog to close whether
     * the name was taken or refused, so the caller checks the outcome.
     */
    private static void typeName(MainSupportActivity main, AccountNavFragment account, String name) {
        clickRow(account.getListView(), main.getString(R.string.Name));
        pumpUntil(() -> find(main.getSupportFragmentManager(), EditTextDialogFragment.class) != null);
        EditTextDialogFragment dialog = find(main.getSupportFragmentManager(), EditTextDialogFragment.class);
        dialog.etContent.setText(name);
        dialog.lbOk.performClick();
        pumpUntil(() -> find(main.getSupportFragmentManager(), EditTextDialogFragment.class) == null);
        settle();
    }

    /**
     * Builds a friend that isn't yet stored in Realm. Its sort key is the lower-case name, e.g.
     * "Alice" gives "alice". Relation 13 is the same value the other tests give their friends.
     */
    private static ServerFriend friend(AppSteps.Account account, String name) {
        ServerFriend friend = new ServerFriend();
        friend.setUid(account.uid);
        friend.sortKey = name.toLowerCase();
        friend.setRelationType(13);
        friend.setName(name);
        return friend;
    }

    /**
     * Returns null when no group has this id. Otherwise returns a detached copy that stays
     * readable after the Realm closes.
     */
    private static ServerGroup stored(String id) {
        try (Realm realm = RealmHelper.getInstance()) {
            ServerGroup group = realm.where(ServerGroup.class).equalTo("id", id).findFirst();
            return group == null ? null : realm.copyFromRealm(group);
        }
    }

    /**
     * Returns the first visible RecyclerView, depth first, that has an adapter.
     */
    private static RecyclerView findRecycler(View root) {
        // The sheet's list is the one its adapter is bound to.
        return (RecyclerView) findVisible(root, v -> v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null);
    }

    /**
     * Matches only a visible TextView whose text equals the given text exactly.
     */
    private static void clickRow(RecyclerView list, String text) {
        Predicate<View> shows = v -> v instanceof TextView && text.equals(((TextView) v).getText().toString());
        View row = findVisible(list, shows);
        // Rows below the list's height are laid out once scrolled to.
        for (int i = 0; row == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            pump();
            row = findVisible(list, shows);
        }
        // The text is the failure message, so a missing row names itself.
        assertNotNull(text, row);
        // Climbs from the text to the list's direct child, the item view whose click listener
        // handles the row.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
        pump();
    }

    /**
     * Searches depth first, in child order. A subtree whose root is INVISIBLE or GONE is skipped
     * entirely, so a view inside it never matches.
     */
    private static View findVisible(View view, Predicate<View> match) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findVisible(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Searches depth first through the fragments and their child managers and returns the first
     * instance found. Returns null if there is none.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T child = find(f.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
