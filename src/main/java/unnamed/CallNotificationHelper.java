package unnamed;

import android.content.Intent;

import com.zenrimex.cyvabex.utils.DensityUtils;
import com.zenrimex.cyvabex.realm.RealmHelper;

import com.zenrimex.cyvabex.utils.LogUtils;
import com.cyvabex.R;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;
import kotlin.collections.CollectionsKt;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.RemoteInput;
import androidx.core.content.LocusIdCompat;
import androidx.core.graphics.drawable.DrawableKt;
import android.graphics.drawable.Drawable;
import io.realm.RealmResults;
import java.util.Iterator;

import com.zenrimex.cyvabex.IntermediateJumpEmptyActivity;
import com.zenrimex.cyvabex.BuildConfig;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.notification.NotificationBroadcastReceiver;
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;
import com.zenrimex.cyvabex.view.AvatarView;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import io.realm.Case;
import io.realm.Sort;
import io.realm.Realm;

/**
 * Static entry points for building and posting conversation and call notifications; every pending
 * intent takes its request code from one shared counter so each intent stays distinct.
 */
public abstract class CallNotificationHelper {

    public static final int VALUE_B = 0;

    public static final int VALUE_C = 0;

    public static final int VALUE_D = 0;

    public static final int VALUE_E = 0;

    public static final int VALUE_F = 0;

    public static final int VALUE_G;

    public static final int VALUE_H = 0;

    public static final int VALUE_I = 0;

    public static final int VALUE_J = 0;

    /**
     * Shared request-code counter for the pending intents created in this helper.
     */
    public static final AtomicInteger notificationIdCounter;

    static {
        // Assigned in the static block rather than inline, so the field is not a compile-time
        // constant; its value is still 0.
        VALUE_G = 0;
        notificationIdCounter = new AtomicInteger();
    }

    /**
     * Builds the notification line for one message: its description, prefixed with a "[@...] " tag
     * when the message mentions the reader or everyone, unless the state is 112.
     */
    public static String buildNotificationText(Context context, CallLog callLog) {
        StringBuilder builder = new StringBuilder();
        builder.append(String.valueOf(CallLogTextFormatter2.getCallLogDescription(context, callLog, false, false)));

        if (callLog.getState() != 112) {
            if ("AtSelf".equals(callLog.realmGet$type())) {
                // The three inserts at index 0 run in reverse order, so the result reads "[@" +
                // label + "] " + description.
                builder.insert(0, "] ").insert(0, context.getString(R.string.call_log_mentioned_you)).insert(0, "[@");
            } else if ("AtAll".equals(callLog.realmGet$type())) {
                builder.insert(0, "] ").insert(0, context.getString(R.string.call_log_mentioned_all)).insert(0, "[@");
            }
        }
        return builder.toString();
    }

