package com.zenrimex.cyvabex.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.provider.ContactsContract;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import com.cyvabex.R;
import com.cyvabex.aidl.CyvaBexAidlService;
import com.cyvabex.aidl.ICyvaBexAidl;
import com.cyvabex.aidl.ICyvaBexCallback;
import com.cyvabex.cloud.lemon.MtcCallPeer;
import com.cyvabex.cloud.lemon.MtcImPeer;
import com.google.firebase.messaging.RemoteMessage;
import com.zenrimex.cyvabex.AppSteps;
import com.zenrimex.cyvabex.IntermediateJumpEmptyActivity;
import com.zenrimex.cyvabex.InvokeCallAcitivity;
import com.zenrimex.cyvabex.LaunchTest;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.accountsync.ContactsSync;
import com.zenrimex.cyvabex.call.bean.CallItem;
import com.zenrimex.cyvabex.conf.ConfActivity;
import com.zenrimex.cyvabex.firebase.fcm.MyFirebaseMessagingService;
import com.zenrimex.cyvabex.http.loopback.LoopbackServer;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.settings.RingtonesActivity;
import com.zenrimex.cyvabex.ui.friends.NewFriendsSupportFragment;
import com.zenrimex.cyvabex.ui.infocard.InviteInfoFragment;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.realm.Realm;
import unnamed.TalkieHelper;

