/*
 * Static helpers shared by the notification handlers. They build notification builders, action
 * buttons and broadcast PendingIntents for NotificationBroadcastReceiver, and they resolve avatar
 * bitmaps and androidx Person objects through Rx observables. Six static lists record which uids
 * currently have a notification in each category: a handler calls the matching onXxxIncrease after
 * posting and onXxxDecrease when cancelling. getNumberOfNotifications combines these lists, or the
 * active status bar notifications on M and above. This lets cancelSummaryIfEmpty remove the group
 * summary that notifyGroupSummary posts under tag "GroupSummary" and id 190730 once nothing else
 * is left.
 */
package com.zenrimex.cyvabex.notification;

import unnamed.ServerFriendUtils;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.RemoteInput;
import androidx.core.graphics.drawable.IconCompat;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogUtils;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.loader.ImageLoader;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.oss.OSSUtilsKt;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.zenrimex.cyvabex.utils.RomUtils;
import com.zenrimex.cyvabex.utils.SdkUtils;
import com.zenrimex.cyvabex.utils.ServiceUtilKt;
import com.zenrimex.cyvabex.view.AvatarView;
import com.cyvabex.R;
import com.cyvabex.ui.MtcThemeColor;
import com.cyvabex.ui.MtcUtils;
import com.cyvabex.ui.NotificationHelper;