    /**
     * Picks the avatar for a person. The order of checks matters: empty uid, then the fixed system
     * ids, then groups, then friends, and finally a resource chosen by avatar type.
     */
    public static IconCompat getPersonIcon(Context context, Person person) {
        if (TextUtils.isEmpty(person.uid)) {
            return IconCompat.createWithResource(context, R.drawable.ic_stranger);
        }
        if ("0_1".equals(person.uid)) {
            return IconCompat.createWithResource(context, ProHelper.getInstance().getIconCyvaBexTeamResId(context));
        }
        if ("9999~1000".equals(person.uid)) {
            return IconCompat.createWithResource(context, R.drawable.ic_jt_chat);
        }
        if ("9999~1001".equals(person.uid)) {
            return IconCompat.createWithResource(context, R.drawable.ic_jt_phone);
        }
        // Ids matching the group form look up the stored group; family groups get a bundled family
        // avatar, and every other group gets a letter avatar drawn from the display name.
        if (MtcExtUtils.isNineNineDashId(person.uid)) {
            try (Realm realm = RealmHelper.getInstance()) {
                RealmQuery query = realm.where(ServerGroup.class);
                query.equalTo("id", person.uid, Case.SENSITIVE);
                ServerGroup serverGroup = (ServerGroup) CollectionsKt.firstOrNull(query.findAll());
                if (serverGroup != null && "family".equals(serverGroup.getCategory())) {
                    int familyAvatarRes = ProHelper.getInstance().getFamilyAvatarRes(serverGroup.getId());
                    Bitmap bitmap = loadBitmap(Glide.with(context)
                            .asBitmap().load(familyAvatarRes));
                    // Fails fast if the bundled family image could not be decoded, rather than
                    // passing null on to IconCompat.
                    Objects.requireNonNull(bitmap);
                    return IconCompat.createWithBitmap(bitmap);
                }
                return IconCompat.createWithBitmap(AvatarView.createLetterAvatar(context,
                        DensityUtils.dpToPx(18), person.displayName, DensityUtils.dpToPx(52)));
            }
        }
        // For friends only an image already available from Glide is used, skipping the memory
        // cache; on a miss this call falls through to the resource avatar below.
        if (MtcExtUtils.isNineNineUnderscoreId(person.uid)) {
            try (Realm realm = RealmHelper.getInstance()) {
                ServerFriend friend = ServerFriendUtils.findOrCreateServerFriend(realm, person, true);
                String avatarUrl = friend == null ? null : friend.getAvatarUrl();
                if (!TextUtils.isEmpty(avatarUrl)) {
                    Bitmap bitmap = loadBitmap(Glide.with(context)
                            .asBitmap().skipMemoryCache(true).load(UrlNormalizer.normalizeUrl(avatarUrl)));
                    if (bitmap != null) {
                        return IconCompat.createWithBitmap(bitmap);
                    }
                    // Not cached yet: start a background download so a later notification can use it
                    Glide.with(context).load(UrlNormalizer.normalizeUrl(avatarUrl)).submit();
                }
            }
        }
        // Reached for friends with no usable image and for any uid not matched above; the avatar
        // type selects between the parent, kid and default resources.
        String avatarType = AvatarView.relationOf(person);
        return IconCompat.createWithResource(context,
                "parent".equals(avatarType) ? ProHelper.getInstance().getParentAvatarRes(person.uid)
                        : "kid".equals(avatarType) ? ProHelper.getInstance().getKidsAvatarRes(person.uid)
                        : ProHelper.getInstance().getRuleAvatarRes(person.uid));
    }

    /**
     * Builds the sender entry for the messaging style. The fixed system ids get localized names,
     * and an empty name becomes a single space so the entry is never blank.
     */
    public static androidx.core.app.Person buildPersonInfo(Context context, Person person, IconCompat icon) {
        String name = person.displayName;
        if ("0_1".equals(person.uid)) {
            name = context.getString(R.string.calling_on_mobile_title);
        } else if ("9999~1000".equals(person.uid)) {
            name = context.getString(R.string.ticket);
        } else if ("9999~1001".equals(person.uid)) {
            name = context.getString(R.string.simultaneous_ring);
        } else if (TextUtils.isEmpty(name)) {
            name = " ";
        }

        // The key falls back to the name when there is no uid, so senders without a uid are still
        // told apart by name.
        String key = TextUtils.isEmpty(person.uid) ? name : person.uid;
        return new androidx.core.app.Person.Builder()
                .setName(name)
                .setIcon(icon)
                .setUri(null)
                .setKey(key)
                .setBot(false)
                .setImportant(false)
                .build();
    }

