/*
 * Keeps the app's Android notification channels in line with the user's chosen message and call
 * ringtones. On first use, the object runs a one-time migration, reads the current channel ids and
 * sound URIs from MMKV, and creates any channel that is missing or misnamed. It then swaps in the
 * default ringtone if a saved one can no longer be read. On Android O and later a channel's sound
 * cannot be changed once it exists, so a ringtone change makes a channel under a fresh random id,
 * copies the old channel's settings into it, and deletes the old one. Per-conversation ringtone
 * changes clear the stored channel id in Realm and rebuild the shortcuts.
 */
package unnamed

import com.zenrimex.cyvabex.utils.LogUtils
import com.cyvabex.R
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.mmkv.MMKVUtils
import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.model.Person
import io.realm.Realm
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone
import com.zenrimex.cyvabex.utils.getNotificationManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.UUID

/**
 * As a Kotlin object, the init block runs once per process, on first access to any member. Every
 * field below has a value from then on.
 */
object NotificationChannelManager {
    // The conversation channels' group and the incoming-call channel (ids written with the outlined
    // channel builders, which R8 left nowhere; the call group is "calls" as NotificationHelper has it).
    private const val CONVERSATION_GROUP_ID = "conversations"
    private const val INCOMING_CALL_CHANNEL_ID = "com.zenrimex.cyvabex.incoming.call"

    /**
     * Id of the current message channel. It is read from MMKV in init and replaced by
     * updateImRingtone. It is volatile, so a new id written on one thread is seen by
     * isChannelEnabled or isChannelNoticeable on another.
     */
    @JvmStatic
    @Volatile
    lateinit var defaultImChannelId: String

    /**
     * Sound of the message channel, parsed from the stored URI-or-key. If nothing is stored, the
     * default message ringtone is used.
     */
    @JvmStatic
    @Volatile
    lateinit var defaultImSoundUri: Uri

    /**
     * Id of the current call channel. It is read from MMKV in init and replaced by
     * updateCallRingtone.
     */
    @JvmStatic
    @Volatile
    lateinit var defaultCallChannelId: String

    /**
     * Sound of the call channel, parsed from the stored URI-or-key. If nothing is stored, the
     * default call ringtone is used.
     */
    @JvmStatic
    @Volatile
    lateinit var defaultCallSoundUri: Uri

    init {
        // This context is only used by migration step 1. The rest of init fetches the application
        // again.
        val context = ActivityThreadHelper.getApplication()

        // 该段代码执行不超过一次
        var version = AppPrefs.getIntOr("notificationChannelVersion", 0) + 1
        // The stored version plus one is the first step still to run. For example, a stored 0
        // gives version 1, so steps 1 and 2 both run; a stored 1 runs step 2 only; a stored 2
        // gives 3, which skips the whole block.
        if (version <= 2) {
            while (version < 3) {
                when (version) {
                    // Below Android O, step 1 does nothing, yet the version is still recorded as
                    // done.
                    1 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val notificationManager = context.getNotificationManager()
                        // 删掉旧的 im 通道
                        val channelId = MMKVUtils.getString("key_ringtone_im_channel_id",
                                context.getString(R.string.default_notification_channel_id_message))
                        // The id read here is the one saved in MMKV, or the resource default when
                        // none is saved. The channel being deleted is the one actually in use.
                        notificationManager.deleteNotificationChannel(channelId)

                        // 生成新 im 通道 id
                        MMKVUtils.setRingtoneImChannelId("jus.notify.${UUID.randomUUID()}")

                        // 删掉旧的 call 通道
                        val callChannelId = MMKVUtils.getString("key_ringtone_call_channel_id",
                                context.getString(R.string.default_notification_channel_id_call))
                        // Deleting an id that has no channel raises no error, so a fresh install
                        // passes through this step.
                        notificationManager.deleteNotificationChannel(callChannelId)

                        // 生成新 call 通道 id
                        MMKVUtils.setRingtoneCallChannelId("jus.notify.${UUID.randomUUID()}")
                    }
                    2 -> {
                        // The rebuild is posted with no relation, so shortcuts are rebuilt for all
                        // conversations rather than one first.
                        NotificationHandlerHolder.NOTIFICATION_HANDLER.post { refreshShortcuts(null) }
                    }
                }
                // The when has no branch for other values. The loop ends once version reaches 3.
                ++version
            }
            // Storing 2 marks both steps as done, so later launches compute 3 and skip the
            // migration.
            AppPrefs.putInt(2, "notificationChannelVersion")
        }

