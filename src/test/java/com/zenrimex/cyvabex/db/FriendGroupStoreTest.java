package com.zenrimex.cyvabex.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.zenrimex.cyvabex.AppSteps.settle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.mmkv.MMKV;
import com.zenrimex.cyvabex.AppSteps;
import com.zenrimex.cyvabex.call.bean.CallItem;
import com.zenrimex.cyvabex.calllog.CallConversation;
import com.zenrimex.cyvabex.calllog.CallConversationManager;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogManager;
import com.zenrimex.cyvabex.calllog.ConversationManagerKt;
import com.zenrimex.cyvabex.crash.CrashlyticsHelper;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import unnamed.ServerGroupQueries;
import unnamed.TrafficModeHelper;

/** The app's models store friends and a group; its own queries read them back. */
@RunWith(RobolectricTestRunner.class)
public class FriendGroupStoreTest {

    /**
     * Each test creates JApplication again in the same process; its onCreate sets Picasso's
     * process-wide instance, which may be set once only.
     */
    @After
    public void releasePicasso() {
        AppSteps.endProcess();
    }

    /**
     * relationType 13 is a friend, the only kind getFriendList returns. A row with 15 is left out
     * of it.
     */
    private static ServerFriend friend(String uid, String sortKey, int relationType) {
        ServerFriend friend = new ServerFriend();
        friend.setUid(uid);
        friend.sortKey = sortKey;
        friend.setRelationType(relationType);
        return friend;
    }

