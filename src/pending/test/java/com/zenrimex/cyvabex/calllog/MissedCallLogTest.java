package com.zenrimex.cyvabex.calllog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.tencent.mmkv.MMKV;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Written for when the knot lands (it needs the call-log cluster in the build): missed calls
 * pushed by the engine are stored by CallLogManager, and the app's own queries read the logs,
 * the call tab's unread count and the chat list's conversation back.
 */
@RunWith(RobolectricTestRunner.class)
public class MissedCallLogTest {

    /**
     * The start time is in seconds. The peer uid matches the friend stored by the test, so the
     * stored name can replace the pushed one.
     */
    private static String missedCall(String serverCallId, long startSeconds, boolean video) throws Exception {
        return new JSONObject()
                .put("MtcCallServerIdKey", serverCallId)
                .put("MtcCallStartTimeKey", startSeconds)
                .put("MtcCallIsVideoKey", video)
                .put("MtcCallPeerNameKey", "pushed name")
                .put("MtcCallPeerUriKey", "[username:bob@example]")
                .put("MtcCallPeerUidKey", "u-bob")
                .toString();
    }

    /**
     * This polls up to 100 times, 50 ms apart (about 5 s), because the logs are written off the
     * main thread. Each round runs posted main-looper work and refreshes the Realm so that commits
     * from other threads become visible. If too few logs arrive, it returns the last query anyway
     * and lets the assertions report the shortfall.
     */
    private static RealmResults<CallLog> logsOf(Realm realm, int expected) throws InterruptedException {
        Person bob = Person.create(null, "u-bob", "Bob");
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            realm.refresh();
            RealmResults<CallLog> logs = ConversationManagerKt.getCallLogs(realm, bob);
            if (logs.size() >= expected) {
                return logs;
            }
            Thread.sleep(50);
        }
        return ConversationManagerKt.getCallLogs(realm, bob);
    }

    @Test
    public void missedCallsAreStoredCountedAndShownInTheChatList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // MMKV has to be initialised before setLoggedUser writes to it.
        MMKV.initialize(app);
        Realm.init(app);
        MMKVUtils.setLoggedUser("me@example", "u-me");
        ProfileManager.getInstance().refreshLocal();

        try (Realm realm = Realm.getDefaultInstance()) {
            // The friend is stored before any push, so the logs can take its name.
            realm.executeTransaction(r -> {
                ServerFriend bob = new ServerFriend();
                bob.setUid("u-bob");
                bob.name = "Bob";
                bob.setRelationType(13);
                ServerFriend.add2RealmInTransaction(r, bob);
            });

            CallLogManager.onCallMissed(missedCall("call-1", 1_700_000_000L, false));
            CallLogManager.onCallMissed(missedCall("call-2", 1_700_000_060L, true));
            // The same call pushed twice is stored once.
            CallLogManager.onCallMissed(missedCall("call-1", 1_700_000_000L, false));

            // Two logs are expected because the repeated call-1 adds none.
            RealmResults<CallLog> logs = logsOf(realm, 2);
            List<String> ids = new ArrayList<>();
            for (CallLog log : logs) {
                ids.add(log.getServerCallId());
            }
            // Newest first; the friend's name replaces the pushed one; start time in milliseconds.
            assertEquals(List.of("call-2", "call-1"), ids);
            assertEquals("VideoCall", logs.get(0).getType());
            assertEquals("AudioCall", logs.get(1).getType());
            assertEquals("Bob", logs.get(1).getName());
            // 1_700_000_000 s × 1000 = 1_700_000_000_000 ms.
            assertEquals(1_700_000_000_000L, logs.get(1).getTimestamp());

            // The call tab: one conversation with the peer, two calls unread.
            RealmResults<CallConversation> unread = CallConversationManager.getAllUnreadConversations(realm);
            assertEquals(1, unread.size());
            // Two unread calls: call-1 and call-2, with the repeated push not counted.
            assertEquals(2, unread.get(0).getUnreadCount());
            assertEquals("VideoCall", unread.get(0).getType());

            // The chat list: the peer's conversation shows the latest call and links the friend.
            Conversation conversation = ConversationManagerKt.getConversationByLog(realm, logs.get(0));
            assertNotNull(conversation);
            assertEquals(logs.get(0).getLogId(), conversation.getCallLog().getLogId());
            assertEquals("u-bob", conversation.getServerFriend().getUid());
            assertEquals("Bob", ConversationsKt.displayName(conversation));
        }
    }
}
