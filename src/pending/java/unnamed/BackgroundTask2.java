/*
 * Runs one of several unrelated background jobs, chosen by a kind number fixed at construction: a
 * fragment transition callback lookup, a notification for a call log, a ringtone or vibration, the
 * notification delegate setup, or draining a serial task queue. Each constructor stores two
 * objects and a boolean, and run() casts them to the types its branch expects, so each kind must
 * be built with matching arguments or the cast fails. The call-log path opens a Realm, refreshes
 * it, reads stored records, builds a notification and posts it. It closes the Realm on both normal
 * and failing exits. The ringtone path keeps its MediaPlayer and Vibrator in a holder on the call
 * UI handler, so later calls reuse them.
 */
package unnamed;

import com.zenrimex.cyvabex.realm.RealmHelper;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.zenrimex.cyvabex.IntermediateJumpEmptyActivity;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.CallTypeMapper;

import io.realm.RealmQuery;
import kotlin.jvm.internal.Intrinsics;
import io.realm.Case;
import io.realm.Sort;
import io.realm.Realm;

/**
 * One Runnable type serves every job; taskKind picks the branch in run(), and primary, secondary
 * and flag are read differently by each branch.
 */
public final class BackgroundTask2 implements Runnable {
    /**
     * Branch selector: 0 fragment transitions, 1 call-log notification, 2 ringtone, 3 notification
     * delegate; any other value drains a SerialTaskGroup.
     */
    public final int taskKind;
    /**
     * First payload object; depending on the kind it is a fragment entry, a CallLog, a
     * CallUiHandler, a Context or a SerialTaskGroup.
     */
    public final Object primary;
    /**
     * Second payload object; depending on the kind it is a fragment entry, the Application, a
     * Person (may be null), a TaskCompletionSource or the final ReleaseTask.
     */
    public final Object secondary;
    /**
     * Per-kind switch: which fragment transition to use, quiet posting, speaker (incoming)
     * ringing, proxy enable, or skipping the work when the group is already released.
     */
    public final boolean flag;

    /**
     * Fixes the kind to 0 for the fragment transition job; the marker argument is accepted but not
     * stored.
     */
    public BackgroundTask2(
            androidx.fragment.app.d0 primary,
            androidx.fragment.app.d0 secondary,
            boolean flag,
            TransitionMarker marker) {
        this.taskKind = 0;
        this.primary = primary;
        this.secondary = secondary;
        this.flag = flag;
    }

    /**
     * Generic constructor with the objects first and the flag third; it stores the same four
     * fields as the next constructor, which only orders its parameters differently.
     */
    public BackgroundTask2(
            Object primary,
            Object secondary,
            boolean flag,
            int taskKind) {
        this.taskKind = taskKind;
        this.primary = primary;
        this.secondary = secondary;
        this.flag = flag;
    }

    /**
     * Same fields as the previous constructor, with the flag second; callers pick whichever
     * parameter order fits their call site.
     */
    public BackgroundTask2(Object primary, boolean flag, Object secondary, int taskKind) {
        this.taskKind = taskKind;
        this.primary = primary;
        this.flag = flag;
        this.secondary = secondary;
    }

