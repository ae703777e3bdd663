/*
 * Two long Robolectric tests, one of the signed-in user's settings and one of the family and
 * walkie-talkie features, each starting from accounts made with AppSteps.signUp and a main screen
 * from AppSteps.logIn. Screens are opened by tapping their real rows. Each step then waits with
 * pumpUntil on the fragment tree, the started-activity queue or a stored value before it asserts.
 * Started activities are built by hand from the captured intents, because Robolectric records
 * starts without running them. Results are checked both on screen and where the rest of the app
 * reads them: MMKVUtils, AppPrefs, static helpers and Realm. The private helpers find fragments
 * recursively, find a nav screen's current page, play press and release touches on the main
 * looper's clock, and detect toasts.
 */
package com.zenrimex.cyvabex.ui.settings;

import static com.zenrimex.cyvabex.AppSteps.pump;
import static com.zenrimex.cyvabex.AppSteps.pumpUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentManager;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.zenrimex.cyvabex.AppSteps;
import com.zenrimex.cyvabex.LaunchTest;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.WebViewActivity;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.settings.RingtonesActivity;
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;
import com.zenrimex.cyvabex.ui.usercenter.JTAppearanceNavFragment;
import com.zenrimex.cyvabex.ui.usercenter.SettingNavFragment;
import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavFragment;
import com.zenrimex.cyvabex.utils.BlockImplKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

import unnamed.AppPrefs;
import unnamed.AppLinkRouter;
import unnamed.AppSettingsUtil;
import unnamed.NotificationChannelManager;
import unnamed.PlayStateValue;