    @Test
    public void friendsAndGroupAreReadBackFilteredAndInOrder() {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        Realm.init(app);
        // The engine saves the logged-in user; the profile takes its uid from there.
        MMKVUtils.setLoggedUser("me@example", "u-me");
        // Refreshed once the logged user is set, and again after the put, before the name is read
        // back.
        ProfileManager.getInstance().refreshLocal();
        ProfileManager.getInstance().put("Me", "Basic.NickName");
        ProfileManager.getInstance().refreshLocal();
        assertEquals("Me", ProfileManager.getInstance().getDisplayName());

        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                // Inserted out of sort order, with the user's own row and a non-friend among them,
                // so only the query's filter and order give the result below.
                ServerFriend.add2RealmInTransaction(r, friend("u-b", "bob", 13));
                ServerFriend.add2RealmInTransaction(r, friend("u-stranger", "aaron", 15));
                ServerFriend.add2RealmInTransaction(r, friend("u-me", "me", 13));
                ServerFriend.add2RealmInTransaction(r, friend("u-a", "alice", 13));

                ServerGroup group = new ServerGroup();
                group.setId("g1");
                group.setName("Team");
                group.serverMembers = new RealmList<>();
                for (String uid : new String[] {"u-a", "u-b", "u-me"}) {
                    ServerMember member = new ServerMember();
                    member.setId(ServerMember.generateId("g1", uid));
                    member.uid = uid;
                    // The user's own member row gets 257, the owner. The others get 256.
                    member.relationType = uid.equals("u-me") ? 257 : 256;
                    // Each member links to the friend row stored earlier in this same transaction.
                    member.serverFriend = r.where(ServerFriend.class).equalTo("uid", uid).findFirst();
                    group.serverMembers.add(member);
                }
                ServerGroup.add2RealmInTransaction(r, group);
            });

            // Friends only (relationType 13), the user's own row left out, by sort key.
            RealmResults<ServerFriend> friends = ServerFriendManager.getFriendList(realm);
            assertEquals(List.of("u-a", "u-b"), uids(friends));

            // A friend stored later shows in the same results; updating a uid keeps one row.
            realm.executeTransaction(r -> {
                // Storing u-stranger again with 13 updates its one row, which now passes the
                // filter.
                ServerFriend.add2RealmInTransaction(r, friend("u-c", "carol", 13));
                ServerFriend.add2RealmInTransaction(r, friend("u-stranger", "aaron", 13));
            });
            // friends is a live RealmResults: the same object now holds the new rows, with aaron
            // first by sort key.
            assertEquals(List.of("u-stranger", "u-a", "u-b", "u-c"), uids(friends));

            ServerGroup stored = ServerGroupQueries.findGroup(realm, "g1");
            assertEquals("Team", stored.getName());
            // Member ids join the group id and the uid with a dot: "g1" and "u-b" give "g1.u-b".
            // Index 1 keeps the insert order.
            assertEquals("g1.u-b", stored.getServerMembers().get(1).getId());
            assertEquals("bob", stored.getServerMembers().get(1).getServerFriend().getSortKey());
            // Group ids match case-sensitively.
            assertNull(ServerGroupQueries.findGroup(realm, "G1"));
            // A stored member finds its group; the user's own row (relation 257) is the owner.
            assertEquals("g1", stored.getServerMembers().get(0).getRealmServerGroup().getId());
            assertEquals("g1.u-me", stored.getSelf().getId());
            assertTrue(stored.isSelfOwner());
            // The owner leaving hands the group to the first member that isn't the owner.
            assertEquals("u-a", stored.getNextOwner().getUid());
        }
    }

    /** A call's log as CallManager writes it through CallLogManager, read back by the call and chat lists. */
    @Test
    public void callLogsWrittenThroughTheCallStatesAreReadBack() throws Exception {
        signIn("9999_caller", "Caller");
        try (Realm realm = RealmHelper.getInstance()) {
            ServerFriend friend = friend("9999_bob", "bob", 13);
            friend.name = "Bob";
            realm.executeTransaction(r -> ServerFriend.add2RealmInTransaction(r, friend));
            // An unmanaged copy, so the CallItem holds no object tied to this realm.
            ServerFriend bob = realm.copyFromRealm(realm.where(ServerFriend.class).equalTo("uid", "9999_bob").findFirst());

            // An outgoing call that is answered, talks for a minute and is hung up here.
            CallItem out = CallItem.createOutGoing(false, bob);
            out.setServerCallId("sc-out");
            CallLogManager.onCallInit(out);
            settle();
            // The base time is set at talking. The looper clock then moves 60 s, which gives the
            // 60,000 ms duration checked below.
            out.setBaseTime(SystemClock.elapsedRealtime());
            CallLogManager.onCallTalking(out);
            settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            CallLogManager.onCallTermed(out, 1000);
            settle();

            // A later incoming video call that the peer cancels before it is answered: missed.
            CallItem in = new CallItem(bob, true, true);
            in.setServerCallId("sc-in");
            // One second after the first call, so it is the newer log and comes first (index 0).
            in.timestamp = out.getTimestamp() + 1000;
            CallLogManager.onCallInit(in);
            settle();
            // Ended without ever talking, so it is logged as missed (state 3 below).
            CallLogManager.onCallTermed(in, 1100);
            settle();

            List<CallLog> logs = ConversationManagerKt.getCallLogs(realm, Person.create(bob));
            assertEquals(2, logs.size());
            CallLog missed = logs.get(0);
            assertEquals("VideoCall", missed.getType());
            assertEquals(3, missed.getState());
            assertFalse(missed.isRead());
            CallLog talked = logs.get(1);
            assertEquals("AudioCall", talked.getType());
            assertEquals(1, talked.getState());
            assertEquals(60_000L, talked.getDuration());
            assertEquals("9999_caller", talked.getSenderUid());

            CallConversation calls = CallConversationManager.getConversationByUidOrUri(realm, "9999_bob");
            assertEquals(3, calls.getState());
            // Only the missed call counts as unread.
            assertEquals(1, calls.getUnreadCount());
            assertEquals(1, CallConversationManager.getAllUnreadConversations(realm).size());
            // The conversation points at its latest log, the incoming one.
            assertEquals("sc-in", ConversationManagerKt.getConversationByUidOrUri(realm, "9999_bob", null).getCallLog().getServerCallId());

            // Opening the missed call marks the peer's calls read.
            CallLogManager.markUserAsRead("9999_bob");
            settle();
            // calls and missed are not fetched again: the mark shows in the objects already held.
            assertEquals(0, calls.getUnreadCount());
            assertTrue(missed.isRead());
            assertEquals(0, CallConversationManager.getAllUnreadConversations(realm).size());
        }
    }

    /** A group's members as the group manager stores, adds, renames and removes them. */
    @Test
    public void groupMembersWrittenByTheGroupHelpersAreReadBack() throws Exception {
        signIn("9999_owner", "Owner");
        // As MtcGroupManager.createNewGroup hands the new group over: the members unmanaged, the
        // user first as its owner (257), the others members (259), their ids from the group's.
        ServerGroup group = new ServerGroup();
        group.setId("9999-g1");
        group.setName("Team");
        List<ServerMember> members = new ArrayList<>();
        // Each row is uid, name and relation type.
        for (String[] m : new String[][] {{"9999_owner", "Owner", "257"}, {"9999_ann", "Ann", "259"}}) {
            ServerMember member = new ServerMember();
            member.setId(ServerMember.generateId("9999-g1", m[0]));
            member.setUid(m[0]);
            member.setName(m[1]);
            member.setRelationType(Integer.parseInt(m[2]));
            members.add(member);
        }
        group.setUnManagedServerMembers(members);
        assertEquals(Boolean.TRUE, await(ServerGroupHelpers.saveNewGroup(group)));

        // Carl gets no id here. The stored row's id is built from the group id
        // ("9999-g1.9999_carl", checked below).
        ServerMember carl = new ServerMember();
        carl.setUid("9999_carl");
        carl.setName("Carl");
        carl.setRelationType(259);
        List<ServerMember> added = new ArrayList<>();
        added.add(carl);
        assertEquals("9999-g1", await(ServerGroupHelpers.fetchGroupMembersFromAdd("9999-g1", added)));
        assertEquals(Boolean.TRUE, await(ServerGroupHelpers.updateGroupMemberAlias("9999-g1", "9999_ann", "Annie")));

        try (Realm realm = RealmHelper.getInstance()) {
            List<String> uids = new ArrayList<>();
            // Each stored member links to a friend row with its uid, Carl's too, though he was
            // added without one.
            for (ServerMember member : ServerGroupHelpers.getServerMemberList(realm, "9999-g1")) {
                uids.add(member.getUid());
                assertEquals(member.getUid(), member.getServerFriend().getUid());
            }
            // Stored order is insert order: owner, Ann, Carl.
            assertEquals(List.of("9999_owner", "9999_ann", "9999_carl"), uids);
            ServerGroup stored = ServerGroupHelpers.getGroupById(realm, "9999-g1");
            assertEquals("Annie", stored.getMember("9999_ann").getDisplayName());
            assertEquals("9999-g1.9999_carl", stored.getMember("9999_carl").getId());
            assertTrue(stored.isSelfOwner());
        }

        List<String> removed = new ArrayList<>();
        removed.add("9999_ann");
        assertEquals("9999-g1", await(ServerGroupHelpers.fetchGroupMembersFromDelete("9999-g1", removed)));
        // The group as the screens take it: a copy with its members sorted by name.
        ServerGroup copy = await(ServerGroupHelpers.findServerGroup("9999-g1"));
        List<String> names = new ArrayList<>();
        for (ServerMember member : copy.getUnManagedServerMembers()) {
            names.add(member.getDisplayName());
        }
        // Ann is removed, and the rest are sorted by name: Carl before Owner.
        assertEquals(List.of("Carl", "Owner"), names);
    }

    /** The profile's values as the screens write them, kept per user on the device. */
    @Test
    public void profileValuesAreKeptPerUserAndReadBack() {
        Application app = RuntimeEnvironment.getApplication();
        signIn("9999_alice", "Alice");
        ProfileManager profile = ProfileManager.getInstance();
        profile.setPhone("+4915123456789");
        profile.setAvatarUrl("https://example.invalid/a.jpg");
        profile.putValue("3", "wifiTrafficMode");

        // The next start reads the stored profile of the logged-in user.
        profile.refreshLocal();
        assertEquals("Alice", profile.getDisplayName());
        // The country follows the phone's calling code: +49 gives DE.
        assertEquals("DE", profile.getPhoneCountry());
        assertEquals(3, TrafficModeHelper.getWifiTrafficMode(app));
        // Never set, the cellular mode reads 2.
        assertEquals(2, TrafficModeHelper.getCellularTrafficMode(app));
        ServerFriend self = profile.toServerFriend();
        assertEquals("9999_alice", self.getUid());
        assertEquals("https://example.invalid/a.jpg", self.getAvatarUrl());

        // Another account on the device starts with an empty profile; the first keeps its own.
        signIn("9999_other", "Other");
        // Alice's Wi-Fi mode (3) does not carry over: the other account reads 1.
        assertEquals(1, TrafficModeHelper.getWifiTrafficMode(app));
        assertEquals("", profile.getPhone());
        // Switching the logged user back and refreshing reads Alice's stored profile again.
        MMKVUtils.setLoggedUser("9999_alice@example", "9999_alice");
        profile.refreshLocal();
        assertEquals("Alice", profile.getDisplayName());

        // Logging out deletes it.
        profile.deleteProperties();
        profile.refreshLocal();
        assertEquals("", profile.getDisplayName());
    }

    private static void signIn(String uid, String name) {
        // A signed-in user has agreed to the privacy policy: the app then logs the errors of the
        // engine requests nobody waits for (a new member's profile query while offline).
        CrashlyticsHelper.onPrivacyPolicyAgreed(RuntimeEnvironment.getApplication());
        MMKVUtils.setLoggedUser(uid + "@example", uid);
        ProfileManager.getInstance().refreshLocal();
        ProfileManager.getInstance().put(name, "Basic.NickName");
    }

    /** The first value of a chain that works on another thread and answers on the main thread. */
    private static <T> T await(Observable<T> source) throws InterruptedException {
        // Waits for the chain to terminate, not just to emit: up to 500 rounds of settle plus a 10
        // ms sleep. An error fails the test, and so does a chain that ends with no value (get(0)).
        TestObserver<T> observer = source.test();
        for (int i = 0; i < 500 && !observer.isTerminated(); i++) {
            settle();
            Thread.sleep(10);
        }
        observer.assertNoErrors();
        return observer.values().get(0);
    }

    private static List<String> uids(List<ServerFriend> friends) {
        List<String> uids = new ArrayList<>();
        for (ServerFriend friend : friends) {
            uids.add(friend.getUid());
        }
        return uids;
    }
}