    @Override
    public void run() {
        // Every branch returns once its work is done, so no case falls through into the next one.
        switch (taskKind) {
            case 0:
                androidx.fragment.app.d0 outFragment = (androidx.fragment.app.d0) primary;
                androidx.fragment.app.d0 container = (androidx.fragment.app.d0) secondary;
                boolean isAdditional = flag;
                androidx.fragment.app.m transition1 = outFragment.c;
                androidx.fragment.app.m transition2 = container.c;
                TransitionPlatform platformImpl = FragmentTransitions.platformImpl;
                // The flag picks which entry's transition object is asked for its enter transition
                // callback; the returned value is not kept.
                if (isAdditional) {
                    transition2.getEnterTransitionCallback();
                } else {
                    transition1.getEnterTransitionCallback();
                }
                return;
            // Call-log notifications. Call records are handled first. Any other log with state 109
            // gets a reminder notification. Next come the four control log types, only when
            // BuildFlags.kidsControlEnabled. Everything else goes to showMessageNotification.
            case 1:
                CallLog callLog = (CallLog) primary;
                Application context = (Application) secondary;
                boolean quiet = flag;
                // Value passed for the readState field in each control-type query below, so only
                // records stored with readState 0 are returned.
                Integer unreadState = 0;
                // Call records are matched before the state and type checks, so a call record with
                // state 109 still takes this branch.
                if (CallLogUtils.isCallRecord(callLog)) {
                    int accentColor = CallNotificationHelper.accentColor;
                    // Identify the remote party using the stored call log fields.
                    Person contact = Person.fromCallLog(callLog);
                    IconCompat contactIcon = CallNotificationHelper.getPersonIcon(context, contact);
                    PersonInfo contactInfo = CallNotificationHelper.buildPersonInfo(context, contact, contactIcon);

                    // The Realm is opened before the try block; the catch closes it and rethrows,
                    // and the close after the block handles the normal exit, so it is closed
                    // exactly once either way.
                    Realm mainRealm = CallTypeMapper.openRealm();
                    try {
                        // Brings this thread's Realm up to the latest committed data, so a
                        // conversation written just before this task ran is visible to the lookup.
                        mainRealm.refresh();

                        // When no conversation matches the log's uid, nothing is posted and
                        // nothing is logged; the Realm is still closed below.
                        CallConversation callConversation = CallLogRealmUtil.findCallLogByUid(mainRealm, callLog.getUid());
                        if (callConversation != null) {
                            String title = CallConversationUtils.getDisplayName(callConversation);
                            // Only the exact type string AudioCall selects the first message
                            // string; any other type, including null, gets the second.
                            boolean isAudio = "AudioCall".equals(callLog.realmGet$type());
                            String message = isAudio ? context.getResources()
                                    .getString(2132017842)
                                    : context.getResources().getString(2132017841);
                            ChatStyle messagingStyle = new ChatStyle(contactInfo);
                            messagingStyle.addMessage(new ChatMessage(message, callLog.getTimestamp(), contactInfo));

                            // With grouping on, the count goes into the title and the style is
                            // dropped. For example, getDirection() 3 appends the formatted count 3
                            // to the title, and the infoText below stays null because the style is
                            // null.
                            if (NotificationGrouping.isGroupingEnabled()) {
                                int sameUidCount = callConversation.getDirection();
                                // A value of 0 or 1 leaves the title unchanged.
                                if (sameUidCount > 1) {
                                    title = title + context.getString(2132018775, Integer.toString(sameUidCount));
                                }
                                messagingStyle = null;
                            }

                            NotifyBuilder notificationBuilder = CallNotificationHelper.createBuilder(
                                    context,
                                    0,
                                    title,
                                    message,
                                    callLog.getTimestamp()
                            );
                            notificationBuilder.category = "call";
                            notificationBuilder.setStyle(messagingStyle);
                            // The count text is set only when the style survived, that is when
                            // grouping is off; with getDirection() 3 and grouping off, infoText
                            // becomes "3", passed through NotifyBuilder.limitText.
                            notificationBuilder.infoText = NotifyBuilder.limitText(messagingStyle != null && callConversation.getDirection() > 1
                                    ? Integer.toString(callConversation.getDirection()) : null);
                            notificationBuilder.contentIntent = CallNotificationHelper.createOpenActivityIntent(context, callLog);

                            // Each action gets its own request code from the shared counter, so
                            // the audio and video PendingIntents never share a code and
                            // FLAG_UPDATE_CURRENT does not make one replace the other's extras.
                            int audioNotificationId = CallNotificationHelper.notificationIdCounter.incrementAndGet();
                            PendingIntent pendingIntent = PendingIntent.getActivity(
                                    context,
                                    audioNotificationId,
                                    IntermediateJumpEmptyActivity.createIntent(context, callLog, "com.zenrimex.cyvabex.ACTION_CALL_AUDIO"),
                                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                            );
                            notificationBuilder.addAction(new NotifyActionBuilder(0, pendingIntent, context.getResources().getString(2132018623)).build());

                            // A second counter value, distinct from the audio action's, for the
                            // video action.
                            int videoNotificationId = CallNotificationHelper.notificationIdCounter.incrementAndGet();
                            pendingIntent = PendingIntent.getActivity(
                                    context,
                                    videoNotificationId,
                                    IntermediateJumpEmptyActivity.createIntent(context, callLog, "com.zenrimex.cyvabex.ACTION_CALL_VIDEO"),
                                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                            );
                            notificationBuilder.addAction(new NotifyActionBuilder(0, pendingIntent, context.getResources().getString(2132018591)).build());

                            // Third action, after audio and video; actions are added in this
                            // order.
                            notificationBuilder.addAction(CallNotificationHelper.createReplyAction(context, callLog));

                            // Only this branch passes the caller's quiet flag to flag 8; every
                            // other branch below passes false.
                            notificationBuilder.setFlag(8, quiet);
                            notificationBuilder.setLargeIcon(contactIcon.j(context));

                            // The log's uid is passed with a constant that differs for each branch
                            // (190729 here, 190730 to 190734 below), so notifications from
                            // different branches for the same uid are posted under different
                            // values.
                            NotificationPoster.post(new PostContext(context), callLog.getUid(), 190729, notificationBuilder.build());
                            LogUtils.printLog(3, "JTNotification.Call", "notify " + callLog.getUid() + " ok");
                        }
                    } catch (Throwable throwable) {
                        // mainRealm cannot be null here because it was dereferenced in the try,
                        // but the check lets the close run without a second exception; a failing
                        // close is attached to the original throwable as suppressed.
                        if (mainRealm != null) {
                            try {
                                mainRealm.close();
                            } catch (Throwable throwable2) {
                                throwable.addSuppressed(throwable2);
                            }
                        }
                        throw throwable;
                    }
                    // Normal-path close; reached only when the try block completed without
                    // throwing.
                    mainRealm.close();
                } else {
                    // Shared by the TalkiePodsControl branch, where it ends up holding the last
                    // description text; it starts empty.
                    String talkieBody = "";
                    // A non-call log whose state is 109 gets a reminder notification regardless of
                    // its type, ahead of the type checks below.
                    if (callLog.getState() == 109) {
                        int accentColor = CallNotificationHelper.accentColor;
                        Person contact = Person.fromCallLog(callLog);
                        IconCompat contactIcon = CallNotificationHelper.getPersonIcon(context, contact);
                        PersonInfo contactInfo = CallNotificationHelper.buildPersonInfo(context, contact, contactIcon);

                        Realm mainRealm = CallTypeMapper.openRealm();
                        try {
                            mainRealm.refresh();

                            // The title comes from CallFriendSync.getEntryName using the same
                            // refreshed Realm, not from a conversation record.
                            String title = CallFriendSync.getEntryName(mainRealm, callLog);
                            String body = context.getResources().getString(2132019284);
                            ChatStyle messagingStyle = new ChatStyle(contactInfo);
                            messagingStyle.addMessage(new ChatMessage(body, callLog.getTimestamp(), contactInfo));

                            // Grouping only drops the style here; no count is added to the title
                            // because this branch posts a single fixed message.
                            if (NotificationGrouping.isGroupingEnabled()) {
                                messagingStyle = null;
                            }

                            NotifyBuilder notificationBuilder = CallNotificationHelper.createBuilder(
                                    context,
                                    0,
                                    title,
                                    body,
                                    callLog.getTimestamp()
                            );
                            // The category is reminder rather than call, and no call or reply
                            // actions are added.
                            notificationBuilder.category = "reminder";
                            notificationBuilder.setStyle(messagingStyle);
                            notificationBuilder.contentIntent = CallNotificationHelper.createOpenActivityIntent(context, callLog);
                            notificationBuilder.setFlag(8, false);
                            notificationBuilder.setLargeIcon(contactIcon.j(context));

                            // Logs the IMDN id, while the notification itself is keyed by the uid.
                            NotificationPoster.post(new PostContext(context), callLog.getUid(), 190734, notificationBuilder.build());
                            LogUtils.printLog(3, "JTNotification.Failed", "notify " + callLog.getImdnId() + " ok");
                        } catch (Throwable throwable) {
                            if (mainRealm != null) {
                                try {
                                    mainRealm.close();
                                } catch (Throwable throwable2) {
                                    throwable.addSuppressed(throwable2);
                                }
                            }
                            throw throwable;
                        }
                        mainRealm.close();
                    } else if (BuildFlags.kidsControlEnabled && Intrinsics.areEqual(callLog.realmGet$type(), "SensitivityControl")) {
                        int accentColor = CallNotificationHelper.accentColor;
                        Person contact = Person.fromCallLog(callLog);
                        IconCompat contactIcon = CallNotificationHelper.getPersonIcon(context, contact);
                        PersonInfo contactInfo = CallNotificationHelper.buildPersonInfo(context, contact, contactIcon);

                        Realm mainRealm = CallTypeMapper.openRealm();
                        try {
                            mainRealm.refresh();

                            // Reads every stored log for the same uid and type whose readState
                            // equals 0, with timestamp and Sort.ASCENDING passed for ordering, so
                            // the notification shows all pending items, not just the new one.
                            RealmQuery query = mainRealm.where(CallLog.class);
                            query.l("uid", callLog.getUid(), Case.SENSITIVE);
                            query.h(unreadState, "readState");
                            query.l("type", "SensitivityControl", Case.SENSITIVE);
                            query.M("timestamp", Sort.ASCENDING);
                            QueryResults historyResults = query.m();
                            // An empty result posts nothing, for example when the triggering log
                            // was already stored with a non-zero readState.
                            if (!historyResults.isEmpty()) {
                                String title = CallFriendSync.getEntryName(mainRealm, callLog);
                                ChatStyle messagingStyle = new ChatStyle(contactInfo);
                                String body = "";
                                // Each result adds one message to the style; body is overwritten
                                // each time, so it ends as the description of the last log
                                // iterated. With three unread logs, the style holds three messages
                                // and the content text is the third.
                                ResultIterator itImpl = new RealmIteratorImpl(historyResults);
                                while (true) {
                                    if (!itImpl.hasNext()) {
                                        break;
                                    }
                                    CallLog eachLog = (CallLog) itImpl.next();
                                    body = CallLogTextFormatter2.getCallLogDescriptionString(context, eachLog);
                                    messagingStyle.addMessage(new ChatMessage(body, eachLog.getTimestamp(), contactInfo));
                                }
                                // Grouping appends the result count to the title when it exceeds 1
                                // and drops the style; two unread logs give the title plus the
                                // formatted count 2.
                                if (NotificationGrouping.isGroupingEnabled()) {
                                    int sameTypeCallLogCount = historyResults.size();
                                    if (sameTypeCallLogCount > 1) {
                                        title = title + context.getString(2132018775, Integer.toString(sameTypeCallLogCount));
                                    }
                                    messagingStyle = null;
                                }
                                NotifyBuilder notificationBuilder = CallNotificationHelper.createBuilder(
                                        context,
                                        0,
                                        title,
                                        body,
                                        callLog.getTimestamp()
                                );
                                notificationBuilder.category = "msg";
                                notificationBuilder.setStyle(messagingStyle);
                                // With grouping off and more than one result, the result count is
                                // shown as info text; a single result shows none.
                                notificationBuilder.infoText = NotifyBuilder.limitText(messagingStyle != null && historyResults.size() > 1
                                        ? Integer.toString(historyResults.size()) : null);
                                notificationBuilder.contentIntent = CallNotificationHelper.createOpenActivityIntent(context, callLog);
                                notificationBuilder.setFlag(8, false);
                                notificationBuilder.setLargeIcon(contactIcon.j(context));

                                // Posted under 190730 with the uid; the other control types use
                                // 190731, 190732 and 190733.
                                NotificationPoster.post(new PostContext(context), callLog.getUid(), 190730, notificationBuilder.build());
                                LogUtils.printLog(3, "JTNotification.Sensitive", "notify " + callLog.getImdnId() + " ok");
                            }
                        } catch (Throwable throwable) {
                            if (mainRealm != null) {
                                try {
                                    mainRealm.close();
                                } catch (Throwable throwable2) {
                                    throwable.addSuppressed(throwable2);
                                }
                            }
                            throw throwable;
                        }
                        mainRealm.close();
                    } else if (BuildFlags.kidsControlEnabled && Intrinsics.areEqual(callLog.realmGet$type(), "kidsFriendControl")) {
                        int accentColor = CallNotificationHelper.accentColor;
                        Person contact = Person.fromCallLog(callLog);
                        IconCompat contactIcon = CallNotificationHelper.getPersonIcon(context, contact);
                        PersonInfo contactInfo = CallNotificationHelper.buildPersonInfo(context, contact, contactIcon);

                        Realm mainRealm = CallTypeMapper.openRealm();
                        try {
                            mainRealm.refresh();

                            // The type in this query must match the type tested in the branch
                            // condition, or the triggering log itself would be excluded.
                            RealmQuery query = mainRealm.where(CallLog.class);
                            query.l("uid", callLog.getUid(), Case.SENSITIVE);
                            query.h(unreadState, "readState");
                            query.l("type", "kidsFriendControl", Case.SENSITIVE);
                            query.M("timestamp", Sort.ASCENDING);
                            QueryResults historyResults = query.m();
                            if (!historyResults.isEmpty()) {
                                String title = CallFriendSync.getEntryName(mainRealm, callLog);
                                ChatStyle messagingStyle = new ChatStyle(contactInfo);
                                String body = "";
                                ResultIterator itImpl = new RealmIteratorImpl(historyResults);
                                while (true) {
                                    if (!itImpl.hasNext()) {
                                        break;
                                    }
                                    CallLog eachLog = (CallLog) itImpl.next();
                                    body = CallLogTextFormatter2.getCallLogDescriptionString(context, eachLog);
                                    messagingStyle.addMessage(new ChatMessage(body, eachLog.getTimestamp(), contactInfo));
                                }
                                if (NotificationGrouping.isGroupingEnabled()) {
                                    int sameTypeCallLogCount = historyResults.size();
                                    if (sameTypeCallLogCount > 1) {
                                        title = title + context.getString(2132018775, Integer.toString(sameTypeCallLogCount));
                                    }
                                    messagingStyle = null;
                                }
                                NotifyBuilder notificationBuilder = CallNotificationHelper.createBuilder(
                                        context,
                                        0,
                                        title,
                                        body,
                                        callLog.getTimestamp()
                                );
                                notificationBuilder.category = "msg";
                                notificationBuilder.setStyle(messagingStyle);
                                notificationBuilder.infoText = NotifyBuilder.limitText(messagingStyle != null && historyResults.size() > 1
                                        ? Integer.toString(historyResults.size()) : null);
                                notificationBuilder.contentIntent = CallNotificationHelper.createOpenActivityIntent(context, callLog);
                                notificationBuilder.setFlag(8, false);
                                notificationBuilder.setLargeIcon(contactIcon.j(context));

                                // The log tag differs per control type, which tells apart in logs
                                // which branch posted.
                                NotificationPoster.post(new PostContext(context), callLog.getUid(), 190731, notificationBuilder.build());
                                LogUtils.printLog(3, "JTNotification.KidsFriendControl", "notify " + callLog.getImdnId() + " ok");
                            }
                        } catch (Throwable throwable) {
                            if (mainRealm != null) {
                                try {
                                    mainRealm.close();
                                } catch (Throwable throwable2) {
                                    throwable.addSuppressed(throwable2);
                                }
                            }
                            throw throwable;
                        }
                        mainRealm.close();
                    } else if (BuildFlags.kidsControlEnabled && Intrinsics.areEqual(callLog.realmGet$type(), "kidsParentControl")) {
                        int accentColor = CallNotificationHelper.accentColor;
                        Person contact = Person.fromCallLog(callLog);
                        IconCompat contactIcon = CallNotificationHelper.getPersonIcon(context, contact);
                        PersonInfo contactInfo = CallNotificationHelper.buildPersonInfo(context, contact, contactIcon);

                        Realm mainRealm = CallTypeMapper.openRealm();
                        try {
                            mainRealm.refresh();

                            RealmQuery query = mainRealm.where(CallLog.class);
                            query.l("uid", callLog.getUid(), Case.SENSITIVE);
                            query.h(unreadState, "readState");
                            query.l("type", "kidsParentControl", Case.SENSITIVE);
                            query.M("timestamp", Sort.ASCENDING);
                            QueryResults historyResults = query.m();
                            if (!historyResults.isEmpty()) {
                                String title = CallFriendSync.getEntryName(mainRealm, callLog);
                                ChatStyle messagingStyle = new ChatStyle(contactInfo);
                                String body = "";
                                ResultIterator itImpl = new RealmIteratorImpl(historyResults);
                                while (true) {
                                    if (!itImpl.hasNext()) {
                                        break;
                                    }
                                    CallLog eachLog = (CallLog) itImpl.next();
                                    body = CallLogTextFormatter2.getCallLogDescriptionString(context, eachLog);
                                    messagingStyle.addMessage(new ChatMessage(body, eachLog.getTimestamp(), contactInfo));
                                }
                                if (NotificationGrouping.isGroupingEnabled()) {
                                    int sameTypeCallLogCount = historyResults.size();
                                    if (sameTypeCallLogCount > 1) {
                                        title = title + context.getString(2132018775, Integer.toString(sameTypeCallLogCount));
                                    }
                                    messagingStyle = null;
                                }
                                NotifyBuilder notificationBuilder = CallNotificationHelper.createBuilder(
                                        context,
                                        0,
                                        title,
                                        body,
                                        callLog.getTimestamp()
                                );
                                notificationBuilder.category = "msg";
                                notificationBuilder.setStyle(messagingStyle);
                                notificationBuilder.infoText = NotifyBuilder.limitText(messagingStyle != null && historyResults.size() > 1
                                        ? Integer.toString(historyResults.size()) : null);
                                notificationBuilder.contentIntent = CallNotificationHelper.createOpenActivityIntent(context, callLog);
                                notificationBuilder.setFlag(8, false);
                                notificationBuilder.setLargeIcon(contactIcon.j(context));

                                // Posted under 190732 with the uid.
                                NotificationPoster.post(new PostContext(context), callLog.getUid(), 190732, notificationBuilder.build());
                                LogUtils.printLog(3, "JTNotification.KidsParentControl", "notify " + callLog.getImdnId() + " ok");
                            }
                        } catch (Throwable throwable) {
                            if (mainRealm != null) {
                                try {
                                    mainRealm.close();
                                } catch (Throwable throwable2) {
                                    throwable.addSuppressed(throwable2);
                                }
                            }
                            throw throwable;
                        }
                        mainRealm.close();
                    } else if (BuildFlags.kidsControlEnabled && Intrinsics.areEqual(callLog.realmGet$type(), "TalkiePodsControl")) {
                        int accentColor = CallNotificationHelper.accentColor;
                        Person contact = Person.fromCallLog(callLog);
                        IconCompat contactIcon = CallNotificationHelper.getPersonIcon(context, contact);
                        PersonInfo contactInfo = CallNotificationHelper.buildPersonInfo(context, contact, contactIcon);

                        Realm mainRealm = CallTypeMapper.openRealm();
                        try {
                            mainRealm.refresh();

                            RealmQuery query = mainRealm.where(CallLog.class);
                            query.l("uid", callLog.getUid(), Case.SENSITIVE);
                            query.h(unreadState, "readState");
                            query.l("type", "TalkiePodsControl", Case.SENSITIVE);
                            query.M("timestamp", Sort.ASCENDING);
                            QueryResults historyResults = query.m();
                            if (!historyResults.isEmpty()) {
                                String title = CallFriendSync.getEntryName(mainRealm, callLog);
                                ChatStyle messagingStyle = new ChatStyle(contactInfo);
                                ResultIterator itImpl = new RealmIteratorImpl(historyResults);
                                while (true) {
                                    if (!itImpl.hasNext()) {
                                        break;
                                    }
                                    CallLog eachLog = (CallLog) itImpl.next();
                                    // talkieBody keeps the last description and becomes the
                                    // notification's content text.
                                    talkieBody = CallLogTextFormatter2.getCallLogDescriptionString(context, eachLog);
                                    messagingStyle.addMessage(new ChatMessage(talkieBody, eachLog.getTimestamp(), contactInfo));
                                }
                                if (NotificationGrouping.isGroupingEnabled()) {
                                    int sameTypeCallLogCount = historyResults.size();
                                    if (sameTypeCallLogCount > 1) {
                                        title = title + context.getString(2132018775, Integer.toString(sameTypeCallLogCount));
                                    }
                                    messagingStyle = null;
                                }
                                NotifyBuilder notificationBuilder = CallNotificationHelper.createBuilder(
                                        context,
                                        0,
                                        title,
                                        talkieBody,
                                        callLog.getTimestamp()
                                );
                                notificationBuilder.category = "msg";
                                notificationBuilder.setStyle(messagingStyle);
                                notificationBuilder.infoText = NotifyBuilder.limitText(messagingStyle != null && historyResults.size() > 1
                                        ? Integer.toString(historyResults.size()) : null);
                                notificationBuilder.contentIntent = CallNotificationHelper.createOpenActivityIntent(context, callLog);
                                notificationBuilder.setFlag(8, false);
                                notificationBuilder.setLargeIcon(contactIcon.j(context));

                                // Posted under 190733 with the uid.
                                NotificationPoster.post(new PostContext(context), callLog.getUid(), 190733, notificationBuilder.build());
                                LogUtils.printLog(3, "JTNotification.KidsTalkiePodsControl", "notify " + callLog.getImdnId() + " ok");
                            }
                        } catch (Throwable throwable) {
                            if (mainRealm != null) {
                                try {
                                    mainRealm.close();
                                } catch (Throwable throwable2) {
                                    throwable.addSuppressed(throwable2);
                                }
                            }
                            throw throwable;
                        }
                        mainRealm.close();
                    } else {
                        // Fallback for every other non-call log, including control types when the
                        // build flag is off; the quiet flag and TalkieHelper.talkieActive are
                        // passed through.
                        CallNotificationHelper.showMessageNotification(context, callLog, quiet, TalkieHelper.talkieActive);
                    }
                }
                return;
            // Ringtone or vibration job; see playRingtone for the argument roles.
            case 2:
                playRingtone();
                return;
            // Notification delegate job; see configureNotificationDelegate.
            case 3:
                configureNotificationDelegate();
                return;
            default:
                // Drains a SerialTaskGroup: every queued ReleaseTask runs in order, then the final
                // task passed in secondary.
                SerialTaskGroup holder = (SerialTaskGroup) primary;
                boolean checkSemaphore = flag;
                ReleaseTask finalReleaseTask = (ReleaseTask) secondary;
                try {
                    // When the group is already released and the flag is set, the whole job is
                    // skipped, neither the queue nor the final task runs; with the flag false,
                    // work continues even after release.
                    synchronized (holder.lock) {
                        if (holder.released) {
                            if (checkSemaphore) {
                                return;
                            }
                        }
                    }

                    // Each task is polled under the group lock but run outside it, so a running
                    // task can enqueue more work without deadlocking; the loop ends when poll
                    // returns null.
                    while (true) {
                        ReleaseTask queuedTask;
                        synchronized (holder.lock) {
                            queuedTask = (ReleaseTask) holder.taskQueue.poll();
                        }
                        if (queuedTask == null) {
                            break;
                        }
                        // An exception from a queued task leaves the loop, so later queued tasks
                        // and the final task do not run in this pass.
                        queuedTask.run();
                    }

                    // Runs only after the queue was found empty.
                    finalReleaseTask.run();

                } catch (Exception exception) {
                    // Any Exception from the tasks is handed to the group instead of escaping
                    // run(); Errors are not caught.
                    holder.reportError(exception);
                }
                return;

        }
    }

