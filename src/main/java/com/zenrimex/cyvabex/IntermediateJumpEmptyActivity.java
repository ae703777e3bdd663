/*
 * Routes notification, push, shortcut and call-action launches to one destination screen and then
 * lets this otherwise empty activity go away. onCreate first sends the launch to the splash screen
 * when a splash is due, or to the main screen when no user is logged in. Otherwise it picks a
 * branch from the intent: a push URI or push extras go to handleMomentPush, a scheduled conference
 * opens its info page, a CallLog extra is handled by its action, and the rest covers moment logs,
 * friend requests, shortcuts and talkie. Each branch that opens a chat or starts a call asks
 * handleFriendWaiting first. onStop and onUserLeaveHint finish the activity so it does not remain
 * once it leaves the foreground.
 */
package com.zenrimex.cyvabex;

import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.ui.PrivacyUtilsKt;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.utils.ExtendNavigationKt;
import com.zenrimex.cyvabex.utils.LogUtils;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;


import com.zenrimex.cyvabex.call.bean.CallItem;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.moment.bean.MomentInfoKeyInfo;
import com.zenrimex.cyvabex.moment.db.MomentLog;
import com.zenrimex.cyvabex.notification.NotificationBroadcastReceiver;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.ui.friends.NewFriendsSupportFragment;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TalkieHelper;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledInfoSupportFragment;
import com.zenrimex.cyvabex.session.SessionActivity;
import unnamed.ReciprocalFriendCheckKt;
import unnamed.FriendChatHelper;
import unnamed.ActivityUtils;
import com.zenrimex.cyvabex.push.BasePush;
import com.zenrimex.cyvabex.moment.MomentUtilsKt;
import unnamed.BaseTrackActivity;
import kotlinx.coroutines.BuildersKt;
import unnamed.Helpers;
import unnamed.VipStatusHelper;
import unnamed.RORelation;
import unnamed.BuildFlags;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import com.cyvabex.R;

public class IntermediateJumpEmptyActivity extends BaseTrackActivity {
    public static final int NONE = 0;

    /**
     * The action picks the branch in onCreate; callers pass "com.zenrimex.cyvabex.ACTION_OPEN", the
     * call or answer actions, or anything else, which falls back to the main screen.
     */
    public static Intent createIntent(Context context, CallLog callLog, String action) {
        final Intent intent = new Intent(context, IntermediateJumpEmptyActivity.class);
        intent.setAction(action);
        intent.putExtra("extra_call_log", callLog);
        return intent;
    }

    @Override
    public final String getLogTag() {
        return "IntermediateJumpEmptyActivity";
    }

    @Override
    public final int getDefaultOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    @Override
    public final boolean isNotUriActivity() {
        return false;
    }