/**
 * What the system and other apps call: push messages handed to the app's messaging service, links
 * opened with the app, the service other apps bind to, another app's video-call intent, the contacts app's
 * VIEW on the sync account's rows and the launcher's shortcuts. Run it
 * with {@code mvn -B test -Dtest=EntryPointsTest}; screenshots go to target/screenshots/entry-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EntryPointsTest {

    @After
    public void tearDown() {
        AppSteps.endProcess();
    }

    @Test
    public void pushMessagesPostTheAppsNotificationsAndATapOpensTheirScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSteps.Account bob = AppSteps.signUp("pushbob", "bob-secret1");
        AppSteps.Account alice = AppSteps.signUp("pushalice", "alice-secret1");
        AppSteps.logIn(alice.id, "alice-secret1");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        long now = System.currentTimeMillis();

        // Bob asks to be Alice's friend: the P2PApply template's data.
        Map<String, String> request = new HashMap<>();
        request.put("MtcImInfoTypeKey", "P2PApply");
        request.put("MsgIdx", "7");
        request.put("Time", String.valueOf(now));
        request.put("TargetId", bob.uid);
        request.put("TargetType", "1");
        request.put("ApplicantName", "Bob");
        request.put("Desc", new JSONObject().put("message", "Hi Alice, it's Bob").toString());
        request.put("toUid", alice.uid);
        service.onMessageReceived(message(request));
        Notification friendRequest = awaitNotification(notifications, bob.uid, 190741);
        assertEquals("Bob", friendRequest.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.getString(R.string.Requests_to_add_you_as_a_friend),
                friendRequest.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The team account tells Alice that Bob liked her moment: a system message's data.
        JSONObject alicePerson = new JSONObject().put("uid", alice.uid).put("nickName", "Alice");
        JSONObject moment = new JSONObject().put("momentId", "m-1").put("createTime", now).put("updateTime", now)
                .put("creator", alicePerson).put("description", "At the beach").put("showStatus", 0)
                .put("momentType", "Moment.Text");
        JSONObject like = new JSONObject().put("notifyType", "Moment.Like").put("MtcImImdnIdKey", "like-1")
                .put("fromUser", new JSONObject().put("uid", bob.uid).put("nickName", "Bob")).put("moment", moment);
        Map<String, String> system = new HashMap<>();
        system.put("MtcImSenderUidKey", "0_1");
        system.put("MtcImInfoTypeKey", "Moment.Like");
        system.put("MtcImInfoContentKey", like.toString());
        system.put("MtcImMsgIdKey", "8");
        system.put("toUid", alice.uid);
        service.onMessageReceived(message(system));
        Notification liked = awaitNotification(notifications, "like-1", 190742);
        assertEquals(app.getString(R.string.liked_your_moment_check_it_now_format, "Bob"),
                liked.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // A call push older than five minutes (the call is long over) rings nothing; nor does a push
        // meant for another account on this device.
        Map<String, String> call = new HashMap<>();
        call.put("MtcImInfoTypeKey", "Call");
        call.put("callId", "4711");
        call.put("callerUid", bob.uid);
        call.put("caller", "Bob");
        call.put("callTypeString", "Video");
        call.put("createTime", String.valueOf(now / 1000 - 600));
        call.put("toUid", alice.uid);
        service.onMessageReceived(message(call));
        call.put("createTime", String.valueOf(now / 1000));
        call.put("toUid", bob.uid);
        service.onMessageReceived(message(call));
        AppSteps.settle();
        assertNull(CallManager.getInstance().getJTCallByUid(bob.uid));
        System.out.println("[entry-push] " + texts(friendRequest) + " / " + texts(liked));

        // Alice taps the friend request: the new-friends page opens in the main screen.
        shadowOf(app).clearNextStartedActivities();
        friendRequest.contentIntent.send();
        AppSteps.pump();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(MainSupportActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(NewFriendsSupportFragment.class, opened.getSerializableExtra("arg_nav_class"));
        Activity page = Robolectric.buildActivity(MainSupportActivity.class, opened).setup().get();
        AppSteps.pump();
        LaunchTest.show("entry-push-new-friends", page);
    }

    @Test
    public void aUserLinkLooksTheUserUpAndAnUnknownLinkIsIgnored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoopbackServer.start();
        AppSteps.signUp("linkbob", "bob-secret2");
        AppSteps.signUp("linkalice", "alice-secret2");
        AppSteps.logIn("linkalice", "alice-secret2");

        // A link the router doesn't know: the main screen opens and nothing else.
        MainSupportActivity home = openLink(app, Uri.parse("cyvabex://link/nowhere?u=linkbob"));
        long until = System.currentTimeMillis() + 2500;
        AppSteps.pumpUntil(() -> System.currentTimeMillis() > until);
        assertNull(home.getSupportFragmentManager().findFragmentByTag(InviteInfoFragment.class.getName()));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());

        // Bob's link (his CyvaBex ID): the router looks him up on the app's server (/relation/toUid) and the
        // engine; he is no friend of hers, so his invite card opens with his name (none set) and his ID.
        MainSupportActivity linked = openLink(app, Uri.parse("cyvabex://link/u?u=linkbob"));
        AppSteps.pumpUntil(() -> linked.getSupportFragmentManager().findFragmentByTag(InviteInfoFragment.class.getName()) != null);
        InviteInfoFragment card = (InviteInfoFragment) linked.getSupportFragmentManager().findFragmentByTag(InviteInfoFragment.class.getName());
        AppSteps.pumpUntil(() -> card.getView() != null);
        AppSteps.pump();
        List<String> shown = new ArrayList<>();
        LaunchTest.collectTexts(card.requireView(), shown);
        assertTrue(shown.toString(), shown.contains("linkbob"));
        System.out.println("[entry-link-card] " + shown);
        assertNull(ShadowToast.getLatestToast());
        LaunchTest.show("entry-link-user", linked);

        // The ringtones link opens the ringtones page.
        openLink(app, Uri.parse("https://applink.example/sound"));
        AppSteps.pumpUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent ringtones = shadowOf(app).getNextStartedActivity();
        assertEquals(RingtonesActivity.class.getName(), ringtones.getComponent().getClassName());

        // A meeting's link (/m/<pin>): the router joins the meeting of that number and its screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        openLink(app, Uri.parse("cyvabex://link/m/5550123456"));
        AppSteps.pumpUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertTrue(shadowOf(app).getNextStartedActivity().getComponent().getClassName().startsWith(ConfActivity.class.getName()));
        assertEquals("5550123456", ConfManager.getInstance().getTopConfInfo().getConfNumber());
    }

    @Test
    public void theBoundServiceTellsAllowedAppsOfCallsAndRefusesOthers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSteps.Account bob = AppSteps.signUp("aidlbob", "bob-secret3");
        AppSteps.signUp("aidlalice", "alice-secret3");
        AppSteps.logIn("aidlalice", "alice-secret3");
        // Bob is her friend (the friends' own job makes him so; here he is stored as it leaves him).
        try (Realm realm = RealmHelper.getInstance()) {
            realm.executeTransaction(r -> {
                ServerFriend friend = new ServerFriend();
                friend.setUid(bob.uid);
                friend.setRelationType(13);
                friend.setName("Bob");
                friend.sortKey = "bob";
                ServerFriend.add2RealmInTransaction(r, friend);
            });
        }

        Intent bind = new Intent(app, CyvaBexAidlService.class);
        IBinder binder = Robolectric.buildService(CyvaBexAidlService.class, bind).create().get().onBind(bind);
        String allowed = app.getResources().getStringArray(R.array.aidl_white_list)[0];
        shadowOf(app.getPackageManager()).setPackagesForUid(10101, allowed);
        shadowOf(app.getPackageManager()).setPackagesForUid(10102, "com.example.other");
        List<String> allowedHeard = new ArrayList<>();
        List<String> otherHeard = new ArrayList<>();
        ShadowBinder.setCallingUid(10101);
        ICyvaBexAidl.Stub.asInterface(remote(binder)).registerCallback(callback(allowedHeard));
        ShadowBinder.setCallingUid(10102);
        ICyvaBexAidl.Stub.asInterface(remote(binder)).registerCallback(callback(otherHeard));

        // Bob calls Alice, then gives up before she answers.
        int callId = MtcCallPeer.call(bob.uid, "Bob", true);
        AppSteps.pumpUntil(() -> allowedHeard.contains("start"));
        assertNotNull(CallManager.getInstance().getJTCallByUid(bob.uid));
        assertTrue(MtcCallPeer.hangUp(callId));
        AppSteps.pumpUntil(() -> allowedHeard.contains("end"));
        assertEquals(List.of("start", "end"), allowedHeard);
        assertTrue(otherHeard.isEmpty());
    }

    @Test
    public void anotherAppsVideoCallIntentCallsTheUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSteps.Account bob = AppSteps.signUp("callbob", "bob-secret4");
        AppSteps.signUp("callalice", "alice-secret4");
        AppSteps.logIn("callalice", "alice-secret4");

        Intent videoCall = new Intent("com.zenrimex.cyvabex.action.videocall")
                .setPackage(app.getPackageName())
                .putExtra("extra_uri", bob.uri)
                .putExtra("extra_uid", bob.uid)
                .putExtra("extra_display_name", "Bob")
                .putExtra("extra_scenario", "otherApp");
        assertEquals(InvokeCallAcitivity.class.getName(),
                app.getPackageManager().resolveActivity(videoCall, 0).activityInfo.name);
        shadowOf(app).clearNextStartedActivities();
        InvokeCallAcitivity invoke = Robolectric.buildActivity(InvokeCallAcitivity.class, videoCall).setup().get();
        assertTrue(invoke.isFinishing());
        CallItem call = CallManager.getInstance().getJTCallByUid(bob.uid);
        assertNotNull(call);
        assertTrue(call.isVideoCall());
        // The engine dials Bob: it rings at him.
        AppSteps.pumpUntil(() -> call.getCallState() == 3);
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertNotNull(screen);
        System.out.println("[entry-videocall] " + screen.getComponent().getClassName() + " for " + call.getServerFriend().getUid());
        assertTrue(MtcCallPeer.hangUp(call.getCallId()));
        AppSteps.pumpUntil(() -> !CallItem.isActive(call.getCallState()));

        // The contacts app's VIEW on a data row of the app's sync account: a phone row starts nothing; the
        // account's voice-call row for Bob calls him.
        Robolectric.setupContentProvider(ContactsRows.class, ContactsContract.AUTHORITY);
        ContactsRows.row = Map.of(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                ContactsSync.COLUMN_URI, bob.uri, ContactsSync.COLUMN_UID, bob.uid, ContactsContract.Data.DISPLAY_NAME, "Bob");
        Uri row = ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, 7);
        Robolectric.buildActivity(InvokeCallAcitivity.class, new Intent(Intent.ACTION_VIEW, row)).setup();
        AppSteps.settle();
        assertNull(CallManager.getInstance().getJTCallByUid(bob.uid));
        ContactsRows.row = new HashMap<>(ContactsRows.row);
        ContactsRows.row.put(ContactsContract.Data.MIMETYPE, ContactsSync.MIMETYPE_VOICE_CALL);
        Intent contactsView = new Intent(Intent.ACTION_VIEW).setDataAndType(row, ContactsSync.MIMETYPE_VOICE_CALL)
                .setPackage(app.getPackageName());
        assertEquals(InvokeCallAcitivity.class.getName(),
                app.getPackageManager().resolveActivity(contactsView, 0).activityInfo.name);
        Robolectric.buildActivity(InvokeCallAcitivity.class, contactsView).setup();
        CallItem voice = CallManager.getInstance().getJTCallByUid(bob.uid);
        assertNotNull(voice);
        assertFalse(voice.isVideoCall());
        AppSteps.pumpUntil(() -> voice.getCallState() == 3);
        assertTrue(MtcCallPeer.hangUp(voice.getCallId()));
        AppSteps.pumpUntil(() -> !CallItem.isActive(voice.getCallState()));
    }

    @Test
    public void theShortcutsOfAChatAndTalkieOpenTheirScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSteps.Account bob = AppSteps.signUp("shortbob", "bob-secret5");
        AppSteps.signUp("shortalice", "alice-secret5");
        AppSteps.logIn("shortalice", "alice-secret5");
        try (Realm realm = RealmHelper.getInstance()) {
            realm.executeTransaction(r -> {
                ServerFriend friend = new ServerFriend();
                friend.setUid(bob.uid);
                friend.setRelationType(13);
                friend.setName("Bob");
                friend.sortKey = "bob";
                ServerFriend.add2RealmInTransaction(r, friend);
            });
        }
        // Bob writes: the chat's notification sets the launcher shortcuts, talkie's and his.
        assertTrue(MtcImPeer.sendText(bob.uid, null, "Hi Alice") > 0);
        AppSteps.pumpUntil(() -> ShortcutManagerCompat.getDynamicShortcuts(app).size() == 2);
        List<ShortcutInfoCompat> shortcuts = new ArrayList<>(ShortcutManagerCompat.getDynamicShortcuts(app));
        shortcuts.sort((a, b) -> a.getRank() - b.getRank());
        assertEquals("shortcut_id_talkie", shortcuts.get(0).getId());
        assertEquals("Bob", shortcuts.get(1).getShortLabel().toString());
        // Alice has the app open (its splash has run); the launcher starts each shortcut's intent.
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        AppSteps.pumpUntil(() -> shadowOf(app).getNextStartedActivity() != null);
        // Bob's: he is her friend, so the main screen opens on the chats tab for him while the app checks
        // that she is his friend too (IntermediateJumpEmptyActivity.handleFriendWaiting).
        Robolectric.buildActivity(IntermediateJumpEmptyActivity.class, shortcuts.get(1).getIntent()).setup();
        AppSteps.pumpUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(R.id.tab_chats, chat.getIntExtra("extra_tab", 0));
        assertEquals(bob.uid, ((Person) chat.getParcelableExtra("extra_friend_waiting_person")).uid);
        // Talkie is off: its shortcut opens the main screen on the chats tab with the talkie link.
        Robolectric.buildActivity(IntermediateJumpEmptyActivity.class, shortcuts.get(0).getIntent()).setup();
        AppSteps.pumpUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(R.id.tab_chats, main.getIntExtra("extra_tab", 0));
        assertEquals(TalkieHelper.TALKIE_URI, main.getParcelableExtra("extra_from_uri"));
        System.out.println("[entry-shortcut] " + shortcuts.get(1).getShortLabel() + " -> " + chat.getComponent().getClassName()
                + "; " + shortcuts.get(0).getShortLabel() + " -> " + main.getComponent().getClassName());
    }

    private static RemoteMessage message(Map<String, String> data) {
        return new RemoteMessage.Builder("cyvabex@fcm.googleapis.com").setData(data).build();
    }

    private static Notification awaitNotification(NotificationManager manager, String tag, int id) {
        Notification[] found = new Notification[1];
        AppSteps.pumpUntil(() -> {
            for (android.service.notification.StatusBarNotification sbn : manager.getActiveNotifications()) {
                if (sbn.getId() == id && tag.equals(sbn.getTag())) {
                    found[0] = sbn.getNotification();
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static String texts(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
                + notification.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    /** Opens the link as the system does: the app's VIEW activity (the splash), then the screen it starts. */
    private static MainSupportActivity openLink(Application app, Uri link) {
        Intent view = new Intent(Intent.ACTION_VIEW, link).setPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(SplashActivity.class, view).setup();
        AppSteps.pumpUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainSupportActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(link, main.getParcelableExtra("extra_from_uri"));
        MainSupportActivity home = Robolectric.buildActivity(MainSupportActivity.class, main).setup().get();
        AppSteps.pump();
        return home;
    }

    /** The system's contacts provider with one data row, as the account's sync adapter writes it. */
    public static class ContactsRows extends ContentProvider {
        static Map<String, String> row;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** What another process holds of the bound service: transactions go through the binder, as Binder IPC takes them. */
    private static IBinder remote(IBinder service) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return service.transact(code, data, reply, flags);
            }
        };
    }

    private static ICyvaBexCallback callback(List<String> heard) {
        return new ICyvaBexCallback.Stub() {
            @Override
            public void onCallStart() {
                heard.add("start");
            }

            @Override
            public void onCallEnd() {
                heard.add("end");
            }
        };
    }
}