    /**
     * Picks a ringtone URI for the person, then plays it looped through the handler's shared
     * MediaPlayer. With flag true it follows the device ringer mode (incoming ringing); with flag
     * false it always plays on the voice call stream (outgoing ringing).
     */
    private void playRingtone() {
        CallUiHandler realTarget = (CallUiHandler) primary;
        Person person = (Person) secondary;
        boolean useSpeaker = flag;
        // Stays null unless a group or friend ringtone URL is found below.
        Uri ringtoneUri = null;
        if (person != null) {
            // A person uid that passes the dash-id check reads its group's ringtone URL. A uid
            // that passes the underscore-id check reads the friend's ringtone URL as the source. Any
            // other uid, a null person, or an empty URL falls back to the default call sound.
            if (MtcExtUtils.isNineNineDashId(person.uid)) {
                // The Realm is closed in the catch before rethrowing and again after normal
                // completion, so it is closed on both paths.
                Realm realm = RealmHelper.getInstance();
                try {
                    String groupId = person.uid;
                    RealmQuery query = realm.where(ServerGroup.class);
                    query.l("id", groupId, Case.SENSITIVE);
                    ServerGroup serverGroup = (ServerGroup) ListUtils.firstOrNull(query.m());
                    // Each link of the chain is checked, so a missing group, missing ringtone
                    // object or empty URL all leave ringtoneUri null.
                    if (serverGroup != null && serverGroup.getNotificationRingtone() != null && !TextUtils.isEmpty(serverGroup.getNotificationRingtone().getUrl())) {
                        ringtoneUri = Uri.parse(serverGroup.getNotificationRingtone().getUrl());
                    }
                } catch (Throwable throwable) {
                    try {
                        realm.close();
                    } catch (Throwable throwable2) {
                        throwable.addSuppressed(throwable2);
                    }
                    throw throwable;
                }
                realm.close();
            } else if (MtcExtUtils.isNineNineUnderscoreId(person.uid)) {
                Realm realm = RealmHelper.getInstance();
                try {
                    // The false argument is passed to findOrCreateServerFriend as given. This
                    // branch still checks for a null result before reading the ringtone.
                    ServerFriend serverFriend = ServerFriendUtils.findOrCreateServerFriend(realm, person, false);
                    if (serverFriend != null && serverFriend.getCallRingtone() != null && !TextUtils.isEmpty(serverFriend.getCallRingtone().getUrl())) {
                        ringtoneUri = Uri.parse(serverFriend.getCallRingtone().getUrl());
                    }
                } catch (Throwable throwable) {
                    try {
                        realm.close();
                    } catch (Throwable throwable2) {
                        throwable.addSuppressed(throwable2);
                    }
                    throw throwable;
                }
                realm.close();
            }
        }
        // Any case that found no URL plays the shared default call ringtone URI.
        if (ringtoneUri == null) {
            ringtoneUri = com.cyvabex.ui.NotificationHelper.sCallRingtoneUri;
        }
        // The holder is created on first use and kept on the handler, so the player and vibrator
        // survive between calls.
        if (realTarget.ringtoneHolder == null) {
            realTarget.ringtoneHolder = new RingHolder();
        }
        // If the shared player is already playing, this call returns without changing sound or
        // vibration, so a repeated ring request does not restart the ringtone.
        MediaPlayer currentPlayer = (MediaPlayer) realTarget.ringtoneHolder.lock;
        if (currentPlayer != null && currentPlayer.isPlaying()) {
            return;
        }
        RingHolder resourceHolder = realTarget.ringtoneHolder;
        // The incoming path respects the ringer mode; the outgoing path below does not check it.
        if (useSpeaker) {
            Application application = ActivityThreadHelper.getApplication();

            AudioManager audioManager = AudioManagerProvider.getAudioManager(application);
            // Ringer modes follow AudioManager: 0 silent, 1 vibrate, 2 normal.
            int ringerMode = audioManager.getRingerMode();
            boolean vibrateWhenRinging;
            switch (ringerMode) {
                // Silent mode neither vibrates nor plays sound.
                case 0:
                    LogUtils.printLog(3, "JTRing", "ringIncoming silent");
                    return;
                // Vibrate mode repeats RingHolder.VIBRATE_PATTERN from index 0 until cancelled and
                // plays no sound; the Vibrator is fetched once and cached in the holder.
                case 1:
                    LogUtils.printLog(3, "JTRing", "ringIncoming vibrate");
                    if ((Vibrator) resourceHolder.target == null) {
                        resourceHolder.target = AudioManagerProvider.getVibrator(application);
                    }
                    ((Vibrator) resourceHolder.target).vibrate(RingHolder.VIBRATE_PATTERN, 0);
                    return;
                // Normal mode vibrates if the system vibrate-when-ringing setting is 1 or the
                // ringer should vibrate, then plays the ringtone.
                case 2:
                    try {
                        // A missing setting is treated as off rather than aborting the ring.
                        vibrateWhenRinging = Settings.System.getInt(application.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING) == 1;
                    } catch (Settings.SettingNotFoundException e) {
                        LogUtils.e("JTRing", "ringIncoming VIBRATE_WHEN_RINGING not found", e);
                        vibrateWhenRinging = false;
                    }
                    // The non-short-circuit | evaluates shouldVibrate even when the setting is
                    // already on; either source being true starts the repeating vibration.
                    if (vibrateWhenRinging | audioManager.shouldVibrate(AudioManager.VIBRATE_TYPE_RINGER)) {
                        LogUtils.printLog(3, "JTRing", "ringIncoming normal, vibrate on");
                        if ((Vibrator) resourceHolder.target == null) {
                            resourceHolder.target = AudioManagerProvider.getVibrator(application);
                        }
                        ((Vibrator) resourceHolder.target).vibrate(RingHolder.VIBRATE_PATTERN, 0);
                    } else {
                        LogUtils.printLog(3, "JTRing", "ringIncoming normal, vibrate off");
                    }
                    // The current audio mode is saved in the holder before it is switched, so code
                    // that stops the ring can restore it.
                    resourceHolder.mode = audioManager.getMode();
                    // Switches the audio mode to 1, which is AudioManager.MODE_RINGTONE.
                    AudioRouteManager.setAudioMode(audioManager, 1);
                    // A reused player is stopped if playing and then reset, because setDataSource
                    // is only accepted in the idle state.
                    if (((MediaPlayer) resourceHolder.lock) == null) {
                        resourceHolder.lock = new MediaPlayer();
                    } else {
                        if (((MediaPlayer) resourceHolder.lock).isPlaying()) {
                            ((MediaPlayer) resourceHolder.lock).stop();
                            LogUtils.printLog(3, "JTRing", "ringIncoming mediaPlayer stop");
                        }
                        ((MediaPlayer) resourceHolder.lock).reset();
                    }
                    ((MediaPlayer) resourceHolder.lock).setLooping(true);
                    ((MediaPlayer) resourceHolder.lock).setAudioStreamType(2);
                    // The player loops on stream type 2 (STREAM_RING). A failure in setDataSource,
                    // prepare or start is logged and swallowed; vibration started above keeps
                    // running and the saved audio mode stays in the holder.
                    try {
                        ((MediaPlayer) resourceHolder.lock).setDataSource(application, ringtoneUri);
                        ((MediaPlayer) resourceHolder.lock).prepare();
                        ((MediaPlayer) resourceHolder.lock).start();
                        // The volume reads only feed the log line and do not change playback.
                        int volume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
                        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
                        // The minimum stream volume is read only on Android P and later, because
                        // AudioManager gained that query in API 28.
                        if (BuildVersion.isAtLeast(Build.VERSION_CODES.P)) {
                            int minVolume = PlatformCompat2.getMinRingVolume(audioManager);
                            LogUtils.printLog(3, "JTRing", "ringIncoming mediaPlayer start:" + ringtoneUri + ", volume is " + volume + " in [" + minVolume + ", " + maxVolume + "]");
                        } else {
                            LogUtils.printLog(3, "JTRing", "ringIncoming mediaPlayer start:" + ringtoneUri + ", volume is " + volume + ", max volume is " + maxVolume);
                        }
                        return;
                    } catch (Throwable throwable) {
                        LogUtils.e("JTRing", "ringIncoming fail", throwable);
                        return;
                    }
                // An unknown ringer mode is logged with its value and nothing plays.
                default:
                    Helpers.logWithCode("ringIncoming unknown:", ringerMode, 3, "JTRing");
                    return;
            }
        } else {
            // The outgoing path does not vibrate, check the ringer mode or change the audio mode;
            // it reuses or creates the player the same way, on stream type 0 (STREAM_VOICE_CALL).
            Application application = ActivityThreadHelper.getApplication();
            if (((MediaPlayer) resourceHolder.lock) == null) {
                resourceHolder.lock = new MediaPlayer();
            } else {
                if (((MediaPlayer) resourceHolder.lock).isPlaying()) {
                    ((MediaPlayer) resourceHolder.lock).stop();

                    LogUtils.printLog(3, "JTRing", "ringOutgoing mediaPlayer stop");
                }
                ((MediaPlayer) resourceHolder.lock).reset();
            }
            ((MediaPlayer) resourceHolder.lock).setLooping(true);
            ((MediaPlayer) resourceHolder.lock).setAudioStreamType(0);
            // Errors from setting up or starting playback are logged under ringOutgoing and
            // swallowed.
            try {
                ((MediaPlayer) resourceHolder.lock).setDataSource(application, ringtoneUri);
                ((MediaPlayer) resourceHolder.lock).prepare();
                ((MediaPlayer) resourceHolder.lock).start();
                // The voice call stream's volume and range are read only for the log line,
                // matching stream type 0 set above.
                AudioManager audioManager = AudioManagerProvider.getAudioManager(application);
                int volume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
                if (BuildVersion.isAtLeast(Build.VERSION_CODES.P)) {
                    int minVolume = PlatformCompat2.getMinVoiceCallVolume(audioManager);
                    LogUtils.printLog(3, "JTRing", "ringOutgoing mediaPlayer start:" + ringtoneUri + ", stream type is 0, volume is " + volume + " in [" + minVolume + ", " + maxVolume + "]");
                } else {
                    LogUtils.printLog(3, "JTRing", "ringOutgoing mediaPlayer start:" + ringtoneUri + ", stream type is 0, volume is " + volume + ", max volume is " + maxVolume);
                }
                return;
            } catch (Throwable throwable) {
                LogUtils.e("JTRing", "ringOutgoing fail", throwable);
                return;
            }
        }
    }