import io.reactivex.Observable;
import io.realm.Realm;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseNotificationHandler {
    /**
     * Shared source of PendingIntent request codes; the first code handed out is 1 and each call
     * gets a new value, so PendingIntents built for different logs with the same action do not
     * collapse into one and overwrite each other's extras under FLAG_UPDATE_CURRENT.
     */
    public static final AtomicInteger sRequestCodeBase = new AtomicInteger();
    /**
     * Per-category uid lists; copy-on-write lists allow reads and updates from different threads
     * without external locking, and the onXxxIncrease methods add a uid only when it is not
     * already present.
     */
    public static final List<String> MISSED_IM = new CopyOnWriteArrayList<>();
    public static final List<String> MISSED_CALL = new CopyOnWriteArrayList<>();
    public static final List<String> FAILED_IM = new CopyOnWriteArrayList<>();
    public static final List<String> FRIEND_REQUEST = new CopyOnWriteArrayList<>();
    public static final List<String> MOMENT = new CopyOnWriteArrayList<>();
    public static final List<String> SMS = new CopyOnWriteArrayList<>();

    public static int generateRequestCode() {
        return sRequestCodeBase.incrementAndGet();
    }

    public static String getGroupContent(Context context, CallLog log) {
        StringBuilder groupBuilder = new StringBuilder();
        if (log.getState() != 112 && !"Conf".equals(log.getType())) {
            groupBuilder.append(log.getSenderName());
            groupBuilder.append(context.getString(R.string.colon_translate));
        }
        groupBuilder.append(CallLogUtils.getContentSummary(context, log));
        if (log.getState() != 112) {
            if ("AtSelf".equals(log.getType())) {
                // Each insert goes to position 0, so the pieces are inserted in reverse; for
                // sender "Ann", summary "hi" and type AtSelf, the result reads "[@" + You + "]
                // Ann" + colon + "hi".
                groupBuilder.insert(0, "] ")
                        .insert(0, context.getString(R.string.You))
                        .insert(0, "[@");
            } else if ("AtAll".equals(log.getType())) {
                groupBuilder.insert(0, "] ")
                        .insert(0, context.getString(R.string.All))
                        .insert(0, "[@");
            }
        }
        return groupBuilder.toString();
    }

    /**
     * Grouped notifications are used only on API 24 and above and never on MIUI;
     * notifyGroupSummary does nothing when this is false.
     */
    public static boolean isGroupingAvailable() {
        return SdkUtils.hasN() && !RomUtils.isMiui();
    }

    public static void notifyGroupSummary(Context context) {
        if (!isGroupingAvailable()) return;
        // The summary has no title or text and uses channel priority 1; createNotificationBuilder
        // already puts it in KEY_NOTIFICATION_GROUP, which is what lets it collapse the child
        // notifications.
        final NotificationCompat.Builder builder = createNotificationBuilder(context,
                1, null,
                null, System.currentTimeMillis())
                .setGroupSummary(true);
        // A fixed tag and id mean each call replaces the previous summary rather than adding
        // another one.
        NotificationManagerCompat.from(context).notify("GroupSummary", 190730, builder.build());
    }

    /**
     * The uid and id name the notification being removed, and getNumberOfNotifications leaves it
     * out of the count. The summary is cancelled only when no other counted notification remains.
     */
    public static void cancelSummaryIfEmpty(Context context, String uid, int id) {
        if (getNumberOfNotifications(context, uid, id) <= 0) {
            NotificationManagerCompat.from(context).cancel("GroupSummary", 190730);
        }
    }

    /**
     * Same condition as isGroupingAvailable; it decides whether createReplyAction attaches an
     * inline text field.
     */
    public static boolean isRemoteInputAvailable() {
        return SdkUtils.hasN() && !RomUtils.isMiui();
    }

    public static Observable<Bitmap> getOrgBitmap(Context context, Person person) {
        // Zipping two just() sources only delays the avatar work until subscription. The bitmap is
        // computed inside the zip function on whatever thread subscribes.
        return Observable.zip(Observable.just(context), Observable.just(person),
                (c, p) -> {
                    // An empty uid selects the shared group placeholder drawable.
                    if (TextUtils.isEmpty(p.getUid())) { // Group
                        return ImageLoader.getAvatarThumbnailBitmap(GlideApp.with(c)
                                .asBitmap()
                                .load(R.drawable.cyvabex_conf));
                    } else if (MtcExtUtils.isSystemUid(p.getUid())) {
                        return ImageLoader.getAvatarThumbnailBitmap(GlideApp.with(c)
                                .asBitmap()
                                .load(ProHelper.getInstance().getIconCyvaBexTeamResId(c)));
                    } else if (MtcExtUtils.Mtc_GroupIsValidGroupId(p.getUid())) {
                        // Valid group ids get a generated letter avatar from the display name,
                        // sized from 18dp and 52dp converted to pixels.
                        return AvatarView.createLetterAvatar(c, ExtendContextKt.dp2px(c, 18.0F), p.getDisplayName(),
                                ExtendContextKt.dp2px(c, 52.0F));
                    } else {
                        // The Realm is closed when this block ends, so the ServerFriend found here
                        // is only read inside it.
                        try (Realm realm = RealmHelper.getInstance()) {
                            ServerFriend friend = ServerFriendUtils.findOrCreateServerFriend(realm, p, true);
                            String url = null;
                            if (friend != null) {
                                url = OSSUtilsKt.guessUrl(friend.getThumbnailUrl());
                            }
                            Bitmap bitmap = null;
                            if (!TextUtils.isEmpty(url)) {
                                bitmap = ImageLoader.getAvatarThumbnailBitmap(GlideApp.with(c)
                                        .asBitmap()
                                        .onlyRetrieveFromCache(true)
                                        .load(url));
                                // On a cache miss the thumbnail is preloaded, so a later
                                // notification for the same person can find it cached; this one
                                // falls back to the generated bitmap below.
                                if (bitmap == null) {
                                    ImageLoader.applyAvatarThumbnail(GlideApp.with(c)
                                            .load(url), true).preload();
                                }
                            }
                            if (bitmap != null) return bitmap;
                            // Used when there is no URL or the image was not cached.
                            return AvatarView.createRoleBitmap(c, p.getUid(), null);
                        }
                    }
                });
    }

    @Deprecated
    public static Observable<Bitmap> getOrgBitmapWithIOTransformer(Context context, Person person) {
        // Same bitmap as getOrgBitmap, with the shared ioTransformer applied to the stream.
        return getOrgBitmap(context, person).compose(RxUtilsKt.ioTransformer());
    }

    @Deprecated
    public static Observable<androidx.core.app.Person> getOrgPerson(Context context, Person person) {
        // Pairs the loaded bitmap with a Person builder. The key is the uid, or the display name
        // when the uid is empty. System uids get the system display name string instead of their
        // own name.
        return getOrgBitmapWithIOTransformer(context, person)
                .zipWith(Observable.zip(Observable.just(context), Observable.just(person),
                        (c, p) -> new androidx.core.app.Person.Builder()
                                .setKey(TextUtils.isEmpty(p.getUid()) ? p.getDisplayName() : p.getUid())
                                .setName(MtcExtUtils.isSystemUid(p.getUid()) ?
                                        c.getString(R.string.im_system_display_name) : p.getDisplayName())),
                        (b, pb) -> pb.setIcon(IconCompat.createWithBitmap(b)).build()
                );
    }

    public static Observable<androidx.core.app.Person> getOrgPerson(Context context, Person person, Bitmap bitmap) {
        // Builds the same Person as the deprecated overload but reuses a bitmap the caller already
        // has, so no image is loaded here. The bitmap must not be null, since RxJava 2's
        // Observable.just rejects null.
        return Observable.just(new RxSource<>(context, person))
                .map(rs -> {
                    final Context c = rs.getParamX();
                    final Person p = rs.getParamY();
                    return new androidx.core.app.Person.Builder()
                            .setKey(TextUtils.isEmpty(p.getUid()) ? p.getDisplayName() : p.getUid())
                            .setName(MtcExtUtils.isSystemUid(p.getUid()) ?
                                    c.getString(R.string.im_system_display_name) : p.getDisplayName());
                })
                .zipWith(Observable.just(bitmap),
                        (pb, b) -> pb.setIcon(IconCompat.createWithBitmap(b)).build());
    }

    public static NotificationCompat.Builder createNotificationBuilder(Context context, int channelPriority,
                                                                String title, String content, long when) {
        // Every notification built here joins KEY_NOTIFICATION_GROUP, which
        // getNumberOfNotifications checks, and is cancelled when the user taps it.
        final NotificationCompat.Builder builder = NotificationHelper.createNotification(context,
                channelPriority)
                .setContentTitle(title)
                .setContentText(content)
                .setColor(MtcThemeColor.getNotificationColor(context))
                .setWhen(when)
                .setAutoCancel(true)
                .setGroup("KEY_NOTIFICATION_GROUP")
                .setSmallIcon(R.drawable.ic_notify_icon);
        // From N on, the large launcher icon is left out; handlers such as CallNotificationHandler
        // set their own avatar as the large icon afterwards.
        if (!SdkUtils.hasN()) {
            builder.setLargeIcon(MtcUtils.getLaunchIconBitmap());
        }
        return builder;
    }

    public static NotificationCompat.Action createVideoCallAction(Context context, CallLog log) {
        // The action string selects what NotificationBroadcastReceiver does for this log, and the
        // fresh request code keeps this PendingIntent separate from the others built for the same
        // log.
        PendingIntent replyPI = PendingIntent.getBroadcast(context, generateRequestCode(),
                NotificationBroadcastReceiver.generateActionIntent(context, log,
                        "com.zenrimex.cyvabex.ACTION_CALL_VIDEO"),
                MtcUtils.checkImmutablePendingIntent(PendingIntent.FLAG_UPDATE_CURRENT));
        return new NotificationCompat.Action.Builder(0,
                context.getResources().getString(R.string.Video_call),
                replyPI)
                .build();
    }

    public static NotificationCompat.Action createAudioCallAction(Context context, CallLog log) {
        PendingIntent replyPI = PendingIntent.getBroadcast(context, generateRequestCode(),
                NotificationBroadcastReceiver.generateActionIntent(context, log,
                        "com.zenrimex.cyvabex.ACTION_CALL_AUDIO"),
                MtcUtils.checkImmutablePendingIntent(PendingIntent.FLAG_UPDATE_CURRENT));
        return new NotificationCompat.Action.Builder(0,
                context.getResources().getString(R.string.Voice_call),
                replyPI)
                .build();
    }

    public static NotificationCompat.Action createMarkAsReadAction(Context context, CallLog log) {
        PendingIntent replyPI = PendingIntent.getBroadcast(context, generateRequestCode(),
                NotificationBroadcastReceiver.generateActionIntent(context, log,
                        "com.zenrimex.cyvabex.ACTION_MARK_AS_READ"),
                MtcUtils.checkImmutablePendingIntent(PendingIntent.FLAG_UPDATE_CURRENT));
        return new NotificationCompat.Action.Builder(0,
                context.getResources().getString(R.string.Mark_as_read),
                replyPI)
                .build();
    }

    public static NotificationCompat.Action createReplyAction(Context context, CallLog log) {
        // Unlike the other actions, the flag is passed straight through here, without
        // checkImmutablePendingIntent.
        PendingIntent replyPI = PendingIntent.getBroadcast(context, generateRequestCode(),
                NotificationBroadcastReceiver.generateActionIntent(context, log,
                        "com.zenrimex.cyvabex.ACTION_REPLY"), PendingIntent.FLAG_UPDATE_CURRENT);
        if (isRemoteInputAvailable()) {
            // Text typed into the inline field is returned to the receiver under the key
            // "key_reply_result".
            RemoteInput remoteInput = new RemoteInput.Builder("key_reply_result")
                    .setLabel(context.getResources().getString(R.string.Message))
                    .build();

            return new NotificationCompat.Action.Builder(0,
                    context.getResources().getString(R.string.Reply),
                    replyPI)
                    .addRemoteInput(remoteInput)
                    .build();
        } else {
            // Without inline input, the button is labelled Message and only fires the reply
            // intent.
            return new NotificationCompat.Action.Builder(0,
                    context.getResources().getString(R.string.Message),
                    replyPI)
                    .build();
        }
    }

    public static PendingIntent createOpenPendingIntent(Context context, CallLog log) {
        return PendingIntent.getBroadcast(context, generateRequestCode(),
                NotificationBroadcastReceiver.generateActionIntent(context, log, "com.zenrimex.cyvabex.ACTION_OPEN"),
                MtcUtils.checkImmutablePendingIntent(PendingIntent.FLAG_UPDATE_CURRENT));
    }

    public static PendingIntent createDeleteNotificationPendingIntent(Context context, CallLog log) {
        return PendingIntent.getBroadcast(context, generateRequestCode(),
                NotificationBroadcastReceiver.generateActionIntent(context, log,
                        "com.zenrimex.cyvabex.ACTION_DELETE_NOTIFICATION"),
                MtcUtils.checkImmutablePendingIntent(PendingIntent.FLAG_UPDATE_CURRENT));
    }

    public static NotificationCompat.Action createAnswerCallAction(Context context, CallLog log) {
        PendingIntent answerCallPI = PendingIntent.getBroadcast(context, generateRequestCode(),
                NotificationBroadcastReceiver.generateActionIntent(context, log,
                        "com.zenrimex.cyvabex.ACTION_ANSWER_CALL"),
                MtcUtils.checkImmutablePendingIntent(PendingIntent.FLAG_UPDATE_CURRENT));
        return new NotificationCompat.Action.Builder(0,
                context.getString(R.string.Answer),
                answerCallPI)
                .build();
    }

    public static NotificationCompat.Action createRejectCallAction(Context context, CallLog log) {
        PendingIntent rejectCallPI = PendingIntent.getBroadcast(context, generateRequestCode(),
                NotificationBroadcastReceiver.generateActionIntent(context, log,
                        "com.zenrimex.cyvabex.ACTION_REJECT_CALL"),
                MtcUtils.checkImmutablePendingIntent(PendingIntent.FLAG_UPDATE_CURRENT));
        return new NotificationCompat.Action.Builder(0,
                context.getString(R.string.Decline),
                rejectCallPI)
                .build();
    }

    public static int getNumberOfNotifications(Context context, String uid, int id) {
        // Starts from the tracked list sizes, minus one when the uid is in the list that matches
        // the given id. FAILED_IM is counted but never subtracted, and id 190737 has no list check
        // here.
        int number = MISSED_CALL.size() + MISSED_IM.size() + FAILED_IM.size()
                + FRIEND_REQUEST.size() + MOMENT.size() + SMS.size();
        boolean hasUid = !TextUtils.isEmpty(uid);
        if (hasUid && ((id == 190732 && MISSED_CALL.contains(uid))
                || (id == 190731 && MISSED_IM.contains(uid))
                || (id == 190741 && FRIEND_REQUEST.contains(uid))
                || (id == 190742 && MOMENT.contains(uid))
                || (id == 190743 && SMS.contains(uid)))) {
            number--;
        }
        // On M and above, the active status bar notifications replace the list estimate. If
        // reading them fails or returns null, the list estimate is returned instead.
        if (SdkUtils.hasM()) {
            NotificationManager manager = ServiceUtilKt.getNotificationManager(context);
            StatusBarNotification[] activeNotifications = null;
            try {
                activeNotifications = manager.getActiveNotifications();
            } catch (Exception e) {
                LogUtils.e("BaseNotificationHandler", "getActiveNotifications fail", e);
            }
            if (activeNotifications == null) return number;
            // Count the active grouped notifications, leaving out the one being removed
            number = activeNotifications.length;
            for (StatusBarNotification sbn : activeNotifications) {
                // Example: active notifications are the summary (id 190730), a call for "a"
                // (190732) and an IM for "b" (190731), and the call is "a" with id 190732. The
                // count starts at 3, drops to 2 because 190730 is not in the id set, and drops to
                // 1 for the matching tag and id. The result is 1, so the summary stays.
                if (!("KEY_NOTIFICATION_GROUP".equals(sbn.getNotification().getGroup())
                        && (sbn.getId() == 190732
                        || sbn.getId() == 190731
                        || sbn.getId() == 190737
                        || sbn.getId() == 190741
                        || sbn.getId() == 190742
                        || sbn.getId() == 190743))
                        || (hasUid && sbn.getId() == id && uid.equals(sbn.getTag()))) {
                    number--;
                }
            }
        }
        return number;
    }

    public static void cancelAll(Context context) {
        // The lists are cleared before the system cancel, so the counters reset even when that
        // cancel throws.
        MISSED_IM.clear();
        MISSED_CALL.clear();
        FAILED_IM.clear();
        FRIEND_REQUEST.clear();
        MOMENT.clear();
        SMS.clear();
        try {
            NotificationManagerCompat.from(context).cancelAll();
        } catch (SecurityException e) {
            // A SecurityException from the system is reported together with the process name
            // instead of reaching the caller.
            LogUtils.post("Cancel all notification fail, " + MtcUtils.getProcessName(context));
        }
    }

    public static void onMissedIMIncrease(String uid) {
        // Skips uids already present, so a conversation with several missed messages counts once.
        if (MISSED_IM.contains(uid)) {
            return;
        }
        MISSED_IM.add(uid);
    }

    public static void onMissedIMDecrease(String uid) {
        // Removes the first occurrence only; a uid that is not in the list leaves it unchanged.
        MISSED_IM.remove(uid);
    }

    public static void onMissedCallIncrease(String uid) {
        // Each uid appears at most once, however many missed calls are posted for it.
        if (MISSED_CALL.contains(uid)) {
            return;
        }
        MISSED_CALL.add(uid);
    }

    public static void onMissedCallDecrease(String uid) {
        MISSED_CALL.remove(uid);
    }

    public static void onFailedIMIncrease(String uid) {
        // Same once-per-uid rule as the other categories; FAILED_IM still adds to the first total
        // in getNumberOfNotifications.
        if (FAILED_IM.contains(uid)) {
            return;
        }
        FAILED_IM.add(uid);
    }

    public static void onFailedIMDecrease(String uid) {
        FAILED_IM.remove(uid);
    }

    public static void onFriendRequestIncrease(String uid) {
        if (FRIEND_REQUEST.contains(uid)) {
            return;
        }
        FRIEND_REQUEST.add(uid);
    }

    public static void onFriendRequestDecrease(String uid) {
        FRIEND_REQUEST.remove(uid);
    }

    public static void onMomentIncrease(String uid) {
        if (MOMENT.contains(uid)) {
            return;
        }
        MOMENT.add(uid);
    }

    public static void onMomentDecrease(String uid) {
        MOMENT.remove(uid);
    }

    public static void onSmsIncrease(String uid) {
        if (SMS.contains(uid)) {
            return;
        }
        SMS.add(uid);
    }

    public static void onSmsDecrease(String uid) {
        SMS.remove(uid);
    }
}