        val application = ActivityThreadHelper.getApplication()
        // If migration step 1 has just run, this reads the random id it saved. The old channel is
        // already deleted, so the check below creates a new one.
        defaultImChannelId = MMKVUtils.getString("key_ringtone_im_channel_id",
                application.getString(R.string.default_notification_channel_id_message)
        )
        // The stored value may be a URI or a key, and either is parsed as a Uri. The accessibility
        // check near the end of init replaces it if it cannot be opened.
        defaultImSoundUri = Uri.parse(
                MMKVUtils.getRingtoneImUriOrKey() ?: (ProHelper.getInstance().getDefaultMessageRingtoneUri(application)))
        defaultCallChannelId = MMKVUtils.getString("key_ringtone_call_channel_id",
                application.getString(R.string.default_notification_channel_id_call)
        )
        defaultCallSoundUri = Uri.parse(
                MMKVUtils.getRingtoneCallUriOrKey() ?: (ProHelper.getInstance().getDefaultCallRingtoneUri(application)))

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = application.getNotificationManager()
            // The group must exist before the message channel below is assigned to it.
            run {
                NotificationHelper.noOp()
                manager.createNotificationChannelGroup(
                        NotificationChannelGroup(CONVERSATION_GROUP_ID, application.resources.getString(R.string.conversation_notification_group_name))
                )
                // 默认的消息通道
                val channelId = defaultImChannelId
                var messageChannel: NotificationChannel? = manager.getNotificationChannel(channelId)
                val channelName = application.getString(R.string.conversation_notification_channel_name_message)
                // The channel is rebuilt when it is missing, or when its name differs from the
                // current localized string, such as after a language change. Re-creating an
                // existing id lets Android update the name while keeping settings the user
                // changed, such as the sound.
                if (messageChannel == null || messageChannel.name != channelName) {
                    NotificationHelper.noOp()
                    messageChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
                    messageChannel.group = CONVERSATION_GROUP_ID
                    NotificationHelper.enableVibration(messageChannel)
                    NotificationHelper.enableLights(messageChannel)
                    NotificationHelper.enableBadge(messageChannel)
                    val soundUri = defaultImSoundUri
                    val attributes: AudioAttributes = Notification.AUDIO_ATTRIBUTES_DEFAULT
                    NotificationHelper.setSound(messageChannel, soundUri)
                    messageChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                    // The sound is only fixed here, when the channel is first created. After that,
                    // changing it needs the new-id path in updateImRingtone.
                    manager.createNotificationChannel(messageChannel)
                }
                val messageRingtoneUri = defaultImSoundUri
                // Both sides are logged so that a mismatch shows. The channel's sound can differ
                // from defaultImSoundUri when an existing channel was kept.
                LogUtils.printLog(Log.DEBUG, "JTNotificationChannelManager", "init default im channel sound:" + messageRingtoneUri + " -> " + messageChannel.sound)
            }

            run {
                NotificationHelper.noOp()
                manager.createNotificationChannelGroup(
                        NotificationHelper.createCallChannelGroup(application.resources.getString(R.string.call_notification_group_name))
                )
                // 默认的通话通道
                val channelId = defaultCallChannelId
                // The call channel follows the same rule as the message channel: it is created
                // only when missing or renamed.
                var callChannel: NotificationChannel? = manager.getNotificationChannel(channelId)
                val channelName = application.getString(R.string.conversation_notification_channel_name_call)
                if (callChannel == null || callChannel.name != channelName) {
                    NotificationHelper.noOp()
                    callChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
                    NotificationHelper.setCallGroup(callChannel)
                    NotificationHelper.enableVibration(callChannel)
                    NotificationHelper.enableLights(callChannel)
                    NotificationHelper.enableBadge(callChannel)
                    val soundUri = defaultCallSoundUri
                    val attributes: AudioAttributes = Notification.AUDIO_ATTRIBUTES_DEFAULT
                    NotificationHelper.setSound(callChannel, soundUri)
                    callChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                    manager.createNotificationChannel(callChannel)
                }
                val ringtoneUri = defaultCallSoundUri
                LogUtils.printLog(Log.DEBUG, "JTNotificationChannelManager", ("init default call channel sound:"
                        + ringtoneUri + " -> " + callChannel.sound))
            }

