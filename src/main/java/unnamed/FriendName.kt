package unnamed

import android.text.TextUtils
import com.zenrimex.cyvabex.friend.ServerFriend

/** The name a friend shows under: the name the user gave it, else its own, else the default. */
@JvmOverloads
fun getDisplayName(friend: ServerFriend?, default: String? = null): String? {
    if (friend == null) {
        return default
    }
    val name = friend.displayName
    // An empty displayName counts as missing, so a blank name falls back to default instead of
    // showing nothing.
    return if (TextUtils.isEmpty(name)) default else name
}

/**
 * The default is always null, so this returns null for a null friend or an empty name.
 */
fun getName(friend: ServerFriend?): String? = getDisplayName(friend, null)

/** 1 marks an account the server has verified. */
fun isVerified(friend: ServerFriend): Boolean = friend.verified == 1

/** 1 mutes the friend's notifications. */
fun isMuted(friend: ServerFriend): Boolean = friend.mute == 1

/** The key the friend sorts under in the lists. */
fun getSortKey(friend: ServerFriend): String? = friend.sortKey

/** The friend as the relation its notification channels are keyed by (the friend sync's ringtone update). */
fun from(friend: ServerFriend): RORelation = RORelation().also {
    it.uid = friend.uid
    // No default is passed, so name is null when the friend has no display name.
    it.name = getDisplayName(friend)
    it.avatarUrl = friend.avatarUrl
    it.serverFriend = friend
}