    /**
     * Posts or refreshes the summary notification for one conversation, built from all of its
     * unread messages. If refreshNitice is true, the mute filter is bypassed and the notification
     * alerts only once; if forked is true, it posts silently.
     */
    public static void showMessageNotification(Context context, CallLog callLog, boolean refreshNitice, boolean forked) {
        Person person = Person.fromCallLog(callLog);
        IconCompat personCompatIcon = getPersonIcon(context, person);
        androidx.core.app.Person user = buildPersonInfo(context, person, personCompatIcon);

        try (Realm realm = RealmHelper.getInstance()) {
            // No transaction is opened here; any write below runs in its own transaction.
            Conversation entry = CallFriendSync.findEntry(realm, callLog.getUid(), callLog.getPeerId());
            // If there is no conversation entry, nothing is posted.
            if (entry == null) {
                return;
            }

            // A muted conversation only notifies for mentions
            boolean muteWithoutMentioned = !refreshNitice &&
                    entry.isMute() &&
                    !"AtSelf".equals(callLog.realmGet$type()) &&
                    !"AtAll".equals(callLog.realmGet$type());

            if (muteWithoutMentioned) {
                LogUtils.printLog(Log.DEBUG, "JTNotification.Message", "mute notification without @self for " + callLog.getImdnId());
                return;
            }

            RealmResults messages;
            // A muted conversation lists only unread mentions; otherwise it lists every unread
            // message except call records and JtSms. In both cases states 101 and 112 are left out
            // and messages are sorted oldest first.
            if (entry.isMute()) {
                RealmQuery query = realm.where(CallLog.class);
                query.equalTo("uid", callLog.getUid(), Case.SENSITIVE);
                query.equalTo("readState", 0);
                query.in("state", new Integer[]{101, 112});
                query.in("type", new String[]{"AtSelf", "AtAll"});
                query.sort("timestamp", Sort.ASCENDING);
                messages = query.findAll();
            } else {
                RealmQuery query = realm.where(CallLog.class);
                query.equalTo("uid", callLog.getUid(), Case.SENSITIVE);
                query.equalTo("readState", 0);
                query.in("state", new Integer[]{101, 112});
                query.not();
                query.in("type", new String[]{"VideoCall", "AudioCall", "MinCall", "JtSms"});
                query.sort("timestamp", Sort.ASCENDING);
                messages = query.findAll();
            }

            // If no messages are left after filtering, nothing is posted and any existing
            // notification is left as it is.
            if (messages.isEmpty()) {
                return;
            }

            boolean isGroup = MtcExtUtils.isNineNineDashId(callLog.getUid());

            String name = CallFriendSync.getEntryName(realm, callLog);
            String text = "";

            NotificationCompat.MessagingStyle messageSummary = new NotificationCompat.MessagingStyle(user);
            messageSummary.setConversationTitle(name);
            messageSummary.setGroupConversation(isGroup);

            HashMap<String, androidx.core.app.Person> userCache = new HashMap<>();

            Iterator iterator = messages.iterator();
            // Each message line is built from the message's own description. When the loop ends,
            // text holds the newest message, and that text becomes the collapsed content.
            while (iterator.hasNext()) {
                CallLog callLogMessage = (CallLog) iterator.next();
                if ("Registered".equals(callLogMessage.realmGet$type())) {
                    text = context.getString(R.string.json_content_registered, name);
                } else if ("React".equals(callLogMessage.realmGet$type())) {
                    if (MessageDispatcher.isUnverifiedGroupMessage(realm, callLogMessage.getUid(),
                            callLogMessage.getSenderUid(), callLogMessage.getSenderName(),
                            callLogMessage.getUserData())) {
                        text = context.getString(R.string.send_unverified_group_message,
                                context.getString(R.string.anonymous));
                    } else {
                        text = context.getString(R.string.json_content_reacted,
                                callLogMessage.getContent(),
                                CallLogTextFormatter2.getCallLogDescriptionString(context,
                                        reactedMessage(realm, callLogMessage)));
                    }
                } else if (isGroup) {
                    text = buildNotificationText(context, callLogMessage);
                } else {
                    text = String.valueOf(CallLogTextFormatter2.getCallLogDescription(context, callLogMessage, false, false));
                }

                // In a one-to-one chat every line uses the peer. In a group, each sender is built
                // once and cached by sender uid, so the avatar lookup runs once per sender.
                androidx.core.app.Person personInfo = !isGroup ? user : userCache.get(callLogMessage.getSenderUid());

                if (isGroup && personInfo == null) {
                    Person senderPerson = Person.create(null, callLogMessage.getSenderUid(), callLogMessage.getSenderName());
                    IconCompat icon = getPersonIcon(context, senderPerson);
                    androidx.core.app.Person senderUser = buildPersonInfo(context, senderPerson, icon);
                    userCache.put(callLogMessage.getSenderUid(), senderUser);
                    messageSummary.addMessage(new NotificationCompat.MessagingStyle.Message(text, callLogMessage.getTimestamp(), senderUser));
                } else {
                    messageSummary.addMessage(new NotificationCompat.MessagingStyle.Message(text, callLogMessage.getTimestamp(), personInfo));
                }
            }

            NotificationCompat.MessagingStyle style = messageSummary;
            // With the gate on, the messaging style is dropped and the count is put into the title
            // instead; for example, 3 messages give name plus the message_count text for "3".
            if (FeatureGate.isEnabled()) {
                if (entry.getUnreadCount() > 1) {
                    name = name + context.getString(R.string.message_count, Integer.toString(entry.getUnreadCount()));
                }
                style = null;
            }

            RORelation relation = ShortcutHelper.toRelation(entry);
            ShortcutHelper.updateShortcuts(realm, relation);
            String entryShortcutId = ShortcutHelper.getShortcutId(relation);

            // Channel 0 selects the conversation's message channel, or the default IM channel.
            NotificationCompat.Builder notificationBuilder = createConversationNotification(context, 0, name, text,
                    callLog.getTimestamp(), relation, realm);
            notificationBuilder.setCategory("msg");
            notificationBuilder.setSilent(forked);
            notificationBuilder.setShortcutId(entryShortcutId);
            notificationBuilder.setLocusId(new LocusIdCompat(entryShortcutId));
            notificationBuilder.addPerson(user);
            // The avatar drawn as the large icon (the program's IconCompat-to-icon call; this
            // androidx takes a bitmap).
            Drawable largeIcon = personCompatIcon.loadDrawable(context);
            if (largeIcon != null && largeIcon.getIntrinsicWidth() > 0 && largeIcon.getIntrinsicHeight() > 0) {
                notificationBuilder.setLargeIcon(DrawableKt.toBitmap(largeIcon, largeIcon.getIntrinsicWidth(), largeIcon.getIntrinsicHeight(), null));
            }
            notificationBuilder.setStyle(style);
            String number = null;
            if (style != null && entry.getUnreadCount() > 1) {
                number = Integer.toString(entry.getUnreadCount());
            }
            notificationBuilder.setContentInfo(number);
            notificationBuilder.setContentIntent(createOpenActivityIntent(context, callLog));

            // Each pending intent gets a new request code, so intents for different conversations
            // never replace one another under FLAG_UPDATE_CURRENT.
            notificationBuilder.setDeleteIntent(PendingIntent.getBroadcast(context,
                    notificationIdCounter.incrementAndGet(),
                    new Intent(context, NotificationBroadcastReceiver.class).setAction("com.zenrimex.cyvabex.ACTION_DELETE_NOTIFICATION").putExtra("extra_call_log", callLog),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

            // Refreshes and state-112 messages update the notification without sounding it again.
            notificationBuilder.setOnlyAlertOnce(refreshNitice || callLog.getState() == 112);
            notificationBuilder.addAction(new NotificationCompat.Action.Builder(0,
                    context.getResources().getString(R.string.mark_as_read),
                    PendingIntent.getBroadcast(context, notificationIdCounter.incrementAndGet(),
                            new Intent(context, NotificationBroadcastReceiver.class).setAction("com.zenrimex.cyvabex.ACTION_MARK_AS_READ").putExtra("extra_call_log", callLog),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)).build());
            // Only group and friend conversations get a reply action; system conversations get
            // only the mark-as-read action.
            if (isGroup || MtcExtUtils.isNineNineUnderscoreId(callLog.getUid())) {
                notificationBuilder.addAction(createReplyAction(context, callLog));
            }

            // The conversation uid serves as the tag and 190728 as the id, so each conversation
            // keeps a single notification that is replaced in place.
            NotificationManagerCompat.from(context).notify(callLog.getUid(), 190728, notificationBuilder.build());

            LogUtils.printLog(Log.DEBUG, "JTNotification.Message", "notify " + callLog.getImdnId() + " ok");
        }
    }

    /**
     * On API 24+ outside MIUI this returns an inline reply action backed by a remote input;
     * otherwise it returns an action that just opens the conversation.
     */
    public static NotificationCompat.Action createReplyAction(Context context, CallLog call) {
        if (Build.VERSION.SDK_INT >= 24 && !RomUtils.isRom("MIUI")) {
            // The intent must be mutable on S+ so the system can attach the typed reply; on older
            // releases the flag is not needed.
            PendingIntent intent = PendingIntent.getBroadcast(context, notificationIdCounter.incrementAndGet(),
                    new Intent(context, NotificationBroadcastReceiver.class).setAction("com.zenrimex.cyvabex.ACTION_REPLY").putExtra("extra_call_log", call),
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0)
                            | PendingIntent.FLAG_UPDATE_CURRENT);
            String title = context.getResources().getString(R.string.reply);

            NotificationCompat.Action.Builder actionBuilder = new NotificationCompat.Action.Builder(0, title, intent);

            HashSet<String> allowedDataTypes = new HashSet<>();
            Bundle extras = new Bundle();
            String label = context.getResources().getString(R.string.enter_message_below);
            // The receiver reads the typed reply under key_reply_result.
            RemoteInput remoteInput = new RemoteInput.Builder("key_reply_result").setLabel(label).addExtras(extras).build();
            actionBuilder.addRemoteInput(remoteInput);
            return actionBuilder.build();
        }

        String title = context.getResources().getString(R.string.enter_message_below);
        PendingIntent intent = createOpenActivityIntent(context, call);

        return new NotificationCompat.Action.Builder(0, title, intent).build();
    }

    /**
     * Channel 0 is IM, 1 is calls, 2 is silent, and any other value is ongoing call. On O+ the
     * sound comes from the channel, so it is set only on older releases.
     */
    public static NotificationCompat.Builder createCallNotification(Context context, int channel, String title, String text, long when) {
        NotificationCompat.Builder notificationBuilder;
        switch (channel) {
            case 0:
                notificationBuilder = new NotificationCompat.Builder(context,
                        com.cyvabex.ui.NotificationHelper.getMessageChannelId());
                notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
                notificationBuilder.setDefaults(-2);
                notificationBuilder.setSound(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? null :
                        com.cyvabex.ui.NotificationHelper.sMessageRingtoneUri);
                break;
            case 1:
                notificationBuilder = new NotificationCompat.Builder(context,
                        com.cyvabex.ui.NotificationHelper.getIncomingCallChannelId());
                notificationBuilder.setPriority(Notification.PRIORITY_MAX);
                notificationBuilder.setDefaults(-2);
                notificationBuilder.setSound(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? null :
                        com.cyvabex.ui.NotificationHelper.sCallRingtoneUri);
                break;
            case 2:
                notificationBuilder = new NotificationCompat.Builder(context, "com.zenrimex.cyvabex.silent.v7");
                notificationBuilder.setPriority(Notification.PRIORITY_DEFAULT);
                notificationBuilder.setDefaults(0);
                notificationBuilder.setSound(null);
                break;
            default:
                notificationBuilder = new NotificationCompat.Builder(context, "com.zenrimex.cyvabex.ongoing.call");
                notificationBuilder.setPriority(Notification.PRIORITY_DEFAULT);
                notificationBuilder.setDefaults(0);
                notificationBuilder.setSound(null);
                break;
        }
        applyCommonSettings(notificationBuilder, context, title, text, when);
        return notificationBuilder;
    }

    /**
     * The message a reaction points at (CallLog.getTagInfo(), the reactions' backlink, is lost):
     * found as CallLogUtils.applyReactReply finds it, by the "imdnId" in the reaction's userData
     * within the same chat.
     */
    private static CallLog reactedMessage(Realm realm, CallLog reaction) {
        String imdnId;
        try {
            imdnId = new org.json.JSONObject(reaction.getUserData()).getString("imdnId");
        } catch (Exception e) {
            return null;
        }
        RealmQuery query = realm.where(CallLog.class);
        query.equalTo("uid", reaction.getUid(), Case.SENSITIVE);
        query.equalTo("imdnId", imdnId, Case.SENSITIVE);
        return (CallLog) query.findFirst();
    }

    /**
     * Channel 0 builds a message notification; any other value builds a call notification. On O+,
     * a conversation with a custom ringtone gets its own channel, because a channel's sound cannot
     * be changed once it is created.
     */
    public static NotificationCompat.Builder createConversationNotification(Context context, int channel, String title,
                                                                           String text, long when, RORelation relation,
                                                                           Realm realm) {
        NotificationCompat.Builder notificationBuilder;
        if (channel == 0) {
            RORingtone ringtone = RelationUtils.getAltRingtone(relation);
            if (ringtone != null) {
                if (BuildConfig.DEBUG) {
                    RingtoneChecker.check(ringtone);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String ringtoneUri = ringtone.getUriString();
                    if (ringtoneUri != null && ringtoneUri.length() != 0) {
                        ServerFriend friend = relation.serverFriend;
                        String existingChannelId;
                        // Looks up the stored channel id on the friend first, then on the group.
                        if (friend == null || (existingChannelId = friend.getImChannelId()) == null) {
                            ServerGroup group = relation.serverGroup;
                            if (group != null) {
                                existingChannelId = group.getImChannelId();
                            } else {
                                existingChannelId = null;
                            }
                        }
                        // A custom ringtone needs a channel of its own on O+
                        if (existingChannelId == null || existingChannelId.length() == 0) {
                            String newChannelId = "jus.notify.conversation." + UUID.randomUUID();
                            // The new channel id is saved before the channel is created, so later
                            // calls find and reuse it instead of creating another.
                            // SaveChannelIdTransaction#1 (lost, written from its site): the id kept on the
                            // friend, else on the group.
                            realm.executeTransaction(r -> {
                                if (relation.serverFriend != null) {
                                    relation.serverFriend.setImChannelId(newChannelId);
                                } else if (relation.serverGroup != null) {
                                    relation.serverGroup.setImChannelId(newChannelId);
                                }
                            });
                            NotificationManager manager = context.getSystemService(NotificationManager.class);
                            if (manager.getNotificationChannel(newChannelId) == null) {
                                String parentChannelId = com.cyvabex.ui.NotificationHelper.getMessageChannelId();
                                NotificationChannel parentChannel = manager.getNotificationChannel(parentChannelId);
                                String channelName = RelationUtils.getDisplayName(relation);
                                String soundUri = ringtone.getUriString();
                                // The new channel copies the default IM channel's settings,
                                // replacing only its id, name and sound.
                                NotificationChannel conversationChannel = copyChannel(parentChannel,
                                        newChannelId, channelName, soundUri != null ? Uri.parse(soundUri) : null);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    conversationChannel.setConversationId(parentChannelId, ShortcutHelper.getShortcutId(relation));
                                }
                                manager.createNotificationChannel(conversationChannel);
                                String description = RelationUtils.describe(relation);
                                LogUtils.printLog(3, "JTNotificationChannelManager", new StringBuilder("createImConversationNotificationChannelIfNeed success, ringtone:")
                                        .append(ringtone).append(", channelId:").append(newChannelId).append(", ").append(description).toString());
                            }
                        }
                    }
                }
            }
            // This reads the relation again, so it picks up the id saved above.
            ServerFriend friend = relation.serverFriend;
            String channelId;
            if (friend == null || (channelId = friend.getImChannelId()) == null) {
                ServerGroup group = relation.serverGroup;
                if (group != null) {
                    channelId = group.getImChannelId();
                } else {
                    channelId = null;
                }
            }
            if (channelId == null) {
                channelId = com.cyvabex.ui.NotificationHelper.getMessageChannelId();
            }
            Uri sound;
            // Before O the sound is set on the notification itself, falling back to the default IM
            // sound when there is no ringtone URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                sound = null;
            } else {
                RORingtone soundRingtone = RelationUtils.getAltRingtone(relation);
                if (soundRingtone != null) {
                    String soundUri = soundRingtone.getUriString();
                    if (soundUri != null) {
                        sound = Uri.parse(soundUri);
                        if (sound == null) {
                            sound = com.cyvabex.ui.NotificationHelper.sMessageRingtoneUri;
                        }
                    } else {
                        sound = com.cyvabex.ui.NotificationHelper.sMessageRingtoneUri;
                    }
                } else {
                    sound = com.cyvabex.ui.NotificationHelper.sMessageRingtoneUri;
                }
            }
            notificationBuilder = new NotificationCompat.Builder(context, channelId);
            notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
            notificationBuilder.setDefaults(-2);
            notificationBuilder.setSound(sound);
        } else {
            // Same flow as the message branch, but using the call ringtone, call channel ids and
            // call defaults.
            RORingtone ringtone = RelationUtils.getRingtone(relation);
            if (ringtone != null) {
                if (BuildConfig.DEBUG) {
                    RingtoneChecker.check(ringtone);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String ringtoneUri = ringtone.getUriString();
                    if (ringtoneUri != null && ringtoneUri.length() != 0) {
                        ServerFriend friend = relation.serverFriend;
                        String existingChannelId;
                        if (friend == null || (existingChannelId = friend.getCallChannelId()) == null) {
                            ServerGroup group = relation.serverGroup;
                            if (group != null) {
                                existingChannelId = group.getCallChannelId();
                            } else {
                                existingChannelId = null;
                            }
                        }
                        // A custom ringtone needs a channel of its own on O+
                        if (existingChannelId == null || existingChannelId.length() == 0) {
                            String newChannelId = "jus.notify.conversation." + UUID.randomUUID();
                            // SaveChannelIdTransaction#0 (lost, written from its site): the id kept on the
                            // friend, else on the group.
                            realm.executeTransaction(r -> {
                                if (relation.serverFriend != null) {
                                    relation.serverFriend.setCallChannelId(newChannelId);
                                } else if (relation.serverGroup != null) {
                                    relation.serverGroup.setCallChannelId(newChannelId);
                                }
                            });
                            NotificationManager manager = context.getSystemService(NotificationManager.class);
                            if (manager.getNotificationChannel(newChannelId) == null) {
                                String parentChannelId = com.cyvabex.ui.NotificationHelper.getIncomingCallChannelId();
                                NotificationChannel parentChannel = manager.getNotificationChannel(parentChannelId);
                                String channelName = RelationUtils.getDisplayName(relation);
                                String soundUri = ringtone.getUriString();
                                NotificationChannel conversationChannel = copyChannel(parentChannel,
                                        newChannelId, channelName, soundUri != null ? Uri.parse(soundUri) : null);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    conversationChannel.setConversationId(parentChannelId, ShortcutHelper.getShortcutId(relation));
                                }
                                manager.createNotificationChannel(conversationChannel);
                                String description = RelationUtils.describe(relation);
                                LogUtils.printLog(3, "JTNotificationChannelManager", new StringBuilder("createCallConversationNotificationChannelIfNeed success, ringtone:")
                                        .append(ringtone).append(", channelId:").append(newChannelId).append(", ").append(description).toString());
                            }
                        }
                    }
                }
            }
            ServerFriend friend = relation.serverFriend;
            String channelId;
            if (friend == null || (channelId = friend.getCallChannelId()) == null) {
                ServerGroup group = relation.serverGroup;
                if (group != null) {
                    channelId = group.getCallChannelId();
                } else {
                    channelId = null;
                }
            }
            if (channelId == null) {
                channelId = com.cyvabex.ui.NotificationHelper.getIncomingCallChannelId();
            }
            Uri sound;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                sound = null;
            } else {
                RORingtone soundRingtone = RelationUtils.getRingtone(relation);
                if (soundRingtone != null) {
                    String soundUri = soundRingtone.getUriString();
                    if (soundUri != null) {
                        sound = Uri.parse(soundUri);
                        if (sound == null) {
                            sound = com.cyvabex.ui.NotificationHelper.sCallRingtoneUri;
                        }
                    } else {
                        sound = com.cyvabex.ui.NotificationHelper.sCallRingtoneUri;
                    }
                } else {
                    sound = com.cyvabex.ui.NotificationHelper.sCallRingtoneUri;
                }
            }
            notificationBuilder = new NotificationCompat.Builder(context, channelId);
            notificationBuilder.setPriority(Notification.PRIORITY_MAX);
            notificationBuilder.setDefaults(-2);
            notificationBuilder.setSound(sound);
        }
        applyCommonSettings(notificationBuilder, context, title, text, when);
        return notificationBuilder;
    }

    /**
     * Settings shared by all notifications: length-limited title and text, the theme color (loaded
     * once and cached), the timestamp, auto-cancel and the status-bar icon.
     */
    public static void applyCommonSettings(NotificationCompat.Builder builder, Context context,
                                           String title, String text, long when) {
        builder.setContentTitle(title);
        builder.setContentText(text);
        // The app's ThemeManager (its one instance, ThemeManagerHolder.DEFAULT): outside an activity
        // the theme is resolved once and kept in its cachedTheme.
        ThemeManager themeManager = ThemeManagerHolder.DEFAULT;
        if (themeManager.cachedTheme == null) {
            themeManager.cachedTheme = ThemeManager.resolveTheme(context);
        }
        builder.setColor(themeManager.cachedTheme.color);

        builder.setWhen(when);
        builder.setShowWhen(true);
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.ic_stat_jt_logo_white);
    }

    /**
     * Opens the conversation through an intermediate activity; each call uses a fresh request code
     * so extras are not shared.
     */
    public static PendingIntent createOpenActivityIntent(Context context, CallLog callLog) {
        return PendingIntent.getActivity(context, notificationIdCounter.incrementAndGet(),
                IntermediateJumpEmptyActivity.createIntent(context, callLog, "com.zenrimex.cyvabex.ACTION_OPEN"),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * A conversation's own channel made from the default one: its settings with a new id, name and
     * sound (R8 had put this member in the other version's channel manager).
     */
    public static NotificationChannel copyChannel(NotificationChannel channel, String newId, String newName, Uri sound) {
        NotificationChannel copy = new NotificationChannel(newId, newName != null ? newName : channel.getName(), channel.getImportance());
        copy.setGroup(channel.getGroup());
        copy.setSound(sound != null ? sound : channel.getSound(), channel.getAudioAttributes());
        copy.setBypassDnd(channel.canBypassDnd());
        copy.setVibrationPattern(channel.getVibrationPattern());
        copy.enableVibration(channel.shouldVibrate());
        copy.setLockscreenVisibility(channel.getLockscreenVisibility());
        copy.setShowBadge(channel.canShowBadge());
        copy.setLightColor(channel.getLightColor());
        copy.enableLights(channel.shouldShowLights());
        // Conversation ids only exist from API level 30 (R); the parent id is copied only when the
        // source is a conversation channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && channel.getConversationId() != null) {
            copy.setConversationId(channel.getParentChannelId(), channel.getConversationId());
        }
        return copy;
    }

    /**
     * The request's bitmap, loaded now, or null when it can't be had (ImageLoader2.toBitmap, body
     * lost, written from its sites; Glide's app requests under R8 names are Glide.with's).
     */
    private static Bitmap loadBitmap(RequestBuilder<Bitmap> request) {
        try {
            return request.submit().get();
        } catch (Exception e) {
            return null;
        }
    }
}