/**
 * Settings from the user centre (the home's avatar): the light mode applied, the settings pages opened, strangers
 * blocked in privacy and read back, the version on About; message notifications turned off in the system's channel page and read
 * back off by the app, a call ringtone picked, stored and played, and feedback refused empty and sent
 * with text. Saves target/screenshots/settings-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsFamilyTest {

    /**
     * The unchecked warning comes from casting each table row's Object to a fragment class in the
     * settings-rows loop.
     */
    @SuppressWarnings("unchecked")
    @Test
    public void settingsNotificationsRingtoneAndFeedback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Each test makes its own account; AppSteps.endProcess runs after each one in tearDown.
        AppSteps.signUp("settings_me", "Abcdef12");
        MainSupportActivity main = AppSteps.logIn("settings_me", "Abcdef12");

        // The home's avatar opens the user centre; its theme tab the appearance page, where the light mode is
        // chosen and applied; its settings item the settings page.
        main.findViewById(R.id.iv_toolbar_avatar).performClick();
        pumpUntil(() -> find(main.getSupportFragmentManager(), UserCenterNavFragment.class) != null);
        // The extra pump after the fragment appears lets it finish creating its view before its
        // binding is used.
        pump();
        UserCenterNavFragment center = find(main.getSupportFragmentManager(), UserCenterNavFragment.class);
        center.getBinding().tabTheme.performClick();
        pumpUntil(() -> find(main.getSupportFragmentManager(), JTAppearanceNavFragment.class) != null);
        pump();
        JTAppearanceNavFragment appearance = find(main.getSupportFragmentManager(), JTAppearanceNavFragment.class);
        ListPreference darkMode = appearance.findPreference("appearance_dark_mode");
        String light = app.getString(R.string.preferences_jt_appearance_nav_fragment);
        String followSystem = app.getString(R.string.auto);
        // Before any choice, the summary reads follow-system.
        assertEquals(followSystem, darkMode.getSummary());
        // callChangeListener runs the preference's change listener as a user pick would, and
        // returns whether the listener accepted the value.
        assertTrue(darkMode.callChangeListener(light));
        // The choice has to reach three places: the global AppCompat mode, the row's summary and
        // the stored "dayNight" value. The -1 default makes a missing value fail.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertEquals(light, darkMode.getSummary());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, MMKVUtils.getInt("dayNight", -1));
        pump();
        LaunchTest.show("settings-appearance", main);
        // Back to following the system.
        appearance = find(main.getSupportFragmentManager(), JTAppearanceNavFragment.class);
        // The page is looked up again, since a night-mode change can recreate the activity and its
        // fragments. It is set back to follow-system so the later pages run in the default mode.
        assertTrue(appearance.findPreference("appearance_dark_mode").callChangeListener(followSystem));
        pump();
        // Popping through the page's nav controller returns to the user centre, as back would.
        androidx.navigation.fragment.NavHostFragment.findNavController(appearance).popBackStack();
        pumpUntil(() -> find(main.getSupportFragmentManager(), JTAppearanceNavFragment.class) == null);
        center = find(main.getSupportFragmentManager(), UserCenterNavFragment.class);
        // Toolbar menu item 3 opens the settings page, as the wait that follows shows.
        center.getNavToolbar().getMenu().performIdentifierAction(3, 0);
        pumpUntil(() -> find(main.getSupportFragmentManager(), SettingNavFragment.class) != null);
        pump();
        SettingNavFragment settings = find(main.getSupportFragmentManager(), SettingNavFragment.class);
        LaunchTest.show("settings-list", main);
        // The chats, calls and language rows open their pages of the graph.
        for (Object[] row : new Object[][]{{"settings_chats", SettingsChatsNavFragment.class},
                {"settings_call", SettingsCallNavFragment.class}, {"settings_language", LanguageNavFragment.class}}) {
            // Each table row pairs a preference key with the page class its tap should open. Each
            // page is popped and seen to go before the next row, so every tap starts from the
            // settings page.
            Class<? extends Fragment> type = (Class<? extends Fragment>) row[1];
            settings.findPreference((String) row[0]).performClick();
            pumpUntil(() -> find(main.getSupportFragmentManager(), type) != null);
            pump();
            androidx.navigation.fragment.NavHostFragment.findNavController(settings).popBackStack();
            pumpUntil(() -> find(main.getSupportFragmentManager(), type) == null);
        }
        // The calls page's prompt for video calls over mobile data, turned on and then off: each time the page
        // opens again its switch shows what is stored, the value the calls read.
        for (int i = 0; i < 3; i++) {
            Thread.sleep(1100); // the row lets one tap through each second (clicksPreference)
            settings.findPreference("settings_call").performClick();
            pumpUntil(() -> find(main.getSupportFragmentManager(), SettingsCallNavFragment.class) != null);
            pump();
            SwitchPreferenceCompat prompt = find(main.getSupportFragmentManager(), SettingsCallNavFragment.class)
                    .findPreference("settings_mobile_net_prompt_for_video_call");
            // The three passes follow the stored value. Pass 0 finds it off and turns it on, pass
            // 1 finds it on and turns it off, and pass 2 finds it off and taps nothing. Every pass
            // reopens the page, so the switch is read back from storage each time.
            assertEquals(i == 1, prompt.isChecked());
            // The static reader is checked beside the switch, since it gives the value the calls
            // use.
            assertEquals(i == 1, SettingsCallNavFragment.mobileNetPromptForVideoCall());
            if (i < 2) {
                prompt.performClick();
            }
            androidx.navigation.fragment.NavHostFragment.findNavController(settings).popBackStack();
            pumpUntil(() -> find(main.getSupportFragmentManager(), SettingsCallNavFragment.class) == null);
        }

        // Privacy: strangers are let through until its switch blocks them.
        click(settings.findPreference("settings_privacy"));
        // click fails early on a missing key and waits for the start. The start is read from the
        // application's shadow, which is where this row's start is recorded.
        Intent privacyIntent = shadowOf(app).getNextStartedActivity();
        // setup takes the activity through create, start and resume, so its nav page exists after
        // a pump.
        ActivityController<PrivacyNavActivity> privacy = Robolectric.buildActivity(PrivacyNavActivity.class, privacyIntent).setup();
        pump();
        PrivacyNavFragment privacyPage = (PrivacyNavFragment) navPage(privacy.get());
        assertFalse(privacyPage.mPreferenceBlockStrangers.isChecked());
        // Read before the switch: strangers get through while it is off.
        assertFalse(BlockImplKt.shouldBlock(0, true, true));
        privacyPage.mPreferenceBlockStrangers.performClick();
        pump();
        assertTrue(privacyPage.mPreferenceBlockStrangers.isChecked());
        // The app reads it: a stranger is blocked, a friend (relation 13) still not.
        assertTrue(BlockImplKt.shouldBlock(0, true, true));
        assertFalse(BlockImplKt.shouldBlock(13, true, true));
        LaunchTest.show("settings-privacy", privacy.get());
        // The activity is destroyed before the next screen, so only one of these settings
        // activities is alive at a time.
        privacy.pause().stop().destroy();

        // About: the app's name and version.
        click(settings.findPreference("me_about"));
        // Like privacy, the About row's start is read from the application's queue.
        ActivityController<AboutNavActivity> about = Robolectric.buildActivity(AboutNavActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        pump();
        List<String> aboutTexts = new java.util.ArrayList<>();
        LaunchTest.collectTexts(about.get().getWindow().getDecorView(), aboutTexts);
        // The version line must read "v " followed by the version name from AppInfo.
        assertTrue(String.valueOf(aboutTexts), aboutTexts.contains("v " + unnamed.AppInfo.getVersionName(app)));
        LaunchTest.show("settings-about", about.get());
        about.pause().stop().destroy();

        // Notifications: its screen, the messages row opens the system's page of the message channel.
        click(settings.findPreference("settings_notifications"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationsActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<NotificationsActivity> notifications = Robolectric.buildActivity(NotificationsActivity.class, next).setup();
        pump();
        NotificationsNavFragment page = (NotificationsNavFragment) navPage(notifications.get());
        // Channel 0 starts enabled, and the messages row's summary is not yet the off text.
        assertTrue(NotificationChannelManager.isChannelEnabled(app, 0));
        assertFalse(app.getString(R.string.preference_states_notifications_nav_fragment_2).equals(String.valueOf(page.mPreferenceMessages.getSummary())));
        page.mPreferenceMessages.performClick();
        Intent channelPage = shadowOf(app).getNextStartedActivity();
        // These are the platform's action and extra for the system page of a single notification
        // channel.
        assertEquals("android.settings.CHANNEL_NOTIFICATION_SETTINGS", channelPage.getAction());
        String channelId = channelPage.getStringExtra("android.provider.extra.CHANNEL_ID");
        assertEquals(NotificationChannelManager.getDefaultImChannelId(), channelId);
        // There the user turns the channel off, and comes back.
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The channel is registered again under the same id with importance none, the state the
        // system page leaves when the user turns it off.
        NotificationChannel channel = manager.getNotificationChannel(channelId);
        channel.setImportance(NotificationManager.IMPORTANCE_NONE);
        manager.createNotificationChannel(channel);
        // Pausing and resuming makes the page read the channel again, as it would when the user
        // comes back.
        notifications.pause().resume();
        pump();
        assertEquals(app.getString(R.string.preference_states_notifications_nav_fragment_2), String.valueOf(page.mPreferenceMessages.getSummary()));
        assertFalse(NotificationChannelManager.isChannelEnabled(app, 0));
        LaunchTest.show("settings-notifications", notifications.get());
        notifications.pause().stop().destroy();
        pump();
        // The app reads them off: the stored setting and the settings warning the user centre's dot shows.
        assertFalse(AppPrefs.getBoolean("settings_notification", true));
        // AppPrefs is read with a default of true, so only a stored false passes. The settings
        // warning read next must now be raised as well.
        assertTrue(AppSettingsUtil.hasSettingsWarning(false));

        // Help and feedback: the help page, whose feedback link opens the feedback page.
        click(settings.findPreference("me_help_feedback"));
        // The help row opens a WebViewActivity.
        Intent help = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        // The feedback link is handed straight to the router instead of being tapped inside the
        // web page; true means the router handled it.
        assertTrue(AppLinkRouter.handleUri(main, Uri.parse("cyvabex://app/openApp?action=feedback"), "setting", null, null));
        // The router started the page through main, so the start is read from main's shadow.
        Intent feedbackIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(FeedbackNavActivity.class.getName(), feedbackIntent.getComponent().getClassName());
        ActivityController<FeedbackNavActivity> feedback = Robolectric.buildActivity(FeedbackNavActivity.class, feedbackIntent).setup();
        pump();
        FeedbackNavFragment form = (FeedbackNavFragment) navPage(feedback.get());
        // Empty, the page's send stays off and a tap sends nothing.
        assertFalse(form.getBinding().toolbar.getMenu().findItem(1).isEnabled());
        // Menu item 1 is the send action. While the text is empty the item is disabled, and
        // performIdentifierAction returns false for it.
        assertFalse(form.getBinding().toolbar.getMenu().performIdentifierAction(1, 0));
        form.getBinding().etContent.setText("Ringtones play twice on an incoming call");
        // The pump lets the text change reach the page, which then enables send.
        pump();
        assertTrue(form.getBinding().toolbar.getMenu().findItem(1).isEnabled());
        assertTrue(form.getBinding().toolbar.getMenu().performIdentifierAction(1, 0));
        // The send is confirmed by the thank-you toast, whether it shows as plain text or inside a
        // custom view.
        pumpUntil(() -> toastShown(app.getString(R.string.jus_thank_you_for_your_feedback)));
        LaunchTest.show("settings-feedback", feedback.get());

        // A call ringtone: the ringtone screen lists the app's ringtones; the second is picked.
        ActivityController<RingtonesActivity> ringtones = Robolectric.buildActivity(RingtonesActivity.class,
                RingtonesActivity.createIntent(main, "userCenter")).setup();
        pump();
        RingtonesActivity picker = ringtones.get();
        // Index 1 is the second call ringtone; its row at adapter position 1 is the one tapped
        // below.
        RORingtone chosen = (RORingtone) picker.callAdapter.ringtones.get(1);
        // Robolectric's media player can only prepare a source it has media info for. This
        // registers the ringtone with a 3000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(chosen.getUriString())),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        RecyclerView calls = picker.findViewById(R.id.rv_call_ringtones);
        calls.findViewHolderForAdapterPosition(1).itemView.performClick();
        pump();
        // The pick must be stored, marked selected in the adapter and playing.
        assertEquals(chosen.getUriString(), MMKVUtils.getRingtoneCallUriOrKey());
        assertEquals(1, picker.callAdapter.selectedPosition);
        assertEquals(PlayStateValue.PLAYING, picker.player.state);
        LaunchTest.show("settings-ringtones", picker);
    }

    /**
     * The family and the walkie-talkie both start behind a purchase, which stays unpaid here: with no family the
     * family home shows its guide to the family plan; starting the walkie-talkie with a friend (the new
     * chat's friends picker, as the talkie opens it with no conversation) opens the purchase page. Behind the
     * family's check the test makes the family as a paid purchase goes on to (VipPurchaseManager); then a second
     * account's family invites the user, whose invitation row in his chat opens the family's join preview; he
     * joins, the preview closes and opens the family's chat, and the group list's refresh brings the family
     * with both of them. Behind the talkie's check (its start's tail, TalkieHelper.startBehindPurchase) it
     * starts with the friend, records a press on its float window's talk button, and stops.
     */
    @Test
    public void familyAndTalkieBehindTheirPurchase() throws Exception {
        // Asking for androidx.startup's provider by its authority makes Robolectric create it,
        // which runs the app's startup initializers; the client is closed straight away.
        Application app = RuntimeEnvironment.getApplication();
        // androidx.startup's provider starts as the system starts it at launch, asked for by its authority.
        app.getContentResolver().acquireContentProviderClient("com.zenrimex.cyvabex.androidx-startup").close();
        AppSteps.Account friend = AppSteps.signUp("talkie_friend", "Abcdef12");
        AppSteps.Account owner = AppSteps.signUp("family_owner", "Abcdef12");
        // family_me is signed up last and logged in; the other two accounts act as the friend and
        // as the other family's owner.
        AppSteps.signUp("family_me", "Abcdef12");
        MainSupportActivity main = AppSteps.logIn("family_me", "Abcdef12");
        // Her as the data layer stores a friend.
        try (io.realm.Realm realm = com.zenrimex.cyvabex.realm.RealmHelper.getInstance()) {
            // The friend is written inside executeTransaction's block, and try-with-resources
            // closes this Realm instance afterwards.
            realm.executeTransaction(r -> {
                com.zenrimex.cyvabex.friend.ServerFriend her = new com.zenrimex.cyvabex.friend.ServerFriend();
                her.setUid(friend.uid);
                her.sortKey = "talkie";
                // Relation type 13 is the value the privacy check in the other test treats as a
                // friend.
                her.setRelationType(13);
                her.setName("Talkie Friend");
                com.zenrimex.cyvabex.friend.ServerFriend.add2RealmInTransaction(r, her);
            });
        }
        // settle lets whatever reacts to the Realm write catch up before the screens read friends.
        AppSteps.settle();

        // The family: with no family its home shows the guide, whose create button offers the family plan
        // (vip.FamilyDialog, the purchases part's screen); no family is made.
        ActivityController<com.zenrimex.cyvabex.ui.family.FamilyHomeActivity> family =
                Robolectric.buildActivity(com.zenrimex.cyvabex.ui.family.FamilyHomeActivity.class).setup();
        pump();
        // The guide fragment in the container shows there is no family, and the empty list below
        // confirms it.
        Fragment guide = family.get().getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(String.valueOf(guide), guide instanceof com.zenrimex.cyvabex.ui.family.FamilyGuideFragment);
        LaunchTest.show("family-plan", family.get());
        assertTrue(family.get().serverFamilyList.isEmpty());

        // The walkie-talkie with her: the purchase page opens, and the talkie does not start.
        com.zenrimex.cyvabex.ui.newchat.JTNewChatFriendsSupportFragment picker = new com.zenrimex.cyvabex.ui.newchat.JTNewChatFriendsSupportFragment();
        // The new-chat picker is built and pushed by hand with the mask argument it is given when
        // the talkie opens it.
        android.os.Bundle args = new android.os.Bundle();
        args.putInt("keyTypeMasks", 4);
        picker.setArguments(args);
        main.getHomeFragment().secondaryStart(picker);
        pumpUntil(() -> picker.getView() != null);
        RecyclerView rows = picker.getView().findViewById(R.id.recyclerView);
        pumpUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        // Measured exactly at 1080 by 1920 px, so the first row is laid out and has a view holder
        // to tap.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertNotNull(rows.findViewHolderForAdapterPosition(0));
        LaunchTest.show("talkie-friends", main);
        // Tapping a friend runs the talkie's start, which stops at the purchase check and opens
        // the purchase page.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        pumpUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent purchase = shadowOf(app).getNextStartedActivity();
        assertEquals(com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity.class.getName(), purchase.getComponent().getClassName());
        assertEquals("talkie", purchase.getStringExtra("arg_from"));
        // The check stopped the start, so no talkie session is active.
        assertFalse(unnamed.TalkieHelper.talkieActive);

        // Behind the talkie's check, as after a paid purchase: its guide, accepted, then the session with her
        // (her as the peer, the foreground service, the float window).
        com.zenrimex.cyvabex.model.Person her = com.zenrimex.cyvabex.model.Person.create(null, friend.uid, "Talkie Friend");
        // startBehindPurchase is a suspend function, so it runs in a coroutine in the picker's
        // view lifecycle scope, which is cancelled if that view is destroyed.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(picker.getViewLifecycleOwner()),
                kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                (scope, c) -> unnamed.TalkieHelper.INSTANCE.startBehindPurchase(picker, () -> her, "others", false, c));
        // The talkie's guide comes up as a confirm dialog; confirming it lets the session start.
        pumpUntil(() -> find(main.getSupportFragmentManager(), BasicConfirmDialogFragment.class) != null
                && find(main.getSupportFragmentManager(), BasicConfirmDialogFragment.class).getView() != null);
        find(main.getSupportFragmentManager(), BasicConfirmDialogFragment.class).lbConfirm.performClick();
        pumpUntil(() -> unnamed.TalkieHelper.talkieActive);
        pump();
        assertEquals(friend.uid, unnamed.TalkieHelper.getActiveRelation().getUid());
        // The start of the foreground service is read from the application's service queue.
        assertEquals(com.zenrimex.cyvabex.talkie.JTTalkieForegroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        unnamed.TalkieFloatWindow window = unnamed.TalkieHelper.INSTANCE.getRecordingOverlay();
        assertNotNull(window);
        LaunchTest.show("talkie-on", main);
        // Press to talk on the window's talk button: held for two seconds, it records to her, and on release
        // the recording is handed to the send.
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
        // Recording permission is granted before the press, so the recorder can start on the long
        // press.
        View talk = window.binding.talkButton;
        // The down time is kept, because the release's up event must carry the same down time to
        // belong to this gesture.
        long down = press(talk);
        assertTrue(unnamed.MediaRecorderManager.isRecording());
        assertEquals(friend.uid, unnamed.TalkieHelper.INSTANCE.getRecordingRelation().getUid());
        release(talk, down, 2000);
        assertFalse(unnamed.MediaRecorderManager.isRecording());
        // After a 2000 ms hold, the sample length has to be at least 1000.
        assertTrue(unnamed.MediaRecorderManager.getRecorder(friend.uid).getSampleLength() >= 1000);
        assertNull(unnamed.MediaRecorderManager.getRecordFile(friend.uid));
        // Stopped (as a call, a conference or the log-out stops it): the service goes, the window closes.
        unnamed.TalkieHelper.stopTalkie(false);
        pump();
        assertFalse(unnamed.TalkieHelper.talkieActive);
        assertNull(unnamed.TalkieHelper.INSTANCE.getRecordingOverlay());
        // The stop is read from the application's stopped-service queue.
        assertEquals(com.zenrimex.cyvabex.talkie.JTTalkieForegroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // Behind the family's purchase check: the family group, as a paid family purchase makes it.
        com.zenrimex.cyvabex.db.ServerGroup created = AppSteps.await(com.zenrimex.cyvabex.manager.MtcGroupManager.createGroup(
                app, app.getString(R.string.vip_family_invite_members_title), "family", null));
        AppSteps.settle();
        try (io.realm.Realm realm = com.zenrimex.cyvabex.realm.RealmHelper.getInstance()) {
            // AppSteps.await has returned the created group; findFamilyGroup must return exactly
            // that one.
            assertEquals(created.getId(), unnamed.GroupUtils.findFamilyGroup(realm).getId());
        }

        // A second account's family invites her: the invitation comes as a row of his chat, which opens the
        // family's join preview.
        String ownersFamily = com.cyvabex.cloud.lemon.MtcGroup.inviteAs(owner.uid, "The Owners", "family");
        // inviteAs returns the id of the owner's family group, which is used later to match both
        // the invitation and the joined group.
        assertNotNull(ownersFamily);
        AppSteps.settle();
        // secondaryNavToChat starts an intent meant for main. Robolectric only records it, so the
        // test delivers it to main as a new intent, the way the system reaches a running instance.
        com.zenrimex.cyvabex.utils.ExtendNavigationKt.secondaryNavToChat(main,
                com.zenrimex.cyvabex.model.Person.create(null, owner.uid, "family_owner"));
        pump();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, shadowOf(app).getNextStartedActivity());
        pumpUntil(() -> find(main.getSupportFragmentManager(), unnamed.ChatSupportFragment.class) != null);
        AppSteps.settle();
        unnamed.ChatSupportFragment chat = find(main.getSupportFragmentManager(), unnamed.ChatSupportFragment.class);
        RecyclerView chatRows = chat.getBinding().recyclerView;
        // Laid out so the chat's rows exist as child views with their holders.
        chatRows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        chatRows.layout(0, 0, 1080, 1920);
        LaunchTest.show("family-invite", main);
        // Scans the rows for a CallLogViewHolder whose tag is a CallLog of type "OrgInvite"; the
        // last such row is kept.
        com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder invite = null;
        for (int i = 0; i < chatRows.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = chatRows.getChildViewHolder(chatRows.getChildAt(i));
            if (holder instanceof com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder && holder.itemView.getTag() instanceof com.zenrimex.cyvabex.calllog.CallLog
                    && "OrgInvite".equals(((com.zenrimex.cyvabex.calllog.CallLog) holder.itemView.getTag()).getType())) {
                invite = (com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder) holder;
            }
        }
        assertNotNull(invite);
        invite.contentView.performClick();
        pumpUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent join = shadowOf(app).getNextStartedActivity();
        assertEquals(com.zenrimex.cyvabex.ui.family.FamilyJoinPreviewActivity.class.getName(), join.getComponent().getClassName());
        ActivityController<com.zenrimex.cyvabex.ui.family.FamilyJoinPreviewActivity> preview =
                Robolectric.buildActivity(com.zenrimex.cyvabex.ui.family.FamilyJoinPreviewActivity.class, join).setup();
        pump();
        // Above Join: the family's name and who invites.
        List<String> joinTexts = LaunchTest.show("family-join", preview.get());
        // LaunchTest.show also returns the screen's texts, which this check reads.
        assertTrue(joinTexts.toString(), joinTexts.containsAll(List.of("The Owners", "family_owner")));
        // The preview's call log content is JSON. Parsed into ServerGroupInviteInfo, it must name
        // the owner's family and list him as its first member.
        com.zenrimex.cyvabex.bean.ServerGroupInviteInfo shown = (com.zenrimex.cyvabex.bean.ServerGroupInviteInfo) unnamed.JsonHelper.fromJsonClass(
                preview.get().callLogLazy.getValue().getContent(), com.zenrimex.cyvabex.bean.ServerGroupInviteInfo.class);
        assertEquals(ownersFamily, shown.getGroupId());
        assertEquals("family_owner", shown.getMemberList().get(0).getName());
        // Joining: the preview closes and opens the family's chat; the groups page's refresh brings the family,
        // with both of them.
        preview.get().findViewById(R.id.join_button).performClick();
        pumpUntil(() -> preview.get().isFinishing());
        // Other activities can be started along the way, so the loop takes starts off the queue
        // until one targets MainSupportActivity, the one carrying the family's chat.
        Intent familyChat = shadowOf(app).getNextStartedActivity();
        while (!MainSupportActivity.class.getName().equals(familyChat.getComponent().getClassName())) {
            familyChat = shadowOf(app).getNextStartedActivity();
        }
        // The nav class extra selects the chat page that main shows.
        assertEquals(unnamed.ChatSupportFragment.class, familyChat.getSerializableExtra("arg_nav_class"));
        // await blocks until the refresh finishes, and the refresh has to report success.
        assertTrue(AppSteps.await(com.zenrimex.cyvabex.manager.MtcGroupManager.refreshGroupList(-1L)));
        // Each check settles and opens a new Realm instance, so it reads the latest committed
        // member list.
        pumpUntil(() -> {
            AppSteps.settle();
            try (io.realm.Realm realm = com.zenrimex.cyvabex.realm.RealmHelper.getInstance()) {
                com.zenrimex.cyvabex.db.ServerGroup joined = realm.where(com.zenrimex.cyvabex.db.ServerGroup.class).equalTo("id", ownersFamily).findFirst();
                return joined != null && joined.getServerMembers().size() == 2;
            }
        });
        try (io.realm.Realm realm = com.zenrimex.cyvabex.realm.RealmHelper.getInstance()) {
            com.zenrimex.cyvabex.db.ServerGroup joined = realm.where(com.zenrimex.cyvabex.db.ServerGroup.class).equalTo("id", ownersFamily).findFirst();
            assertEquals("The Owners", joined.getName());
            // Besides the count of two, the owner himself must be among the members.
            assertNotNull(joined.getServerMembers().where().equalTo("uid", owner.uid).findFirst());
        }
    }

    /**
     * AppSteps.endProcess runs after each test, whether it passed or failed.
     */
    @org.junit.After
    public void tearDown() {
        AppSteps.endProcess();
    }

    /** Puts a finger on a view and holds it until the long press records. */
    private static long press(View view) {
        // One timestamp serves as both the down time and the event time of the first event.
        long down = android.os.SystemClock.uptimeMillis();
        // A finger down at (10, 10) inside the view with no meta state; it stays down until
        // release sends the up event.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Waits until recording has begun, which shows the hold has become a long press.
        pumpUntil(unnamed.MediaRecorderManager::isRecording);
        return down;
    }

    /** Lifts the finger after millis more. */
    private static void release(View view, long down, long millis) {
        // Advancing the main looper's clock by millis runs anything due in that time and moves
        // SystemClock.uptimeMillis forward. The up event is therefore millis later than the down.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        // The up event carries the original down time and the current time, which ends the
        // gesture.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        pump();
    }

    /** Taps a preference row (its click goes through a throttle on Rx's threads). */
    private static void click(Preference preference) {
        // A wrong key fails here, not as a null pointer on the click.
        assertNotNull(preference);
        preference.performClick();
        // The wait is on the application's queue, which is where these rows' starts are recorded.
        pumpUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    /** The first fragment of a type among the screen's fragments and theirs. */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        // Depth-first over the manager's fragments: a match at this level is returned before that
        // fragment's children are searched.
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            // Only added fragments are searched for children, since getChildFragmentManager throws
            // on a fragment that is not attached.
            T inner = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The page a nav screen shows. */
    private static Fragment navPage(androidx.fragment.app.FragmentActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_nav_host);
        // The nav host keeps its current page as the primary navigation fragment of its child
        // manager.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Matches the latest toast by its plain text, or else by the texts inside its custom view.
     */
    private static boolean toastShown(String text) {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        // No toast yet, so the caller's wait goes on.
        if (toast == null) {
            return false;
        }
        if (text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())) {
            return true;
        }
        List<String> texts = new java.util.ArrayList<>();
        if (toast.getView() != null) {
            LaunchTest.collectTexts(toast.getView(), texts);
        }
        return texts.contains(text);
    }
}