    @Override
    public final String getTrackFrom() {
        return "intermediateJump";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Before any splash has run, the launch goes through the splash screen first; the incoming
        // intent's extras are not forwarded, so the requested target is dropped.
        if (SplashActivity.shouldShowSplash()) {
            final Intent intent = new Intent();
            intent.setClass(this, SplashActivity.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.putExtra("extra_from_track", (String) null);
            startActivity(intent);
            return;
        }

        // When MMKVUtils returns no logged user (null or empty), the main screen opens on its
        // default tab with source "others", and whatever target the intent asked for is dropped.
        if (TextUtils.isEmpty(MMKVUtils.getLoggedUser())) {
            MainSupportActivity.start(this, "others", MainSupportActivity.DEFAULT_TAB, null);
            return;
        }

        final Intent intent = getIntent();
        // Check through push
        if (intent.getData() != null && intent.getData().getQueryParameter("pushType") != null) {
            final Uri uri = Objects.requireNonNull(getIntent().getData());
            String pushModelToken = Objects.requireNonNull(uri.getQueryParameter("pushType"));
            // For example pushType=HmsPush gives channel "JTPush.HMS", which handleMomentPush
            // receives together with the raw ContentKey string.
            final String pushChannelName = getPushChannelName(pushModelToken);
            final String contentKey = Objects.requireNonNull(uri.getQueryParameter("ContentKey"));
            handleMomentPush(pushChannelName, contentKey);
        } else if (intent.hasExtra("pushType")) {
            // Push data delivered as extras instead of a URI; a pushType extra that is not a
            // String reads as null, which getPushChannelName turns into "JTPush.null".
            final String pushChannelName = getPushChannelName(intent.getStringExtra("pushType"));
            final Bundle bundle = intent.getExtras();
            final JSONObject contentKeyJson = new JSONObject();
            if (bundle != null) {
                // A JSONException from put, such as for a NaN double extra, ends the loop early,
                // and only the keys copied before it reach handleMomentPush.
                try {
                    if (bundle.keySet() != null) {
                        // Every extra, pushType included, is copied into one JSON object, so
                        // extras pushType="VivoPush" and id="7" become a JSON text with both keys,
                        // used as the content key.
                        for (String key : bundle.keySet()) {
                            contentKeyJson.put(key, bundle.get(key));
                        }
                    }
                } catch (JSONException e) {
                    // ignore
                }
            }
            handleMomentPush(pushChannelName, contentKeyJson.toString());
        } else if ("com.zenrimex.cyvabex.ACTION_SHOW_CONF_SCHEDULED".equals(intent.getAction())) {
            // The scheduled log is passed on as it is, even when the extra is absent and log is
            // null, in the fragment arguments under the same arg_scheduled_info key.
            ConfScheduledLog log = (ConfScheduledLog) intent.getParcelableExtra("arg_scheduled_info");
            LogUtils.printLog(3, "IntermediateJumpEmptyActivity", "showConfScheduleInfo " + log);
            Bundle args = new Bundle();
            args.putParcelable("arg_scheduled_info", log);
            ExtendNavigationKt.secondaryNavToSupportFragment(this, ConfScheduledInfoSupportFragment.class, args);
        } else {
            // createIntent stores its CallLog under this key, so intents built there reach this
            // branch unless an earlier branch matched.
            CallLog log = (CallLog) intent.getParcelableExtra("extra_call_log");
            if (log != null) {
                final String action = intent.getAction();
                LogUtils.printLog(3, "IntermediateJumpEmptyActivity", "handleCallLog action=" + action + ", " + log);
                if ("com.zenrimex.cyvabex.ACTION_OPEN".equals(action)) {
                    // Call logs open the calls tab instead of the contact (as NotificationBroadcastReceiver.openCallLog).
                    if (log.isCall()) {
                        MainSupportActivity.start(this, "notification", R.id.tab_calls, null);
                    } else {
                        // In pro builds four control log types open their family screens directly
                        // and return before the friend-waiting check; any other type falls through
                        // to the chat path.
                        if (BuildFlags.proEnabled) {
                            if ("SensitivityControl".equals(log.realmGet$type())) {
                                ProHelper.getInstance().secondaryNavToFamilySensitive(this, Person.fromCallLog(log));
                                return;
                            } else if ("kidsFriendControl".equals(log.realmGet$type())) {
                                ProHelper.getInstance().secondaryNavToFamilyKidsFriendControl(this, Person.fromCallLog(log));
                                return;
                            } else if ("kidsParentControl".equals(log.realmGet$type())) {
                                ProHelper.getInstance().secondaryNavToFamilyKidsParentControl(this, Person.fromCallLog(log));
                                return;
                            } else if ("TalkiePodsControl".equals(log.realmGet$type())) {
                                ProHelper.getInstance().secondaryNavToFamilyKidsTalkiePodsControl(this, Person.fromCallLog(log));
                                return;
                            }
                        }
                        Person person = Person.fromCallLog(log);
                        if (handleFriendWaiting(person)) {
                            return;
                        }
                        ExtendNavigationKt.secondaryNavToChat(this, person);
                    }
                } else if ("com.zenrimex.cyvabex.ACTION_CALL_VIDEO".equals(action)) {
                    // The notification for this log is removed before dialing, whether the call
                    // then starts or handleFriendWaiting takes over.
                    NotificationBroadcastReceiver.deleteNotification(log);
                    Person person = Person.fromCallLog(log);
                    if (handleFriendWaiting(person)) {
                        return;
                    }
                    // The activity stays until onStop or onUserLeaveHint closes it.
                    // The program's call start refuses on its own (a call with that person or another
                    // call exists) and opens the call screen itself.
                    CallManager.getInstance().callOut(this, person, true, "NotificationBroadcastReceiver");
                } else if ("com.zenrimex.cyvabex.ACTION_CALL_AUDIO".equals(action)) {
                    NotificationBroadcastReceiver.deleteNotification(log);
                    Person person = Person.fromCallLog(log);
                    if (handleFriendWaiting(person)) {
                        return;
                    }
                    // The program's call start refuses on its own (a call with that person or another
                    // call exists) and opens the call screen itself.
                    CallManager.getInstance().callOut(this, person, false, "NotificationBroadcastReceiver");
                } else if ("com.zenrimex.cyvabex.ACTION_ANSWER_CALL".equals(action)) {
                    // The live call is looked up by the log's server call id; when found,
                    // SessionActivity is launched with extra_auto_answer set to true.
                    final CallItem call = CallManager.getInstance().getJTCallByServerCallId(log.getServerCallId());
                    if (call != null) {
                        startActivity(SessionActivity.getLaunchIntent(this, call)
                                .putExtra("extra_auto_answer", true));
                        return;
                    }
                    // The call is gone: only its stale incoming notification is taken away.
                    CallItem.cancelIncomingNotification(this, log.getServerCallId());
                    MainSupportActivity.start(this, "others", MainSupportActivity.DEFAULT_TAB, null);
                } else {
                    // Any other action on a CallLog, a null action included, falls back to the
                    // default tab.
                    MainSupportActivity.start(this, "others", MainSupportActivity.DEFAULT_TAB, null);
                }
            } else {
                // Without a CallLog the intent may carry a MomentLog, which opens that moment's
                // detail page with source "notification".
                MomentLog momentLog = (MomentLog) intent.getParcelableExtra("extra_moment_log");
                if (momentLog != null) {
                    LogUtils.printLog(3, "IntermediateJumpEmptyActivity", "handleMomentLogNotification action=" + intent.getAction() + ", " + momentLog);
                    ExtendNavigationKt.secondaryNavToMomentDetail(this, momentLog.getMomentId(), "notification", false, null);
                } else if (intent.hasExtra("extra_friend_request_info")) {
                    // The friend request goes through the splash screen only when splash has not
                    // launched yet and either the privacy policy is not agreed or MtcDelegate
                    // reports no login while VipStatusHelper grants VIP access; otherwise the
                    // new-friends fragment opens directly.
                    if (!SplashActivity.launched && (!PrivacyUtilsKt.isPrivacyPolicyAgreed()
                            || (!MtcDelegate.isLogined() && VipStatusHelper.hasVipAccess()))) {
                        final Intent startApp = new Intent();
                        startApp.setClass(this, SplashActivity.class);
                        startApp.setAction(Intent.ACTION_MAIN);
                        startApp.addCategory(Intent.CATEGORY_LAUNCHER);
                        startApp.putExtra("extra_from_track", "notification");
                        // The new-friends fragment class travels under arg_nav_class, the same key
                        // PlaceholderSupportActivity reads its fragment class from.
                        startApp.putExtra("arg_nav_class", NewFriendsSupportFragment.class);
                        // FLAG_ACTIVITY_NEW_TASK is added only when JApplication reports no top
                        // activity.
                        if (JApplication.getTopActivity() == null) {
                            startApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        startActivity(startApp);
                    } else {
                        ExtendNavigationKt.secondaryNavToSupportFragment(this, NewFriendsSupportFragment.class, null);
                    }
                } else {
                    // Reached when no push, call log, moment log or friend-request extra matched;
                    // from here the action alone decides among shortcuts and talkie.
                    LogUtils.e("IntermediateJumpEmptyActivity", "checkThroughPush fail");
                    final String action = intent.getAction();
                    if ("com.zenrimex.cyvabex.shortcut.ADD_SHORTCUT".equals(action)
                            || "com.zenrimex.cyvabex.shortcut.ADD_LAUNCH_SHORTCUT".equals(action)) {
                        // Shortcut intents carry the contact as three string extras; a missing one
                        // reads as null and Person.create receives it unchanged.
                        Person person = Person.create(intent.getStringExtra("extra_uri"),
                                intent.getStringExtra("extra_uid"),
                                intent.getStringExtra("extra_display_name"));
                        if (handleFriendWaiting(person)) {
                            return;
                        }
                        ExtendNavigationKt.secondaryNavToChat(this, person);
                    } else if ("com.zenrimex.cyvabex.shortcut.ADD_TALKIE_SHORTCUT".equals(action)) {
                        if (TalkieHelper.talkieActive) {
                            // AppInfo.pinShortcut(this, packageName) exists in no form and nothing
                            // shows what it did (body lost): the main screen opens, as
                            // when it answered false.
                            MainSupportActivity.start(this, "others", MainSupportActivity.DEFAULT_TAB, null);
                        } else {
                            // With talkie inactive, the chats tab opens with
                            // TalkieHelper.TALKIE_URI as the extra argument.
                            MainSupportActivity.start(this, "notification", R.id.tab_chats, TalkieHelper.TALKIE_URI);
                        }
                    } else if ("com.zenrimex.cyvabex.ACTION_OPEN_TALKIE".equals(action)) {
                        // When there is no active talkie relation, this branch starts no screen.
                        RORelation talkieFriend = TalkieHelper.getActiveRelation();
                        if (talkieFriend != null) {
                            Person person = Person.fromRealmFriend(talkieFriend);
                            if (handleFriendWaiting(person)) {
                                return;
                            }
                            ExtendNavigationKt.secondaryNavToChat(this, person);
                        }
                    } else {
                        MainSupportActivity.start(this, "others", MainSupportActivity.DEFAULT_TAB, null);
                    }
                }
            }
        }
    }

    /**
     * Returns true and takes over navigation when FriendChatHelper says person.uid is a friend: it
     * launches a reciprocal-friend check on FriendChatHelper.scope without waiting for it, then
     * opens the chats tab with the person in extra_friend_waiting_person. Returns false otherwise,
     * and callers then open the chat or start the call themselves.
     */
    public final boolean handleFriendWaiting(Person person) {
        if (FriendChatHelper.isFriend(person.uid)) {
            // Both uids are read into locals before launch, so the lambda captures fixed values
            // and the current uid is the one at this moment, not when the coroutine runs.
            String friendUid = person.uid;
            String currentUid = ProfileManager.getInstance().uid;
            BuildersKt.launch(FriendChatHelper.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) (s, c) -> ReciprocalFriendCheckKt.checkReciprocalFriend(s, currentUid, friendUid, false, c));
            startActivity(MainSupportActivity.getLaunchIntent(this, R.id.tab_chats, null, "notification")
                    .putExtra("extra_friend_waiting_person", person));
            return true;
        }
        return false;
    }

    /**
     * Three tokens get fixed channel names; any other token is appended to "JTPush.", so "Other"
     * becomes "JTPush.Other" and null becomes "JTPush.null".
     */
    public static String getPushChannelName(String pushModelToken) {
        String pushChannelName;
        if ("HmsPush".equals(pushModelToken)) {
            pushChannelName = "JTPush.HMS";
        } else if ("OppoPush".equals(pushModelToken)) {
            pushChannelName = "JTPush.Oppo";
        } else if ("VivoPush".equals(pushModelToken)) {
            pushChannelName = "JTPush.Vivo";
        } else {
            pushChannelName = "JTPush." + pushModelToken;
        }
        return pushChannelName;
    }

    /**
     * A push that yields moment info opens that moment. Any other push goes to
     * BasePush.onHandlePushMsg with source code 2; then, if this activity is the task root, the
     * main screen opens so the task is not left empty, and otherwise the activity finishes back
     * into the existing task.
     */
    public final void handleMomentPush(String pushChannelName, String contentKey) {
        Helpers.logConcatThree("handleNotificationPushInfo, info=", 3, contentKey, ", from=2", pushChannelName);

        // R8 had inlined the program's checkMomentLogPush here: a supported moment push is
        // buffered for handleMomentLogPushData and opens the moment.
        MomentInfoKeyInfo momentInfoKeyInfo = MomentUtilsKt.checkMomentLogPush(pushChannelName, contentKey);

        if (momentInfoKeyInfo != null) {
            ExtendNavigationKt.secondaryNavToMomentDetail(this, momentInfoKeyInfo.getMoment().getMomentId(), "notification", false, null);
        } else {
            BasePush.onHandlePushMsg(this, pushChannelName, contentKey, 2);
            if (isTaskRoot()) {
                MainSupportActivity.start(this, "notification", MainSupportActivity.DEFAULT_TAB, null);
            } else {
                finish();
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Once hidden, the activity ends so it does not stay in the back stack behind the screen
        // it started; the isFinishing check skips a second finish when handleMomentPush already
        // called it.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Also finishes as soon as the user leaves of their own accord, such as with Home, ahead
        // of onStop.
        finish();
    }
}