    /**
     * Records that proxy notifications were set up, then turns the notification delegate on or
     * off. The TaskCompletionSource is completed with null in every case, including the early
     * return and any exception.
     */
    private void configureNotificationDelegate() {
        Context context = (Context) primary;
        TaskCompletionSource<Void> taskCompletionSource = (TaskCompletionSource<Void>) secondary;
        boolean enable = flag;
        try {
            // Work is done only when the Binder calling uid equals this app's uid; any other
            // caller gets an error log, while the task is still completed by the finally block.
            if (Binder.getCallingUid() != context.getApplicationInfo().uid) {
                Log.e("FirebaseMessaging", "error configuring notification delegate for package " + context.getPackageName());
                // finally block will handle trySetResult(null)
                return;
            }

            // The initialized flag is written before the delegate changes, so it is set even if
            // enabling or disabling throws afterwards.
            SharedPreferences prefs = ProxyNotificationPrefs.get(context);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean("proxy_notification_initialized", true);
            edit.apply();

            NotificationManager systemService = context.getSystemService(NotificationManager.class);
            // Enabling always calls enableProxy; disabling removes the delegate only when it is
            // currently com.google.android.gms, so a delegate set to another package is left
            // untouched.
            if (enable) {
                NotificationProxyHelper.enableProxy(systemService);
            } else {
                // getNotificationDelegate is a NotificationManager method from API 29.
                String delegate = systemService.getNotificationDelegate();
                String gmsPackage = "com.google.android.gms";
                if (gmsPackage.equals(delegate)) {
                    NotificationProxyHelper.disableProxy(systemService);
                }
            }

        } finally {
            // trySetResult does not throw if the task is already complete, so this finally block
            // cannot replace an exception from the try.
            taskCompletionSource.trySetResult(null);
        }
    }
}
