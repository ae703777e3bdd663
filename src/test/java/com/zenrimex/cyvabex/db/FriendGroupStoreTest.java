package com.zenrimex.cyvabex.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.mmkv.MMKV;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.profile.ProfileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import unnamed.ServerGroupQueries;

/** The app's models store friends and a group; its own queries read them back. */
@RunWith(RobolectricTestRunner.class)
public class FriendGroupStoreTest {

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
        ProfileManager.getInstance().refreshLocal();
        ProfileManager.getInstance().put("Me", "Basic.NickName");
        ProfileManager.getInstance().refreshLocal();
        assertEquals("Me", ProfileManager.getInstance().getDisplayName());

        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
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
                    member.relationType = uid.equals("u-me") ? 257 : 256;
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
                ServerFriend.add2RealmInTransaction(r, friend("u-c", "carol", 13));
                ServerFriend.add2RealmInTransaction(r, friend("u-stranger", "aaron", 13));
            });
            assertEquals(List.of("u-stranger", "u-a", "u-b", "u-c"), uids(friends));

            ServerGroup stored = ServerGroupQueries.findGroup(realm, "g1");
            assertEquals("Team", stored.getName());
            assertEquals("g1.u-b", stored.getServerMembers().get(1).getId());
            assertEquals("bob", stored.getServerMembers().get(1).getServerFriend().getSortKey());
            assertNull(ServerGroupQueries.findGroup(realm, "G1"));
            // A stored member finds its group; the user's own row (relation 257) is the owner.
            assertEquals("g1", stored.getServerMembers().get(0).getRealmServerGroup().getId());
            assertEquals("g1.u-me", stored.getSelf().getId());
            assertTrue(stored.isSelfOwner());
            // The owner leaving hands the group to the first member that isn't the owner.
            assertEquals("u-a", stored.getNextOwner().getUid());
        }
    }

    private static List<String> uids(List<ServerFriend> friends) {
        List<String> uids = new ArrayList<>();
        for (ServerFriend friend : friends) {
            uids.add(friend.getUid());
        }
        return uids;
    }
}