            // The ongoing-call channel has a fixed id and no ringtone, so ringtone changes never
            // replace it. The same id is the fallback in the isChannel checks.
            var callChannel = manager.getNotificationChannel("com.zenrimex.cyvabex.ongoing.call")
            val channelName = application.getString(R.string.call_notification_channel_background_name)
            if (callChannel == null || callChannel.name != channelName) {
                NotificationHelper.noOp()
                callChannel = NotificationHelper.createOngoingCallChannel(channelName)
                NotificationHelper.setCallGroup(callChannel)
                // Silent: the app rings and shows the call itself (written from the sites, as the
                // outlined calls of R8 are lost).
                callChannel.setSound(null, null)
                callChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                manager.createNotificationChannel(callChannel)
            }

            // The variable is reused for the incoming-call channel, which is also silent and also
            // has a fixed id.
            callChannel = manager.getNotificationChannel(INCOMING_CALL_CHANNEL_ID)
            val channelName2 = application.getString(R.string.call_notification_channel_incoming_name)
            if (callChannel == null || callChannel.name != channelName2) {
                NotificationHelper.noOp()
                callChannel = NotificationChannel(INCOMING_CALL_CHANNEL_ID, channelName2, NotificationManager.IMPORTANCE_HIGH)
                NotificationHelper.setCallGroup(callChannel)
                // Silent: the app rings and shows the call itself (written from the sites, as the
                // outlined calls of R8 are lost).
                callChannel.setSound(null, null)
                callChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                manager.createNotificationChannel(callChannel)
            }
        }

        // 如果 uri 不可访问，则用默认的
        if (!RingtoneHelper.isUriAccessible(application, defaultImSoundUri)) {
            val defaultUri = ProHelper.getInstance().getDefaultMessageRingtoneUri(application)
            // This saves the default as the new URI-or-key and moves the message channel to a new
            // id. Init can therefore change the channel id on any launch where the saved ringtone
            // file is gone.
            updateImRingtone(application, defaultUri)
        }
        if (!RingtoneHelper.isUriAccessible(application, defaultCallSoundUri)) {
            val defaultUri = ProHelper.getInstance().getDefaultCallRingtoneUri(application)
            updateCallRingtone(application, defaultUri)
        }

        LogUtils.printLog(Log.DEBUG, "JTNotificationChannelManager", "notification channel init ok")
    }

    @JvmStatic
    fun copyChannel(channel: NotificationChannel, newId: String, newName: String?,
                    sound: Uri?): NotificationChannel {
        // A null newName keeps the old name. Importance is copied as it stands, so a user who
        // turned a channel down keeps that level.
        val notificationChannel = NotificationChannel(newId, newName ?: channel.name, channel.importance)
        notificationChannel.group = channel.group
        // A null sound keeps the old channel's sound. The audio attributes are always taken from
        // the old channel.
        notificationChannel.setSound(sound ?: channel.sound, channel.audioAttributes)
        notificationChannel.setBypassDnd(channel.canBypassDnd())
        notificationChannel.vibrationPattern = channel.vibrationPattern
        notificationChannel.enableVibration(channel.shouldVibrate())
        notificationChannel.lockscreenVisibility = channel.lockscreenVisibility
        notificationChannel.setShowBadge(channel.canShowBadge())
        notificationChannel.lightColor = channel.lightColor
        notificationChannel.enableLights(channel.shouldShowLights())
        // Conversation settings exist from Android R. They are copied only when the old channel is
        // tied to a conversation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val conversationId = channel.conversationId
            if (conversationId != null) {
                notificationChannel.setConversationId(channel.parentChannelId, conversationId)
            }
        }
        return notificationChannel
    }

    @JvmStatic
    fun deleteChannel(oldChannelId: String) {
        // Below Android O there are no channels, so nothing is deleted and nothing is logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val context = ActivityThreadHelper.getApplication()
            val manager = context.getNotificationManager()
            manager.deleteNotificationChannel(oldChannelId)
            LogUtils.printLog(Log.DEBUG, "JTNotificationChannelManager", "delete notification channel for channelId:" + oldChannelId)
        }
    }

    @JvmStatic
    fun updateRingtones(
        relation: RORelation,
        newCallRingtone: RORingtone?,
        oldCallChannelId: String?,
        newImRingtone: RORingtone?,
        oldImChannelId: String?,
    ) {
        // The two updates run one after the other in a single coroutine, call first, then message.
        // They are not tied to any caller's lifecycle.
        GlobalScope.launch {
            handleCallRingtoneUpdated(relation, newCallRingtone, oldCallChannelId)
            handleImRingtoneUpdated(relation, newImRingtone, oldImChannelId)
        }
    }

    @JvmStatic
    fun isChannelEnabled(context: Context, type: Int): Boolean {
        // When notifications are off for the whole app, every type reports false, whatever the
        // channel says.
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return false
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true
        }
        // Type 0 is the message channel and 1 the call channel. Type 2 maps to a fixed id. Any
        // other value, for example 3, maps to the ongoing-call channel.
        val channelId = when (type) {
            0 -> {
                defaultImChannelId
            }
            1 -> {
                defaultCallChannelId
            }
            2 -> {
                "com.zenrimex.cyvabex.silent.v7"
            }
            else -> {
                "com.zenrimex.cyvabex.ongoing.call"
            }
        }
        val channel = context.getNotificationManager().getNotificationChannel(channelId)
        // A channel that does not exist counts as disabled, as does one the user has set to
        // IMPORTANCE_NONE.
        val enabled = channel != null && channel.importance != NotificationManager.IMPORTANCE_NONE
        if (!enabled) {
            LogUtils.e("JTNotificationChannelManager", "Notification channel (type:$type, channelId:$channelId) is not enabled")
        }
        return enabled
    }

    @JvmStatic
    fun isChannelNoticeable(context: Context, type: Int): Boolean {
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return false
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true
        }
        val channelId = when (type) {
            0 -> {
                defaultImChannelId
            }
            1 -> {
                defaultCallChannelId
            }
            2 -> {
                "com.zenrimex.cyvabex.silent.v7"
            }
            else -> {
                "com.zenrimex.cyvabex.ongoing.call"
            }
        }
        val channel = context.getNotificationManager().getNotificationChannel(channelId)
        // Message and call channels must be high importance, have a sound and vibrate. A message
        // channel lowered to IMPORTANCE_DEFAULT therefore reports false. The other types only need
        // to be above IMPORTANCE_MIN.
        val noticeable = if (type == 0 || type == 1) {
            channel != null && channel.importance >= NotificationManager.IMPORTANCE_HIGH &&
                    channel.sound != null && channel.shouldVibrate()
        } else {
            channel != null && channel.importance > NotificationManager.IMPORTANCE_MIN
        }
        if (!noticeable) {
            LogUtils.e("JTNotificationChannelManager", "Notification channel (type:$type, channelId:$channelId) is not noticeable")
        }
        return noticeable
    }

    @JvmStatic
    fun updateCallRingtone(context: ContextWrapper, uriOrKey: String) {
        // Preference(put) -> Channel（复制通道）
        // Preference(key -> id) -> Channel（删除通道）
        val newCallChannelId = "jus.notify.${UUID.randomUUID()}"
        // The old id is taken before the field is overwritten, because it is needed below to find
        // and delete the old channel.
        val oldDefaultCallChannelId = defaultCallChannelId
        // Preferences and fields are updated before the channel work. Below Android O, that update
        // is the whole change.
        MMKVUtils.setRingtoneCallChannelId(newCallChannelId)
        MMKVUtils.setRingtoneCallUriOrKey(uriOrKey)
        defaultCallChannelId = newCallChannelId
        defaultCallSoundUri = Uri.parse(uriOrKey)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        val manager = context.getNotificationManager()
        val callChannel = manager.getNotificationChannel(oldDefaultCallChannelId)
        // The new channel copies the old one's settings, but takes the call ringtone and the
        // current localized name. It is created before the old one is deleted.
        val newCallChannel = copyChannel(callChannel, newCallChannelId,
                context.getString(R.string.conversation_notification_channel_name_call), defaultCallSoundUri)
        manager.createNotificationChannel(newCallChannel)
        manager.deleteNotificationChannel(oldDefaultCallChannelId)

        TextUtils.isEmpty(null)
    }

    @JvmStatic
    fun updateImRingtone(context: ContextWrapper, uriOrKey: String) {
        // Preference(put) -> Channel（复制通道）
        // Preference(key -> id) -> Channel（删除通道）
        val newChannelId = "jus.notify.${UUID.randomUUID()}"
        // The old id is taken before the field is overwritten, because it is needed below to find
        // and delete the old channel.
        val oldChannelId = defaultImChannelId
        // Preferences and fields are updated before the channel work. Below Android O, that update
        // is the whole change.
        MMKVUtils.setRingtoneImChannelId(newChannelId)
        MMKVUtils.setRingtoneImUriOrKey(uriOrKey)
        defaultImChannelId = newChannelId
        defaultImSoundUri = Uri.parse(uriOrKey)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        val manager = context.getNotificationManager()
        val oldChannel = manager.getNotificationChannel(oldChannelId)
        // The new channel copies the old one's settings, but takes the new sound and the current
        // localized message-channel name.
        val newChannel = copyChannel(oldChannel, newChannelId,
                context.getString(R.string.conversation_notification_channel_name_message), defaultImSoundUri)
        manager.createNotificationChannel(newChannel)
        manager.deleteNotificationChannel(oldChannelId)

        TextUtils.isEmpty(null)
    }

    /**
     * The conversation's own channel id is cleared, so its next notification builds a new channel
     * with the new ringtone (CallNotificationHelper.createConversationNotification); the old id
     * comes back to be deleted. (ShortcutChannels.update*Channel, lost: written from its sites.)
     */
    private fun resetChannelId(uid: String, group: Boolean, im: Boolean): String? {
        // This stays null when no matching row exists, so the caller then has nothing to delete.
        var old: String? = null
        // `use` closes the Realm instance even if the transaction throws.
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                if (group) {
                    // Groups are looked up by the field "id" and friends by the field "uid". A
                    // missing row ends the transaction without changes.
                    val g = it.where(ServerGroup::class.java).equalTo("id", uid).findFirst() ?: return@executeTransaction
                    old = if (im) g.imChannelId else g.callChannelId
                    if (im) g.imChannelId = null else g.callChannelId = null
                } else {
                    val f = it.where(ServerFriend::class.java).equalTo("uid", uid).findFirst() ?: return@executeTransaction
                    old = if (im) f.imChannelId else f.callChannelId
                    if (im) f.imChannelId = null else f.callChannelId = null
                }
            }
        }
        return old
    }

    /** The dynamic shortcuts are rebuilt (with relation first, when given), so they name the new channels. */
    private fun refreshShortcuts(relation: RORelation?) {
        // The default Realm instance is opened for the rebuild only and closed when it returns.
        Realm.getDefaultInstance().use { ShortcutHelper.updateShortcuts(it, relation) }
    }

    suspend fun handleCallRingtoneUpdated(
        relation: RORelation,
        newCallRingtone: RORingtone?,
        oldCallChannelId: String?
    ) {
        // A group's ringtone is taken first. The friend's is used only when there is no group, or
        // the group has none.
        val getCallRingtone = (relation.serverGroup?.callRingtone ?: relation.serverFriend?.callRingtone)
        // Two ringtones count as equal when both key and URI string match. Two nulls are equal, so
        // no action is taken.
        if (newCallRingtone?.ringtoneKey != getCallRingtone?.ringtoneKey ||
            newCallRingtone?.uriString != getCallRingtone?.uriString) {
            val relationString = relation.toString()
            LogUtils.printLog(Log.DEBUG, "JTNotificationChannelManager", StringBuilder("handleCallRingtoneUpdated success, ringtone:").append(newCallRingtone)
                    .append(" -> ").append(getCallRingtone).append(", ").append(relationString).toString())
            if (oldCallChannelId != null) {
                // The channel id passed in by the caller is deleted on every change, on any
                // Android version from O.
                deleteChannel(oldCallChannelId)
            }
            // Per-conversation channel ids are only reset on Android R and later.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                return
            }
            // If both ringtones are set, only the caller's channel is deleted. The reset below
            // runs only when one side is null, meaning a custom ringtone was added or removed.
            if (getCallRingtone != null && newCallRingtone != null) {
                return
            }
            val serverGroup = relation.serverGroup
            if (serverGroup != null) {
                val shortcutIds = listOf(ShortcutHelper.getShortcutId(relation))
                val groupId = serverGroup.id
                // 在 IO 线程执行
                val oldId = withContext(Dispatchers.IO) {
                    resetChannelId(groupId, true, false)
                }
                if (oldId != null) {
                    deleteChannel(oldId)
                }
                // A group relation is handled fully here. The friend path below is for relations
                // without a group.
                NotificationHandlerHolder.NOTIFICATION_HANDLER.post { refreshShortcuts(relation) }
                return
            }

            // If there is neither a group nor a friend, nothing is reset.
            val friend = relation.serverFriend ?: return
            val shortcutIds = listOf(ShortcutHelper.getShortcutId(relation))
            val person = Person.fromServerFriend(friend)

            // 在 IO 线程执行
            val oldId = withContext(Dispatchers.IO) {
                // The uid comes from the Person built from the friend, and it is matched against
                // ServerFriend's "uid" field.
                resetChannelId(person.uid, false, false)
            }
            if (oldId != null) {
                deleteChannel(oldId)
            }
            NotificationHandlerHolder.NOTIFICATION_HANDLER.post { refreshShortcuts(relation) }
        }
    }

    suspend fun handleImRingtoneUpdated(
        relation: RORelation,
        newImRingtone: RORingtone?,
        oldImChannelId: String?
    ) {
        // This follows the same steps as handleCallRingtoneUpdated, but on the message ringtone
        // and the imChannelId fields.
        val getImRingtone = (relation.serverGroup?.imRingtone ?: relation.serverFriend?.imRingtone)
        if (newImRingtone?.ringtoneKey != getImRingtone?.ringtoneKey || newImRingtone?.uriString != getImRingtone?.uriString) {
            val relationString = relation.toString()
            LogUtils.printLog(Log.DEBUG, "JTNotificationChannelManager", StringBuilder("handleImRingtoneUpdated success, ringtone:").append(newImRingtone)
                    .append(" -> ").append(getImRingtone).append(", ").append(relationString).toString())
            if (oldImChannelId != null) {
                deleteChannel(oldImChannelId)
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                return
            }
            // If both ringtones are set, only the caller's channel is deleted. The reset runs only
            // when a custom message ringtone was added or removed.
            if (getImRingtone != null && newImRingtone != null) {
                return
            }
            val serverGroup = relation.serverGroup
            if (serverGroup != null) {
                val shortcutIds = listOf(ShortcutHelper.getShortcutId(relation))
                val groupId = serverGroup.id
                // 在 IO 线程执行
                val oldId = withContext(Dispatchers.IO) {
                    resetChannelId(groupId, true, true)
                }
                if (oldId != null) {
                    deleteChannel(oldId)
                }
                NotificationHandlerHolder.NOTIFICATION_HANDLER.post { refreshShortcuts(relation) }
                return
            }

            // If there is neither a group nor a friend, nothing is reset.
            val friend = relation.serverFriend ?: return
            val shortcutIds = listOf(ShortcutHelper.getShortcutId(relation))
            val person = Person.fromServerFriend(friend)

            // 在 IO 线程执行
            val oldId = withContext(Dispatchers.IO) {
                // The friend's message channel id is cleared. The id it returns is deleted before
                // the shortcuts are rebuilt.
                resetChannelId(person.uid, false, true)
            }
            if (oldId != null) {
                deleteChannel(oldId)
            }
            NotificationHandlerHolder.NOTIFICATION_HANDLER.post { refreshShortcuts(relation) }
        }
    }
}
